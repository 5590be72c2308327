/*
 * Binding class that ButterKnife.bind finds for TalkBottomView. It fills the panel and input-view
 * fields, then attaches debounced listeners to the three buttons, which forward to the view's
 * @OnClick methods. TalkBottomView has no fields for the buttons, so they are kept only here,
 * where unbind can detach them. unbind works once, and a second call throws IllegalStateException.
 */
package com.brirobex.live.live.widget;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class TalkBottomView_ViewBinding implements Unbinder {
    private TalkBottomView target;

    private View switchInputView;
    private View heartView;
    private View giftView;

    public TalkBottomView_ViewBinding(final TalkBottomView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.mPanelRl = Utils.findRequiredViewAsType(source, R.id.rl_talkbottom_panel, "field 'mPanelRl'", RelativeLayout.class);
        target.mInputView = Utils.findRequiredViewAsType(source, R.id.cv_talkbottom_input, "field 'mInputView'", InputView.class);

        View view;
        // Bound only for its click, so the quoted name mentions just the method.
        view = Utils.findRequiredView(source, R.id.iv_talkbottom_switchinput, "method 'onSwitchInputClick'");
        switchInputView = view;
        // Debounced, so a rapid double tap switches to input once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchInputClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talkbottom_heart, "method 'onHeartClick'");
        heartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeartClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talkbottom_gift, "method 'onGiftClick'");
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiftClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag, and null means unbind already ran.
        TalkBottomView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mPanelRl = null;
            target.mInputView = null;

            // The anonymous listeners capture target, so they are removed from the views before
            // the references are dropped.
            switchInputView.setOnClickListener(null);
            switchInputView = null;
            heartView.setOnClickListener(null);
            heartView = null;
            giftView.setOnClickListener(null);
            giftView = null;
        }
    }
}
