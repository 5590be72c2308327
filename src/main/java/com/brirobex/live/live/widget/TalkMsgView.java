/*
 * Row for a spoken chat line. It inflates its layout into itself once, keeps the name and text
 * views, and setMessage fills both.
 */
package com.brirobex.live.live.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirobex.live.R;

/**
 * 发言消息布局
 */
public class TalkMsgView extends BaseMsgView {

    private TextView nameView;
    private TextView msgView;

    public TalkMsgView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_item_talk, this);
        nameView = (TextView) rootView.findViewById(R.id.tv_msg_item_talk_name);
        msgView = (TextView) rootView.findViewById(R.id.tv_msg_item_talk_msg);
    }

    @Override
    public void setMessage(String name, String text) {
        // Adds a colon after the name, so "Ann" shows as "Ann:".
        nameView.setText(name + ":");
        msgView.setText(text);
    }
}
