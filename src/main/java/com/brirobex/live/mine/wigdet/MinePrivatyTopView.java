/*
 * Profile header that inflates its own layout, binds its child views with ButterKnife, and shows
 * an avatar, name, edit label, and follow and fan counts. Its width always matches the screen and
 * its height is fixed. Click handlers close the host Activity or open the follow and fan list for
 * the uid set through setmUid. They cast the view's context to Activity, so the view must be
 * created with an Activity context.
 */
package com.brirobex.live.mine.wigdet;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.brirobex.basic.image.glide.CircleCropTransformation;
import com.brirobex.live.R;
import com.brirobex.live.helper.Router;
import com.brirobex.live.theme.Dimens;

public class MinePrivatyTopView extends RelativeLayout {
    /**
     * Remains null until setmUid is called, and the follow and fan clicks pass it on as is.
     */
    private String uid;

    public void setmUid(String uid) {
        this.uid = uid;
    }

    @BindView(R.id.iv_me_back)
    ImageView ivPrivatyBack;
    @BindView(R.id.iv_privaty_icon)
    ImageView ivPrivatyIcon;
    @BindView(R.id.tv_privaty_name)
    TextView tvPrivatyName;
    @BindView(R.id.tv_privaty_attention)
    TextView tvPrivatyAttention;
    @BindView(R.id.tv_privaty_fans)
    TextView tvPrivatyFans;
    @BindView(R.id.tv_privaty_edit)
    TextView tvPrivatyEdit;
    @BindView(R.id.iv_me_share)
    ImageView ivShare;

    public MinePrivatyTopView(Context context) {
        this(context, null);
    }

    public MinePrivatyTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and binding finish before any setter can
     * run.
     */
    public MinePrivatyTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces what super measured, setting the width to the screen's pixel width and the
        // height to Dimens.dp290 whatever the parent allows.
        int width = getResources().getDisplayMetrics().widthPixels;
        //宽度跟随屏幕走
        setMeasuredDimension(width, Dimens.dp290);

    }


    private void initView() {
        // Inflate attaches the layout to this view and returns this view, which then becomes the
        // source for finding the bound children.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_mine_privaty_top, this));
    }

    public void setIcon(String iconUrl) {
        // A null or empty URL shows the default image directly. Otherwise Glide loads with the
        // application context, caches on disk, crops to a circle and falls back to the same
        // default on error.
        if (TextUtils.isEmpty(iconUrl)) {
            ivPrivatyIcon.setImageResource(R.mipmap.icon_default_login);
        } else {
            Glide.with(getContext().getApplicationContext()).load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(getContext())})
                    .error(R.mipmap.icon_default_login)
                    .into(ivPrivatyIcon);
        }
    }

    public TextView getEditView() {
        return tvPrivatyEdit;
    }

    public ImageView getImageView() {
        return ivShare;
    }

    public void setName(String name) {
        // Null or empty input shows "--" as a placeholder.
        tvPrivatyName.setText(TextUtils.isEmpty(name) ? "--" : name);
    }


    public void setEditName(String name) {
        tvPrivatyEdit.setText(TextUtils.isEmpty(name) ? "--" : name);
    }

    public void setEditBgYellow() {
        tvPrivatyEdit.setBackground(getResources().getDrawable(R.drawable.shape_mine_care_bg));
    }

    public void setEditBgWhite() {
        tvPrivatyEdit.setBackground(getResources().getDrawable(R.drawable.shape_mine_edit_bg));
    }

    public void setAttenAndFans(int atten, int fans) {
        // Each count is appended after a fixed label and a space.
        tvPrivatyAttention.setText("关注 " + atten);
        tvPrivatyFans.setText("粉丝 " + fans);
    }

    @OnClick(R.id.iv_me_back)
    public void onBackClick() {
        ((Activity) getContext()).finish();
    }

    @OnClick(R.id.iv_privaty_icon)
    public void onIconClick() {

    }

    @OnClick(R.id.tv_privaty_attention)
    public void onAttenClick() {
        // Index 0 opens the follow list and index 1 (onFansClick) opens the fans list, both for
        // the stored uid.
        Router.openAttentionFans((Activity) getContext(), uid, 0);
    }

    @OnClick(R.id.tv_privaty_fans)
    public void onFansClick() {
        Router.openAttentionFans((Activity) getContext(), uid, 1);
    }
}
