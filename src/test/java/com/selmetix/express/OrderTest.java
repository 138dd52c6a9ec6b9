/*
 * Drives the order screens end to end under Robolectric: each test builds MainActivity into the
 * shared main field, taps through its fragments with click, and reads results with shown and text,
 * so those helpers only work once main is set. What the screens report is checked against what the
 * server stored, read back by serverCall in the app's own session. The station picker and the
 * scanner are started for a result; the test builds them from the intent the form sent and feeds
 * their result back to main by hand. emptyReload calls a list fragment's ResultListener directly
 * to model a reply with no orders, and the rules tests check the refusals that keep an order from
 * being sent.
 */
package com.selmetix.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.activity.MainActivity;
import com.selmetix.express.activity.StationSelectActivity;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.f.b.OrderProgressResult;
import com.selmetix.express.fragment.AddressTabFragment;
import com.selmetix.express.fragment.CheciSearchFragment;
import com.selmetix.express.fragment.DoneOrderListFragment;
import com.selmetix.express.fragment.GoingOrderListFragment;
import com.selmetix.express.fragment.OrderDetailFragment;
import com.selmetix.express.fragment.OrderListFragment;
import com.selmetix.express.fragment.OrderRouteFragment;
import com.selmetix.express.fragment.OrderStatusTabFragment;
import com.selmetix.express.fragment.OrderSuccessFragment;
import com.selmetix.express.fragment.OrderWithCheciFragment;
import com.selmetix.express.fragment.PlaceOrderFragment;
import com.selmetix.express.fragment.ShowImageFragment;
import com.selmetix.express.request.RequestLauncher;
import com.selmetix.express.util.ValidatorUtil;
import com.zxing.activity.CaptureActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Placing orders (J7, J8), waybill search (J9), my orders (J10), the station picker (J19) and the
 * rules they rest on.
 */
public class OrderTest extends AppTestBase {

	/**
	 * Set by each test, or by openHomeLoggedIn, before any helper that looks up views or fragments
	 * runs.
	 */
	private MainActivity main;

	/** Saved credentials, then the home screen logs in on resume as the app does. */
	private void openHomeLoggedIn() throws Exception {
		openHomeLoggedIn("13800138000", "123456");
	}

	private void openHomeLoggedIn(String loginName, String password) throws Exception {
		PreferenceCache.setLoginAcctNo(RuntimeEnvironment.getApplication(), loginName);
		PreferenceCache.setLoginPwd(RuntimeEnvironment.getApplication(), password);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The credentials only count once the app has finished logging in, so every later server
		// call and screen sees a logged-in session.
		waitFor(() -> ((THP2PApplication) THP2PApplication.getInstance()).loggedIn);
	}

	/** What the server answers to a request sent in the app's session. */
	private String serverCall(String json) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
		connection.setDoOutput(true);
		// Sending the app's own session id lets serverCall read the same user's data the screens
		// show; with no session the request goes out without the header.
		String session = ((THP2PApplication) THP2PApplication.getInstance()).getSessionId();
		if (session != null) {
			connection.setRequestProperty("JSESSIONID", session);
		}
		// The body is encoded as UTF-8 because the JSON carries Chinese text.
		connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
		// The response is read whole and the stream closed by try-with-resources; a non-2xx status
		// makes getInputStream throw, which fails the test.
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Fragments are found by a tag equal to the class's full name; this returns null while no such
	 * fragment is added.
	 */
	private Fragment shown(Class<?> type) {
		return shown(type.getName());
	}

