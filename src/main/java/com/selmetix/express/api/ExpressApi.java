/*
 * Turns each server operation into one asynchronous send. Each method stamps the request object
 * with the operation name the server expects, creates a fresh RequestLauncher, and passes it the
 * inherited context, a RequestLauncher code for the operation and a new ResponseHandler bound to
 * the inherited listener. No method returns a result; results arrive later through
 * ResultListener.onResult, where ResponseHandler uses the same constants to choose a parser. Every
 * call casts the context to Activity, so ExpressApi must be built with an Activity, or each call
 * throws ClassCastException before anything is sent.
 */
package com.selmetix.express.api;

import android.app.Activity;
import android.content.Context;

import com.selmetix.express.f.a.AddressRequest;
import com.selmetix.express.f.a.ApiRequest;
import com.selmetix.express.f.a.CheciSearchRequest;
import com.selmetix.express.f.a.ForgetPwdPage;
import com.selmetix.express.f.a.LoginRequest;
import com.selmetix.express.f.a.OrderRequest;
import com.selmetix.express.f.a.OrderWayBillQuery;
import com.selmetix.express.f.a.PasswordChangeRequest;
import com.selmetix.express.f.a.RegisterRequest;
import com.selmetix.express.f.a.SendCodeRequest;
import com.selmetix.express.f.a.UserInfoUpdate;
import com.selmetix.express.f.a.WayBillQuery;
import com.selmetix.express.request.RequestLauncher;

public class ExpressApi extends ApiBase{

	public ExpressApi(Context context, ResultListener listener){
		super(context, listener);
	}

	/**
	 * 查询车次信息.
	 */
	public void getCheci(CheciSearchRequest request){
		// A null request is still handed to the launcher; only the setMethod stamp is skipped, so
		// RequestLauncher decides what happens to it.
		if(request!=null)
			request.setMethod("getCheci");
		// A new launcher and a new handler are made on every call, so two calls in flight share
		// only the inherited context and listener.
		RequestLauncher launcher = new RequestLauncher();
		// ResponseHandler compares msg.what with these same RequestLauncher constants, so this
		// code must match the reply type the caller expects in onResult.
		launcher.send(context, RequestLauncher.CODE_GET_CHECI, new ResponseHandler((Activity) context, listener), request);
	}

