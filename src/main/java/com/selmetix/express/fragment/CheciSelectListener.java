/*
 * Applies a trip chosen in CheciSearchFragment to a waiting order form. It ignores the checiId
 * argument and reads every value from the bundle. Only checiId is stored as state; the rest only
 * changes the displayed texts.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;

class CheciSelectListener implements CheciResultCallback {
	final OrderWithCheciFragment orderFragment;
	
	CheciSelectListener(OrderWithCheciFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public void onCheciSelected(String checiId, Bundle bundle) {
		String checiName = bundle.getString("checiName");
		orderFragment.checiId = bundle.getString("checiId");
		String fromStationName = bundle.getString("fromStationName");
		String toStationName = bundle.getString("toStationName");
		String setoutTime = bundle.getString("setoutTime");
		
		orderFragment.fromStationText.setText(fromStationName);
		orderFragment.toStationText.setText(toStationName);
		orderFragment.setoutTimeText.setText(setoutTime);
		orderFragment.checiNameText.setText(checiName);
	}
}
