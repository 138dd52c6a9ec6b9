/*
 * Writes the date chosen in the picker into the departure-date text, then closes the dialog.
 */
package com.selmetix.express.fragment;

import android.content.DialogInterface;
import android.widget.DatePicker;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
	private final DatePicker datePicker;
	final CheciSearchFragment checiFragment;
	
	DatePickerConfirmListener(CheciSearchFragment checiFragment, DatePicker datePicker) {
		this.checiFragment = checiFragment;
		this.datePicker = datePicker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// DatePicker months start at 0, hence the +1. For example, month 0 and day 5 become "01"
		// and "05".
		StringBuffer sb = new StringBuffer()
				.append(String.format("%d-%02d-%02d", datePicker.getYear(),
						(datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
		checiFragment.setoutTimeText.setText(sb);
		dialog.cancel();
	}
}
