/*
 * Holds a title row whose root view is itself the title card: the constructor casts it and
 * registers the title click listener once, and bind passes the text item and its feed index to the
 * card.
 */
package com.brirobex.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirobex.live.entity.TextItem;
import com.brirobex.live.ui.widget.videocard.BaseVideoCardTitleView;
import com.brirobex.live.ui.widget.videocard.VideoCardTitleView;

public class VideoTitleHolder extends RecyclerView.ViewHolder {

    public VideoCardTitleView titleCard;

    public VideoTitleHolder(View itemView, BaseVideoCardTitleView.OnVideoCardTitleClickListener listener) {
        super(itemView);
        titleCard = ((VideoCardTitleView) itemView);
        titleCard.setOnClickVideoCardTitleListener(listener);
    }

    public void bind(TextItem item, int position) {
        titleCard.bind(item, position);
    }
}
