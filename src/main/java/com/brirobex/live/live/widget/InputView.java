/*
 * Builds the chat input bar in code rather than from a layout. It holds a single-line text field
 * that takes the free width, followed by a heart icon, a gift icon and a send label. Each click is
 * forwarded to one InputListener, and while no listener is set the clicks do nothing. Sending
 * trims the text, drops it when blank, and clears the field only after the listener has received
 * the text.
 */
package com.brirobex.live.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirobex.live.R;

/**
 * 聊天输入条: 输入框 + 点赞 + 礼物 + 发送
 */
public class InputView extends LinearLayout {

    public interface InputListener {
        void onHeart();

        void onGift();

        void onSend(String text);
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
        // The ids from R let the field and the send label be looked up with findViewById, just
        // like views inflated from a layout file.
        editText.setId(R.id.et_talk_input);
        editText.setSingleLine(true);
        editText.setHint("说点什么...");
        // A width of 0 with weight 1 makes the field take all the width that the three buttons
        // leave over.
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

        TextView send = new TextView(context);
        send.setId(R.id.tv_talk_send);
        send.setText("发送");
        send.setPadding(24, 0, 24, 0);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空消息不发送
                String text = editText.getText().toString().trim();
                // With no listener the typed text stays in the field. For example, "  hi " is
                // passed on as "hi" and the field is then emptied.
                if (listener != null && !TextUtils.isEmpty(text)) {
                    listener.onSend(text);
                    editText.setText("");
                }
            }
        });
        addView(send);
    }

    /**
     * Replaces any earlier listener; passing null turns all three buttons into no-ops.
     */
    public void setOnClickListeners(InputListener listener) {
        this.listener = listener;
    }
}
