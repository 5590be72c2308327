/*
 * One page of video collection entries: paging data plus entries with an id, title, watch
 * progress, duration, video ids, cover images and a selection flag.
 */
package com.brirobex.live.webapi.bean;

import java.util.List;

public class CollectionListInfo {
    private PagerBean pager;
    private List<VideoCollectionsBean> videoCollections;

    public PagerBean getPager() {
        return pager;
    }

    /**
     * The getter name starts with a lower-case v, and callers must use it exactly as spelled.
     */
    public List<VideoCollectionsBean> getvideoCollections() {
        return videoCollections;
    }

    /**
     * Adds nothing to the package-level PagerBean; it only gives the pager its own nested type
     * name.
     */
    public static class PagerBean extends com.brirobex.live.webapi.bean.PagerBean {
    }

    public static class VideoCollectionsBean {
        /**
         * Boxed Integer, so an entry without an id yields null, and unboxing that into an int
         * throws.
         */
        private Integer id;
        private String title;
        private String progress;
        private int duration;
        private String videoBaseId;
        private String videoDetailId;
        private List<ImagesBean> images;
        /**
         * The only field with a setter, so it is the one value callers can change after parsing.
         */
        private boolean checked;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * 观看进度(秒)
         */
        public String getProgress() {
            return progress;
        }

        /**
         * 时长(秒)
         */
        public int getDuration() {
            return duration;
        }

        public String getVideoBaseId() {
            return videoBaseId;
        }

        public String getVideoDetailId() {
            return videoDetailId;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public static class ImagesBean {
            private String url;
            private int scale;

            public String getUrl() {
                return url;
            }

            public int getScale() {
                return scale;
            }
        }
    }
}
