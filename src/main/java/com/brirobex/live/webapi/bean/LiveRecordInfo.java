package com.brirobex.live.webapi.bean;

import com.brirobex.live.entity.LiveStatus;
import com.brirobex.live.entity.PlaybackStatus;

/**
 * Counts are int here but long in LiveListInfo. Timestamps are long values like 1494927954000.
 */
public class LiveRecordInfo {


    /**
     * gmtCreated : 1494927954000
     * gmtModified : 1494927954000
     * id : 0445c27d0d2b
     * interested : 111
     * liveRoomId : 0445c27d0d2b
     * liveStatus : NOT_LIVE
     * playback : 1
     * playbackStatus : SUCCESS
     * watched : 111
     * watching : 111
     * zan : 111
     */

    public long gmtCreated;
    public long gmtModified;
    public String id;
    public int interested;
    public String liveRoomId;
    /**
     * Holds the enum LiveStatus. The sample sends names such as NOT_LIVE.
     */
    public LiveStatus liveStatus;
    public int playback;
    public PlaybackStatus playbackStatus;
    public int watched;
    public int watching;
    public int zan;
}
