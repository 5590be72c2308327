/*
 * Two-state switch that Gson maps from the JSON strings "0" and "1".
 */
package com.brirobex.live.entity;

import com.google.gson.annotations.SerializedName;

public enum PlaybackStatus {
    @SerializedName("0") close,
    @SerializedName("1") open
}
