/*
 * Click listener that makes the owning UserInfoFragment open its birthday popup, anchored at the
 * tapped view.
 */
package com.selmetix.express.account;

import android.view.View;
import android.view.View.OnClickListener;

class AreaClickListener implements OnClickListener {
	
	final UserInfoFragment fragment;

    AreaClickListener(UserInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showBirthdayPopup(v);
    }
}
