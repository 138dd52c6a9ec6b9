/*
 * Collects an order for a chosen train trip and submits it. The trip arrives in the arguments or,
 * after re-picking, through CheciSelectListener. The sender and recipient arrive through
 * AddressSelectListener or a default-address reply, and both paths go into applyAddress. The
 * delivery type comes from a wheel popup whose static handler writes back orderType. Input saved
 * in PreferenceCache pre-fills the form. On submit, buildOrderRequest gathers the view texts and
 * stored fields and validateRequest checks them. ExpressApi then places the order, and a
 * successful reply replaces this screen with OrderSuccessFragment.
 */
package com.selmetix.express.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmetix.arealink.activity.AreaLinkMainActivity;
import com.selmetix.android.common.util.ToastUtil;
import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.CodeDictionary;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.f.a.OrderRequest;
import com.selmetix.express.f.b.Address;
import com.selmetix.express.f.b.OrderVo;
import com.selmetix.express.f.b.ShipmentParties;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.util.VersionUtil;
import com.selmetix.widget.WheelSelectPopup;

import org.apache.commons.lang3.StringUtils;

public class OrderWithCheciFragment extends BaseMainFragment implements View.OnClickListener, ResultListener {
	/**
	 * Set and cleared within a single onClick, and also reset in onResume.
	 */
	private boolean clicking = false;
	
	private TextView senderNameText;
	private TextView senderPhoneText;
	private TextView senderAddressText;
	
	private TextView recipientNameText;
	private TextView recipientPhoneText;
	private TextView recipientAddressText;
	
	private View senderPart;
	private View recipientPart;
	
	private EditText shipmentNameEdit;
	private EditText shipmentWeightEdit;
	private EditText noteEdit;
	
	private TextView senderSelectText;
	private TextView recipientSelectText;
	
	TextView deliveryTypeText;
	
	TextView fromStationText;
	TextView toStationText;
	TextView setoutTimeText;
	TextView checiNameText;
	
	/**
	 * Become true only through a cached non-empty name or through applyAddress. validateRequest
	 * requires both.
	 */
	private boolean senderFilled = false;
	private boolean recipientFilled = false;
	
	/**
	 * Sent separately from the joined address text in buildOrderRequest. Cached input or
	 * applyAddress can overwrite them with null.
	 */
	private String senderProvince = "";
	private String senderCity = "";
	private String senderCountry = "";
	
	private String recipientProvince = "";
	private String recipientCity = "";
	private String recipientCountry = "";
	
	private Button placeOrderButton;
	private RelativeLayout checiLayout;
	
	private WheelSelectPopup orderTypePopup;
	
	/**
	 * Delivery type code, paired by index with the label in deliveryTypeText. It starts as
	 * timeLimitCodes[0] in initViews.
	 */
	String orderType;
	/**
	 * Taken from the arguments or from CheciSelectListener, and sent as the order's trip id.
	 */
	String checiId;
	
