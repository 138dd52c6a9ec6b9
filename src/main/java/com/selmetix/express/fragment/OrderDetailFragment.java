/*
 * Shows one order's details from the arguments a list fragment passes in, and from there opens the
 * route screen or the sign image. onActivityCreated builds the views and calls bindOrder, which
 * fills them and keeps the order and waybill numbers for the later steps. A tap on the route row
 * opens OrderRouteFragment at once. A tap on the sign row sends a sign-info query, and onResult
 * opens ShowImageFragment when the reply arrives. The clickLocked flag, shared by onClick and
 * onResult, lets only one of these run at a time.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.a.WayBillQuery;
import com.selmetix.express.f.b.ExpressInfo;
import com.selmetix.express.f.b.OrderVo;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.util.VersionUtil;

public class OrderDetailFragment extends BaseMainFragment implements OnClickListener,ResultListener {
	
	private TextView orderNoView;
	private TextView createTimeView;
	private TextView sendTimeView;
	private TextView receiveTimeView;
	private TextView senderNameView;
	private TextView senderPhoneView;
	private TextView senderAddressView;
	private TextView recipientNameView;
	private TextView recipientPhoneView;
	private TextView recipientAddressView;
	private TextView shipmentNameView;
	private TextView weightView;
	private TextView noteView;
	private TextView waybillNoView;
	private TextView postageView;
	private TextView insuranceView;
	private TextView otherFeeView;
	private TextView totalFeeView;
	
	private LinearLayout routeLayout;
	private LinearLayout signImageLayout;
	
	/**
	 * Set in bindOrder and read by the route and sign-query paths; stays null if no arguments were
	 * given.
	 */
	private String orderNo;
	private String waybillNo;
	
	/**
	 * True blocks further taps on both rows.
	 */
	private boolean clickLocked = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Inflated without a parent and passed to the base class's setContentView rather than
		// returned from onCreateView.
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_detail, null);
		initViews(root);
		setContentView(root);
		
		Bundle mBundle = getArguments();
		if(mBundle!=null){
			// bindOrder needs a non-null order, so the arguments must carry one under this key.
			OrderVo order = (OrderVo)mBundle.get("ORDERVO_TO_ORDERDETAIL");
			bindOrder(order);
			
			// getBoolean gives false when the key is missing, so the sign-image row is made
			// visible only by an explicit true, which the done list sends.
			Boolean isSigned = mBundle.getBoolean("isSigned");
			if(isSigned){
				signImageLayout.setVisibility(View.VISIBLE);
			}
		}
	}	
	
	/**
	 * Both rows send their taps to onClick, which tells them apart by view id.
	 */
	public void initViews(View contentView){
	    routeLayout = (LinearLayout)contentView.findViewById(R.id.searchOrderRouteLinearLayout);
	    signImageLayout = (LinearLayout)contentView.findViewById(R.id.viewExpressSignImgLinearLayout);
		orderNoView = (TextView)contentView.findViewById(R.id.orderManageOdernoTextView);
		createTimeView = (TextView)contentView.findViewById(R.id.creatTimeTextView);
		sendTimeView = (TextView)contentView.findViewById(R.id.sendTimeTextView);
		receiveTimeView = (TextView)contentView.findViewById(R.id.receiveTimeTextView);
		senderNameView = (TextView)contentView.findViewById(R.id.senderNameTextView);
		senderPhoneView = (TextView)contentView.findViewById(R.id.senderPhoneTextView);
		senderAddressView = (TextView)contentView.findViewById(R.id.senderAddressTextView);
		recipientNameView = (TextView)contentView.findViewById(R.id.recipientNameTextView);
		recipientPhoneView = (TextView)contentView.findViewById(R.id.recipientPhoneTextView);
		recipientAddressView = (TextView)contentView.findViewById(R.id.recipientAddressTextView);
		shipmentNameView = (TextView)contentView.findViewById(R.id.shipmentNameTextView);
		weightView = (TextView)contentView.findViewById(R.id.shipmentWeightTextView);
		noteView = (TextView)contentView.findViewById(R.id.noteTextView);
		waybillNoView = (TextView)contentView.findViewById(R.id.waybillnoTextView);
		postageView = (TextView)contentView.findViewById(R.id.expressPostageTextView);
		insuranceView = (TextView)contentView.findViewById(R.id.insuranceChargeTextView);
		otherFeeView = (TextView)contentView.findViewById(R.id.otherFeeTextView);
		totalFeeView = (TextView)contentView.findViewById(R.id.totalFeeTextView);
		
		routeLayout.setOnClickListener(this);
		signImageLayout.setOnClickListener(this);
	}
	
	/**
	 * Each address is built by appending four parts in order with no separator, each passed
	 * through VersionUtil.nullToEmpty first.
	 */
	public void bindOrder(OrderVo order){
		String senderAddr= new StringBuilder()
							.append(VersionUtil.nullToEmpty(order.getSenderProvince()))
							.append(VersionUtil.nullToEmpty(order.getSenderCity()))
							.append(VersionUtil.nullToEmpty(order.getSenderCountry()))
							.append(VersionUtil.nullToEmpty(order.getSenderAdress())).toString();
		
		String recipientAddr = new StringBuilder()
								.append(VersionUtil.nullToEmpty(order.getRecipientProvince()))
								.append(VersionUtil.nullToEmpty(order.getRecipientCity()))
								.append(VersionUtil.nullToEmpty(order.getRecipientCountry()))
								.append(VersionUtil.nullToEmpty(order.getRecipientAdress())).toString();
		
		orderNo = order.getOrderNo();
		waybillNo = order.getWaybillNo();
		
		orderNoView.setText(orderNo);
		createTimeView.setText(order.getCreateDate());
		sendTimeView.setText(VersionUtil.nullToEmpty(order.getTakeTime()));
		receiveTimeView.setText(VersionUtil.nullToEmpty(order.getDispatchTime()));
		senderNameView.setText(order.getSenderName());
		senderPhoneView.setText(order.getSenderPhone());
		senderAddressView.setText(senderAddr);
		recipientNameView.setText(order.getRecipientName());
		recipientPhoneView.setText(order.getRecipientPhone());
		recipientAddressView.setText(recipientAddr);
		shipmentNameView.setText(order.getShipmentName());
		
		// A null weight leaves only the unit text; a weight of 2.5 shows as 2.5 followed by the
		// unit string.
		String weight = "";
		if(order.getShipmentWeight()!=null)
			weight = String.valueOf(order.getShipmentWeight());
		weightView.setText(new StringBuilder().append(weight).append(getText(R.string.weightUnit)));
		noteView.setText(order.getNote());
		waybillNoView.setText(waybillNo);
		postageView.setText(order.getPostage());
		insuranceView.setText(order.getInsuranceCharge());
		otherFeeView.setText(order.getOtherFee());
		totalFeeView.setText(order.getTotalCharge());
	}

	@Override
	public void onResult(int type, int code, Object obj) {
		// The lock is released for every sign-info reply, whatever its code, so a failed query
		// still lets taps through again.
		if(type == RequestLauncher.CODE_QUERY_SIGN_INFO){
			clickLocked = false;
		}
		// Only a code-1 reply with a non-null result opens the image screen.
		if(type == RequestLauncher.CODE_QUERY_SIGN_INFO && code == 1){
			ExpressInfo express = (ExpressInfo) obj;
			if(express!=null){
				showSignImage(express.getExpressSignImgUrl());
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The flag is cleared at the end of this call, or for the sign query when its reply
		// arrives through onResult.
		if(!clickLocked){
			clickLocked = true;
			switch(view.getId()){
			// Returns without releasing the lock, which onResult releases once the sign-info reply
			// arrives.
			case R.id.viewExpressSignImgLinearLayout:
				loadSignImage();
				return;
			case R.id.searchOrderRouteLinearLayout:
				// Opening the route needs no request, so the lock is released right after.
				openOrderRoute();
				break;
			default:
				break;
			}
			clickLocked = false;
		}
	}
	
	/**
	 * Queries by the waybill number kept in bindOrder; the reply is expected back in onResult with
	 * type CODE_QUERY_SIGN_INFO.
	 */
	private void loadSignImage(){
		WayBillQuery query = new WayBillQuery();
		query.setWayBillNo(waybillNo);
		ExpressApi api = new ExpressApi(getActivity(),this);
		api.querySignInfo(query);
	}
	
	private void showSignImage(String url){
		// The URL goes under imgUri. Unlike the list fragments, this uses the activity's manager
		// and replaces the content of main_container, so back returns to this screen with the pop
		// animations given.
		Bundle mBundle = new Bundle();
		mBundle.putString("imgUri",url);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
		ShowImageFragment fragment = new ShowImageFragment();
		fragment.setArguments(mBundle);
		
		mFragmentTransaction.setCustomAnimations(R.anim.fragment_enter_anim, R.anim.fragment_exit_anim,R.anim.fragment_pop_enter_anim, R.anim.fragment_pop_exit_anim);
		mFragmentTransaction.replace(R.id.main_container, fragment, ShowImageFragment.class.getName());
		mFragmentTransaction.addToBackStack(ShowImageFragment.class.getName());
		mFragmentTransaction.commit();
	}
	
	private void openOrderRoute(){
		Bundle mBundle = new Bundle();
		// OrderRouteFragment gets both numbers under these keys; the transaction mirrors
		// showSignImage, replacing main_container and adding a named back-stack entry.
		mBundle.putString("orderNo", orderNo);
		mBundle.putString("wayBillNo", waybillNo);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
		OrderRouteFragment fragment = new OrderRouteFragment();
		fragment.setArguments(mBundle);
		
		mFragmentTransaction.setCustomAnimations(R.anim.fragment_enter_anim, R.anim.fragment_exit_anim,R.anim.fragment_pop_enter_anim, R.anim.fragment_pop_exit_anim);
		mFragmentTransaction.replace(R.id.main_container, fragment, OrderRouteFragment.class.getName());
		mFragmentTransaction.addToBackStack(OrderRouteFragment.class.getName());
		mFragmentTransaction.commit();
	}

}
