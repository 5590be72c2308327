/*
 * Holds a hot-card row whose root view is the card itself; bind hands each VideoCardItem straight
 * to that card, which does the drawing.
 */
package com.brirobex.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirobex.live.entity.VideoCardItem;
import com.brirobex.live.ui.widget.videocard.BaseVideoCardHotView;

public class VideoHotHolder extends RecyclerView.ViewHolder {

    private BaseVideoCardHotView card;

    public VideoHotHolder(View itemView) {
        super(itemView);
        card = (BaseVideoCardHotView) itemView;
    }

    public void bind(VideoCardItem item) {
        card.bind(item);
    }
}
