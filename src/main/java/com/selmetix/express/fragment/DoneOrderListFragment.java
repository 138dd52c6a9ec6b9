/*
 * Lists the orders from the done list of the business-orders reply and opens a detail screen for a
 * tapped one. onResume calls loadOrders, which sends the request with this fragment as listener.
 * onResult keeps the done list in orders, and showOrders builds an adapter on it.
 * DoneOrderItemClickListener then reads orders by row position. Detail and back navigation go
 * through the parent fragment's manager, so this fragment must be hosted as a child fragment.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.selmetix.express.R;
import com.selmetix.express.adapter.OrderManageAdapter;
import com.selmetix.express.adapter.OrderManageListener;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.a.ApiRequest;
import com.selmetix.express.f.b.OrderProgressResult;
import com.selmetix.express.f.b.OrderVo;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.view.ScrollListView;

import java.util.List;

public class DoneOrderListFragment extends Fragment implements OnClickListener,OrderManageListener,ResultListener{
	
	private ScrollListView listView;
	private OrderProgressResult orderListVo;
	/**
	 * Package-private so the item click listener can read it; stays null until a reply brings a
	 * non-empty done list.
	 */
	List<OrderVo> orders;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_order_list, container,false);
		initListView(root);
		return root;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	
	public void initListView(View contentView){	
		listView = (ScrollListView) contentView.findViewById(R.id.orderManageListView);
		listView.setOnItemClickListener(new DoneOrderItemClickListener(this));
	}
	
	public void openOrderDetail(OrderVo orderVo){
		Bundle mBundle = new Bundle();
		
		mBundle.putSerializable("ORDERVO_TO_ORDERDETAIL", orderVo);
		// True makes the detail screen set its sign-image row visible.
		mBundle.putBoolean("isSigned", true);
		OrderDetailFragment fragment = new OrderDetailFragment();
		fragment.setArguments(mBundle);
		// The parent's manager adds the detail to main_container on top of the list; add keeps the
		// list underneath, and back removes the detail again.
		FragmentManager fragmentManager = getParentFragment().getFragmentManager();
		FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
		
		mFragmentTransaction.add(R.id.main_container, fragment, "orderDetailFragment");
		mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.commit();
	}

	@Override
	public void onResult(int type, int code, Object obj) {
		if(type == RequestLauncher.CODE_GET_BIZ_ORDERS){
			// Only code 1 is handled; any other code leaves the shown list unchanged.
			if(code == 1){
				orderListVo= (OrderProgressResult)obj;
				if(orderListVo!=null){
					// The same reply holds both lists; only the done list is taken. A null or
					// empty list leaves the previous adapter and its orders in place.
					List<OrderVo> list = orderListVo.getDoneVoList();
					if(list!=null&&list.size()>0){
						orders = list;
						showOrders(orders);
					}
				}
			}
		}else if(type == RequestLauncher.TYPE_GO_BACK){
			goBack();
		}
		
	}
	
	public void goBack(){
		FragmentManager fragmentManager = getParentFragment().getFragmentManager();
		fragmentManager.popBackStack();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public void showOrders(List<OrderVo> orders){
		if(orders!=null){
			OrderManageAdapter adapter = new OrderManageAdapter(getActivity(), orders,this);
	    	listView.setAdapter(adapter);
	    	// The adapter ends up holding the field, not the argument; onResult passes the field,
	    	// so both are the same list.
	    	adapter.setOrders(this.orders);
	    	adapter.notifyDataSetChanged();
		}
	}
	
    /**
     * A new ExpressApi is made on each call, and its reply comes back through onResult.
     */
    private void loadOrders(){
    	ApiRequest request = new ApiRequest();
    	ExpressApi api = new ExpressApi(getActivity(), this);
    	api.getBizOrders(request);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		loadOrders();
	}
}
