/*
 * Shows one CategoryGroup row for each CategoryGroupInfo and gathers the items the user checks
 * across all rows into one flat selection. setGroups rebuilds the rows and empties the selection.
 * Each row reports checks and unchecks back through an anonymous listener, which updates
 * selectedItems. Only checks, not unchecks, are forwarded to the outer OnSelectionChangedListener,
 * as a newly built list of CategoryGroupSelectedInfo entries.
 */
package com.brirobex.live.ui.widget.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.live.R;
import com.brirobex.live.webapi.bean.CategoryGroupInfo;
import com.brirobex.live.webapi.bean.CategoryGroupSelectedInfo;
import com.brirobex.live.webapi.bean.CategoryItemInfo;

import java.util.ArrayList;
import java.util.List;

public class CategoryContainer extends LinearLayout {

    private List<CategoryGroupInfo> groups;
    /**
     * Holds items from every row in the order they were checked; entries are removed on uncheck
     * and all are dropped by setGroups.
     */
    private List<CategoryItemInfo> selectedItems = new ArrayList<>();
    private OnSelectionChangedListener listener;

    public CategoryContainer(Context context) {
        this(context, null);
    }

    public CategoryContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setOnCheckedChangeListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Removes existing rows and the selection before building new ones, so a null list leaves the
     * container empty with nothing selected.
     */
    public void setGroups(List<CategoryGroupInfo> groups) {
        this.removeAllViews();
        this.selectedItems.clear();
        this.groups = groups;
        if (this.groups != null) {
            for (CategoryGroupInfo group : groups) {
                addView(createGroup(group));
            }
        }
    }

    /**
     * Builds a new list on each call with one entry per selected item, each holding a single label
     * id; two checked items in group 5 with ids 7 and 9 give two entries with groupId 5, labels
     * [7] and [9].
     */
    public List<CategoryGroupSelectedInfo> getSelectedItems() {
        List<CategoryGroupSelectedInfo> list = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            CategoryGroupSelectedInfo group = new CategoryGroupSelectedInfo();
            group.groupId = selectedItems.get(i).labelGroupId;
            List<Long> labels = new ArrayList<>();
            labels.add(selectedItems.get(i).id);
            group.labels = labels;
            list.add(group);
        }
        return list;
    }

    /**
     * The sizes 44 and 28 are passed raw because the CategoryGroup setters scale them through
     * DimenUtils. Item styling must be set before setList, since each button copies the item
     * settings only when it is created.
     */
    private CategoryGroup createGroup(CategoryGroupInfo group) {
        CategoryGroup categoryGroup = new CategoryGroup(getContext());
        categoryGroup.setTitle(group.groupName);
        categoryGroup.setTitleHeightPx(44);
        categoryGroup.setTitleTextSize(28);
        categoryGroup.setTitleTextColor(getResources().getColorStateList(R.color.category_title));
        categoryGroup.setItemBackgroundResource(R.drawable.bg_category_item);
        categoryGroup.setItemTextColor(getResources().getColorStateList(R.color.bg_category_item_text));
        categoryGroup.setItemTextSize(28);
        categoryGroup.setOnCheckedChangeListener(new CategoryGroup.OnItemCheckedListener() {
            @Override
            public void onItemChecked(CategoryItemInfo item) {
                // Items with id -1 are not kept in the selection
                if (item.id != -1) {
                    selectedItems.add(item);
                }
                // Fires on every check, including id -1 items. The row unchecks the previous item
                // before checking the new one, so the reported list already excludes the replaced
                // item.
                if (listener != null) {
                    listener.onSelectionChanged(getSelectedItems());
                }
            }

            @Override
            public void onItemUnchecked(CategoryItemInfo item) {
                // Relies on List.remove and contains, which match by equals; no outer notification
                // follows an uncheck.
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                }
            }
        });
        categoryGroup.setList(group.labels);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.scaleHeight(getContext(), 44));
        layoutParams.topMargin = DimenUtils.scaleHeight(getContext(), 32);
        categoryGroup.setLayoutParams(layoutParams);
        return categoryGroup;
    }

    /**
     * Receives the list built by getSelectedItems at the moment of each check.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<CategoryGroupSelectedInfo> selectedItems);
    }
}
