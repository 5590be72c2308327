/*
 * Pass-through activity for push messages: it shows an empty layout, opens the scheme_url extra
 * through SchemeRouter and then finishes.
 */
package com.brirobex.live.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.utils.SchemeRouter;

/**
 * 推送消息跳转中转页
 */

public class DXPushActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_layout);
        if (null != getIntent()) {
            String schemeUrl = getIntent().getStringExtra("scheme_url");
            // With no URL, finish is skipped, so the empty screen stays open.
            if (!TextUtils.isEmpty(schemeUrl)) {
                SchemeRouter.openUrl(this, schemeUrl);
                // Finishing right after routing keeps this activity from staying in the back
                // stack.
                finish();
            }
        }
    }

    /**
     * Required BaseActivity callbacks, left empty.
     */
    @Override
    public void onTrigger() {

    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {

    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {

    }
}
