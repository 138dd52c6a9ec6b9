/*
 * Drives real requests through ExpressApi against the test server from a LoginActivity host,
 * recording each listener callback as code, status and result, and reads the tip dialog that the
 * reply handler shows. Some replies are built by hand and given straight to
 * request/ResponseHandler to reach result codes the server does not send on demand. The second
 * test checks that request codes are unique by reflection and feeds JSON strings to
 * ExpressApiParser. The first test stops the server at its end, so every other call it makes has
 * to come before that step.
 */
package com.selmetix.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;

import com.seaway.android.base.core.model.ApiResponse;
import com.selmetix.android.common.widget.dialog.CommonAlertDialog;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.activity.LoginActivity;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.f.ExpressApiParser;
import com.selmetix.express.f.a.ApiRequest;
import com.selmetix.express.f.a.LoginRequest;
import com.selmetix.express.f.a.OrderWayBillQuery;
import com.selmetix.express.f.b.SearchResult;
import com.selmetix.express.f.b.SenderRecipientList;
import com.selmetix.express.f.b.ShipmentParties;
import com.selmetix.express.f.b.TypedItem;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.request.ResponseHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Rules under every server job: the reply envelope (request/RequestTask, request/ResponseHandler) and
 * the dispatch by request code and parsing (api/ResponseHandler, f/ExpressApiParser).
 */
public class RequestRulesTest extends AppTestBase {

	private LoginActivity host;
	/**
	 * Replies from every call in a test pile up here; call picks out its own by index.
	 */
	private final List<Object[]> replies = new ArrayList<Object[]>();

