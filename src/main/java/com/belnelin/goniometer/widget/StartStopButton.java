package com.belnelin.goniometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The goniometer screen's Start/Stop/Reset and Save buttons.
 */
public class StartStopButton extends Button {

	public StartStopButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
