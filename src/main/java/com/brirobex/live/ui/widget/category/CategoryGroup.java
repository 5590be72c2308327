/*
 * Shows a title beside a horizontally scrolling RadioGroup that holds one RadioButton per
 * CategoryItemInfo, with the item object stored as the button's tag. Styling is read from the
 * CategoryGroup attributes at construction and scaled through DimenUtils; setters can replace it
 * later. Title setters take effect at once, while item setters affect only buttons built by a
 * later setList. When the checked button changes, every item's isChecked flag is cleared and
 * reported as unchecked, then the item tagged on the new button is marked and reported as checked.
 * A shadow view is shown whenever the strip is scrolled away from its left edge.
 */
package com.brirobex.live.ui.widget.category;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.log.AppLog;
import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.live.R;
import com.brirobex.live.webapi.bean.CategoryItemInfo;

import java.util.List;

public class CategoryGroup extends LinearLayout {

    LinearLayout rootLayout;

    @BindView(R.id.tv_category_title)
    TextView tv_title;
    @BindView(R.id.rg_category_items)
    RadioGroup rg_items;
    @BindView(R.id.view_shadow)
    View view_shadow;
    @BindView(R.id.hsv_items)
    ListenerHorizontalScrollView hsv_items;

    /**
     * Title settings, already converted to scaled pixels except the text, resource id and colors.
     */
    CharSequence title;
    int titleWidthPx;
    int titleHeightPx;
    int titleTextSizePx;
    int titleBackgroundRes;
    ColorStateList titleTextColor;

    /**
     * Item settings stored for buttons created later; changing them does not restyle existing
     * buttons.
     */
    int itemBackgroundRes;
    int itemTextSizePx;
    ColorStateList itemTextColor;
    int itemWidthPx;
    int itemHeightPx;
    int itemPaddingHorizontal;
    int itemPaddingVertical;

    /**
     * The caller's list itself, whose isChecked flags are rewritten in place as the selection
     * changes.
     */
    List<CategoryItemInfo> items;
    OnItemCheckedListener listener;

    public CategoryGroup(Context context) {
        this(context, null);
    }

