/*
 * Confirms a placed order and offers two ways on. The OrderVo arrives under the "orderNo" argument
 * key and its number is shown. The continue button opens a fresh PlaceOrderFragment. The detail
 * button passes the same OrderVo to an OrderDetailFragment under "ORDERVO_TO_ORDERDETAIL". Both
 * navigations replace main_container, use the same four animations and push onto the back stack.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.b.OrderVo;

/**
 * 下单成功页面
 */
public class OrderSuccessFragment extends BaseMainFragment implements View.OnClickListener, ResultListener {

	private Button continueButton, viewDetailButton;
	private TextView orderIdText;
	private boolean clicking = false;
	private OrderVo order;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_success, null);
		setContentView(contentView);
		initViews(contentView);
	}

	public void initViews(View contentView) {
        titleTextView.setText("下单");
        // orderIdText and continueButton are found through the activity's view tree, while
        // viewDetailButton is found in contentView.
        orderIdText = (TextView)getActivity().findViewById(R.id.placeOrderSuccess_orderId);
        continueButton = (Button)getActivity().findViewById(R.id.continuePlaceOrderBtn);
        viewDetailButton = (Button)contentView.findViewById(R.id.viewOrderDetailBtn);
        
        Bundle bundle = getArguments();
        // Despite the key name, the value is the whole OrderVo, as PlaceOrderFragment stores it;
        // the cast fails on any other type.
        Object orderObj = bundle.get("orderNo");
        if(orderObj != null){
        	order = (OrderVo)orderObj;
        }
        // Requires arguments to be set with an OrderVo under "orderNo" before this runs.
        orderIdText.setText(order.getOrderNo());
        continueButton.setOnClickListener(this);
        viewDetailButton.setOnClickListener(this);
	}

	@Override
	public void onResult(int requestCode, int resultCode, Object result) {
	}

	@Override
	public void onClick(View v) {
		if(!clicking){
			clicking = true;	
           switch (v.getId()) {
               case R.id.continuePlaceOrderBtn:
                   goToPlaceOrder();
                   break;
               case R.id.viewOrderDetailBtn:
            	   goToOrderDetail();
                   break;
               default:
                   break;
           } 
           clicking = false;
		}
	}

	private void goToPlaceOrder(){
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Enter, exit, pop-enter and pop-exit animations, in that order.
        transaction.setCustomAnimations(R.anim.fragment_enter_anim,
                R.anim.fragment_exit_anim,
                R.anim.fragment_pop_enter_anim,
                R.anim.fragment_pop_exit_anim);
		// A new instance is used, so the form starts with no earlier inputs, while this success
		// page stays on the back stack.
		transaction.replace(R.id.main_container, new PlaceOrderFragment(), PlaceOrderFragment.class.getName());
		transaction.addToBackStack(PlaceOrderFragment.class.getName());
		transaction.commit();
	}
	
	private void goToOrderDetail(){
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter_anim, R.anim.fragment_exit_anim, R.anim.fragment_pop_enter_anim,R.anim.fragment_pop_exit_anim);

        OrderDetailFragment orderDetail = new OrderDetailFragment();
		Bundle bundle = new Bundle();
		// The same OrderVo read in initViews is passed on as a Serializable.
		bundle.putSerializable("ORDERVO_TO_ORDERDETAIL", order);
		orderDetail.setArguments(bundle);
		transaction.replace(R.id.main_container,orderDetail,OrderDetailFragment.class.getName());
		transaction.addToBackStack(OrderDetailFragment.class.getName());
		transaction.commit();
	}
}
