package com.selmetix.express.fragment;

import android.os.Handler;
import android.os.Message;

import com.selmetix.express.cache.CodeDictionary;

class DeliveryTypeHandler extends Handler {
	final OrderWithCheciFragment orderFragment;
	
	DeliveryTypeHandler(OrderWithCheciFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what == 1 is handled. arg1 is an index into both timeLimitLabels and timeLimitCodes, so it
		// must be in range for both.
		switch (msg.what) {
			case 1:
				int selectedOrderTypeIndex = msg.arg1;
				orderFragment.deliveryTypeText.setText(CodeDictionary.timeLimitLabels[selectedOrderTypeIndex]);
				orderFragment.orderType = CodeDictionary.timeLimitCodes[selectedOrderTypeIndex];
				break;
		}
	}
}
