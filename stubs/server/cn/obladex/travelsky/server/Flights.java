package cn.obladex.travelsky.server;

import static cn.obladex.travelsky.server.StubServer.map;
import static cn.obladex.travelsky.server.StubServer.ok;
import static cn.obladex.travelsky.server.StubServer.pick;
import static cn.obladex.travelsky.server.StubServer.status;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: flight search and detail, booking, orders, payment, refunds, reservations, price drops and trips.
 */
@SuppressWarnings("unchecked")
public class Flights {

	/** One placed order: what submitOrder received, the flights it booked and what has happened to it since. */
	static class Order {
		String orderId, userId, contactorPhone;
		int flightType, getItineraryType, postInfo, state, total, returnLcdCurrency, payCoin, mileage;
		boolean acceptService, buyInsurance, paid, confirmed, secondsRewarded;
		long submitTime;
		final List<Map<String, Object>> legs = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> passengers = new ArrayList<Map<String, Object>>();
		final List<Map<String, Object>> picks = new ArrayList<Map<String, Object>>();
		/** Ticket numbers and their states (0 unused, 1 refunded, 2 used), per passenger and leg. */
		String[][] numbers, ticketStates;
	}

	// 舱位：代码、相对经济舱全价的比例；余票档位
	static final String[] CABINS = { "F", "C", "Y", "B", "M", "H", "K", "L", "Q", "G", "V" };
	static final double[] RATES = { 2.3, 1.6, 1, .9, .85, .8, .75, .7, .65, .6, .5 };
	static final String[] COUNTS = { ">9", ">9", ">9", ">9", "9", "6", "4", "2", "1", "0" };
	static final String[] NARROW = { "A320", "A321", "B737", "B738" }, WIDE = { "A330", "B787", "B777" };
	static final String PAYMENT = "1&2&3&4&5", PAYMENT_INFO = "&&&&";
	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd"), TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	final StubServer server;
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	final Map<String, Map<String, Object>> reservations = new LinkedHashMap<String, Map<String, Object>>();
	int seq, ticketSeq;

