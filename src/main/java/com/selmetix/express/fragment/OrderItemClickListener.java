/*
 * Opens the detail screen for the tapped row of OrderListFragment's order list.
 */
package com.selmetix.express.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selmetix.express.f.b.OrderVo;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderListFragment fragment;
	OrderItemClickListener(final OrderListFragment parent) {
        this.fragment = parent;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		 // position indexes fragment.orders, which must be the list the adapter shows.
		 OrderVo vo = fragment.orders.get(position);
		 fragment.openOrderDetail(vo);
		
	}
}