    public CategoryGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
        setupViews();
    }

    /**
     * The layout is inflated with this view as its parent, so its children attach directly to this
     * view before ButterKnife binds the fields.
     */
    private void initViews(Context context, AttributeSet attrs) {
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_category_group, this);
        ButterKnife.bind(this, rootLayout);

        // Attributes are read by their position within the CategoryGroup styleable array, so each
        // index must follow that declaration's order. Each dimension is truncated to int before
        // scaling, and a missing color list stays null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CategoryGroup);
        try {
            title = a.getText(9);
            titleBackgroundRes = a.getResourceId(7, R.color.transparent);
            titleWidthPx = DimenUtils.scaleWidth(context, (int) a.getDimension(12, 60));
            titleHeightPx = DimenUtils.scaleHeight(context, (int) a.getDimension(8, 44));
            titleTextSizePx = DimenUtils.scaleWidth(context, (int) a.getDimension(11, 12));
            titleTextColor = a.getColorStateList(10);

            itemBackgroundRes = a.getResourceId(0, R.drawable.bg_category_item);
            itemTextSizePx = DimenUtils.scaleWidth(context, (int) a.getDimension(5, 12));
            itemTextColor = a.getColorStateList(4);
            itemWidthPx = DimenUtils.scaleWidth(context, (int) a.getDimension(6, 60));
            itemHeightPx = DimenUtils.scaleHeight(context, (int) a.getDimension(1, 44));
            itemPaddingHorizontal = DimenUtils.scaleWidth(context, (int) a.getDimension(2, 20));
            itemPaddingVertical = DimenUtils.scaleHeight(context, (int) a.getDimension(3, 0));
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
    }

    private void setupViews() {
        // Reuses the inflated layout params when present, so only width and height change. A plain
        // ViewGroup.LayoutParams is created only when none exist.
        ViewGroup.LayoutParams layoutParams = tv_title.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(titleWidthPx, titleHeightPx);
        } else {
            layoutParams.width = titleWidthPx;
            layoutParams.height = titleHeightPx;
        }
        tv_title.setLayoutParams(layoutParams);
        tv_title.setText(title);
        tv_title.setBackgroundResource(titleBackgroundRes);
        // Uses the pixel unit because titleTextSizePx is already a scaled pixel value.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx);
        if (titleTextColor != null) {
            tv_title.setTextColor(titleTextColor);
        }

        hsv_items.setScrollViewListener(new ListenerHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScrolled(ListenerHorizontalScrollView view, int x, int y, int oldx, int oldy) {
                // At x = 0 (left edge) the shadow is removed; at x = 15 it is shown. It runs only
                // on scroll changes, so the shadow's state before any scroll comes from the
                // layout.
                if (x <= 0) {
                    view_shadow.setVisibility(View.GONE);
                } else {
                    view_shadow.setVisibility(View.VISIBLE);
                }
            }
        });

        rg_items.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                AppLog.debug("CategoryGroup", checkedId + "");
                // Without a listener, nothing runs here, so item isChecked flags are not updated
                // either.
                if (CategoryGroup.this.listener != null) {
                    RadioButton button = (RadioButton) group.findViewById(checkedId);

                    // Clear the previous selection, then mark the item tagged on the checked button
                    for (CategoryItemInfo i : items) {
                        if (i.isChecked) {
                            i.isChecked = false;
                            CategoryGroup.this.listener.onItemUnchecked(i);
                        }
                    }
                    for (CategoryItemInfo i : items) {

                        // Compares by identity with the tag set in addItemButton, so only the same
                        // object instance matches; if one instance appears twice in the list, it
                        // is reported as checked twice.
                        if (button.getTag() == i) {
                            i.isChecked = true;
                            CategoryGroup.this.listener.onItemChecked(i);
                        }
                    }
                }
            }
        });
    }

    /**
     * The title setters below both store the value and apply it to the view immediately.
     */
    public void setTitle(String title) {
        this.title = title;
        tv_title.setText(this.title);
    }

    public void setTitleBackgroundResource(int resid) {
        this.titleBackgroundRes = resid;
        tv_title.setBackgroundResource(this.titleBackgroundRes);
    }

    public void setOnCheckedChangeListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * Takes an unscaled value; the container's 44 is converted by DimenUtils.scaleWidth before
     * use.
     */
    public void setTitleWidthPx(int px) {
        this.titleWidthPx = DimenUtils.scaleWidth(getContext(), px);
        tv_title.setWidth(titleWidthPx);
    }

    public void setTitleHeightPx(int px) {
        this.titleHeightPx = DimenUtils.scaleHeight(getContext(), px);
        tv_title.setHeight(titleHeightPx);
    }

    public void setTitleTextSize(int px) {
        this.titleTextSizePx = DimenUtils.scaleWidth(getContext(), px);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx);
    }

    public void setTitleTextColor(ColorStateList colorStateList) {
        this.titleTextColor = colorStateList;
        tv_title.setTextColor(this.titleTextColor);
    }

    /**
     * Item setters only store values; they must be called before setList to affect the buttons.
     */
    public void setItemBackgroundResource(int resid) {
        this.itemBackgroundRes = resid;
    }

    public void setItemTextSize(int px) {
        this.itemTextSizePx = DimenUtils.scaleWidth(getContext(), px);
    }

    public void setItemTextColor(ColorStateList colorStateList) {
        this.itemTextColor = colorStateList;
    }

    public void setItemWidthPx(int px) {
        this.itemWidthPx = DimenUtils.scaleWidth(getContext(), px);
    }

    public void setItemHeightPx(int px) {
        this.itemHeightPx = DimenUtils.scaleHeight(getContext(), px);
    }

    public void setItemPaddingHorizontal(int px) {
        this.itemPaddingHorizontal = DimenUtils.scaleWidth(getContext(), px);
    }

    public void setItemPaddingVertical(int px) {
        this.itemPaddingVertical = DimenUtils.scaleHeight(getContext(), px);
    }

    /**
     * Replaces all buttons; a null or empty list leaves the strip empty.
     */
    public void setList(List<CategoryItemInfo> items) {
        this.items = items;
        rg_items.removeAllViews();
        if (this.items != null) {
            if (this.items.size() > 0) {
                for (CategoryItemInfo item : this.items) {
                    addItemButton(item);
                }
            }
        }
    }

    private void addItemButton(CategoryItemInfo item) {
        RadioButton radioButton = new RadioButton(getContext());
        // Width wraps the label text, and height uses itemHeightPx.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeightPx);
        radioButton.setTag(item);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setText(item.labelName);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSizePx);
        // Hides the radio indicator, so the checked state shows only through the background and
        // text color lists.
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setPadding(itemPaddingHorizontal, itemPaddingVertical, itemPaddingHorizontal, itemPaddingVertical);

        if (itemTextColor != null) {
            radioButton.setTextColor(itemTextColor);
        }
        radioButton.setBackgroundResource(itemBackgroundRes);
        rg_items.addView(radioButton);
        // Calling setChecked after addView lets the RadioGroup see the change, so this button
        // becomes the group's checked one and the change listener set in setupViews runs.
        if (item.isChecked) {
            radioButton.setChecked(true);
        }
    }

    /**
     * Both callbacks receive items from the current list; unchecks are always delivered before the
     * matching check.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(CategoryItemInfo item);

        void onItemUnchecked(CategoryItemInfo item);
    }
}
