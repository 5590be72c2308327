/*
 * One page of followed users: the package-level PagerBean plus entries, each with a uid, nickname
 * and avatar string, all read-only.
 */
package com.brirobex.live.webapi.bean;

import java.util.List;

public class FocusBean {
    private PagerBean pager;
    private List<UsersBean> users;

    public PagerBean getPager() {
        return pager;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {
        private String uid;
        private String nickName;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
