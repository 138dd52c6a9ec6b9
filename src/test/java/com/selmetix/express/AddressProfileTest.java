/*
 * Tests the address book, profile, level and info screens by logging in from saved credentials and
 * clicking through the user center, then checks what the views, toasts, dialogs and current user
 * show. The area picker is reached two ways. pickArea takes the intent a screen starts and feeds
 * the picker's result back to that screen. picker and pick build the picker directly from the
 * AREAS fixture, where the province rows are 0 上海市, 1 浙江省 and 2 台湾省.
 */
package com.selmetix.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.selmetix.android.common.widget.dialog.CommonAlertDialog;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.arealink.activity.AreaLinkMainActivity;
import com.selmetix.express.activity.AddressSelectActivity;
import com.selmetix.express.activity.MainActivity;
import com.selmetix.express.cache.PreferenceCache;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J11 address book, J12 my profile, J14 user level, J15 info pages, J18 area picker, J21 address select
 * screen, and the rules they rest on.
 */
public class AddressProfileTest extends AppTestBase {

	/** Area JSON as getAreaInfo gives it, with a city that has no districts and a province that has no cities. */
	private static final String AREAS = "[{parent:'上海市',code:'31',child:[{parent:'上海市',code:'3101',child:["
			+ "{parent:'黄浦区',code:'310101'},{parent:'徐汇区',code:'310104'}]}]},"
			+ "{parent:'浙江省',code:'33',child:[{parent:'杭州市',code:'3301',child:[{parent:'西湖区',code:'330106'}]},"
			+ "{parent:'宁波市',code:'3302',child:[{parent:'海曙区',code:'330203'},{parent:'江北区',code:'330205'}]},"
			+ "{parent:'舟山市',code:'3309',child:[]}]},"
			+ "{parent:'台湾省',code:'71',child:[]}]";

	/**
	 * Set by openUserCenter; the helpers below read main, so each user-center test calls that
	 * first.
	 */
	private MainActivity main;
	private THP2PApplication app;

	/** Logs in as the app does on start: saved credentials, which MainFragment logs in with on resume. */
	private void openUserCenter() throws Exception {
		// Saved before the activity is built so its first resume finds them.
		PreferenceCache.setLoginAcctNo(RuntimeEnvironment.getApplication(), "13800138000");
		PreferenceCache.setLoginPwd(RuntimeEnvironment.getApplication(), "123456");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		app = (THP2PApplication) THP2PApplication.getInstance();
		waitFor(() -> app.loggedIn);
		// This opens the user center, where the tests start.
		click(R.id.home_mine_image);
	}

	private void click(int id) throws Exception {
		// Unlike AccountTest's click, this neither asserts that the view is enabled nor checks
		// that the click was handled.
		main.findViewById(id).performClick();
		waitFor(() -> true);
	}

	private void type(int id, String text) {
		((TextView) main.findViewById(id)).setText(text);
	}

	/** Picks an area through the picker the screen starts: confirm returns what its wheels show. */
	private String pickArea(int fieldId) throws Exception {
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the area JSON has come
		click(fieldId);
		// Reads the intent the field started for a result; the picker is then built from it, so it
		// gets the screen's own extras.
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		AreaLinkMainActivity picker = Robolectric.buildActivity(AreaLinkMainActivity.class, started).setup().get();
		// Confirming with untouched wheels returns row 0 of each wheel.
		picker.findViewById(R.id.btn_confirm).performClick();
		assertTrue(picker.isFinishing());
		// Hands the picker's result back to main as if the system delivered it, which is how the
		// field gets filled.
		shadowOf(main).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitFor(() -> true);
		return shadowOf(picker).getResultIntent().getStringExtra("area");
	}

	/** Saves the address form and checks what it toasts. */
	private void assertToast(String text) throws Exception {
		click(R.id.saveAddressBtn);
		// String.valueOf turns a missing toast into "null", so the comparison fails instead of
		// throwing.
		assertEquals(text, String.valueOf(ShadowToast.getTextOfLatestToast()));
	}

	private void confirmDialog() throws Exception {
		((CommonAlertDialog) DialogManager.dialog).getPositiveButton().performClick();
		waitFor(() -> true);
	}

