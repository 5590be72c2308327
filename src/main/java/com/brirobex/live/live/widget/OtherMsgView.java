/*
 * Row for a chat line with no speaker. setMessage ignores the name and writes the text into the
 * first child of the inflated layout, cast to TextView.
 */
package com.brirobex.live.live.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.brirobex.live.R;

/**
 * 其它消息布局
 */
public class OtherMsgView extends BaseMsgView {

    public OtherMsgView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.msg_item_other, this);
    }

    @Override
    public void setMessage(String name, String text) {
        ((TextView) getChildAt(0)).setText(text);
    }
}