	@Before
	public void openHost() {
		host = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Sends one request through ExpressApi and returns what its listener heard: code, status, result. */
	private Object[] call(Consumer<ExpressApi> request) throws Exception {
		// The size before sending marks where this request's reply will land, since replies are
		// only appended.
		int n = replies.size();
		// A fresh ExpressApi per call, whose listener stores what, status and result as one array.
		request.accept(new ExpressApi(host, (ResultListener) (what, status, result) -> replies.add(new Object[] { what, status, result })));
		waitFor(() -> replies.size() > n);
		return replies.get(n);
	}

	/** The tip on screen, closed; null when none is shown. */
	private static String takeTip() {
		if (DialogManager.dialog == null) {
			return null;
		}
		// The text is read before the positive button is clicked to close the tip.
		String tip = ((CommonAlertDialog) DialogManager.dialog).getMessageText().getText().toString();
		((CommonAlertDialog) DialogManager.dialog).getPositiveButton().performClick();
		return tip;
	}

	private String deliver(String resultCode, String loginStatus) {
		// The reply skips the network: a hand-built ApiResponse goes straight to handleMessage, so
		// resultCode and loginStatus alone decide the tip.
		ResponseHandler handler = new ResponseHandler(host);
		ApiResponse reply = new ApiResponse(RequestLauncher.CODE_GET_AREA_INFO, handler);
		reply.resultCode = resultCode;
		reply.loginStatus = loginStatus;
		reply.responseBody = "服务端错误";
		// The message's what is the request code and its obj the reply, as the handler reads them.
		handler.handleMessage(Message.obtain(handler, reply.requestCode, reply));
		return takeTip();
	}

	@Test
	public void replyEnvelopeErrorsAndTips() throws Exception {
		// a refused call: its RESPONSECONTENT is the tip and the listener's result
		OrderWayBillQuery query = new OrderWayBillQuery();
		query.setWayBillNo("K99999999ED");
		Object[] reply = call(api -> api.queryOrder(query));
		assertEquals(RequestLauncher.CODE_QUERY_ORDER, reply[0]);
		// Status 0 marks failure; the listener's result is the server's text.
		assertEquals(0, reply[1]);
		assertEquals("运单号不存在", reply[2]);
		assertEquals("运单号不存在", takeTip());

		// HTTP 401 (999998) while logged out: no tip
		reply = call(api -> api.getBizOrders(new ApiRequest()));
		// With no login there is no session, and the refused call shows no tip.
		assertEquals(0, reply[1]);
		assertNull(takeTip());

		// 000100 (timeout) has its own tip; a failed login with LOGINSTATUS 3 shows none
		assertEquals(host.getString(R.string.common_tips_1000), deliver("000100", null));
		assertNull(deliver("100001", "3"));

		// -000001: no reply at all
		server.stop();
		reply = call(api -> api.getAreaInfo(new ApiRequest()));
		assertEquals(0, reply[1]);
		assertEquals(host.getString(R.string.common_tips_1001), takeTip());
	}

	@Test
	public void requestCodeDispatchAndParsing() throws Exception {
		// every request code is distinct, so each reply reaches its own parser
		Set<Integer> codes = new HashSet<Integer>();
		int count = 0;
		// getFields returns only public fields, so only public static int codes are compared.
		for (Field f : RequestLauncher.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
				codes.add(f.getInt(null));
				count++;
			}
		}
		// A duplicate value would make the set smaller than the count.
		assertEquals(count, codes.size());

		// a failed login hands over LOGINSTATUS, other failures the text (above); versions the type "1" item
		LoginRequest login = new LoginRequest();
		login.setUserName("13800138000");
		login.setUserPwd("654321");
		// This password is refused, and the listener's result is the LOGINSTATUS value "2" rather
		// than a tip text.
		Object[] reply = call(api -> api.login(login, false));
		assertEquals(RequestLauncher.CODE_LOGIN, reply[0]);
		assertEquals("2", reply[2]);
		reply = call(api -> api.queryClientVersionInfo(false));
		assertEquals(RequestLauncher.CODE_CLIENT_VERSION, reply[0]);
		assertEquals(1, reply[1]);
		// Success (status 1) hands over the item of type "1" from the version list.
		assertEquals("1", ((TypedItem) reply[2]).getType());

		ExpressApiParser parser = new ExpressApiParser();
		String items = "[{\"type\":\"0\",\"version\":\"2.3\"},{\"type\":\"1\",\"version\":\"1.4\"}]";
		// Items are picked by their type field, not by position in the array.
		assertEquals("1.4", parser.findTypeOneItem(items).getVersion());
		assertEquals("2.3", parser.findTypeZeroItem(items).getVersion());
		// With no type "1" item the lookup gives null.
		assertNull(parser.findTypeOneItem("[{\"type\":\"0\"}]"));

		SearchResult routes = parser.parseSearchResult("{\"QUERYTYPE\":\"ROUTES\",\"QUERYVALUE\":[{\"status\":\"3\"}]}");
		assertEquals("3", routes.getRouteList().get(0).getStatus());
		// QUERYTYPE decides which list is filled; the other stays null.
		assertNull(routes.getOrderList());
		SearchResult orders = parser.parseSearchResult("{\"QUERYTYPE\":\"ORDERS\",\"QUERYVALUE\":[{\"orderNo\":\"D1\"},{\"orderNo\":\"D2\"}]}");
		assertEquals("D2", orders.getOrderList().get(1).getOrderNo());
		assertNull(orders.getRouteList());

		ShipmentParties parties = parser.parseShipmentParties("{\"SENDER\":{\"name\":\"张三\",\"country\":\"徐汇区\"}}");
		assertEquals("徐汇区", parties.getSender().getCountry());
		// A party missing from the JSON gives null rather than an empty object.
		assertNull(parties.getRecipient());
		SenderRecipientList book = parser.parseSenderRecipientList(
				"{\"SENDER\":[{\"name\":\"A\",\"isDefault\":\"0\"}],\"RECIPIENT\":[{\"name\":\"B\"},{\"name\":\"C\"}]}");
		assertEquals("0", book.getSenderVoList().get(0).getIsDefault());
		assertEquals("C", book.getRecipientVoList().get(1).getName());
	}
}
