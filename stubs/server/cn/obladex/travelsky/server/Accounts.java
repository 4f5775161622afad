/*
 * Keeps every member, verification code, coin entry, passenger, address, contact, feedback and
 * push in in-memory maps, so all of them vanish when the stub server stops, unlike a live backend
 * that stores them; the routes are registered in the constructor, and ids come from counters
 * rather than from a database.
 */
package cn.obladex.travelsky.server;

import static cn.obladex.travelsky.server.StubServer.map;
import static cn.obladex.travelsky.server.StubServer.ok;
import static cn.obladex.travelsky.server.StubServer.status;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: members, their codes, passengers, addresses, contacts, coins, bills, feedback, configuration, push, banners and recommended apps.
 */
public class Accounts {

	/** A member: how it logs in, its profile (the keys MemberInfoVo reads) and the coin entries kept for it. */
	static class Member {
		String userId, telephone, password;
		final Map<String, Object> info = map("name", "", "sex", "", "birthday", "", "cardNo", "", "email", "", "postalAddress", "", "postCode", "");
		final List<Map<String, Object>> coins = new ArrayList<Map<String, Object>>();
		Map<String, Object> zhiYinCard;
		boolean mileageRewarded;
	}

	final StubServer server;
	final Map<String, Member> members = new LinkedHashMap<String, Member>();
	final Map<String, String[]> codes = new HashMap<String, String[]>();
	final Set<String> memberTerminals = new HashSet<String>();
	/** Passengers, post addresses and pick-up contacts by id; each record keeps its owner under "userId". */
	final Map<String, Map<String, Object>> passengers = new LinkedHashMap<String, Map<String, Object>>();
	final Map<String, Map<String, Object>> addresses = new LinkedHashMap<String, Map<String, Object>>();
	final Map<String, Map<String, Object>> picks = new LinkedHashMap<String, Map<String, Object>>();
	final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	final List<String[]> pushes = new ArrayList<String[]>();
	final Map<String, Integer> downloads = new HashMap<String, Integer>();
	int nextId = 1;

	/** What getConfiguration answers; tests change these to prompt an upgrade or a table refresh. */
	public int versionCode = 1, mandatoryCode = 0;
	public String versionName = "1.0", versionDesc = "", versionUrl = "";
	public String airportCityVersion = "1", airportVersion = "1", hotelCityVersion = "1", carRentalVersion = "1";
	public int maxFlyNum = 5, insurance = 20;
	public boolean umeng = false;
	public String news = "畅达旅行，祝您一路顺风";

