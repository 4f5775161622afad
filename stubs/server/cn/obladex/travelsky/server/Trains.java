/*
 * Keeps the train area's state in memory and answers its calls from it: findTrainList computes
 * trains with pick from the station codes, the distance between their cities' coordinates and the
 * date, and caches each train by number in lastTrains, which searchTrainDetail reads, so a detail
 * call finds a train only after a search returned that number. apply does not use that cache; it
 * reruns trains for the requested stations and date, keeps the order under a "T" id and records
 * its owner in orderUsers, which findOrderSimpleList filters on. One counter, seq, numbers
 * passenger ids, order ids and payment serials alike. Status "1" marks an order open;
 * cancelOrderInfo moves it to "5", and in this file only markPaid sets "3", which
 * findOrderPayStatusInfo reports as paid.
 */
package cn.obladex.travelsky.server;

import static cn.obladex.travelsky.server.StubServer.map;
import static cn.obladex.travelsky.server.StubServer.ok;
import static cn.obladex.travelsky.server.StubServer.pick;
import static cn.obladex.travelsky.server.StubServer.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: stations, train search, train passengers and train orders.
 * Trains are generated from the two stations' cities and the date; orders stay unpaid until a test marks them paid.
 */
public class Trains {

	/** Pre-sale period in days. */
	static final int PRE_SALE = 60;
	/** Train kinds: letter, speed (km/h), then seats as type, name, yuan per km. */
	static final Object[][] KINDS = { { "G", 280, "9", "商务座", 1.45, "M", "一等座", 0.74, "O", "二等座", 0.46 },
			{ "D", 200, "M", "一等座", 0.37, "O", "二等座", 0.31 }, { "Z", 120, "1", "硬座", 0.07, "3", "硬卧", 0.12, "4", "软卧", 0.18 },
			{ "T", 100, "1", "硬座", 0.07, "3", "硬卧", 0.12, "4", "软卧", 0.18 }, { "K", 80, "1", "硬座", 0.065, "3", "硬卧", 0.11 } };

	final StubServer server;
	final Map<String, Map<String, Object>> lastTrains = new HashMap<String, Map<String, Object>>();
	final Map<String, List<Map<String, Object>>> passengers = new HashMap<String, List<Map<String, Object>>>();
	final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
	final Map<String, String> orderUsers = new HashMap<String, String>();
	int seq = 100;

