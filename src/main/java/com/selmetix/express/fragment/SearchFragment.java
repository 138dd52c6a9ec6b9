/*
 * Looks up a waybill number and shows its result. The number comes from the arguments, from typed
 * input plus the search button, or from a barcode scan returned under request code 1001. Each path
 * ends in queryWaybill, which validates typed or scanned input and sends an OrderWayBillQuery. In
 * onResult, a "ROUTES" reply fills the route list in place, and any other search type opens
 * OrderListFragment with the orders. A failed query shows an empty list, and for a number taken
 * from the arguments it also leaves the screen.
 */
package com.selmetix.express.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selmetix.express.util.ValidatorUtil;
import com.selmetix.express.view.ScrollListView;
import com.selmetix.android.common.util.ToastUtil;
import com.zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchFragment extends BaseMainFragment implements OnClickListener,OrderRouteListener,ResultListener{
	
	private EditText waybillEditText; 
	private LinearLayout searchLayout;
	private ListView routeListView;
	private ImageView cameraImageView;
	
	/**
	 * Recreated for each result and bound to routeListView.
	 */
	OrderRouteAdapter adapter;
	/**
	 * The last route list received from a successful "ROUTES" reply.
	 */
	private List<RouteVo> routes;
	/**
	 * Makes onClick ignore a tap while another one is being handled. onResume also clears it.
	 */
	private boolean clicking = false;
	/**
	 * Set when the waybill number arrives in the arguments. It skips input validation and makes a
	 * failed query pop this screen, until the user searches or scans another number.
	 */
	boolean hasPresetWaybill = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.fragment_search_express, null);
		setContentView(view);

		initViews();
		// Any arguments bundle counts as a preset waybill, even when "wayBillNo" is absent.
		Bundle args = getArguments();
		if(args!=null){
			String wayBillNo = args.getString("wayBillNo");
			waybillEditText.setText(wayBillNo);
			hasPresetWaybill = true;
			queryWaybill();
		}
	}
	
	public void initViews(){
		titleTextView.setText("物流查询");
		// These views are looked up in the activity's hierarchy, not in the inflated view passed
		// to setContentView.
		cameraImageView = (ImageView) getActivity().findViewById(R.id.order_search_camera_imageview);
		waybillEditText = (EditText)getActivity().findViewById(R.id.order_search_editText);
		searchLayout = (LinearLayout) getActivity().findViewById(R.id.order_search_linerlayout);
		routeListView = (ScrollListView)getActivity().findViewById(R.id.order_search_route_listView);
		searchLayout.setOnClickListener(this);
		cameraImageView.setOnClickListener(this);
	}
	

	private void showRoutes(List<RouteVo> routeLists){
		// A null or empty list hides the list view instead of showing an empty adapter.
		if(routeLists!=null&&routeLists.size()!=0){
			routeListView.setVisibility(View.VISIBLE);
			adapter = new OrderRouteAdapter(getActivity(), routeLists,this);
			routeListView.setAdapter(adapter);
			adapter.setRoutes(routeLists);
			adapter.notifyDataSetChanged();
		}else{
			routeListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Binds an empty adapter, which clears routes from an earlier result. The list view keeps its
	 * current visibility.
	 */
	private void showEmptyRoutes(){
		List<RouteVo> routeLists = new ArrayList<RouteVo>();
		adapter = new OrderRouteAdapter(getActivity(), routeLists,this);
		routeListView.setAdapter(adapter);
		adapter.setRoutes(routeLists);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResult(int requestCode, int status, Object data) {
		if(requestCode==RequestLauncher.CODE_QUERY_ORDER){
			if(status==1){
				// A successful reply with null data leaves the screen unchanged.
				if(data!=null){
					SearchResult searchResult = (SearchResult)data;
					String searchType = searchResult.getSearchType();
					// Any search type other than "ROUTES", including null, is treated as an order
					// list.
					if("ROUTES".equals(searchType)){
						List<RouteVo> routeList = searchResult.getRouteList();
						routes = routeList;
						showRoutes(routes);
					}else{
						List<OrderVo> orders = searchResult.getOrderList();
						showOrders(orders);
					}
				}
			}else{
				showEmptyRoutes();
				if(hasPresetWaybill){
					getFragmentManager().popBackStack();
				}
			}
		}
	}
	
	private void showOrders(List<OrderVo> orderVoList) {
		Bundle bundle = new Bundle();
		// The list is cast to Serializable, so it must be a Serializable implementation.
		bundle.putSerializable("orderList", (Serializable)orderVoList);
		OrderListFragment fragment = new OrderListFragment();
		fragment.setArguments(bundle);
		// Replaces this screen in main_container and adds the change to the back stack, so Back
		// returns to the search.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.main_container, fragment, OrderListFragment.class.getName());
		ft.addToBackStack(OrderListFragment.class.getName());
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		if(clicking){
			return;
		}
		clicking = true;
		switch (v.getId()) {
		case R.id.order_search_camera_imageview:
			openCamera();
			break;
		case R.id.order_search_linerlayout:
			// A tap on the search area always validates the typed text.
			hasPresetWaybill = false;
			queryWaybill();
			break;

		default:
			break;
		}
		clicking = false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			if(data!=null){
				Bundle bundle = data.getExtras();
				// The scanner's text arrives under "result" and is then checked and searched like
				// typed input.
				String code = bundle.getString("result");
				waybillEditText.setText(code);
				hasPresetWaybill = false;
				queryWaybill();
			}
			break;

		default:
			break;
		}
	}

	private void openCamera(){
		Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
		startActivityForResult(scanIntent, 1001);
	}
	
	private void queryWaybill(){
		String code = waybillEditText.getText().toString();
		// Preset numbers skip both checks. Otherwise an empty number, then an invalid one, each
		// stop the query with a toast.
		if(!hasPresetWaybill){
			if(StringUtils.isEmpty(code)){
				ToastUtil.show(getActivity(), getString(R.string.check_waybillno_null));
				return;
			}
			if(!ValidatorUtil.isValidCode(code)){
				ToastUtil.show(getActivity(), getString(R.string.check_waybillno_illegal));
				return;
			}
		}
		OrderWayBillQuery query = new OrderWayBillQuery();
		query.setWayBillNo(code);
		new ExpressApi(getActivity(), this).queryOrder(query);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		clicking = false;
	}
}
