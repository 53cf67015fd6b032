package com.belnelin.goniometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belnelin.goniometer.R;

/**
 * Bar at the foot of each screen with the Info and Help buttons.
 */
public class BottomBar extends LinearLayout {

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.bottombar_layout, this);
	}
}
