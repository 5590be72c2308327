/*
 * One page of short videos with public fields; each entry is Serializable, so it can be placed in
 * an Intent or Bundle, while the page wrapper is not.
 */
package com.brirobex.live.webapi.bean;

import java.io.Serializable;
import java.util.List;

public class ShortVideoInfo {
    public PagerBean pager;
    public List<VideoShortVosBean> videoShortVos;

    public static class VideoShortVosBean implements Serializable {
        public String videoShortId;
        public String uid; // the uploader's
        public String title;
        public String introduction;
        public String picUrl;
        public String playUrl;
        public int duration;
    }
}
