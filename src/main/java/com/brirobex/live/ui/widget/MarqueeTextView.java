/*
 * Single-line text view that scrolls its text as an endlessly repeating marquee without needing
 * real focus.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class MarqueeTextView extends TextView{

	// one line to display;
	public MarqueeTextView(Context context) {
		this(context, null);
	};
	
	public MarqueeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		this.setSingleLine(true);
		this.setHorizontallyScrolling(false);
		// A limit of -1 repeats the marquee forever.
		this.setMarqueeRepeatLimit(-1);
	}
	
	/**
	 * Leaves out the call to super, so focus changes never reach TextView's own handling.
	 */
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		
	}
	
	/**
	 * TextView runs a marquee only for a focused or selected view, so always reporting focus keeps
	 * the text scrolling.
	 */
	public boolean isFocused() { return true;	}

	public interface OnChildFocusListener {
	}

	private OnChildFocusListener childFocusListener;

	// setter and getter method
	public OnChildFocusListener getChildFocusListener() {
		if (childFocusListener == null) {
			Log.i("dhb", "mOnChildFocusListener==null");
		}
		return childFocusListener;
	}

	public void setOnChildFocusListener(OnChildFocusListener listener) {
		this.childFocusListener = listener;
	}
	
}
