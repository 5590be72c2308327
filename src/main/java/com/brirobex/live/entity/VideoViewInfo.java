/*
 * List row of data type 1 that is itself the list of VideoCardInfo.VideosBean entries it shows,
 * plus layout id, column count, start index and position.
 */
package com.brirobex.live.entity;

import com.brirobex.live.webapi.bean.VideoCardInfo;

import java.util.ArrayList;

public class VideoViewInfo
        extends ArrayList<VideoCardInfo.VideosBean>
        implements ListItem {
    public int mLayoutId;
    public int mColumnCount;
    public int mStartIndex;
    public int mPosition;


    /**
     * The list starts empty; callers add the videos after construction.
     */
    public VideoViewInfo(int layoutId, int columnCount, int startIndex, int position) {
        mLayoutId = layoutId;
        mColumnCount = columnCount;
        mStartIndex = startIndex;
        mPosition = position;
    }

    @Override
    public int getDataType() {
        return 1;
    }
}