	/** The picker as the address and profile screens start it. */
	private static AreaLinkMainActivity picker(String areaJson) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaLinkMainActivity.class);
		// The picker returns this type unchanged in its result, which j18_areaPicker asserts.
		intent.putExtra("areaType", "recipient");
		intent.putExtra("areaJson", areaJson);
		return Robolectric.buildActivity(AreaLinkMainActivity.class, intent).setup().get();
	}

	/** Turns wheels (0 province, 1 city, 2 district) to rows, given as pairs of wheel and row, and confirms. */
	private static String pick(int... moves) {
		AreaLinkMainActivity picker = picker(AREAS);
		int[] wheels = { R.id.id_province, R.id.id_city, R.id.id_district };
		// Moves come as pairs, so an odd count reads past the array end and throws. For example,
		// pick(0, 1, 1, 2) turns the province wheel to row 1 and the city wheel to row 2, giving
		// 浙江省,舟山市, with an empty district.
		for (int i = 0; i < moves.length; i += 2) {
			((WheelView) picker.findViewById(wheels[moves[i]])).setCurrentItem(moves[i + 1]);
		}
		picker.findViewById(R.id.btn_confirm).performClick();
		assertTrue(picker.isFinishing());
		return shadowOf(picker).getResultIntent().getStringExtra("area");
	}

	@Test
	public void j11_addSenderAddress() throws Exception {
		openUserCenter();
		click(R.id.ucMyAddressTextView);
		// Waits for the existing address so the list has loaded before a new one is added.
		waitFor(() -> texts(main).contains("漕溪北路88号"));
		click(R.id.addSenderAddressLinearLayout);
		type(R.id.addAddressNameEditText, "赵六");
		type(R.id.addAddressPhoneEditText, "13600136000");
		type(R.id.addAddressDetailEditText, "南京东路1号");
		assertEquals("上海市,上海市,黄浦区", pickArea(R.id.addAddressAreaEditText));
		// The form shows the picked area joined without commas, unlike the picker's result.
		assertEquals("上海市上海市黄浦区", ((TextView) main.findViewById(R.id.addAddressAreaEditText)).getText().toString());
		// Makes the new address the default, which its list row later shows.
		click(R.id.setDefaultAddressSwitchButn);
		click(R.id.saveAddressBtn);
		waitFor(() -> DialogManager.dialog != null);
		assertTrue(texts(DialogManager.dialog).contains("保存成功"));
		confirmDialog();
		waitFor(() -> texts(main).contains("南京东路1号"));
		assertTrue(texts(main).contains("张三 | 13800138000 | 上海市上海市徐汇区漕溪北路88号 | [编辑] | "
				+ "寄件人:  | 赵六 | 13600136000 | 默认 | 上海市上海市黄浦区南京东路1号"));
	}

	/** Rules of the address form: the first empty or bad field toasts, in order, and nothing is saved. */
	@Test
	public void j11_addressFormValidation() throws Exception {
		openUserCenter();
		click(R.id.ucMyAddressTextView);
		click(R.id.addSenderAddressLinearLayout);
		// A ten-digit phone fails first, though the name is still empty: the phone format is
		// checked before the name.
		type(R.id.addAddressPhoneEditText, "1360013600");
		assertToast("手机格式错误");
		type(R.id.addAddressPhoneEditText, "13600136000");
		assertToast("姓名不能为空");
		type(R.id.addAddressNameEditText, "赵六");
		// The area is checked before the detail field; both are still empty here.
		assertToast("省市区不能为空");
		pickArea(R.id.addAddressAreaEditText);
		assertToast("详细地址不能为空");
		// No save dialog came and the form is still shown, so nothing was saved.
		assertNull(DialogManager.dialog);
		assertTrue(main.findViewById(R.id.saveAddressBtn).isShown());
	}

	/** Rule: an address opened from the list is edited in place, keeping its id, type and default flag. */
	@Test
	public void j11_editRecipientAddress() throws Exception {
		openUserCenter();
		click(R.id.ucMyAddressTextView);
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		waitFor(() -> texts(main).contains("文三路100号"));
		ListView list = (ListView) main.findViewById(R.id.addressRecipientListView);
		// Opens the first recipient row in the form for editing.
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor(() -> true);
		// The form comes prefilled with that address's type and fields.
		assertTrue(texts(main).contains("保存收件人信息 | 收件人 | 李四 | 13900139000 | 浙江省杭州市西湖区 | 文三路100号"));
		type(R.id.addAddressDetailEditText, "文三路200号");
		click(R.id.saveAddressBtn);
		waitFor(() -> DialogManager.dialog != null);
		confirmDialog();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		waitFor(() -> texts(main).contains("文三路200号"));
		assertTrue(texts(main).contains("李四 | 13900139000 | 默认 | 浙江省杭州市西湖区文三路200号 | [编辑] | 收件人:  | 王五"));
		// The old detail is gone, so the edit replaced the address instead of adding one.
		assertFalse(texts(main).contains("文三路100号"));
		// the default row scrolled out and reused for the next address shows only that address
		reuseRow((ListView) main.findViewById(R.id.addressRecipientListView), 0, 1);
	}

	@Test
	public void j21_addressSelectTabs() throws Exception {
		openUserCenter();
		// Built after login so the lists can load for the logged-in user.
		AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
		TabHost tabs = (TabHost) select.findViewById(android.R.id.tabhost);
		// Proves the layout inflates the app's own tab host subclass.
		assertTrue(tabs instanceof com.selmetix.widget.FragmentTabHost);
		waitFor(() -> texts(select).contains("漕溪北路88号"));
		assertTrue(texts(select).contains("寄件人信息 | 收件人信息"));
		tabs.setCurrentTab(1);
		waitFor(() -> texts(select).contains("文三路100号"));
		assertTrue(texts(select).contains("中山北路30号"));
		// Switching to the recipient tab removes the sender list from what is shown.
		assertFalse(texts(select).contains("漕溪北路88号"));
	}

	@Test
	public void j12_editProfile() throws Exception {
		openUserCenter();
		click(R.id.ucMyInfoTextView);
		String shown = texts(main);
		for (String field : new String[] { "张三", "zhangsan@example.com", "示例贸易有限公司", "上海市上海市徐汇区", "男", "1988-06-18", "13800138000" }) {
			assertTrue(field, shown.contains(field));
		}
		// Waits for area JSON to be cached; it holds a province AREAS lacks, so it is not the
		// fixture.
		waitFor(() -> PreferenceCache.getAreaJson(main) != null && PreferenceCache.getAreaJson(main).contains("江苏省"));
		click(R.id.userInfoSexTextView);
		// The latest popup is the sex picker; row 1 is stored as "f", as the later assertion on
		// the current user shows.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.wheel_select_one_colomn)).setCurrentItem(1);
		popup.getContentView().findViewById(R.id.submit).performClick();
		click(R.id.userInfoBirthdayTextView);
		// The birthday popup's day wheel at row 9 shows day 10, so its rows start at day 1.
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.day)).setCurrentItem(9);
		popup.getContentView().findViewById(R.id.submit).performClick();
		waitFor(() -> true);
		assertEquals("1970-1-10", ((TextView) main.findViewById(R.id.userInfoBirthdayTextView)).getText().toString());
		// Untouched wheels pick row 0 of the cached area data.
		assertEquals("上海市,上海市,黄浦区", pickArea(R.id.userInfoAreaTextView));
		type(R.id.userInfoEmailEditText, "zhangsan@example.cn");
		click(R.id.saveUserInfoBtn);
		waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("f", app.currentUser.getSex());
		assertEquals("1970-1-10", app.currentUser.getBirthday());
		// The district is stored in the country field.
		assertEquals("黄浦区", app.currentUser.getCountry());
		assertEquals("zhangsan@example.cn", app.currentUser.getEmail());
		// A null lookup shows the profile form is gone after a successful save.
		assertNull(main.findViewById(R.id.saveUserInfoBtn));
		assertTrue(main.findViewById(R.id.ucMyInfoTextView).isShown());
	}

	/** Rule: a bad email toasts and sends nothing; an empty one may be saved. */
	@Test
	public void j12_emailCheck() throws Exception {
		openUserCenter();
		click(R.id.ucMyInfoTextView);
		waitFor(() -> PreferenceCache.getAreaJson(main) != null);
		// The count of shown dialogs stands in for the number of requests sent; it must not grow
		// for a bad email.
		int requests = ShadowDialog.getShownDialogs().size();
		// One domain lacks a dot, and one address holds a space; both are refused.
		for (String email : new String[] { "zhangsan@example", "zhang san@example.com" }) {
			type(R.id.userInfoEmailEditText, email);
			click(R.id.saveUserInfoBtn);
			assertEquals("邮箱格式错误", String.valueOf(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals(requests, ShadowDialog.getShownDialogs().size());
		// An empty email skips the format check and is saved.
		type(R.id.userInfoEmailEditText, "");
		click(R.id.saveUserInfoBtn);
		waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("", app.currentUser.getEmail());
		// the area picker was never opened: the stored area stays
		assertEquals("上海市", app.currentUser.getProvince());
		assertEquals("徐汇区", app.currentUser.getCountry());
	}

	@Test
	public void j14_userLevel() throws Exception {
		openUserCenter();
		click(R.id.ucMyStartLevelTextView);
		// The level screen shows three star views and the score with its unit.
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.starsLinearlayout)).getChildCount());
		assertEquals("120分", ((TextView) main.findViewById(R.id.userScoreTextView)).getText().toString());
		click(R.id.userLevelJudgeRuleTextView);
		assertEquals("评定规则", ((TextView) main.findViewById(R.id.top_title_textview)).getText().toString());
		assertTrue(shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/webStarRule"));
	}

	@Test
	public void j15_infoPages() throws Exception {
		openUserCenter();
		// Each row holds the entry's view id, the expected title and the URL ending the page must
		// load.
		Object[][] entries = { { R.id.ucDeliveryNoticeTextView, "寄件须知", "/delivery_notice.html" },
				{ R.id.ucRiskAgreementTextView, "保险协议", "/risk_agreement.htm" },
				{ R.id.ucExpressFeeTextView, "运费时效查询", "/webFreight" },
				{ R.id.ucBranchsTextView, "合作区域", "/webService" },
				{ R.id.ucBankInfoTextView, "转账信息", "/webBankTurn" } };
		for (Object[] entry : entries) {
			click((Integer) entry[0]);
			assertEquals(entry[1], ((TextView) main.findViewById(R.id.top_title_textview)).getText().toString());
			assertTrue((String) entry[2], shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl().endsWith((String) entry[2]));
			main.onBackPressed();
			// Waits until the page is gone, so the next entry's findViewById finds the new page's
			// views.
			waitFor(() -> main.findViewById(R.id.webview) == null);
		}
	}

	@Test
	public void j18_areaPicker() throws Exception {
		AreaLinkMainActivity picker = picker(AREAS);
		// Before any wheel turns, the province wheel lists all three provinces.
		assertTrue(texts(picker).contains("上海市 | 浙江省 | 台湾省"));
		((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(1);
		assertTrue(texts(picker).contains("杭州市 | 宁波市 | 舟山市"));
		((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(1);
		assertTrue(texts(picker).contains("海曙区 | 江北区"));
		((WheelView) picker.findViewById(R.id.id_district)).setCurrentItem(1);
		picker.findViewById(R.id.btn_confirm).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(1000, shadowOf(picker).getResultCode());
		assertEquals("浙江省,宁波市,江北区", shadowOf(picker).getResultIntent().getStringExtra("area"));
		// The area type sent in is echoed back with the picked area.
		assertEquals("recipient", shadowOf(picker).getResultIntent().getStringExtra("areaType"));
	}

	/** Rules: the area JSON's empty city and district lists, and a changed wheel resetting the ones below it. */
	@Test
	public void j18_areaJsonRules() throws Exception {
		// 台湾省 has no cities, so city and district are empty, yet both commas remain.
		assertEquals("台湾省,,", pick(0, 2));
		// 舟山市 has an empty district list, so only the district part is empty.
		assertEquals("浙江省,舟山市,", pick(0, 1, 1, 2));
		// Turning the city back to row 0 after choosing a district resets the district to row 0;
		// 杭州市 has only 西湖区.
		assertEquals("浙江省,杭州市,西湖区", pick(0, 1, 1, 1, 2, 1, 1, 0));
		// Turning the province back to row 0 resets both lower wheels, giving row 0 of 上海市's
		// lists.
		assertEquals("上海市,上海市,黄浦区", pick(0, 1, 1, 1, 2, 1, 0, 0));
	}
}
