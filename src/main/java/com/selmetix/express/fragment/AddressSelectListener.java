/*
 * Hands an address chosen in the address selector to OrderWithCheciFragment.applyAddress, with the
 * type string parsed to an int.
 */
package com.selmetix.express.fragment;

import com.selmetix.express.f.b.Address;

class AddressSelectListener implements AddressTypeCallback {
	final OrderWithCheciFragment orderFragment;
	
	AddressSelectListener(OrderWithCheciFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public void onAddressTypeSelected(String type, Address address) {
		this.orderFragment.applyAddress(Integer.parseInt(type), address);
	}
}
