/*
 * Shows sender and recipient fragments as two tabs in a FragmentTabHost. onCreate sets the layout
 * and then builds the tabs. Each tab comes from the same index of two parallel arrays: one holds
 * the fragment class, the other the title, which serves as both the tab tag and the indicator
 * text.
 */
package com.selmetix.express.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.fragment.AddressRecipientFragment;
import com.selmetix.express.fragment.AddressSenderFragment;
import com.selmetix.widget.FragmentTabHost;

/**
 * 寄件人、收件人信息选项卡界面
 */
public class AddressSelectActivity extends BaseFragmentActivity
{

	private LayoutInflater inflater;
	
	private FragmentTabHost tabHost;
	
	/**
	 * Parallel to tabTitles: index i in both arrays describes one tab, so the two arrays must keep
	 * the same length and order.
	 */
	private Class[] tabClasses = new Class[] { AddressSenderFragment.class, AddressRecipientFragment.class };
	
	private String[] tabTitles = new String[] { "寄件人信息", "收件人信息" };
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_address_tab);
		initTabs();
	}
	
	private void initTabs()
	{
		inflater = LayoutInflater.from(this);
		
		// setup runs before any addTab call, handing the host the fragment manager and the
		// realtabcontent container that the tab fragments are placed in.
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// The loop is bounded by tabClasses, so a shorter tabTitles array would throw at
		// tabTitles[i].
		for (int i = 0, len = tabClasses.length; i < len; i++)
		{
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
					.setIndicator(createTabIndicator(i));
			tabHost.addTab(tabSpec, tabClasses[i], null);
		}
	}
	
	private View createTabIndicator(int position)
	{
		// Relies on inflater, which initTabs sets before the loop calls this method.
		View view = inflater.inflate(R.layout.tab_address_item_view, null);
		TextView title = (TextView) view.findViewById(R.id.textview);
		title.setText(tabTitles[position]);
		return view;
	}


	@Override
	public void onSessionExpired() {
		
	}
    
}
