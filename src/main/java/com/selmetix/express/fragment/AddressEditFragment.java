/*
 * Edits one sender or recipient address and saves it to the server. On creation it inflates the
 * form, fills it from an Address passed under "BUNDLE_ADDRESSVO" when one is present, and requests
 * the area data. Tapping the area field opens a picker activity with that area JSON; the picker
 * returns a comma-separated area that updates the province, city and country fields. Saving builds
 * an AddressRequest from the form and those fields, validates it and sends it. A successful reply
 * shows a tip dialog whose button leaves the screen.
 */
package com.selmetix.express.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.android.common.widget.OnSwitchChangedListener;
import com.selmetix.android.common.widget.SlipButton;
import com.selmetix.arealink.activity.AreaLinkMainActivity;
import com.selmetix.express.R;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.a.AddressRequest;
import com.selmetix.express.f.a.ApiRequest;
import com.selmetix.express.f.b.Address;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.util.ValidatorUtil;
import com.selmetix.express.util.VersionUtil;
import com.selmetix.android.common.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class AddressEditFragment extends BaseMainFragment implements OnClickListener,ResultListener{

	private TextView headText,nameLabel;
	private EditText nameEdit,phoneEdit,detailEdit;
	private TextView areaText;
	private Button saveButton;
	private SlipButton defaultSwitch;
	
	/**
	 * Raw area data from the area request, handed to the picker. It stays null until that reply
	 * arrives.
	 */
	private String areaJson;
	/**
	 * Makes onClick ignore a tap that arrives while another one is still being handled.
	 */
	private boolean clicking = false;
	
	private String province = "";
	private String city = "";
	private String country = "";
	
	/**
	 * "0" marks the address as default and "1" as not default. AddressSwitchListener keeps this
	 * value in step with defaultSwitch.
	 */
	String defaultFlag = "1";
	/**
	 * Cleared when the loaded address has type "1". saveAddress maps it back to type "0" for
	 * sender or "1" for recipient.
	 */
	boolean isSenderAddress = true;
	/**
	 * Null for a new address. It is set from the loaded Address, so saving sends that record's id.
	 */
	String addressId;
	
	OnSwitchChangedListener switchListener = new AddressSwitchListener(this);
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.fragment_add_sender_address, null);		
		setContentView(view);
		initViews(view,getArguments());
		requestAreas();
	}
	
	public void initViews(View view,Bundle bundle){
		headText = (TextView) view.findViewById(R.id.addAddressHeadTextView);
		nameLabel = (TextView)view.findViewById(R.id.addAddressNameTextView);
		nameEdit = (EditText) view.findViewById(R.id.addAddressNameEditText);
		phoneEdit = (EditText) view.findViewById(R.id.addAddressPhoneEditText);
		areaText = (TextView) view.findViewById(R.id.addAddressAreaEditText);
		detailEdit = (EditText) view.findViewById(R.id.addAddressDetailEditText);
		saveButton = (Button) view.findViewById(R.id.saveAddressBtn);
		
		defaultSwitch = (SlipButton) view.findViewById(R.id.setDefaultAddressSwitchButn);
		// The switch starts off, which matches defaultFlag "1". A loaded default address turns it
		// on further down.
		defaultSwitch.setChecked(false);
		defaultSwitch.setOnSwitchChangedListener(switchListener);
		if(bundle!=null){
			Address vo = (Address)bundle.getSerializable("BUNDLE_ADDRESSVO");
			if(vo!=null){
				addressId = vo.getId();
				province = vo.getProvince()==null?"":vo.getProvince();
				city = vo.getCity()==null?"":vo.getCity();
				country = vo.getCountry()==null?"":vo.getCountry();
				
				nameEdit.setText(vo.getName());
				phoneEdit.setText(vo.getPhone());
				// The shown area is the three parts joined with no separator. For example,
				// province "A", city "B" and no country give "AB".
				String area = VersionUtil.nullToEmpty(vo.getProvince()) 
								+ VersionUtil.nullToEmpty(vo.getCity())
								+ VersionUtil.nullToEmpty(vo.getCountry());
				areaText.setText(area);
				detailEdit.setText(vo.getAddress());
				// Type "1" switches the header and the name label to recipient text, and makes the
				// save send type "1".
				if(String.valueOf(1).equals(vo.getAddressType())){
					isSenderAddress = false;
					headText.setText("保存收件人信息");
					nameLabel.setText("收件人");
				}
				if("0".equals(vo.getIsDefault())){
					defaultSwitch.setChecked(true);
					defaultFlag = "0";
				}
			}
		}
		areaText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// TYPE_NULL keeps the soft keyboard from opening, so the area can only be set through the
		// picker.
		areaText.setInputType(InputType.TYPE_NULL);
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
	}


	@Override
	public void onResult(int requestCode, int status, Object data) {
		if(requestCode==RequestLauncher.CODE_SAVE_ADDRESS_INFO){
			// Shows the success tip only when no shared dialog is open, so repeated replies do not
			// stack dialogs.
			if(status==1&&DialogManager.dialog==null){
				DialogManager.showTipDialog(getActivity(), getText(R.string.save_success_tips).toString(), new SaveSuccessClickListener(this));
			}
		}else if(requestCode==RequestLauncher.CODE_GET_AREA_INFO){
			areaJson = (String) data;
		}
	}

	@Override
	public void onClick(View v) {
		if(clicking){
			return;
		}
		clicking = true;
		switch (v.getId()) {
		case R.id.addAddressAreaEditText:
			openAreaPicker("recipient");
			break;
		case R.id.saveAddressBtn:
			saveAddress();
			break;

		default:
			break;
		}
		clicking = false;
	}
	
	public void openAreaPicker(String areaType){
		Intent intent = new Intent();
		intent.setClass(getActivity(), AreaLinkMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("areaType", areaType);
		bundle.putString("areaJson", areaJson);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1000);
	}
	
	public void saveAddress(){
		AddressRequest request = new AddressRequest();
		String addressType = String.valueOf(0);
		if(!isSenderAddress){
			addressType = String.valueOf(1);
		}
		request.setIsDefault(defaultFlag);
		request.setAddressType(addressType);
		request.setName(nameEdit.getText().toString());
		request.setPhone(phoneEdit.getText().toString());
		request.setAddress(detailEdit.getText().toString());
		request.setProvince(province);
		request.setCity(city);
		request.setCountry(country);
		request.setId(addressId);
		// Nothing is sent when validation fails, because validateAddress has already shown a
		// toast.
		if(validateAddress(request)){
			new ExpressApi(getActivity(), this).saveAddressInfo(request);
		}
	}
	
	/**
	 * 检查地址数据合法性
	 */
	private boolean validateAddress(AddressRequest request){
		boolean flag = true;
		// Checks run in the order phone, name, area, detail, and only the first failure is
		// reported. A bad phone therefore hides an empty name.
		if(!ValidatorUtil.isMobileNumber(request.getPhone())){
			ToastUtil.show(getActivity(), "手机格式错误");
			flag = false;
		}else if(StringUtils.isEmpty(request.getName())){
			ToastUtil.show(getActivity(), "姓名不能为空");
			flag = false;
		}else if(StringUtils.isEmpty(request.getProvince()+request.getCity()+request.getCountry())){
			ToastUtil.show(getActivity(), "省市区不能为空");
			flag = false;
		}else if(StringUtils.isEmpty(request.getAddress())){
			ToastUtil.show(getActivity(), "详细地址不能为空");
			flag = false;
		}
		return flag;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1000:
			if(data!=null){
				String areaStr = data.getStringExtra("area");
				// "A,B,C" sets province A, city B and country C, and shows "ABC". With one or two
				// parts, the fields after them keep their earlier values. With more than three
				// parts no field changes, though the shown text still updates.
				String[] arr = areaStr.split(",");
				if(arr.length==1){
					province = arr[0];
				}else if(arr.length==2){
					province = arr[0];
					city = arr[1];
				}else if(arr.length==3){
					province = arr[0];
					city = arr[1];
					country = arr[2];
				}
				areaStr = areaStr.replaceAll(",", "");
				areaText.setText(areaStr);
			}
			break;

		default:
			break;
		}
	}
	
	private void requestAreas(){
		// The reply comes back through onResult under CODE_GET_AREA_INFO and fills areaJson.
		new ExpressApi(getActivity(), this).getAreaInfo(new ApiRequest());
	}

}
