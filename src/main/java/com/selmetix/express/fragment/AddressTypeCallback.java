/*
 * Receives an address chosen on the address tab screen, together with the screen's address type
 * string.
 */
package com.selmetix.express.fragment;

import com.selmetix.express.f.b.Address;

public interface AddressTypeCallback {
	/**
	 * 回调
	 * addressType：区分寄件人，还是收件人
	 * address：返回的地址值
	 */
	public void onAddressTypeSelected(String addressType,Address vo);

}
