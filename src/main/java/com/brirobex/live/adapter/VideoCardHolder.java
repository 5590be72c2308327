/*
 * Wraps a row whose root view is itself a video card: the constructor casts the row to
 * BaseVideoCardView and registers the click listener once, and bind passes each item and its feed
 * index to the card.
 */
package com.brirobex.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirobex.live.entity.VideoViewInfo;
import com.brirobex.live.ui.widget.videocard.BaseVideoCardView;

public class VideoCardHolder extends RecyclerView.ViewHolder {

    private BaseVideoCardView videoCard;

    public VideoCardHolder(View itemView, BaseVideoCardView.OnVideoCardClickListener listener) {
        super(itemView);
        videoCard = ((BaseVideoCardView) itemView);
        videoCard.setOnClickVideoCardListener(listener);
    }

    public void bind(VideoViewInfo item, int position) {
        videoCard.bind(item, position);
    }
}
