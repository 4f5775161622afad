package cn.obladex.travelsky.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the calls RemoteImpl makes. It routes on the last path segment of the URL that
 * RequestConstant builds, reads the form-encoded POST body and answers UTF-8 JSON in the shape
 * the app's beans read. Each area of the backend is one class that registers its routes and keeps
 * its state in memory; reference data comes from reference.json beside this file.
 */
public class StubServer {

	/** One backend call: computes its answer (a bean, map or list, serialized as JSON; or raw bytes) from the request. */
	public interface Route {
		Object answer(Req req) throws Exception;
	}

	/** A request's form fields, as the client sent them (a bare key has a null value). */
	public static class Req {
		public final String path;
		public final Map<String, String> params;

		Req(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		public String get(String name) {
			return params.get(name);
		}

		public String get(String name, String def) {
			String v = params.get(name);
			return v == null || v.isEmpty() ? def : v;
		}

		public int getInt(String name, int def) {
			try {
				return (int) Double.parseDouble(params.get(name));
			} catch (Exception e) {
				return def;
			}
		}
	}

	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	/** Reference data: airport cities, airports, hotel cities, rental cities, weather cities, stations, terminals, banks. */
	public final JSONObject reference;
	public final Accounts accounts;
	public final Flights flights;
	public final Hotels hotels;
	public final Trains trains;
	public final Cars cars;
	public final Airports airports;

	private StubServer(int port) throws Exception {
		InputStream in = StubServer.class.getResourceAsStream("reference.json");
		reference = in == null ? new JSONObject() : JSON.parseObject(readAll(in), JSONObject.class);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		accounts = new Accounts(this);
		flights = new Flights(this);
		hotels = new Hotels(this);
		trains = new Trains(this);
		cars = new Cars(this);
		airports = new Airports(this);
	}

	/** Starts the server on the given port (0 picks a free one). */
	public static StubServer start(int port) throws Exception {
		StubServer s = new StubServer(port);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base address RequestConstant.SERVER takes to reach this server. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/stsf/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Registers the answer for the calls whose URL ends in this segment. */
	public void route(String lastSegment, Route route) {
		routes.put(lastSegment, route);
	}

	/** A plain answer: {statusCode, message}. */
	public static Map<String, Object> status(int statusCode, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("statusCode", statusCode);
		m.put("message", message);
		return m;
	}

	/** An OK answer (statusCode 0) with the given keys and values added in pairs. */
	public static Map<String, Object> ok(Object... keysAndValues) {
		Map<String, Object> m = status(0, "成功");
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	/** A JSON object (a list item or nested value) from keys and values given in pairs. */
	public static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	/** A small deterministic number (0..bound-1) computed from the given values, so equal requests give equal answers. */
	public static int pick(int bound, Object... values) {
		int h = 17;
		for (Object v : values) {
			h = h * 31 + String.valueOf(v).hashCode();
		}
		h ^= h >>> 15;
		h *= 0x2c1b3c6d;
		h ^= h >>> 12;
		return Math.floorMod(h, bound);
	}

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
			params.putAll(parseForm(readAll(ex.getRequestBody())));
			String last = path.substring(path.lastIndexOf('/') + 1);
			Route route = routes.get(last);
			byte[] body;
			int code = 200;
			String type = "application/json;charset=UTF-8";
			if (route == null) {
				code = 404;
				body = ("no such call: " + path).getBytes(StandardCharsets.UTF_8);
			} else {
				Object answer = route.answer(new Req(path, params));
				if (answer instanceof byte[]) {
					// 字节数组（图片、下载文件）原样发送
					body = (byte[]) answer;
					type = "application/octet-stream";
				} else {
					// 网页（活动页）以 text/html 发送
					type = answer instanceof String && ((String) answer).startsWith("<") ? "text/html;charset=UTF-8" : type;
					body = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
				}
			}
			System.out.println("[stub] " + path + " " + params + " -> " + code);
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static Map<String, String> parseForm(String form) throws Exception {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return m;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			m.put(key, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return m;
	}

	static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}

	/** Starts the stand-in on its own: java ... StubServer [port], 8080 by default. */
	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend stand-in at " + s.baseUrl());
	}
}
