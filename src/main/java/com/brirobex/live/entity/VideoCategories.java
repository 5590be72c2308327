package com.brirobex.live.entity;

import com.google.gson.annotations.SerializedName;

/**
 *视频类型，枚举类型定义了值
 */
public enum VideoCategories {
    /**
     * 电视剧
     */
    @SerializedName("1") Teleplay,

    /**
     * 综艺
     */
    @SerializedName("2") Variety
}
