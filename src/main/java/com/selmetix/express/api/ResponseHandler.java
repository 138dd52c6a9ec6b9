/*
 * Turns a finished request into a single ResultListener callback. The base handler's handleMessage
 * runs first; this subclass then reads the inherited request fields and branches on msg.what. On
 * success the body is turned into a String and, for most codes, handed to a new ExpressApiParser
 * method chosen by that code. Failures are never parsed. The success argument is 1 on the success
 * path and 0 on the failure path, and the payload type depends on the code.
 */
package com.selmetix.express.api;

import android.app.Activity;
import android.os.Message;

import com.seaway.android.common.util.AppLogger;
import com.selmetix.express.f.ExpressApiParser;
import com.selmetix.express.f.b.BusInfo;
import com.selmetix.express.f.b.BaseResponse;
import com.selmetix.express.f.b.ExpressInfo;
import com.selmetix.express.f.b.OrderProgressResult;
import com.selmetix.express.f.b.OrderVo;
import com.selmetix.express.f.b.SearchResult;
import com.selmetix.express.f.b.SenderRecipientList;
import com.selmetix.express.f.b.ShipmentParties;
import com.selmetix.express.f.b.TypedItem;
import com.selmetix.express.f.b.UserInfo;
import com.selmetix.express.f.b.UserLevelInfo;
import com.selmetix.express.request.RequestLauncher;

import java.util.List;

/**
 * Package-private, and it has the same simple name as its base class in
 * com.selmetix.express.request, so the superclass has to be written fully qualified.
 */
class ResponseHandler extends com.selmetix.express.request.ResponseHandler {
    /**
     * May be null; every onResult call below checks it first, so with a null listener results are
     * dropped without any error.
     */
    private ResultListener listener;

