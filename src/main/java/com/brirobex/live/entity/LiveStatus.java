/*
 * Live states that Gson reads and writes as the string codes "0" to "3" in their SerializedName
 * annotations.
 */
package com.brirobex.live.entity;

import com.google.gson.annotations.SerializedName;

public enum LiveStatus {
    /**
     * 直播中
     */
    @SerializedName("0") living,

    /**
     * 直播开始前,
     */
    @SerializedName("1") live_before,
    /**
     * 直播结束
     */
    @SerializedName("2") live_finished,

    @SerializedName("3") live_init
}
