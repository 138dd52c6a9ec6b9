/*
 * Opens the detail of a tapped going order: the row position indexes the fragment's orders list,
 * which is the same list its adapter was built from.
 */
package com.selmetix.express.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selmetix.express.f.b.OrderVo;

class GoingOrderItemClickListener implements AdapterView.OnItemClickListener{

	final GoingOrderListFragment fragment;
	
	GoingOrderItemClickListener(final GoingOrderListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderVo order = fragment.orders.get(position);
		fragment.openOrderDetail(order);
	}

}
