package com.brirobex.live.webapi.bean;

public class UserLevelInfo {


    /**
     * avatar : 用户头像
     * grade : 用户等级
     * experience : 用户经验值
     * nextGradeNeedExperience : 下一等级所需的经验值
     * nextGradeExperience : 与下一等级只差多少经验值
     * completeOpenAppTask : 今日是否完成打开app任务
     * completeWatchVideoTask : 今日是否完成观看视频任务
     * completeShareVideoTask : 今日是否完成分享视频任务
     * completeLikesThreeTimesVideoTask : 今日是否完成为三个视频点赞任务
     */

    public String avatar;
    public String grade;
    /**
     * Experience values are ints and read as 0 when unset.
     */
    public int experience;
    public int nextGradeNeedExperience;
    public int nextGradeExperience;
    /**
     * Task completion flags are strings, not booleans, so compare their text.
     */
    public String completeOpenAppTask;
    public String completeWatchVideoTask;
    public String completeShareVideoTask;
    public String completeLikesThreeTimesVideoTask;
}