    public ResponseHandler(Activity context, ResultListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * needParse only goes to the base constructor; this class never reads it, and the success
     * branches below parse either way.
     */
    public ResponseHandler(Activity context, ResultListener listener, boolean needParse) {
        super(context, needParse);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Must run first, because the checks below read request.success, request.responseBody and
        // request.loginStatus only after the base handling is done.
        super.handleMessage(msg);
        // On success only the codes listed below produce a callback, and any other msg.what gets
        // no onResult at all; on failure every code gets one.
        if (request.success) {
            if (msg.what == RequestLauncher.CODE_LOGIN) {
                // String.valueOf turns the body into text once, and that same String is both
                // logged and parsed.
                String jsonStr = String.valueOf(request.responseBody);
                AppLogger.log("jsonStr:" + jsonStr);

                // Login, register, CODE_USER_INFO and modifyUserInfo replies all go through
                // parseUserInfo, so all four deliver a UserInfo.
                UserInfo userInfo = new ExpressApiParser().parseUserInfo(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, userInfo);
            } else if (msg.what == RequestLauncher.CODE_REGISTER) {
                //注册成功
                String jsonStr = String.valueOf(request.responseBody);
                AppLogger.log("jsonStr:" + jsonStr);

                UserInfo userInfo = new ExpressApiParser().parseUserInfo(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, userInfo);
            }else if(msg.what == RequestLauncher.CODE_CLIENT_VERSION){ // 版本更新
                String jsonStr = String.valueOf(request.responseBody);

                // findTypeOneItem yields a single TypedItem, not the whole response, and its
                // return value is passed on unchecked.
                TypedItem item = new ExpressApiParser().findTypeOneItem(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, item);
            } else if (msg.what == RequestLauncher.CODE_SEND_MESSAGE_IDENTIFY||msg.what == RequestLauncher.CODE_EMPTY_RESULT ||msg.what == RequestLauncher.CODE_CHANGE_PASSWORD){ // 无需解析结果

                // These three codes carry no payload: the body is only logged, and the listener
                // receives null with success 1.
                AppLogger.log("jsonStr:" + request.responseBody);
                if(listener!=null)
                    listener.onResult(msg.what, 1, null);

            }
            else if (msg.what == RequestLauncher.CODE_USER_INFO) {
                String jsonStr = String.valueOf(request.responseBody);

                UserInfo userInfo = new ExpressApiParser().parseUserInfo(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, userInfo);
            }
            else if (msg.what == RequestLauncher.CODE_MODIFY_USER_INFO) { // 修改用户信息.
                String jsonStr = String.valueOf(request.responseBody);

                UserInfo userInfo = new ExpressApiParser().parseUserInfo(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, userInfo);
            }
            else if (msg.what == RequestLauncher.CODE_PLACE_ORDER) { // 执行下单.
                String jsonStr = String.valueOf(request.responseBody);

                OrderVo orderVo = new ExpressApiParser().parseOrderVo(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, orderVo);
            }
            else if (msg.what == RequestLauncher.CODE_ORDER_VO) {
                // CODE_ORDER_VO shares parseOrderVo with CODE_PLACE_ORDER, so both deliver an
                // OrderVo.
                String jsonStr = String.valueOf(request.responseBody);

                OrderVo orderVo = new ExpressApiParser().parseOrderVo(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, orderVo);
            }
            else if (msg.what == RequestLauncher.CODE_QUERY_ORDER) { // 查询订单信息.
                String jsonStr = String.valueOf(request.responseBody);

                SearchResult result = new ExpressApiParser().parseSearchResult(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, result);
            }
            else if (msg.what == RequestLauncher.CODE_GET_CHECI) { // 查询车次信息.
                String jsonStr = String.valueOf(request.responseBody);

                // The payload is a List of BusInfo, which the listener has to cast back from
                // Object.
                List<BusInfo> list = new ExpressApiParser().parseBusList(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, list);
            }
            else if (msg.what == RequestLauncher.CODE_GET_AREA_INFO2) { // 获取区域信息.
                // Both area codes skip the parser and hand over the raw JSON text, so parsing is
                // left to the listener.
                String jsonStr = String.valueOf(request.responseBody);
                if(listener!=null)
                    listener.onResult(msg.what, 1, jsonStr);
            }
            else if (msg.what == RequestLauncher.CODE_GET_AREA_INFO) { // 获取省市区信息.
                String jsonStr = String.valueOf(request.responseBody);
                if(listener!=null)
                    listener.onResult(msg.what, 1, jsonStr);
            }
            else if (msg.what == RequestLauncher.CODE_GET_DEFAULT_ADDRESS_INFO) { // 获取默认的收件人或是发件人信息.
                String jsonStr = String.valueOf(request.responseBody);

                ShipmentParties result = new ExpressApiParser().parseShipmentParties(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, result);
            }
            else if (msg.what == RequestLauncher.CODE_GET_ADDRESS_INFO) { // 查询常用收件人或是发件人地址信息.
                String jsonStr = String.valueOf(request.responseBody);

                SenderRecipientList result = new ExpressApiParser().parseSenderRecipientList(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, result);
            }
            else if (msg.what == RequestLauncher.CODE_BASE_RESPONSE) {
                // CODE_BASE_RESPONSE, CODE_SAVE_ADDRESS_INFO and CODE_RESET_PASSWORD all go
                // through parseBase and deliver a BaseResponse.
                String jsonStr = String.valueOf(request.responseBody);

                BaseResponse result = new ExpressApiParser().parseBase(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, result);
            }
            else if (msg.what == RequestLauncher.CODE_SAVE_ADDRESS_INFO) { // 保存常用收件人或是发件人信息.
                String jsonStr = String.valueOf(request.responseBody);

                BaseResponse result = new ExpressApiParser().parseBase(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, result);
            }
            else if (msg.what == RequestLauncher.CODE_GET_BIZ_ORDERS) { // 查询订单跟踪信息.
                String jsonStr = String.valueOf(request.responseBody);

                OrderProgressResult result = new ExpressApiParser().parseOrderProgress(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, result);
            }
            else if (msg.what == RequestLauncher.CODE_RESET_PASSWORD) { // 忘记密码
                String jsonStr = String.valueOf(request.responseBody);

                BaseResponse result = new ExpressApiParser().parseBase(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, result);
            }
            else if (msg.what == RequestLauncher.CODE_QUERY_SIGN_INFO) { // 查询快递相关信息.
                String jsonStr = String.valueOf(request.responseBody);

                // Sign-info replies are parsed into ExpressInfo.
                ExpressInfo result = new ExpressApiParser().parseExpressInfo(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, result);
            }

            else if (msg.what == RequestLauncher.CODE_USER_LEVEL) { // 获取用户等级.
                String jsonStr = String.valueOf(request.responseBody);

                // User level replies are parsed into UserLevelInfo.
                UserLevelInfo userLevelInfo = new ExpressApiParser().parseUserLevel(jsonStr);
                if(listener!=null)
                    listener.onResult(msg.what, 1, userLevelInfo);
            }
        } else {
            // The if has no braces, so this listener check guards the whole if/else below. On
            // failure no parser runs.
            if(listener!=null)
                if(msg.what == RequestLauncher.CODE_LOGIN){
                    // A failed login reports request.loginStatus instead of the body, so a login
                    // listener receives a different field on failure than on success.
                    listener.onResult(msg.what, 0, request.loginStatus);
                }else{
                    // Every other failure passes request.responseBody as it is, without the
                    // String.valueOf used on the success path.
                    listener.onResult(msg.what, 0, request.responseBody);
                }
        }
    }

}
