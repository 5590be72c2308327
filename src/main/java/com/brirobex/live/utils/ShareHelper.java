/*
 * Static helpers for sharing: picks a random video name from a shared list of search results,
 * builds absolute image, play, live and activity URLs, maps an aspect-ratio code to a
 * height-to-width factor, and names share image files in the app cache directory.
 */
package com.brirobex.live.utils;

import com.brirobex.live.DXApplication;
import com.brirobex.live.webapi.bean.SearchInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

/**
 * 类描述：分享管理类
 */

public class ShareHelper {
    /**
     * Shared static state read by randomVideoName; while it is null or empty that method returns
     * an empty string.
     */
    public static List<SearchInfo> searchResults;
    public static String randomVideoName() {
        // 随机取一个搜索词条
        String name = "";
        if (searchResults != null && searchResults.size() > 0) {
            Random r = new Random();
            int index = r.nextInt(searchResults.size());
            if (index < -1 || index >= searchResults.size())
                index = searchResults.size() - 1;
            name = searchResults.get(index).videoName;
        }
        return name;
    }

    public static String toImageUrl(Object path) {
        if (path == null || !(path.toString().startsWith("http://") || path.toString().startsWith("https://"))) {
            return "https://image.streamsite.example/" + path;
        } else {
            return path.toString();
        }
    }

    /**
     * Returns height divided by width, so code 1 (16:9) gives 9/16 = 0.5625; any unlisted code
     * gives 1.
     */
    public static float getAspectRatio(int type) {
        float ratio;
        switch (type) {
            case 1: // 16:9
                ratio = 9 / 16f;
                break;
            case 2: // 4:3
                ratio = 3 / 4f;
                break;
            case 3: // 3:2
                ratio = 2 / 3f;
                break;
            case 4: // 2:3
                ratio = 3 / 2f;
                break;
            default: // 1:1
                ratio = 1;
                break;
        }
        return ratio;
    }
    public static String getPlayUrl(String id, String videoDetailId) {
        // The positional specifiers put id into the path and videoDetailId into the query.
        return String.format("https://m.streamsite.example/play/%1$s?videoDetailId=%2$s", id, videoDetailId);
    }

    public static String getLiveUrl(String roomId) {
        return String.format("https://m.streamsite.example/live/%1$s", roomId);
    }

    public static File getDefaultShareImage() {
        return new File(DXApplication.getContext().getCacheDir(), "default_share_img.png");
    }

    public static File getShareImageFile() {
        return new File(DXApplication.getContext().getCacheDir(), "share_img");
    }

    public static String getHuajiaoUrl(String roomId, String name, String cover) {
        // Only cover goes through URLEncoder; roomId and name are appended as given.
        String url = "http://activity.streamsite.example/huajiao.html" + "?roomid=" + roomId + "&name=" + name + "&cover=" + URLEncoder.encode(cover);
        return url;
    }

}
