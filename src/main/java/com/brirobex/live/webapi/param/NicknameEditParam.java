/*
 * Adds six profile strings, from nickName to individualitySignature, each taken from the
 * constructor argument in the same order.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class NicknameEditParam extends BaseParam {

    public String nickName;
    public String avatar;
    public String sex;
    public String birthday;
    public String area;
    public String individualitySignature;

    /**
     * All six arguments are Strings, so two swapped arguments still compile; keep callers in this
     * exact order.
     */
    public NicknameEditParam(Context context, String nickName, String avatar, String sex, String birthday, String area, String individualitySignature) {
        super(context);
        this.nickName = nickName;
        this.avatar = avatar;
        this.sex = sex;
        this.birthday = birthday;
        this.area = area;
        this.individualitySignature = individualitySignature;
    }
}
