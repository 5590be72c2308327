package com.brirobex.live.auth.wigdet;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.R;
import com.brirobex.live.helper.Router;

public class DealAndCopyRightView extends RelativeLayout {

    @BindView(R.id.ac_login_user_deal)
    TextView mDeal;

    @BindView(R.id.ac_login_copyright)
    TextView mCopyright;

    public DealAndCopyRightView(Context context) {
        super(context);
        initView(context);
    }

    public DealAndCopyRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DealAndCopyRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this method. The layout must be inflated into this view before
     * ButterKnife.bind runs, so that both TextViews exist to bind.
     */
    private void initView(Context context){
        inflate(context, R.layout.view_deal_copyright_layout, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ac_login_user_deal)
    public void onGoDeal(){
        // The view's context is cast to Activity, so this view must be placed in an Activity
        // context. The false flag is passed to Router unchanged.
        Router.openWebView((Activity)getContext(), false,
                getContext().getResources().getString(R.string.register_deal), "https://m.videoapp.example/protocol.html?type=user");
    }

    @OnClick(R.id.ac_login_copyright)
    public void onGoCopyright(){
        Router.openWebView((Activity)getContext(), false,
                getContext().getString(R.string.copy_right), "https://m.videoapp.example/copyright.html");
    }
}