	/**
	 * 执行下单.
	 *
	 * @param request the order request.
	 */
	public void placeOrder(OrderRequest request) {
		// On success the listener receives an OrderVo built by parseOrderVo.
		if(request!=null)
			request.setMethod("placeOrder");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_PLACE_ORDER, new ResponseHandler((Activity) context, listener), request);
	}

	/**
	 * 查询订单信息.
	 *
	 * @param query the query object.
	 */
	public void queryOrder(OrderWayBillQuery query) {
		// On success the listener receives a SearchResult.
		if(query!=null)
			query.setMethod("queryOrder");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_QUERY_ORDER, new ResponseHandler((Activity) context, listener), query);
	}

	/**
	 * 获取省市区信息.
	 */
	public void getAreaInfo(ApiRequest request) {
		// The reply skips parsing: the listener receives the raw JSON text as a String.
		if(request!=null)
			request.setMethod("getAreaInfo");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_GET_AREA_INFO, new ResponseHandler((Activity) context, listener), request);
	}

	public void getAreaInfo2(ApiRequest request) {
		// Uses its own operation name and code, but the listener again gets the raw JSON String.
		if(request!=null)
			request.setMethod("getAreaInfo2");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_GET_AREA_INFO2, new ResponseHandler((Activity) context, listener), request);
	}

	/**
	 * 查询常用收件人或是发件人地址信息.
	 *
	 * <p>Description:查询地址信息.</p>
	 */
	public void getAddressInfo(AddressRequest request){
		// On success the listener receives a SenderRecipientList.
		if(request!=null)
			request.setMethod("getAddressInfo");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_GET_ADDRESS_INFO, new ResponseHandler((Activity) context, listener), request);
	}

	/**
	 * 获取默认的收件人或是发件人信息.
	 *
	 * <p>Description:获取默认的收件人或是发件人信息.</p>
	 */
	public void getDefaultAddressInfo(AddressRequest request){
		// On success the listener receives a ShipmentParties object.
		if(request!=null)
			request.setMethod("getDefaultAddressInfo");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_GET_DEFAULT_ADDRESS_INFO, new ResponseHandler((Activity) context, listener), request);
	}

	/**
	 * 保存常用收件人或是发件人信息.
	 *
	 * <p>Description:保存常用收件人或是发件人信息.</p>
	 */
	public void saveAddressInfo(AddressRequest request){
		// On success the listener receives a BaseResponse from parseBase.
		if(request!=null)
			request.setMethod("saveAddressInfo");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_SAVE_ADDRESS_INFO, new ResponseHandler((Activity) context, listener), request);
	}

	/**
	 * 查询订单跟踪信息.
	 */
	public void getBizOrders(ApiRequest request) {
		// On success the listener receives an OrderProgressResult.
		if(request!=null)
			request.setMethod("getBizOrders");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_GET_BIZ_ORDERS, new ResponseHandler((Activity) context, listener), request);
	}

    /**
     * 忘记密码.
     * 
     * <p>Description: 忘记密码.</p>
     */
    public void resetPassword(ForgetPwdPage request) {
        // This method has no null check, so a null request throws NullPointerException before any
        // launcher is created; on success the reply becomes a BaseResponse.
        request.setMethod("resetPassword");
        RequestLauncher launcher = new RequestLauncher();
        launcher.send(context, RequestLauncher.CODE_RESET_PASSWORD, new ResponseHandler((Activity) context, listener), request);
    }

    /**
     * 查询快递相关信息.
     * 
     * <p>Description: 查询快递相关信息.</p>
     */
    public void querySignInfo(WayBillQuery request) {
        if(request!=null)
            request.setMethod("queryForSignInfo");
        RequestLauncher launcher = new RequestLauncher();
        launcher.send(context, RequestLauncher.CODE_QUERY_SIGN_INFO, new ResponseHandler((Activity) context, listener), request);
    }

    /**
     * 查询最新客户端版本信息.
     * 
     * <p>Description: 查询最新客户端版本信息.</p>
     */
    public void queryClientVersionInfo(boolean isDialogShow) {
        // Builds its own bare ApiRequest, so the caller supplies nothing but the dialog flag.
        ApiRequest request = new ApiRequest();
        request.setMethod("clientVersionInfoQuery");
        RequestLauncher launcher = new RequestLauncher();
        // The three-argument handler constructor passes false as needParse to the base handler,
        // and isDialogShow goes to the launcher as an extra argument; on success the listener gets
        // the TypedItem from findTypeOneItem.
        launcher.send(context, RequestLauncher.CODE_CLIENT_VERSION, new ResponseHandler((Activity) context, listener, false), request, isDialogShow);
    }

	/**
	 * <p>用户登陆.</p>
	 * @category login
	 */
	public void login(LoginRequest request, boolean isSaveInfo) {
		// A null request throws here. On success the listener gets a UserInfo; on failure it gets
		// request.loginStatus and not the response body.
		request.setMethod("login");
		RequestLauncher launcher = new RequestLauncher();
		// isSaveInfo is passed to the launcher unchanged; this class never reads it.
		launcher.send(context, RequestLauncher.CODE_LOGIN, new ResponseHandler((Activity) context, listener), request, isSaveInfo);
	}

	/**
	 * <p>用户注册.</p>
	 * @category register
	 */
	public void register(RegisterRequest request) {
		// A null request throws here. Replies are parsed into UserInfo as login replies are, but
		// failures deliver the raw response body.
		request.setMethod("register");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_REGISTER, new ResponseHandler((Activity) context, listener), request);
	}

	/**
	 * <p>发送验证信息.</p>
	 * @category sendMessageIdentify
	 */
	public void sendMessageIdentify(SendCodeRequest request) {
		// On success the payload is null, because ResponseHandler does no parsing for this code.
		request.setMethod("sendMessageIdentify");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_SEND_MESSAGE_IDENTIFY, new ResponseHandler((Activity) context, listener), request);
	}
	/**
	 * <p>修改用户信息.</p>
	 * @category modifyUserInfo
	 */
	public void modifyUserInfo(UserInfoUpdate request) {
		// On success the listener receives a freshly parsed UserInfo.
		request.setMethod("modifyUserInfo");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_MODIFY_USER_INFO, new ResponseHandler((Activity) context, listener), request);
	}
	/**
	 * <p>修改密码.</p>
	 * @category changePassword
	 */
	public void changePassword(PasswordChangeRequest request) {
		// Like sendMessageIdentify, a successful change reports null as its result.
		request.setMethod("changePassword");
		RequestLauncher launcher = new RequestLauncher();
		launcher.send(context, RequestLauncher.CODE_CHANGE_PASSWORD, new ResponseHandler((Activity) context, listener), request);
	}
	
}
