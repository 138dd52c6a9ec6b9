/*
 * Shows the user-centre menu and sends each tapped entry to its screen. initViews checks the
 * activity footer's "mine" button and makes this fragment the click listener of every entry.
 * onClick then opens the matching fragment in main_container with a back-stack entry, or shows the
 * logout confirmation. Five entries open WebPageFragment with different "key_model" values under
 * one shared tag. The clicking flag ignores a tap while another is being handled, and onResume
 * resets it.
 */
package com.selmetix.express.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.R;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.account.ChangePwdFragment;
import com.selmetix.express.account.UserInfoFragment;
import com.selmetix.express.account.WebPageFragment;
import com.selmetix.widget.MyRadioButton;

public class UserCenterFragment extends BaseMainFragment implements OnClickListener, ResultListener {

	private TextView logoutText, myOrderText, myInfoText, myAddressText, modifyPwdText;
	private TextView starLevelText,expressFeeText,branchesText,bankInfoText;
	private TextView deliveryNoticeText, riskAgreementText, aboutText;

	private boolean clicking = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.fragment_usercenter, null);
		setContentView(view);
		initViews(view);
	}

	public void initViews(View view) {

		titleTextView.setText(getString(R.string.title_uc_main));

		// The footer button is part of the activity layout, so it is looked up there rather than
		// in view.
		MyRadioButton footerRadioButton = (MyRadioButton) getActivity().findViewById(R.id.footer_radio_mine);
		footerRadioButton.setChecked(true);

		myOrderText = (TextView) view.findViewById(R.id.ucMyOrderTextView);
		myAddressText = (TextView) view.findViewById(R.id.ucMyAddressTextView);
		
		logoutText = (TextView) view.findViewById(R.id.ucLogoutTextView);
		modifyPwdText = (TextView) view.findViewById(R.id.ucModifyPwdTextView);
		myInfoText = (TextView) view.findViewById(R.id.ucMyInfoTextView);
		deliveryNoticeText = (TextView) view.findViewById(R.id.ucDeliveryNoticeTextView);
		riskAgreementText = (TextView) view.findViewById(R.id.ucRiskAgreementTextView);
		aboutText = (TextView) view.findViewById(R.id.ucAboutTextView);
		starLevelText = (TextView) view.findViewById(R.id.ucMyStartLevelTextView);
		expressFeeText = (TextView)view.findViewById(R.id.ucExpressFeeTextView);
		branchesText = (TextView)view.findViewById(R.id.ucBranchsTextView);
		bankInfoText = (TextView)view.findViewById(R.id.ucBankInfoTextView);
		myOrderText.setOnClickListener(this);
		myAddressText.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		modifyPwdText.setOnClickListener(this);
		myInfoText.setOnClickListener(this);
		deliveryNoticeText.setOnClickListener(this);
		riskAgreementText.setOnClickListener(this);
		aboutText.setOnClickListener(this);
		starLevelText.setOnClickListener(this);
		expressFeeText.setOnClickListener(this);
		branchesText.setOnClickListener(this);
		bankInfoText.setOnClickListener(this);
	}

	/**
	 * Required by ResultListener. No reply is handled here.
	 */
	@Override
	public void onResult(int requestCode, int status, Object data) {
	}

	@Override
	public void onClick(View v) {
		if (clicking) {
			return;
		}
		clicking = true;
		// Filled only for the WebPageFragment entries; the other cases leave it null.
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.ucMyOrderTextView:
			openMyOrders();
			break;
		case R.id.ucModifyPwdTextView:
			openModifyPassword();
			break;
		case R.id.ucMyInfoTextView:
			openMyInfo();
			break;
		case R.id.ucMyAddressTextView:
			openAddresses();
			break;
		case R.id.ucMyStartLevelTextView:
			openUserLevel();
			break;
		case R.id.ucLogoutTextView:
			confirmLogout();
			break;
		case R.id.ucDeliveryNoticeTextView:
			bundle = new Bundle();
			// The key_model values 1, 2, 5, 6 and 7 choose the page WebPageFragment shows. All
			// five use the same fragment tag and back-stack name.
			bundle.putInt("key_model", 1);
			openWebFragment(new WebPageFragment(), "UserKnownWebViewFragment", bundle);
			break;
		case R.id.ucRiskAgreementTextView:
			bundle = new Bundle();
			bundle.putInt("key_model", 2);
			openWebFragment(new WebPageFragment(), "UserKnownWebViewFragment", bundle);
			break;
		case R.id.ucExpressFeeTextView:
			bundle = new Bundle();
			bundle.putInt("key_model", 5);
			openWebFragment(new WebPageFragment(), "UserKnownWebViewFragment", bundle);
			break;
		case R.id.ucBranchsTextView:
			bundle = new Bundle();
			bundle.putInt("key_model", 6);
			openWebFragment(new WebPageFragment(), "UserKnownWebViewFragment", bundle);
			break;
		case R.id.ucBankInfoTextView:
			bundle = new Bundle();
			bundle.putInt("key_model", 7);
			openWebFragment(new WebPageFragment(), "UserKnownWebViewFragment", bundle);
			break;
		case R.id.ucAboutTextView:
			openAbout();
			break;
		}
		// An id not listed above reaches this line with nothing opened.
		clicking = false;
	}
	
	/**
	 * openUserLevel, openAbout, openMyInfo, openMyOrders and openModifyPassword all use the
	 * activity's support fragment manager and set no animations.
	 */
	private void openUserLevel(){
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment userLevelFragment = new UserLevelFragment();
		ft.replace(R.id.main_container, userLevelFragment,UserLevelFragment.class.getName());
		ft.addToBackStack(UserLevelFragment.class.getName());
		ft.commit();
	}
	
	private void openAbout(){
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment aboutFragment = new AboutFragment();
		ft.replace(R.id.main_container, aboutFragment,AboutFragment.class.getName());
		ft.addToBackStack(AboutFragment.class.getName());
		ft.commit();
	}

	private void openMyInfo() {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment userInfoFragment = new UserInfoFragment();
		ft.replace(R.id.main_container, userInfoFragment,UserInfoFragment.class.getName());
		ft.addToBackStack(UserInfoFragment.class.getName());
		ft.commit();
	}

	private void openAddresses() {
		Bundle bundle = new Bundle();
		bundle.putString("requestFromType", "1");
		// Unlike the other openers, this one uses getFragmentManager().
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		AddressTabFragment addressTabFragment = new AddressTabFragment();
		ft.replace(R.id.main_container, addressTabFragment, AddressTabFragment.class.getName());
		ft.addToBackStack(AddressTabFragment.class.getName());
		ft.commit();
	}

	private void openMyOrders() {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment fragment = new OrderStatusTabFragment();
		ft.replace(R.id.main_container, fragment,OrderStatusTabFragment.class.getName());
		ft.addToBackStack(OrderStatusTabFragment.class.getName());
		ft.commit();
	}
	
	private void openModifyPassword() {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment fragment = new ChangePwdFragment();
		ft.replace(R.id.main_container, fragment,ChangePwdFragment.class.getName());
		ft.addToBackStack(ChangePwdFragment.class.getName());
		ft.commit();
	}
	
	private void openWebFragment(Fragment fragment,String tag, Bundle bundle){
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		// Only the web pages get animations. The arguments are in the order enter, exit,
		// pop-enter, pop-exit.
		ft.setCustomAnimations(R.anim.fragment_enter_anim, R.anim.fragment_exit_anim, R.anim.fragment_pop_enter_anim, R.anim.fragment_pop_exit_anim);
		// A null bundle leaves the fragment's existing arguments in place.
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		ft.replace(R.id.main_container, fragment, tag);
		ft.addToBackStack(tag);
		ft.commit();
	}
	
	private void confirmLogout(){
		// The confirm button runs LogoutClickListener, which clears the stored credentials and
		// dismisses this dialog.
		DialogManager.showConfirmDialog(getActivity(), "确认退出", "确定", new LogoutClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the guard when the screen comes back, so taps are accepted again.
		clicking = false;
	}
}
