/*
 * Shows a two-step guide screen. The first tap anywhere on the root reveals the right-hand image
 * and hides the left one, and the next tap closes the activity. Orientation and window setup run
 * before the layout is set.
 */
package com.brirobex.live.player;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.business.player.utils.OrientationUtils;
import com.brirobex.live.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class VolumeGuideActivity extends AutoLayoutActivity {

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.iv_guide_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_guide_right)
    ImageView mIvRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationUtils.setupOrientation(this);
        OrientationUtils.setupWindow(this);
        setContentView(R.layout.activity_guide_volume);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_root)
    public void onClick() {
        // The visibility of the right image decides the step, so the layout must start with it
        // hidden for the guide to show both steps.
        if (mIvRight.getVisibility()!= View.VISIBLE){
            mIvRight.setVisibility(View.VISIBLE);
            mIvLeft.setVisibility(View.GONE);
        }else{
            finish();
        }
    }
}
