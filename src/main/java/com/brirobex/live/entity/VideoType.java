package com.brirobex.live.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 剧目包含类型
 */
public enum VideoType {
    /**
     * 单集剧集
     */
    @SerializedName("1") Single,

    /**
     * 多集剧集
     */
    @SerializedName("2") Multiple
}