	Trains(StubServer server) {
		this.server = server;
		server.route("version", req -> ok("versionStation", "6"));
		server.route("findStationList", req -> {
			JSONArray infos = server.reference.getJSONArray("stationInfos");
			List<Object> stations = new ArrayList<Object>();
			for (int i = 0; i < infos.size(); i++) {
				JSONObject s = infos.getJSONObject(i);
				stations.add(map("stationName", s.getString("stationName"), "quanPin", s.getString("namFull"), "jianPin", s.getString("nameSimple"),
						"firstLetter", s.getString("nameSimple").substring(0, 1).toUpperCase(), "popular", s.getIntValue("flag"), "isshow", 1));
			}
			return ok("stationInfos", infos, "stationList", stations);
		});
		server.route("findPreSalePeriod", req -> {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, PRE_SALE - 1);
			return ok("preSalePeriod", String.valueOf(PRE_SALE), "descript",
					"火车票预售期为" + PRE_SALE + "天，今天可购买" + new SimpleDateFormat("M月d日").format(c.getTime()) + "及以前的车票");
		});
		server.route("findTrainList", req -> {
			List<Map<String, Object>> trains = trains(req.get("fromStationCode", ""), req.get("toStationCode", ""), req.get("startDate", ""));
			if (trains == null) {
				return status(-1, "出发站、到达站或出发日期不正确");
			}
			for (Map<String, Object> t : trains) {
				lastTrains.put((String) t.get("trainNumber"), t);
			}
			return ok("trainInfos", trains);
		});
		server.route("searchTrainDetail", req -> {
			Map<String, Object> t = lastTrains.get(req.get("trainNumber"));
			if (t == null) {
				return status(-1, "未查询到该车次");
			}
			return ok("trainDetailList", new Object[] { map("stationName", t.get("fromStationName"), "arriveTime", "----", "startTime", t.get("startTime")),
					map("stationName", t.get("toStationName"), "arriveTime", t.get("arriveTime"), "startTime", "----") });
		});
		server.route("findPassengerList", req -> ok("passengerList", Hotels.list(passengers, req.get("userId"))));
		server.route("addPassengerInfo", req -> {
			if (req.get("passengerName", "").trim().isEmpty() || req.get("idNo", "").trim().isEmpty()) {
				return status(-1, "请填写乘客姓名和证件号码");
			}
			for (Map<String, Object> p : Hotels.list(passengers, req.get("userId"))) {
				if (req.get("idNo").equals(p.get("idNo"))) {
					return status(-1, "该乘客已存在");
				}
			}
			Map<String, Object> p = passenger(req, "TP" + (++seq));
			Hotels.list(passengers, req.get("userId")).add(p);
			return ok("id", p.get("passengerId"));
		});
		server.route("modifyPassengerInfo", req -> {
			List<Map<String, Object>> list = Hotels.list(passengers, req.get("userId"));
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).get("passengerId").equals(req.get("passengerId"))) {
					list.set(i, passenger(req, req.get("passengerId")));
					return ok();
				}
			}
			return status(-1, "乘客不存在");
		});
		server.route("delPassengerInfo", req -> {
			int before = Hotels.list(passengers, req.get("userId")).size();
			for (String id : req.get("ids", "").split(",")) {
				Hotels.list(passengers, req.get("userId")).removeIf(p -> p.get("passengerId").equals(id));
			}
			return before > Hotels.list(passengers, req.get("userId")).size() ? ok() : status(-1, "乘客不存在");
		});
		server.route("applyForSeat", this::apply);
		server.route("findOrderPollInfo", req -> {
			Map<String, Object> o = orders.get(req.get("orderId"));
			return o == null ? status(2, "占座失败，订单不存在") : ok("orderInfo", Hotels.without(o, "orderDate", "tn"));
		});
		server.route("findOrderSimpleList", req -> {
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<String, Map<String, Object>> e : orders.entrySet()) {
				Map<String, Object> o = e.getValue();
				if (String.valueOf(req.get("userId")).equals(orderUsers.get(e.getKey()))) {
					list.add(0, map("orderId", o.get("orderId"), "orderDate", o.get("orderDate"), "orderStatus", o.get("orderStatus"),
							"orderTotal", o.get("orderTotal"), "trainNumber", o.get("trainNumber"), "fromStationName", o.get("fromStationName"),
							"toStationName", o.get("toStationName"), "startDate", o.get("trainDate") + " " + o.get("startDate")));
				}
			}
			return list.isEmpty() ? status(100, "您还没有预定过的订单信息！") : ok("orderList", list, "totalPage", 1);
		});
		server.route("findOrderDetailList", req -> {
			Map<String, Object> o = orders.get(req.get("orderId"));
			if (o == null) {
				return status(-1, "订单不存在");
			}
			Map<String, Object> m = ok();
			m.putAll(Hotels.without(o, "orderDate", "tn"));
			return m;
		});
		server.route("confirmPay", req -> {
			Map<String, Object> o = orders.get(req.get("orderId"));
			if (o == null || !"1".equals(o.get("orderStatus"))) {
				return status(-1, o == null ? "订单不存在" : "该订单当前不能支付");
			}
			o.put("tn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%07d", ++seq));
			return ok("tn", o.get("tn"));
		});
		server.route("findOrderPayStatusInfo", req -> {
			Map<String, Object> o = orders.get(req.get("orderId"));
			if (o == null) {
				return status(-1, "订单不存在");
			}
			boolean paid = "3".equals(o.get("orderStatus"));
			return ok("payStatus", paid ? "2" : "0", "ticketNo", paid ? o.get("orderNumber") : "");
		});
		server.route("cancelOrderInfo", req -> {
			Map<String, Object> o = orders.get(req.get("orderId"));
			if (o == null || !"1".equals(o.get("orderStatus"))) {
				return status(-1, o == null ? "订单不存在" : "该订单当前不能取消");
			}
			o.put("orderStatus", "5");
			return ok();
		});
	}

	/** For tests: marks a train order paid (as the payment service would); its tickets are then issued. */
	public void markPaid(String orderId) {
		Map<String, Object> o = orders.get(orderId);
		o.put("orderStatus", "3");
		for (Object p : (List<?>) o.get("orderPassengerList")) {
			((Map<String, Object>) p).put("ticketStatus", "3");
		}
	}

	/** The orders kept so far, by order id. */
	public Map<String, Map<String, Object>> orders() {
		return orders;
	}

	static Map<String, Object> passenger(StubServer.Req req, String id) {
		return map("passengerId", id, "passengerName", req.get("passengerName", "").trim(), "passengerType", "1", "idType", req.get("idType", "1"),
				"idNo", req.get("idNo", "").trim(), "birthday", req.get("birthday", ""), "gender", req.get("gender", ""), "childName", "");
	}

	/** The city (a hotel city item, with coordinates) a station belongs to, or null. */
	JSONObject stationCity(JSONObject station) {
		JSONArray cities = server.reference.getJSONArray("hotelCity");
		for (int i = 0; station != null && i < cities.size(); i++) {
			if (station.getString("stationName").startsWith(cities.getJSONObject(i).getString("name"))) {
				return cities.getJSONObject(i);
			}
		}
		return null;
	}

	/** The trains between two stations on a date, or null when a station or the date is unknown. */
	List<Map<String, Object>> trains(String from, String to, String date) {
		JSONObject a = Hotels.find(server.reference.getJSONArray("stationInfos"), "stationCode", from);
		JSONObject b = Hotels.find(server.reference.getJSONArray("stationInfos"), "stationCode", to);
		List<Date> days = Hotels.nights(date, Hotels.next(date));
		JSONObject ca = stationCity(a), cb = stationCity(b);
		if (a == null || b == null || days == null || ca == null || cb == null) {
			return null;
		}
		double km = 111 * 1.25 * Math.hypot(ca.getDoubleValue("latitude") - cb.getDoubleValue("latitude"),
				(ca.getDoubleValue("longitude") - cb.getDoubleValue("longitude")) * Math.cos(Math.toRadians(ca.getDoubleValue("latitude"))));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (km < 50) {
			return list;
		}
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, PRE_SALE - 1);
		String today = Hotels.day(new Date()), last = Hotels.day(c.getTime());
		boolean canBuy = date.compareTo(today) >= 0 && date.compareTo(last) <= 0;
		for (int t = 0; t < 4 + pick(5, from, to, date); t++) {
			Object[] kind = KINDS["GDZTK".indexOf("GGDDZTK".charAt(pick(7, from, to, date, t)))];
			String number = kind[0] + String.valueOf(1 + pick(kind[0].equals("G") || kind[0].equals("D") ? 999 : 1999, from, to, t));
			int start = 6 * 60 + pick(16 * 12, from, to, date, t, "s") * 5;
			int run = (int) (km / (Integer) kind[1] * 60) + 10 + pick(30, number);
			List<Object> seats = new ArrayList<Object>();
			double bottom = Double.MAX_VALUE;
			for (int s = 2; s + 2 < kind.length; s += 3) {
				double price = Math.round(km * (Double) kind[s + 2] * 2) / 2.0;
				bottom = Math.min(bottom, price);
				int r = pick(5, number, date, s);
				seats.add(map("type", kind[s], "name", kind[s + 1], "price", "¥" + price, "count", r == 0 ? "无" : r == 1 ? String.valueOf(1 + pick(20, number, s)) : "有"));
			}
			Map<String, Object> train = map("trainNumber", number, "fromStationName", a.getString("stationName"), "toStationName", b.getString("stationName"),
					"startTime", clock(start), "arriveTime", clock(start + run),
					"runTime", run >= 24 * 60 ? run / 1440 + ":" + String.format("%02d:%02d", run % 1440 / 60, run % 60) : run / 60 + ":" + String.format("%02d", run % 60),
					"arriveDays", String.valueOf((start + run) / 1440), "bottomPrice", String.valueOf(bottom), "canBuyNow", canBuy,
					"ifStart", pick(2, number, "a") == 0, "ifEnd", pick(2, number, "b") == 0, "trainSeats", seats);
			if (!list.stream().anyMatch(x -> x.get("trainNumber").equals(number))) {
				list.add(train);
			}
		}
		list.sort((x, y) -> ((String) x.get("startTime")).compareTo((String) y.get("startTime")));
		return list;
	}

	static String clock(int minutes) {
		return String.format("%02d:%02d", minutes % 1440 / 60, minutes % 60);
	}

	/** Takes seats: checks the train, the period and the seats against a fresh search, prices the tickets and keeps the order. */
	Map<String, Object> apply(StubServer.Req req) {
		if (req.get("useId", "").isEmpty()) {
			return status(-1, "请先登录");
		}
		List<Map<String, Object>> trains = trains(req.get("fromStationCode", ""), req.get("toStationCode", ""), req.get("trainDate", ""));
		Map<String, Object> train = null;
		for (int i = 0; trains != null && i < trains.size(); i++) {
			if (trains.get(i).get("trainNumber").equals(req.get("trainNumber"))) {
				train = trains.get(i);
			}
		}
		if (train == null) {
			return status(-1, "未查询到该车次");
		}
		if (!(Boolean) train.get("canBuyNow")) {
			return status(-1, "该车次不在预售期内");
		}
		JSONArray tickets = JSON.parseArray(req.get("passengerTicketList", "[]"));
		if (tickets.isEmpty() || tickets.size() > 5) {
			return status(-1, tickets.isEmpty() ? "请添加乘客" : "每个订单最多预订5张车票");
		}
		double total = 0;
		List<Object> list = new ArrayList<Object>();
		String orderId = "T" + (++seq);
		for (int i = 0; i < tickets.size(); i++) {
			JSONObject p = tickets.getJSONObject(i);
			Map<String, Object> seat = null;
			for (Object s : (List<?>) train.get("trainSeats")) {
				if (((Map<?, ?>) s).get("type").equals(p.getString("seatType"))) {
					seat = (Map<String, Object>) s;
				}
			}
			if (seat == null || "无".equals(seat.get("count"))) {
				return status(-1, "该座席已经售完");
			}
			String price = ((String) seat.get("price")).substring(1);
			total += Double.parseDouble(price) + p.getDoubleValue("insurancePrice") + p.getDoubleValue("servicePrice");
			list.add(map("passengerId", p.getString("passengerId"), "passengerName", p.getString("passengerName"), "childName", p.getString("childName"),
					"passengerType", p.getString("passengerType"), "idType", p.getString("idType"), "idNo", p.getString("idNo"), "birthday", p.getString("birthday"),
					"gender", p.getString("sex"), "seatTypeName", seat.get("name"), "seatPrice", price, "insurancePrice", p.getIntValue("insurancePrice"), "ticketStatus", "1",
					"seat", String.format("%02d车%02d%s号", 1 + pick(16, orderId, i), 1 + pick(20, orderId, i, "r"), "ABCDF".charAt(i % 5))));
		}
		JSONObject mail = JSON.parseObject(req.get("mailTicketInfo", "{}"));
		boolean invoice = mail.getBooleanValue("ifInvoice");
		mail.put("ifMail", invoice);
		mail.put("mailPrice", invoice ? 10.0 : 0.0);
		mail.put("mailDescript", invoice ? "快递送达，邮费10元" : "");
		total += invoice ? 10 : 0;
		orders.put(orderId, map("orderId", orderId, "orderNumber", "E" + (100000000 + pick(900000000, orderId, new Date().getTime())), "orderStatus", "1",
				"orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "trainNumber", train.get("trainNumber"),
				"fromStationName", train.get("fromStationName"), "toStationName", train.get("toStationName"), "trainDate", req.get("trainDate"),
				"startDate", train.get("startTime"), "endDate", train.get("arriveTime"), "orderTotal", String.valueOf(Math.round(total * 10) / 10.0),
				"arriveDays", train.get("arriveDays"), "orderPassengerList", list, "mailingTicketInfo", mail,
				"linkmanTicketInfo", JSON.parseObject(req.get("linkmanTicketInfo", "{}"))));
		orderUsers.put(orderId, req.get("useId"));
		return ok("orderId", orderId);
	}
}
