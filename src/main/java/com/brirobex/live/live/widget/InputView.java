package com.brirobex.live.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 聊天输入条: 输入框 + 点赞 + 礼物
 */
public class InputView extends LinearLayout {

    public interface InputListener {
        void onHeart();

        void onGift();
    }

    private EditText editText;
    private InputListener listener;

    public InputView(Context context) {
        super(context);
        init(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("说点什么...");
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ImageView heart = new ImageView(context);
        heart.setImageResource(android.R.drawable.btn_star_big_on);
        heart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeart();
                }
            }
        });
        addView(heart);

        ImageView gift = new ImageView(context);
        gift.setImageResource(android.R.drawable.ic_menu_send);
        gift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGift();
                }
            }
        });
        addView(gift);
    }

    public void setOnClickListeners(InputListener listener) {
        this.listener = listener;
    }
}
