/*
 * Opens the delivery-type wheel popup anchored at the tapped view.
 */
package com.selmetix.express.fragment;

import android.view.View;

class DeliveryTypeClickListener implements View.OnClickListener {
	final OrderWithCheciFragment orderFragment;
	
	DeliveryTypeClickListener(OrderWithCheciFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public void onClick(View view) {
		orderFragment.showOrderTypeMenu(view);
	}
}
