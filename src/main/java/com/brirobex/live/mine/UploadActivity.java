/*
 * Shows the upload screen: the title is set from the mine_upload string, the operate button is
 * made visible, and the back control closes the activity.
 */
package com.brirobex.live.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;

public class UploadActivity extends BaseActivity {
  @BindView( R.id.actionbar_title ) TextView actionbarTitle;
  @BindView( R.id.tv_operate ) TextView tvOperate;
  @BindView( R.id.rl_back ) RelativeLayout rlBack;

  @Override protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_upload );
    // Must bind before initTitle, which writes to the bound title and operate views.
    ButterKnife.bind( this );

    initTitle();
  }

  public void initTitle() {
    actionbarTitle.setText( getString( R.string.mine_upload ) );
    tvOperate.setVisibility( View.VISIBLE );
  }

  @Override public void onTrigger() {

  }

  @OnClick( R.id.rl_back )
  public void finishAct() {
    finish();
  }
}