	Accounts(StubServer server) {
		this.server = server;
		server.route("getConfiguration", req -> configuration(req));
		server.route("validateVersion", req -> version());
		server.route("getVerificationCode", req -> {
			String phone = req.get("telephone", "");
			boolean known = memberByPhone(phone) != null;
			if ("0".equals(req.get("type")) && known) {
				return status(-1, "该手机号码已注册，请直接登录");
			}
			if ("1".equals(req.get("type")) && !known) {
				return status(-1, "该手机号码尚未注册");
			}
			// The code is a random six-digit number from 100000 to 999999, and no message carries
			// it to the phone, unlike a live service that sends it there: it appears only on the
			// console line below and through lastCode, which is how a test reads it before calling
			// memberRegister or forgetPassword.
			String code = String.valueOf(100000 + new Random().nextInt(900000));
			codes.put(phone, new String[] { code, req.get("type") });
			System.out.println("[stub] 验证码 " + phone + " : " + code);
			return ok();
		});
		server.route("memberRegister", req -> {
			String phone = req.get("telephone", "");
			if (memberByPhone(phone) != null) {
				return status(-1, "该手机号码已注册，请直接登录");
			}
			if (!checkCode(phone, "0", req.get("checkCode"))) {
				return status(-2, "验证码错误，请重新输入");
			}
			Member m = new Member();
			m.userId = String.valueOf(10000 + members.size() + 1);
			m.telephone = phone;
			m.password = req.get("password");
			members.put(m.userId, m);
			memberTerminals.add(req.get("terminalId"));
			Map<String, Object> r = ok("userId", m.userId);
			r.put("message", "注册成功");
			return r;
		});
		server.route("memberLogin", req -> {
			Member m = memberByPhone(req.get("telephone", ""));
			if (m == null) {
				return status(-1, "该手机号码尚未注册");
			}
			if (!m.password.equals(req.get("password"))) {
				return status(-2, "密码错误，请重新输入");
			}
			memberTerminals.add(req.get("terminalId"));
			Map<String, Object> r = ok("userId", m.userId, "unpaidOrders", server.flights.unpaidCount(m.userId), "lcdCurrency", String.valueOf(available(m.userId)));
			r.putAll(m.info);
			return r;
		});
		server.route("forgetPassword", req -> {
			Member m = memberByPhone(req.get("telephone", ""));
			if (m == null) {
				return status(-1, "该手机号码尚未注册");
			}
			if (!checkCode(m.telephone, "1", req.get("checkCode"))) {
				return status(-2, "验证码错误，请重新输入");
			}
			m.password = req.get("password");
			return ok("message", "密码重置成功，请重新登录");
		});
		server.route("updatePassword", req -> {
			Member m = members.get(req.get("userId"));
			if (m == null) {
				return status(-1, "用户不存在，请重新登录");
			}
			if (!m.password.equals(req.get("oldPassword"))) {
				return status(-2, "原密码错误");
			}
			m.password = req.get("password");
			return ok("message", "密码修改成功");
		});
		server.route("getPersonalInformation", req -> {
			Member m = members.get(req.get("userId"));
			if (m == null) {
				return status(-1, "用户不存在，请重新登录");
			}
			Map<String, Object> r = ok("userId", m.userId);
			r.putAll(m.info);
			return r;
		});
		server.route("editPersonalInformation", req -> {
			Member m = members.get(req.get("userId"));
			if (m == null) {
				return status(-1, "用户不存在，请重新登录");
			}
			for (String k : new String[] { "name", "email", "sex", "birthday", "postalAddress", "postCode", "cardType", "cardNo" }) {
				m.info.put(k, req.get(k, ""));
			}
			return ok();
		});
		server.route("registeredForZhiYinCard", req -> {
			Member m = members.get(req.get("userId"));
			if (m == null) {
				return status(-1, "用户不存在，请重新登录");
			}
			m.zhiYinCard = new LinkedHashMap<String, Object>(req.params);
			return ok("message", "知音卡申请已提交，我们将尽快为您办理");
		});
		server.route("myLCDCoin", req -> {
			String userId = req.get("userId");
			int income = 0, used = 0;
			List<Map<String, Object>> detail = coinEntries(userId);
			for (Map<String, Object> e : detail) {
				if ((Integer) e.get("incomeOrExpenses") == 0) {
					income += (Integer) e.get("amount");
				} else {
					used += (Integer) e.get("amount");
				}
			}
			return ok("lcdCurrency", String.valueOf(income), "availableLcdCurrency", String.valueOf(income - used), "useLcdCurrency", String.valueOf(used),
					"notReturnLcdCurrency", String.valueOf(server.flights.pendingCoins(userId)), "detail", detail);
		});
		server.route("bill", req -> {
			Map<String, Map<String, Object>> months = new LinkedHashMap<String, Map<String, Object>>();
			for (Map<String, Object> e : server.flights.billEntries(req.get("userId"))) {
				String month = (String) e.get("month");
				Map<String, Object> m = months.get(month);
				if (m == null) {
					months.put(month, m = map("month", month, "lcdCurrency", 0.0, "flight", 0.0, "hotel", 0.0, "car", 0.0));
				}
				m.put("flight", (Double) m.get("flight") + (Double) e.get("flight"));
				m.put("lcdCurrency", (Double) m.get("lcdCurrency") + (Double) e.get("lcdCurrency"));
			}
			return ok("message", months.isEmpty() ? "您暂无消费账单" : "成功", "months", new ArrayList<Object>(months.values()));
		});
		server.route("totalMileageReturnPayCoin", req -> {
			Member m = members.get(req.get("userId"));
			if (m == null) {
				return status(-1, "用户不存在，请重新登录");
			}
			if (m.mileageRewarded) {
				return status(-2, "您已领取过里程奖励");
			}
			int coin = (int) (server.flights.mileage(m.userId) / 100);
			if (coin <= 0) {
				return status(-3, "您暂无飞行里程");
			}
			m.mileageRewarded = true;
			addCoins(m.userId, coin, "分享飞行里程奖励");
			return ok("message", "恭喜您获得" + coin + "畅达币");
		});
		server.route("ItktAndroidpush", req -> {
			String since = req.get("updateTime", "");
			String info = "";
			for (String[] p : pushes) {
				if (p[0].compareTo(since) > 0) {
					info = p[1];
				}
			}
			return ok("pushInfo", info);
		});
		server.route("feedback", req -> {
			if (req.get("message", "").isEmpty()) {
				return status(-1, "请输入您的意见");
			}
			feedback.add(new LinkedHashMap<String, Object>(req.params));
			return ok("message", "感谢您的宝贵意见");
		});
		server.route("activityList", req -> {
			List<Object> list = new ArrayList<Object>();
			for (Object o : server.reference.getJSONArray("activities")) {
				JSONObject a = (JSONObject) o;
				list.add(map("activityId", a.getString("activityId"), "imageurl", imageUrl("activity" + a.getString("activityId"), 480, 200)));
			}
			return ok("activityVos", list);
		});
		// 活动网页（热门活动、活动详情）：活动入口经页面的 AndroidFunction 调用应用
		server.route("activity", req -> {
			String base = server.baseUrl() + "mvcGZip/mobile/";
			StringBuilder b = new StringBuilder("<html><body><h3>热门活动</h3>");
			for (Object o : server.reference.getJSONArray("activities")) {
				JSONObject a = (JSONObject) o;
				b.append("<p><a href=\"activityInfo?id=").append(a.getString("activityId")).append("\">").append(a.getString("title")).append("</a></p>");
			}
			b.append("<p><a href=\"javascript:AndroidFunction.activityTicketActivity('").append(base).append("activityInfo?id=101')\">我要在线订机票</a></p>");
			b.append("<p><a href=\"javascript:AndroidFunction.activityFlightRecorders('").append(base).append("activityMileage', '").append(base)
					.append("activityInfo?id=105')\">我的里程</a></p>");
			return b.append("</body></html>").toString();
		});
		server.route("activityInfo", req -> {
			JSONObject a = Hotels.find(server.reference.getJSONArray("activities"), "activityId", req.get("id", ""));
			return "<html><body><h3>" + (a == null ? "活动已结束" : a.getString("title")) + "</h3></body></html>";
		});
		server.route("activityMileage", req -> {
			String mileage = String.valueOf((int) server.flights.mileage(req.get("userid", "")));
			return "<html><body><h3>我的飞行里程：" + mileage + "公里</h3><p><a href=\"javascript:AndroidFunction.allMileageShareFriends('我的飞行里程', '我已飞行"
					+ mileage + "公里', '" + server.baseUrl() + "mvcGZip/mobile/activityInfo?id=105', '" + mileage + "', false)\">分享到朋友圈</a></p></body></html>";
		});
		server.route("recommendSoft", req -> {
			JSONArray softs = server.reference.getJSONArray("recommendSoft");
			int page = Math.max(1, req.getInt("pageIndex", 1)), size = 10;
			List<Object> list = new ArrayList<Object>();
			for (int i = (page - 1) * size; i < softs.size() && i < page * size; i++) {
				JSONObject s = softs.getJSONObject(i);
				list.add(map("softId", s.getString("softId"), "name", s.getString("name"), "downUrl", server.baseUrl() + "static/download?file=soft" + s.getString("softId") + ".apk"));
			}
			return ok("message", list.isEmpty() ? "暂无推荐应用" : "成功", "softList", list, "totalPage", (softs.size() + size - 1) / size);
		});
		server.route("softDownLoad", req -> {
			downloads.merge(req.get("softId", ""), 1, Integer::sum);
			return ok();
		});
		// 图片与下载文件：按请求的名称与尺寸生成
		server.route("img", req -> image(req.get("name", ""), req.getInt("w", 48), req.getInt("h", 48)));
		server.route("download", req -> {
			byte[] b = new byte[200 * 1024];
			// A real file is not served here: the answer is 200 KB of pseudo-random bytes seeded
			// by the hash of the file name. The same name always gives the same bytes, but they
			// are not an installable package.
			new Random(req.get("file", "").hashCode()).nextBytes(b);
			return b;
		});

		server.route("getPassengerList", req -> ok("passengerList", listOf(passengers, req.get("userId"))));
		server.route("addPassengers", req -> ok("id", add(passengers, req, "name", "type", "certType", "certNum", "birthday", "gender")));
		server.route("updatePassengers", req -> update(passengers, req, "乘机人不存在", "name", "type", "certType", "certNum", "birthday", "gender"));
		server.route("deletePassengers", req -> delete(passengers, req.get("userId"), req.get("ids")));
		server.route("updatePassengersName", req -> {
			String[] ids = req.get("id", "").split("&"), names = req.get("name", "").split("&");
			for (int i = 0; i < ids.length && i < names.length; i++) {
				Map<String, Object> p = passengers.get(ids[i]);
				if (p == null) {
					return status(-1, "乘机人不存在");
				}
				p.put("name", names[i]);
			}
			return ok("message", "乘机人姓名已修改");
		});
		server.route("getUserAddress", req -> ok("userAddress", listOf(addresses, req.get("userId"))));
		server.route("addUserAddress", req -> ok("id", add(addresses, req, "name", "postCode", "postalAddress", "mobile", "province", "city", "area")));
		server.route("updateUserAddress", req -> update(addresses, req, "地址不存在", "name", "postCode", "postalAddress", "mobile", "province", "city", "area"));
		server.route("deleteUserAddress", req -> delete(addresses, req.get("userId"), req.get("Ids")));
		server.route("areaPostcode", req -> ok("provinceList", server.reference.getJSONArray("provinceList")));
		server.route("getPickList", req -> {
			List<Map<String, Object>> list = listOf(picks, req.get("userId"));
			return ok("pickList", list, "total", list.size(), "maximum", 20);
		});
		server.route("addPick", req -> listOf(picks, req.get("userId")).size() >= 20 ? status(-1, "最多可添加20位常用联系人")
				: ok("id", add(picks, req, "name", "phone")));
		server.route("updatePick", req -> update(picks, req, "联系人不存在", "name", "phone"));
		server.route("deletePick", req -> delete(picks, req.get("userId"), req.get("ids")));
	}

