/*
 * Shows the tracking routes for one order number taken from the "orderNo" argument. The query
 * starts in onActivityCreated, and its answer comes back to onResult under CODE_QUERY_ORDER. A
 * "ROUTES" result fills the list. Any other search type hands the returned orders to a new
 * OrderListFragment on the back stack. A non-success result code empties the list, and with no
 * arguments no query is sent at all.
 */
package com.selmetix.express.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selmetix.express.R;
import com.selmetix.express.adapter.OrderRouteAdapter;
import com.selmetix.express.adapter.OrderRouteListener;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.a.OrderWayBillQuery;
import com.selmetix.express.f.b.OrderVo;
import com.selmetix.express.f.b.RouteVo;
import com.selmetix.express.f.b.SearchResult;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.view.ScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单跟踪列表
 */   
public class OrderRouteFragment extends BaseMainFragment implements View.OnClickListener, OrderRouteListener, ResultListener {

	/**
	 * Holds the route list from the most recent "ROUTES" answer.
	 */
	private List<RouteVo> routeList;
	private ListView routeListView;
	OrderRouteAdapter routeAdapter;
	
	boolean searching = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_route, null);
		setContentView(contentView);
		initView(contentView);
		Bundle bundle = getArguments();
		if(bundle != null){
			String orderNo = bundle.getString("orderNo");
            // getString returns null when the key is absent, and that null is passed to the query
            // unchanged.
            queryRoute(orderNo);
		}
	}

	public void initView(View contentView) {
		titleTextView.setText("跟踪订单");
		// The view is a ScrollListView but is only used through the ListView API.
		routeListView = (ScrollListView) contentView.findViewById(R.id.order_search_route_listView);
	}
	private void showRoutes(List<RouteVo> routes) {
		// A null or empty list hides the list view instead of showing an empty adapter.
		if(routes == null || routes.size() == 0){
			routeListView.setVisibility(View.GONE);
		} else {
			routeListView.setVisibility(View.VISIBLE);
			// A new adapter is built on every answer, so no rows from an earlier query remain.
			routeAdapter = new OrderRouteAdapter(getActivity(), routes, this);
			routeListView.setAdapter(routeAdapter);
			routeAdapter.setRoutes(routes);
			routeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Installs an empty adapter but leaves visibility as it was, so a list hidden by showRoutes
	 * stays hidden.
	 */
	private void clearRoutes() {
		List<RouteVo> routes = new ArrayList<RouteVo>();
		routeAdapter = new OrderRouteAdapter(getActivity(), routes, this);
		routeListView.setAdapter(routeAdapter);
		routeAdapter.setRoutes(routes);
		routeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResult(int requestCode, int resultCode, Object result) {
        if (requestCode == RequestLauncher.CODE_QUERY_ORDER) {
            // Any code other than 1 clears the list; a success with a null result leaves whatever
            // was shown.
            if (resultCode == 1) {
                if (result != null) {
                    SearchResult res = (SearchResult) result;
                    // Calling equals on the literal keeps a null search type from throwing; a null
                    // type falls into the order-list branch.
                    if ("ROUTES".equals(res.getSearchType())) {
                        routeList = res.getRouteList();
                        showRoutes(routeList);
                    } else {
                        List<OrderVo> orderList = res.getOrderList();
                        showOrderList(orderList);
                    }
                }
            }else{
				clearRoutes();
			}
        }
	}

    private void showOrderList(List<OrderVo> orderList) {
        Bundle orderBundle = new Bundle();
        // The cast needs the returned list's class to implement Serializable, or a
        // ClassCastException is thrown.
        orderBundle.putSerializable("orderList", (Serializable) orderList);

        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.setArguments(orderBundle);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, orderListFragment, OrderListFragment.class.getName());
        // The back-stack entry means Back returns to this route screen.
        transaction.addToBackStack(OrderListFragment.class.getName());
        transaction.commit();
    }

	@Override
	public void onClick(View v) {

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void queryRoute(String orderNo){
        OrderWayBillQuery orderQuery = new OrderWayBillQuery();
        orderQuery.setOrderNo(orderNo);
		// Passing this as the listener is what delivers the answer to onResult.
		new ExpressApi(getActivity(), this).queryOrder(orderQuery);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
