/*
 * Callback for a sender address picked from AddressSenderFragment's list.
 */
package com.selmetix.express.fragment;

import com.selmetix.express.f.b.Address;

/**
 * 寄件人地址选择监听器。
 */
public interface OnSenderSelectedListener {
	
	public void onSenderSelected(Address vo);

}
