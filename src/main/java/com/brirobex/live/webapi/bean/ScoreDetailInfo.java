/*
 * One page of points records: paging data and a list of entries with an id, description, point
 * change and creation time.
 */
package com.brirobex.live.webapi.bean;

import java.util.List;

public class ScoreDetailInfo {
    private PagerBean pager;
    private List<UserPointsVosBean> userPointsVos;

    public PagerBean getPager() {
        return pager;
    }

    public List<UserPointsVosBean> getUserPointsVos() {
        return userPointsVos;
    }

    /**
     * Inherits every paging field and getter unchanged from the package-level PagerBean.
     */
    public static class PagerBean extends com.brirobex.live.webapi.bean.PagerBean {
    }

    /**
     * 一条积分流水
     */
    public static class UserPointsVosBean {
        private int id;
        private String description;
        private int points;
        /**
         * A long, so it can hold values beyond the int range, unlike the int time fields in
         * ActionInfo.DataBean.
         */
        private long gmtCreated;

        public int getId() {
            return id;
        }

        /**
         * 积分来源说明(签到/观看视频/分享...)
         */
        public String getDescription() {
            return description;
        }

        /**
         * 本条获得(正)或消耗(负)的积分
         */
        public int getPoints() {
            return points;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }
    }
}
