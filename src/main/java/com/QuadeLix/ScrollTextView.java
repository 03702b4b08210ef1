/*
 * The constructors only pass through to TextView, so the view behaves like a plain TextView until
 * startScroll switches on the marquee.
 */
package com.QuadeLix;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose text scrolls across it as a marquee once startScroll is called.
 */
public class ScrollTextView extends TextView {

	public ScrollTextView(Context context) {
		super(context);
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void startScroll() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee loop without end.
		setMarqueeRepeatLimit(-1);
		// a marquee runs only while the view is selected
		setSelected(true);
	}
}
