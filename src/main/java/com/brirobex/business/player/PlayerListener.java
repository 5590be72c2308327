/*
 * Callbacks that PlayerCore sends for preparation, playback, buffering, completion and errors;
 * onError receives empty_url, open_failed with a message, or what:extra.
 */
package com.brirobex.business.player;

/**
 * 播放器回调, 全部在主线程回调
 */
public interface PlayerListener {
    /** 播放中开始缓冲 */
    void onBufferStart();

    /** 缓冲结束 */
    void onBufferEnd();

    void onError(String errorCode);

    void onPrepared();

    void onCompleted();

    /** 开始(或继续)播放 */
    void onPlaying();

    /** 已缓冲到的位置(毫秒) */
    void onBufferProgress(int bufferedMillis);

    /** 当前播放位置(毫秒) */
    void onProgress(int millis);

    /** 视频总时长(毫秒) */
    void onDuration(int millis);
}
