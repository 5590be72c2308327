package com.brirobex.live;

import android.net.Uri;
import android.os.Bundle;

import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.utils.SchemeRouter;

/**
 * 启动页与外部链接入口: 链接交给 SchemeRouter, 否则进入首页
 */
public class RouterActivity extends BaseActivity {

    public static String currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns early when the base class has already decided to finish this activity.
        if (isFinishing()) return;
        Uri data = getIntent().getData();
        String url = data == null ? null : data.toString();
        // The http prefix also matches https links.
        if (url != null && (url.startsWith("appscheme://") || url.startsWith("http"))) {
            SchemeRouter.handleScheme(this, url, true, false);
        } else {
            Router.openMain(this, null);
        }
        finish();
    }

    @Override
    public void onTrigger() {
    }
}
