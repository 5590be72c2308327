/*
 * List row of data type 0 holding a title and an optional subtitle, with its position kept for the
 * caller.
 */
package com.brirobex.live.entity;

import android.text.TextUtils;

public class TextItem implements ListItem {
    public String title;
    public String subtitle;
    public boolean hasSubtitle;
    public int position;

    public TextItem(String title, String subtitle, int position) {
        this.title = title;
        this.subtitle = subtitle;
        // Set once here, so later changes to subtitle do not update it.
        hasSubtitle = !TextUtils.isEmpty(subtitle);
        this.position = position;
    }

    @Override
    public int getDataType() {
        return 0;
    }
}
