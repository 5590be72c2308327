/*
 * Lists points records; each row shows a description, a creation time and a signed points change.
 * setPoints() replaces the rows and addPoints() appends to them, and both redraw the whole list.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.webapi.bean.ScoreDetailInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Points history: what earned or spent the points, when, and how many.
 */
public class ScoreDetailAdapter extends RecyclerView.Adapter<ScoreDetailAdapter.PointHolder> {

    private final LayoutInflater inflater;
    private final List<ScoreDetailInfo.UserPointsVosBean> points = new ArrayList<>();
    /**
     * SimpleDateFormat keeps internal state, so this one shared instance must only be used from
     * the thread that binds rows.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public ScoreDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the caller's list rather than keeping it, so later changes to that list do not reach
     * the adapter.
     */
    public void setPoints(List<ScoreDetailInfo.UserPointsVosBean> list) {
        points.clear();
        points.addAll(list);
        notifyDataSetChanged();
    }

    public void addPoints(List<ScoreDetailInfo.UserPointsVosBean> list) {
        points.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public PointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointHolder(inflater.inflate(R.layout.item_score_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(PointHolder holder, int position) {
        ScoreDetailInfo.UserPointsVosBean bean = points.get(position);
        holder.tvDesc.setText(bean.getDescription() == null ? "" : bean.getDescription());
        // A time of zero or less counts as missing and shows as empty text rather than a 1970
        // date.
        holder.tvTime.setText(bean.getGmtCreated() > 0 ? dateFormat.format(new Date(bean.getGmtCreated())) : "");
        // Positive changes get a plus sign, so 10 shows as +10. Negative values already carry
        // their minus (-5), and zero shows as 0.
        holder.tvPoints.setText(bean.getPoints() > 0 ? "+" + bean.getPoints() : String.valueOf(bean.getPoints()));
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    static class PointHolder extends RecyclerView.ViewHolder {
        TextView tvDesc;
        TextView tvTime;
        TextView tvPoints;

        PointHolder(View itemView) {
            super(itemView);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_score_detail_desc);
            tvTime = (TextView) itemView.findViewById(R.id.tv_score_detail_time);
            tvPoints = (TextView) itemView.findViewById(R.id.tv_score_detail_points);
        }
    }
}
