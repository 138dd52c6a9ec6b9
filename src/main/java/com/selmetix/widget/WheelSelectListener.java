/*
 * Forwards each new position of the popup's single wheel to WheelSelectPopup.selectItem, which
 * records the selected index and text.
 */
package com.selmetix.widget;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WheelSelectListener implements OnWheelChangedListener {
	final WheelSelectPopup owner;

	WheelSelectListener(WheelSelectPopup popup) {
		owner = popup;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		owner.selectItem(owner.wheel, newValue);
	}

}
