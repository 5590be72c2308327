/*
 * Bottom bar of the chat area. Each constructor inflates the layout into this view and binds its
 * fields with ButterKnife. The switch button hides the button panel and shows the InputView. Heart
 * and gift taps go to a TalkBottomListener if one is set. Text-input callbacks are not handled
 * here but handed to the InputView.
 */
package com.brirobex.live.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.R;

public class TalkBottomView extends FrameLayout {

    @BindView(R.id.rl_talkbottom_panel)
    RelativeLayout mPanelRl;
    @BindView(R.id.cv_talkbottom_input)
    InputView mInputView;

    /**
     * Optional. While it is null, heart and gift taps do nothing.
     */
    private TalkBottomListener listener;

    public interface TalkBottomListener {
        void onHeart();

        void onGift();
    }


    public TalkBottomView(Context context) {
        super(context);
        initView(context);
    }

    public TalkBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TalkBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflating into this FrameLayout returns this itself. Binding has to finish here before
     * setInputListener can use mInputView.
     */
    private View initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.talk_bottom, this);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.iv_talkbottom_switchinput)
    public void onSwitchInputClick(View view) {
        // The panel and the input view trade visibility, so only one shows after a tap.
        mPanelRl.setVisibility(GONE);
        mInputView.setVisibility(VISIBLE);
    }

    @OnClick(R.id.iv_talkbottom_heart)
    public void onHeartClick(View view) {
        if (null != listener) {
            listener.onHeart();
        }
    }

    @OnClick(R.id.iv_talkbottom_gift)
    public void onGiftClick(View view) {
        if (null != listener) {
            listener.onGift();
        }
    }

    /**
     * Passes the listener straight to the bound InputView, so it works only after construction has
     * run initView.
     */
    public void setInputListener(InputView.InputListener listener) {
        mInputView.setOnClickListeners(listener);
    }

    public void setOnClickListeners(TalkBottomListener listener) {
        this.listener = listener;
    }
}
