/*
 * Registers hotel handlers on the StubServer and rebuilds each hotel from its "cityCode-index" id
 * through pick() whenever it is needed, so no hotel list is stored. Prices are worked out per
 * night from the star level, the room-type rate and the weekday. Favourites, check-in persons,
 * cards and orders are kept in memory, mostly keyed by the user id as a string, and the single seq
 * counter numbers all of their ids. submit runs vouch first and stores an order only if vouch
 * accepts it. creditCarardPay fails until setCardPayAccepted(true) is called, and after that it
 * marks the flight order as paid.
 */
package cn.obladex.travelsky.server;

import static cn.obladex.travelsky.server.StubServer.map;
import static cn.obladex.travelsky.server.StubServer.ok;
import static cn.obladex.travelsky.server.StubServer.pick;
import static cn.obladex.travelsky.server.StubServer.status;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: hotel search, details, comments, favourites, check-in persons, credit cards and hotel orders.
 * Hotels and rooms are generated from the city and the dates asked for; what members add is kept in memory.
 */
public class Hotels {

	/** Brands: id, name, star level (2 = economy). */
	static final String[][] BRANDS = { { "1", "如家酒店", "2" }, { "2", "汉庭酒店", "2" }, { "3", "锦江之星", "2" }, { "4", "7天连锁酒店", "2" },
			{ "5", "全季酒店", "3" }, { "6", "亚朵酒店", "4" }, { "7", "希尔顿酒店", "5" }, { "8", "万豪酒店", "5" }, { "9", "洲际酒店", "5" },
			{ "10", "香格里拉大酒店", "5" } };
	static final String[] DISTRICTS = { "城东区", "城西区", "城南区", "城北区", "高新区" };
	static final String[] AREAS = { "火车站", "市中心", "机场", "大学城", "会展中心" };
	static final String[] ROADS = { "人民路", "中山路", "解放路", "建设路", "长江路" };
	static final String[] ROOMS = { "标准间", "大床房", "豪华间", "行政套房" };
	static final double[] ROOM_RATES = { 1.0, 1.1, 1.4, 2.2 };
	static final String[] COMMENTS = { "位置方便，离地铁很近，房间干净。", "服务热情，早餐品种丰富。", "房间有点小，但性价比不错。", "隔音一般，晚上稍吵。", "前台办理入住很快，下次还会再来。" };
	static final int PAGE = 20;

	final StubServer server;
	final Map<String, List<String>> favourites = new HashMap<String, List<String>>();
	final Map<String, List<Map<String, Object>>> persons = new HashMap<String, List<Map<String, Object>>>();
	final Map<String, List<Map<String, Object>>> cards = new HashMap<String, List<Map<String, Object>>>();
	final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
	final Map<String, String> orderUsers = new HashMap<String, String>();
	int seq = 1000;
	private boolean cardPayAccepted;

