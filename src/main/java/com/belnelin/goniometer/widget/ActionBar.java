package com.belnelin.goniometer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelin.goniometer.R;

/**
 * Title bar each screen's layout holds: back button, title and home (next) button.
 */
public class ActionBar extends LinearLayout {

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.actionbar_layout, this);
	}

	public void setTitle(String title) {
		((TextView) findViewById(R.id.actionBTitle)).setText(title);
	}

	public void setNextButtonVisibility(int visibility) {
		findViewById(R.id.actinoBarNextButton).setVisibility(visibility);
	}
}
