/*
 * Pairs paging data, reusing HistoryListInfo.PagerBean, with a list of VideoCardInfo cards,
 * matching the pager and legoChannels keys of the sample above the fields.
 */
package com.brirobex.live.webapi.bean;

import java.util.List;

public class ChannelVideoCardInfoVo {

    /**
     * pager : {"indexFirst":true,"empty":false,"indexLast":false,"offset":2,"size":2,"limit":2,"page":2,"records":5,"pagers":3}
     * legoChannels : [{"bizType":"1","categories":"2","cardId":21,"enable":1,"gmtCreated":1486786744000,"gmtModified":1486786744000,"iconImgUrl":"1486553637748","id":20,"isMore":1,"layoutId":1,"layoutName":"2","moreId":1,"moreUrl":"3","sort":1,"title":"1","videos":[{"actor":"4","bizType":"2","categories":"3","extMap":{"sign":"1","updateEpisode":"1"},"imageUrl":"1486553637748","intro":"3","name":"13","subName":"5","videoId":"2"}]},{"bizType":"1","categories":"2","cardId":21,"gmtCreated":1486791613000,"gmtModified":1486791613000,"iconImgUrl":"1486553637748","id":21,"layoutId":1,"moreId":1,"moreUrl":"1","title":"1","videos":[{"actor":"1","bizType":"1","categories":"2","extMap":{"sign":"1"},"imageUrl":"1486553637748","intro":"1","name":"1","subName":"1","videoId":"1"}]}]
     */

    public HistoryListInfo.PagerBean pager;
    /**
     * Matches the legoChannels key by field name alone, with no serialized-name annotation, so
     * renaming the field breaks the mapping; each element's videos array becomes
     * VideoCardInfo.VideosBean entries.
     */
    public List<VideoCardInfo> legoChannels;

}
