/*
 * Shows or hides the check mark on a tapped trip row, based on the adapter's checked-state map.
 * The map's keys are row positions written as strings. A row whose entry is missing or false gets
 * false stored and its mark hidden. Only a stored true shows the mark.
 */
package com.selmetix.express.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selmetix.express.R;

import java.util.HashMap;

class CheciItemClickListener implements AdapterView.OnItemClickListener {
	final CheciSearchFragment checiFragment;
	
	CheciItemClickListener(CheciSearchFragment checiFragment) {
		this.checiFragment = checiFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		HashMap<String, Boolean> checkedStates = checiFragment.checiAdapter.getCheckedStates();
		boolean checked = false;
		if (checkedStates.get(String.valueOf(position)) != null
				&& checkedStates.get(String.valueOf(position))) {
			checked = true;
		} else {
			checkedStates.put(String.valueOf(position), false);
		}
		if (checked) {
			view.findViewById(R.id.checiChoosedImageView).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.checiChoosedImageView).setVisibility(View.GONE);
		}
	}
}