	Hotels(StubServer server) {
		this.server = server;
		server.route("updateHotelCityList", req -> {
			List<Object> list = new ArrayList<Object>();
			for (Object c : server.reference.getJSONArray("hotelCity")) {
				list.add(without((JSONObject) c, "latitude", "longitude"));
			}
			return ok("hotelCity", list);
		});
		server.route("queryhotel", this::query);
		server.route("recommendHotel", req -> {
			req.params.put("pageIndex", "1");
			req.params.put("byPrice", "ByPrice");
			Map<String, Object> m = query(req);
			if (m.get("hotel") != null) {
				List<?> list = (List<?>) m.get("hotel");
				m.put("hotel", new ArrayList<Object>(list.subList(0, Math.min(3, list.size()))));
			}
			return m;
		});
		server.route("hotelInformation", this::detail);
		server.route("filterHotel", this::filter);
		server.route("queryComment", this::comments);
		server.route("queryCreditCard", req -> {
			Map<String, Object> m = vouch(req);
			m.remove("room");
			m.remove("hotel");
			return m;
		});
		server.route("submitOrderHotel", this::submit);
		server.route("creditCarardPay", req -> {
			if (!cardPayAccepted) {
				return status(2, "信用卡支付未成功，请稍后重试");
			}
			// a card payment is made for a flight order (HotelGuarantee with payType 201)
			server.flights.markPaid(req.get("orderId", ""));
			return status(0, "支付成功");
		});
		server.route("creditCardList", req -> {
			List<Map<String, Object>> l = list(cards, req.get("userId"));
			return ok("message", l.isEmpty() ? "您暂无常用信用卡" : "成功", "creditCardModel", l);
		});
		server.route("addCreditCard", req -> {
			Map<String, Object> card = card(req, "C" + (++seq));
			list(cards, req.get("userId")).add(card);
			return ok("id", card.get("id"));
		});
		server.route("updateCreditCard", req -> {
			List<Map<String, Object>> list = list(cards, req.get("userId"));
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).get("id").equals(req.get("id"))) {
					list.set(i, card(req, req.get("id")));
					return ok();
				}
			}
			return status(-1, "信用卡不存在");
		});
		server.route("deleteCreditCard", req -> remove(cards, req.get("id")) ? ok() : status(-1, "信用卡不存在"));
		server.route("getBankList", req -> ok("bankInfo", server.reference.getJSONArray("bankInfo")));
		server.route("checkPersonnelList", req -> ok("personnelList", list(persons, req.get("userId"))));
		server.route("addCheckPersonnel", req -> {
			if (req.get("name", "").trim().isEmpty()) {
				return status(-1, "请输入入住人姓名");
			}
			Map<String, Object> p = map("id", "P" + (++seq), "name", req.get("name").trim());
			list(persons, req.get("userId")).add(p);
			return ok("id", p.get("id"));
		});
		server.route("deleteCheckPersonnel", req -> remove(persons, req.get("id")) ? ok() : status(-1, "入住人不存在"));
		server.route("collection", req -> {
			List<String> list = favourites.computeIfAbsent(String.valueOf(req.get("userId")), k -> new ArrayList<String>());
			if (hotel(req.get("hotelId", ""), null) == null) {
				return status(-1, "酒店不存在");
			}
			if (list.contains(req.get("hotelId"))) {
				return status(100, "您已收藏过该酒店");
			}
			list.add(req.get("hotelId"));
			return ok();
		});
		server.route("collectionList", req -> {
			List<Object> all = new ArrayList<Object>();
			for (String id : favourites.getOrDefault(String.valueOf(req.get("userId")), new ArrayList<String>())) {
				Map<String, Object> h = hotel(id, null);
				JSONObject c = city((String) h.get("cityCode"));
				all.add(map("hotelId", id, "hotelName", h.get("hotelName"), "city", c.getString("name"), "cityCode", h.get("cityCode"),
						"districtName", h.get("districtName"), "rating", h.get("rating"), "starCode", h.get("starCode"), "diamond", h.get("diamond")));
			}
			return page(all, req.getInt("pageIndex", 1), 10, "list");
		});
		server.route("cancelCollection", req -> favourites.getOrDefault(String.valueOf(req.get("userId")), new ArrayList<String>())
				.remove(req.get("hotelId")) ? ok() : status(-1, "该酒店不在您的收藏中"));
		server.route("orderHotelList", req -> {
			List<Object> mine = new ArrayList<Object>();
			for (Map.Entry<String, Map<String, Object>> e : orders.entrySet()) {
				if (String.valueOf(req.get("userId")).equals(orderUsers.get(e.getKey()))) {
					mine.add(0, without(e.getValue(), "hotelId"));
				}
			}
			return page(mine, req.getInt("pageIndex", 1), 10, "hotelList");
		});
		server.route("getHotelOrderById", req -> {
			Map<String, Object> o = orders.get(req.get("orderNo"));
			if (o == null) {
				return status(-1, "订单不存在");
			}
			Map<String, Object> m = ok();
			m.putAll(without(o, "hotelId"));
			return m;
		});
		server.route("orderNotStayingHotelList", req -> {
			List<Object> list = new ArrayList<Object>();
			String today = day(new Date());
			for (Map.Entry<String, Map<String, Object>> e : orders.entrySet()) {
				Map<String, Object> o = e.getValue();
				if (String.valueOf(req.get("userId")).equals(orderUsers.get(e.getKey())) && !"3".equals(o.get("stateCode"))
						&& ((String) o.get("checkOutDate")).compareTo(today) > 0) {
					Map<String, Object> h = hotel((String) o.get("hotelId"), null);
					list.add(map("hotelName", o.get("hotelName"), "hotelAddress", o.get("hotelAddress"), "roomTypeName", o.get("roomTypeName"),
							"checkInDate", o.get("checkInDate"), "checkOutDate", o.get("checkOutDate"), "peopleName", o.get("peopleName"),
							"lat", h.get("latitude"), "lon", h.get("longitude")));
				}
			}
			return list.isEmpty() ? status(100, "您暂无未入住的酒店订单") : ok("hotelList", list);
		});
	}

	/** For tests: whether a credit card payment (creditCarardPay) goes through; it does not unless a test says so. */
	public void setCardPayAccepted(boolean accepted) {
		cardPayAccepted = accepted;
	}

	/** The orders kept so far, by order number. */
	public Map<String, Map<String, Object>> orders() {
		return orders;
	}

	static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> byUser, String userId) {
		return byUser.computeIfAbsent(String.valueOf(userId), k -> new ArrayList<Map<String, Object>>());
	}

	static boolean remove(Map<String, List<Map<String, Object>>> byUser, String id) {
		for (List<Map<String, Object>> list : byUser.values()) {
			if (list.removeIf(m -> m.get("id").equals(id))) {
				return true;
			}
		}
		return false;
	}

	/** One page of a list, with totalPage. */
	static Map<String, Object> page(List<Object> all, int pageIndex, int size, String key) {
		int from = Math.min(all.size(), Math.max(0, (pageIndex - 1) * size));
		return ok(key, new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))), "totalPage", (all.size() + size - 1) / size);
	}

	/** The item of a reference list whose key has the given value, or null. */
	static JSONObject find(JSONArray items, String key, String value) {
		for (int i = 0; items != null && i < items.size(); i++) {
			if (value.equals(items.getJSONObject(i).getString(key))) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	JSONObject city(String code) {
		return find(server.reference.getJSONArray("hotelCity"), "code", code);
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	/** The day after a yyyy-MM-dd date (recommendHotel gives only the check-in date: one night). */
	static String next(String date) {
		List<Date> one = nights(date, "9999-12-31");
		return one == null ? "" : day(one.get(1));
	}

	/** The nights from check-in to check-out, or null when the dates are not valid. */
	static List<Date> nights(String in, String out) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(false);
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(in));
			Date end = f.parse(out);
			List<Date> list = new ArrayList<Date>();
			while (c.getTime().before(end)) {
				list.add(c.getTime());
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
			return list.isEmpty() ? null : list;
		} catch (Exception e) {
			return null;
		}
	}

	int hotelCount(String cityCode) {
		return 30 + pick(20, cityCode);
	}

	/** Hotel number i of a city, generated; with the stay's nights, its lowest price for them. */
	Map<String, Object> hotel(String hotelId, List<Date> stay) {
		int dash = hotelId.lastIndexOf('-');
		JSONObject c = dash < 0 ? null : city(hotelId.substring(0, dash));
		int i;
		try {
			i = Integer.parseInt(hotelId.substring(dash + 1));
		} catch (NumberFormatException e) {
			return null;
		}
		if (c == null || i < 0 || i >= hotelCount(c.getString("code"))) {
			return null;
		}
		String code = c.getString("code");
		int j = (i * 37 + pick(250, code)) % 250;
		String[] brand = BRANDS[j % 10];
		String district = DISTRICTS[j / 10 % 5];
		String area = c.getString("name") + AREAS[j / 50];
		int star = Integer.parseInt(brand[2]);
		Map<String, Object> h = map("hotelId", hotelId, "hotelName", brand[1] + "(" + area + "店)",
				"address", c.getString("name") + district + ROADS[pick(5, hotelId)] + (1 + pick(300, hotelId, "no")) + "号", "districtName", district,
				"businessArea", area, "brandId", brand[0], "cityCode", code,
				"latitude", String.format("%.6f", c.getDoubleValue("latitude") + (pick(2000, hotelId, "la") - 1000) / 20000.0),
				"longitude", String.format("%.6f", c.getDoubleValue("longitude") + (pick(2000, hotelId, "lo") - 1000) / 20000.0),
				"picUrl", "", "rating", String.valueOf((38 + pick(12, hotelId, "r")) / 10.0), "starCode", star,
				"diamond", star == 3 || star == 4, "dropFee", pick(5, hotelId, "d") == 0 ? 1 : 0);
		if (stay != null) {
			int price = (int) Math.round(price(h, 0, stay) / (double) stay.size());
			h.put("lowestPrice", price);
			h.put("returnLcdFee", price / 20);
		}
		return h;
	}

	/** The price of room type k of a hotel for the given nights: weekends cost more, special offers less. */
	static int price(Map<String, Object> h, int k, List<Date> stay) {
		int[] base = { 0, 0, 140, 260, 420, 850 };
		double night = (base[(Integer) h.get("starCode")] + pick(8, h.get("hotelId"), "p") * 10) * ROOM_RATES[k];
		if ((Integer) h.get("dropFee") == 1) {
			night *= 0.8;
		}
		int total = 0;
		Calendar c = Calendar.getInstance();
		for (Date d : stay) {
			c.setTime(d);
			int w = c.get(Calendar.DAY_OF_WEEK);
			total += (int) Math.round(w == Calendar.FRIDAY || w == Calendar.SATURDAY ? night * 1.15 : night);
		}
		return total;
	}

	Map<String, Object> query(StubServer.Req req) {
		JSONObject c = city(req.get("cityCode", ""));
		List<Date> stay = nights(req.get("checkInDate", ""), req.get("checkOutDate", next(req.get("checkInDate", ""))));
		if (c == null) {
			return status(-1, "暂不支持该城市的酒店查询");
		}
		if (stay == null) {
			return status(-1, "入住日期或离店日期不正确");
		}
		String name = req.get("hotelName", "");
		int star = req.getInt("star", 0);
		int low = req.getInt("lowestPrice", 0), high = req.getInt("highestPrice", Integer.MAX_VALUE);
		double lat = parse(req.get("latitude")), lon = parse(req.get("longitude"));
		boolean special = "true".equals(req.get("isSpecialOffer"));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		int offers = 0;
		for (int i = 0; i < hotelCount(c.getString("code")); i++) {
			Map<String, Object> h = hotel(c.getString("code") + "-" + i, stay);
			int p = (Integer) h.get("lowestPrice"), s = (Integer) h.get("starCode");
			if ((name.isEmpty() || (h.get("hotelName") + " " + h.get("address") + " " + h.get("businessArea")).contains(name))
					&& (star == 0 || star == s || star == 1 && s <= 2) && p >= low && p <= high
					&& (req.get("hotelBrandID", "").isEmpty() || req.get("hotelBrandID").equals(h.get("brandId")))
					&& (req.get("administrativeArea", "").isEmpty() || req.get("administrativeArea").equals(h.get("districtName")))
					&& (req.get("businessArea", "").isEmpty() || req.get("businessArea").equals(h.get("businessArea")))
					&& (Double.isNaN(lat) || Double.isNaN(lon) || distance(h, lat, lon) < 0.03)) {
				offers += (Integer) h.get("dropFee");
				if (!special || (Integer) h.get("dropFee") == 1) {
					found.add(h);
				}
			}
		}
		Comparator<Map<String, Object>> order = null;
		if (req.get("byPrice", "").startsWith("ByPrice")) {
			order = Comparator.comparing(h -> (Integer) h.get("lowestPrice"));
			order = "ByPriceDesc".equals(req.get("byPrice")) ? order.reversed() : order;
		} else if (req.get("byStar", "").startsWith("ByStar")) {
			order = Comparator.comparing(h -> (Integer) h.get("starCode"));
			order = "ByStarDesc".equals(req.get("byStar")) ? order.reversed() : order;
		} else if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
			order = Comparator.comparing(h -> distance(h, lat, lon));
		}
		if (order != null) {
			found.sort(order);
		}
		List<Object> page = new ArrayList<Object>();
		for (Map<String, Object> h : found.subList(Math.min(found.size(), Math.max(0, (req.getInt("pageIndex", 1) - 1) * PAGE)), found.size())) {
			if (page.size() < PAGE) {
				page.add(without(h, "brandId", "businessArea", "cityCode"));
			}
		}
		return ok("number", found.size(), "lcdRate", "0.05", "lcdValue", "1", "specialOfferNumber", String.valueOf(offers),
				"lcdActivityId", "LCD" + c.getString("code"), "hotel", page);
	}

	/** A copy of a kept record without the keys that only the stand-in uses. */
	static Map<String, Object> without(Map<String, Object> m, String... keys) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(m);
		for (String k : keys) {
			copy.remove(k);
		}
		return copy;
	}

	static double parse(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	static double distance(Map<String, Object> h, double lat, double lon) {
		return Math.hypot(Double.parseDouble((String) h.get("latitude")) - lat, Double.parseDouble((String) h.get("longitude")) - lon);
	}

	/** Room type k of a hotel for a stay. */
	static Map<String, Object> room(Map<String, Object> h, int k, List<Date> stay) {
		int total = price(h, k, stay), first = price(h, k, stay.subList(0, 1));
		boolean timeVouch = k == 1 || k == 3, countVouch = k == 2;
		String desc = k == 1 ? "18:00以后到店需信用卡担保首晚房费" : k == 3 ? "行政套房需信用卡担保全额房费" : k == 2 ? "预订2间及以上需信用卡担保全额房费" : "无需担保，房间保留至到店时间";
		return map("roomTypeId", h.get("hotelId") + "-" + k, "averagePrice", String.valueOf(total / stay.size()), "totalPrice", String.valueOf(total),
				"type", ROOMS[k], "picUrl", "", "area", (20 + k * 10) + "㎡", "floor", (3 + k) + "-" + (12 + k) + "层", "bedType", k == 0 ? "双床" : "大床",
				"breakfast", k >= 2 ? "双早" : k == 1 ? "单早" : "无早", "descrition", desc, "firstDayPrice", String.valueOf(first),
				"isArriveTimeVouch", String.valueOf(timeVouch), "isRoomCountVouch", String.valueOf(countVouch),
				"arriveStartTime", k == 3 ? "00:00" : "18:00", "arriveEndTime", "06:00", "minCheckinRooms", 1, "roomCount", countVouch ? 2 : 5,
				"vouchMoneyType", k == 1 ? "1" : "2", "ratePlanId", "RP" + k, "network", "免费WiFi", "guestType", "1",
				"scheduled", pick(6, h.get("hotelId"), k, day(stay.get(0))) != 0, "totalLcdFee", total / 20, "returnLcdFee", total / 20, "dropFee", h.get("dropFee"));
	}

	Map<String, Object> detail(StubServer.Req req) {
		List<Date> stay = nights(req.get("checkInDate", ""), req.get("checkOutDate", ""));
		Map<String, Object> h = stay == null ? null : hotel(req.get("hotelId", ""), stay);
		if (h == null) {
			return status(-1, stay == null ? "入住日期或离店日期不正确" : "酒店不存在");
		}
		List<Object> rooms = new ArrayList<Object>();
		for (int k = 0; k < 2 + (Integer) h.get("starCode") / 2; k++) {
			rooms.add(room(h, k, stay));
		}
		List<Object> pics = new ArrayList<Object>();
		for (int k = 0; k < 3; k++) {
			pics.add(map("picUrls", ""));
		}
		return ok("featureInfo", h.get("hotelName") + "位于" + h.get("address") + "，地处" + h.get("businessArea") + "商圈。",
				"generalAmenities", (Integer) h.get("starCode") >= 4 ? "免费WiFi、停车场、餐厅、健身房、游泳池、会议室" : "免费WiFi、停车场、餐厅",
				"trafficAndAroundInformations", "距" + h.get("businessArea") + "约" + (1 + pick(5, h.get("hotelId"), "t")) + "公里",
				"collection", favourites.getOrDefault(String.valueOf(req.get("userId")), new ArrayList<String>()).contains(h.get("hotelId")),
				"latitude", h.get("latitude"), "longitude", h.get("longitude"), "picUrlList", pics, "roomType", rooms);
	}

	Map<String, Object> filter(StubServer.Req req) {
		JSONObject c = city(req.get("cityCode", ""));
		if (c == null) {
			return status(-1, "暂不支持该城市的酒店查询");
		}
		String name = c.getString("name");
		List<Object> areas = new ArrayList<Object>(), traffic = new ArrayList<Object>(), metro = new ArrayList<Object>(), brands = new ArrayList<Object>();
		for (int a = 0; a < AREAS.length; a++) {
			areas.add(name + AREAS[a]);
		}
		traffic.add(point(c, name + "火车站", 1));
		traffic.add(point(c, name + "机场", 2));
		for (int line = 1; line <= 2 + pick(2, name); line++) {
			List<Object> stations = new ArrayList<Object>();
			for (int s = 0; s < 4; s++) {
				stations.add(point(c, name + AREAS[(line + s) % AREAS.length] + "站", line * 10 + s));
			}
			metro.add(map("name", "地铁" + line + "号线", "info", stations));
		}
		for (String[] b : BRANDS) {
			brands.add(map("id", b[0], "brandName", b[1]));
		}
		return ok("administrativeArea", DISTRICTS, "businessArea", areas, "charges", new String[] { "200元以下", "200-300", "300-400", "400-600", "600元以上" },
				"level", new int[] { 0, 1, 3, 4, 5 }, "traffic", traffic, "metro", metro, "brand", brands);
	}

	static Map<String, Object> point(JSONObject city, String name, int n) {
		return map("name", name, "latitude", String.format("%.6f", city.getDoubleValue("latitude") + (pick(1000, name, n) - 500) / 20000.0),
				"longitude", String.format("%.6f", city.getDoubleValue("longitude") + (pick(1000, n, name) - 500) / 20000.0));
	}

	Map<String, Object> comments(StubServer.Req req) {
		Map<String, Object> h = hotel(req.get("hotelId", ""), null);
		if (h == null) {
			return status(-1, "酒店不存在");
		}
		String id = (String) h.get("hotelId");
		List<Object> all = new ArrayList<Object>();
		Calendar c = Calendar.getInstance();
		for (int n = 0; n < 5 + pick(30, id); n++) {
			c.add(Calendar.DAY_OF_MONTH, -1 - pick(5, id, n));
			all.add(map("userName", "会员" + (1000 + pick(9000, id, n, "u")), "content", COMMENTS[pick(COMMENTS.length, id, n)],
					"commentTime", day(c.getTime())));
		}
		Map<String, Object> m = page(all, req.getInt("pageIndex", 1), 10, "commentList");
		m.remove("totalPage");
		return m;
	}

	/** Whether the room asks for a guarantee for this arrival window and room count, and how much. */
	Map<String, Object> vouch(StubServer.Req req) {
		String period = req.get("arrivePeriod", "18:00-21:00");
		String late = period.substring(period.indexOf('-') + 1);
		return vouch(req.get("hotelId", ""), req.get("roomTypeId", ""), req.get("checkInDate", ""), req.get("checkOutDate", ""),
				req.getInt("count", 1), minutes(late.replace("次日", "")) + (late.contains("次日") ? 24 * 60 : 0));
	}

	/** The guarantee rule of a room; lateMinutes is the latest arrival, counted from the check-in day's midnight. */
	Map<String, Object> vouch(String hotelId, String roomId, String in, String out, int count, int lateMinutes) {
		List<Date> stay = nights(in, out);
		Map<String, Object> h = stay == null || !roomId.startsWith(hotelId + "-") ? null : hotel(hotelId, stay);
		int k = ROOMS.length;
		try {
			k = Integer.parseInt(roomId.substring(hotelId.length() + 1));
		} catch (NumberFormatException e) {
		}
		if (h == null || k < 0 || k >= 2 + (Integer) h.get("starCode") / 2) {
			return status(-1, stay == null ? "入住日期或离店日期不正确" : "房型不存在");
		}
		Map<String, Object> room = room(h, k, stay);
		count = Math.max(1, count);
		if (!(Boolean) room.get("scheduled")) {
			return status(-1, "该房型已满房");
		}
		boolean vouch = "true".equals(room.get("isArriveTimeVouch")) && lateMinutes > minutes((String) room.get("arriveStartTime"))
				|| "true".equals(room.get("isRoomCountVouch")) && count >= (Integer) room.get("roomCount");
		int total = Integer.parseInt((String) room.get("totalPrice")) * count;
		int money = "1".equals(room.get("vouchMoneyType")) ? Integer.parseInt((String) room.get("firstDayPrice")) * count : total;
		Map<String, Object> m = ok("vouchSetType", vouch ? 1 : 0, "money", String.valueOf(vouch ? money : 0), "totalPrice", String.valueOf(total), "lcdCurrency", (Integer) room.get("totalLcdFee") * count);
		m.put("room", room);
		m.put("hotel", h);
		return m;
	}

	static int minutes(String hhmm) {
		String[] p = hhmm.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
	}

	Map<String, Object> submit(StubServer.Req req) {
		String late = req.get("arriveTimeLate", "");
		int lateMinutes = late.length() < 16 ? 21 * 60 : minutes(late.substring(11)) + (late.startsWith(req.get("checkInDate", "-")) ? 0 : 24 * 60);
		Map<String, Object> q = vouch(req.get("hotelId", ""), req.get("roomTypeId", ""), req.get("checkInDate", ""), req.get("checkOutDate", ""),
				req.getInt("roomCount", 1), lateMinutes);
		if ((Integer) q.get("statusCode") != 0) {
			return q;
		}
		if (req.get("guestNames", "").isEmpty() || req.get("connectorMobile", "").isEmpty()) {
			return status(-1, "请填写入住人和联系电话");
		}
		if ((Integer) q.get("vouchSetType") == 1 && (req.get("bankIdCard", "").length() < 16 || req.get("cVV2Code", "").length() != 3)) {
			return status(-1, "该订单需要信用卡担保，请填写正确的信用卡信息");
		}
		Map<String, Object> h = (Map<String, Object>) q.get("hotel"), room = (Map<String, Object>) q.get("room");
		String orderNo = "H" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
		Date now = new Date();
		orders.put(orderNo, map("orderNo", orderNo, "hotelId", h.get("hotelId"), "scheduleDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now),
				"scheduleDates", now.getTime(), "checkInDate", req.get("checkInDate"), "checkOutDate", req.get("checkOutDate"),
				"totelMoney", String.valueOf(q.get("totalPrice")), "hotelName", h.get("hotelName"), "hotelAddress", h.get("address"),
				"roomTypeName", room.get("type"), "stateCode", "4", "peopleName", req.get("guestNames"),
				"lcdCurrency", req.get("userId") == null ? 0 : q.get("lcdCurrency"), "breakfast", room.get("breakfast")));
		orderUsers.put(orderNo, String.valueOf(req.get("userId")));
		return ok("orderId", orderNo);
	}

	static Map<String, Object> card(StubServer.Req req, String id) {
		return map("id", id, "userName", req.get("username"), "idCard", req.get("idCard"), "bank", req.get("bank"), "bankId", req.get("bankId"),
				"bankIdCard", req.get("bankIdCard"), "validityDate", req.get("validityDate"), "cvv2", "");
	}
}
