/*
 * List row of data type 2 that pairs one VideoCardInfo with an index and a label, all in public
 * fields.
 */
package com.brirobex.live.entity;

import com.brirobex.live.webapi.bean.VideoCardInfo;

public class VideoCardItem implements ListItem {
    public int index;
    public String label;
    public VideoCardInfo videoCard;

    public VideoCardItem(int index, String label, VideoCardInfo videoCard) {
        this.index = index;
        this.label = label;
        this.videoCard = videoCard;
    }

    @Override
    public int getDataType() {
        return 2;
    }
}