	private OrderVo orderDetail;
	private ShipmentParties orderParties;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.fragment_order_with_checi, null);
		this.setContentView(view);
		// initViews must run first. It finds the views initData writes to and sets the default
		// orderType, which a cached type then overrides.
		this.initViews(view);
		this.initData(bundle);
	}
	
	/**
	 * Dereferences the bundle, so this fragment must be created with arguments, as
	 * confirmSelection does.
	 */
	public void initData(Bundle bundle) {
		String checiName = bundle.getString("checiName");
		checiId = bundle.getString("checiId");
		String fromStationName = bundle.getString("fromStationName");
		String toStationName = bundle.getString("toStationName");
		String setoutTime = bundle.getString("setoutTime");
		
		fromStationText.setText(fromStationName);
		toStationText.setText(toStationName);
		setoutTimeText.setText(setoutTime);
		checiNameText.setText(checiName);
		
		// 从缓存对象，初始化默认值
		OrderRequest cache = PreferenceCache.getPlaceOrderInput(getActivity());
		// Without cached input, the form keeps the defaults from initViews: both parties unfilled
		// and the first delivery type.
		if (cache != null) {
			shipmentNameEdit.setText(cache.getShipmentName());
			if (cache.getShipmentWeight() != null) {
				shipmentWeightEdit.setText(String.valueOf(cache.getShipmentWeight()));
			}
			
			senderProvince = cache.getSenderProvince();
			senderCity = cache.getSenderCity();
			senderCountry = cache.getSenderCountry();
			
			recipientProvince = cache.getRecipientProvince();
			recipientCity = cache.getRecipientCity();
			recipientCountry = cache.getRecipientCountry();
			
			String orderType = cache.getOrderType();
			if (StringUtils.isNotEmpty(orderType)) {
				this.orderType = orderType;
				// timeLimitIdNames maps a code back to its label, keeping the text in step with
				// the restored orderType.
				deliveryTypeText.setText(CodeDictionary.timeLimitIdNames.get(orderType));
			}
			
			// Parts are joined with no separator: province, city, country, then the street
			// address.
			String senderAddr = VersionUtil.nullToEmpty(senderProvince)
					+ VersionUtil.nullToEmpty(senderCity)
					+ VersionUtil.nullToEmpty(senderCountry)
					+ VersionUtil.nullToEmpty(cache.getSenderAdress());
			
			this.senderNameText.setText(cache.getSenderName());
			senderPhoneText.setText(cache.getSenderPhone());
			senderAddressText.setText(senderAddr);
			
			String recipientAddr = VersionUtil.nullToEmpty(recipientProvince)
					+ VersionUtil.nullToEmpty(recipientCity)
					+ VersionUtil.nullToEmpty(recipientCountry)
					+ VersionUtil.nullToEmpty(cache.getRecipientAdress());
			recipientAddressText.setText(recipientAddr);
			this.recipientNameText.setText(cache.getRecipientName());
			recipientPhoneText.setText(cache.getRecipientPhone());
			
			// A party counts as filled only when its cached name is non-empty. Otherwise the
			// select prompt stays and validation will refuse the order.
			if (StringUtils.isNotEmpty(cache.getSenderName())) {
				senderSelectText.setVisibility(View.GONE);
				
				senderPart.setVisibility(View.VISIBLE);
				senderFilled = true;
			}
			
			if (StringUtils.isNotEmpty(cache.getRecipientName())) {
				recipientSelectText.setVisibility(View.GONE);
				
				recipientPart.setVisibility(View.VISIBLE);
				recipientFilled = true;
			}
		}
	}
	
	public void initViews(View view) {
		this.titleTextView.setText("下单");
		
		app = (THP2PApplication) THP2PApplication.getInstance();
		
		senderPart = view.findViewById(R.id.addressSenderPart);
		recipientPart = view.findViewById(R.id.addressRecipientPart);
		
		senderSelectText = (TextView) view.findViewById(R.id.addressSelectSenderTextView);
		recipientSelectText = (TextView) view.findViewById(R.id.addressSelectRecipientTextView);
		
		shipmentNameEdit = (EditText) view.findViewById(R.id.shipmentName);
		shipmentWeightEdit = (EditText) view.findViewById(R.id.shipmentWeight);

		// 寄件人
		senderNameText = (TextView) view.findViewById(R.id.senderNameTextView);
		senderPhoneText = (TextView) view.findViewById(R.id.senderPhoneTextView);
		senderAddressText = (TextView) view.findViewById(R.id.senderAddressTextView);

		// 收件人
		recipientNameText = (TextView) view.findViewById(R.id.recipientNameTextView);
		recipientPhoneText = (TextView) view.findViewById(R.id.recipientPhoneTextView);
		recipientAddressText = (TextView) view.findViewById(R.id.recipientAddressTextView);

		noteEdit = (EditText) view.findViewById(R.id.note);
		deliveryTypeText = (TextView) view.findViewById(R.id.deliveryTypeTextView);
		
		placeOrderButton = (Button) view.findViewById(R.id.placeOrderBtn);
		
		checiLayout = (RelativeLayout) view.findViewById(R.id.checiRelativeLayout);
		fromStationText = (TextView) view.findViewById(R.id.fromStationNameTextView);
		toStationText = (TextView) view.findViewById(R.id.toStationNameTextView);
		setoutTimeText = (TextView) view.findViewById(R.id.setoutTimeTextView);
		checiNameText = (TextView) view.findViewById(R.id.checiIdTextView);

		// Decimal keypad for the weight. buildOrderRequest parses it with Double.valueOf, and an
		// empty text leaves the weight unset.
		shipmentWeightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		placeOrderButton.setOnClickListener(this);

		// Both the prompt and the filled-in part open the same selector, so an address can be
		// replaced after it is set.
		senderPart.setVisibility(View.GONE);
		senderSelectText.setVisibility(View.VISIBLE);
		senderSelectText.setOnClickListener(this);
		senderPart.setOnClickListener(this);
		
		recipientPart.setVisibility(View.GONE);
		recipientSelectText.setVisibility(View.VISIBLE);
		recipientPart.setOnClickListener(this);
		recipientSelectText.setOnClickListener(this);
		
		deliveryTypeText.setOnClickListener(new DeliveryTypeClickListener(this));
		// timeLimitLabels and timeLimitCodes are parallel arrays. Index 0 is the default, and
		// DeliveryTypeHandler keeps label and code in step by index.
		deliveryTypeText.setText(CodeDictionary.timeLimitLabels[0]);
		orderType = CodeDictionary.timeLimitCodes[0];
		
		checiLayout.setOnClickListener(this);
	}
	
	@Override
	public void onResult(int what, int status, Object object) {
		// Status 1 is the only case handled. The reply object is cast to OrderVo and passed on
		// under the key "orderNo".
		if(what == RequestLauncher.CODE_PLACE_ORDER) {
			if (status == 1) {
				orderDetail = (OrderVo) object;
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderNo", orderDetail);
				OrderSuccessFragment successFragment = new OrderSuccessFragment();
				successFragment.setArguments(bundle);
				transaction.replace(R.id.main_container, successFragment, OrderSuccessFragment.class.getName());
				transaction.addToBackStack(OrderSuccessFragment.class.getName());
				transaction.commit();
			}
		}else if (what == RequestLauncher.CODE_GET_DEFAULT_ADDRESS_INFO) {
			if (status == 1) {
				orderParties = (ShipmentParties) object;
				if (orderParties != null) {
					orderParties = (ShipmentParties) object;
					if (orderParties != null) {
						Address sender = orderParties.getSender();
						if (sender != null) {
							applyAddress(0, sender);
						}
						
						Address recipient = orderParties.getRecipient();
						if (recipient != null) {
							applyAddress(1, recipient);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		if(clicking){
			return;
		}
		this.clicking = true;
		
		switch (view.getId()) {
			case R.id.placeOrderBtn:
				submitOrder();
				break;
			case R.id.addressRecipientPart:
				showAddressSelector(1);
				break;
			case R.id.addressSenderPart:
				showAddressSelector(0);
				break;
			case R.id.addressSelectSenderTextView:
				showAddressSelector(0);
				break;
			case R.id.addressSelectRecipientTextView:
				showAddressSelector(1);
				break;
			case R.id.checiRelativeLayout:
				openCheciSelector();
				break;
			// Opens the area picker with request code 1000.
			case R.id.recipientProvince:
				openAreaSelector("recipient");
				break;
			default:
				break;
		}
		
		this.clicking = false;
	}
	
	/**
	 * Type 0 is the sender and 1 the recipient, passed as a string. The form is hidden rather than
	 * replaced, so typed fields survive until the back stack returns to it.
	 */
	private void showAddressSelector(int type) {
		AddressTabFragment fragment = new AddressTabFragment();
		fragment.setAddressCallback(new AddressSelectListener(this));
		Bundle bundle = new Bundle();
		bundle.putString("addressType", String.valueOf(type));
		bundle.putString("requestFromType", "0");
		fragment.setArguments(bundle);
		
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.hide(this);
		transaction.add(R.id.main_container, fragment, AddressTabFragment.class.getName());
		transaction.addToBackStack(AddressTabFragment.class.getName());
		transaction.commit();
	}
	
	/**
	 * Any type other than 0 is treated as the recipient. For example, a callback type of "1"
	 * parses to 1 and fills the recipient side.
	 */
	void applyAddress(int type, Address address) {
		String addressText = VersionUtil.nullToEmpty(address.getProvince())
				+ VersionUtil.nullToEmpty(address.getCity())
				+ VersionUtil.nullToEmpty(address.getCountry())
				+ VersionUtil.nullToEmpty(address.getAddress());
		
		if (type == 0) {
			this.senderPart.setVisibility(View.VISIBLE);
			this.senderSelectText.setVisibility(View.GONE);
			this.senderNameText.setText(address.getName());
			senderAddressText.setText(addressText);
			senderPhoneText.setText(address.getPhone());
			// The separate parts are kept for buildOrderRequest. The shown text holds them only
			// joined.
			senderProvince = address.getProvince();
			this.senderCity = address.getCity();
			this.senderCountry = address.getCountry();
			this.senderFilled = true;
		} else {
			recipientAddressText.setText(addressText);
			recipientPart.setVisibility(View.VISIBLE);
			recipientSelectText.setVisibility(View.GONE);
			recipientNameText.setText(address.getName());
			recipientPhoneText.setText(address.getPhone());
			recipientProvince = address.getProvince();
			this.recipientCity = address.getCity();
			this.recipientCountry = address.getCountry();
			this.recipientFilled = true;
		}
	}

	// 打开地区分类选择
	public void openAreaSelector(String areaType) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AreaLinkMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("areaType", areaType);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1000);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	// 下订单
	public void submitOrder() {
		// Sends only when validation passes. The reply arrives in onResult as CODE_PLACE_ORDER.
		OrderRequest orderReq = buildOrderRequest();
		if (validateRequest(orderReq)) {
			new ExpressApi(getActivity(), this).placeOrder(orderReq);
		}
	}
	
	/**
	 * Checks run in order, and only the first failure is shown. Phone, address and weight are not
	 * checked.
	 */
	private boolean validateRequest(OrderRequest orderReq) {
		boolean validated = false;
		
		if (!senderFilled || !recipientFilled) {
			ToastUtil.show(getActivity(), "请输入寄件人和收件人信息");
		} else if (StringUtils.isEmpty(orderReq.getShipmentName())) {
			ToastUtil.show(getActivity(), "请输入物品名称");
		} else {
			validated = true;
		}
		
		return validated;
	}
	
	// 打开车次查询
	private void openCheciSelector() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFromOrderWithCheci", true);
		
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

		CheciSearchFragment fragment = new CheciSearchFragment();
		fragment.setArguments(bundle);
		fragment.setResultCallback(new CheciSelectListener(this));
		transaction.hide(this);
		transaction.add(R.id.main_container, fragment, CheciSearchFragment.class.getName());
		transaction.addToBackStack(CheciSearchFragment.class.getName());
		transaction.commit();
	}
	
	// 根据界面数据建立新订单
	private OrderRequest buildOrderRequest() {
		String senderName = senderNameText.getText().toString();
		String senderPhone = senderPhoneText.getText().toString();
		String senderAddress = senderAddressText.getText().toString();
		String recipientName = recipientNameText.getText().toString();
		String recipientPhone = recipientPhoneText.getText().toString();
		String recipientAddress = recipientAddressText.getText().toString();
		String shipmentName = shipmentNameEdit.getText().toString();
		String shipmentWeight = shipmentWeightEdit.getText().toString();
		String note = noteEdit.getText().toString();
		String loginName = PreferenceCache.getLoginAcctNo(getActivity());

		OrderRequest req = new OrderRequest();
		req.setLoginName(loginName);
		req.setSenderName(senderName);
		req.setSenderAdress(senderAddress);
		req.setSenderProvince(senderProvince);
		req.setSenderCity(senderCity);
		req.setSenderCountry(senderCountry);
		req.setSenderPhone(senderPhone);
		req.setRecipientAdress(recipientAddress);
		req.setRecipientPhone(recipientPhone);
		req.setRecipientName(recipientName);
		req.setRecipientProvince(recipientProvince);
		req.setRecipientCity(recipientCity);
		req.setRecipientCountry(recipientCountry);
		req.setShipmentName(shipmentName);
		req.setOrderType(orderType);
		try {
			// Any text Double.valueOf rejects, such as "." or "", leaves the weight unset without
			// an error. "2.5" sends 2.5.
			req.setShipmentWeight(Double.valueOf(shipmentWeight).doubleValue());
		} catch (Exception e) {
		}
		req.setCheciId(checiId);
		req.setNote(note);

		return req;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.clicking = false;
	}
	
	/**
	 * A new popup is made on every tap. The static callbackHandler is overwritten, so only the
	 * form that opened it last gets the selection.
	 */
	final void showOrderTypeMenu(View view) {
		orderTypePopup = new WheelSelectPopup(getActivity(), CodeDictionary.timeLimitLabels);
		// The handler maps a what=1 message's arg1 index to both the label and orderType.
		WheelSelectPopup.callbackHandler = new DeliveryTypeHandler(this);
		
		orderTypePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
}
