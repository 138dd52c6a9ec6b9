/*
 * Screen for changing the login password. Tapping save runs validateInput, which reads the fields
 * into oldPwd and newPwd. Only when every check passes does submitChange send a
 * PasswordChangeRequest through ExpressApi, with this fragment as the listener. The reply arrives
 * in onResult, which on success caches newPwd as the login password and pops back to the previous
 * screen.
 */
package com.selmetix.express.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.selmetix.android.common.util.ToastUtil;
import com.selmetix.express.R;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.f.a.PasswordChangeRequest;
import com.selmetix.express.fragment.BaseMainFragment;
import com.selmetix.express.request.RequestLauncher;

import org.apache.commons.lang3.StringUtils;

public class ChangePwdFragment extends BaseMainFragment implements
		OnClickListener, ResultListener {

	/**
	 * Set by validateInput and read later by submitChange and onResult, so the value cached on
	 * success is whatever was in the field at the last validation.
	 */
	private String oldPwd;
	private String newPwd;
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private Button saveButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_user_change_pwd, null);
		setContentView(view);
		titleTextView.setText("修改密码");
		initViews(view);
	}

	private void initViews(View view) {
		oldPwdInput = (EditText) view.findViewById(R.id.changePwdOldEditText);
		newPwdInput = (EditText) view.findViewById(R.id.changePwdNewEditText);
		confirmPwdInput = (EditText) view
				.findViewById(R.id.changePwdNewAgainEditText);
		saveButton = (Button) view.findViewById(R.id.saveNewPwdBtn);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.saveNewPwdBtn:
			submitChange();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: old password present, new
	 * password present, then new equal to confirmation. Example: old "a", new "abc", confirm "abd"
	 * fails the third check and clears both new-password fields.
	 */
	private boolean validateInput() {
		oldPwd = oldPwdInput.getText().toString();
		newPwd = newPwdInput.getText().toString();
		String confirmPwd = confirmPwdInput.getText().toString();
		if (StringUtils.isEmpty(oldPwd)) {
			ToastUtil.show(getActivity(), "请输入原密码");
			return false;
		}
		if (StringUtils.isEmpty(newPwd)) {
			ToastUtil.show(getActivity(), "新密码不能为空");
			return false;
		}
		if (!newPwd.equals(confirmPwd)) {
			ToastUtil.show(getActivity(), "两次输入的密码不一致");
			// 密码输入不一致，清空密码显示框
			newPwdInput.setText("");
			confirmPwdInput.setText("");
			return false;
		}

		return true;
	}

	private void submitChange() {

		// 校验输入
		if (validateInput()) {
			PasswordChangeRequest data = new PasswordChangeRequest();
			data.setOldpw(oldPwd);
			data.setNewpw(newPwd);
			ExpressApi api = new ExpressApi(getActivity(), this);
			api.changePassword(data);
		}

	}

	@Override
	public void onResult(int actionType, int code, Object data) {
		// Only the change-password action is handled. A result code other than 1 leaves the screen
		// unchanged and shows no message here.
		if (actionType == RequestLauncher.CODE_CHANGE_PASSWORD) {
			if (code == 1) {
				ToastUtil.show(getActivity(), getResources().getString(
						R.string.findPwd_tip_002));
				PreferenceCache.setLoginPwd(getActivity(), newPwd);
				// 拉起后退
				getFragmentManager().popBackStack();
			}
		}
	}
}