	private Fragment shown(String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private void click(int id) throws Exception {
		main.findViewById(id).performClick();
		// The condition is always true, so this call awaits nothing of its own; the caller checks
		// the click's effect afterwards.
		waitFor(() -> true);
	}

	private String text(int id) {
		// EditText is a TextView, so this also reads typed fields such as shipmentName.
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** J7: home 下单 → defaults, recipient from the address book, delivery type, goods name, submit. */
	@Test
	public void j7_placeOrder() throws Exception {
		openHomeLoggedIn();
		click(R.id.home_order_image);
		// The form appears before its defaults arrive, so the wait also requires the recipient
		// name to be filled.
		waitFor(() -> shown(PlaceOrderFragment.class) != null && text(R.id.recipientNameTextView).length() > 0);
		assertEquals("张三", text(R.id.senderNameTextView));
		assertEquals("李四", text(R.id.recipientNameTextView));
		assertEquals("浙江省杭州市西湖区文三路100号", text(R.id.recipientAddressTextView));

		click(R.id.addressRecipientPart);
		Fragment tabs = shown(AddressTabFragment.class);
		ListView list = (ListView) tabs.getView().findViewById(R.id.addressRecipientListView);
		// The address book fills its list after a reply; two recipients must be loaded before a
		// name can be tapped.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		shadowOf(list).clickFirstItemContainingText("王五");
		// Picking an entry removes the address fragment and returns to the form with the new
		// recipient filled in.
		waitFor(() -> !tabs.isAdded());
		assertEquals("王五", text(R.id.recipientNameTextView));
		assertEquals("江苏省南京市鼓楼区中山北路30号", text(R.id.recipientAddressTextView));

		// Index 1 on the wheel is what ends up as orderType "1" in the stored order checked below.
		pickDeliveryType(1);
		assertEquals("次日达", text(R.id.deliveryTypeTextView));

		click(R.id.placeOrderBtn);
		// A missing goods name is refused on the form with a toast, before any request goes out.
		assertEquals("请输入物品名称", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.shipmentName)).setText("书");
		((EditText) main.findViewById(R.id.shipmentWeight)).setText("2.5");
		click(R.id.placeOrderBtn);
		waitFor(() -> shown(OrderSuccessFragment.class) != null && shown(OrderSuccessFragment.class).isResumed());
		// Reading the order back from the server proves the fields were sent, not just shown.
		JSONObject placed = latestOrder();
		assertEquals(placed.getString("orderNo"), text(R.id.placeOrderSuccess_orderId));
		assertEquals("王五", placed.getString("recipientName"));
		// recipientCountry carries the district of the address picked from the book.
		assertEquals("鼓楼区", placed.getString("recipientCountry"));
		assertEquals("1", placed.getString("orderType"));
		assertEquals("书", placed.getString("shipmentName"));
		// A delta of 0 requires the weight typed as "2.5" to arrive exactly.
		assertEquals(2.5, placed.getDoubleValue("shipmentWeight"), 0);
	}

	/** Picks the delivery type at the index on the form's wheel. */
	private void pickDeliveryType(int index) throws Exception {
		click(R.id.deliveryTypeTextView);
		// The wheel opens in a PopupWindow, so the newest popup is the one this click opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.wheel_select_one_colomn)).setCurrentItem(index);
		// Setting the wheel alone changes nothing on the form; the popup's submit button applies
		// the choice.
		popup.getContentView().findViewById(R.id.submit).performClick();
		waitFor(() -> true);
	}

	/** The newest order of the logged-in user, as the server stand-in stored it. */
	private JSONObject latestOrder() throws Exception {
		// The first entry of OUTPUT.INCOMPLETE is taken as the order just placed; an empty list
		// makes getJSONObject(0) throw.
		return JSON.parseObject(serverCall("{\"method\":\"getBizOrders\"}"))
				.getJSONObject("OUTPUT").getJSONArray("INCOMPLETE").getJSONObject(0);
	}

	/** A tap on the station picker the form opened for a result, handed back to the form. */
	private void pickStation(int field, String name) throws Exception {
		click(field);
		// This takes the intent the form started for a result, so the picker sees the same extras,
		// such as stationType.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		StationSelectActivity picker = Robolectric.buildActivity(StationSelectActivity.class, request.intent).setup().get();
		shadowOf((ListView) picker.findViewById(R.id.station_listView)).clickFirstItemContainingText(name);
		// The picker's result code and intent are handed to main as if the picker had returned,
		// which fills the tapped field.
		shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitFor(() -> true);
	}

	/** J8: the order form's trip row → stations, date, getCheci, pick a trip, prefilled form, submit with checiId. */
	@Test
	public void j8_orderOnBusTrip() throws Exception {
		openHomeLoggedIn();
		click(R.id.home_order_image);
		// Filling the goods name before opening the trip search lets the test check later that it
		// survives the round trip.
		waitFor(() -> text(R.id.recipientNameTextView).length() > 0);
		((EditText) main.findViewById(R.id.shipmentName)).setText("茶叶");
		click(R.id.addCheciLinearLayout);
		// The trip row swaps the form for CheciSearchFragment.
		assertTrue(shown(CheciSearchFragment.class).isVisible());

		pickStation(R.id.fromStationNameTextView, "上海");
		pickStation(R.id.toStationNameTextView, "杭州");
		assertEquals("上海", text(R.id.fromStationNameTextView));
		assertEquals("杭州", text(R.id.toStationNameTextView));

		// Next year's 5 March always lies after today, whatever day the test runs.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		// The date field reacts to a touch-down rather than a click, so a bare ACTION_DOWN event
		// opens its dialog.
		main.findViewById(R.id.setoutTimeTextView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AlertDialog dateDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dateDialog.findViewById(R.id.date_picker)).updateDate(year, 2, 5);
		dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		// DatePicker months count from 0, so month 2 in updateDate is shown as 03.
		assertEquals(year + "-03-05", text(R.id.setoutTimeTextView));

		click(R.id.checi_search_linerlayout);
		ListView trips = (ListView) main.findViewById(R.id.checi_search_listView);
		waitFor(() -> trips.getAdapter() != null);
		// The Shanghai to Hangzhou search returns two trips.
		assertEquals(2, trips.getAdapter().getCount());
		// a row reused for the other trip shows that trip, and a tap on it ticks that trip
		reuseRow(trips, 0, 1).findViewById(R.id.checiItemLinearLayout).performClick();
		waitFor(() -> true);
		// The tick lands on child 1, the trip the reused row showed, not on child 0 whose view was
		// used.
		assertEquals(View.VISIBLE, trips.getChildAt(1).findViewById(R.id.checiChoosedImageView).getVisibility());
		shadowOf(trips).findItemContainingText("K103").findViewById(R.id.checiItemLinearLayout).performClick();
		// The right top button reads 保存 once a trip is ticked.
		assertEquals("保存", text(R.id.top_right_butn));
		click(R.id.top_right_butn);

		assertTrue(shown(OrderWithCheciFragment.class).isVisible());
		assertEquals("K103", text(R.id.checiIdTextView));
		// The trip's departure time 14:30 is appended to the chosen date.
		assertEquals(year + "-03-05 14:30", text(R.id.setoutTimeTextView));
		assertEquals("张三", text(R.id.senderNameTextView));
		assertEquals("李四", text(R.id.recipientNameTextView));
		// text reads the EditText, proving the goods name typed on the first form carried over to
		// OrderWithCheciFragment.
		assertEquals("茶叶", text(R.id.shipmentName));
		pickDeliveryType(2);
		click(R.id.placeOrderBtn);
		waitFor(() -> shown(OrderSuccessFragment.class) != null && shown(OrderSuccessFragment.class).isResumed());
		// A trip order is stored with orderType "0", though delivery index 2 was picked.
		assertEquals("0", latestOrder().getString("orderType"));
		String routes = serverCall("{\"method\":\"queryOrder\",\"ORDERNO\":\"" + text(R.id.placeOrderSuccess_orderId) + "\"}");
		// The route text names the trip and its departure, so the order is tied to checi K103 on
		// the server.
		assertTrue(routes, routes.contains("将随车次K103（" + year + "-03-05 14:30）发运"));
	}

	/** J19: the station picker lists the stations; a tap returns stationName and stationType with result 1001. */
	@Test
	public void j19_stationPicker() throws Exception {
		// The stationType extra is passed in so the test can check it comes back unchanged in the
		// result.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), StationSelectActivity.class).putExtra("stationType", "to");
		StationSelectActivity picker = Robolectric.buildActivity(StationSelectActivity.class, start).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.station_listView);
		// The picker lists three stations.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(texts(picker).contains("上海 | 杭州"));
		reuseRow(list, 0, 1);
		shadowOf(list).clickFirstItemContainingText("杭州");
		// The picker answers with result code 1001, not RESULT_OK, and the form is expected to
		// match on 1001.
		assertEquals(1001, shadowOf(picker).getResultCode());
		assertEquals("杭州", shadowOf(picker).getResultIntent().getStringExtra("stationName"));
		assertEquals("to", shadowOf(picker).getResultIntent().getStringExtra("stationType"));
		// Tapping a station both sets the result and finishes the picker.
		assertTrue(picker.isFinishing());
	}

