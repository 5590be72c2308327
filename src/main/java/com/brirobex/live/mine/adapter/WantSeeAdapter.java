/*
 * Lists live rooms with a cover, titles and a scheduled time. Outside delete mode, a row tap opens
 * the room's detail screen; in delete mode, the tap toggles that row's check mark instead. Every
 * change to the marks posts the new count of marked rows: a toggle, select all, entering or
 * leaving delete mode, and deleting. getSelectedIds() returns the ids of the marked rows, and
 * deleteSelected() removes those rows locally.
 */
package com.brirobex.live.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirobex.live.R;
import com.brirobex.live.helper.Router;
import com.brirobex.live.webapi.bean.WantSeeInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

/**
 * Live rooms the user wants to see. In delete mode each row shows a check box, the number of
 * checked rows is posted as "EB_DELETE_COUNT".
 */
public class WantSeeAdapter extends RecyclerView.Adapter<WantSeeAdapter.RoomHolder> {

    /**
     * Kept for Glide and for opening the detail screen, which needs an Activity.
     */
    private final Context context;
    private final LayoutInflater inflater;
    private final List<WantSeeInfo.LiveRoomCollectionsBean> items = new ArrayList<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    /**
     * Shared by all rows: it decides whether the check boxes show and what a row tap does.
     */
    private boolean deleteMode;

    public WantSeeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void addItems(List<WantSeeInfo.LiveRoomCollectionsBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Entering and leaving delete mode both clear every mark, so no earlier selection survives,
     * and the count posted is then 0.
     */
    public void showDeleteMode() {
        deleteMode = true;
        setAllChecked(false);
    }

    public void hideDeleteMode() {
        deleteMode = false;
        setAllChecked(false);
    }

    /**
     * Also switches delete mode on, so select all works even from the normal list.
     */
    public void selectAll() {
        deleteMode = true;
        setAllChecked(true);
    }

    private void setAllChecked(boolean checked) {
        for (WantSeeInfo.LiveRoomCollectionsBean bean : items) {
            bean.setChecked(checked);
        }
        notifyDataSetChanged();
        postCount();
    }

    /**
     * Collects ids in list order. For example, rows with ids 7, 9 and 12, where 7 and 12 are
     * checked, give [7, 12].
     */
    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (WantSeeInfo.LiveRoomCollectionsBean bean : items) {
            if (bean.isChecked()) {
                ids.add(bean.getId());
            }
        }
        return ids;
    }

    /**
     * An iterator is used because removing from the list inside a for-each loop would throw
     * ConcurrentModificationException.
     */
    public void deleteSelected() {
        Iterator<WantSeeInfo.LiveRoomCollectionsBean> it = items.iterator();
        while (it.hasNext()) {
            if (it.next().isChecked()) {
                it.remove();
            }
        }
        notifyDataSetChanged();
        postCount();
    }

    /**
     * Counts by rebuilding the id list, so the cost grows with the number of rows.
     */
    private void postCount() {
        EventBus.getDefault().post(getSelectedIds().size(), "EB_DELETE_COUNT");
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomHolder(inflater.inflate(R.layout.item_want_see, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, final int position) {
        final WantSeeInfo.LiveRoomCollectionsBean bean = items.get(position);
        holder.tvTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
        holder.tvSubTitle.setText(bean.getSubTitle() == null ? "" : bean.getSubTitle());
        holder.tvTime.setText(bean.getScheduleTime() > 0 ? dateFormat.format(new Date(bean.getScheduleTime())) : "");
        // If the cover image fails to load, the default cover is shown instead.
        Glide.with(context).load(bean.getDisplayImageUrl()).error(R.mipmap.img_default_cover).into(holder.ivCover);
        holder.cbCheck.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        // Set on every bind, because holders are reused and would otherwise show another row's
        // check state.
        holder.cbCheck.setChecked(bean.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteMode) {
                    bean.setChecked(!bean.isChecked());
                    notifyItemChanged(position);
                    postCount();
                } else if (context instanceof Activity) {
                    Router.openLiveDetail((Activity) context, bean.getLiveRoomId(), -1, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvTime;
        CheckBox cbCheck;

        RoomHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_want_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_want_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_want_subtitle);
            tvTime = (TextView) itemView.findViewById(R.id.tv_want_time);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_want_check);
            // The box only displays state. Taps go to the row's listener, which flips the bean's
            // flag and rebinds the row.
            cbCheck.setClickable(false);
        }
    }
}
