/*
 * Builds and submits an order from a form. Sender and recipient addresses arrive by two routes,
 * the default-address answer in onResult and the picker's AddressSelectCallback, and both go
 * through fillAddress. fillAddress stores the region parts in fields and marks the party as
 * filled. The service type travels from ServiceTypeClickListener to showOrderTypePopup, and
 * ServiceTypeHandler then sets deliveryTypeText and orderType at the same index. On submit,
 * buildOrderRequest combines view text with the stored fields, and validateOrder checks it before
 * placeOrder. A successful answer opens OrderSuccessFragment.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.CodeDictionary;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.f.a.AddressRequest;
import com.selmetix.express.f.a.OrderRequest;
import com.selmetix.express.f.b.Address;
import com.selmetix.express.f.b.OrderVo;
import com.selmetix.express.f.b.ShipmentParties;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.util.VersionUtil;
import com.selmetix.android.common.util.ToastUtil;
import com.selmetix.widget.MyRadioButton;
import com.selmetix.widget.WheelSelectPopup;

import org.apache.commons.lang3.StringUtils;

public class PlaceOrderFragment extends BaseMainFragment implements View.OnClickListener, ResultListener{
    private WheelSelectPopup serviceTypePopup;
    /**
     * The OrderVo from the last successful placeOrder answer, handed on to the success page.
     */
    OrderVo placedOrder;

    /**
     * The last default sender and recipient pair received.
     */
    ShipmentParties addressPair;
    TextView senderAddressSelect, recipientAddressSelect;
    View senderPart, recipientPart;
    EditText shipmentNameEdit;
    EditText shipmentWeightEdit;
    TextView senderNameText,senderPhoneText,senderAddressText;
    TextView recipientNameText,recipientPhoneText,recipientAddressText;
    EditText noteEdit;
    TextView deliveryTypeText;
    Button placeOrderButton;
    LinearLayout addCheciLayout;

    private String orderId; // 订单编号
    /**
     * Code from CodeDictionary.timeLimitCodes sent with the order; it must sit at the same index
     * as the label shown in deliveryTypeText.
     */
    String orderType;
    private boolean clicking = false;
    /**
     * Set only by fillAddress and never cleared; validateOrder needs both flags true.
     */
    private boolean senderFilled = false;
    private boolean recipientFilled = false;
    /**
     * These start as empty strings, but fillAddress stores the address getters' values as they
     * are, without the nullToEmpty used for display.
     */
    private String senderProvince = "", senderCity = "", senderCountry = "", senderDetailAddress = "";
    private String recipientProvince = "", recipientCity = "", recipientCountry = "", recipientDetailAddress = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order, null);
        setContentView(contentView);
        initViews(contentView);
        // setUserVisibleHint also calls loadDefaultAddress, so the default lookup can run more
        // than once.
        loadDefaultAddress();
    }

    public void initViews(View contentView) {
    	titleTextView.setText("下单");
    	// Marks the order entry in the activity's footer as selected.
    	MyRadioButton radioButton = (MyRadioButton)getActivity().findViewById(R.id.footer_radio_order);
    	radioButton.setChecked(true);
        // Overwrites the inherited app field with the application singleton.
        app = (THP2PApplication) THP2PApplication.getInstance();
        senderPart = contentView.findViewById(R.id.addressSenderPart);
        recipientPart = contentView.findViewById(R.id.addressRecipientPart);
        senderAddressSelect = (TextView) contentView.findViewById(R.id.addressSelectSenderTextView);
        recipientAddressSelect = (TextView) contentView.findViewById(R.id.addressSelectRecipientTextView);
        shipmentNameEdit = (EditText) contentView.findViewById(R.id.shipmentName);
        shipmentWeightEdit = (EditText) contentView.findViewById(R.id.shipmentWeight);
        senderNameText = (TextView) contentView.findViewById(R.id.senderNameTextView);
        senderPhoneText = (TextView) contentView.findViewById(R.id.senderPhoneTextView);
        senderAddressText = (TextView) contentView.findViewById(R.id.senderAddressTextView);
        recipientNameText = (TextView) contentView.findViewById(R.id.recipientNameTextView);
        recipientPhoneText = (TextView) contentView.findViewById(R.id.recipientPhoneTextView);
        recipientAddressText = (TextView) contentView.findViewById(R.id.recipientAddressTextView);
        noteEdit = (EditText) contentView.findViewById(R.id.note);
        deliveryTypeText = (TextView) contentView.findViewById(R.id.deliveryTypeTextView);
        placeOrderButton = (Button) contentView.findViewById(R.id.placeOrderBtn);
        // Found through getView() rather than contentView, unlike the other views here.
        addCheciLayout = (LinearLayout) getView().findViewById(R.id.addCheciLinearLayout);

        addCheciLayout.setOnClickListener(this);
        // Decimal keypad for the weight, which buildOrderRequest parses.
        shipmentWeightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        placeOrderButton.setOnClickListener(this);
        // Each party starts with its summary hidden and its select prompt shown; fillAddress swaps
        // the two once an address is known.
        senderPart.setVisibility(View.GONE);
        senderAddressSelect.setVisibility(View.VISIBLE);
        senderAddressSelect.setOnClickListener(this);
        senderPart.setOnClickListener(this);
        recipientPart.setVisibility(View.GONE);
        recipientAddressSelect.setVisibility(View.VISIBLE);
        recipientPart.setOnClickListener(this);
        recipientAddressSelect.setOnClickListener(this);
        deliveryTypeText.setOnClickListener(new ServiceTypeClickListener(this));
        // Index 0 of both arrays is used together so the default label and code match.
        deliveryTypeText.setText(CodeDictionary.timeLimitLabels[0]);
        orderType = CodeDictionary.timeLimitCodes[0];
    }

    @Override
    public void onResult(int requestCode, int resultCode, Object result) {
        // Only resultCode 1 moves on; any other code for either request does nothing visible here.
        if(requestCode == RequestLauncher.CODE_PLACE_ORDER){
	         if(resultCode == 1) {
	        	 placedOrder =(OrderVo) result;
	        	 FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
	        	 Bundle bundle = new Bundle();
				 // The whole OrderVo goes under the "orderNo" key, which is where
				 // OrderSuccessFragment reads it.
				 bundle.putSerializable("orderNo", placedOrder);
	        	 OrderSuccessFragment orderSuccessFragment = new OrderSuccessFragment();
				 orderSuccessFragment.setArguments(bundle);
	        	 transaction.replace(R.id.main_container, orderSuccessFragment, OrderSuccessFragment.class.getName());
	        	 transaction.addToBackStack(OrderSuccessFragment.class.getName());
	             transaction.commit();
	         }
        }
        else if(requestCode == RequestLauncher.CODE_GET_DEFAULT_ADDRESS_INFO){
            if(resultCode == 1) {
                // Either party may be missing; sender is filled as type 0 and recipient as type 1.
                addressPair = (ShipmentParties) result;
                if (addressPair != null){
                    Address sender = addressPair.getSender();
                    if(sender !=null){
                    	fillAddress(0,sender);
                    }
                    Address recipient = addressPair.getRecipient();
                    if(recipient !=null){
                    	fillAddress(1,recipient);
                    }
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
    	if(!clicking){
    		clicking = true;
            switch (v.getId()) {
                case R.id.addressSelectSenderTextView:
                	// 0 selects the sender and 1 the recipient; the prompt and the filled summary
                	// open the same picker.
                	openAddressSelector(0);
                    break;
                case R.id.addressSenderPart:
                	openAddressSelector(0);
                    break;
                case R.id.addressSelectRecipientTextView:
                	openAddressSelector(1);
                    break;
                case R.id.addressRecipientPart:
                	openAddressSelector(1);
                	break;
                case R.id.addCheciLinearLayout:
                	openCheciSearch();
                    break;
                case R.id.placeOrderBtn:
                	submitOrder();
                    break;
                default:
                    break;
            }
            clicking =false;
         }
    }
    public void openAddressSelector(int addressType){
    	Bundle bundle = new Bundle();
    	// The type is passed as the string "0" or "1", which AddressSelectCallback parses back
    	// with Integer.parseInt.
    	bundle.putString("addressType", String.valueOf(addressType));
    	bundle.putString("requestFromType", "0");
    	AddressTabFragment addressTabFragment = new AddressTabFragment();
    	addressTabFragment.setAddressCallback(new AddressSelectCallback(this));
    	addressTabFragment.setArguments(bundle);
    	FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The picker is added over a hidden copy of this fragment instead of replacing it, so this
        // form's views and fields survive until Back pops the picker.
        transaction.hide(this);
        transaction.add(R.id.main_container, addressTabFragment, AddressTabFragment.class.getName());
        transaction.addToBackStack(AddressTabFragment.class.getName());
        transaction.commit();
    }

    void fillAddress(int addressType, Address address){
    	// The parts are joined with no separators and nulls become empty, e.g. province "A", city
    	// "B", null county, address "C" gives "ABC".
    	String addressDetail = VersionUtil.nullToEmpty(address.getProvince()) + VersionUtil.nullToEmpty(address.getCity()) + VersionUtil.nullToEmpty(address.getCountry()) + VersionUtil.nullToEmpty(address.getAddress());
    	// Type 0 is the sender; any other value is treated as the recipient.
    	if(addressType == 0){//寄件人
	        senderPart.setVisibility(View.VISIBLE);
	        senderAddressSelect.setVisibility(View.GONE);
	        senderNameText.setText(address.getName());
	        senderAddressText.setText(addressDetail);
	        senderPhoneText.setText(address.getPhone());
	
	        senderProvince = address.getProvince();
	        senderCity = address.getCity();
	        senderCountry = address.getCountry();
	        senderDetailAddress = address.getAddress();
	        senderFilled = true;
        }else{
        	recipientAddressText.setText(addressDetail);
        	recipientPart.setVisibility(View.VISIBLE);
        	recipientAddressSelect.setVisibility(View.GONE);
        	recipientNameText.setText(address.getName());
            recipientPhoneText.setText(address.getPhone());
            recipientProvince = address.getProvince();
            recipientCity = address.getCity();
            recipientCountry = address.getCountry();
            recipientDetailAddress = address.getAddress();
            recipientFilled = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public void submitOrder() {
        // The request is built first because validateOrder reads the shipment name from it.
        OrderRequest order = buildOrderRequest();
        if (validateOrder(order)) {
        	new ExpressApi(getActivity(), this).placeOrder(order);
        }
    }

    private boolean validateOrder(OrderRequest order){
    	boolean ok = false;
    	// A missing party is reported before a missing shipment name.
    	if(senderFilled && recipientFilled){
    		if(StringUtils.isEmpty(order.getShipmentName())){
    			ToastUtil.show(getActivity(),"请输入物品名称");
    		}else{
    			ok = true;
    		}
    	}else{
    		ToastUtil.show(getActivity(),"请输入寄件人和收件人信息");
    	}
    	return ok;
    }
    
    private void openCheciSearch() {
    	// The cache is cleared and then written with the current form before this fragment is
    	// replaced, which tears down its views.
    	PreferenceCache.clearPlaceOrderInput(getActivity());//清空缓存;

    	OrderRequest order = buildOrderRequest();
        PreferenceCache.setPlaceOrderInput(getActivity(), order);
    	FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    	transaction.replace(R.id.main_container, new CheciSearchFragment(), CheciSearchFragment.class.getName());
    	transaction.addToBackStack(CheciSearchFragment.class.getName());
    	transaction.commit();
    }

    public void loadDefaultAddress(){
    	AddressRequest addressReq = new AddressRequest();
    	addressReq.setAddressType(String.valueOf(1));
    	new ExpressApi(getActivity(), this).getDefaultAddressInfo(addressReq);
    }

    private OrderRequest buildOrderRequest(){
        // Names and phones come from the summary TextViews that fillAddress fills, so they hold
        // whatever those views show.
        String senderName = senderNameText.getText().toString();
        String senderPhone = senderPhoneText.getText().toString();
        String recipientName = recipientNameText.getText().toString();
        String recipientPhone = recipientPhoneText.getText().toString();
        String shipmentName =  shipmentNameEdit.getText().toString();
        String shipmentWeight = shipmentWeightEdit.getText().toString();
        String note = noteEdit.getText().toString();
        String loginName = PreferenceCache.getLoginAcctNo(getActivity());
        
        OrderRequest order = new OrderRequest();
        
        //设置发件人 收件人 物品信息等
        order.setLoginName(loginName);
        order.setSenderName(senderName);
        order.setSenderAdress(senderDetailAddress);
        order.setSenderProvince(senderProvince);
        order.setSenderCity(senderCity);
        order.setSenderCountry(senderCountry);
        order.setSenderPhone(senderPhone);
        order.setRecipientAdress(recipientDetailAddress);
        order.setRecipientPhone(recipientPhone);
        order.setRecipientName(recipientName);
        order.setRecipientProvince(recipientProvince);
        order.setRecipientCity(recipientCity);
        order.setRecipientCountry(recipientCountry);
        order.setShipmentName(shipmentName);
        order.setOrderType(orderType);
        // An empty or malformed weight such as "" or "1.2.3" makes valueOf throw; the exception is
        // swallowed and no weight is set, while "2.5" sets 2.5.
        try{
        	double weight = Double.valueOf(shipmentWeight).doubleValue();
        	order.setShipmentWeight(weight);
        }catch(Exception e){
        }
        
        order.setId(orderId);
        order.setNote(note);
        return order;
	}
    
    @Override
    public void onResume() {
        super.onResume();
        clicking = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
       // Defaults are fetched again whenever the fragment becomes visible, and an answer passes
       // through fillAddress, replacing any party already shown.
       if (isVisibleToUser) {
    	   loadDefaultAddress();
       }
    }

    final void showOrderTypePopup(View view) {
        serviceTypePopup = new WheelSelectPopup(getActivity(), CodeDictionary.timeLimitLabels);
        // callbackHandler is static on WheelSelectPopup, so whichever handler was assigned last
        // gets the selection; it is set before the popup is shown.
        WheelSelectPopup.callbackHandler = new ServiceTypeHandler(this);
        serviceTypePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
