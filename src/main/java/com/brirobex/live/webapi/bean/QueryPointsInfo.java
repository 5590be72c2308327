/*
 * Points query result whose private fields sit behind getter and setter pairs: uid, nickname,
 * level string, point total, check-in points, share count and per-task completion flags. finishDig
 * alone is a boxed Boolean, so it starts null until set, and unboxing getFinishDig() into a
 * boolean while it is null throws NullPointerException.
 */
package com.brirobex.live.webapi.bean;

public class QueryPointsInfo {


    /**
     * level : 7
     * points : 171070
     * watchFiveVideo : false
     * finishUserInfo : true
     * shareVideo : false
     * uploadOneVideo : false
     * sign : true
     * watchOneVideo : false
     * shareVideoCount : 1
     * finishDig : true
     * signPoints : 20
     */

    private Object uid;
    private String nickName;
    private String level;
    private int points;
    private boolean watchFiveVideo;
    private boolean finishUserInfo;
    private boolean shareVideo;
    private boolean uploadOneVideo;
    private boolean sign;
    private boolean watchOneVideo;
    private int shareVideoCount;
    /**
     * Boxed Boolean, unlike the other flags, so its default is null rather than false.
     */
    private Boolean finishDig;
    private int signPoints;

    /**
     * uid is typed Object, so callers check its runtime type before casting or converting it.
     */
    public Object getUid() {
        return uid;
    }

    public void setUid(Object uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Primitive boolean flags use is-prefixed getters, while the boxed finishDig uses get,
     * following JavaBean naming.
     */
    public boolean isWatchFiveVideo() {
        return watchFiveVideo;
    }

    public void setWatchFiveVideo(boolean watchFiveVideo) {
        this.watchFiveVideo = watchFiveVideo;
    }

    public boolean isFinishUserInfo() {
        return finishUserInfo;
    }

    public void setFinishUserInfo(boolean finishUserInfo) {
        this.finishUserInfo = finishUserInfo;
    }

    public boolean isShareVideo() {
        return shareVideo;
    }

    public void setShareVideo(boolean shareVideo) {
        this.shareVideo = shareVideo;
    }

    public boolean isUploadOneVideo() {
        return uploadOneVideo;
    }

    public void setUploadOneVideo(boolean uploadOneVideo) {
        this.uploadOneVideo = uploadOneVideo;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public boolean isWatchOneVideo() {
        return watchOneVideo;
    }

    public void setWatchOneVideo(boolean watchOneVideo) {
        this.watchOneVideo = watchOneVideo;
    }

    public int getShareVideoCount() {
        return shareVideoCount;
    }

    public void setShareVideoCount(int shareVideoCount) {
        this.shareVideoCount = shareVideoCount;
    }

    /**
     * Can return null; assign it to a Boolean or check it before use as a boolean.
     */
    public Boolean getFinishDig() {
        return finishDig;
    }

    public void setFinishDig(Boolean finishDig) {
        this.finishDig = finishDig;
    }

    public int getSignPoints() {
        return signPoints;
    }

    public void setSignPoints(int signPoints) {
        this.signPoints = signPoints;
    }
}
