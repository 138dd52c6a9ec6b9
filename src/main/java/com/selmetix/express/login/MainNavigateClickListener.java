package com.selmetix.express.login;

import android.content.Intent;
import android.view.View;

import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.activity.MainActivity;

class MainNavigateClickListener implements android.view.View.OnClickListener {
	final RegisterFragment registerFragment;

	MainNavigateClickListener( RegisterFragment fragment )
	{
		registerFragment = fragment;
	}
	 @Override
	    public void onClick(View view) {
            THP2PApplication application = (THP2PApplication) THP2PApplication.getInstance();
			DialogManager.dialog.dismiss();
			DialogManager.dialog = null;
			Intent intent = new Intent(registerFragment.getActivity(), MainActivity.class);
			registerFragment.startActivity(intent);
			registerFragment.getActivity().setResult(20867);
			registerFragment.getActivity().finish();
	    }
}
