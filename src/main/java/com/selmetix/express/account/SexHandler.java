/*
 * Receives the choice from the sex wheel popup. A message with what 1 carries the selected index
 * in arg1, which picks both the label shown and the code stored on the fragment.
 */
package com.selmetix.express.account;

import android.os.Handler;
import android.os.Message;

import com.selmetix.express.cache.CodeDictionary;

class SexHandler extends Handler {
	final UserInfoFragment fragment;
    private final String[] sexLabels;

    SexHandler(UserInfoFragment fragment, String[] sexLabels)
    {
        super();
        this.fragment = fragment;
        this.sexLabels = sexLabels;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            // The index must be valid for both sexLabels and CodeDictionary.sexCodes, because both
            // are read at the same position.
            int position = msg.arg1;
            fragment.sexView.setText(sexLabels[position]);
            fragment.sexCode = CodeDictionary.sexCodes[position];
            break;
        default:
            break;
        }
    }
}
