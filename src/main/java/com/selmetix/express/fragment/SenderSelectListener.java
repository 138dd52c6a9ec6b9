/*
 * Forwards a sender address chosen in AddressSenderFragment to the owning AddressTabFragment's
 * addressCallback, along with the static addressType.
 */
package com.selmetix.express.fragment;

import com.selmetix.express.f.b.Address;

class SenderSelectListener implements OnSenderSelectedListener {

	final AddressTabFragment fragment;
	SenderSelectListener(final AddressTabFragment parent) {
        this.fragment = parent;
    }

	@Override
	public void onSenderSelected(Address vo) {
		fragment.addressCallback.onAddressTypeSelected(fragment.addressType,vo);	
	}
}
