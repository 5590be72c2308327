/*
 * Request parameters holding a mobile number, captcha and integer SMS type, all filled in by the
 * constructor.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class VerifySmsParam extends BaseParam {

    public String mobileNo;
    public String captcha;
    public int smsType;

    /**
     * smsType comes before captcha here, unlike the field order, so callers must match this
     * argument order.
     */
    public VerifySmsParam(Context context, String mobileNo, int smsType, String captcha) {
        super(context);
        this.mobileNo = mobileNo;
        this.captcha = captcha;
        this.smsType = smsType;
    }
}
