/*
 * Recomputes its popup's day wheel and birthday string whenever any of the three date wheels
 * changes, whichever wheel moved and whatever its values.
 */
package com.selmetix.widget;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DateChangeListener implements OnWheelChangedListener {
	final BirthdayPopup owner;

	DateChangeListener(BirthdayPopup popup) {
		owner = popup;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		owner.updateDays(owner.yearWheel, owner.monthWheel, owner.dayWheel);
	}

}
