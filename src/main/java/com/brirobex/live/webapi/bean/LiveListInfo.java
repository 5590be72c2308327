/*
 * One page of live rooms with pager data and a separate total record count.
 */
package com.brirobex.live.webapi.bean;

import java.util.List;

public class LiveListInfo {
    public List<LiveItemInfo> liveRoomList;

    public PagerBean pager;

    /**
     * One live room; liveStatus is compared against the three string constants below, not against
     * ints.
     */
    public static class LiveItemInfo {
        public static final String LIVE_STATE_LIVING = "0";
        public static final String LIVE_STATE_UNLIVE = "1";
        public static final String LIVE_STATE_LIVED = "2";

        public String liveRoomId;
        public String displayImageUrl;
        public String title;
        public String subTitle;
        public String liveStatus;
        public long beginTime;
        public long scheduleTime;
        public long interested;
        public long watched;
        public long watching;
        public int roomStatus; //0 下线 1 上线 2已删除
        /**
         * Local flag that starts false, kept apart from liveStatus and roomStatus.
         */
        public boolean bEmpty = false;
    }

    /**
     * Total record count, held outside the pager object.
     */
    public int records;
}