	private Map<String, Object> configuration(StubServer.Req req) {
		String userId = req.get("userId", "");
		return ok("maxFlyNum", maxFlyNum, "umeng", umeng, "first", userId.isEmpty() && !memberTerminals.contains(req.get("terminalId")),
				"unpaidOrders", userId.isEmpty() ? 0 : server.flights.unpaidCount(userId), "insurance", insurance,
				"airportVersion", airportVersion, "airportCityVersion", airportCityVersion, "hotelCityVersion", hotelCityVersion, "carRentalVersion", carRentalVersion,
				"version", version(), "news", news, "advertisingImgBig", imageUrl("advertising", 480, 800));
	}

	private Map<String, Object> version() {
		return map("code", versionCode, "name", versionName, "desc", versionDesc, "url", versionUrl, "mandatoryCode", mandatoryCode);
	}

	/** Publishes a new client version, downloadable from this server, so the app's upgrade prompt appears. */
	public void setVersion(int code, String name, String desc, int mandatory) {
		versionCode = code;
		versionName = name;
		versionDesc = desc;
		mandatoryCode = mandatory;
		versionUrl = server.baseUrl() + "static/download?file=itkt" + name + ".apk";
	}

	/** Sets the four table versions getConfiguration reports (airport cities, airports, hotel cities, rental cities). */
	public void setTableVersions(String airportCity, String airport, String hotelCity, String carRental) {
		airportCityVersion = airportCity;
		airportVersion = airport;
		hotelCityVersion = hotelCity;
		carRentalVersion = carRental;
	}

