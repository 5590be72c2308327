/*
 * A title bar that inflates its own layout and binds four child views through ButterKnife. One
 * setup call then sets the title, shows or hides the two icons and attaches their click listeners.
 * The right-hand text view is always hidden by setup.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;

public class CommonTitleBar extends RelativeLayout {

    @BindView(R.id.iv_left)
    ImageView iv_left;

    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.tv_title)
    TextView tv_title;

    RelativeLayout actionBarLayout;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout to the bar and returns the bar
        // itself, so actionBarLayout refers to this view. ButterKnife then fills the annotated
        // fields through CommonTitleBar_ViewBinding.
        actionBarLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.action_bar_layout, this);
        ButterKnife.bind(this, actionBarLayout);
    }

    public void setup(String title,
                      int leftIcon,
                      int rightIcon,
                      OnClickListener clickLeftImg,
                      OnClickListener clickRightImg) {
        tv_right.setVisibility(View.GONE);

        // A resource id of 0 means no icon and hides the view. Any other id shows the view with
        // that image; the right icon works the same way.
        if (leftIcon == 0) {
            iv_left.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setImageResource(leftIcon);
        }

        if (rightIcon == 0) {
            iv_right.setVisibility(View.GONE);
        } else {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(rightIcon);
        }

        // Null listeners are skipped rather than cleared, so a listener set by an earlier setup
        // call stays in place.
        if (clickRightImg != null) {
            iv_right.setOnClickListener(clickRightImg);
        }

        if (clickLeftImg != null) {
            iv_left.setOnClickListener(clickLeftImg);
        }

        // A null or empty title leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }
}
