/*
 * Lists the user's saved recipient addresses inside the address tab screen and opens an edit
 * screen for a tapped or new address. Each onResume sends an address-info request through
 * ExpressApi with this fragment as the ResultListener. onResult copies the recipient list from the
 * reply into addressList and builds a fresh AddressAdapter over it. Row taps reach
 * AddressRecipientItemClickListener or, from the adapter, onAddressItemClick, and both index
 * addressList by position. openAddressDetail marks the Address with type "1" and pushes
 * AddressEditFragment onto the activity's back stack under the key "BUNDLE_ADDRESSVO".
 */
package com.selmetix.express.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.adapter.AddressActionListener;
import com.selmetix.express.adapter.AddressAdapter;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.a.AddressRequest;
import com.selmetix.express.f.b.Address;
import com.selmetix.express.f.b.SenderRecipientList;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.view.ScrollListView;

import java.util.List;

public class AddressRecipientFragment extends Fragment implements View.OnClickListener, AddressActionListener,ResultListener{

	protected THP2PApplication app;
	private LinearLayout addressLayout;
	private ScrollListView listView;
	List<Address> addressList;
	private SenderRecipientList addressData;
	/**
	 * Static, so one listener serves every instance. AddressTabFragment installs it during its tab
	 * setup, and the most recent call wins.
	 */
	static OnAddressSelectedListener addressSelectListener;
	
	public static void setAddressSelectListener(
			OnAddressSelectedListener addressSelectListener) {
		AddressRecipientFragment.addressSelectListener = addressSelectListener;
	}
	private boolean clickLocked = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.fragment_address_recipient_list, container, false);
        initViews(contentView);
		return contentView;
	}
	
    public void initViews(View view){
    	app = (THP2PApplication)THP2PApplication.getInstance();
    	addressLayout = (LinearLayout)view.findViewById(R.id.addRecipientAddressLinearLayout);
    	addressLayout.setOnClickListener(this);
    	listView=(ScrollListView)view.findViewById(R.id.addressRecipientListView);
    	listView.setOnItemClickListener(new AddressRecipientItemClickListener(this));
    }

	@Override
	public void onAddressItemClick(int position) {
        // position indexes addressList from the last non-empty reply, which is the list the
        // current adapter was built on.
        Address vo = addressList.get(position);
        openAddressDetail(vo);
	}

	@Override
	public void onResult(int requestCode, int status, Object data) {
		// Only an address-info reply with status 1 is used. Other codes or statuses, and a null or
		// empty recipient list, leave the adapter already shown in place.
		if (requestCode == RequestLauncher.CODE_GET_ADDRESS_INFO) {
			if (status == 1) {
				if (status == 1) {
					addressData = (SenderRecipientList) data;
					if (addressData != null) {
						addressList = addressData.getRecipientVoList();
						if(addressList != null && addressList.size() >0){
							showAddressList(addressList);
						}
					}
				}
			}			
		}
	}
	
	private void showAddressList(List<Address> addressList) {
		if (addressList != null) {
			// A new adapter is made for every reply. Its last constructor argument is 1 here,
			// where the sender list passes 0.
			final AddressAdapter adapter = new AddressAdapter(getActivity(), addressList, this,1,1);
		    listView.setAdapter(adapter);
		    adapter.setAddresses(addressList);
			adapter.notifyDataSetChanged();
        }
    }
	
	private void loadRecipientList(){
        AddressRequest request = new AddressRequest();
        request.setAddressType(String.valueOf(0));
        ExpressApi api = new ExpressApi(getActivity(), this);
        api.getAddressInfo(request);        
	}

	@Override
	public void onClick(View v) {

		if (!clickLocked) {

			// The flag is raised and cleared within this one call, so it only blocks a nested
			// onClick while openAddressDetail runs.
			clickLocked = true;
			switch (v.getId()) {
			case R.id.addRecipientAddressLinearLayout:
				Address addressVo = new Address();
			    openAddressDetail(addressVo);
			default:
				break;
			}

			clickLocked = false;
		}
	
	}

	void openAddressDetail(Address addressVo){	
		
	    // This uses the activity's manager, not the tab host's child manager, so the edit screen
	    // replaces the whole main_container and back returns to the tab screen.
	    FragmentTransaction transaction =  getActivity().getSupportFragmentManager().beginTransaction();    
	    addressVo.setAddressType(String.valueOf(1));  //地址类型为收件人地址
	    
	    Bundle bundle = new Bundle();
	    bundle.putSerializable("BUNDLE_ADDRESSVO", addressVo);
	    
	    AddressEditFragment fragment = new AddressEditFragment();
	    fragment.setArguments(bundle);
	    
	    transaction.replace(R.id.main_container,fragment,AddressEditFragment.class.getName());
	    transaction.addToBackStack(AddressEditFragment.class.getName());
	    transaction.commit();	
	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after returning from AddressEditFragment.
		loadRecipientList();
	}

}
