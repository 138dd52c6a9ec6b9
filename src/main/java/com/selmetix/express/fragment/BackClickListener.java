/*
 * Click handler for the shared back button; it pops the top entry of the fragment's
 * FragmentManager back stack.
 */
package com.selmetix.express.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final BaseMainFragment fragment;
	BackClickListener(final BaseMainFragment parent) {
        this.fragment = parent;
    }
	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
