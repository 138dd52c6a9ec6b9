package com.selmetix.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * currentIndex records the last index passed in below; defaultIndex keeps the constructor value.
 */
class DateWheelAdapter extends kankan.wheel.widget.b.b {
	final BirthdayPopup owner;
	int currentIndex;
	int defaultIndex;
	/**
	 * Constructor
	 */
	public DateWheelAdapter(BirthdayPopup popup, Context context,
			int minValue, int maxValue, int current) {
		super(context, minValue, maxValue);
		owner = popup;
		this.defaultIndex = current;
		b(24);
	}

	@Override
	protected void a(TextView view) {
		super.a(view);
		view.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	public CharSequence a(int index) {
		currentIndex = index;
		return super.a(index);
	}

}
