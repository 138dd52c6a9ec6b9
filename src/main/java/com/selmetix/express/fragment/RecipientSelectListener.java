/*
 * Forwards a recipient address picked in AddressRecipientFragment to the owning
 * AddressTabFragment's addressCallback, tagged with the static addressType.
 */
package com.selmetix.express.fragment;

import com.selmetix.express.f.b.Address;

class RecipientSelectListener implements OnAddressSelectedListener {

	final AddressTabFragment fragment;
	RecipientSelectListener(final AddressTabFragment parent) {
        this.fragment = parent;
    }

	@Override
	public void onAddressSelected(Address vo) {
		fragment.addressCallback.onAddressTypeSelected(fragment.addressType,vo);
	}
}
