/*
 * Passes an address picked in the address picker back to PlaceOrderFragment.fillAddress, parsing
 * the type string as an int, which must be numeric.
 */
package com.selmetix.express.fragment;

import com.selmetix.express.f.b.Address;

class AddressSelectCallback implements AddressTypeCallback {

	AddressSelectCallback(PlaceOrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onAddressTypeSelected(String type, Address address) {
		fragment.fillAddress(Integer.parseInt(type),address);

	}
	final PlaceOrderFragment fragment;

}
