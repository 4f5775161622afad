package cn.obladex.travelsky.server;

import static cn.obladex.travelsky.server.StubServer.map;
import static cn.obladex.travelsky.server.StubServer.ok;
import static cn.obladex.travelsky.server.StubServer.pick;
import static cn.obladex.travelsky.server.StubServer.status;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: rental stores, models, renters, services and car orders.
 * Stores and the models they offer are generated from the city and the dates; a verification code is issued for a phone and
 * logged, and quotes and orders are computed from the model, the days and the services chosen.
 */
public class Cars {

	/** Store places: name, opening hours from, to, deptype (1 airport, 2 town). */
	static final String[][] PLACES = { { "机场", "00:00", "23:30", "1" }, { "火车站", "07:00", "22:00", "2" }, { "市中心", "08:00", "20:00", "2" },
			{ "高新区", "08:30", "19:30", "2" } };
	/** Models: code, name, description, level, level name, base day price, insurance per day, pre-authorisation. */
	static final Object[][] MODELS = { { "A01", "大众捷达", "三厢|1.6自动|乘坐5人", "1", "经济型", 129, 40, 3000 },
			{ "A02", "丰田卡罗拉", "三厢|1.6自动|乘坐5人", "1", "经济型", 159, 40, 3000 }, { "B01", "大众帕萨特", "三厢|1.8T自动|乘坐5人", "2", "舒适型", 259, 50, 5000 },
			{ "B02", "本田雅阁", "三厢|2.0自动|乘坐5人", "2", "舒适型", 279, 50, 5000 }, { "C01", "别克GL8", "商务车|2.4自动|乘坐7人", "3", "商务型", 399, 60, 5000 },
			{ "D01", "奥迪A6L", "三厢|2.0T自动|乘坐5人", "4", "豪华型", 599, 80, 8000 } };
	/** Services: id, name, yuan per day, choose type (1 = always included, 3 = optional). */
	static final Object[][] SERVICES = { { "1", "基本保障服务费", 20, 1 }, { "2", "不计免赔", 30, 3 }, { "3", "GPS导航", 20, 3 }, { "4", "儿童座椅", 30, 3 } };
	static final String ACTIVITY = "11";

	final StubServer server;
	final Map<String, List<Map<String, Object>>> renters = new HashMap<String, List<Map<String, Object>>>();
	final Map<String, String[]> codes = new HashMap<String, String[]>();
	final Map<String, String> lastCodes = new HashMap<String, String>();
	final List<String> verified = new ArrayList<String>();
	final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
	int seq = 500;

