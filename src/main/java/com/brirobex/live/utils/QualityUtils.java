/*
 * Turns the codes 240P, 480P and 720P into display labels and returns any other code unchanged; a
 * null argument throws NullPointerException from the string switch.
 */
package com.brirobex.live.utils;

/**
 * 清晰度显示工具类
 */
public class QualityUtils {
    public static String getQualityLabel(String quality){
        String result=quality;

        switch (quality){
            case "240P":
                result="流畅";
                break;
            case "480P":
                result="标清";
                break;
            case "720P":
                result="高清";
                break;
            default:break;
        }
        return result;
    }
}
