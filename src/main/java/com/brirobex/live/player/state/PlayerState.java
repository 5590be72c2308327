/*
 * Holds playback settings shared across the player in one lazily created, process-wide instance:
 * quality, position, current and previous ids, autoplay, fullscreen, episode index and completion.
 * getInstance uses double-checked locking on a volatile field, so concurrent first calls still
 * create just one object. The setters do no validation, so any caller can overwrite any value.
 */
package com.brirobex.live.player.state;

public class PlayerState {
    private static volatile PlayerState instance = null;

    public static PlayerState getInstance() {
        if (instance == null) {
            synchronized (PlayerState.class) {
                if (instance == null) {
                    instance = new PlayerState();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the shared instance, so the next getInstance starts over with the defaults (quality 1,
     * ids "0", index 0). Callers that still hold the old object keep seeing its values.
     */
    public void release() {
        instance = null;
    }

    /*
    视频分辨率
     */
    private int quality = 1;


    /*
    当前播放位置
     */
    private long position = 0;

    /*
    当前播放视频id
     */
    private String currentId = "0";

    /**
     * Starts as "0", like currentId, and only setPreviousId changes it.
     */
    private String previousId = "0";

    /*
    是否自动播放
     */
    private boolean autoPlay = false;

    /*
    是否全屏
     */
    private boolean fullscreen = false;

    /*
    当前剧集
     */
    private int index = 0;

    /*
    是否播放结束
     */
    private boolean completed = false;


    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getPreviousId() {
        return previousId;
    }

    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getVideoBaseId() {
        return currentId;
    }

    public String getVideoDetailId() {
        return previousId;
    }

    public boolean isFromSearch() {
        return fullscreen;
    }
}
