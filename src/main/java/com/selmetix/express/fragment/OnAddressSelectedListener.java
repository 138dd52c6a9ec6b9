/*
 * Callback for a recipient address picked from AddressRecipientFragment's list.
 */
package com.selmetix.express.fragment;

import com.selmetix.express.f.b.Address;

/**
 * 地址选择监听器。
 */
public interface OnAddressSelectedListener {
	
	public void onAddressSelected(Address vo);

}
