/*
 * Response holding the user's avatar string and a flag for whether the profile is complete, both
 * read-only.
 */
package com.brirobex.live.webapi.bean;

public class EditUserInfo {
    private String avatar;
    private boolean completeUserInfo;

    public String getAvatar() {
        return avatar;
    }

    public boolean isCompleteUserInfo() {
        return completeUserInfo;
    }
}
