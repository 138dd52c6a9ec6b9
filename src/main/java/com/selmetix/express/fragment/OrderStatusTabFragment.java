/*
 * Hosts two child tabs in a FragmentTabHost, one listing orders not yet signed for and one listing
 * signed orders. The tab classes and their titles are matched by index across two arrays. The
 * "orderStatus" argument is parsed as the index of the tab to open first. That argument is also
 * kept in a static field. Clicks and request results are ignored.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.api.ResultListener;

/**
 * 订单状态TAB页，按状态区分，用户点击相应订单状态时，进入订单状态 
 */
public class OrderStatusTabFragment extends BaseMainFragment implements View.OnClickListener, ResultListener {

	/**
	 * Parallel to tabTitles by index; initTabs loops over this array's length, so tabTitles must
	 * be at least as long.
	 */
	private Class[] tabFragments = { GoingOrderListFragment.class,DoneOrderListFragment.class };
	private String[] tabTitles = new String[] { "未签收","已签收" };
    /**
     * Static, so it is shared by every instance and keeps the last status passed in after this
     * fragment is gone.
     */
    public static String orderStatus;
    
	private FragmentTabHost tabHost;
	private LayoutInflater inflater;
	private boolean clickLocked = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_address_tab, null);
		// Tabs must exist before setCurrentTab is called below, so initTabs runs first.
		initTabs(contentView);
		setContentView(contentView);
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			orderStatus = bundle.getString("orderStatus");
			// The status must be a decimal string, e.g. "1" opens the signed tab; a null or
			// non-numeric value makes Integer.valueOf throw NumberFormatException.
			tabHost.setCurrentTab(Integer.valueOf(orderStatus));
		}
		titleTextView.setText(getString(R.string.title_uc_order));
	}


	private void initTabs(View contentView) {
		inflater = LayoutInflater.from(getActivity());
		tabHost = (FragmentTabHost) contentView.findViewById(android.R.id.tabhost);
		// The child fragment manager nests the tab fragments inside this fragment, showing them in
		// realtabcontent.
		tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
		
		int size = tabFragments.length;
		for (int i = 0; i < size; i++) {
			// Each tab's tag is its title string, and its indicator is built from the same index.
			TabHost.TabSpec spec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabIndicator(i));
			tabHost.addTab(spec, tabFragments[i], null);
		}
	}

	private View createTabIndicator(int position) {
		View view = inflater.inflate(R.layout.tab_address_item_view, null);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabTitles[position]);
		return view;
	}


	@Override
	public void onResult(int requestCode, int resultCode, Object result) {
	}

	@Override
	public void onClick(View v) {
	}
	@Override
	public void onResume() {
		super.onResume();
        clickLocked = false;
	}
}
