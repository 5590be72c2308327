package com.brirobex.live.webapi.bean;

import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.entity.VideoType;

import java.util.List;

public class VideoDetailInfo {
    /**
     * 媒资状态不可播放，状态定义为下架可见
     */
    public static final int STATUS_UNDERCARRIAGE = 3;

    /**
     * status : 4
     * videoBaseId : 4982ef8111d544adb77f62f2d80b110d
     * subName : 2
     * intro : 3
     * episodes : -1
     * 总集数
     */

    public int status;
    public String videoBaseId;
    public String subName;
    public String intro;
    public int episodes;
    /**
     * name : 1
     * 名称
     */

    public String name;
    /**
     * The JSON key categories maps to VideoType and bizType to VideoCategories, matching
     * VideoCardInfo.VideosBean.
     */
    public VideoType categories;
    public VideoCategories bizType;

    public ExtMapInfo extMap;

    /**
     * progress : 313$1000
     */

    /**
     * 历史记录观看进度
     * videoDetailId$seconds第N集观看进度（秒）
     */
    public String progress;
    /**
     * 点赞数
     */
    public int digTotal;

    /**
     * 是否点赞了 0 否 1 是
     */
    public int isDiged;

    /**
     * 是否收藏了 0 否 1是
     */
    public int isCollected;

    /**
     * actor : 2
     * 主演
     */

    public String actor;

    /**
     * currentIndex : -2
     * 当前第N 集，目前主要用在查询收藏接口中使用的
     * 注意只有currentIndex 大于1 才显示 （应该只在iOS上）
     */

    public int currentIndex;

    /**
     * 剧头
     */
    public List<ImageResourcesVosInfo> images;

    /**
     * 子集
     */
    public List<VVideoDetailRspVosInfo> vVideoDetailRspVos;
    public String foreignName;

    //有些接口返回的是毫秒，有些返回的是秒
    public long releaseAt;
    public long playNum;
}
