/*
 * Holds the parameters of a video upload and turns the network layer's callbacks into EventBus
 * broadcasts. onSuccess and onFailure react only to request type 3003, the upload request. The
 * result reaches subscribers under the tag "EB_UPLOAD_SUCCESS" or "EB_UPLOAD_ERROR" with an
 * empty-string payload, so subscribers match on the tag alone.
 */
package com.brirobex.live.utils;

import android.content.Context;

import com.brirobex.live.listener.OnDataLoadListener;

import java.io.Serializable;

import org.simple.eventbus.EventBus;

/**
 * 类描述：上传管理类
 */

public class UploadHelper implements OnDataLoadListener, Serializable {
    private Context mContext;
    private static final String TAG = "uploadHelper";
    private String mSignValue;
    private String mVideoPath;  // 待上传的视频地址
    private String mCoverImagePath; // 待上传的封面图片地址
    private String titleName; // 视频标题
    private long videoDuration; //视频时长
    private String intro;

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getCoverImagePath() {
        return mCoverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        mCoverImagePath = coverImagePath;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public String getSignValue() {
        return mSignValue;
    }

    public void setSignValue(String signValue) {
        mSignValue = signValue;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public UploadHelper(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        if (requestType == 3003) {  // 视频上传请求
            // data must be an Integer; a value of 1 is reported as success and any other value as
            // an error.
            int vid = (int) data;
            if (vid == 1) {  // 成功
                EventBus.getDefault().post("", "EB_UPLOAD_SUCCESS");
            } else {    // 失败
                EventBus.getDefault().post("", "EB_UPLOAD_ERROR");
            }
        }
    }

    @Override
    public void onCacheArrived(int requestType, int requestId, Object data) {

    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        // Any failure of the upload request becomes the same error event, without the error code
        // or message.
        if (requestType == 3003) {  // 视频上传请求
            EventBus.getDefault().post("", "EB_UPLOAD_ERROR");
        }
    }
}
