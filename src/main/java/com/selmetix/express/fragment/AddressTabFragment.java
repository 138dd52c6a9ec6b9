/*
 * Hosts the sender and recipient address lists as two tabs of a FragmentTabHost on the child
 * fragment manager, placed in BaseMainFragment's content area. The arguments choose the opening
 * tab and a request-from type. That type is copied into the shared app.requestFromType, which the
 * item click listeners read to choose between returning a selection and opening the editor.
 * initTabs also installs static listeners on both list fragments; they pass each chosen address,
 * with the static addressType, to addressCallback.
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

public class AddressTabFragment extends BaseMainFragment implements View.OnClickListener, ResultListener {

    private LayoutInflater inflater;
    private FragmentTabHost tabHost;
    private boolean tabChanging = false;
    private Class[] fragmentClasses = { AddressSenderFragment.class, AddressRecipientFragment.class};
    private String[] tabTitles = { "寄件人信息","收件人信息"};
    /**
     * Static, so both select listeners report the value from the most recently created tab screen.
     */
    public static String addressType;
    private String requestFromType;
    /**
     * This must be set before an address is picked in selection mode, because the select listeners
     * call it without a null check.
     */
    AddressTypeCallback addressCallback;
    
    public void setAddressCallback(
			AddressTypeCallback addressCallback) {
		this.addressCallback = addressCallback;
	}

    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_address_tab, null);
		initTabs(contentView);
		setContentView(contentView);
		
		//tab切换
		Bundle bundle = getArguments();
		if(bundle != null){
			addressType = bundle.getString("addressType");
			requestFromType = bundle.getString("requestFromType");
			// addressType must be a decimal tab index: 0 for the sender tab and 1 for the
			// recipient tab, following the fragmentClasses order. A missing or non-numeric value
			// throws NumberFormatException.
			tabHost.setCurrentTab(Integer.valueOf(addressType));
			app.requestFromType = requestFromType;
		}
		
	}

	private void initTabs(View contentView) {
    	inflater = LayoutInflater.from(getActivity());
    	tabHost = (FragmentTabHost) contentView.findViewById(android.R.id.tabhost);
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
        int count = fragmentClasses.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabIndicator(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
        }
        
        // Static setters, so the latest tab screen receives selections from both lists.
        AddressSenderFragment.setAddressSelectListener(new SenderSelectListener(this));
        
        AddressRecipientFragment.setAddressSelectListener(new RecipientSelectListener(this));
    }

    private View createTabIndicator(int position) {
        View indicator = inflater.inflate(R.layout.tab_address_item_view, null);
        final TextView txtView = (TextView) indicator.findViewById(R.id.textview);
        txtView.setText(tabTitles[position]);
        return indicator;
    }
    
	@Override
	public void onClick(View v) {
	}
    
    @Override
    public void onResult(int requestCode, int status, Object data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        tabChanging = false;
        // Written again on resume so the shared app.requestFromType matches this screen's mode after
        // returning here. It becomes null when there were no arguments.
        app.requestFromType = requestFromType;
    }
}
