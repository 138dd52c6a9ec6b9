/*
 * Handler that receives the birthday picked in the popup. A message with what 1 carries the date
 * text in obj, which is written into the fragment's birthday view.
 */
package com.selmetix.express.account;

import android.os.Handler;
import android.os.Message;

class AreaHandler extends Handler {
	final UserInfoFragment fragment;

    AreaHandler(UserInfoFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            String birthday = (String)msg.obj;
            fragment.birthdayView.setText(birthday);
            break;
        default:
            break;
        }
    }
}
