package com.brirobex.live.webapi.bean;

public class UserInfo implements java.io.Serializable {
    /**
     * 用户id
     */
    public String uid;
    /**
     * 用户昵称
     */
    public String nickName;
    /**
     * 用户手机号
     */
    public String mobileNo;
    /**
     * 用户头像
     */
    public String avatar;
    /**
     * 用户注册时间
     */
    public long registerTime;
    /**
     * 用户类型
     */
    public int userType;
    /**
     * 是否更新用户信息, true: 完善过  false: 未完善
     */
    public boolean completeUserInfo;

    /**
     * 性别，0: 女，1：男
     */
    public String sex;

    /**
     * 地区
     */
    public String area;

    /**
     * 生日
     */
    public String birthday;

    /**
     * 个性签名
     */
    public String individualitySignature;


    /**
     * 用户等级
     */
    public String level;

    /**
     * 升级需要提升的百分比
     */
    public String nextLevelPercent;

    /**
     * 距离升级所需要的经验
     */
    public int nextLevelPoints;

    /**
     * 下一等级名称
     */
    public String nextLevel;

    /**
     * 用户积分
     */
    public int points;

    /**
     * 用户签到
     */
    public boolean sign;

    /**
     * 上一次签到时间
     */
    public long lastCheckDate;

    /**
     * 已连续签到天数
     */
    public int continuousCheckDays;

    /**
     * 是否分享app
     */
    public boolean shareApp;

    /**
     * 用户关注人数
     */
    public int focusNumber;

    /**
     * 用户粉丝人数
     */
    public int fansNumber;
}
