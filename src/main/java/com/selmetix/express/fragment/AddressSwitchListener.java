/*
 * Keeps AddressEditFragment.defaultFlag in step with the default-address switch: on sets "0" and
 * off sets "1", the values saveAddress sends as isDefault.
 */
package com.selmetix.express.fragment;

import com.selmetix.android.common.widget.OnSwitchChangedListener;

class AddressSwitchListener implements OnSwitchChangedListener {
	final AddressEditFragment addressFragment;

	AddressSwitchListener(AddressEditFragment addressEditFragment) {
		addressFragment = addressEditFragment;
	}

	@Override
	public void onChecked(boolean checkState) {
		if (!checkState) {
			// 默认地址switch状态为关闭状态
			addressFragment.defaultFlag = "1";
		} else {

			// 默认地址switch状态为开启状态
			addressFragment.defaultFlag = "0";
		}
	}

}
