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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: flight status, follows, weather, terminals, delays and facilities.
 * A flight's status is generated from its number (or the route it was found on) and today's clock; weather from the city and
 * the date; follows are kept per member.
 */
public class Airports {

	static final String[] WEATHER = { "晴", "多云", "阴", "小雨", "阵雨", "雷阵雨", "雾" };
	static final String[] WINDS = { "北风", "南风", "东风", "西风", "东南风", "西北风" };
	static final String[] AIR = { "优", "良", "轻度污染" };
	static final String[] FACILITIES = { "问讯服务", "行李寄存", "贵宾休息室", "母婴室", "吸烟室", "餐饮服务", "无线网络", "医疗急救" };

	final StubServer server;
	/** Routes that flights were found on: flight number to departure and arrival codes. */
	final Map<String, String[]> routes = new HashMap<String, String[]>();
	final Map<String, List<Map<String, Object>>> follows = new HashMap<String, List<Map<String, Object>>>();
	int seq = 300;

	Airports(StubServer server) {
		this.server = server;
		server.route("getFlightDynamicByFlightNo", req -> {
			String no = req.get("flightNo", "").trim().toUpperCase();
			String company = airline(no);
			if (!no.matches("[A-Z0-9]{2}\\d{3,4}") || company == null) {
				return status(-1, "未查询到该航班的动态信息");
			}
			String[] route = route(no);
			Map<String, Object> f = flight(no, route[0], route[1]);
			String attention = "";
			for (Map<String, Object> a : Hotels.list(follows, req.get("userId"))) {
				attention = a.get("flightNo").equals(no) ? (String) a.get("id") : attention;
			}
			Map<String, Object> leg = map("departure", f.get("departure"), "arrival", f.get("arrival"), "statusCode", f.get("statusName"),
					"startAirport", f.get("startAirport"), "startTerminal", f.get("startTerminal"), "endAirport", f.get("endAirport"), "endTerminal", f.get("endTerminal"),
					"departureCode", route[0], "arrivalCode", route[1], "takeOffTime", f.get("takeOffTime"), "reachTime", f.get("reachTime"),
					"date", Hotels.day(new Date()), "attentionId", attention, "flightCompang", company);
			boolean ago = pick(3, no, "ago") == 0;
			String agoNo = no.substring(0, 2) + (Integer.parseInt(no.substring(2)) + 1);
			return ok("attentionId", attention, "flightCompang", company, "flightLogo", "", "agoFlightNo", ago ? agoNo : "",
					"agoFlightDesc", ago ? "前序航班" + agoNo + "已" + flight(agoNo, route[1], route[0]).get("statusName") : "", "info", new Object[] { leg });
		});
		server.route("getFlightDynamicByStartArrival", req -> {
			String from = req.get("departure", ""), to = req.get("arrival", "");
			if (cityName(from) == null || cityName(to) == null || from.equals(to)) {
				return status(-1, "暂无该航线的航班动态");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			String today = Hotels.day(new Date());
			for (int i = 0; i < 4 + pick(5, from, to, today); i++) {
				JSONArray airlines = server.reference.getJSONArray("airlines");
				String no = airlines.getJSONObject(pick(airlines.size(), from, to, i)).getString("code") + (1000 + pick(9000, from, to, i));
				routes.put(no, new String[] { from, to });
				Map<String, Object> f = flight(no, from, to);
				// 按航线查询时航空公司为简称（南方航空、国际航空……），航空公司排序按简称分组
				f.put("flightCompang", airline(no).replaceFirst("^中国", ""));
				list.add(f);
			}
			list.sort((a, b) -> Long.compare((Long) a.get("time"), (Long) b.get("time")));
			return ok("flightDynamic", list);
		});
		server.route("getMyAttentionList", req -> {
			List<Map<String, Object>> list = Hotels.list(follows, req.get("userId"));
			return list.isEmpty() ? status(0, "您还没有关注的航班") : ok("myAttentionList", list);
		});
		server.route("setAttentionState", req -> {
			String no = req.get("flightNo", "").trim().toUpperCase();
			if (req.get("userId", "").isEmpty()) {
				return status(-1, "请先登录");
			}
			if (airline(no) == null) {
				return status(-1, "航班号不正确");
			}
			for (Map<String, Object> a : Hotels.list(follows, req.get("userId"))) {
				if (a.get("flightNo").equals(no)) {
					Map<String, Object> m = status(1, "您已关注过该航班");
					m.put("id", a.get("id"));
					return m;
				}
			}
			String[] route = req.get("departure", "").isEmpty() ? route(no) : new String[] { req.get("departure"), req.get("arrival", "") };
			Map<String, Object> a = map("id", "A" + (++seq), "flightNo", no, "flightLogo", "", "flightCompang", airline(no),
					"departure", name(route[0]), "arrival", name(route[1]));
			Hotels.list(follows, req.get("userId")).add(a);
			return ok("id", a.get("id"));
		});
		server.route("cancelAttentionState", req -> Hotels.list(follows, req.get("userId")).removeIf(a -> a.get("id").equals(req.get("id"))) ? ok()
				: status(-1, "您没有关注该航班"));
		server.route("queryWeatherInfo", req -> {
			String key = req.get("airportCode", "").trim();
			if (key.isEmpty()) {
				return status(-1, "暂无该城市的天气信息");
			}
			JSONObject airport = Hotels.find(server.reference.getJSONArray("airportList"), "code", key);
			JSONObject c = city(airport != null ? airport.getString("cityCode") : key.replaceAll("市$", ""));
			double lat = c == null ? 30 : c.getDoubleValue("latitude");
			key = c == null ? key : c.getString("name");
			Calendar cal = Calendar.getInstance();
			List<Object> days = new ArrayList<Object>();
			for (int d = 0; d < 5; d++) {
				String date = Hotels.day(cal.getTime());
				// This is no forecast. The top temperature follows a yearly cosine that peaks in
				// July, falls 0.6 degree for each degree of latitude north of 30, and is then
				// shifted by -2 to +2 from a hash of the city and the date. For example, July at
				// latitude 30 gives 26 to 30 degrees, and a top of 2 or less turns rain into snow
				// below.
				int top = (int) Math.round(16 + 12 * Math.cos(2 * Math.PI * (cal.get(Calendar.MONTH) - 6) / 12.0) - (lat - 30) * 0.6) + pick(5, key, date) - 2;
				String weather = WEATHER[pick(WEATHER.length, key, date)];
				days.add(map("weather", top <= 2 ? weather.replace("雨", "雪") : weather, "wind", WINDS[pick(WINDS.length, key, date, "w")] + (1 + pick(4, key, date)) + "级",
						"airQuality", AIR[pick(AIR.length, key, date, "a")], "imageUrl", "", "lowTemperature", (top - 6 - pick(4, key, date, "l")) + "℃",
						"topTemperature", top + "℃"));
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
			return ok("updateDate", new SimpleDateFormat("yyyy-MM-dd HH:00").format(new Date()), "weatherInfoList", days);
		});
		server.route("weatherCityList", req -> ok("weatherCityList", server.reference.getJSONArray("weatherCityList")));
		server.route("getTerminalCityList", req -> ok("provinces", server.reference.getJSONArray("terminalProvinces")));
		server.route("getTerminalInfoByCity", req -> {
			JSONArray list = server.reference.getJSONObject("terminals").getJSONArray(req.get("cityCode", ""));
			return list == null ? ok("message", "该城市暂无自助值机终端", "terminalList", new Object[0]) : ok("terminalList", list);
		});
		// The figure is not a recorded statistic: it is a value from 60 to 95 picked from a hash
		// of the airport code and the current month, so it stays the same for a whole month.
		server.route("gelays", req -> req.get("airportCode", "").isEmpty() ? status(-1, "请选择机场")
				: ok("info", String.valueOf(60 + pick(36, req.get("airportCode"), new SimpleDateFormat("yyyy-MM").format(new Date())))));
		server.route("queryFacilityService", req -> {
			if (req.get("airportCode", "").isEmpty()) {
				return status(-1, "请选择机场");
			}
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < FACILITIES.length; i++) {
				if (i < 4 || pick(2, req.get("airportCode"), i) == 0) {
					list.add(map("id", String.valueOf(i + 1), "name", FACILITIES[i]));
				}
			}
			return ok("serviceList", list);
		});
	}

	String airline(String no) {
		JSONObject a = no.length() < 2 ? null : Hotels.find(server.reference.getJSONArray("airlines"), "code", no.substring(0, 2));
		return a == null ? null : a.getString("name");
	}

	/** An airport city (or, failing that, a hotel city) by its code or its name, or null. */
	JSONObject city(String key) {
		for (String list : new String[] { "airportCityList", "hotelCity" }) {
			for (String field : new String[] { "code", "name" }) {
				JSONObject c = Hotels.find(server.reference.getJSONArray(list), field, key);
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	String cityName(String code) {
		JSONObject c = Hotels.find(server.reference.getJSONArray("airportCityList"), "code", code);
		return c == null ? null : c.getString("name");
	}

	String name(String code) {
		String name = cityName(code);
		return name == null ? code : name;
	}

	/** The route a flight was found or booked on, or one its number gives among the airport cities. */
	String[] route(String no) {
		for (Flights.Order o : server.flights.orders.values()) {
			for (Map<String, Object> leg : o.legs) {
				if (no.equals(leg.get("flightNo"))) {
					JSONArray airports = server.reference.getJSONArray("airportList");
					routes.put(no, new String[] { Hotels.find(airports, "code", (String) leg.get("startAirportCode")).getString("cityCode"),
							Hotels.find(airports, "code", (String) leg.get("endAirportCode")).getString("cityCode") });
				}
			}
		}
		JSONArray cities = server.reference.getJSONArray("airportCityList");
		int a = pick(cities.size(), no, "from"), b = (a + 1 + pick(cities.size() - 1, no, "to")) % cities.size();
		return routes.getOrDefault(no, new String[] { cities.getJSONObject(a).getString("code"), cities.getJSONObject(b).getString("code") });
	}

	/** The airport a flight uses in a city, and its terminal, both picked by the flight number. */
	String[] airport(String city, String no) {
		JSONArray all = server.reference.getJSONArray("airportList");
		List<JSONObject> here = new ArrayList<JSONObject>();
		for (int i = 0; i < all.size(); i++) {
			if (city.equals(all.getJSONObject(i).getString("cityCode"))) {
				here.add(all.getJSONObject(i));
			}
		}
		if (here.isEmpty()) {
			return new String[] { name(city) + "机场", "" };
		}
		JSONObject a = here.get(pick(here.size(), no, city));
		JSONArray terminals = a.getJSONArray("terminals");
		return new String[] { a.getString("name"), terminals == null || terminals.isEmpty() ? "" : terminals.getString(pick(terminals.size(), no, city, "t")) };
	}

	/** Today's status of a flight: planned times from its number, delays and cancellations from its number and the day, progress from the clock. */
	Map<String, Object> flight(String no, String from, String to) {
		String today = Hotels.day(new Date());
		JSONObject a = Hotels.find(server.reference.getJSONArray("airportCityList"), "code", from), b = Hotels.find(server.reference.getJSONArray("airportCityList"), "code", to);
		double km = a == null || b == null ? 1000 : 111 * Math.hypot(a.getDoubleValue("latitude") - b.getDoubleValue("latitude"),
				(a.getDoubleValue("longitude") - b.getDoubleValue("longitude")) * 0.85);
		// No timetable lies behind these times. Departure falls on a 5-minute step from 07:00 to
		// 21:55, picked by a hash of the number. Flight time is the approximate straight-line
		// distance at 750 km/h plus 30 minutes, rounded down to 5 minutes; for example, 1500 km
		// gives 150 minutes, and an unknown city counts as 1000 km, which gives 110 minutes.
		int dep = 7 * 60 + pick(15 * 12, no) * 5, arr = dep + ((int) (km / 750 * 60) + 30) / 5 * 5;
		int delay = pick(4, no, today) == 0 ? 20 + pick(20, no, today, "d") * 5 : 0;
		Calendar c = Calendar.getInstance();
		int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		String state;
		if (pick(25, no, today, "x") == 0) {
			state = "取消";
		} else if (now >= arr + delay) {
			state = "到达";
		} else if (now >= dep + delay) {
			state = "起飞";
		} else {
			state = delay > 0 ? "延误" : "计划";
		}
		boolean gone = state.equals("起飞") || state.equals("到达"), cancelled = state.equals("取消");
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, dep);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		String[] start = airport(from, no), end = airport(to, no);
		return map("flightNo", no, "flightLogo", "", "flightCompang", airline(no), "time", c.getTimeInMillis(), "departure", name(from), "arrival", name(to),
				"statusName", state, "startAirport", start[0], "startTerminal", start[1], "endAirport", end[0], "endTerminal", end[1],
				"takeOffTime", map("plan", Trains.clock(dep), "forecast", cancelled ? "" : Trains.clock(dep + delay), "actual", gone ? Trains.clock(dep + delay) : ""),
				"reachTime", map("plan", Trains.clock(arr), "forecast", cancelled ? "" : Trains.clock(arr + delay),
						"actual", state.equals("到达") ? Trains.clock(arr + delay) : ""));
	}
}
