/*
 * An ImageView whose size ignores the parent's measure specs: its width is the screen width minus
 * 10dp, and its height is 9/16 of that width. The context from the constructor is kept for the dp
 * conversion.
 */
package com.brirobex.live.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brirobex.basic.widget.refresh.util.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class ScaleImageView extends ImageView {
    private Context context;

    public ScaleImageView(Context context) {
        super(context);
        setContext(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        int width = displayWidth - DensityUtils.dp2px(context, 10.0F);
        // Example: on a 1080px screen where 10dp converts to 30px, the width is 1050 and the
        // height is 1050 * 9 / 16 = 590, because integer division drops the fraction.
        setMeasuredDimension(width, width * 9 / 16);
    }
}
