/*
 * Keeps JSON cache files in one folder on external storage. Both read and write do nothing unless
 * storage is mounted, and they catch any exception and print its stack trace instead of passing it
 * on.
 */
package com.brirobex.live.cache;

import android.os.Environment;

import com.brirobex.basic.utils.FileUtils;

public class FileCache {

    /** sd卡上的缓存目录 */
    public static final String cacheDir = Environment.getExternalStorageDirectory() + "/daxianglive/.cache/";

    public static final String bannerFile = cacheDir + "banner.json";

    public static final String hotspotFile = cacheDir + "hotspot.json";

    public static final String channelHotspotFile = cacheDir + "channel_hotspot.json";

    /**
     * Returns the file's text, or an empty string when storage is not mounted or the read throws.
     */
    public static String read(String filename) {
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                return FileUtils.read(filename);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Replaces the whole file: it makes cacheDir if it is missing, deletes any old copy, then
     * creates and writes the file. Only cacheDir is created, so the filename is expected to lie
     * inside it.
     */
    public static void write(String filename, String content) {
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                if (!FileUtils.isDirectory(cacheDir)) {
                    FileUtils.createDirectory(cacheDir);
                }
                if (FileUtils.exists(filename)) {
                    FileUtils.delete(filename);
                }
                FileUtils.createFile(filename);
                FileUtils.write(filename, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
