/*
 * Registration result holding nested authorization and user data.
 */
package com.brirobex.live.webapi.bean;

public class RegisterInfo {
    public Authorize authorize;
    /**
     * Non-static inner class, so creating one outside requires an enclosing RegisterInfo instance.
     */
    public class Authorize {
        /**
         * 用户id
         */
        public String uid;
        /**
         * 认证凭证
         */
        public String accessToken;

        /**
         * 认证凭证过期时间 （单位：时间戳）
         */
        public String accessTokenExpires;

        /**
         * 认证 刷新凭证，用于延长过期时间
         */
        public String refreshToken;


        /**
         * Expiry in seconds with no default, unlike AuthorizeInfo, which starts at 7200.
         */
        public int accessTokenExpiresIn;

        /**
         * 客户端id
         */
        public String clientId;

        /**
         * 用户手机号
         */
        public String mobileNo;
    }
    public User user;
    public class User {
        public String uid;
        public String nickName;
        public String mobileNo;
        public String avatar;
        /**
         * Kept as a string here, while UserInfo holds registerTime as a long.
         */
        public String registerTime;
        public int userType;
    }
}