	Cars(StubServer server) {
		this.server = server;
		server.route("updateRentCityList", req -> ok("rentCity", server.reference.getJSONArray("rentCity")));
		server.route("queryCarStore", req -> {
			JSONObject c = city(req.get("cityCode", ""));
			if (c == null) {
				return status(-1, "该城市暂未开通租车服务");
			}
			List<Object> areas = new ArrayList<Object>();
			for (String district : Arrays.copyOf(Hotels.DISTRICTS, 2 + pick(3, c.getString("code")))) {
				List<Object> shops = new ArrayList<Object>();
				for (Map<String, Object> s : stores(c)) {
					if (s.get("areaName").equals(district)) {
						shops.add(s);
					}
				}
				areas.add(map("areaName", district, "shops", shops));
			}
			return ok("carStore", areas);
		});
		server.route("queryCarModel", req -> models(req.get("cityCode", ""), req.get("storeCode", ""), req.get("fromDate", ""), req.get("toDate", ""), 6));
		server.route("recommendCar", req -> {
			JSONObject c = city(req.get("cityCode", ""));
			return models(req.get("cityCode", ""), c == null ? "" : (String) stores(c).get(0).get("storeCode"), req.get("fromDate", ""), req.get("toDate", ""), 1);
		});
		server.route("getValidCode", req -> {
			String phone = req.get("phoneNo", "");
			if (!phone.matches("1\\d{10}")) {
				return status(-1, "请输入正确的手机号码");
			}
			String validId = "V" + (++seq), uuid = UUID.randomUUID().toString();
			String code = String.format("%06d", pick(1000000, phone, validId, System.nanoTime()));
			codes.put(validId, new String[] { phone, code, uuid });
			lastCodes.put(phone, code);
			System.out.println("[stub] 租车验证码 " + phone + ": " + code);
			return ok("validId", validId, "uuid", uuid);
		});
		server.route("queryCarService", req -> {
			String[] issued = codes.get(req.get("validId", ""));
			if (issued == null || !issued[0].equals(req.get("mobileNumber")) || !issued[1].equals(req.get("validCode")) || !issued[2].equals(req.get("uuid"))) {
				return status(-1, "验证码错误，请重新输入");
			}
			Map<String, Object> q = quote(req.get("cityCode", ""), req.get("storeCode", ""), req.get("toCityCode", ""), req.get("toStoreCode", ""),
					req.get("modeCode", ""), req.get("fromDate", ""), req.get("toDate", ""), "", "", "0");
			if ((Integer) q.get("statusCode") != 0) {
				return q;
			}
			verified.add(issued[2]);
			List<Object> services = new ArrayList<Object>(), activities = new ArrayList<Object>();
			for (Object[] s : SERVICES) {
				services.add(map("serviceId", s[0], "serviceName", s[1], "servicePrice", String.valueOf(s[2]), "chooseType", s[3]));
			}
			if ((Integer) q.get("days") >= 4) {
				activities.add(map("actvityId", ACTIVITY, "actvityDesc", "租满4天减免1天租金"));
			}
			return ok("carService", services, "actvityList", activities);
		});
		server.route("submitOrderCar", req -> {
			if (!verified.contains(req.get("uuid"))) {
				return status(-1, "请先验证手机号码");
			}
			Map<String, Object> q = quote(req.get("cityCode", ""), req.get("storeCode", ""), req.get("toCityCode", ""), req.get("toStoreCode", ""),
					req.get("modeCode", ""), req.get("fromDate", ""), req.get("toDate", ""), req.get("serviceId", ""), req.get("activityId", ""),
					req.get("selectPackage", "0"));
			q.remove("days");
			q.remove("model");
			q.remove("services");
			return q;
		});
		server.route("submitOrderCarInfo", this::submit);
		server.route("orderCarList", req -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> o : orders.values()) {
				if (String.valueOf(req.get("userId")).equals(o.get("userId")) && (req.get("orderStatus", "").isEmpty() || req.get("orderStatus").equals(state(o)))) {
					list.add(0, map("id", o.get("orderId"), "orderId", o.get("orderNumber"), "carName", o.get("typeName"), "typeDesc", o.get("typeDesc"),
							"takeDate", o.get("fromDate"), "returnDate", o.get("toDate"), "submitDate", o.get("submitDate"), "totalPrice", o.get("totalCarRentMoney"),
							"orderStatus", state(o)));
				}
			}
			Map<String, Object> m = Hotels.page(list, req.getInt("pageIndex", 1), 10, "carList");
			m.put("message", list.isEmpty() ? "您暂无租车订单" : "成功");
			return m;
		});
		server.route("orderCarInformation", req -> {
			Map<String, Object> o = orders.get(req.get("orderId"));
			if (o == null) {
				return status(-1, "订单不存在");
			}
			Map<String, Object> m = ok();
			m.putAll(Hotels.without(o, "userId", "orderId"));
			m.put("orderStatus", state(o));
			return m;
		});
		server.route("deleteOrderCar", req -> {
			Map<String, Object> o = orders.get(req.get("orderId"));
			if (o == null || !"已预订".equals(state(o))) {
				return status(-1, o == null ? "订单不存在" : "该订单当前不能取消");
			}
			o.put("orderStatus", "已取消");
			return ok();
		});
		server.route("getCarRentalList", req -> ok("list", Hotels.list(renters, req.get("userId"))));
		server.route("addCarRental", req -> {
			Map<String, Object> r = renter(req, "R" + (++seq));
			if (r == null) {
				return status(-1, "请填写正确的姓名、身份证号和手机号码");
			}
			Hotels.list(renters, req.get("userId")).add(r);
			return ok("id", r.get("id"));
		});
		server.route("updateCarRental", req -> {
			List<Map<String, Object>> list = Hotels.list(renters, req.get("userId"));
			Map<String, Object> r = renter(req, req.get("id"));
			for (int i = 0; r != null && i < list.size(); i++) {
				if (list.get(i).get("id").equals(req.get("id"))) {
					list.set(i, r);
					return ok("id", r.get("id"));
				}
			}
			return status(-1, r == null ? "请填写正确的姓名、身份证号和手机号码" : "租车人不存在");
		});
		server.route("removeCarRental", req -> Hotels.list(renters, req.get("userId")).removeIf(r -> r.get("id").equals(req.get("id"))) ? ok()
				: status(-1, "租车人不存在"));
	}

	/** For tests: the last verification code issued for a phone number (it is only logged, as an SMS would carry it). */
	public String validCode(String phone) {
		return lastCodes.get(phone);
	}

	/** The orders kept so far, by order id. */
	public Map<String, Map<String, Object>> orders() {
		return orders;
	}

	JSONObject city(String code) {
		return Hotels.find(server.reference.getJSONArray("rentCity"), "code", code);
	}

	/** The stores of a city: one per district and place that the city's numbers pick. */
	List<Map<String, Object>> stores(JSONObject c) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String code = c.getString("code");
		for (int d = 0; d < 2 + pick(3, code); d++) {
			for (int p = 0; p < PLACES.length; p++) {
				if (p == d || pick(3, code, d, p) == 0) {
					String[] place = PLACES[p];
					list.add(map("areaName", Hotels.DISTRICTS[d], "storeCode", code + d + p, "shopName", c.getString("name") + Hotels.DISTRICTS[d] + place[0] + "店",
							"shopAddress", c.getString("name") + Hotels.DISTRICTS[d] + Hotels.ROADS[pick(5, code, d, p)] + (1 + pick(200, code, d, p)) + "号",
							"startOpeningHours", place[1], "endOpeningHours", place[2], "deptype", place[3]));
				}
			}
		}
		return list;
	}

	Map<String, Object> store(String cityCode, String storeCode) {
		JSONObject c = city(cityCode);
		for (Map<String, Object> s : c == null ? new ArrayList<Map<String, Object>>() : stores(c)) {
			if (s.get("storeCode").equals(storeCode)) {
				return s;
			}
		}
		return null;
	}

	/** Rental days, a started day counting whole; -1 when the dates are not valid. */
	static int days(String from, String to) {
		try {
			SimpleDateFormat f = new SimpleDateFormat(from.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
			f.setLenient(false);
			long ms = f.parse(to).getTime() - f.parse(from).getTime();
			return ms <= 0 ? -1 : (int) ((ms + 86400000L - 1) / 86400000L);
		} catch (Exception e) {
			return -1;
		}
	}

	/** A model as a store offers it; null when the store does not have it on these dates. */
	static Map<String, Object> model(Object[] m, String storeCode, String from, int days) {
		if (pick(4, storeCode, m[0], from.length() < 10 ? from : from.substring(0, 10)) == 0) {
			return null;
		}
		int day = (Integer) m[5] + pick(5, storeCode, m[0]) * 10;
		Map<String, Object> v = map("modeCode", m[0], "picUrl", "", "typeName", m[1], "typeDesc", m[2], "insurance", m[6], "preAuthorization", m[7],
				"dayPrice", day, "modeLevel", m[3], "modeLevelName", m[4], "levelType", "1", "productType", "1", "orderType", "1", "child", false,
				"detail", new ArrayList<Object>());
		if (days >= 3) {
			int packageDay = day * (days >= 7 ? 80 : 90) / 100;
			v.put("packages", map("day", String.valueOf(packageDay), "orderType", "2", "packageInfo", days >= 7 ? "周租套餐" : "三日套餐", "productType", "2",
					"total", String.valueOf(packageDay * days)));
		}
		return v;
	}

	Map<String, Object> models(String cityCode, String storeCode, String from, String to, int max) {
		Map<String, Object> store = store(cityCode, storeCode);
		int days = days(from, to);
		if (store == null || days < 0) {
			return status(-1, store == null ? "请选择取车门店" : "取车时间或还车时间不正确");
		}
		List<Object> list = new ArrayList<Object>();
		for (Object[] m : MODELS) {
			Map<String, Object> v = model(m, storeCode, from, days);
			if (v != null && list.size() < max) {
				list.add(v);
			}
		}
		return ok("carModel", list, "shopName", store.get("shopName"), "shopAddress", store.get("shopAddress"), "storeCode", storeCode, "deptype", store.get("deptype"));
	}

	/** The price of a rental: the days' rent (or package), insurance, the chosen services, a return elsewhere and the activity. */
	Map<String, Object> quote(String city, String storeCode, String toCity, String toStoreCode, String modeCode, String from, String to, String serviceIds,
			String activityId, String selectPackage) {
		Map<String, Object> store = store(city, storeCode), back = store(toCity.isEmpty() ? city : toCity, toStoreCode.isEmpty() ? storeCode : toStoreCode);
		int days = days(from, to);
		Map<String, Object> model = null;
		for (Object[] m : MODELS) {
			if (m[0].equals(modeCode) && store != null && days > 0) {
				model = model(m, storeCode, from, days);
			}
		}
		if (store == null || back == null || days < 0 || model == null) {
			return status(-1, store == null || back == null ? "取车或还车门店不正确" : days < 0 ? "取车时间或还车时间不正确" : "该门店暂无此车型");
		}
		Map<?, ?> packages = (Map<?, ?>) model.get("packages");
		int day = "1".equals(selectPackage) && packages != null ? Integer.parseInt((String) packages.get("day")) : (Integer) model.get("dayPrice");
		int rent = day * days - (ACTIVITY.equals(activityId) && days >= 4 ? day : 0);
		int service = 0;
		List<String> names = new ArrayList<String>();
		for (Object[] s : SERVICES) {
			if ((Integer) s[3] == 1 || Arrays.asList(serviceIds.split("[&,]")).contains(s[0])) {
				service += (Integer) s[2] * days;
				names.add((String) s[1]);
			}
		}
		int insurance = (Integer) model.get("insurance") * days;
		int other = !toCity.isEmpty() && !toCity.equals(city) ? 500 : toStoreCode.isEmpty() || storeCode.equals(toStoreCode) ? 0 : 50;
		int total = rent + insurance + service + other;
		return ok("totalCarRentMoney", String.valueOf(total), "totalCarFee", String.valueOf(rent), "insuranceFee", String.valueOf(insurance),
				"serviceFee", String.valueOf(service), "otherFee", String.valueOf(other), "lcdFee", String.valueOf(total / 20), "lcdRate", "0.05", "lcdValue", "1",
				"days", days, "model", model, "services", String.join(",", names));
	}

	Map<String, Object> submit(StubServer.Req req) {
		if (!verified.contains(req.get("uuid"))) {
			return status(-1, "请先验证手机号码");
		}
		if (req.get("name", "").isEmpty() || req.get("identityNumber", "").isEmpty() || req.get("mobileNumber", "").isEmpty()) {
			return status(-1, "请填写租车人信息");
		}
		Map<String, Object> q = quote(req.get("takeCity", ""), req.get("takeShopCode", ""), req.get("returnCity", ""), req.get("returnShopCode", ""),
				req.get("modeCode", ""), req.get("takeDate", ""), req.get("returnDate", ""), req.get("serviceId", ""), req.get("activityId", ""),
				req.get("selectPackage", "0"));
		if ((Integer) q.get("statusCode") != 0) {
			return q;
		}
		Map<String, Object> model = (Map<String, Object>) q.get("model"), take = store(req.get("takeCity"), req.get("takeShopCode"));
		Map<String, Object> back = store(req.get("returnCity", "").isEmpty() ? req.get("takeCity") : req.get("returnCity"),
				req.get("returnShopCode", "").isEmpty() ? req.get("takeShopCode") : req.get("returnShopCode"));
		String orderId = String.valueOf(++seq);
		orders.put(orderId, map("userId", String.valueOf(req.get("userId")), "orderId", orderId, "orderNumber", "ZC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + orderId,
				"orderStatus", "已预订", "orderType", "1".equals(req.get("selectPackage")) ? "套餐订单" : "普通订单", "takeShop", take.get("shopName"),
				"returnShop", back.get("shopName"), "bussinessTime", take.get("startOpeningHours") + "-" + take.get("endOpeningHours"), "typeName", model.get("typeName"),
				"typeDesc", model.get("typeDesc"), "service", q.get("services"), "fromDate", req.get("takeDate"), "toDate", req.get("returnDate"),
				"preAuthorization", String.valueOf(model.get("preAuthorization")), "rent", q.get("totalCarFee"), "insuranceAmount", q.get("insuranceFee"),
				"selectedService", q.get("services"), "totalCarRentMoney", q.get("totalCarRentMoney"), "lcdFee", req.get("userId") == null ? "0" : q.get("lcdFee"),
				"serviceFee", q.get("serviceFee"), "name", req.get("name"), "identityNumber", req.get("identityNumber"), "mobileNumber", req.get("mobileNumber"),
				"submitDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return ok("orderId", orderId);
	}

	/** An order's state now: booked until pick-up, then renting, then done; cancelled stays cancelled. */
	static String state(Map<String, Object> o) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		return "已取消".equals(o.get("orderStatus")) ? "已取消" : now.compareTo((String) o.get("fromDate")) < 0 ? "已预订"
				: now.compareTo((String) o.get("toDate")) < 0 ? "租赁中" : "已完成";
	}

	static Map<String, Object> renter(StubServer.Req req, String id) {
		String name = req.get("name", "").trim(), card = req.get("identityNumber", "").trim(), tel = req.get("tel", "").trim();
		return name.isEmpty() || !card.matches("\\d{17}[\\dXx]|\\d{15}") || !tel.matches("1\\d{10}") ? null
				: map("id", id, "name", name, "identityNumber", card, "tel", tel);
	}
}
