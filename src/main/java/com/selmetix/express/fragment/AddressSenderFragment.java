/*
 * Lists saved sender addresses inside the address tab screen and opens an edit screen for a tapped
 * or new one. On each onResume, loadSenderList asks ExpressApi for address info with this fragment
 * as the ResultListener. onResult takes the sender list from the reply, stores it in addressList
 * and shows it through a new AddressAdapter. Row taps reach AddressSenderItemClickListener or,
 * from the adapter, onAddressItemClick, and both index addressList by position. openAddressDetail
 * stamps the Address with type "0" and pushes AddressEditFragment onto the activity's back stack
 * under the key "BUNDLE_ADDRESSVO".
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

public class AddressSenderFragment extends Fragment implements View.OnClickListener,AddressActionListener,ResultListener{
	
	protected THP2PApplication app;
	private LinearLayout addressLayout;
	private ScrollListView listView;
	List<Address> addressList;
	private SenderRecipientList addressData;
	/**
	 * Static and shared by all instances. AddressTabFragment sets it from initTabs, so the last
	 * tab screen set up receives selections.
	 */
	static OnSenderSelectedListener addressSelectListener;
	
	public static void setAddressSelectListener(
			OnSenderSelectedListener addressSelectListener) {
		AddressSenderFragment.addressSelectListener = addressSelectListener;
	}
	private boolean clickLocked = false;
	
	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View contentView = inflater.inflate(
					R.layout.fragment_address_sender_list, container, false);
	        initViews(contentView);
			return contentView;
		}

  /**
   * Adds nothing to the base onCreate; the views are built in onCreateView instead.
   */
  @Override
  	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
  }

    public void initViews(View view){
    	app = (THP2PApplication)THP2PApplication.getInstance();
    	addressLayout = (LinearLayout)view.findViewById(R.id.addSenderAddressLinearLayout);
    	addressLayout.setOnClickListener(this);
    	listView=(ScrollListView)view.findViewById(R.id.addressSenderListView);
    	listView.setOnItemClickListener(new AddressSenderItemClickListener(this));
    }
	
	@Override
	public void onAddressItemClick(int position) {
		// position must fall within addressList as received in the last non-empty reply, the same
		// list the adapter shows.
		Address addressvo = addressList.get(position);
	    openAddressDetail(addressvo);
	}

	@Override
	public void onResult(int requestCode, int status, Object data) {
		// Only an address-info reply with status 1 is used. Other codes or statuses, and a null or
		// empty sender list, leave the adapter already shown in place.
		if (requestCode == RequestLauncher.CODE_GET_ADDRESS_INFO) {
			if (status == 1) {
				addressData = (SenderRecipientList) data;
				if (addressData != null) {
					addressList = addressData.getSenderVoList();
					if(addressList != null && addressList.size() >0){
						showAddressList(addressList);
					}
				}
			}			
		}
	}
	
	@Override
	public void onClick(View v) {
		
		if (!clickLocked) {

			// Set and cleared within the same call, so only a nested onClick during
			// openAddressDetail is ignored.
			clickLocked = true;
			switch (v.getId()) {
			case R.id.addSenderAddressLinearLayout:
				Address addressvo = new Address();
			    openAddressDetail(addressvo);
			default:
				break;
			}
			clickLocked = false;
		}
	}
	
	/***
	 * 	打开详情界面
	 * @param addressVo
	 */
	void openAddressDetail(Address addressVo){	
	    // The activity's FragmentManager is used, so the edit fragment replaces the full
	    // main_container, tab screen included, and back returns here.
	    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
	    addressVo.setAddressType(String.valueOf(0)); //地址类型为寄件人地址
	    
	    Bundle bundle = new Bundle();
	    bundle.putSerializable("BUNDLE_ADDRESSVO", addressVo);
	    
	    AddressEditFragment fragment = new AddressEditFragment();
	    fragment.setArguments(bundle);
	    
	    transaction.replace(R.id.main_container,fragment,AddressEditFragment.class.getName());
	    transaction.addToBackStack(AddressEditFragment.class.getName());
	    transaction.commit();		
	}
	
	public void showAddressList(List<Address> addressList) {
		if (addressList != null) {
			// The adapter is rebuilt for each reply. The final argument is 0 here, where the
			// recipient list passes 1.
			final AddressAdapter adapter = new AddressAdapter(getActivity(), addressList, this,1,0);
		    listView.setAdapter(adapter);
		    adapter.setAddresses(addressList);
			adapter.notifyDataSetChanged();
        }
    }
	
	/**
	 * 加载地址列表
	 */
	public void loadSenderList(){
        AddressRequest request = new AddressRequest();
        request.setAddressType(String.valueOf(0)); //地址类型为寄件人地址
        ExpressApi api = new ExpressApi(getActivity(), this);
        api.getAddressInfo(request);      
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, which refetches the list after an edit screen is popped.
		loadSenderList();
	}

}
