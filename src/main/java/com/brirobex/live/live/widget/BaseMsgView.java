/*
 * A horizontal LinearLayout that chat message rows build on; callers hand over the sender name and
 * text through setMessage().
 */
package com.brirobex.live.live.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 聊天消息条目的基类, 子类把自己的布局填进来
 */
public abstract class BaseMsgView extends LinearLayout {

    public BaseMsgView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** name 为空的是系统消息 */
    public abstract void setMessage(String name, String text);
}
