/*
 * Profile editing screen. On creation it fills the fields from the app's current user and loads
 * region data, either from the server or from the cached JSON. Taps open a region picker activity,
 * the change-password screen, the birthday or sex popup, or save. Saving builds a UserInfoUpdate
 * from the inputs plus the province, city, country and sex code held in fields, checks the e-mail,
 * and sends it. onResult replaces the app's current user after a save and caches fresh region
 * JSON.
 */
package com.selmetix.express.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetix.android.common.util.ToastUtil;
import com.selmetix.arealink.activity.AreaLinkMainActivity;
import com.selmetix.express.R;
import com.selmetix.express.THP2PApplication;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.CodeDictionary;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.f.a.ApiRequest;
import com.selmetix.express.f.a.UserInfoUpdate;
import com.selmetix.express.f.b.UserInfo;
import com.selmetix.express.fragment.BaseMainFragment;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.util.ValidatorUtil;
import com.selmetix.widget.BirthdayPopup;
import com.selmetix.widget.WheelSelectPopup;

import org.apache.commons.lang3.StringUtils;

public class UserInfoFragment extends BaseMainFragment implements
		OnClickListener, ResultListener {
	private boolean clickLocked = false;
	/**
	 * Package-visible so SexHandler can write the code of the picked option. It stays null until a
	 * choice is made, and saveUserInfo sends it as it is.
	 */
	String sexCode;
	private BirthdayPopup birthdayPopup;
	private TextView areaView;
	private EditText companyInput;
	private TextView modifyPwdView;
	private EditText emailInput;
	private Button saveButton;
	TextView birthdayView;
	private EditText nameInput;
	private TextView phoneView;
	private WheelSelectPopup sexPopup;
	TextView sexView;
	private String userId;
	private THP2PApplication expressApp;
	private String areaJson;
	/**
	 * Region parts filled from the loaded user or from the picker. They start empty, so a save
	 * before either sends empty strings.
	 */
	private String province = "", city = "", country = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		expressApp = (THP2PApplication) THP2PApplication.getInstance();
		super.onActivityCreated(savedInstanceState);
		View view = LayoutInflater.from(
				this.getActivity()).inflate(
				R.layout.fragment_user_info, null);
		setContentView(view);
		titleTextView.setText("个人信息");
		initViews(view);
		fillUserInfo();
		String cachedAreaJson = PreferenceCache.getAreaJson(getActivity());
		// Region data is fetched when the app's initDone flag is set or nothing is cached;
		// otherwise the cached JSON is used directly. A successful fetch clears initDone, so later
		// visits reuse the cache.
		if (expressApp.initDone
				|| StringUtils.isEmpty(cachedAreaJson))
		{
			fetchAreaInfo();
		} else {
			areaJson = cachedAreaJson;
		}
	}

	/**
	 * Returns without touching the views when there is no current user, which leaves province,
	 * city, country and userId at their previous values.
	 */
	public void fillUserInfo() {
		UserInfo user = expressApp.currentUser;
		if (user == null)
			return;
		nameInput.setText(user.getRealName());
		emailInput.setText(user.getEmail());
		companyInput.setText(user.getCompany());
		// The three parts are joined with no separator, the same way onActivityResult displays a
		// picked area.
		areaView.setText(user.getProvince() + user.getCity() + user.getCountry());
		province = user.getProvince();
		city = user.getCity();
		country = user.getCountry();
		sexView.setText(CodeDictionary.sexIdNames.get(user.getSex()));
		birthdayView.setText(user.getBirthday());
		phoneView.setText(user.getPhone());
		userId = user.getId();
	}

	private void initViews(View view) {
		nameInput = (EditText) view.findViewById(R.id.userInfoNameEditText);
		emailInput = (EditText) view.findViewById(R.id.userInfoEmailEditText);
		companyInput = (EditText) view
				.findViewById(R.id.userInfoJobAddressEditText);
		areaView = (TextView) view.findViewById(R.id.userInfoAreaTextView);
		sexView = (TextView) view.findViewById(R.id.userInfoSexTextView);
		birthdayView = (TextView) view
				.findViewById(R.id.userInfoBirthdayTextView);
		modifyPwdView = (TextView) view.findViewById(R.id.ucModifyPwdTextView);
		phoneView = (TextView) view.findViewById(R.id.userInfoPhoneEditText);
		saveButton = (Button) view.findViewById(R.id.saveUserInfoBtn);

		areaView.setOnClickListener(this);
		modifyPwdView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// The birthday view uses AreaClickListener, which opens the birthday popup.
		birthdayView.setOnClickListener(new AreaClickListener(this));
		sexView.setOnClickListener(new SexClickListener(this));
	}

	@Override
	public void onResult(int actionType, int code, Object data) {
		if (actionType == RequestLauncher.CODE_MODIFY_USER_INFO) {
			if (code == 1) {
				// The returned object becomes the app's current user, so a later fillUserInfo
				// shows the saved values.
				expressApp.currentUser = (UserInfo) data;
				ToastUtil.show(getActivity(), getResources().getString(
						R.string.findPwd_tip_002));
				// 拉起后退
				getFragmentManager().popBackStack();
			}
		} else if (actionType == RequestLauncher.CODE_GET_AREA_INFO2) {
			if (code == 1) {
				String json = (String) data;
				// Empty JSON is ignored, which keeps the previous areaJson, the cache and the
				// initDone flag.
				if (StringUtils.isNotEmpty(json)) {
					areaJson = json;
					PreferenceCache.setAreaJson(getActivity(), areaJson);
					expressApp.initDone = false;
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (clickLocked)
			return;
		switch (view.getId()) {
		case R.id.userInfoAreaTextView:
			openAreaPicker("recipient");
			break;
		case R.id.ucModifyPwdTextView:
			openChangePwd();
			break;
		case R.id.saveUserInfoBtn:
			saveUserInfo();
			break;
		default:
			break;
		}
		clickLocked = false;
	}

	/**
	 * Replaces the main container with ChangePwdFragment and adds it to the back stack under its
	 * class name, so that fragment's popBackStack returns here.
	 */
	private void openChangePwd() {
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		Fragment changePwd = new ChangePwdFragment();
		transaction.replace(R.id.main_container, changePwd,
				ChangePwdFragment.class.getName());
		transaction.addToBackStack(ChangePwdFragment.class.getName());
		transaction.commit();
	}

	/**
	 * Phone comes from the label filled by fillUserInfo and the id from the loaded user. Only the
	 * e-mail is validated before sending.
	 */
	private void saveUserInfo() {
		String email = emailInput.getText().toString();
		UserInfoUpdate data = new UserInfoUpdate();
		data.setProvince(province);
		data.setCity(city);
		data.setCountry(country);
		data.setEmail(email);
		data.setSex(sexCode);
		data.setRealName(nameInput.getText().toString());
		data.setBirthday(birthdayView.getText().toString());
		data.setCompany(companyInput.getText().toString());
		data.setPhone(phoneView.getText().toString());
		data.setId(userId);

		if (validateInfo(data)) {
			ExpressApi api = new ExpressApi(getActivity(), this);
			api.modifyUserInfo(data);
		}
	}

	private boolean validateInfo(UserInfoUpdate data) {
		String email = data.getEmail();
		// An empty e-mail is allowed; only a non-empty one must pass ValidatorUtil.isEmail.
		if (StringUtils.isNotEmpty(email) && !ValidatorUtil.isEmail(email)) {
			ToastUtil.show(getActivity(), "邮箱格式错误");
			return false;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.clickLocked = false;
	}

	/**
	 * Passes the type and the current areaJson to the picker activity; request code 1000 is the
	 * one onActivityResult matches. areaJson is still null if no cache existed and the fetch has
	 * not returned yet.
	 */
	public void openAreaPicker(String type) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AreaLinkMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("areaType", type);
		bundle.putString("areaJson", areaJson);
		bundle.putString("datasource", "");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1000:
			if (data != null) {
				String area = data.getStringExtra("area");
				String areaType = data.getStringExtra("areaType");
				// The picker returns a comma-separated area. One, two or three parts fill
				// province, city and country and clear the rest; for example, "A,B" gives province
				// A, city B and an empty country. Any other count keeps the old parts but still
				// updates the label.
				String[] areaInfo = area.split(",");
				if (areaInfo.length == 1) {
					province = areaInfo[0];
					city = "";
					country = "";
				} else if (areaInfo.length == 2) {
					province = areaInfo[0];
					city = areaInfo[1];
					country = "";
				} else if (areaInfo.length == 3) {
					province = areaInfo[0];
					city = areaInfo[1];
					country = areaInfo[2];
				} 

				areaView.setText(area.replaceAll(",", ""));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Creates a new popup on each call and points the static BirthdayPopup.callbackHandler at a
	 * new AreaHandler, so the chosen date reaches this fragment's birthdayView.
	 */
	final void showBirthdayPopup(View view) {
		birthdayPopup = new BirthdayPopup(getActivity());
		BirthdayPopup.callbackHandler = new AreaHandler(this);
		birthdayPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The same string array feeds both the wheel and SexHandler, so the index the wheel reports
	 * maps back to the label it showed.
	 */
	final void showSexPopup(View view) {
		String[] sexArray = getActivity().getResources().getStringArray(
				R.array.sexSelectArray);

		sexPopup = new WheelSelectPopup(getActivity(), sexArray);
		WheelSelectPopup.callbackHandler = new SexHandler(this, sexArray);
		sexPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Sends an empty ApiRequest; the JSON arrives in onResult under CODE_GET_AREA_INFO2.
	 */
	private void fetchAreaInfo() {
		ExpressApi api = new ExpressApi(getActivity(), this);
		ApiRequest request = new ApiRequest();
		api.getAreaInfo2(request);
	}
}
