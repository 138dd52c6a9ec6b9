/*
 * Serves the prebuilt pages of NoviceHelpActivity to its ViewPager, using each page view itself as
 * the item key.
 */
package com.selmetix.express.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class NoviceHelpPagerAdapter extends PagerAdapter {
	final NoviceHelpActivity activity;

	NoviceHelpPagerAdapter(NoviceHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view as the key, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes only the view; the page stays in the list and is added again when the pager
		// returns to it.
		container.removeView(activity.pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = activity.pages.get(position);
		((ViewPager) container).addView(view);

		return view;
	}
}
