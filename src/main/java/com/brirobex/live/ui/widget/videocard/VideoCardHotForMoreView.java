/*
 * Inflates a row with a "more" link and a "change" link and passes both clicks to the single
 * listener given to setListnener. The receiver tells the two apart by view id, lin_for_more or
 * lin_for_change. Clicks that arrive before a listener is set are dropped.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brirobex.basic.listener.ActionCallback;
import com.brirobex.live.R;

public class VideoCardHotForMoreView extends LinearLayout implements View.OnClickListener,ActionCallback {
    private Context context;
    private View.OnClickListener listener;
    public VideoCardHotForMoreView(Context context) {
        this(context, null);
    }

    public VideoCardHotForMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCardHotForMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void setListnener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The layout must contain both ids as LinearLayouts; the casts and the setOnClickListener
     * calls rely on that.
     */
    public void initViews() {

        LayoutInflater.from(context).inflate(R.layout.view_video_hot_more,this);
        LinearLayout more = (LinearLayout) findViewById(R.id.lin_for_more);
        LinearLayout turn = (LinearLayout) findViewById(R.id.lin_for_change);
        more.setOnClickListener(this);
        turn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v==null){
            return;
        }
        if (listener!=null){
            listener.onClick(v);
        }

    }

    @Override
    public void onTrigger() {

    }
}