	Flights(StubServer server) {
		this.server = server;
		server.route("updateAirportCityList", req -> ok("airportCityList", server.reference.getJSONArray("airportCityList")));
		server.route("updateAirportList", req -> ok("airportList", server.reference.getJSONArray("airportList")));
		server.route("queryFlightTicket", req -> search(req.get("departure", ""), req.get("arrival", ""), req.get("transitCity", ""), req.get("startDate", ""),
				req.get("returnDate", ""), req.getInt("flightType", 1)));
		server.route("recommendFlight", req -> {
			String dep = req.get("departure", ""), arr = req.get("arrival", ""), day = req.get("startDate", "");
			if (arr.isEmpty() && city(dep) != null) {
				int lowest = Integer.MAX_VALUE;
				for (Object o : server.reference.getJSONArray("airportCityList")) {
					String code = ((JSONObject) o).getString("code");
					for (Map<String, Object> f : direct(dep, code) ? flights(dep, code, day) : new ArrayList<Map<String, Object>>()) {
						if (!(Boolean) f.get("soldout") && (Integer) f.get("ticketPrice") < lowest) {
							lowest = (Integer) f.get("ticketPrice");
							arr = code;
						}
					}
				}
			}
			return search(dep, arr, "", day, "", 1);
		});
		server.route("queryFlightTicketDetail", req -> {
			String dep = req.get("departure", ""), arr = req.get("arrival", ""), day = req.get("departureDate", "");
			if (city(dep) == null || city(arr) == null) {
				return status(-1, "暂无该航班信息");
			}
			Map<String, Object> f = find(flights(dep, arr, day), req.get("flightNo"));
			List<Object> stops = new ArrayList<Object>();
			if (f != null && (Integer) f.get("stopNum") > 0) {
				stops.add(map("name", stopCity(dep, arr).getString("name"), "time", String.valueOf(40 + 5 * pick(4, f.get("flightNo")))));
			}
			int fuel = fuelTax(dep, arr);
			return ok("airportTaxForAdult", 50, "airportTaxForChild", 0, "fuelTaxForAdult", fuel, "fuelTaxForChild", round10(fuel / 2.0), "stopCityInfo", stops,
					"departureWeather", weather(req.get("startAirportCode"), day), "arrivalWeather", weather(req.get("endAirportCode"), day));
		});
		server.route("bookingShowMessages", req -> {
			StringBuilder sb = new StringBuilder();
			tip(sb, req.get("flightNo"), req.get("cabin"), req.get("departureDate"));
			tip(sb, req.get("returnFlightNo"), req.get("returnCabin"), req.get("returnDepartureDate"));
			return ok("showMessage", sb.toString());
		});
		server.route("searchRule", req -> ok("rule", rule(req.get("cabin", ""))));
		server.route("submitOrder", req -> submit(req));
		server.route("flightsOrdersList", req -> orderList(req.get("userId"), req.getInt("pageIndex", 1)));
		server.route("flightsOrderDetails", req -> {
			Order o = orders.get(req.get("orderId", ""));
			return o == null ? status(-1, "订单不存在") : details(refresh(o));
		});
		server.route("updateOrder", req -> {
			Order o = orders.get(req.get("orderId", ""));
			if (o == null || o.state != 0) {
				return status(-1, o == null ? "订单不存在" : "订单已支付或已取消，不能修改");
			}
			o.contactorPhone = req.get("contactorPhone", o.contactorPhone);
			o.getItineraryType = req.getInt("getItineraryType", 0);
			o.postInfo = req.getInt("postInfo", 0);
			Map<String, Object> latest = server.accounts.latestAddress(o.userId);
			if (o.getItineraryType == 1 && o.postInfo == 0 && latest != null) {
				o.postInfo = (Integer) latest.get("id");
			}
			o.acceptService = Boolean.parseBoolean(req.get("isAcceptService"));
			return ok("message", "订单修改成功");
		});
		server.route("cancelOrder", req -> {
			Order o = orders.get(req.get("orderId", ""));
			if (o == null || !String.valueOf(o.userId).equals(String.valueOf(req.get("userId")))) {
				return status(-1, "订单不存在");
			}
			if (o.state != 0) {
				return status(-2, "该订单已支付或已取消，不能取消");
			}
			o.state = 6;
			return ok("message", "订单已取消");
		});
		server.route("getMessageState", req -> {
			Order o = orders.get(req.get("orderId", ""));
			if (o == null || o.state != 0) {
				return status(-1, o == null ? "订单不存在" : "订单已支付或已取消");
			}
			int coin = req.getInt("payCoin", 0), money = req.getInt("payMoney", 0), payType = req.getInt("payType", 0);
			if (coin > server.accounts.available(o.userId)) {
				return status(-2, "您没有这么多可用畅达币");
			}
			o.payCoin = coin;
			String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String packets;
			if (payType == 1) {
				packets = stamp + String.format("%07d", Math.floorMod(o.orderId.hashCode(), 10000000));
			} else if (payType == 5) {
				packets = "{\"appId\":\"wx2421b1c4370ec43b\",\"noncestr\":\"" + Integer.toHexString(pick(Integer.MAX_VALUE, o.orderId, stamp))
						+ "\",\"package\":\"Sign=WXPay\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx" + stamp + o.orderId + "\",\"sign\":\""
						+ Integer.toHexString(pick(Integer.MAX_VALUE, o.orderId, money)).toUpperCase() + "\",\"timestamp\":" + System.currentTimeMillis() / 1000 + "}";
			} else {
				packets = "partner=\"2088101568358171\"&seller_id=\"pay@travelsky.example\"&out_trade_no=\"" + o.orderId + "\"&subject=\"机票订单" + o.orderId
						+ "\"&body=\"" + o.legs.get(0).get("flightNo") + "\"&total_fee=\"" + money + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&sign_type=\"RSA\"";
			}
			return ok("packets", packets);
		});
		server.route("getOrdersState", req -> {
			Order o = orders.get(req.get("orderId", ""));
			if (o == null || !o.paid) {
				return status(2, o != null && o.state == 6 ? "订单已取消" : "订单尚未支付，请您重新支付");
			}
			Map<String, Object> r = o.confirmed ? status(3, "订单已支付") : ok("message", "支付成功，出票成功！");
			o.confirmed = true;
			r.put("returnLcdCurrency", o.returnLcdCurrency);
			return r;
		});
		server.route("payLcdCoin", req -> {
			Order o = orders.get(req.get("orderId", ""));
			int coin = req.getInt("payCoin", 0);
			if (o == null || o.state != 0) {
				return status(-1, o == null ? "订单不存在" : "订单已支付或已取消");
			}
			if (coin < o.total) {
				return status(-2, "畅达币不足以支付全部票款");
			}
			if (coin > server.accounts.available(o.userId)) {
				return status(-3, "您没有这么多可用畅达币");
			}
			o.payCoin = o.total;
			issue(o);
			o.confirmed = true;
			return ok("message", "支付成功,出票成功！");
		});
		server.route("paySecondReturnPayCoin", req -> {
			Order o = orders.get(req.get("orderNo", ""));
			int second = req.getInt("paySecond", Integer.MAX_VALUE);
			if (o == null || !o.paid) {
				return status(-1, "订单尚未支付");
			}
			if (o.secondsRewarded || second > 60) {
				return status(-2, o.secondsRewarded ? "该订单已领取过抢票奖励" : "用时超过60秒，本次未获得畅达币");
			}
			o.secondsRewarded = true;
			server.accounts.addCoins(o.userId, 61 - second, "60秒抢票奖励");
			return ok("returnLcdCurrency", 61 - second);
		});
		server.route("queryTicketNumberInformation", req -> {
			Object[] t = ticket(req.get("ticketNumber", ""));
			if (t == null || !"0".equals(state(t))) {
				return status(-1, t == null ? "未找到该机票信息" : "该机票不能退票");
			}
			int[] q = refundQuote(t);
			return ok("totalPrice", String.valueOf(q[0]), "fee", String.valueOf(q[1]), "price", String.valueOf(q[0] - q[1]),
					"rules", rule((String) ((Map<?, ?>) ((Order) t[0]).legs.get((Integer) t[2]).get("cabin")).get("cabinCode")));
		});
		server.route("Refund", req -> {
			Object[] t = ticket(req.get("ticketNumber", ""));
			if (t == null || !"0".equals(state(t))) {
				return status(-1, t == null ? "未找到该机票信息" : "该机票不能退票");
			}
			Order o = (Order) t[0];
			o.ticketStates[(Integer) t[1]][(Integer) t[2]] = "1";
			boolean all = true;
			for (String[] s : o.ticketStates) {
				for (String x : s) {
					all &= "1".equals(x);
				}
			}
			o.state = all ? 5 : 3;
			return ok("message", req.getInt("refundType", 0) == 0 ? "退票申请已提交，票款将在7个工作日内退回原支付账户" : "退票申请已提交，请持POS机签购单到柜台办理退款");
		});
		server.route("searchNoTakeOffTicketList", req -> {
			List<Object> list = new ArrayList<Object>();
			for (Order o : mine(req.get("userId"))) {
				for (int l = 0; l < o.legs.size(); l++) {
					Map<String, Object> f = o.legs.get(l);
					if (o.paid && unused(o, l) && time((String) f.get("startDate")) > System.currentTimeMillis()) {
						list.add(map("flightNo", f.get("flightNo"), "airline", f.get("airline"), "planeType", f.get("planeType"), "cabinType",
								((Map<?, ?>) f.get("cabin")).get("cabinTypeName"), "departureCity", f.get("departure"), "arrivalCity", f.get("arrival"), "startAirport",
								f.get("startAirport"), "endAirport", f.get("endAirport"), "departureTime", f.get("startDate"), "arrivalTime", f.get("endDate"),
								"departureWeather", weather((String) f.get("startAirportCode"), (String) f.get("startDay")), "arrivalWeather",
								weather((String) f.get("endAirportCode"), (String) f.get("startDay"))));
					}
				}
			}
			return list.isEmpty() ? status(100, "您暂无未出行的行程") : ok("noTakeOffTicketList", list);
		});
		server.route("queryAutomaticallyDroppedList2", req -> {
			List<Map<String, Object>> all = drops(req.get("userId"));
			int page = Math.max(1, req.getInt("pageIndex", 1)), size = 10, saved = 0;
			List<Object> info = new ArrayList<Object>();
			for (int i = 0; i < all.size(); i++) {
				saved += (Integer) all.get(i).get("saving");
				if (i >= (page - 1) * size && i < page * size) {
					Map<String, Object> d = all.get(i), f = (Map<String, Object>) d.get("leg");
					info.add(map("ticketNo", d.get("ticketNo"), "flightNo", f.get("flightNo"), "departure", f.get("departure"), "arrival", f.get("arrival"),
							"startDate", f.get("startDay"), "createDate", d.get("createDate"), "pushTime", "1"));
				}
			}
			return ok("info", info, "price", saved, "totalPage", (all.size() + size - 1) / size);
		});
		server.route("queryAutomaticallyDroppedDetail", req -> {
			for (Map<String, Object> d : drops(null)) {
				if (d.get("ticketNo").equals(req.get("ticketNo"))) {
					Map<String, Object> f = (Map<String, Object>) d.get("leg"), c = (Map<String, Object>) f.get("cabin"), p = (Map<String, Object>) d.get("push");
					String saving = String.valueOf(d.get("saving"));
					return ok("airline", f.get("airline"), "planeType", f.get("planeType"), "cabin", c.get("cabinTypeName"), "cabinCode", c.get("cabinCode"),
							"startTime", f.get("startTime"), "endTime", f.get("endTime"), "startAirport", f.get("startAirport"), "startTerminal", f.get("startTerminal"),
							"endAirport", f.get("endAirport"), "endTerminal", f.get("endTerminal"), "ticketPrice", c.get("ticketPrice"), "discount", c.get("discount"),
							"pushPrice", p.get("ticketPrice"), "pushDiscount", p.get("discount"), "totalPage", "1", "pushCabin", p.get("cabinTypeName"),
							"pushCabinCode", p.get("cabinCode"), "savingPrice", saving, "type", time((String) f.get("startDate")) < System.currentTimeMillis(),
							"pushDetail", Collections.singletonList(map("date", d.get("createDate"), "discount", p.get("discount"), "price", p.get("ticketPrice"), "savingPrice", saving)));
				}
			}
			return status(-1, "未找到该机票的降价信息");
		});
		server.route("queryReservationList", req -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> r : reservations.values()) {
				if (String.valueOf(req.get("userId")).equals(r.get("userId"))) {
					list.add(map("id", r.get("id"), "departure", city((String) r.get("departure")).getString("name"), "arrival", city((String) r.get("arrival")).getString("name"),
							"cabinDiscount", r.get("cabinDiscount"), "starteDate", r.get("starteDate"), "endDate", r.get("endDate"), "createTime", r.get("createTime")));
				}
			}
			return ok("reservationList", list);
		});
		server.route("addReservation", req -> {
			String userId = String.valueOf(req.get("userId")), dep = req.get("departure", ""), arr = req.get("arrival", "");
			int count = 0;
			for (Map<String, Object> r : reservations.values()) {
				count += userId.equals(r.get("userId")) ? 1 : 0;
			}
			if (count >= 3) {
				return status(-1, "最多可以预约3条");
			}
			if (city(dep) == null || city(arr) == null || dep.equals(arr)) {
				return status(-2, "请选择不同的出发城市和到达城市");
			}
			String id = "R" + (++seq);
			reservations.put(id, map("id", id, "userId", userId, "departure", dep, "arrival", arr, "cabinDiscount", req.getInt("cabinDiscount", 6),
					"starteDate", req.get("starteDate", ""), "endDate", req.get("endDate", ""), "flyPeriod", req.get("flyPeriod", "00:00"),
					"endPeriod", req.get("endPeriod", "24:00"), "smsTime", req.get("smsTime", ""), "endSmsTime", req.get("endSmsTime", ""),
					"createTime", DAY.format(new Date())));
			return ok("id", id, "message", "预约成功，有符合条件的低价机票时将短信通知您");
		});
		server.route("queryReservationDetail", req -> {
			Map<String, Object> r = reservations.get(req.get("id", ""));
			if (r == null) {
				return status(-1, "预约不存在");
			}
			List<Object> list = new ArrayList<Object>();
			Calendar c = calendar((String) r.get("starteDate"));
			for (int i = 0; i < 8 && DAY.format(c.getTime()).compareTo((String) r.get("endDate")) <= 0; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
				String day = DAY.format(c.getTime());
				for (Map<String, Object> f : flights((String) r.get("departure"), (String) r.get("arrival"), day)) {
					String t = (String) f.get("startTime");
					if (t.compareTo((String) r.get("flyPeriod")) < 0 || t.compareTo((String) r.get("endPeriod")) > 0) {
						continue;
					}
					for (Map<String, Object> cabin : (List<Map<String, Object>>) f.get("cabinInfo")) {
						if (!"0".equals(cabin.get("ticketCount")) && Double.parseDouble((String) cabin.get("discount")) <= (Integer) r.get("cabinDiscount")) {
							list.add(map("flightDate", day, "flightNo", f.get("flightNo"), "airline", f.get("airline"), "startTime", t, "endTime", f.get("endTime"),
									"cabinCode", cabin.get("cabinCode"), "discount", cabin.get("discount"), "price", cabin.get("ticketPrice")));
							break;
						}
					}
				}
			}
			return ok("reservationDetailList", list);
		});
		server.route("deleteReservation", req -> reservations.remove(req.get("id", "")) == null ? status(-1, "预约不存在") : ok("message", "预约已删除"));
	}

	/** Marks an unpaid order paid (what the billing service would report), spending the coins offered with it and issuing its tickets. */
	public void markPaid(String orderId) {
		Order o = orders.get(orderId);
		if (o != null && o.state == 0) {
			issue(o);
		}
	}

	private void issue(Order o) {
		server.accounts.spendCoins(o.userId, o.payCoin, "机票订单" + o.orderId + "抵扣");
		o.paid = true;
		o.state = 2;
		o.numbers = new String[o.passengers.size()][o.legs.size()];
		o.ticketStates = new String[o.passengers.size()][o.legs.size()];
		for (int p = 0; p < o.passengers.size(); p++) {
			for (int l = 0; l < o.legs.size(); l++) {
				o.numbers[p][l] = o.legs.get(l).get("ticketPrefix") + String.valueOf(2300000000L + ++ticketSeq);
				o.ticketStates[p][l] = "0";
			}
		}
	}

	/** Tickets of flights that have taken off count as used, and an order whose tickets are all used or refunded is done. */
	private Order refresh(Order o) {
		if (o.state == 2 || o.state == 3) {
			boolean open = false;
			for (int l = 0; l < o.legs.size(); l++) {
				boolean flown = time((String) o.legs.get(l).get("startDate")) < System.currentTimeMillis();
				for (String[] s : o.ticketStates) {
					s[l] = flown && "0".equals(s[l]) ? "2" : s[l];
					open |= "0".equals(s[l]);
				}
			}
			o.state = !open && o.state == 2 ? 4 : o.state;
		}
		return o;
	}

	private Map<String, Object> search(String dep, String arr, String transit, String day, String returnDay, int flightType) {
		JSONObject from = city(dep), to = city(arr);
		if (from == null || to == null) {
			return status(-1, "暂无该城市的航班信息");
		}
		if (dep.equals(arr)) {
			return status(-2, "出发城市和到达城市相同");
		}
		if (transit.isEmpty() && flightType == 3 && !direct(dep, arr)) {
			transit = hubs(dep, arr).get(0).getString("code");
		}
		List<Object> transits = new ArrayList<Object>();
		Map<String, Object> r = ok("departureCity", from.getString("name"), "arrivalCity", to.getString("name"), "transitCity", transits);
		if (!transit.isEmpty()) {
			r.put("isDirect", false);
			r.put("firstFlightInfo", flights(dep, transit, day));
			r.put("secondFlightInfo", flights(transit, arr, day));
		} else if (direct(dep, arr)) {
			r.put("isDirect", true);
			r.put("firstFlightInfo", flights(dep, arr, day));
			r.put("secondFlightInfo", flightType == 2 ? flights(arr, dep, returnDay) : new ArrayList<Object>());
		} else {
			r.put("isDirect", false);
			for (JSONObject h : hubs(dep, arr)) {
				transits.add(map("code", h.getString("code"), "name", h.getString("name")));
			}
			r.put("firstFlightInfo", new ArrayList<Object>());
			r.put("secondFlightInfo", new ArrayList<Object>());
		}
		return r;
	}

	/**
	 * The day's direct flights from one city to another. The schedule (airlines, numbers, times, airports, planes) follows from the
	 * route; the cabins on sale, their seats and the price cuts follow from the flight and the date.
	 */
	List<Map<String, Object>> flights(String dep, String arr, String day) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Calendar base = calendar(day);
		if (city(dep) == null || city(arr) == null || dep.equals(arr) || base == null) {
			return list;
		}
		double km = distance(dep, arr);
		int n = 5 + pick(5, dep, arr), full = round10(km * 1.1 + 60), fuel = fuelTax(dep, arr);
		JSONArray airlines = server.reference.getJSONArray("airlines");
		for (int i = 0; i < n; i++) {
			JSONObject al = airlines.getJSONObject(pick(airlines.size(), dep, arr, i));
			String flightNo = al.getString("code") + (1001 + 2 * pick(4000, dep, arr) + 2 * i);
			int stop = km > 1800 && i % 3 == 2 ? 1 : 0, minutes = 5 * Math.round((float) (km / 12.5 + 35) / 5) + 60 * stop;
			JSONObject a1 = airportOf(dep, flightNo), a2 = airportOf(arr, flightNo);
			Calendar c = (Calendar) base.clone();
			c.add(Calendar.MINUTE, 7 * 60 + i * (15 * 60 / n) + 5 * pick(6, dep, arr, i));
			Date start = c.getTime();
			c.add(Calendar.MINUTE, minutes);
			Date end = c.getTime();
			List<Map<String, Object>> cabins = cabins(flightNo, day, full, km > 1800);
			Map<String, Object> low = null;
			for (Map<String, Object> cabin : cabins) {
				if (low == null && !"0".equals(cabin.get("ticketCount"))) {
					low = cabin;
				}
			}
			boolean soldout = low == null;
			low = soldout ? cabins.get(0) : low;
			String startDate = TIME.format(start), endDate = TIME.format(end);
			list.add(map("flightNo", flightNo, "airline", al.getString("name"), "airlineNo", al.getString("code"), "planeType",
					km > 1800 ? WIDE[pick(WIDE.length, flightNo)] : NARROW[pick(NARROW.length, flightNo)], "startAirport", a1.getString("shortName"),
					"startAirportCode", a1.getString("code"), "startTerminal", terminal(a1, al), "endAirport", a2.getString("shortName"), "endAirportCode",
					a2.getString("code"), "endTerminal", terminal(a2, al), "startDate", startDate, "startDateLong", start.getTime(), "startDay", startDate.substring(0, 10),
					"startTime", startDate.substring(11), "endDate", endDate, "endDay", endDate.substring(0, 10), "endTime", endDate.substring(11), "stopNum", stop,
					"ticketPrice", low.get("ticketPrice"), "lowestPrice", low.get("ticketPrice"), "discount", low.get("discount"), "ticketCount",
					soldout ? "0" : low.get("ticketCount"), "airportTax", 50, "fuelTax", fuel, "returnLcdFee", low.get("returnLcdFee"), "dropFee",
					cabins.get(cabins.size() - 1).get("dropFee"), "soldout", soldout, "cabinInfo", cabins));
		}
		return list;
	}

	/** The cabins of one flight on one day, cheapest first: first, business (wide planes), full economy, and the discount cabins on sale that day. */
	private List<Map<String, Object>> cabins(String flightNo, String day, int full, boolean wide) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		boolean soldout = pick(12, flightNo, day) == 0;
		for (int k = 0; k < CABINS.length; k++) {
			if (k == 1 && !wide || k > 2 && pick(3, flightNo, day, CABINS[k]) != 0) {
				continue;
			}
			int price = round10(full * RATES[k]), type = k < 2 ? k + 1 : 3;
			double ratio = k < 3 ? 0.03 : 0.02;
			String discount = String.valueOf(Math.round(RATES[k] * 100) / 10.0).replace(".0", "");
			list.add(0, map("cabinCode", CABINS[k], "baseCabin", k < 2 ? CABINS[k] : "Y", "cabinType", type, "cabinTypeName", new String[] { "头等舱", "商务舱", "经济舱" }[type - 1],
					"ticketPrice", price, "ticketCount", soldout ? "0" : COUNTS[pick(COUNTS.length, flightNo, day, CABINS[k])], "discount", discount, "chaPrice", price,
					"source", pick(5, flightNo, CABINS[k]) == 0 ? "1" : "2", "returnLcdFee", (int) Math.round(price * ratio), "returnLcdFeeRatio", String.valueOf(ratio),
					"specialFlightNum", "", "rule", "", "showRule", false, "dropFee", 0));
		}
		list.sort((a, b) -> (Integer) a.get("ticketPrice") - (Integer) b.get("ticketPrice"));
		// 部分航班当天最低舱位有降价
		Map<String, Object> cheapest = list.get(0);
		if (!"Y".equals(cheapest.get("cabinCode")) && pick(3, flightNo, day, "drop") == 0) {
			cheapest.put("dropFee", 10 + 10 * pick(3, flightNo, day));
			cheapest.put("chaPrice", (Integer) cheapest.get("ticketPrice") - (Integer) cheapest.get("dropFee"));
		}
		return list;
	}

	private Map<String, Object> submit(StubServer.Req req) {
		String userId = req.get("userId");
		String[] ids = req.get("passengers", "").split("&"), pickIds = req.get("pick", "").split("&", -1);
		Order o = new Order();
		StringBuilder rare = new StringBuilder();
		CharsetEncoder gb = Charset.forName("GB2312").newEncoder();
		for (String id : ids) {
			Map<String, Object> p = server.accounts.passengers.get(id);
			if (p == null) {
				return status(-1, "乘机人信息有误，请重新选择");
			}
			String name = (String) p.get("name"), chars = "";
			for (char ch : name.toCharArray()) {
				chars += gb.canEncode(ch) ? "" : String.valueOf(ch);
			}
			if (!chars.isEmpty()) {
				rare.append(name).append('|').append(chars).append('|').append(name.replaceAll("[" + chars + "]", "X")).append('|').append(id).append(';');
			}
			o.passengers.add(p);
		}
		if (rare.length() > 0) {
			Map<String, Object> r = status(-3, "乘机人姓名中含有航空公司系统不能识别的生僻字，将以“X”代替后预订，是否确认修改？");
			r.put("shengPZ", rare.toString());
			return r;
		}
		String[] flightNos = req.get("flightNo", "").split("&"), cabinCodes = req.get("cabinCode", "").split("&"), from = req.get("startAirport", "").split("&"),
				to = req.get("endAirport", "").split("&"), dates = req.get("departureDate", "").split("&");
		int adults = 0, children = 0;
		for (Map<String, Object> p : o.passengers) {
			adults += (Integer) p.get("type") == 0 ? 1 : 0;
		}
		children = o.passengers.size() - adults;
		for (int l = 0; l < flightNos.length; l++) {
			JSONObject a1 = airport(from[l]), a2 = airport(to[l]);
			Map<String, Object> f = a1 == null || a2 == null || dates[l].length() < 10 ? null
					: find(flights(a1.getString("cityCode"), a2.getString("cityCode"), dates[l].substring(0, 10)), flightNos[l]);
			if (f == null) {
				return status(-1, "航班信息已变更，请重新查询");
			}
			Map<String, Object> cabin = null, y = null;
			for (Map<String, Object> c : (List<Map<String, Object>>) f.get("cabinInfo")) {
				cabin = c.get("cabinCode").equals(cabinCodes[l]) ? c : cabin;
				y = "Y".equals(c.get("cabinCode")) ? c : y;
			}
			String count = cabin == null ? "0" : (String) cabin.get("ticketCount");
			if (!">9".equals(count) && Integer.parseInt(count) < ids.length) {
				return status(-4, "该舱位余票不足，请选择其他舱位");
			}
			String depCity = a1.getString("cityCode"), arrCity = a2.getString("cityCode");
			int drop = (Integer) cabin.get("dropFee"), fuel = fuelTax(depCity, arrCity);
			Map<String, Object> leg = new LinkedHashMap<String, Object>(f);
			leg.put("cabin", cabin);
			leg.put("departure", city(depCity).getString("name"));
			leg.put("arrival", city(arrCity).getString("name"));
			leg.put("ticketPrefix", airline((String) f.get("airlineNo")).getString("ticketPrefix"));
			leg.put("adult", map("fuelTax", fuel, "airportTax", 50, "ticketPrice", (Integer) cabin.get("ticketPrice") - drop));
			leg.put("child", map("fuelTax", round10(fuel / 2.0), "airportTax", 0, "ticketPrice", round10((Integer) y.get("ticketPrice") / 2.0) - drop));
			o.legs.add(leg);
			for (String k : new String[] { "adult", "child" }) {
				Map<?, ?> m = (Map<?, ?>) leg.get(k);
				o.total += (k.equals("adult") ? adults : children) * ((Integer) m.get("fuelTax") + (Integer) m.get("airportTax") + (Integer) m.get("ticketPrice"));
			}
			o.returnLcdCurrency += userId == null ? 0 : adults * (Integer) cabin.get("returnLcdFee");
			o.mileage += (int) distance(depCity, arrCity);
		}
		o.buyInsurance = Boolean.parseBoolean(req.get("isBuyInsurance"));
		o.total += o.buyInsurance ? server.accounts.insurance * ids.length * o.legs.size() : 0;
		o.orderId = new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%04d", ++seq);
		o.userId = userId;
		o.contactorPhone = req.get("contactorPhone", "");
		o.flightType = req.getInt("flightType", 1);
		o.getItineraryType = req.getInt("getItineraryType", 0);
		o.postInfo = req.getInt("postInfo", 0);
		o.acceptService = Boolean.parseBoolean(req.get("isAcceptService"));
		o.submitTime = System.currentTimeMillis();
		for (int i = 0; i < pickIds.length; i++) {
			Map<String, Object> p = server.accounts.picks.get(pickIds[i]);
			if (p != null) {
				o.picks.add(map("id", p.get("id"), "name", p.get("name"), "phone", p.get("phone"), "type", i));
			}
		}
		orders.put(o.orderId, o);
		List<String> childPrices = new ArrayList<String>();
		for (Map<String, Object> leg : o.legs) {
			childPrices.add(String.valueOf(((Map<?, ?>) leg.get("child")).get("ticketPrice")));
		}
		return ok("message", "订单提交成功，请尽快支付", "orderId", o.orderId, "availableLcdCurrency", server.accounts.available(userId), "returnLcdCurrency",
				o.returnLcdCurrency, "payment", PAYMENT, "paymentInfo", PAYMENT_INFO, "ticketPriceForChild", String.join("&", childPrices));
	}

	private Map<String, Object> orderList(String userId, int pageIndex) {
		List<Order> list = new ArrayList<Order>();
		double mileage = mileage(userId);
		for (Order o : mine(userId)) {
			if (pageIndex != -2 || o.paid && o.state != 5) {
				list.add(o);
			}
		}
		if (list.isEmpty()) {
			return status(100, pageIndex == -2 ? "您还没有飞行记录" : "您暂无机票订单");
		}
		int below = 0, size = 10, page = Math.max(1, pageIndex);
		for (Accounts.Member m : server.accounts.members.values()) {
			below += mileage(m.userId) < mileage ? 1 : 0;
		}
		List<Object> items = new ArrayList<Object>();
		for (int i = pageIndex == -2 ? 0 : (page - 1) * size; i < list.size() && (pageIndex == -2 || i < page * size); i++) {
			Order o = list.get(i);
			List<String> nos = new ArrayList<String>(), days = new ArrayList<String>(), deps = new ArrayList<String>(), arrs = new ArrayList<String>();
			for (Map<String, Object> f : o.legs) {
				nos.add((String) f.get("flightNo"));
				days.add((String) f.get("startDay"));
				deps.add((String) f.get("departure"));
				arrs.add((String) f.get("arrival"));
			}
			Map<String, Object> first = o.legs.get(0), last = o.legs.get(o.legs.size() - 1);
			items.add(map("orderId", o.orderId, "date", DAY.format(new Date(o.submitTime)), "totalPrice", String.valueOf(o.total), "flightNo", String.join("&", nos),
					"departureDate", String.join("&", days), "departure", String.join("&", deps), "arrival", String.join("&", arrs), "departureProvinceName",
					cityByName((String) first.get("departure")).getString("province"), "arrivalProvinceName", cityByName((String) last.get("arrival")).getString("province"),
					"mileage", String.valueOf(o.mileage), "flightType", o.flightType, "state", o.state, "submitTime", o.submitTime, "totalPriceInt", o.total));
		}
		Accounts.Member m = server.accounts.members.get(userId);
		return ok("orderList", items, "totalPage", (list.size() + size - 1) / size, "allMileage", String.valueOf((int) mileage), "percentage",
				String.valueOf(100 * below / Math.max(1, server.accounts.members.size())), "return", m != null && m.mileageRewarded);
	}

	private Map<String, Object> details(Order o) {
		List<Object> legs = new ArrayList<Object>(), people = new ArrayList<Object>(), tickets = new ArrayList<Object>();
		for (Map<String, Object> f : o.legs) {
			Map<?, ?> cabin = (Map<?, ?>) f.get("cabin");
			legs.add(map("flightNo", f.get("flightNo"), "planeType", f.get("planeType"), "cabinType", cabin.get("cabinTypeName"), "cabinCode", cabin.get("cabinCode"),
					"rules", rule((String) cabin.get("cabinCode")), "startAirport", f.get("startAirport"), "startTerminal", f.get("startTerminal"), "endAirport",
					f.get("endAirport"), "endTerminal", f.get("endTerminal"), "departure", f.get("departure"), "arrival", f.get("arrival"), "departureDate",
					f.get("startDay"), "arrivalDate", f.get("endDay"), "startTime", f.get("startTime"), "endTime", f.get("endTime"), "adult", f.get("adult"), "child",
					f.get("child")));
		}
		for (int p = 0; p < o.passengers.size(); p++) {
			Map<String, Object> x = o.passengers.get(p);
			Map<String, Object> one = map("name", x.get("name"), "type", x.get("type"), "certType", x.get("certType"), "certNum", x.get("certNum"), "birthday",
					x.get("birthday"));
			people.add(one);
			if (o.numbers != null) {
				Map<String, Object> t = new LinkedHashMap<String, Object>(one);
				t.put("number", String.join("&", o.numbers[p]));
				t.put("state", String.join("&", o.ticketStates[p]));
				tickets.add(t);
			}
		}
		Map<String, Object> address = o.getItineraryType == 1 ? server.accounts.addresses.get(String.valueOf(o.postInfo)) : null;
		return ok("flightType", o.flightType, "state", o.state, "flightInfo", legs, "passengersInfo", people, "ticketNumber", tickets, "availableLcdCurrency",
				server.accounts.available(o.userId), "returnLcdCurrency", o.returnLcdCurrency, "payment", PAYMENT, "paymentInfo", PAYMENT_INFO, "isAcceptService",
				o.acceptService, "isBuyInsurance", o.buyInsurance, "postalAddress", address == null ? "" : "" + address.get("provinceName") + address.get("cityName")
						+ address.get("areaName") + address.get("postalAddress"), "postCode", address == null ? "" : address.get("postCode"), "telephone",
				o.contactorPhone, "getItineraryType", o.getItineraryType, "autoPrint", 0, "ticketPrice", String.valueOf(o.total), "pickList", o.picks);
	}

	/** The member's tickets (with their push) that can now be had cheaper on the same flight, for orders with the price-drop service. */
	private List<Map<String, Object>> drops(String userId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Order o : userId == null ? new ArrayList<Order>(orders.values()) : mine(userId)) {
			for (int l = 0; o.acceptService && o.paid && l < o.legs.size(); l++) {
				Map<String, Object> f = o.legs.get(l), booked = (Map<String, Object>) f.get("cabin");
				for (Map<String, Object> c : (List<Map<String, Object>>) f.get("cabinInfo")) {
					int saving = (Integer) booked.get("ticketPrice") - (Integer) c.get("ticketPrice");
					if (saving > 0 && !"0".equals(c.get("ticketCount"))) {
						for (int p = 0; p < o.passengers.size(); p++) {
							if ("0".equals(o.ticketStates[p][l])) {
								list.add(map("ticketNo", o.numbers[p][l], "leg", f, "push", c, "saving", saving, "createDate", DAY.format(new Date(o.submitTime))));
							}
						}
						break;
					}
				}
			}
		}
		return list;
	}

	/** The number of unpaid orders of a member. */
	int unpaidCount(String userId) {
		int n = 0;
		for (Order o : mine(userId)) {
			n += o.state == 0 ? 1 : 0;
		}
		return n;
	}

	/** Kilometres flown or booked on the member's paid orders. */
	double mileage(String userId) {
		double km = 0;
		for (Order o : mine(userId)) {
			km += o.paid && o.state != 5 ? o.mileage : 0;
		}
		return km;
	}

	/** Coins returned for the member's paid orders whose first flight has taken off. */
	List<Map<String, Object>> earnedCoins(String userId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Order o : mine(userId)) {
			String start = (String) o.legs.get(0).get("startDate");
			if (o.paid && o.returnLcdCurrency > 0 && time(start) < System.currentTimeMillis()) {
				list.add(map("amount", o.returnLcdCurrency, "content", "机票订单" + o.orderId + "返币", "date", start.substring(0, 10), "incomeOrExpenses", 0, "type", "收入"));
			}
		}
		return list;
	}

	/** Coins still to be returned for paid orders not yet flown. */
	int pendingCoins(String userId) {
		int n = 0;
		for (Order o : mine(userId)) {
			n += o.paid && time((String) o.legs.get(0).get("startDate")) >= System.currentTimeMillis() ? o.returnLcdCurrency : 0;
		}
		return n;
	}

	/** One entry per paid order: the month it was placed (as the bill shows it, e.g. "3月"), what it cost and the coins it returns. */
	List<Map<String, Object>> billEntries(String userId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Order o : mine(userId)) {
			if (o.paid) {
				list.add(map("month", new SimpleDateFormat("M月").format(new Date(o.submitTime)), "flight", (double) o.total, "lcdCurrency", (double) o.returnLcdCurrency));
			}
		}
		return list;
	}

	private List<Order> mine(String userId) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : orders.values()) {
			if (userId != null && userId.equals(o.userId)) {
				list.add(0, refresh(o));
			}
		}
		return list;
	}

	/** A ticket by number: its order, passenger index and leg index. */
	private Object[] ticket(String number) {
		for (Order o : orders.values()) {
			for (int p = 0; o.numbers != null && p < o.numbers.length; p++) {
				for (int l = 0; l < o.numbers[p].length; l++) {
					if (o.numbers[p][l].equals(number)) {
						return new Object[] { refresh(o), p, l };
					}
				}
			}
		}
		return null;
	}

	private static String state(Object[] t) {
		return ((Order) t[0]).ticketStates[(Integer) t[1]][(Integer) t[2]];
	}

	private static boolean unused(Order o, int leg) {
		for (String[] s : o.ticketStates) {
			if ("0".equals(s[leg])) {
				return true;
			}
		}
		return false;
	}

	/** The ticket's total (fare and taxes) and the refund fee its cabin's rule sets, by the time left before take-off. */
	private int[] refundQuote(Object[] t) {
		Order o = (Order) t[0];
		Map<String, Object> leg = o.legs.get((Integer) t[2]);
		Map<?, ?> price = (Map<?, ?>) leg.get((Integer) o.passengers.get((Integer) t[1]).get("type") == 0 ? "adult" : "child");
		int fare = (Integer) price.get("ticketPrice"), tier = tier((String) ((Map<?, ?>) leg.get("cabin")).get("cabinCode"));
		boolean late = time((String) leg.get("startDate")) - System.currentTimeMillis() < 2 * 3600 * 1000L;
		int rate = late ? new int[] { 10, 20, 30, 50 }[tier] : new int[] { 5, 10, 20, 30 }[tier];
		return new int[] { fare + (Integer) price.get("fuelTax") + (Integer) price.get("airportTax"), round10(fare * rate / 100.0) };
	}

	/** The refund and change rule of a cabin. */
	static String rule(String cabin) {
		int tier = tier(cabin);
		return "起飞前2小时（含）以前退票，收取票面价" + new int[] { 5, 10, 20, 30 }[tier] + "%的退票费；起飞前2小时以后退票，收取票面价" + new int[] { 10, 20, 30, 50 }[tier]
				+ "%的退票费。同等舱位更改：" + new String[] { "免费", "收取票面价5%的变更费", "收取票面价10%的变更费", "不得更改" }[tier] + "；" + (tier == 0 ? "可以签转" : "不得签转") + "。";
	}

	private static int tier(String cabin) {
		int k = java.util.Arrays.asList(CABINS).indexOf(cabin);
		return k < 0 ? 2 : k < 3 ? 0 : k < 6 ? 1 : k < 9 ? 2 : 3;
	}

	private static void tip(StringBuilder sb, String flightNo, String cabin, String departureDate) {
		if (flightNo == null || flightNo.isEmpty()) {
			return;
		}
		if (tier(cabin) > 0) {
			sb.append(sb.length() > 0 ? "\n" : "").append(flightNo).append("航班").append(cabin).append("舱为特价舱位，退改签费用较高，请仔细阅读退改签规则。");
		}
		if (departureDate != null && departureDate.length() >= 16 && departureDate.substring(11, 16).compareTo("08:00") < 0) {
			sb.append(sb.length() > 0 ? "\n" : "").append(flightNo).append("航班起飞较早，请至少提前90分钟到达机场办理乘机手续。");
		}
	}

	/** Routes with at least one busy (hot) city are flown direct; between two quiet cities one changes at a hub. */
	private boolean direct(String dep, String arr) {
		return city(dep) != null && city(arr) != null && (city(dep).getIntValue("flag") > 0 || city(arr).getIntValue("flag") > 0);
	}

	/** The three busy cities with the least detour between two cities. */
	private List<JSONObject> hubs(String dep, String arr) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : server.reference.getJSONArray("airportCityList")) {
			JSONObject c = (JSONObject) o;
			if (c.getIntValue("flag") > 0 && !c.getString("code").equals(dep) && !c.getString("code").equals(arr)) {
				list.add(c);
			}
		}
		list.sort((a, b) -> Double.compare(distance(dep, a.getString("code")) + distance(a.getString("code"), arr),
				distance(dep, b.getString("code")) + distance(b.getString("code"), arr)));
		return list.subList(0, 3);
	}

	private JSONObject stopCity(String dep, String arr) {
		return hubs(dep, arr).get(0);
	}

	private int fuelTax(String dep, String arr) {
		return distance(dep, arr) <= 800 ? 60 : 120;
	}

	private String weather(String airportCode, String day) {
		return server.accounts.imageUrl("weather-" + airportCode + "-" + day, 48, 48);
	}

	JSONObject city(String code) {
		return refItem("airportCityList", "code", code);
	}

	JSONObject cityByName(String name) {
		return refItem("airportCityList", "name", name);
	}

	JSONObject airport(String code) {
		return refItem("airportList", "code", code);
	}

	private JSONObject airline(String code) {
		return refItem("airlines", "code", code);
	}

	private JSONObject refItem(String list, String key, String value) {
		for (Object o : server.reference.getJSONArray(list)) {
			if (((JSONObject) o).getString(key).equals(value)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The city's airport a flight uses: the first (main) one for most flights. */
	private JSONObject airportOf(String cityCode, String flightNo) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : server.reference.getJSONArray("airportList")) {
			if (((JSONObject) o).getString("cityCode").equals(cityCode)) {
				list.add((JSONObject) o);
			}
		}
		return list.get(pick(3, flightNo, cityCode) == 0 ? list.size() - 1 : 0);
	}

	private static String terminal(JSONObject airport, JSONObject airline) {
		JSONArray t = airport.getJSONArray("terminals");
		return t.getString(pick(t.size(), airport.getString("code"), airline.getString("code")));
	}

	/** Great-circle distance in kilometres between two cities. */
	double distance(String a, String b) {
		JSONObject x = city(a), y = city(b);
		double la1 = Math.toRadians(x.getDoubleValue("latitude")), la2 = Math.toRadians(y.getDoubleValue("latitude"));
		double d = Math.toRadians(y.getDoubleValue("longitude") - x.getDoubleValue("longitude"));
		return 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(d)));
	}

	private static Map<String, Object> find(List<Map<String, Object>> flights, String flightNo) {
		for (Map<String, Object> f : flights) {
			if (f.get("flightNo").equals(flightNo)) {
				return f;
			}
		}
		return null;
	}

	private static Calendar calendar(String day) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(DAY.parse(day));
			return c;
		} catch (Exception e) {
			return null;
		}
	}

	private static long time(String dateTime) {
		try {
			return TIME.parse(dateTime).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	private static int round10(double x) {
		return (int) Math.round(x / 10) * 10;
	}
}