	/** J9: home 查询 → number checks, a scanned number's routes, a waybill of several orders → list → detail. */
	@Test
	public void j9_waybillSearch() throws Exception {
		// No login: waybill search works for a logged-out user.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(R.id.home_search_image);
		click(R.id.order_search_linerlayout);
		// An empty field is refused with a toast before any request.
		assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.order_search_editText)).setText("10000001");
		click(R.id.order_search_linerlayout);
		// Digits alone fail the format check tested in rules_waybillNumberFormat, so no request is
		// sent.
		assertEquals("运单号格式不正确", ShadowToast.getTextOfLatestToast());

		click(R.id.order_search_camera_imageview);
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		// The scan screen is driven by position: its first child is the number field and its
		// second the confirm control.
		ViewGroup scanScreen = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) scanScreen.getChildAt(0)).setText("K10000001ED");
		scanScreen.getChildAt(1).performClick();
		// Delivering the scan result starts the search by itself; no further tap on the search
		// button is needed.
		shadowOf(main).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		ListView routes = (ListView) main.findViewById(R.id.order_search_route_listView);
		waitFor(() -> routes.getAdapter() != null);
		assertEquals(4, routes.getAdapter().getCount());
		// The signed route is at index 0, so routes run from newest to oldest.
		assertEquals(0, shadowOf(routes).findIndexOfItemContainingText("已签收，签收人：李四"));
		reuseRow(routes, 1, 2);

		((EditText) main.findViewById(R.id.order_search_editText)).setText("K10000003ED");
		// This number belongs to a waybill of several orders, so the search opens an order list
		// instead of routes.
		click(R.id.order_search_linerlayout);
		waitFor(() -> shown(OrderListFragment.class) != null && shown(OrderListFragment.class).isResumed());
		ListView orders = (ListView) main.findViewById(R.id.orderManageListView);
		assertEquals(2, orders.getAdapter().getCount());
		shadowOf(orders).clickFirstItemContainingText("D20240306000004");
		waitFor(() -> shown(OrderDetailFragment.class) != null && shown(OrderDetailFragment.class).isResumed());
		String detail = texts(shown(OrderDetailFragment.class).getView());
		// The weight shows with one decimal and a KG suffix.
		assertTrue(detail, detail.contains("D20240306000004") && detail.contains("茶具") && detail.contains("3.0KG"));
	}

	/** J10: 我的 → 我的订单 → going/done tabs, a signed order's detail, its route, its signature image. */
	@Test
	public void j10_myOrders() throws Exception {
		openHomeLoggedIn();
		click(R.id.home_mine_image);
		click(R.id.ucMyOrderTextView);
		// The going tab starts with three orders.
		waitFor(() -> listed(3));
		TabHost tabs = (TabHost) shown(OrderStatusTabFragment.class).getView().findViewById(android.R.id.tabhost);
		ListView going = (ListView) main.findViewById(R.id.orderManageListView);
		assertTrue(shadowOf(going).findIndexOfItemContainingText("D20240305000002") >= 0);
		// The row text is captured before the row is reused, so the detail can be matched against
		// the order first shown at position 1.
		String second = texts(going.getChildAt(1));
		reuseRow(going, 0, 1);
		// a reload that brings no orders keeps the rows shown, and a tap still opens the order under it
		emptyReload(GoingOrderListFragment.class);
		// performItemClick passes position 1 and id 1, so the detail must follow the position, not
		// the reused view.
		going.performItemClick(going.getChildAt(1), 1, 1);
		waitFor(() -> shown(OrderDetailFragment.class) != null && shown(OrderDetailFragment.class).isResumed());
		// Only the part of the row before " | " is matched, which the detail shows in its own
		// layout.
		assertTrue(texts(shown(OrderDetailFragment.class).getView()).contains(second.substring(0, second.indexOf(" | "))));
		main.onBackPressed();
		waitFor(() -> shown(OrderDetailFragment.class) == null);
		// What a tap on 已签收 does: Robolectric's TabHost shadow keeps the indicators out of the TabWidget.
		tabs.setCurrentTab(1);
		// The done tab lists one order.
		waitFor(() -> listed(1));
		emptyReload(DoneOrderListFragment.class);
		shadowOf((ListView) main.findViewById(R.id.orderManageListView)).clickFirstItemContainingText("D20240301000001");
		waitFor(() -> detail() != null && detail().isResumed());
		View signRow = detail().getView().findViewById(R.id.viewExpressSignImgLinearLayout);
		// The signature row is shown for this signed order.
		assertEquals(View.VISIBLE, signRow.getVisibility());

		detail().getView().findViewById(R.id.searchOrderRouteLinearLayout).performClick();
		waitFor(() -> shown(OrderRouteFragment.class) != null && shown(OrderRouteFragment.class).isResumed());
		ListView routes = (ListView) shown(OrderRouteFragment.class).getView().findViewById(R.id.order_search_route_listView);
		waitFor(() -> routes.getAdapter() != null);
		assertEquals(4, routes.getAdapter().getCount());
		// The submitted step is at index 3, the last of four, matching the newest-first order seen
		// in j9.
		assertEquals(3, shadowOf(routes).findIndexOfItemContainingText("订单已提交，等待快递员上门揽件"));

		// Back from the route returns to the same detail, which resumes rather than being
		// recreated.
		main.onBackPressed();
		waitFor(() -> detail().isResumed());
		detail().getView().findViewById(R.id.viewExpressSignImgLinearLayout).performClick();
		waitFor(() -> shown(ShowImageFragment.class) != null && shown(ShowImageFragment.class).isResumed());
		ImageView image = (ImageView) shown(ShowImageFragment.class).getView().findViewById(R.id.signImageView);
		// The signature loads asynchronously; a decoded bitmap 320 pixels wide shows the server's
		// image arrived.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320);
	}

	/** A reload of the order tab's list whose reply holds neither list. */
	private void emptyReload(Class<?> tab) {
		// The order lists live in the tab fragment's child manager, so they are searched there
		// rather than in main's.
		for (Fragment f : shown(OrderStatusTabFragment.class).getChildFragmentManager().getFragments()) {
			// Only the fragment of the given class gets the reply; the cast fails if it does not
			// implement ResultListener.
			if (tab.isInstance(f)) {
				((ResultListener) f).onResult(RequestLauncher.CODE_GET_BIZ_ORDERS, 1, new OrderProgressResult());
			}
		}
	}

	/** The done list opens the detail under its own tag. */
	private Fragment detail() {
		// Because of this tag, shown(OrderDetailFragment.class) returns null for the detail opened
		// from the done list, so j10 reads it through detail().
		return shown("orderDetailFragment");
	}

	private boolean listed(int count) {
		ListView list = (ListView) main.findViewById(R.id.orderManageListView);
		// Each part is null-checked so this can be polled before the list or its adapter exists.
		return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
	}

	/** Rule under J9: the waybill number is K, digits, ED, in either case. */
	@Test
	public void rules_waybillNumberFormat() {
		assertTrue(ValidatorUtil.isValidCode("K10000001ED"));
		// Letters are matched in either case, and one digit is enough.
		assertTrue(ValidatorUtil.isValidCode("k7ed"));
		assertTrue(ValidatorUtil.isValidCode("K123eD"));
		// Null and empty give false, not an exception; no digits, a letter among the digits, a
		// trailing space, or any extra character before K or after ED all fail.
		for (String bad : new String[] { null, "", "K10000001E", "10000001ED", "KED", "K1A2ED", "K1ED ", "XK1ED", "K1EDD" }) {
			assertFalse(bad, ValidatorUtil.isValidCode(bad));
		}
	}

	/** Rule under J7: no order goes out until both parties are filled; a new account has no defaults. */
	@Test
	public void rules_orderNeedsBothParties() throws Exception {
		// Registering needs an SMS code, so one is requested first and then read from the server
		// for the register call.
		serverCall("{\"method\":\"sendMessageIdentify\",\"type\":\"p_register\",\"loginName\":\"13900000001\",\"phone\":\"13900000001\"}");
		serverCall("{\"method\":\"register\",\"loginName\":\"13900000001\",\"phone\":\"13900000001\",\"password\":\"654321\",\"verifyCode\":\""
				+ server.smsCode("p_register", "13900000001") + "\"}");
		// The fresh account has no saved sender or recipient.
		openHomeLoggedIn("13900000001", "654321");
		click(R.id.home_order_image);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the (empty) default addresses came
		((EditText) main.findViewById(R.id.shipmentName)).setText("书");
		click(R.id.placeOrderBtn);
		// The form is refused on the client with a toast once the goods name is set, because both
		// parties are empty.
		assertEquals("请输入寄件人和收件人信息", ShadowToast.getTextOfLatestToast());
		// The sender select prompt stays visible since no sender was filled.
		assertEquals(View.VISIBLE, main.findViewById(R.id.addressSelectSenderTextView).getVisibility());
		assertTrue(shown(PlaceOrderFragment.class).isResumed());
		String orders = serverCall("{\"method\":\"getBizOrders\"}");
		// An empty INCOMPLETE list proves no order reached the server.
		assertTrue(orders, orders.contains("\"INCOMPLETE\":[]"));
	}

	/** Rules under J8: a refused trip search shows the server's reason; 保存 with no trip ticked asks for one. */
	@Test
	public void rules_tripSearchFailures() throws Exception {
		openHomeLoggedIn();
		click(R.id.home_order_image);
		click(R.id.addCheciLinearLayout);
		click(R.id.checi_search_linerlayout);
		// The refusal shows as a dialog held in DialogManager.dialog, not as a toast.
		waitFor(() -> DialogManager.dialog != null);
		assertTrue(texts(DialogManager.dialog).contains("请选择出发站和到达站"));
		// The save button stays hidden until a search has returned trips.
		assertEquals(View.GONE, main.findViewById(R.id.top_right_butn).getVisibility());
		DialogManager.dialog.dismiss();

		// The stations are chosen the other way round from j8, giving a search that returns trips
		// but none ticked.
		pickStation(R.id.fromStationNameTextView, "杭州");
		pickStation(R.id.toStationNameTextView, "上海");
		click(R.id.checi_search_linerlayout);
		// The save button appearing marks that the search reply arrived.
		waitFor(() -> main.findViewById(R.id.top_right_butn).getVisibility() == View.VISIBLE);
		click(R.id.top_right_butn);
		assertTrue(texts(DialogManager.dialog).contains("请先选择车次"));
		// Without a trip the form does not come back; the search screen stays resumed.
		assertTrue(shown(CheciSearchFragment.class).isResumed());
	}

	/** Rule under J9: an unknown waybill shows the server's reason and empties the route list. */
	@Test
	public void rules_searchUnknownWaybill() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(R.id.home_search_image);
		ListView routes = (ListView) main.findViewById(R.id.order_search_route_listView);
		EditText number = (EditText) main.findViewById(R.id.order_search_editText);
		number.setText("K10000002ED");
		click(R.id.order_search_linerlayout);
		// The list first holds three routes, so the later empty list shows it was cleared by the
		// failed search, not left unfilled.
		waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getCount() == 3);
		number.setText("K99999999ED");
		click(R.id.order_search_linerlayout);
		// The adapter is kept and emptied rather than removed.
		waitFor(() -> routes.getAdapter().getCount() == 0);
		assertTrue(texts(DialogManager.dialog).contains("运单号不存在"));
	}
}
