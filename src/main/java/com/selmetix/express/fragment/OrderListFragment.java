/*
 * Shows a list of orders passed in its arguments under "orderList" and opens a detail screen when
 * a row is tapped. The list is read once in onActivityCreated and kept in orders, which
 * OrderItemClickListener indexes by position. No request is made, so onResult and onClick do
 * nothing.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.selmetix.express.R;
import com.selmetix.express.adapter.OrderManageAdapter;
import com.selmetix.express.adapter.OrderManageListener;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.b.OrderVo;
import com.selmetix.express.view.ScrollListView;

import java.util.List;

public class OrderListFragment extends BaseMainFragment implements View.OnClickListener,OrderManageListener,ResultListener {
    private ScrollListView listView;
    List<OrderVo> orders;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_list, null);
        setContentView(contentView);
        initListView(contentView);
        
        Bundle bundle = getArguments();
        if(bundle != null){
            // bundle.get returns the value as Object. The cast below checks only that it is a
            // List, so elements that are not OrderVo fail later when read.
            Object object = bundle.get("orderList");
            if(object != null){
				orders = (List<OrderVo>)object;
				showOrderList(orders);
        	}
        }

    }
    
    public void initListView(View view){
    	listView=(ScrollListView)view.findViewById(R.id.orderManageListView);
    	listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    void openOrderDetail(OrderVo item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ORDERVO_TO_ORDERDETAIL", item);

        Fragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        // add, not replace, keeps this list under the detail fragment in main_container; back
        // removes the detail and shows the list again.
        ft.add(R.id.main_container, fragment, OrderDetailFragment.class.getName());
        ft.addToBackStack(OrderDetailFragment.class.getName());
        ft.commit();
    }
    
    @Override
    public void onClick(View v) {
    }

	@Override
	public void onResult(int requestCode, int status, Object data) {
	}
	
	public void showOrderList(List<OrderVo> orders) {
		// A null list leaves the view without an adapter.
		if(orders != null){
			final OrderManageAdapter adapter = new OrderManageAdapter(getActivity(), orders, this);
			listView.setAdapter(adapter);
			adapter.setOrders(this.orders);
			adapter.notifyDataSetChanged();
		}
    }

    @Override
    public void onResume() {
        super.onResume();
	}
}
