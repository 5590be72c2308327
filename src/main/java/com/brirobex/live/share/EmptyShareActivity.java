/*
 * Runs a share flow from the base class inside an otherwise empty screen: it hands root_layout to
 * the base class as the container, closes when the share panel closes or when the user comes back
 * with no share in progress, and logs the chosen platform.
 */
package com.brirobex.live.share;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseShareActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.utils.ToastUtils2;

public class EmptyShareActivity extends BaseShareActivity {

    @BindView(R.id.root_layout)
    RelativeLayout root_layout;

    String shareTag;
    boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_share);
        ButterKnife.bind(this);

        // Without the shareInfo bundle it shows a toast and finishes, but onCreate still returns
        // normally after finish().
        Bundle bundle = getIntent().getBundleExtra("shareInfo");
        if (bundle == null) {
            ToastUtils2.showToast(getApplicationContext(), "分享内容获取失败", Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideKeyboard();

        // The first resume follows launch and is skipped; any later resume where isSharing() is
        // false finishes the screen, and resetSharing() runs on every resume, the first included.
        if(!isSharing() && !firstResume) {
            finish();
        }
        resetSharing();
        firstResume = false;
    }

    @Override
    public RelativeLayout getContainer() {
        return root_layout;
    }

    @Override
    public void onTrigger() {}

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {}

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {}

    @Override
    public void onShareClosed() {
        hideKeyboard();
        finish();
    }

    @Override
    public void setPlatformCode(String platform) {
        // Records a tracking event that pairs the platform code with shareTag.
        addEventInfo(EventFactory.trackL02_05(DXApplication.getContext(), platform, shareTag));
    }
}
