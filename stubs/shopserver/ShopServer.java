/*
 * Stands in for the shop's API server (every host in unnamed/ApiConfig), which can't be had.
 * One instance is one world kept in memory: accounts, tokens, addresses, carts, orders, coupons.
 * The catalog is read from catalog.json beside this file. Every path is served: a call is told
 * apart by its c and a parameters (any case); image paths get a plain PNG, page paths a tiny page.
 * Nothing is ever paid unless a test calls markPaid.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

	// ---- catalog.json ----
	static class Catalog {
		double free_ship_price, shipping_fee, sea_limit, rebate;
		int cart_minutes, page_size, draws;
		String home_nav, cash_limit_min, cash_limit_max, version;
		Map<String, String> first_discount, pay, regions, pages;
		List<Brand> brands; List<Cat> categories; List<Prod> products; List<Link> banners, icons;
		List<String> hot; List<Topic> topics; List<Review> reviews; List<CouponDef> coupons;
	}
	static class Brand { String id, name, supplier; boolean sea; int days; List<Promo> promotions = new ArrayList<Promo>(); }
	static class Promo { String type, title; double over, minus; }
	static class Cat { String id, name; }
	static class Prod { String id, brand, cat, name, spec, free_ship = "0"; double price, origin, phone; int sales, max; List<Opt> options; }
	static class Opt { String id, name; Double price; int stock; }
	static class Link { String name, img, url; }
	static class Topic { String id, name; List<String> brands; }
	static class Review { String product, user, content, time; int point, best, pics; }
	static class CouponDef { String id, code, name, value, condition, end; }

	// ---- state ----
	static class Account {
		String id, phone, name, pwd, openid;
		List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
		List<Line> cart = new ArrayList<Line>();
		Map<String, String> realName;
		long cartTouched;
	}
	static class Line { String itemid; Prod p; Opt o; int num; boolean selected = true; }
	static class Order {
		String sn, status, payType, mess, returnDesc, returnState;
		Account owner; boolean sea; long created, paid;
		double goods, reduce, coupon, first, ship, total;
		Map<String, Object> address, usedCoupon, invoice = new LinkedHashMap<String, Object>();
		List<Line> lines = new ArrayList<Line>();
		List<Map<String, Object>> tracking; String waybill;
	}

	static final String UNPAID = "待支付", TO_SHIP = "待发货", SHIPPED = "已发货", DONE = "已完成", CANCELLED = "已取消", INVALID = "无效单";

	static final class Fail extends RuntimeException {
		final String code;
		Fail(String code, String desc) { super(desc); this.code = code; }
	}

	private final HttpServer server;
	private final ExecutorService pool;
	private final Catalog cat;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private final long started = System.currentTimeMillis();
	private final List<Account> accounts = new ArrayList<Account>();
	private final Map<String, Account> tokens = new HashMap<String, Account>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Map<String, Integer> draws = new HashMap<String, Integer>();
	private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private final List<String> events = new ArrayList<String>();
	private String lastSmsCode, lastOrderSn, newVersion, newVersionDesc, homeNav;
	private boolean newVersionForced;
	private int seq = 1000;

	private ShopServer(int port) throws IOException {
		cat = gson.fromJson(new InputStreamReader(ShopServer.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8), Catalog.class);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shopserver");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	public static ShopServer start(int port) {
		try {
			return new ShopServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("shop server can't listen on port " + port, e);
		}
	}

	public int port() { return server.getAddress().getPort(); }

	public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8860);
		System.out.println("shop server at " + s.baseUrl());
		Thread.currentThread().join();
	}

	// ---- for tests ----

	/** The last SMS code issued to any phone, null before the first. */
	public synchronized String lastSmsCode() { return lastSmsCode; }

	/** The SMS code waiting for this phone, null when none. */
	public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

	/** The number of the last order placed, null before the first. */
	public synchronized String lastOrderSn() { return lastOrderSn; }

	/** Payment arrived for an unpaid order: it waits for shipping. */
	public synchronized boolean markPaid(String orderSn) {
		Order o = orders.get(orderSn);
		if (o == null || !UNPAID.equals(o.status)) return false;
		o.status = TO_SHIP;
		o.paid = System.currentTimeMillis();
		return true;
	}

	/** A paid order leaves the warehouse and gets a waybill with tracking. */
	public synchronized boolean ship(String orderSn) {
		Order o = orders.get(orderSn);
		if (o == null || !TO_SHIP.equals(o.status)) return false;
		o.status = SHIPPED;
		o.waybill = String.valueOf(100000000000L + Math.abs(orderSn.hashCode()));
		o.tracking = new ArrayList<Map<String, Object>>();
		track(o, "您的订单已出库，快递员已揽件");
		return true;
	}

	/** A shipped order is signed for. */
	public synchronized boolean deliver(String orderSn) {
		Order o = orders.get(orderSn);
		if (o == null || !SHIPPED.equals(o.status)) return false;
		o.status = DONE;
		track(o, "已签收，感谢使用");
		return true;
	}

	/** A user's activated coupon (by the code the user typed) passes its last valid day. */
	public synchronized boolean expireCoupon(String phone, String code) {
		Account u = byPhone(phone);
		if (u == null) return false;
		for (Map<String, Object> c : u.coupons) {
			if (((String) c.get("coupondetail_code")).startsWith(code + "-")) {
				c.put("valid_end_time", "2000-01-01");
				return true;
			}
		}
		return false;
	}

	/** The review outcome of a user's real-name record: 0 pending, 1 passed, 2 rejected. */
	public synchronized boolean setRealNameState(String phone, int state) {
		Account u = byPhone(phone);
		if (u == null || u.realName == null) return false;
		u.realName.put("id_validated", String.valueOf(state));
		return true;
	}

	/** Offer a newer app version to the version check. */
	public synchronized void setNewVersion(String version, String desc, boolean forced) {
		newVersion = version;
		newVersionDesc = desc;
		newVersionForced = forced;
	}

	/** The nav id the home page hands its product list (null: the catalog's); one no product is in leaves the list empty. */
	public synchronized void setHomeNav(String navId) { homeNav = navId; }

	/** Event names the app reported (ads/analytics), in order. */
	public synchronized List<String> events() { return new ArrayList<String>(events); }

	/** Feedback received: type, content, contact, userid, time. */
	public synchronized List<Map<String, String>> feedback() { return new ArrayList<Map<String, String>>(feedback); }

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			Params p = Params.read(ex);
			String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
			String file = path.substring(path.lastIndexOf('/') + 1);
			String base = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
			if (!p.get("c").isEmpty() || !p.get("a").isEmpty()) {
				send(ex, 200, "application/json; charset=utf-8", gson.toJson(call(p)).getBytes(StandardCharsets.UTF_8));
			} else if (path.matches(".*\\.(png|jpe?g|gif|webp)")) {
				byte[] upload;
				synchronized (this) { upload = uploads.get(ex.getRequestURI().getPath()); }
				send(ex, 200, upload != null ? "image/jpeg" : "image/png", upload != null ? upload : Params.png(path));
			} else if (path.endsWith(".apk")) { // no newer build exists here: the app's package check refuses this one
				send(ex, 200, "application/vnd.android.package-archive", new byte[0]);
			} else if (path.matches(".*\\.(html?|php)")) {
				send(ex, 200, "text/html; charset=utf-8", page(path, base, p).getBytes(StandardCharsets.UTF_8));
			} else if (!p.get("service").isEmpty()) { // the page/behaviour log collector
				synchronized (this) { events.add(p.get("service")); }
				send(ex, 200, "application/json; charset=utf-8", "{\"code\":\"00000\",\"desc\":\"\"}".getBytes(StandardCharsets.UTF_8));
			} else if (path.length() > 1) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", gson.toJson(fail("99999", "unknown call")).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized String page(String path, String base, Params p) {
		String title = cat.pages.containsKey(base) ? cat.pages.get(base) : base;
		String text = title;
		if (path.startsWith("/xq/") && prod(base) != null) title = text = prod(base).name + " 图文详情";
		if (base.equals("dispatch") && !p.get("f").isEmpty() && cat.pages.containsKey(p.get("f"))) title = text = cat.pages.get(p.get("f"));
		Order o = orders.get(p.get("order_sn"));
		if (base.equals("pay") && o != null) text = "订单 " + o.sn + " 应付 ¥" + money(o.total) + "（" + o.status + "）";
		String links = ""; // the categories page links each category's list as an app URL (the app opens it itself)
		if ("categories".equals(base.equals("dispatch") ? p.get("f") : base)) for (Cat c : cat.categories) links += "<p><a href=\"" + listUrl(c) + "\">" + c.name + "</a></p>";
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + text + "</h3>" + links
				+ "<div style=\"display:none\"><span id=\"app-share-title\">" + title + "</span><span id=\"app-share-url\">" + baseUrl() + path.substring(1)
				+ "</span><span id=\"app-share-content\">" + text + "</span><span id=\"app-share-image\">" + img("share_" + base) + "</span></div></body></html>";
	}

	// ---- calls ----

	synchronized Map<String, Object> call(Params p) {
		String key = (p.get("c") + "." + p.get("a")).toLowerCase(Locale.ROOT);
		try {
			switch (key) {
				case "user.login": return login(p);
				case "user.signup": return signup(p);
				case "user.changepwd": return changePassword(p);
				case "user.huconnection": return thirdPartyLogin(p);
				case "sms.sendmsg": return sendSms(p);
				case "tool.randg": return draw(p);
				case "user.getaddress": return addresses(p);
				case "user.address": case "user.editaddress": return saveAddress(p, key.equals("user.editaddress"));
				case "user.deladdress": return deleteAddress(p);
				case "user.check_real_name": return realName(p);
				case "user.add_real_name": case "user.edit_real_name": return saveRealName(p, key.startsWith("user.edit"));
				case "main.": return home();
				case "main.get_nav_goods": return navGoods(p);
				case "deal.goodslist": return goodsList(p);
				case "deal.detail": return detail(p);
				case ".getbeauty": return beauty();
				case ".get_special_lists": return specials(p);
				case ".fllist": return rebates(p);
				case ".purchase": return ok();
				case "shan.checkcompete": return checkCompete(p);
				case "comment.get_deal_reputation": return reviews(p);
				case "shoping.get_user_cart": return cart(auth(p), true);
				case "shoping.addtocart": return addToCart(p);
				case "shoping.cart_edit_new": return editCart(p);
				case "order.add_user_order": return placeOrder(p);
				case "order.orderlist": return orderList(p);
				case "order.odetails": return orderDetail(p);
				case "order.cancelorder": return cancelOrder(p);
				case "order.delorder": return deleteOrder(p);
				case "pay.payorder": return payOrder(p);
				case "coupons.getuserconpon": return coupons(p);
				case "coupons.usecoupons": return activateCoupon(p);
				case "logistics.fast": return logistics(p);
				case "returngoods.index": return requestReturn(p);
				case "returngoods.trackreturn": return trackReturn(p);
				case "appfeedback.addappfeedback": return addFeedback(p);
				case "adsevent.miidi_event": events.add(p.get("type")); return ok();
				case "version.": return version();
				default: return fail("99999", "unknown call");
			}
		} catch (Fail f) {
			return fail(f.code, f.getMessage());
		}
	}

	// ---- user ----

	private Map<String, Object> login(Params p) {
		Account u = byPhone(p.get("phone"));
		if (u == null || u.pwd == null || !u.pwd.equalsIgnoreCase(p.get("password"))) throw new Fail("10001", "账号或密码错误");
		return session(u);
	}

	private Map<String, Object> signup(Params p) {
		String phone = p.get("phone");
		checkPhone(phone);
		if (byPhone(phone) != null) throw new Fail("10004", "该手机号已注册");
		if (p.get("password").length() < 6) throw new Fail("10001", "密码长度不能少于6位");
		useSmsCode(phone, p.get("verify_code"));
		Account u = new Account();
		u.id = nextId();
		u.phone = phone;
		u.name = phone.substring(0, 3) + "****" + phone.substring(7);
		u.pwd = md5(p.get("password"));
		accounts.add(u);
		return session(u);
	}

	private Map<String, Object> changePassword(Params p) {
		Account u = byPhone(p.get("phone"));
		if (u == null) throw new Fail("10001", "该手机号未注册");
		if (p.get("password").isEmpty()) throw new Fail("10001", "请输入新密码");
		useSmsCode(u.phone, p.get("verify_code"));
		u.pwd = p.get("password");
		tokens.values().removeIf(a -> a == u);
		return map("code", "10000", "desc", "修改密码成功");
	}

	private Map<String, Object> thirdPartyLogin(Params p) {
		if (p.get("openid").isEmpty()) throw new Fail("10001", "授权信息无效，请重新授权");
		String openid = (p.get("type").isEmpty() ? "wx" : p.get("type")) + ":" + p.get("openid");
		for (Account a : accounts) if (openid.equals(a.openid)) return session(a);
		Account u = new Account();
		u.id = nextId();
		u.phone = "";
		u.openid = openid;
		u.name = p.get("name").isEmpty() ? "用户" + u.id : p.get("name");
		accounts.add(u);
		return session(u);
	}

	private Map<String, Object> session(Account u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u);
		Map<String, Object> r = ok();
		r.put("accessToken", token);
		r.put("session_id", token.substring(0, 16));
		r.put("user", map("userId", u.id, "phone", u.phone, "userName", u.name, "imageUrl", img("avatar_" + u.id),
				"session_id", token.substring(0, 16), "accessToken", token));
		return r;
	}

	private Map<String, Object> sendSms(Params p) {
		String phone = p.get("mobile");
		checkPhone(phone);
		boolean known = byPhone(phone) != null;
		if ("register".equals(p.get("status")) && known) throw new Fail("10004", "该手机号已注册");
		if ("pwd".equals(p.get("status")) && !known) throw new Fail("10001", "该手机号未注册");
		lastSmsCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
		smsCodes.put(phone, lastSmsCode);
		return map("code", "10000", "desc", "验证码已发送");
	}

	private void useSmsCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new Fail("10005", "验证码错误或已失效");
		smsCodes.remove(phone);
	}

	private static void checkPhone(String phone) {
		if (!phone.matches("1\\d{10}")) throw new Fail("10001", "手机号码格式不正确");
	}

	private Account byPhone(String phone) {
		for (Account a : accounts) if (!phone.isEmpty() && phone.equals(a.phone)) return a;
		return null;
	}

	private Account auth(Params p) {
		Account u = tokens.get(p.get("accessToken"));
		if (u == null) throw new Fail("10003", "令牌错误或过期，请重新登录");
		return u;
	}

	/** The flash-sale draw: a few wins per device, then none. */
	private Map<String, Object> draw(Params p) {
		String device = p.get("v").isEmpty() ? "-" : p.get("v");
		int n = draws.containsKey(device) ? draws.get(device) + 1 : 1;
		draws.put(device, n);
		boolean win = n <= cat.draws;
		return map("rand", win ? 1 : 0, "num", Math.max(0, cat.draws - n), "name", win ? "恭喜，抢到购买资格！" : "今日抢购机会已用完，明天再来吧");
	}

	// ---- addresses, real name, feedback ----

	private Map<String, Object> addresses(Params p) {
		Account u = auth(p);
		if (u.addresses.isEmpty()) throw new Fail("10006", "您还没有收货地址");
		Map<String, Object> r = ok();
		r.put("addresses", u.addresses);
		return r;
	}

	private Map<String, Object> saveAddress(Params p, boolean edit) {
		Account u = auth(p);
		Map<String, Object> a = edit ? address(u, p.get("id")) : new LinkedHashMap<String, Object>();
		if (p.get("name").isEmpty()) throw new Fail("10001", "请填写收货人姓名");
		checkPhone(p.get("phone"));
		if (p.get("address").isEmpty()) throw new Fail("10001", "请填写详细地址");
		String town = p.get("town").isEmpty() ? "0" : p.get("town");
		if (!edit) a.put("id", nextId());
		a.put("name", p.get("name"));
		a.put("phone", p.get("phone"));
		a.put("province_id", p.get("provice"));
		a.put("province", region(p.get("provice")));
		a.put("city_id", p.get("city"));
		a.put("city", region(p.get("city")));
		a.put("area_id", p.get("area"));
		a.put("area", region(p.get("area")));
		a.put("town_id", town);
		a.put("town", "0".equals(town) ? "" : region(town));
		a.put("address", p.get("address"));
		if (!p.get("cardid").isEmpty()) a.put("cardid", p.get("cardid"));
		else if (!a.containsKey("cardid")) a.put("cardid", "");
		if (!edit || "1".equals(p.get("default"))) {
			u.addresses.remove(a);
			u.addresses.add("1".equals(p.get("default")) || u.addresses.isEmpty() ? 0 : u.addresses.size(), a);
		}
		Map<String, Object> r = map("code", "00000", "desc", edit ? "地址修改成功" : "地址添加成功");
		r.put("id", a.get("id"));
		r.put("address", a);
		return r;
	}

	private Map<String, Object> deleteAddress(Params p) {
		Account u = auth(p);
		u.addresses.remove(address(u, p.get("id")));
		return map("code", "00000", "desc", "删除地址成功");
	}

	private Map<String, Object> address(Account u, String id) {
		for (Map<String, Object> a : u.addresses) if (a.get("id").equals(id)) return a;
		throw new Fail("10001", "收货地址不存在");
	}

	private String region(String id) {
		return cat.regions.containsKey(id) ? cat.regions.get(id) : id;
	}

	private Map<String, Object> realName(Params p) {
		Map<String, String> r = auth(p).realName;
		Map<String, Object> m = ok();
		m.put("id_validated", r == null ? "-1" : r.get("id_validated"));
		m.put("username", r == null ? "" : r.get("username"));
		String card = r == null ? "" : r.get("cardid");
		m.put("id_card_no_str", card.length() > 8 ? card.substring(0, 4) + "**********" + card.substring(card.length() - 4) : card);
		m.put("cardid", card);
		m.put("Positive_img", r == null || r.get("Positive_img") == null ? "null" : r.get("Positive_img"));
		m.put("Opposite_img", r == null || r.get("Opposite_img") == null ? "null" : r.get("Opposite_img"));
		return m;
	}

	private Map<String, Object> saveRealName(Params p, boolean edit) {
		Account u = auth(p);
		Map<String, String> r = u.realName;
		if (!edit && r != null) throw new Fail("10001", "您已提交过实名认证");
		if (edit && r == null) throw new Fail("10001", "请先提交实名认证");
		if (edit && "1".equals(r.get("id_validated"))) throw new Fail("10001", "实名认证已通过，无需修改");
		if (!edit && p.get("username").isEmpty()) throw new Fail("10001", "请填写真实姓名");
		if ((!edit || !p.get("cardid").isEmpty()) && !p.get("cardid").matches("\\d{17}[\\dXx]|\\d{15}")) throw new Fail("10001", "身份证号码格式不正确");
		if (!edit && (!p.files.containsKey("Positive_img") || !p.files.containsKey("Opposite_img"))) throw new Fail("10001", "请上传身份证正反面照片");
		if (r == null) r = new HashMap<String, String>();
		if (!p.get("username").isEmpty()) r.put("username", p.get("username"));
		if (!p.get("cardid").isEmpty()) r.put("cardid", p.get("cardid").toUpperCase(Locale.ROOT));
		for (String side : Arrays.asList("Positive_img", "Opposite_img")) {
			if (!p.files.containsKey(side)) continue;
			String path = "/upload/" + u.id + "-" + side.toLowerCase(Locale.ROOT) + "-" + nextId() + ".jpg";
			uploads.put(path, p.files.get(side));
			r.put(side, baseUrl() + path.substring(1));
		}
		r.put("id_validated", "0");
		u.realName = r;
		return map("code", "00000", "desc", edit ? "修改成功，请等待审核" : "提交成功，请等待审核");
	}

	private Map<String, Object> addFeedback(Params p) {
		if (p.get("content").isEmpty()) throw new Fail("10001", "请填写反馈内容");
		Map<String, String> f = new LinkedHashMap<String, String>();
		for (String k : Arrays.asList("type", "content", "contact", "userid")) f.put(k, p.get(k));
		f.put("time", time(System.currentTimeMillis()));
		feedback.add(f);
		return map("code", "00000", "desc", "反馈成功");
	}

	private Map<String, Object> version() {
		Map<String, Object> r = ok();
		boolean up = newVersion != null;
		r.put("desc", up ? newVersionDesc : "当前已是最新版本");
		r.put("is_up", up ? "1" : "0");
		r.put("if_qzup", up && newVersionForced ? "1" : "0");
		r.put("version", up ? newVersion : cat.version);
		r.put("app_url", up ? baseUrl() + "apk/quxiu-" + newVersion + ".apk" : "");
		return r;
	}

	// ---- catalog ----

	private Map<String, Object> home() {
		List<Object> banner = new ArrayList<Object>(), icon = new ArrayList<Object>(), hot = new ArrayList<Object>(), adv = new ArrayList<Object>(), cate = new ArrayList<Object>();
		for (Link l : cat.banners) banner.add(map("imageUrl", img(l.img), "targetUrl", l.url));
		for (Link l : cat.icons) icon.add(map("imageUrl", img(l.img), "name", l.name, "targetUrl", l.url));
		for (String id : cat.hot) {
			Prod p = prod(id);
			hot.add(map("imageUrl", img("p" + id), "targetUrl", detailUrl(p), "name", p.name, "price", money(unit(p, null)), "original_price", money(p.origin)));
		}
		for (Prod p : cat.products) if (adv.size() < 7) adv.add(map("imageUrl", img("adv" + p.id), "targetUrl", detailUrl(p)));
		for (Cat c : cat.categories) cate.add(map("id", c.id, "name", c.name, "imageUrl", img("cate" + c.id), "targetUrl", listUrl(c)));
		Map<String, Object> r = ok();
		r.put("data", map("banner", banner, "icon", icon, "hot", hot, "adv", adv, "cateid", homeNav != null ? homeNav : cat.home_nav, "cate", cate));
		return r;
	}

	private Map<String, Object> navGoods(Params p) {
		String nav = p.get("nav_id").isEmpty() ? p.get("categoryId") : p.get("nav_id");
		List<Prod> list = new ArrayList<Prod>();
		for (Prod x : cat.products) if (nav.isEmpty() || nav.equals(cat.home_nav) || nav.equals(x.cat)) list.add(x);
		int size = cat.page_size, page = Math.max(1, p.getInt("p", 1));
		List<Object> items = new ArrayList<Object>();
		for (Prod x : page(list, page, size)) items.add(productJson(x));
		Map<String, Object> r = ok();
		r.put("data", map("total_page", String.valueOf(Math.max(1, (list.size() + size - 1) / size)), "list", items));
		return r;
	}

	private Map<String, Object> goodsList(Params p) {
		String brandId = p.get("brandId"), catId = p.get("categoryId"), sub = p.get("cate_id");
		Brand b = brandId.isEmpty() ? null : brand(brandId);
		if (!brandId.isEmpty() && b == null) throw new Fail("10001", "该品牌特卖已结束");
		List<Prod> list = new ArrayList<Prod>();
		for (Prod x : cat.products) {
			if (b != null ? !x.brand.equals(b.id) : !catId.isEmpty() && !catId.equals("0") && !catId.equals(x.cat)) continue;
			if (!sub.isEmpty() && !sub.equals("0") && !sub.equals(x.cat)) continue;
			if ("1".equals(p.get("is_have")) && stock(x) == 0) continue;
			list.add(x);
		}
		Comparator<Prod> bySales = (x, y) -> Integer.compare(x.sales, y.sales), byPrice = (x, y) -> Double.compare(unit(x, null), unit(y, null));
		switch (p.get("is_sort")) {
			case "3": Collections.sort(list, byPrice); break;
			case "4": Collections.sort(list, byPrice.reversed()); break;
			case "5": Collections.sort(list, bySales); break;
			case "6": case "7": Collections.sort(list, bySales.reversed()); break;
		}
		List<Object> items = new ArrayList<Object>();
		for (Prod x : page(list, Math.max(1, p.getInt("page", 1)), Math.max(1, p.getInt("count", cat.page_size)))) items.add(productJson(x));
		Map<String, Object> r = ok();
		r.put("products", items);
		if (b != null) {
			r.put("surplus", remaining(b));
			for (Promo pr : b.promotions) r.put("gift".equals(pr.type) ? "fullGifts" : "fullReduce", map("value", pr.title));
		}
		return r;
	}

	private Map<String, Object> detail(Params p) {
		Prod x = prod(p.get("productId"));
		if (x == null) throw new Fail("10001", "商品不存在或已下架");
		Brand b = brand(x.brand);
		List<Object> others = new ArrayList<Object>(), promos = new ArrayList<Object>();
		double lowest = Double.MAX_VALUE;
		int count = 0;
		for (Prod y : cat.products) {
			if (!y.brand.equals(b.id)) continue;
			count++;
			lowest = Math.min(lowest, unit(y, null));
			if (y != x) others.add(productJson(y));
		}
		for (Promo pr : b.promotions) promos.add(map("type", pr.type, "title", pr.title));
		List<Map<String, Object>> reviews = reviewsOf(x.id);
		Map<String, Object> product = productJson(x);
		product.put("is_sea_label", b.sea ? "1" : "0");
		product.put("is_sea_tips", b.sea ? "海外商品由保税仓发货，收货人需完成实名认证" : "");
		product.put("xq_url", baseUrl() + "xq/" + x.id + ".html");
		product.put("comment_num", String.valueOf(reviews.size()));
		product.put("comment_lists", reviews.subList(0, Math.min(3, reviews.size())));
		Map<String, Object> r = ok();
		r.put("products", product);
		r.put("brand", map("brandId", b.id, "name", b.name, "logo", img("logo" + b.id), "goodsCount", String.valueOf(count), "good_price", money(lowest), "data", others));
		r.put("supplier", b.supplier);
		r.put("dealCate", category(x.cat).name);
		r.put("promotions", promos);
		return r;
	}

	private Map<String, Object> beauty() {
		List<Object> cates = new ArrayList<Object>(), baners = new ArrayList<Object>(), bands = new ArrayList<Object>();
		for (Cat c : cat.categories) cates.add(banner(c.id, c.name, "1", baseUrl() + "categories.html?cate_id=" + c.id, "cate" + c.id));
		for (Brand b : cat.brands) {
			baners.add(banner(b.id, b.name, "2", brandUrl(b), "brand" + b.id));
			bands.add(banner(b.id, b.name, "2", brandUrl(b), "logo" + b.id));
		}
		Map<String, Object> r = ok();
		r.put("cates", cates);
		r.put("baners", baners);
		r.put("bands", bands);
		return r;
	}

	private Map<String, Object> specials(Params p) {
		List<String> ids = new ArrayList<String>();
		for (Topic t : cat.topics) if (t.id.equals(p.get("id"))) ids = new ArrayList<String>(t.brands);
		if (ids.isEmpty()) for (Brand b : cat.brands) ids.add(b.id);
		List<Object> baners = new ArrayList<Object>(), lists = new ArrayList<Object>();
		for (String id : ids) {
			Brand b = brand(id);
			List<Object> thumbs = new ArrayList<Object>();
			double best = 10;
			for (Prod x : cat.products) {
				if (!x.brand.equals(id)) continue;
				best = Math.min(best, discount(x));
				if (thumbs.size() < 3) thumbs.add(map("productid", x.id, "imgurl", img("p" + x.id), "current_price", unit(x, null)));
			}
			baners.add(banner(b.id, b.name, "2", brandUrl(b), "brand" + b.id));
			lists.add(map("id", b.id, "imgurl", img("brand" + b.id), "bandId", b.id, "name", b.name, "logo", img("logo" + b.id), "sp_id", b.id,
					"discount", String.valueOf(best), "age_mess", remaining(b), "discount_mess", "全场" + best + "折起", "products", thumbs));
		}
		Map<String, Object> r = ok();
		r.put("baners", baners);
		r.put("data", map("lists", lists));
		return r;
	}

	private Map<String, Object> rebates(Params p) {
		List<Object> items = new ArrayList<Object>();
		for (Prod x : cat.products) {
			if (!p.get("cateid").isEmpty() && !p.get("cateid").equals(x.cat)) continue;
			items.add(map("productid", x.id, "name", x.name, "price", money(unit(x, null)), "discount", String.valueOf(discount(x)),
					"rebate_amount", money(unit(x, null) * cat.rebate), "wap_img", img("p" + x.id)));
		}
		Map<String, Object> r = ok();
		r.put("products", items);
		return r;
	}

	private Map<String, Object> checkCompete(Params p) {
		return tokens.containsKey(p.get("accessToken")) ? map("status", 1) : map("status", 0, "desc", "请先登录后再参与抢购");
	}

	private Map<String, Object> reviews(Params p) {
		List<Map<String, Object>> all = reviewsOf(p.get("productId"));
		int size = Math.max(1, p.getInt("count", 10)), good = 0;
		double sum = 0;
		for (Map<String, Object> r : all) {
			int point = Integer.parseInt((String) r.get("point"));
			sum += point;
			if (point >= 4) good++;
		}
		Map<String, Object> r = ok();
		r.put("data", page(all, Math.max(1, p.getInt("page", 1)), size));
		r.put("total_page", (all.size() + size - 1) / size);
		r.put("total_count", String.valueOf(all.size()));
		r.put("ratio", String.valueOf(all.isEmpty() ? 100 : 100 * good / all.size()));
		r.put("avg_point", all.isEmpty() ? 5.0 : Math.round(sum / all.size() * 2) / 2.0);
		return r;
	}

	private List<Map<String, Object>> reviewsOf(String productId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Review v : cat.reviews) {
			if (!v.product.equals(productId)) continue;
			List<Object> pics = new ArrayList<Object>();
			for (int i = 1; i <= v.pics; i++) pics.add(map("img", img("review" + productId + "_" + list.size() + "_" + i)));
			list.add(map("user_name", v.user, "content", v.content, "time_create", v.time, "is_best", String.valueOf(v.best),
					"pic", img("avatar_u" + Math.abs(v.user.hashCode())), "point", String.valueOf(v.point), "imgurl", pics));
		}
		return list;
	}

	// ---- cart ----

	private Map<String, Object> addToCart(Params p) {
		Account u = auth(p);
		JsonObject item = firstItem(p);
		Prod x = prod(str(item, "productid"));
		if (x == null) throw new Fail("10001", "商品不存在或已下架");
		Opt o = option(x, str(item, "attr"));
		if (o == null) throw new Fail("10001", "请选择商品规格");
		int num = item.has("num") ? item.get("num").getAsInt() : 1;
		if (num < 1) throw new Fail("10001", "购买数量不正确");
		Line line = null;
		for (Line l : u.cart) if (l.o == o) line = l;
		checkQuantity(x, o, (line == null ? 0 : line.num) + num);
		if (line == null) {
			line = new Line();
			line.itemid = nextId();
			line.p = x;
			line.o = o;
			u.cart.add(line);
		}
		line.num += num;
		u.cartTouched = System.currentTimeMillis();
		Map<String, Object> r = map("code", "00000", "desc", "加入购物车成功");
		r.put("itemid", line.itemid);
		return r;
	}

	private Map<String, Object> editCart(Params p) {
		Account u = auth(p);
		JsonObject item = firstItem(p);
		Line line = null;
		for (Line l : u.cart) if (l.itemid.equals(str(item, "itemid")) || l.p.id.equals(str(item, "productid")) && l.o.id.equals(str(item, "attr"))) line = l;
		if (line == null) throw new Fail("10001", "购物车中没有该商品");
		int num = item.has("num") ? item.get("num").getAsInt() : line.num;
		if (num <= 0) {
			u.cart.remove(line);
		} else {
			checkQuantity(line.p, line.o, num);
			if (num > line.num) u.cartTouched = System.currentTimeMillis();
			line.num = num;
			if (item.has("isSelect")) line.selected = item.get("isSelect").getAsBoolean();
		}
		Map<String, Object> r = cart(u, false);
		r.put("supplier", group(u, brand(line.p.brand), true));
		return r;
	}

	private static void checkQuantity(Prod x, Opt o, int num) {
		if (num > o.stock) throw new Fail("10001", "库存不足，仅剩" + o.stock + "件");
		if (x.max > 0 && num > x.max) throw new Fail("10001", "每人限购" + x.max + "件");
	}

	private JsonObject firstItem(Params p) {
		try {
			JsonArray a = JsonParser.parseString(p.get("json")).getAsJsonArray();
			return a.get(0).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Fail("10001", "商品信息有误");
		}
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	/** The whole cart (groups too when asked) with the totals of the selected lines of each side. */
	private Map<String, Object> cart(Account u, boolean groups) {
		Map<String, Object> r = ok();
		if (groups) {
			List<Object> normal = new ArrayList<Object>(), sea = new ArrayList<Object>(), invalid = new ArrayList<Object>();
			for (Brand b : cat.brands) {
				Map<String, Object> g = group(u, b, true), bad = group(u, b, false);
				if (!((List<?>) g.get("orders")).isEmpty()) (b.sea ? sea : normal).add(g);
				if (!((List<?>) bad.get("orders")).isEmpty()) invalid.add(bad);
			}
			r.put("products", normal);
			r.put("sea_products", sea);
			if (!invalid.isEmpty()) r.put("no_valid_cart", map("products", invalid));
			if (isFirstOrder(u)) r.put("first_discount", cat.first_discount);
		}
		r.put("cash_limit_max", cat.cash_limit_max);
		r.put("cash_limit_min", cat.cash_limit_min);
		for (boolean sea : new boolean[] {false, true}) {
			String k = sea ? "sea_" : "";
			double sum = 0, reduce = 0;
			for (Brand b : cat.brands) {
				if (b.sea != sea) continue;
				double s = sum(selected(u.cart, b.id, sea));
				sum += s;
				reduce += reduction(b, s);
			}
			boolean free = freeShip(selected(u.cart, null, sea), sum - reduce);
			r.put(k + "total_price", money(sum - reduce));
			r.put(k + "sum_discount", money(reduce));
			r.put(k + "free_ship_price", money(cat.shipping_fee)); // the shipping charged while free_ship is "0"
			r.put(k + "free_ship", free ? "1" : "0");
			r.put(k + "free_ship_info", "满" + money(cat.free_ship_price) + "元免运费");
			r.put(k + "nofree_ship_info", shipInfo(free, sum - reduce));
		}
		r.put("sea_limit_message", "海外商品单笔订单金额不能超过" + money(cat.sea_limit) + "元");
		boolean hasSea = false;
		for (Line l : u.cart) hasSea |= l.p.brand != null && brand(l.p.brand).sea;
		r.put("is_sea_order", hasSea);
		long left = u.cartTouched + cat.cart_minutes * 60000L - System.currentTimeMillis();
		int minutes = u.cart.isEmpty() || left <= 0 ? 0 : (int) ((left + 59999) / 60000);
		r.put("countdown", String.valueOf(minutes));
		r.put("is_open", minutes > 0 ? "1" : "0");
		return r;
	}

	/** One brand's lines of a cart, valid (in stock) or not, with its shipping state. */
	private Map<String, Object> group(Account u, Brand b, boolean valid) {
		List<Object> lines = new ArrayList<Object>();
		List<Line> mine = new ArrayList<Line>();
		for (Line l : u.cart) if (l.p.brand.equals(b.id) && (l.o.stock > 0) == valid) mine.add(l);
		for (Line l : mine) lines.add(lineJson(l, b));
		double s = sum(selected(mine, b.id, b.sea)) - reduction(b, sum(selected(mine, b.id, b.sea)));
		boolean free = freeShip(selected(mine, b.id, b.sea), s);
		Map<String, Object> g = map("id", b.id, "is_allow_cash", !b.sea, "name", b.supplier, "free_ship", free ? "1" : "0",
				"free_ship_price", money(cat.shipping_fee), "nofree_ship_info", shipInfo(free, s), "sea_limit_message", b.sea ? "海外商品需实名认证" : "", "is_hg", 0);
		g.put("goods_gift", new ArrayList<Object>());
		g.put("orders", lines);
		return g;
	}

	private Map<String, Object> lineJson(Line l, Brand b) {
		List<Object> promos = new ArrayList<Object>();
		for (Promo pr : b.promotions) promos.add(map("type", pr.type, "title", pr.title));
		Map<String, Object> m = map("itemid", l.itemid, "product_name", l.p.name, "productid", l.p.id, "attr", l.o.id, "attr_id", l.p.id + "0",
				"suxing", map("name", l.o.name), "is_stock", l.o.stock, "img", img("p" + l.p.id), "imgurl", img("p" + l.p.id), "price", unit(l.p, l.o),
				"origin_price", l.p.origin, "num", l.num, "user_min_bought", "1", "user_max_bought", String.valueOf(l.p.max), "free_ship", l.p.free_ship);
		m.put("promotions", promos);
		m.put("nofree_ship_info", "");
		m.put("is_hg", 0);
		m.put("isSelect", l.selected);
		return m;
	}

	private List<Line> selected(List<Line> lines, String brandId, boolean sea) {
		List<Line> r = new ArrayList<Line>();
		for (Line l : lines) if (l.selected && l.o.stock > 0 && (brandId == null || l.p.brand.equals(brandId)) && brand(l.p.brand).sea == sea) r.add(l);
		return r;
	}

	private double sum(List<Line> lines) {
		double s = 0;
		for (Line l : lines) s += unit(l.p, l.o) * l.num;
		return s;
	}

	private static double reduction(Brand b, double sum) {
		double r = 0;
		for (Promo pr : b.promotions) if ("discount".equals(pr.type) && sum >= pr.over) r += pr.minus;
		return r;
	}

	/** Shipping is free when every line is 包邮 or the goods, less discounts, reach the threshold. */
	private boolean freeShip(List<Line> lines, double sum) {
		boolean allFree = true;
		for (Line l : lines) allFree &= "1".equals(l.p.free_ship);
		return allFree || sum >= cat.free_ship_price;
	}

	private String shipInfo(boolean free, double sum) {
		return free ? "已免运费" : "再购" + money(cat.free_ship_price - sum) + "元即可免运费";
	}

	// ---- orders ----

	private Map<String, Object> placeOrder(Params p) {
		Account u = auth(p);
		boolean sea = "2".equals(p.get("order_type"));
		List<Line> lines = selected(u.cart, null, sea);
		if (lines.isEmpty()) throw new Fail("10007", "购物车中没有可结算的商品");
		Map<String, Object> addr = address(u, p.get("addr_id"));
		String pay = p.get("pay_type");
		if (!Arrays.asList("20", "21", "23").contains(pay)) throw new Fail("10001", "请选择支付方式");
		for (Line l : lines) if (l.num > l.o.stock) throw new Fail("10001", l.p.name + " 库存不足");
		Order o = new Order();
		o.owner = u;
		o.sea = sea;
		o.goods = sum(lines);
		for (Brand b : cat.brands) if (b.sea == sea) o.reduce += reduction(b, sum(selected(lines, b.id, sea)));
		if (sea && o.goods > cat.sea_limit) throw new Fail("10001", "海外商品单笔订单金额不能超过" + money(cat.sea_limit) + "元");
		if (!p.get("code").isEmpty()) {
			o.usedCoupon = usableCoupon(u, p.get("code"), o.goods);
			o.coupon = Double.parseDouble((String) o.usedCoupon.get("value"));
		}
		if (isFirstOrder(u) && cat.first_discount != null) o.first = Double.parseDouble(cat.first_discount.get("value"));
		o.ship = freeShip(lines, o.goods - o.reduce) ? 0 : cat.shipping_fee;
		o.total = Math.max(0, o.goods - o.reduce - o.coupon - o.first) + o.ship;
		if ("21".equals(pay) && (sea || o.total > Double.parseDouble(cat.cash_limit_max))) throw new Fail("10001", "该订单不支持货到付款");
		o.sn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + nextId();
		o.created = System.currentTimeMillis();
		o.payType = pay;
		o.address = new LinkedHashMap<String, Object>(addr);
		o.mess = p.get("mess");
		o.invoice.put("is_invoices", "1".equals(p.get("is_invoices")) ? "1" : "0");
		o.invoice.put("invoice_type", p.get("invoices_type"));
		o.invoice.put("invoices_class", p.get("invoices_class"));
		o.invoice.put("invoice_cpy", p.get("invoices_cpy"));
		if (o.usedCoupon != null) {
			o.usedCoupon.put("coupondetail_usetime", time(o.created));
			o.usedCoupon.put("coupondetail_useuserid", u.id);
		}
		for (Line l : lines) {
			l.o.stock -= l.num;
			l.p.sales += l.num;
			u.cart.remove(l);
			o.lines.add(l);
		}
		boolean gift = o.total <= 0;
		o.status = gift || "21".equals(pay) ? TO_SHIP : UNPAID;
		if (gift) o.paid = o.created;
		orders.put(o.sn, o);
		lastOrderSn = o.sn;
		Map<String, Object> r = ok();
		r.put("order_sn", o.sn);
		r.put("create_time", o.created / 1000);
		r.put("pay_id", pay);
		r.put("total_price", money(o.total));
		r.put("is_gift", gift);
		if (!gift) payData(r, o, pay, p.get("in_app"));
		return r;
	}

	private Map<String, Object> payOrder(Params p) {
		Order o = order(auth(p), p.get("order_sn"));
		if (!UNPAID.equals(o.status)) throw new Fail("10001", "该订单无需支付");
		String pay = p.get("pay_type");
		if (!Arrays.asList("20", "23").contains(pay)) throw new Fail("10001", "请选择支付方式");
		o.payType = pay;
		Map<String, Object> r = ok();
		r.put("order_sn", o.sn);
		r.put("total_price", money(o.total));
		payData(r, o, pay, p.get("in_app"));
		return r;
	}

	/** The requests handed to the pay stand-ins: a web page, a WeChat request or an Alipay order. */
	private void payData(Map<String, Object> r, Order o, String pay, String inApp) {
		Map<String, String> cfg = cat.pay;
		String fee = money(o.total), now = String.valueOf(System.currentTimeMillis() / 1000), nonce = UUID.randomUUID().toString().replace("-", "");
		if ("23".equals(pay)) {
			Map<String, Object> wx = map("appid", cfg.get("wx_appid"), "noncestr", nonce, "package", "Sign=WXPay", "partnerid", cfg.get("partner"),
					"prepayid", "wx" + o.sn, "timestamp", now);
			wx.put("sign", sign(wx).toUpperCase(Locale.ROOT));
			wx.put("partnerId", cfg.get("partner"));
			wx.put("retcode", 0);
			r.put("wxpay", wx);
		} else if ("1".equals(inApp)) {
			StringBuilder body = new StringBuilder();
			for (Line l : o.lines) body.append(body.length() > 0 ? "，" : "").append(l.p.name);
			Map<String, Object> ali = map("partner", cfg.get("partner"), "seller_id", cfg.get("seller"), "out_trade_no", o.sn, "subject", "订单" + o.sn,
					"body", body.toString(), "total_fee", fee, "notify_url", baseUrl() + "pay/notify", "service", "mobile.securitypay.pay", "payment_type", "1",
					"_input_charset", "utf-8", "it_b_pay", "30m");
			ali.put("sign", sign(ali));
			ali.put("sign_type", "RSA");
			r.put("Aliapp", ali);
		} else {
			r.put("html_url", baseUrl() + "pay.html?order_sn=" + o.sn + "&total_fee=" + fee);
		}
	}

	private String sign(Map<String, Object> fields) {
		StringBuilder s = new StringBuilder();
		for (String k : new java.util.TreeSet<String>(fields.keySet())) s.append(k).append('=').append(fields.get(k)).append('&');
		return md5(s.append("key=").append(cat.pay.get("key")).toString());
	}

	private Map<String, Object> orderList(Params p) {
		Account u = auth(p);
		String status = p.get("status");
		List<Order> mine = new ArrayList<Order>();
		for (Order o : orders.values()) if (o.owner == u && inTab(o, status)) mine.add(0, o);
		boolean seaPending = false;
		List<Object> items = new ArrayList<Object>();
		for (Order o : page(mine, Math.max(1, p.getInt("page", 1)), Math.max(1, p.getInt("count", 15)))) {
			items.add(orderJson(o));
			seaPending |= o.sea;
		}
		Map<String, Object> r = ok();
		r.put("is_show", "2".equals(status) && seaPending && (u.realName == null || !"1".equals(u.realName.get("id_validated"))));
		r.put("orders", items);
		return r;
	}

	private static boolean inTab(Order o, String status) {
		switch (status) {
			case "1": return UNPAID.equals(o.status);
			case "2": return TO_SHIP.equals(o.status) || SHIPPED.equals(o.status);
			case "3": return DONE.equals(o.status);
			case "4": return CANCELLED.equals(o.status) || INVALID.equals(o.status);
			case "5": return o.returnState != null;
			default: return true;
		}
	}

	private Map<String, Object> orderDetail(Params p) {
		Order o = order(auth(p), p.get("order_sn"));
		Map<String, Object> r = ok();
		r.put("order", orderJson(o));
		if (o.first > 0) r.put("first_discount", cat.first_discount);
		return r;
	}

	private Map<String, Object> cancelOrder(Params p) {
		Order o = order(auth(p), p.get("order_sn"));
		if (!UNPAID.equals(o.status)) throw new Fail("10001", "该订单不能取消");
		o.status = INVALID; // the app offers to delete only a 无效单
		for (Line l : o.lines) {
			l.o.stock += l.num;
			l.p.sales -= l.num;
		}
		if (o.usedCoupon != null) {
			o.usedCoupon.put("coupondetail_usetime", "");
			o.usedCoupon.put("coupondetail_useuserid", "");
		}
		return map("code", "00000", "desc", "订单已取消", "order_status", o.status);
	}

	private Map<String, Object> deleteOrder(Params p) {
		Order o = order(auth(p), p.get("order_sn"));
		if (!Arrays.asList(CANCELLED, DONE, INVALID).contains(o.status)) throw new Fail("10001", "该订单当前不能删除");
		orders.remove(o.sn);
		return map("code", "00000", "desc", "订单已删除");
	}

	private Order order(Account u, String sn) {
		Order o = orders.get(sn);
		if (o == null || o.owner != u) throw new Fail("10001", "订单不存在");
		return o;
	}

	private boolean isFirstOrder(Account u) {
		for (Order o : orders.values()) if (o.owner == u && !CANCELLED.equals(o.status) && !INVALID.equals(o.status)) return false;
		return true;
	}

	private Map<String, Object> orderJson(Order o) {
		List<Object> items = new ArrayList<Object>();
		int count = 0;
		for (Line l : o.lines) {
			count += l.num;
			items.add(map("productid", l.p.id, "d_id", l.p.id, "name", l.p.name, "image", img("p" + l.p.id), "attr_str", l.o.name,
					"attr_name", l.o.name, "number", String.valueOf(l.num), "unit_price", money(unit(l.p, l.o))));
		}
		Map<String, Object> a = o.address;
		Map<String, Object> m = map("order_sn", o.sn, "order_status", o.status, "total_price", money(o.total), "time", time(o.created),
				"pay_id", o.payType, "product", items, "number", String.valueOf(count), "goods_price", money(o.goods), "express", money(o.ship),
				"discount", money(o.reduce + o.coupon), "coupon", money(o.coupon), "order_type", o.sea ? "2" : "1");
		m.put("user", a.get("name"));
		for (String k : Arrays.asList("phone", "address", "cardid")) m.put(k, a.get(k));
		m.put("province", a.get("province_id"));
		m.put("city", a.get("city_id"));
		m.put("area", a.get("area_id"));
		m.put("town", a.get("town_id"));
		m.put("region", a.get("province") + " " + a.get("city") + " " + a.get("area"));
		m.put("mess", o.mess);
		m.putAll(o.invoice);
		m.put("pay_time", o.paid > 0 ? time(o.paid) : "");
		m.put("receive_date", DONE.equals(o.status) ? o.tracking.get(0).get("date") : "");
		m.put("return_state", o.returnState == null ? "" : o.returnState);
		return m;
	}

	// ---- coupons ----

	private Map<String, Object> coupons(Params p) {
		Account u = auth(p);
		boolean usable = "1".equals(p.get("useable"));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> c : u.coupons) { // useable: 1 unused, 2 expired, 3 used
			boolean used = !((String) c.get("coupondetail_usetime")).isEmpty();
			c.put("useable", used ? 3 : today().compareTo((String) c.get("valid_end_time")) > 0 ? 2 : 1);
			if (c.get("useable").equals(1) || !usable) list.add(c);
		}
		Map<String, Object> r = ok();
		r.put("data", map("coupon", list, "brand_coupons", new ArrayList<Object>()));
		return r;
	}

	private Map<String, Object> activateCoupon(Params p) {
		Account u = auth(p);
		CouponDef d = null;
		for (CouponDef c : cat.coupons) if (c.code.equalsIgnoreCase(p.get("coupon_code"))) d = c;
		if (d == null) throw new Fail("10001", "优惠券码无效");
		if (today().compareTo(d.end) > 0) throw new Fail("10001", "该优惠券已过期");
		for (Map<String, Object> c : u.coupons) if (d.id.equals(c.get("coupon_id"))) throw new Fail("10001", "您已激活过该优惠券");
		Map<String, Object> c = map("id", nextId(), "coupon_id", d.id, "coupondetail_code", d.code + "-" + u.id, "coupondetail_gettime", time(System.currentTimeMillis()),
				"coupondetail_useuserid", "", "coupondetail_usetime", "", "value", d.value, "condition", d.condition, "productbrand_list", "",
				"coupon_name", d.name, "valid_start_time", today(), "valid_end_time", d.end, "start_time", today(), "end_time", d.end, "useable", 1);
		u.coupons.add(c);
		Map<String, Object> r = map("code", "00000", "desc", "优惠券激活成功");
		r.put("coupon", Collections.singletonList(c));
		return r;
	}

	private Map<String, Object> usableCoupon(Account u, String code, double goods) {
		for (Map<String, Object> c : u.coupons) {
			if (!code.equals(c.get("coupondetail_code"))) continue;
			if (!((String) c.get("coupondetail_usetime")).isEmpty() || today().compareTo((String) c.get("valid_end_time")) > 0
					|| goods < Double.parseDouble((String) c.get("condition"))) break;
			return c;
		}
		throw new Fail("10008", "该优惠券不可用");
	}

	// ---- after sale ----

	private Map<String, Object> logistics(Params p) {
		Order o = order(auth(p), p.get("order_sn"));
		if (o.tracking == null) return map("code", "10002", "desc", "暂无物流信息");
		Map<String, Object> r = ok();
		r.put("orders", Collections.singletonList(map("com_name", "顺丰速运", "nu", o.waybill, "data", o.tracking)));
		return r;
	}

	private void track(Order o, String text) {
		o.tracking.add(0, map("date", time(System.currentTimeMillis()).substring(0, 16), "content", text));
	}

	private Map<String, Object> requestReturn(Params p) {
		Order o = order(auth(p), p.get("order_sn"));
		if (!SHIPPED.equals(o.status) && !DONE.equals(o.status)) throw new Fail("10001", "该订单暂不能申请退货");
		if (o.returnState != null) throw new Fail("10001", "该订单已申请退货");
		o.returnDesc = p.get("return_desc");
		o.returnState = "退货申请审核中";
		return map("code", "00000", "desc", "退货申请已提交，请等待客服审核");
	}

	private Map<String, Object> trackReturn(Params p) {
		Order o = order(auth(p), p.get("order_sn"));
		if (o.returnState == null) throw new Fail("10001", "该订单没有退货申请");
		List<Object> items = new ArrayList<Object>();
		for (Object item : (List<?>) orderJson(o).get("product")) {
			@SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) item;
			m.put("return_desc", o.returnDesc);
			m.put("state_desc", o.returnState);
			items.add(m);
		}
		Map<String, Object> r = ok();
		r.put("product", items);
		return r;
	}

	// ---- catalog helpers ----

	private Map<String, Object> productJson(Prod x) {
		Brand b = brand(x.brand);
		List<Object> opts = new ArrayList<Object>();
		for (Opt o : x.options) opts.add(map("id", o.id, "attr_id", x.id + "0", "name", o.name, "current_price", money(base(x, o)),
				"phone_price", money(unit(x, o)), "is_phone_price", x.phone > 0 ? "1" : "0", "is_stock", o.stock));
		String image = img("p" + x.id);
		Map<String, Object> m = map("productid", x.id, "d_id", x.id, "id", x.id, "name", x.name, "images", Arrays.asList(map("url", image), map("url", img("p" + x.id + "_2"))),
				"icon", image, "img", image, "imgurl", image, "is_stock", stock(x), "amount", stock(x), "discount", discount(x), "current_price", base(x, null),
				"phone_price", unit(x, null), "is_phone_price", x.phone > 0 ? "1" : "0", "origin_price", x.origin, "targetUrl", detailUrl(x));
		m.put("end_time", (started / 1000) + b.days * 86400L);
		m.put("user_min_bought", "1");
		m.put("user_max_bought", String.valueOf(x.max));
		m.put("free_ship", x.free_ship);
		m.put("sales", x.sales);
		m.put("suxing", Collections.singletonList(map("name", x.spec, "xxsx", opts)));
		return m;
	}

	private Map<String, Object> banner(String id, String title, String type, String url, String image) {
		return map("id", id, "title", title, "type", type, "url", url, "imageUrl", img(image), "imgurl", img(image));
	}

	private Prod prod(String id) {
		for (Prod x : cat.products) if (x.id.equals(id)) return x;
		return null;
	}

	private Brand brand(String id) {
		for (Brand b : cat.brands) if (b.id.equals(id)) return b;
		return null;
	}

	private Cat category(String id) {
		for (Cat c : cat.categories) if (c.id.equals(id)) return c;
		return null;
	}

	private static Opt option(Prod x, String attr) {
		for (Opt o : x.options) if (attr.isEmpty() ? o.stock > 0 : o.id.equals(attr)) return o;
		return null;
	}

	private static int stock(Prod x) {
		int n = 0;
		for (Opt o : x.options) n += o.stock;
		return n;
	}

	private static double base(Prod x, Opt o) {
		return o != null && o.price != null ? o.price : x.price;
	}

	/** The price paid: the mobile price where the product has one. */
	private static double unit(Prod x, Opt o) {
		return base(x, o) - (x.phone > 0 ? x.price - x.phone : 0);
	}

	private static double discount(Prod x) {
		return Math.round(unit(x, null) / x.origin * 100) / 10.0;
	}

	private String remaining(Brand b) {
		long left = started + b.days * 86400000L - System.currentTimeMillis();
		return left <= 0 ? "已结束" : "剩余" + left / 86400000L + "天" + left % 86400000L / 3600000L + "小时";
	}

	private String img(String name) { return baseUrl() + "img/" + name + ".png"; }

	private static String detailUrl(Prod x) { return "http://m.shop.example/detail.html?productId=" + x.id; }

	private static String listUrl(Cat c) { return "http://m.shop.example/list.html?categoryId=" + c.id + "&title=" + c.name; }

	private static String brandUrl(Brand b) { return "http://m.shop.example/brandcate.html?brandId=" + b.id + "&title=" + b.name; }

	// ---- small helpers ----

	private static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.min(all.size(), (page - 1) * size);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private String nextId() { return String.valueOf(++seq); }

	private static Map<String, Object> ok() { return map("code", "00000", "desc", ""); }

	private static Map<String, Object> fail(String code, String desc) { return map("code", code, "desc", desc); }

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

	private static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms)); }

	private static String today() { return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()); }

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
