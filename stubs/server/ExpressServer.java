/*
 * Stands in for the express company's client interface server, the one URL ("/clientInterface.do")
 * that request/HttpSender posts every JSON request to, which cannot be had. It does the work for
 * real, in memory: accounts and passwords, SMS codes (the "SMS" is a line in log() and on
 * System.out), sessions (response header JSESSIONID, HTTP 401 once one is unknown or expired), a
 * per-user address book, orders with waybill numbers and route events, trips between stations on
 * a date, the area data, version info, adverts. It also serves the APK of the latest version and
 * the signature image of a signed waybill at their own URLs. Its seed data is the plain JSON file
 * stubs/server/data.json (system property "express.server.data" names another one).
 *
 * HTTP is spoken over a plain ServerSocket, one request per connection: com.sun.net.httpserver
 * rewrites response header names ("Jsessionid"), while HttpSender looks for "JSESSIONID" exactly.
 *
 * Reply envelope: RESPONSECODE ("000000" ok), RESPONSECONTENT (text shown on failure), OUTPUT (the
 * payload, if any), LOGINSTATUS (login only: "0" ok, "1" unknown account, "2" wrong password).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ExpressServer {

	private static final String OK = "000000";
	private static final String FAILED = "100001";
	private static final long SESSION_MILLIS = 30 * 60 * 1000L;
	private static final long CODE_MILLIS = 5 * 60 * 1000L;
	private static final List<String> SESSION_METHODS = Arrays.asList("changePassword", "modifyUserInfo",
			"placeOrder", "getAddressInfo", "getDefaultAddressInfo", "saveAddressInfo", "getBizOrders");
	private static final List<String> ADDRESS_KEYS = Arrays.asList("name", "phone", "province", "city",
			"country", "address", "addressType", "isDefault");
	private static final List<String> ORDER_KEYS = Arrays.asList("senderName", "senderPhone", "senderProvince",
			"senderCity", "senderCountry", "senderAdress", "recipientName", "recipientPhone", "recipientProvince",
			"recipientCity", "recipientCountry", "recipientAdress", "shipmentName", "shipmentWeight", "note",
			"orderType", "checiId");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final ServerSocket socket;
	private final Thread acceptor;
	private final JSONObject data;
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private final Random random = new SecureRandom();

	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>(); // loginName -> user
	private final Map<String, List<JSONObject>> addressBooks = new HashMap<String, List<JSONObject>>();
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private final Map<String, String> sessionUsers = new HashMap<String, String>();
	private final Map<String, Long> sessionTimes = new HashMap<String, Long>();
	private final Map<String, String> smsCodes = new HashMap<String, String>(); // type:loginName -> code
	private final Map<String, Long> smsTimes = new HashMap<String, Long>();
	private String latestVersion;
	private String minVersion;
	private int serial = 100;

	/** A refused request: its message is the RESPONSECONTENT shown to the user. */
	private static class Refusal extends RuntimeException {
		Refusal(String message) {
			super(message);
		}
	}

	private static class Reply {
		int status = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body = new byte[0];
		String session;
	}

	private ExpressServer(int port, String dataPath) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8),
				Feature.OrderedField);
		for (Object u : data.getJSONArray("users")) {
			users.put(((JSONObject) u).getString("loginName"), (JSONObject) u);
		}
		JSONObject books = data.getJSONObject("addresses");
		for (String loginName : books.keySet()) {
			addressBooks.put(loginName, new ArrayList<JSONObject>(books.getJSONArray(loginName).toJavaList(JSONObject.class)));
		}
		orders.addAll(data.getJSONArray("orders").toJavaList(JSONObject.class));
		latestVersion = data.getJSONObject("version").getString("version");
		minVersion = data.getJSONObject("version").getString("minVersion");
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		acceptor = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "ExpressServer");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts a server on 127.0.0.1 (port 0: a free one) with the data file named by "express.server.data". */
	public static ExpressServer start(int port) throws IOException {
		return new ExpressServer(port, System.getProperty("express.server.data", "stubs/server/data.json"));
	}

	/** The URL HttpSender posts to. */
	public String url() {
		return baseUrl() + "/clientInterface.do";
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** The app version offered by clientVersionInfoQuery; below minVersion an update is forced. */
	public synchronized void setLatestVersion(String version, String minVersion) {
		this.latestVersion = version;
		this.minVersion = minVersion;
	}

	/** Ends every session, so the next call that needs one gets HTTP 401. */
	public synchronized void expireSessions() {
		sessionUsers.clear();
		sessionTimes.clear();
	}

	/** What the server "sent": one line per SMS. */
	public List<String> log() {
		return log;
	}

	/** The SMS code waiting for loginName, type "p_register" or "p_findPwd"; null when none. */
	public synchronized String smsCode(String type, String loginName) {
		return smsCodes.get(type + ":" + loginName);
	}

	public static void main(String[] args) throws Exception {
		ExpressServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.url());
		server.acceptor.join();
	}

	private String baseUrl() {
		return "http://127.0.0.1:" + socket.getLocalPort();
	}

	private void acceptLoop() {
		while (!socket.isClosed()) {
			try {
				final Socket connection = socket.accept();
				new Thread(new Runnable() {
					public void run() {
						serve(connection);
					}
				}).start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Socket connection) {
		try {
			connection.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(connection.getInputStream());
			String[] requestLine = readLine(in).split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
				}
			}
			OutputStream out = connection.getOutputStream();
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
			String length = headers.get("content-length");
			byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
			new DataInputStream(in).readFully(body);
			String method = requestLine[0];
			String path = requestLine.length > 1 ? requestLine[1].replaceFirst("\\?.*", "") : "/";
			Reply reply;
			if ("POST".equals(method) && path.endsWith("/clientInterface.do")) {
				reply = call(new String(body, StandardCharsets.UTF_8), sessionId(headers));
			} else {
				reply = file(path);
			}
			StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(reply.status == 200 ? " OK"
					: reply.status == 401 ? " Unauthorized" : " Not Found").append("\r\n");
			head.append("Content-Type: ").append(reply.type).append("\r\n");
			head.append("Content-Length: ").append(reply.body.length).append("\r\n");
			if (reply.session != null) {
				head.append("JSESSIONID: ").append(reply.session).append("\r\n");
			}
			head.append("Connection: close\r\n\r\n");
			out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
			if (!"HEAD".equals(method)) {
				out.write(reply.body);
			}
			out.flush();
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				connection.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0) {
				throw new IOException("connection closed");
			}
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	/** The JSESSIONID header the app sends, else the JSESSIONID cookie. */
	private static String sessionId(Map<String, String> headers) {
		String id = headers.get("jsessionid");
		String cookie = headers.get("cookie");
		if ((id == null || id.isEmpty()) && cookie != null) {
			for (String part : cookie.split(";")) {
				if (part.trim().startsWith("JSESSIONID=")) {
					id = part.trim().substring("JSESSIONID=".length());
				}
			}
		}
		return id;
	}

	private synchronized Reply call(String body, String sessionId) {
		Reply reply = new Reply();
		JSONObject result = new JSONObject(true);
		try {
			JSONObject request;
			try {
				request = JSON.parseObject(body);
			} catch (RuntimeException e) {
				request = null;
			}
			if (request == null) {
				throw new Refusal("请求格式错误");
			}
			String method = request.getString("method");
			String user = null;
			if (SESSION_METHODS.contains(method)) {
				user = sessionUser(sessionId);
				if (user == null) {
					reply.status = 401;
					reply.type = "text/plain";
					return reply;
				}
			}
			Object output = dispatch(method, request, user, reply, result);
			result.put("RESPONSECODE", OK);
			result.put("RESPONSECONTENT", "成功");
			if (output != null) {
				result.put("OUTPUT", output);
			}
		} catch (Refusal refusal) {
			result.put("RESPONSECODE", FAILED);
			result.put("RESPONSECONTENT", refusal.getMessage());
		}
		reply.body = result.toJSONString().getBytes(StandardCharsets.UTF_8);
		return reply;
	}

	private String sessionUser(String sessionId) {
		Long last = sessionId == null ? null : sessionTimes.get(sessionId);
		if (last == null || System.currentTimeMillis() - last > SESSION_MILLIS) {
			sessionUsers.remove(sessionId);
			sessionTimes.remove(sessionId);
			return null;
		}
		sessionTimes.put(sessionId, System.currentTimeMillis());
		return sessionUsers.get(sessionId);
	}

	private String openSession(String loginName) {
		String id = String.format("%016X%016X", random.nextLong(), random.nextLong());
		sessionUsers.put(id, loginName);
		sessionTimes.put(id, System.currentTimeMillis());
		return id;
	}

	private Object dispatch(String method, JSONObject request, String user, Reply reply, JSONObject result) {
		if ("login".equals(method)) {
			JSONObject account = users.get(request.getString("USERNAME"));
			if (account == null) {
				result.put("LOGINSTATUS", "1");
				throw new Refusal("该账号不存在");
			}
			if (!account.getString("password").equals(request.getString("USERPWD"))) {
				result.put("LOGINSTATUS", "2");
				throw new Refusal("密码错误");
			}
			result.put("LOGINSTATUS", "0");
			reply.session = openSession(account.getString("loginName"));
			return userInfo(account);
		} else if ("sendMessageIdentify".equals(method)) {
			return sendCode(request.getString("type"), request.getString("loginName"), request.getString("phone"));
		} else if ("register".equals(method)) {
			return register(request, reply);
		} else if ("resetPassword".equals(method)) {
			String loginName = request.getString("loginName");
			JSONObject account = users.get(loginName);
			if (account == null) {
				throw new Refusal("该账号不存在");
			}
			checkPassword(request.getString("newPassword"));
			useCode("p_findPwd", loginName, request.getString("verifyCode"));
			account.put("password", request.getString("newPassword"));
			return null;
		} else if ("changePassword".equals(method)) {
			JSONObject account = users.get(user);
			if (!account.getString("password").equals(request.getString("password"))) {
				throw new Refusal("原密码错误");
			}
			checkPassword(request.getString("newPassword"));
			account.put("password", request.getString("newPassword"));
			return null;
		} else if ("modifyUserInfo".equals(method)) {
			return modifyUserInfo(users.get(user), request);
		} else if ("placeOrder".equals(method)) {
			return placeOrder(user, request);
		} else if ("queryOrder".equals(method)) {
			return queryOrder(request.getString("ORDERNO"), request.getString("WAYBILLNO"));
		} else if ("queryForSignInfo".equals(method)) {
			String waybillNo = request.getString("wayBillNo");
			if (!isSigned(waybillNo)) {
				throw new Refusal("该运单尚未签收");
			}
			JSONObject info = new JSONObject(true);
			info.put("expressSignImgUrl", baseUrl() + "/sign/" + waybillNo + ".png");
			return info;
		} else if ("getCheci".equals(method)) {
			return searchTrips(request.getString("fromStationName"), request.getString("toStationName"),
					request.getString("planDepartureTime_begin"));
		} else if ("getAreaInfo".equals(method) || "getAreaInfo2".equals(method)) {
			return data.getJSONArray("areas");
		} else if ("getAddressInfo".equals(method)) {
			JSONObject lists = new JSONObject(true);
			lists.put("SENDER", addresses(user, "0", false));
			lists.put("RECIPIENT", addresses(user, "1", false));
			return lists;
		} else if ("getDefaultAddressInfo".equals(method)) {
			JSONObject defaults = new JSONObject(true);
			for (JSONObject address : addresses(user, "0", true)) {
				defaults.put("SENDER", address);
			}
			for (JSONObject address : addresses(user, "1", true)) {
				defaults.put("RECIPIENT", address);
			}
			return defaults;
		} else if ("saveAddressInfo".equals(method)) {
			saveAddress(user, request);
			return null;
		} else if ("getBizOrders".equals(method)) {
			JSONObject lists = new JSONObject(true);
			JSONArray going = new JSONArray();
			JSONArray done = new JSONArray();
			for (int i = orders.size() - 1; i >= 0; i--) {
				JSONObject order = orders.get(i);
				if (order.getString("loginName").equals(user)) {
					(signedTime(order) == null ? going : done).add(orderVo(order));
				}
			}
			lists.put("INCOMPLETE", going);
			lists.put("DONE", done);
			return lists;
		} else if ("clientVersionInfoQuery".equals(method)) {
			JSONArray items = new JSONArray();
			JSONObject app = new JSONObject(true);
			app.put("type", "1");
			app.put("version", latestVersion);
			app.put("minVersion", minVersion);
			app.put("url", baseUrl() + "/apk/express-" + latestVersion + ".apk");
			app.put("description", data.getJSONObject("version").getString("description"));
			items.add(app);
			JSONObject areas = new JSONObject(true);
			areas.put("type", "0");
			areas.put("version", data.getString("areaVersion"));
			areas.put("minVersion", data.getString("areaVersion"));
			areas.put("url", "");
			areas.put("description", "地区数据");
			items.add(areas);
			return items;
		} else if ("advertListQuery".equals(method)) {
			return data.getJSONArray("ads");
		}
		throw new Refusal("不支持的接口: " + method);
	}

	private JSONObject userInfo(JSONObject account) {
		JSONObject info = (JSONObject) account.clone();
		info.remove("password");
		info.remove("loginName");
		return info;
	}

	private static void checkPassword(String password) {
		if (password == null || password.length() < 6) {
			throw new Refusal("密码长度不能少于6位");
		}
	}

	private Object sendCode(String type, String loginName, String phone) {
		if (phone == null || !phone.matches("^1[3-8]\\d{9}$")) {
			throw new Refusal("手机号格式错误");
		}
		if ("p_register".equals(type)) {
			if (users.containsKey(loginName)) {
				throw new Refusal("该手机号已注册");
			}
		} else if ("p_findPwd".equals(type)) {
			if (!users.containsKey(loginName)) {
				throw new Refusal("该账号不存在");
			}
		} else {
			throw new Refusal("验证码类型错误");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(type + ":" + loginName, code);
		smsTimes.put(type + ":" + loginName, System.currentTimeMillis());
		String line = "SMS to " + phone + " (" + type + "): 您的验证码是" + code + "，5分钟内有效。";
		log.add(line);
		System.out.println("[ExpressServer] " + line);
		return null;
	}

	private void useCode(String type, String loginName, String code) {
		String key = type + ":" + loginName;
		if (code == null || !code.equals(smsCodes.get(key))) {
			throw new Refusal("验证码错误");
		}
		if (System.currentTimeMillis() - smsTimes.get(key) > CODE_MILLIS) {
			throw new Refusal("验证码已过期，请重新获取");
		}
		smsCodes.remove(key);
		smsTimes.remove(key);
	}

	private Object register(JSONObject request, Reply reply) {
		String loginName = request.getString("loginName");
		if (users.containsKey(loginName)) {
			throw new Refusal("该手机号已注册");
		}
		checkPassword(request.getString("password"));
		useCode("p_register", loginName, request.getString("verifyCode"));
		JSONObject account = new JSONObject(true);
		account.put("loginName", loginName);
		account.put("password", request.getString("password"));
		account.put("id", String.valueOf(1000 + users.size() + 1));
		account.put("phone", request.getString("phone"));
		// A new account holds the profile fields empty, so every reply carries them.
		for (String key : Arrays.asList("realName", "email", "company", "sex", "birthday", "province", "city", "country")) {
			account.put(key, "");
		}
		account.put("level", "1");
		account.put("userPoints", "0");
		users.put(loginName, account);
		reply.session = openSession(loginName);
		return userInfo(account);
	}

	private Object modifyUserInfo(JSONObject account, JSONObject request) {
		String id = request.getString("id");
		if (id != null && !id.equals(account.getString("id"))) {
			throw new Refusal("用户信息不匹配");
		}
		for (String key : Arrays.asList("realName", "email", "company", "sex", "birthday", "phone", "province", "city", "country")) {
			if (request.get(key) != null) {
				account.put(key, request.getString(key));
			}
		}
		return userInfo(account);
	}

	private Object placeOrder(String user, JSONObject request) {
		if (isEmpty(request.getString("senderName")) || isEmpty(request.getString("recipientName"))) {
			throw new Refusal("请输入寄件人和收件人信息");
		}
		if (isEmpty(request.getString("shipmentName"))) {
			throw new Refusal("请输入物品名称");
		}
		JSONObject trip = null;
		if (!isEmpty(request.getString("checiId"))) {
			trip = findTrip(request.getString("checiId"));
		}
		JSONObject order = new JSONObject(true);
		for (String key : ORDER_KEYS) {
			if (request.get(key) != null) {
				order.put(key, request.get(key));
			}
		}
		serial++;
		String now = LocalDateTime.now().format(TIME);
		order.put("orderNo", "D" + now.substring(0, 10).replace("-", "") + String.format("%06d", serial));
		order.put("waybillNo", "K" + (30000000 + serial) + "ED");
		order.put("loginName", user);
		order.put("createDate", now);
		JSONObject fees = data.getJSONObject("fees");
		Double weight = request.getDouble("shipmentWeight");
		double postage = fees.getDoubleValue("firstKg")
				+ fees.getDoubleValue("extraKg") * Math.max(0, Math.ceil(weight == null ? 1 : weight) - 1);
		order.put("postage", money(postage));
		order.put("insuranceCharge", money(fees.getDoubleValue("insurance")));
		order.put("otherFee", money(fees.getDoubleValue("other")));
		order.put("totalCharge", money(postage + fees.getDoubleValue("insurance") + fees.getDoubleValue("other")));
		JSONArray routes = new JSONArray();
		routes.add(route("0", now, trip == null ? "订单已提交，等待快递员上门揽件"
				: "订单已提交，将随车次" + trip.getString("checiName") + "（" + trip.getString("planDepartureTime") + "）发运"));
		order.put("routes", routes);
		orders.add(order);
		return orderVo(order);
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	private static JSONObject route(String status, String time, String message) {
		JSONObject route = new JSONObject(true);
		route.put("status", status);
		route.put("createDate", time);
		route.put("message", message);
		return route;
	}

	/** An order as the app sees it: the times of pick-up (status "1") and signing (status "3") from its routes. */
	private JSONObject orderVo(JSONObject order) {
		JSONObject vo = (JSONObject) order.clone();
		vo.remove("routes");
		vo.remove("loginName");
		vo.remove("checiId");
		for (Object route : order.getJSONArray("routes")) {
			if ("1".equals(((JSONObject) route).getString("status"))) {
				vo.put("takeTime", ((JSONObject) route).getString("createDate"));
			}
		}
		vo.put("dispatchTime", signedTime(order));
		return vo;
	}

	private static String signedTime(JSONObject order) {
		for (Object route : order.getJSONArray("routes")) {
			if ("3".equals(((JSONObject) route).getString("status"))) {
				return ((JSONObject) route).getString("createDate");
			}
		}
		return null;
	}

	private List<JSONObject> ordersOfWaybill(String waybillNo) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject order : orders) {
			if (order.getString("waybillNo").equalsIgnoreCase(String.valueOf(waybillNo))) {
				found.add(order);
			}
		}
		if (found.isEmpty()) {
			throw new Refusal("运单号不存在");
		}
		return found;
	}

	private synchronized boolean isSigned(String waybillNo) {
		for (JSONObject order : ordersOfWaybill(waybillNo)) {
			if (signedTime(order) == null) {
				return false;
			}
		}
		return true;
	}

	/** By order number, or by a waybill of one order: its routes, newest first. A waybill of several orders: the orders. */
	private Object queryOrder(String orderNo, String waybillNo) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		if (!isEmpty(orderNo)) {
			for (JSONObject order : orders) {
				if (order.getString("orderNo").equals(orderNo)) {
					found.add(order);
				}
			}
			if (found.isEmpty()) {
				throw new Refusal("订单号不存在");
			}
		} else {
			found = ordersOfWaybill(waybillNo);
		}
		JSONObject result = new JSONObject(true);
		JSONArray values = new JSONArray();
		if (found.size() == 1) {
			result.put("QUERYTYPE", "ROUTES");
			values.addAll(found.get(0).getJSONArray("routes"));
			Collections.reverse(values);
		} else {
			result.put("QUERYTYPE", "ORDERS");
			for (JSONObject order : found) {
				values.add(orderVo(order));
			}
		}
		result.put("QUERYVALUE", values);
		return result;
	}

	private String stationId(String name) {
		for (Object station : data.getJSONArray("stations")) {
			if (((JSONObject) station).getString("name").equals(name)) {
				return ((JSONObject) station).getString("id");
			}
		}
		return null;
	}

	private String stationName(String id) {
		for (Object station : data.getJSONArray("stations")) {
			if (((JSONObject) station).getString("id").equals(id)) {
				return ((JSONObject) station).getString("name");
			}
		}
		return null;
	}

	/** The trips from one station to another that leave on the given day (none for a past day). */
	private JSONArray searchTrips(String from, String to, String day) {
		if (isEmpty(from) || isEmpty(to)) {
			throw new Refusal("请选择出发站和到达站");
		}
		if (from.equals(to)) {
			throw new Refusal("出发站和到达站不能相同");
		}
		LocalDate date = parseDay(day);
		JSONArray found = new JSONArray();
		for (Object trip : data.getJSONArray("trips")) {
			JSONObject t = (JSONObject) trip;
			if (t.getString("from").equals(stationId(from)) && t.getString("to").equals(stationId(to))
					&& !date.isBefore(LocalDate.now())) {
				found.add(busInfo(t, date));
			}
		}
		return found;
	}

	private static LocalDate parseDay(String day) {
		try {
			return LocalDate.parse(String.valueOf(day));
		} catch (RuntimeException e) {
			throw new Refusal("出发日期格式错误");
		}
	}

	private JSONObject busInfo(JSONObject trip, LocalDate date) {
		JSONObject bus = new JSONObject(true);
		bus.put("id", trip.getString("id") + "-" + date.toString().replace("-", ""));
		bus.put("checiName", trip.getString("checiName"));
		bus.put("busId", trip.getString("busId"));
		bus.put("busType", trip.getString("busType"));
		bus.put("fromStationId", trip.getString("from"));
		bus.put("fromStationName", stationName(trip.getString("from")));
		bus.put("toStationId", trip.getString("to"));
		bus.put("toStationName", stationName(trip.getString("to")));
		bus.put("planDepartureTime", date + " " + trip.getString("departure"));
		// A trip arriving at an earlier clock time arrives the next day.
		boolean nextDay = trip.getString("arrival").compareTo(trip.getString("departure")) < 0;
		bus.put("planArrivalTime", (nextDay ? date.plusDays(1) : date) + " " + trip.getString("arrival"));
		return bus;
	}

	/** checiId is a trip id and a day, as busInfo makes it. */
	private JSONObject findTrip(String checiId) {
		int dash = checiId.lastIndexOf('-');
		if (dash > 0) {
			for (Object trip : data.getJSONArray("trips")) {
				if (((JSONObject) trip).getString("id").equals(checiId.substring(0, dash))) {
					String day = checiId.substring(dash + 1);
					if (day.matches("\\d{8}")) {
						return busInfo((JSONObject) trip, parseDay(day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6)));
					}
				}
			}
		}
		throw new Refusal("车次不存在");
	}

	private List<JSONObject> addresses(String user, String type, boolean defaultOnly) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		List<JSONObject> book = addressBooks.get(user);
		if (book != null) {
			for (JSONObject address : book) {
				if (type.equals(address.getString("addressType")) && (!defaultOnly || "0".equals(address.getString("isDefault")))) {
					found.add(address);
				}
			}
		}
		return found;
	}

	/** A new address (no id) or an edit; "0" in isDefault makes it the one default of its type. */
	private void saveAddress(String user, JSONObject request) {
		String type = request.getString("addressType");
		if (!"0".equals(type) && !"1".equals(type)) {
			throw new Refusal("地址类型错误");
		}
		if (isEmpty(request.getString("name"))) {
			throw new Refusal("姓名不能为空");
		}
		if (request.getString("phone") == null || !request.getString("phone").matches("^1[3-8]\\d{9}$")) {
			throw new Refusal("手机格式错误");
		}
		if (isEmpty(request.getString("address"))) {
			throw new Refusal("详细地址不能为空");
		}
		List<JSONObject> book = addressBooks.get(user);
		if (book == null) {
			book = new ArrayList<JSONObject>();
			addressBooks.put(user, book);
		}
		JSONObject address = null;
		String id = request.getString("id");
		if (isEmpty(id)) {
			address = new JSONObject(true);
			address.put("id", "A" + (++serial));
			book.add(address);
		} else {
			for (JSONObject a : book) {
				if (id.equals(a.getString("id"))) {
					address = a;
				}
			}
			if (address == null) {
				throw new Refusal("地址不存在");
			}
		}
		for (String key : ADDRESS_KEYS) {
			address.put(key, request.getString(key));
		}
		if (!"0".equals(address.getString("isDefault"))) {
			address.put("isDefault", "1");
		} else {
			for (JSONObject other : addresses(user, type, true)) {
				if (other != address) {
					other.put("isDefault", "1");
				}
			}
		}
	}

	private static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** GET /apk/express-VERSION.apk (the latest version only) and /sign/WAYBILLNO.png (signed waybills only). */
	private synchronized Reply file(String path) {
		Reply reply = new Reply();
		try {
			if (path.equals("/apk/express-" + latestVersion + ".apk")) {
				reply.type = "application/vnd.android.package-archive";
				reply.body = apk(latestVersion);
			} else if (path.startsWith("/sign/") && path.endsWith(".png")
					&& isSigned(path.substring("/sign/".length(), path.length() - ".png".length()))) {
				reply.type = "image/png";
				reply.body = signature(path.substring("/sign/".length(), path.length() - ".png".length()));
			} else {
				reply.status = 404;
			}
		} catch (Refusal unknownWaybill) {
			reply.status = 404;
		} catch (IOException e) {
			reply.status = 404;
		}
		if (reply.status == 404) {
			reply.type = "text/plain";
			reply.body = "not found".getBytes(StandardCharsets.UTF_8);
		}
		return reply;
	}

	/** An APK-shaped zip of about 256 KB, the same bytes for the same version. */
	private static byte[] apk(String version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		// The manifest entry is plain-text XML, where Android expects compiled binary XML, so
		// Android cannot install this package the way it would a real update APK.
		zip.write(("<manifest android:versionName=\"" + version + "\"/>").getBytes(StandardCharsets.UTF_8));
		zip.putNextEntry(new ZipEntry("classes.dex"));
		byte[] dex = new byte[256 * 1024];
		// classes.dex is pseudo-random bytes seeded by the version string's hashCode, not code, so
		// the same version always gives the same file and download size.
		new Random(version.hashCode()).nextBytes(dex);
		zip.write(dex);
		zip.close();
		return bytes.toByteArray();
	}

	/** A signature scribble drawn from the waybill number, as PNG. */
	private static byte[] signature(String waybillNo) throws IOException {
		BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 320, 160);
		g.setColor(new Color(20, 40, 120));
		g.setStroke(new BasicStroke(3));
		// The image is not a captured signature: it is a random line path seeded by the waybill
		// number's hashCode, so each waybill always gets the same drawing.
		Random strokes = new Random(waybillNo.hashCode());
		int x = 20, y = 80;
		for (int i = 0; i < 24; i++) {
			int nx = Math.min(300, x + 5 + strokes.nextInt(18)), ny = 30 + strokes.nextInt(100);
			g.drawLine(x, y, nx, ny);
			x = nx;
			y = ny;
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
