/*
 * Title bar that inflates its layout into itself and binds its children with ButterKnife. It
 * exposes setters that show, hide or relabel the back, operate, select-all and right-image
 * controls. Clicks on the bound controls arrive at onClick, which turns each id into a view passed
 * to setOnClick. setOnClick then sends it to the matching OnTitleBarClickListener callback, if a
 * listener has been set.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.R;
import com.brirobex.live.listener.OnTitleBarClickListener;
import com.brirobex.live.theme.Colors;

public class MineTitleBar extends RelativeLayout {

    /**
     * Holds the view returned by inflate, which is this bar itself because the layout is attached
     * to it.
     */
    private View contentView;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.tv_selectall)
    TextView tvSelectall;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancel)
    TextView tvBack;
    @BindView(R.id.iv_dustbin)
    ImageView ivDustbin;
    @BindView(R.id.rl_right_image)
    RelativeLayout rlRightImage;

    public MineTitleBar(Context context) {
        this(context, null);
    }

    public MineTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.title_bar_mine, this);
        ButterKnife.bind(this, contentView);
        // The right image stays hidden until setRightImage shows it.
        rlRightImage.setVisibility(View.GONE);
    }


    @OnClick({R.id.rl_right_image, R.id.rl_back, R.id.tv_operate, R.id.tv_selectall})
    public void onClick(View v) {
        // Back and cancel ids are both mapped to rlBack, so setOnClick, which has no cancel case,
        // reports them as onBackClick.
        switch (v.getId()) {
            case R.id.rl_back:
            case R.id.tv_cancel:
                setOnClick(rlBack);
                break;
            case R.id.rl_right_image:
            setOnClick(rlRightImage);
            break;
            case R.id.tv_operate:
                setOnClick(tvOperate);
                break;
            case R.id.tv_selectall:
                setOnClick(tvSelectall);
                break;
        }
    }

    /**
     * Passing true swaps the back icon for the text label, and passing false swaps them back.
     */
    public void setLeftText(boolean show) {
        if (show) {
            ivBack.setVisibility(View.GONE);
            tvBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
        }
    }

    public void setRightImage(int right) {
        // Undoes the GONE set in initView, then replaces the icon with the given drawable
        // resource.
        rlRightImage.setVisibility(View.VISIBLE);
        ivDustbin.setImageResource(right);
    }

    public void setTitle(String title) {
        actionbarTitle.setText(title);
    }

    public void setTVOperate(boolean show) {
        // INVISIBLE keeps the view's layout space, unlike hideOperate, which uses GONE.
        tvOperate.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTVOperate(boolean show, String content) {
        tvOperate.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        tvOperate.setText(content);
    }

    public void setTVOperateEnable(boolean isEnable) {
        tvOperate.setEnabled(isEnable);
        // The text colour follows the enabled state: white when enabled, bronze when disabled.
        tvOperate.setTextColor(isEnable ? Colors.colorWhite : Colors.colorBronze);
    }

    public TextView getOperateTv() {
        return tvOperate;
    }

    public void setTVSelsctAll(boolean show) {
        tvSelectall.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showSelectAllOnly() {
        // Uses INVISIBLE, so select-all still takes up layout space.
        tvSelectall.setVisibility(View.INVISIBLE);
    }

    public void showSelectAllMode() {
        tvSelectall.setVisibility(View.VISIBLE);
        tvOperate.setVisibility(View.INVISIBLE);
    }

    public void hideOperate() {
        tvOperate.setVisibility(View.GONE);
    }

    /**
     * Set through setOnClickListener below, which overloads View.setOnClickListener with a
     * different parameter type instead of replacing it.
     */
    public OnTitleBarClickListener listener;

    public void setOnClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored when no listener is set; ids outside the four cases fall through without a callback.
     */
    public void setOnClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.rl_back:
                    listener.onBackClick(v);
                    break;
                case R.id.rl_right_image:
                    listener.onRightImageClick(v);
                    break;
                case R.id.tv_operate:
                    listener.onOperateClick(v);
                    break;

                case R.id.tv_selectall:
                    listener.onSelectAllClick(v);
                    break;
            }
        }
    }
}
