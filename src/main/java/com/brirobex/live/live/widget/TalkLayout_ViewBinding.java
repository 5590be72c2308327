/*
 * Binding class that ButterKnife.bind finds for TalkLayout. It fills the message-list and
 * bottom-bar fields, and unbind nulls them. There are no click handlers, so there are no listeners
 * to detach. A second unbind throws IllegalStateException.
 */
package com.brirobex.live.live.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class TalkLayout_ViewBinding implements Unbinder {
    private TalkLayout target;

    public TalkLayout_ViewBinding(TalkLayout target, View source) {
        this.target = target;

        target.mMsgLv = Utils.findRequiredViewAsType(source, R.id.lv_talk_msglist, "field 'mMsgLv'", ListView.class);
        target.mBottomCv = Utils.findRequiredViewAsType(source, R.id.cv_talk_bottom, "field 'mBottomCv'", TalkBottomView.class);
    }

    @Override
    public void unbind() {
        TalkLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mMsgLv = null;
            target.mBottomCv = null;
        }
    }
}
