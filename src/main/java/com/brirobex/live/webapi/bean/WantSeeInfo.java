/*
 * One page of live-room collection entries: the package-level PagerBean plus entries with ids,
 * titles, a display image, live status, schedule time and a selection flag.
 */
package com.brirobex.live.webapi.bean;

import java.util.List;

public class WantSeeInfo {
    private PagerBean pager;
    private List<LiveRoomCollectionsBean> liveRoomCollections;

    public PagerBean getPager() {
        return pager;
    }

    public List<LiveRoomCollectionsBean> getLiveRoomCollections() {
        return liveRoomCollections;
    }

    /**
     * 一条"想看"的直播间收藏
     */
    public static class LiveRoomCollectionsBean {
        private int id;
        /**
         * A string, separate from the int id of the collection record itself.
         */
        private String liveRoomId;
        private String title;
        private String subTitle;
        private String displayImageUrl;
        private String liveStatus;
        private long scheduleTime;
        /**
         * Only checked has a setter, so it is the one value callers can change after parsing.
         */
        private boolean checked;

        /**
         * 收藏记录id, 删除时放入 DeleteCollectionLIstParam.ids
         */
        public int getId() {
            return id;
        }

        public String getLiveRoomId() {
            return liveRoomId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getDisplayImageUrl() {
            return displayImageUrl;
        }

        public long getScheduleTime() {
            return scheduleTime;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
