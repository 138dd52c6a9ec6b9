/*
 * Runs the registration screen, built in onActivityCreated by inflating the layout into
 * BaseFragment's content area. Send-code and register requests go through ExpressApi with this
 * fragment as listener, and onResult branches on the request code. A sent code shows a
 * masked-phone toast and a failed send resets the countdown button. A registration success stores
 * the user and opens a dialog leading to MainActivity, and a pre-registration success submits the
 * form. phone, password and codeSent are shared between the input handlers and onResult.
 */
package com.selmetix.express.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seaway.android.java.toolkit.SWVerificationUtil;
import com.selmetix.android.common.util.ToastUtil;
import com.selmetix.android.common.widget.button.UIButtonSmsCountDown;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.R;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.fragment.BaseFragment;
import com.selmetix.express.account.WebPageFragment;
import com.selmetix.express.f.a.RegisterRequest;
import com.selmetix.express.f.a.SendCodeRequest;
import com.selmetix.express.f.b.UserInfo;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.util.ValidatorUtil;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, ResultListener  {
	private EditText phoneInput;
	private EditText verifyCodeInput;
	private EditText passwordInput;
	private EditText confirmInput;
	private TextView protocolText;
	private CheckBox protocolCheck;
	private Button registerButton;
	private UIButtonSmsCountDown sendCodeButton ;
	private boolean sendCodeEnabled = true;
	private boolean registerEnabled = true;
	private boolean protocolAgreed = true;
    /**
     * Written by sendVerifyCode and checkInput, and read in onResult when saving credentials or
     * masking the number in the toast.
     */
    private String phone;
    private String verifyCode;
    private String password;
	/**
	 * Set true once a code request has been issued; checkInput refuses to register until then, and
	 * no shown code sets it back.
	 */
	private boolean codeSent;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_register,
                null);
		setContentView(view);
		setTitle("注册");
		initViews(view);
	}

	public void initViews(View view) {
		 phoneInput = (EditText) view.findViewById(R.id.registerInputUserNameEditText);
		 verifyCodeInput = (EditText) view.findViewById(R.id.registerVerifyCodeEditText);
		 passwordInput = (EditText) view.findViewById(R.id.registerPasswordEditText);
		 confirmInput = (EditText) view.findViewById(R.id.registerPasswordConfirmEditText);
		 protocolText = (TextView) view.findViewById(R.id.protocolTextView);
		 protocolCheck = (CheckBox) view.findViewById(R.id.protocolCheckBox);
		 registerButton = (Button) view.findViewById(R.id.registerBtn);
		 sendCodeButton = (UIButtonSmsCountDown) getActivity().findViewById(R.id.registerSendVerifyCodeBtn);

	     protocolText.setOnClickListener(this);
		 registerButton.setOnClickListener(this);
		 sendCodeButton.setOnClickListener(this);
	}

    @Override
    public void onResult(int requestCode, int resultCode, Object msgObj) {
		// User and credentials are saved only when the base class supplies app; the success dialog
		// below does not depend on it.
		if(requestCode==RequestLauncher.CODE_REGISTER&&resultCode==1&&this.app!=null){
			app.loggedIn = true;
			app.currentUser = (UserInfo) msgObj;
			PreferenceCache.setLoginAcctNo(getActivity(), phone);
			PreferenceCache.setLoginPwd(getActivity(), password);
		}

		// The dialog appears only if no shared dialog is open, so repeated results do not stack
		// dialogs; its button leads to MainActivity.
		if(requestCode==RequestLauncher.CODE_REGISTER&&resultCode==1&&DialogManager.dialog==null){
			DialogManager.showDialog(getActivity(), getText(R.string.register_tip_003).toString(), new MainNavigateClickListener(this));
		}

		if(requestCode == RequestLauncher.CODE_SEND_MESSAGE_IDENTIFY){
			if(resultCode==1){
				String phoneNo = phone;
				// 手机号中间四位用*显示
				if (!SWVerificationUtil.isEmpty(phone)&&phone.length()==11) {
					StringBuffer phoneNoBuf = new StringBuffer();
					phoneNo = phoneNoBuf.append(phone.substring(0,3)).append("****")
							.append(phone.substring(7,phone.length())).toString();
				}
				String format = getString(R.string.register_tips_005);
				String dst = String.format(format, phoneNo);
				ToastUtil.showToast(getActivity(),dst);

			}else {
				// On a failed send, the countdown button's text and failure flag are reset and its
				// onDetachedFromWindow hook is invoked directly.
				sendCodeButton.setEnableText("");
				sendCodeButton.setSmsCodeFailed(false);
				sendCodeButton.onDetachedFromWindow();
			}
		}

		// A pre-registration success goes straight to submitRegister, which validates the form
		// again before sending.
		if(requestCode==RequestLauncher.CODE_PRE_REGISTER&&resultCode==1){
			submitRegister();
		}
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.registerSendVerifyCodeBtn:
		{
				sendVerifyCode();
		}
			break;

		case R.id.registerBtn:
				submitRegister();
			break;
		case R.id.protocolTextView:
			openProtocol();
			break;
		default:
			break;
		}
	}

	private void openProtocol() {
		Bundle bundle = new Bundle();
		// Opens the protocol page in WebPageFragment, passing key_model as its argument.
		bundle.putInt("key_model", 3);
        replaceFragment(new WebPageFragment(), WebPageFragment.class.getName(), bundle);
	}

	private void sendVerifyCode() {
		// Spaces are removed, so "123 4567 8901" is sent as 12345678901; an empty result shows a
		// toast and sends nothing.
		phone = phoneInput.getText().toString().replaceAll(" ", "");
		if (SWVerificationUtil.isEmpty(phone)) {
			ToastUtil.showToast(getActivity(), getString(R.string.common_error_001));
			return;
		} else {
			phone = phone.replaceAll(" ", "");
			if (phone.length() < 1) {
				ToastUtil.showToast(getActivity(), "请输入账号");
				return;
			} else {
				SendCodeRequest request = new SendCodeRequest();
				request.setLoginName(phone);
				request.setPhone(phone);
				request.setType("p_register");
				new ExpressApi(getActivity(), this).sendMessageIdentify(request);
				// codeSent and the disabled button are set as soon as the request is issued,
				// before any result arrives; a failure result resets the button in onResult.
				codeSent = true;
				sendCodeButton.setEnabled(false);
			}
		}
	}

	private void submitRegister() {
		// checkInput also refreshes phone, verifyCode and password, which the request below reads.
		if (checkInput()) {
			RegisterRequest mRequest = new RegisterRequest();
			mRequest.setLoginName(phone);
			mRequest.setVerifyCode(verifyCode);
			mRequest.setPassword(password);
			mRequest.setPhone(phone);
			new ExpressApi(getActivity(), this).register(mRequest);
			
		}
	}
	 @Override
		public void onFocusChange(View view, boolean hasFocused) {
		}
	 
	/**
	 * Checks run in a fixed order, and the first one that fails shows its message and leaves
	 * result false. The order is: phone present, mobile format, code entered, password at least
	 * six characters, confirmation equal, code requested, protocol box ticked.
	 */
	private boolean checkInput() {
		boolean result = false;
		phone = phoneInput.getText().toString();
		verifyCode = verifyCodeInput.getText().toString();
		password = passwordInput.getText().toString();
		String confirmPassword = confirmInput.getText().toString();
		if (SWVerificationUtil.isEmpty(phone)) {
			ToastUtil.showToast(getActivity(), getString(R.string.common_error_001));
		} else {
			// Spaces are stripped only after the empty check, so the mobile-format check and the
			// request both use the compacted number.
			phone = phone.replaceAll(" ", "");
			if (!ValidatorUtil.isMobileNumber(phone)) {
				ToastUtil.showToast(getActivity(), getString(R.string.common_error_005));
			} else if (SWVerificationUtil.isEmpty(verifyCode)) {
				ToastUtil.showToast(getActivity(), getString(R.string.common_error_003));
			}  else if (password.length()<6) {
				ToastUtil.showToast(getActivity(), getText(R.string.register_tips_007));
			}else if (!password.equals(confirmPassword)) {
				ToastUtil.showToast(getActivity(), getString(R.string.common_error_010));
			}else if(!codeSent){
				ToastUtil.showToast(getActivity(), getText(R.string.common_error_008));
			}else if(!protocolCheck.isChecked()){
				// An unticked protocol box opens a dialog, closed by DialogDismissListener,
				// instead of a toast, and only when no shared dialog is already open.
				if (DialogManager.dialog==null) {
					DialogManager.showDialog(getActivity(), getText(R.string.register_tips_006).toString(), new DialogDismissListener(this));
				}
			} else {
				result = true;
			}
		}
		return result;
	}
	/**
	 * Replaces main_container with the given fragment, attaches args when non-null, and pushes the
	 * transaction under the same tag so Back returns here with the pop animations.
	 */
	private void replaceFragment(Fragment fragment, String tag, Bundle args) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.fragment_enter_anim, R.anim.fragment_exit_anim,R.anim.fragment_pop_enter_anim, R.anim.fragment_pop_exit_anim);
		if (args!=null) {
			fragment.setArguments(args);
		}
		transaction.replace(R.id.main_container, fragment, tag);
		transaction.addToBackStack(tag);
		transaction.commit();
	}
}
