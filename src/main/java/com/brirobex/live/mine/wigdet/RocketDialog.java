/*
 * Non-cancelable update dialog that shows a title, up to four text lines and either a normal or a
 * forced button row, and reports button presses to an OnVisibilityListener. Each show call first
 * hides everything and fills the content, then reveals its own button row. When the text area
 * turns out to scroll after layout, a shadow image is laid over its lower edge. Cancel hides the
 * views again and removes that shadow, so the next show starts from a blank state.
 */
package com.brirobex.live.mine.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.live.R;
import com.brirobex.live.listener.OnVisibilityListener;

import java.util.List;

public class RocketDialog extends Dialog {

    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.tv_tittle)
    TextView mTvTittle;
    @BindView(R.id.tv1)
    JustifyTextView mTv1;
    @BindView(R.id.ll_tv1)
    LinearLayout mLlTv1;
    @BindView(R.id.tv2)
    JustifyTextView mTv2;
    @BindView(R.id.ll_tv2)
    LinearLayout mLlTv2;
    @BindView(R.id.tv3)
    JustifyTextView mTv3;
    @BindView(R.id.ll_tv3)
    LinearLayout mLlTv3;
    @BindView(R.id.tv4)
    JustifyTextView mTv4;
    @BindView(R.id.ll_tv4)
    LinearLayout mLlTv4;
    @BindView(R.id.tv_line)
    TextView mTvLine;
    @BindView(R.id.sv)
    MaxHeightScrollView mSv;
    @BindView(R.id.no_normal)
    TextView mNoNormal;
    @BindView(R.id.ok_normal)
    TextView mOkNormal;
    @BindView(R.id.ll_normal)
    LinearLayout mLlNormal;
    @BindView(R.id.ok_force)
    TextView mOkForce;
    @BindView(R.id.ll_force)
    LinearLayout mLlForce;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    private OnVisibilityListener dialogListener;
    private Context context;
    private ImageView shadowView;

    public RocketDialog(Context context) {
        // Binding happens in the constructor, so every view field is ready before any show method
        // is called.
        super(context, R.style.CleanCacheDialogTheme);
        setCancelable(false);
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.dialog_rocket);
        ButterKnife.bind(this);
    }

    private void initData() {
    }

    @OnClick({R.id.no_normal, R.id.ok_normal, R.id.ok_force})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.no_normal:
                if (dialogListener != null) {
                    dialogListener.onHide();
                }
                break;
            case R.id.ok_normal:
            case R.id.ok_force:
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
                break;
        }
    }

    /**
     * The forced row is revealed after fillContent, because fillContent starts by hiding both
     * button rows.
     */
    public void showForceUpdate(String content, List<String> list) {
        fillContent(content, list);
        mLlForce.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏所有视图
     */
    public void hideAllViews() {
        mTvTittle.setVisibility(View.GONE);
        mLlTv1.setVisibility(View.GONE);
        mLlTv2.setVisibility(View.GONE);
        mLlTv3.setVisibility(View.GONE);
        mLlTv4.setVisibility(View.GONE);
        mLlForce.setVisibility(View.GONE);
        mLlNormal.setVisibility(View.GONE);
    }

    public void showNormalUpdate(String content, List list) {
        fillContent(content, list);
        mLlNormal.setVisibility(View.VISIBLE);
    }

    private void addShadowView() {
        // The check waits for layout, because scrollability and the line's position are only known
        // once views are measured. The listener removes itself only after adding a shadow, so
        // content that never scrolls keeps it running on every later layout.
        mTvLine.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mSv.canScrollVertically(1)) {//可以滚动
                    shadowView = new ImageView(getContext());
                    shadowView.setBackgroundResource(R.drawable.shadow_rocket_dialog);
                    // At 3x density, 35dp is 105px, so a line at y 400 under a 150px top image
                    // gives a top margin of 400 - 105 + 150 = 445.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(getContext(), 35));
                    // 线的y坐标 - 阴影View高度 + 顶部图片高度
                    params.topMargin = (int) (mTvLine.getY() - DimenUtils.dp2px(getContext(), 35) + mIvTop.getMeasuredHeight());
                    shadowView.setLayoutParams(params);
                    mRlContainer.addView(shadowView);
                    mTvLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
        hideAllViews();
        removeShadowView();
    }

    /**
     * 移除阴影View
     */
    private void removeShadowView() {
        // Removes only the shadow this dialog created. When none exists, no child matches and the
        // container is left as is.
        int childCount = mRlContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (mRlContainer.getChildAt(i) == shadowView) {
                mRlContainer.removeView(shadowView);
                break;
            }
        }
    }

    /**
     * 填充内容
     */
    private void fillContent(String content, List list) {
        hideAllViews();
        if (!TextUtils.isEmpty(content)) {
            mTvTittle.setVisibility(View.VISIBLE);
            mTvTittle.setText(content);
        }
        // A null list leaves every row hidden and adds no shadow. At most four entries are shown.
        // An empty entry keeps its row hidden without shifting later ones, so [a, empty, c] shows
        // rows one and three. Entries are cast to CharSequence, so the list must hold text.
        if (list != null) {
            JustifyTextView[] tvs = {mTv1, mTv2, mTv3, mTv4};
            LinearLayout[] lls = {mLlTv1, mLlTv2, mLlTv3, mLlTv4};
            int size = Math.min(list.size(), tvs.length);
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty((CharSequence) list.get(i)) && !"".equals(list.get(i))) {
                    lls[i].setVisibility(View.VISIBLE);
                    tvs[i].setText((CharSequence) list.get(i));
                }
            }
            addShadowView();
        }
    }

    /**
     * 设置监听
     */
    public void setDialogListener(OnVisibilityListener listener) {
        this.dialogListener = listener;
    }
}
