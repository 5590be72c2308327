/*
 * Lists user levels in a RecyclerView. Each row shows a level icon, a level name and an experience
 * range. The list passed in is copied into the adapter's own list at construction and is not
 * replaced afterwards. The row whose name equals the user's stored level name is checked and drawn
 * in the level title color. The stored name is read from UserPrefs once, when the adapter is
 * created.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.webapi.bean.MyLevelBean;

import java.util.ArrayList;
import java.util.List;

public class LevelAdatpter extends RecyclerView.Adapter<LevelAdatpter.ItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<MyLevelBean> items = new ArrayList<>();
    /**
     * The field initializer runs when the adapter is constructed, so a later level change is not
     * seen by this adapter instance.
     */
    private String currentLevelName= UserPrefs.getLevel();

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem((ItemViewHolder)holder,position);
    }

    public LevelAdatpter(Context context, List<MyLevelBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // object are not shown; a null list makes addAll throw.
        items.clear();
        items.addAll(list);
    }


    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rc_level_item, parent, false);
        return new ItemViewHolder(view);
    }


    public void bindItem(final ItemViewHolder holder, final int position) {
        MyLevelBean item= items.get(position);
        // Exact, case-sensitive comparison with the stored level name; a null item name throws
        // here.
        if(item.name.equals(currentLevelName)){
            holder.mIcon.setChecked(true);
            holder.mTvLevel.setTextColor(context.getResources().getColor(R.color.level_title_color));
            holder.mTvExpScope.setTextColor(context.getResources().getColor(R.color.level_title_color));
        }else{
            holder.mIcon.setChecked(false);
        }
        // The item's id is used directly as a drawable resource id for the icon background.
        holder.mIcon. setBackground(context.getResources().getDrawable(item.id));
        holder.mTvLevel.setText(item.name);
        holder.mTvExpScope.setText(item.exp);
    }



    @Override
    public int getItemCount() {
        // The list is created at construction and never set to null, and a size is never below 0,
        // so this returns the list size.
        return items==null || items.size()<0 ? 0 : items.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; its fields are
     * filled by ButterKnife.bind in the constructor.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_level)
        CheckBox mIcon;
        @BindView(R.id.tv_level_name)
        TextView mTvLevel;
        @BindView(R.id.tv_exp_scope)
        TextView mTvExpScope;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
