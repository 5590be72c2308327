/*
 * A channel card and its video list, as in the sample above the fields. Layout, title, sort order,
 * the "more" link data and the ad switch sit on the card, and each VideosBean describes one video.
 * gmtCreated, gmtModified and actor are typed Object, so their runtime type depends on the
 * incoming JSON.
 */
package com.brirobex.live.webapi.bean;

import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.entity.VideoType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoCardInfo {

    /**
     * bizType : 1
     * categories : 2
     * cardId : 21
     * enable : 1
     * gmtCreated : 1486786744000
     * gmtModified : 1486786744000
     * iconImgUrl : 1486553637748
     * id : 20
     * isMore : 1
     * layoutId : 1
     * layoutName : 2
     * moreId : 1
     * moreUrl : 3
     * sort : 1
     * title : 1
     * videos : [{"actor":"4","bizType":"2","categories":"3","extMap":{"sign":"1","updateEpisode":"1"},"imageUrl":"1486553637748","intro":"3","name":"13","subName":"5","videoId":"2"}]
     */

    public int layoutId;
    public String iconImgUrl;
    public String title;
    public String layoutName;
    /**
     * 是否查看更多谓词，1查看，其他不查看
     */
    public int isMore;
    /**
     * 查看更多的id，为keyId
     */
    public int moreId;
    /**
     * 查看更多的url
     */
    public String moreUrl;
    public int sort;
    public int id;
    /**
     * Callers check the runtime type before reading these as times.
     */
    public Object gmtCreated;
    public Object gmtModified;
    public int enable;
    /**
     * 卡片id(有的链接未在渠道配置中配置，在某些特殊位置上)
     * 看不到广告，也显示不了广点通
     */
    public int cardId;

    /**
     * 是否展示广告 (1 展示 其他不展示)
     */
    public int adEnable;


    /**
     * actor : 4
     * bizType : 2
     * categories : 3
     * extMap : {"sign":"1","updateEpisode":"1"}
     * imageUrl : 1486553637748
     * intro : 3
     * name : 13
     * subName : 5
     * videoId : 2
     */
    public List<VideosBean> videos;

    public static class VideosBean {
        /**
         * Typed Object; the sample sends a string, but callers should check the type before
         * casting.
         */
        public Object actor;
        public ExtMapBean extMap;
        public String imageUrl;
        public String intro;
        public String name;
        public String subName;
        public String videoId;
        /**
         * The keys cross over: JSON bizType fills subType (VideoCategories) and JSON categories
         * fills type (VideoType); the annotations keep the mapping if the fields are renamed, but
         * editing the annotation strings breaks it.
         */
        @SerializedName("bizType")
        public VideoCategories subType;
        @SerializedName("categories")
        public VideoType type;

        /**
         * Extra values, all strings, such as updateEpisode "1".
         */
        public static class ExtMapBean {
            /**
             * clarity : 1
             * sign : 1
             * updateEpisode : 1
             * 更新剧头到第N 集
             */

            public String updateEpisode;
            public String clarity;
            public String sign;

        }

        /**
         * url and scale sit directly on the video entry.
         */
        public String url;
        public int scale;

        public static class ImagesBean {
            public String url;
            public int scale;
            public String name;
        }
    }
}
