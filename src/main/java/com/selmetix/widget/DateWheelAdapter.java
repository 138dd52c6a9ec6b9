/*
 * A numeric wheel adapter for BirthdayPopup's date wheels that draws its values in size 24
 * sans-serif text.
 */
package com.selmetix.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

class DateWheelAdapter extends NumericWheelAdapter {
	final BirthdayPopup owner;
	/**
	 * Index of the last item whose text the wheel requested.
	 */
	int currentIndex;
	/**
	 * The preselected index passed in by the caller; the wheel's own position is set separately
	 * with setCurrentItem.
	 */
	int defaultIndex;
	/**
	 * Constructor
	 */
	public DateWheelAdapter(BirthdayPopup popup, Context context,
			int minValue, int maxValue, int current) {
		super(context, minValue, maxValue);
		owner = popup;
		this.defaultIndex = current;
		setTextSize(24);
	}

	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		view.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	public CharSequence getItemText(int index) {
		currentIndex = index;
		return super.getItemText(index);
	}

}
