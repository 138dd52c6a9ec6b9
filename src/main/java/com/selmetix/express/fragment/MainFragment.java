/*
 * Home screen with four image buttons that open ordering, search, the user center and a customer
 * service call dialog. On every resume while app.loggedIn is false, it tries an automatic login
 * with the account and password saved in PreferenceCache. When the login reply succeeds, onResult
 * marks the app logged in and stores the UserInfo. Ordering and the user center need a login;
 * without one, they start LoginActivity for a result instead of pushing their fragment.
 * onActivityResult then pops the back stack or closes the activity when either of two result codes
 * comes back.
 */
package com.selmetix.express.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.seaway.android.common.util.AppLogger;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.activity.LoginActivity;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.f.a.LoginRequest;
import com.selmetix.express.f.b.UserInfo;
import com.selmetix.express.request.RequestLauncher;

import org.apache.commons.lang3.StringUtils;

public class MainFragment extends BaseMainFragment implements View.OnClickListener, ResultListener {

    private ImageView orderImage;
    private ImageView searchImage;
    private ImageView mineImage;
    private ImageView contractImage;
    private boolean clickLocked = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main, null);
        setContentView(contentView);
        initViews(contentView);
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts on resultCode alone. With two or more back stack entries the top one is popped;
		// with one or none the activity finishes, so a count of 1 finishes it.
		if(resultCode == 26901 || resultCode == 20867){
	    	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	    	if(fragmentManager.getBackStackEntryCount() > 1){
	    		fragmentManager.popBackStack();
	    	}else{
	    		getActivity().finish();
	    	}
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug("MainFragment-onResume");
            // Retried on every resume while logged out, so a failed or absent saved login simply
            // repeats next time.
            if (!app.loggedIn) {
                autoLogin();
            }
        
        // Also reset here, in addition to the reset at the end of onClick.
        clickLocked = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    private void initViews(View contentView) {
        // The home screen hides both title bar buttons that BaseMainFragment's layout provides.
        rightButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        orderImage = (ImageView) contentView.findViewById(R.id.home_order_image);
        searchImage = (ImageView) contentView.findViewById(R.id.home_search_image);
        mineImage = (ImageView) contentView.findViewById(R.id.home_mine_image);
        contractImage = (ImageView) contentView.findViewById(R.id.home_contract_service_imgView);
        
        orderImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        mineImage.setOnClickListener(this);
        contractImage.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (!clickLocked) {
            // Raised and lowered within this call, so it stops only nested clicks while a handler
            // runs.
            clickLocked = true;
            switch (v.getId()) {
                case R.id.home_order_image:
                	openOrder();
                    break;
                case R.id.home_search_image:
                	openSearch();
                    break;
                case R.id.home_mine_image:     //打开个人中心
                	openUserCenter();
                    break;
                case R.id.home_contract_service_imgView:
                	callCustomerService();
                    break;
                default:
                    break;
            }
            clickLocked = false;
        }
    }
    
    private void openUserCenter(){
    	FragmentManager fragmentManager = getFragmentManager();
    	// The user center opens only when no fragment carries this tag or the one found is not
    	// visible.
    	if (fragmentManager.findFragmentByTag("UsercenterFragment") == null
                || !fragmentManager.findFragmentByTag("UsercenterFragment").isVisible()) {
    		THP2PApplication app = (THP2PApplication) THP2PApplication.getInstance();
    		if (!app.loggedIn) {
                Intent loginIntent=new Intent(getActivity(),LoginActivity.class);
                // Returning here means the user center is not opened; onActivityResult receives
                // the login screen's result.
                startActivityForResult(loginIntent,24979);

                      return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.main_container, new UserCenterFragment(), UserCenterFragment.class.getName());
            transaction.addToBackStack(UserCenterFragment.class.getName());
            transaction.commit();
    	}
    }
    
    private void openSearch() {
        // Uses the activity's FragmentManager with enter, exit and pop animations, so back returns
        // to this screen.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        SearchFragment fragment = new SearchFragment();
        transaction.setCustomAnimations(R.anim.fragment_enter_anim, R.anim.fragment_exit_anim, R.anim.fragment_pop_enter_anim, R.anim.fragment_pop_exit_anim);
        transaction.replace(R.id.main_container, fragment, SearchFragment.class.getName());
        transaction.addToBackStack(SearchFragment.class.getName());
        transaction.commit();
    }
    
    private void openOrder(){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter_anim, R.anim.fragment_exit_anim, R.anim.fragment_pop_enter_anim, R.anim.fragment_pop_exit_anim);
        // When logged out, the transaction begun above is never committed and is dropped.
        if(!((THP2PApplication) THP2PApplication.getInstance()).loggedIn){
        	Intent intent = new Intent(getActivity(),LoginActivity.class);
        	startActivityForResult(intent, 24979);
        	return;
        }
        transaction.replace(R.id.main_container, new PlaceOrderFragment(), PlaceOrderFragment.class.getName());  
        transaction.addToBackStack(PlaceOrderFragment.class.getName());
        transaction.commit();
    }

    private void autoLogin() {
        final String acctNo = PreferenceCache.getLoginAcctNo(getActivity());
        final String pwd = PreferenceCache.getLoginPwd(getActivity());
        // A login request is sent only when both saved values pass StringUtils.isNotEmpty.
        if (StringUtils.isNotEmpty(acctNo) && StringUtils.isNotEmpty(pwd)) {
            final LoginRequest request = new LoginRequest();
            request.setUserName(acctNo);
            request.setUserPwd(pwd); 
    
            // Passes this fragment as the ResultListener; its onResult checks for
            // RequestLauncher.CODE_LOGIN.
            final ExpressApi api = new ExpressApi(getActivity(), this);
            api.login(request, true);
        }
    }

    @Override
    public void onResult(int requestCode, int status, Object data) {
        // A login reply with status 1 and non-null data marks the app logged in and stores the
        // user. Any other reply leaves the state unchanged.
        if (requestCode == RequestLauncher.CODE_LOGIN) {
            if (status == 1) {
                // app is assigned in onCreateView, so this check covers a reply arriving before
                // that.
                if (app != null && data != null) {
                    app.loggedIn = true;
                    // data must be a UserInfo, or this cast throws ClassCastException.
                    UserInfo user = (UserInfo) data;
					app.currentUser = user;
                }
            }
        }

    }


    private void callCustomerService() {
        // DialogManager.dialog is a shared static, so any open dialog is dismissed and the field
        // cleared before a new one is shown.
        if (DialogManager.dialog != null) {
            DialogManager.dialog.dismiss();
        }
        DialogManager.dialog = null;
        // The dialog's button uses CustomerServiceCallListener to dial the same number shown in
        // the text.
        DialogManager.showDialog(getActivity(), "4000000000", "拨打", new CustomerServiceCallListener(this));
    }
}
