/*
 * Drives the login screen: initViews binds the inputs and buttons, attaches UserNameWatcher,
 * PasswordWatcher and KeyboardFocusListener, then refills the last saved account. The watchers
 * write usernameEmpty and passwordInvalid back into this fragment, and updateLoginButton turns
 * those flags into the login button's enabled state. A login click validates the text and hands a
 * LoginRequest to ExpressApi, which reports back through onResult. There, success stores the user
 * and credentials, while failure codes clear fields or retry. Register opens a separate activity
 * whose result is checked in onActivityResult.
 */
package com.selmetix.express.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seaway.android.common.util.AppLogger;
import com.seaway.android.common.util.AppVersionUtil;
import com.seaway.android.java.toolkit.SWVerificationUtil;
import com.selmetix.android.common.util.ToastUtil;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.activity.RegistActivity;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.account.FindPwdFragment;
import com.selmetix.express.f.a.ForgetPwdPage;
import com.selmetix.express.f.a.LoginRequest;
import com.selmetix.express.f.b.UserInfo;

public class LoginFragment extends Fragment implements View.OnClickListener, ResultListener {
	/**
	 * Package-visible so the watchers in this package can read the field text directly.
	 */
	EditText userNameInput;
	EditText passwordInput;
	private Button loginButton;
	private TextView forgetPwdText;
	private Button registerButton;
	private THP2PApplication app;
	private String userName;
	private String password;
	/**
	 * Both flags start true, so the button counts as disabled until the watchers report otherwise;
	 * updateLoginButton enables it only when both are false.
	 */
	boolean usernameEmpty = true;
	boolean passwordInvalid = true;
	/**
	 * Written by KeyboardFocusListener with the password field's current focus state.
	 */
	boolean focused;
	private TextWatcher userNameWatcher = new UserNameWatcher(this);

	private TextWatcher passwordWatcher = new PasswordWatcher(this);