	/** The last verification code issued for this phone, or null. */
	public String lastCode(String phone) {
		String[] c = codes.get(phone);
		return c == null ? null : c[0];
	}

	/** Publishes a push message; the next push poll after this moment carries it. */
	public void publishPush(String message) {
		pushes.add(new String[] { new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), message });
	}

	/** Credits coins to a member (income), e.g. a test giving a member coins to pay with. */
	public void addCoins(String userId, int amount, String content) {
		coinEntry(userId, amount, content, 0);
	}

	/** The member's coins available now: income minus spending. */
	public int available(String userId) {
		int n = 0;
		for (Map<String, Object> e : coinEntries(userId)) {
			n += (Integer) e.get("incomeOrExpenses") == 0 ? (Integer) e.get("amount") : -(Integer) e.get("amount");
		}
		return n;
	}

	void spendCoins(String userId, int amount, String content) {
		if (amount > 0) {
			coinEntry(userId, amount, content, 1);
		}
	}

	private void coinEntry(String userId, int amount, String content, int incomeOrExpenses) {
		Member m = members.get(userId);
		if (m != null) {
			m.coins.add(0, map("amount", amount, "content", content, "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
					"incomeOrExpenses", incomeOrExpenses, "type", incomeOrExpenses == 0 ? "收入" : "支出"));
		}
	}

	/** The member's own coin entries with the returns of the flights it has flown, newest first. */
	private List<Map<String, Object>> coinEntries(String userId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Member m = members.get(userId);
		if (m != null) {
			list.addAll(m.coins);
			list.addAll(server.flights.earnedCoins(userId));
			list.sort((a, b) -> ((String) b.get("date")).compareTo((String) a.get("date")));
		}
		return list;
	}

	Member memberByPhone(String phone) {
		for (Member m : members.values()) {
			if (m.telephone.equals(phone)) {
				return m;
			}
		}
		return null;
	}

	private boolean checkCode(String phone, String type, String code) {
		String[] c = codes.get(phone);
		if (c == null || !c[0].equals(code) || !c[1].equals(type)) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	/** The latest post address of a member, or null. */
	Map<String, Object> latestAddress(String userId) {
		List<Map<String, Object>> list = listOf(addresses, userId);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	static List<Map<String, Object>> listOf(Map<String, Map<String, Object>> records, String userId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : records.values()) {
			if (String.valueOf(userId).equals(String.valueOf(r.get("userId")))) {
				Map<String, Object> item = new LinkedHashMap<String, Object>(r);
				item.remove("userId");
				list.add(item);
			}
		}
		return list;
	}

	/** Adds a record with the given fields from the request; addresses get the names the list reads and a numeric id. */
	private String add(Map<String, Map<String, Object>> records, StubServer.Req req, String... fields) {
		String id = String.valueOf(nextId++);
		Map<String, Object> r = map("id", records == addresses ? (Object) Integer.valueOf(id) : id, "userId", req.get("userId"));
		put(records, r, req, fields);
		records.put(id, r);
		return id;
	}

	private Map<String, Object> update(Map<String, Map<String, Object>> records, StubServer.Req req, String missing, String... fields) {
		Map<String, Object> r = records.get(req.get("id", ""));
		if (r == null || !String.valueOf(req.get("userId")).equals(String.valueOf(r.get("userId")))) {
			return status(-1, missing);
		}
		put(records, r, req, fields);
		return ok();
	}

	private void put(Map<String, Map<String, Object>> records, Map<String, Object> r, StubServer.Req req, String... fields) {
		for (String f : fields) {
			String v = req.get(f, "");
			if (records == addresses && f.matches("province|city|area")) {
				r.put(f + "Name", v);
			} else {
				r.put(f, records == passengers && f.matches("type|certType") ? (Object) Integer.valueOf(v.isEmpty() ? "0" : v) : v);
			}
		}
	}

	private Map<String, Object> delete(Map<String, Map<String, Object>> records, String userId, String ids) {
		for (String id : String.valueOf(ids).split("[&,]")) {
			Map<String, Object> r = records.get(id);
			if (r != null && String.valueOf(userId).equals(String.valueOf(r.get("userId")))) {
				records.remove(id);
			}
		}
		return ok();
	}

	String imageUrl(String name, int w, int h) {
		return server.baseUrl() + "static/img?name=" + name + "&w=" + w + "&h=" + h;
	}

	/** A PNG of the given size whose colour follows from the name. */
	private static byte[] image(String name, int w, int h) throws Exception {
		BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[img.getWidth() * img.getHeight()];
		java.util.Arrays.fill(pixels, StubServer.pick(0xFFFFFF, name));
		img.setRGB(0, 0, img.getWidth(), img.getHeight(), pixels, 0, img.getWidth());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
