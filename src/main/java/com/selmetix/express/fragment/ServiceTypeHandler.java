package com.selmetix.express.fragment;

import android.os.Handler;
import android.os.Message;

import com.selmetix.express.cache.CodeDictionary;

class ServiceTypeHandler extends Handler {
    ServiceTypeHandler(PlaceOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 1 carries a selection, and other messages are ignored.
        switch (message.what) {
            case 1:
                // arg1 is the chosen index and must be within timeLimitLabels. Label and code are read
                // at the same index so the shown text matches the sent orderType.
                int checkedPosition = message.arg1;
                fragment.deliveryTypeText.setText(CodeDictionary.timeLimitLabels[checkedPosition]);
                fragment.orderType = CodeDictionary.timeLimitCodes[checkedPosition];
                break;
            default:
                break;
        }
    }

    final PlaceOrderFragment fragment;
}