	private View.OnFocusChangeListener focusListener = new KeyboardFocusListener(this);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews finds views through the activity, which works only once this fragment's layout
        // is attached; onActivityCreated runs after onCreateView has returned it.
        initViews();
    }

    private void initViews() {
		app = (THP2PApplication) THP2PApplication.getInstance();
		userNameInput = (EditText)getActivity().findViewById(R.id.loginInputUserName);
		passwordInput = (EditText)getActivity().findViewById(R.id.loginInputPassword);
		loginButton = (Button)getActivity().findViewById(R.id.loginBtn);
		forgetPwdText = (TextView)getActivity().findViewById(R.id.loginForgetPwd);
		registerButton = (Button)getActivity().findViewById(R.id.registerBtn);
		// Seeds usernameEmpty from text already in the field before any watcher is attached,
		// because the watcher only sees later changes.
		userName = userNameInput.getText().toString();
		if(!SWVerificationUtil.isEmpty(userName)){
			usernameEmpty = false;
		}
		
		loginButton.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		// Listeners are attached before the saved account is written below, so that setText passes
		// through UserNameWatcher and updates usernameEmpty.
		passwordInput.setOnFocusChangeListener(focusListener);
		userNameInput.addTextChangedListener(userNameWatcher);
		passwordInput.addTextChangedListener(passwordWatcher);
		
		// Restores the account that onResult stored after the last successful login.
		String loginAcctNo = PreferenceCache.getLoginAcctNo(getActivity());
		userNameInput.setText(loginAcctNo);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginBtn:
			doLogin();
			break;
		case R.id.loginForgetPwd:
			// Swaps FindPwdFragment into main_container and pushes it on the back stack under
			// ForgetPwdPage's name, so Back returns to this login screen.
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_enter_anim, R.anim.fragment_exit_anim,
                    R.anim.fragment_pop_enter_anim, R.anim.fragment_pop_exit_anim);
            FindPwdFragment fragment = new FindPwdFragment();
            transaction.replace(R.id.main_container, fragment, ForgetPwdPage.class.getName());
            transaction.addToBackStack(ForgetPwdPage.class.getName());
            transaction.commit();
            break;
		case R.id.registerBtn:
			// Request code 20866 is the one onActivityResult checks when the registration activity
			// returns.
			Intent intent = new Intent(getActivity(), RegistActivity.class);
            intent.putExtra("loginfrom", 1024);
            startActivityForResult(intent, 20866);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
	}
	/**
	 * Called from PasswordWatcher on every password change, and from UserNameWatcher only after it
	 * strips characters; grey text marks the disabled state, white the enabled one.
	 */
	final void updateLoginButton(){
		if(usernameEmpty||passwordInvalid){
			loginButton.setClickable(false);
			loginButton.setEnabled(false);
			loginButton.setTextColor(getResources().getColor(R.color.grey));
		}else{
			loginButton.setClickable(true);
			loginButton.setEnabled(true);
			loginButton.setTextColor(getResources().getColor(R.color.white));
		}
	}
	private void doLogin() {
		// Reads both fields afresh, so a retry from onResult sends the current text; userName and
		// password are kept in fields because onResult saves them after success.
		userName = userNameInput.getText().toString();
		password = passwordInput.getText().toString();
		String version = AppVersionUtil.getAppVersion(getActivity());
		// Each check shows a toast and returns before any request is built; for example, a filled
		// username with an empty password stops at the third check.
		if (SWVerificationUtil.isEmpty(userName)) {
			ToastUtil.showToast(getActivity(), getText(R.string.common_error_002));
			return;
		}
		if (userName.length() < 1) {
			ToastUtil.showToast(getActivity(), "请输入账号");
			return;
		}
		if (password.length() < 1) {
			ToastUtil.showToast(getActivity(), getText(R.string.common_error_007));
			return;
		}
		LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserName(userName);
        loginRequest.setUserPwd(password);
        loginRequest.setVersion(version);
        // The outcome arrives later in onResult, with this fragment registered as the listener.
        new ExpressApi(getActivity(), this).login(loginRequest, true);
	}
	
	@Override
	public void onResult(int requestCode, int resultCode, Object msgObj) {
		// resultCode 1 is the success path, where msgObj carries the UserInfo; on other codes it
		// is treated as a String code.
		if (resultCode == 1) {
			if (app != null && msgObj != null) {
				app.loggedIn = true;
				app.currentUser = (UserInfo)msgObj;
				PreferenceCache.setLoginAcctNo(getActivity(), userName);
	            PreferenceCache.setLoginPwd(getActivity(), password);
	            // Saves an empty gesture pattern for this account alongside the stored
	            // credentials.
	            PreferenceCache.saveGesturePattern(getActivity(), "", userName);
			}
			// Only when the activity was started without extras does it broadcast the main action
			// with key 1025 and finish with result 26901; with extras, the activity stays open.
			if(getActivity().getIntent().getExtras() == null){
				Intent intent = new Intent();
            	intent.putExtra("key", 1025);
            	intent.setAction("com.taihe.mainaction");
            	getActivity().sendBroadcast(intent);
                getActivity().setResult(26901);
                getActivity().finish();
			}
		} else {
            if (msgObj != null) {
                // Codes 1 and 2 clear fields; the cleared text fires the watchers, which mark the
                // input invalid and disable the login button.
                String code = (String) msgObj;
                if ("2".equals(code)) {
                    // 清空密码
                	passwordInput.setText("");
                } else if ("1".equals(code)) {
                    // 清空账号和密码
                	userNameInput.setText("");
                	passwordInput.setText("");
                } else if("3".equals(code)){
					// Code 3 closes any open shared dialog first, then repeats doLogin with
					// whatever the fields now hold.
					if (DialogManager.dialog != null) {
						DialogManager.dialog.dismiss();
						DialogManager.dialog = null;
					}
					doLogin();
                }
            }
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the fragment leaves the foreground, using this
		// fragment's view window token.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		}

	}
	
	 @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        AppLogger.debug("LoginFragment-onActivityResult");
	        AppLogger.debug("requestCode="+requestCode);
	        AppLogger.debug("resultCode="+resultCode);
	        // Only the registration launched from onClick (request 20866) returning 20867 finishes
	        // this activity, passing the same result to its caller; 20867 is also the result
	        // MainNavigateClickListener sets.
	        if (requestCode == 20866 && resultCode == 20867){
	            getActivity().setResult(20867);
	            getActivity().finish();
	        }
	    }
}
