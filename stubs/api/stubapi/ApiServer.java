/*
 * ApiServer: the stand-in for the app's web API. The real API host cannot be had here, so this small working
 * replacement answers every path the app calls under Utility.basePath ("http://127.0.0.1:<port>/api/"), computing
 * each answer from stubs/api/data.json and the request, in the shapes the app reads: always HTTP 200 with a JSON
 * object whose values are strings, the status inside (httpCode, Message). Users it registers, profile edits,
 * password changes and purchases live in memory only, per instance. Image URLs it hands out point at itself;
 * GET /images/* serves a placeholder PNG, one solid colour: stubs/api/store.png for store images, stubs/api/deal.png
 * for the others.
 * Card payments go to a billing stand-in inside it (Billing, below) that declines unless a test approves with
 * approveCardPayments(true); cash on delivery is recorded as an order without billing.
 * Uses only the JDK (com.sun.net.httpserver) and org.json (Android's, from android-all).
 * Run alone: java -cp <classes>:<android-all jar> stubapi.ApiServer [port, default 8080] [data file]
 */
package stubapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
	public static final String DATA_FILE = "stubs/api/data.json";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** The placeholder PNGs, served for every store image and every other image. */
	static final String STORE_IMAGE = "stubs/api/store.png", DEAL_IMAGE = "stubs/api/deal.png";

	/** The loaded data, live: tests may change it (take its lock while the server runs). State changes go here too. */
	public final JSONObject data;
	private final Billing billing = new Billing();
	private final Random random = new Random();
	private int transactionSeq = 100000;
	private HttpServer server;
	private ExecutorService pool;

	/** Loads stubs/api/data.json relative to the working directory (the project root). */
	public ApiServer() {
		this(new File(DATA_FILE));
	}

	public ApiServer(File dataFile) {
		try {
			data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
			for (String name : new String[] { "countries", "cities", "categories", "stores", "deals", "users", "purchases" })
				if (data.optJSONArray(name) == null)
					data.put(name, new JSONArray());
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read " + dataFile.getAbsolutePath(), e);
		} catch (JSONException e) {
			throw new IllegalStateException("bad JSON in " + dataFile.getAbsolutePath(), e);
		}
	}

	/** Starts on 127.0.0.1 at the port (0 = a free one). */
	public synchronized void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/", this::handleApi);
		byte[] store = Files.readAllBytes(new File(STORE_IMAGE).toPath());
		byte[] deal = Files.readAllBytes(new File(DEAL_IMAGE).toPath());
		server.createContext("/images/", ex -> send(ex, 200, "image/png",
				ex.getRequestURI().getPath().startsWith("/images/store-") ? store : deal));
		server.createContext("/", ex -> send(ex, 404, "application/json",
				json(obj("response", obj("httpCode", "404", "Message", "Not found")))));
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-api");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			pool.shutdownNow();
			server = null;
		}
	}

	public synchronized int port() {
		return server.getAddress().getPort();
	}

	/** http://127.0.0.1:<port>/api/ */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/api/";
	}

	/** The billing stand-in's answer to card payments: false (the default) declines them all. */
	public void approveCardPayments(boolean approve) {
		billing.approve = approve;
	}

	public static void main(String[] args) throws IOException {
		ApiServer api = args.length > 1 ? new ApiServer(new File(args[1])) : new ApiServer();
		api.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(api.baseUrl());
	}

	/** The billing stand-in: no real card processor can be had, so it approves only when a test says so. */
	static final class Billing {
		volatile boolean approve;

		boolean charge(String cardNumber, BigDecimal amount) {
			return approve;
		}
	}

	// ---- HTTP plumbing ----

	private void handleApi(HttpExchange ex) throws IOException {
		String raw = ex.getRequestURI().getRawPath();
		String query = ex.getRequestURI().getRawQuery();
		String rel = raw.substring(raw.indexOf("/api/") + 5);
		Map<String, String> form = new HashMap<>();
		if (query != null)
			parseForm(query, form);
		parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), form);
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host == null || host.isEmpty())
			host = "127.0.0.1:" + port();
		JSONObject answer;
		try {
			synchronized (data) {
				answer = route(rel, query, form, "http://" + host + "/images/");
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer = obj("response", obj("httpCode", "500", "Message", "Server error: " + e));
		}
		if (answer == null)
			send(ex, 404, "application/json", json(obj("response", obj("httpCode", "404", "Message", "Not found"))));
		else
			send(ex, 200, "application/json", json(answer));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] json(JSONObject o) {
		return o.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** application/x-www-form-urlencoded; a bare key without '=' gets "". */
	static void parseForm(String s, Map<String, String> into) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k.replace('+', ' ')), decode(v.replace('+', ' ')));
		}
	}

	/** Percent-decoding: UTF-8 when the bytes are valid UTF-8, otherwise ISO-8859-1. */
	static String decode(String s) {
		byte[] out = new byte[s.length()];
		int n = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int hex = c == '%' && i + 2 < s.length() ? hexByte(s.substring(i + 1, i + 3)) : -1;
			if (hex >= 0) {
				out[n++] = (byte) hex;
				i += 2;
			} else if (c < 256) {
				out[n++] = (byte) c;
			} else {
				return s; // already characters, not bytes
			}
		}
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(out, 0, n)).toString();
		} catch (CharacterCodingException e) {
			return new String(out, 0, n, StandardCharsets.ISO_8859_1);
		}
	}

	private static int hexByte(String h) {
		try {
			return Integer.parseInt(h, 16);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// ---- routes ----

	private JSONObject route(String rel, String rawQuery, Map<String, String> f, String img) throws JSONException {
		if (rel.startsWith("search-store-deallist/")) {
			String kw = rel.substring("search-store-deallist/".length()) + (rawQuery == null ? "" : "?" + rawQuery);
			return searchStores(decode(kw.endsWith(".html") ? kw.substring(0, kw.length() - 5) : kw), img);
		}
		String[] p = rel.split("/", -1);
		String last = p[p.length - 1];
		if (last.endsWith(".html"))
			p[p.length - 1] = last.substring(0, last.length() - 5);
		for (int i = 0; i < p.length; i++)
			p[i] = decode(p[i]);
		String r = p[0];
		int n = p.length;
		if (r.equals("users") && n == 2)
			r = "users/" + p[1];
		else if (r.equals("users") && n == 3)
			r = "users/" + p[1] + "/";
		else if (n == 2 && (r.equals("deal-payment") || r.equals("deal-payment-friend") || r.equals("product-payment")))
			r = r + "/" + p[1];
		switch (r + "#" + (r.contains("/") ? "" : n)) {
			case "defaultcity#1":
				return obj("defaultcity", arr(obj("defaultcity", obj("Message", s(city(s(data, "default_city_id")), "city_name")))));
			case "default-city-deals#2": {
				String cityId = s(data, "default_city_id");
				return dealList("deallist", select(d -> s(d, "city_id").equals(cityId), p[1]), img, "401",
						"No deals in " + s(city(cityId), "city_name") + " right now");
			}
			case "geo-deals#4":
				return geoDeals(p[1], p[2], p[3], img);
			case "deal-details#4":
				return dealDetails(p[1], p[2], img);
			case "user_purchase_count#3":
				return obj("response", obj("Message", String.valueOf(boughtBy(p[2], p[1]))));
			case "userstatus#2": {
				JSONObject u = find("users", "user_id", p[1]);
				return obj("userstatus", arr(obj("userstatus", obj("Message", u != null && u.optBoolean("active", true) ? "1" : "0"))));
			}
			case "city-list#1": {
				JSONArray a = new JSONArray();
				for (JSONObject c : all("cities"))
					a.put(obj("city_list", obj("httpCode", "200", "city_id", s(c, "city_id"), "city_name", s(c, "city_name"),
							"city_url", s(c, "city_url"))));
				if (a.length() == 0)
					a.put(obj("city_list", obj("httpCode", "401", "Message", "No cities available")));
				return obj("citylist", a);
			}
			case "country-list#1": {
				JSONArray a = new JSONArray();
				for (JSONObject c : all("countries"))
					a.put(obj("country_list", obj("country_id", s(c, "country_id"), "country_name", s(c, "country_name"))));
				return obj("countrylist", a);
			}
			case "category-list#1": {
				JSONArray a = new JSONArray();
				for (JSONObject c : all("categories"))
					a.put(obj("category_list", obj("httpCode", "200", "category_id", s(c, "category_id"),
							"category_name", s(c, "category_name"))));
				if (a.length() == 0)
					a.put(obj("category_list", obj("httpCode", "401", "Message", "No categories available")));
				return obj("categorylist", a);
			}
			case "deals-listing#3":
				return dealList("deallist", select(d -> s(d, "city_id").equals(p[1]), p[2]), img, "401",
						"No deals in " + s(city(p[1]), "city_name") + " right now");
			case "deals-category-listing#3":
				return dealList("dealcategorylist", select(d -> s(d, "category_id").equals(p[1]), p[2]), img, "401",
						"No deals in this category right now");
			case "search-listing#3":
				return dealList("deallist", select(d -> s(d, "deal_title").toLowerCase(Locale.ROOT)
						.contains(p[1].trim().toLowerCase(Locale.ROOT)), p[2]), img, "401", "No deals found");
			case "store-list#1":
				return storeList(img);
			case "store-detail#3":
				return storeDetail(p[1], p[2], img);
			case "users/login#":
				return login(f);
			case "users/forgot-password#":
				return find("users", "email", f.getOrDefault("email_mobile", "").trim()) != null
						? response("200", "A link to reset your password has been sent to " + f.get("email_mobile").trim())
						: response("401", "No account uses this email");
			case "users/registration#":
				return register(f);
			case "users/profile/#":
				return profile(p[2]);
			case "users/edit-profile#":
				return editProfile(f);
			case "users/change_password#":
				return changePassword(f);
			case "users/my-coupons/#":
				return coupons(p[2], img);
			case "deal-payment/creditcard#":
			case "deal-payment-friend/creditcard#":
				return pay(f, true);
			case "product-payment/cash-delivery#":
			case "deal-payment-friend/cash-delivery#":
				return pay(f, false);
			default:
				return null;
		}
	}

	// ---- deals ----

	interface DealTest {
		boolean test(JSONObject deal);
	}

	/** Running deals of the type that pass the test, in data order. */
	private List<JSONObject> select(DealTest test, String type) {
		LocalDateTime now = LocalDateTime.now();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject d : all("deals"))
			if (s(d, "type").equals(type) && running(d, now) && test.test(d))
				out.add(d);
		return out;
	}

	/** Started and not ended; an unreadable date does not limit. */
	static boolean running(JSONObject d, LocalDateTime now) {
		LocalDateTime start = time(s(d, "startdate")), end = time(s(d, "enddate"));
		return (start == null || !start.isAfter(now)) && (end == null || end.isAfter(now));
	}

	static LocalDateTime time(String s) {
		try {
			return LocalDateTime.parse(s.trim(), TIME);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	private JSONObject dealList(String key, List<JSONObject> deals, String img, String code, String none) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject d : deals)
			a.put(obj("dealslist", dealItem(d, img)));
		if (a.length() == 0)
			a.put(obj("dealslist", obj("httpCode", code, "Message", none)));
		return obj(key, a);
	}

	/** One list item; every list uses the same full set of keys. */
	private JSONObject dealItem(JSONObject d, String img) throws JSONException {
		JSONObject store = orEmpty(store(s(d, "store_id")));
		return obj("httpCode", "200", "deal_id", s(d, "deal_id"), "deal_title", s(d, "deal_title"),
				"deal_url_title", s(d, "deal_url_title"), "deal_key", s(d, "deal_key"), "deal_price", s(d, "deal_price"),
				"deal_value", s(d, "deal_value"), "deal_discount", s(d, "deal_discount"), "deal_savings", s(d, "deal_savings"),
				"store_name", s(store, "store_name"),
				"deal_category", s(orEmpty(find("categories", "category_id", s(d, "category_id"))), "category_name"),
				"image_url", firstImage(d, img),
				"currency_symbol", s(d, "currency_symbol"), "description", s(d, "description"),
				"latitude", place(d, store, "latitude"), "longitude", place(d, store, "longitude"));
	}

	/** A deal's own place if it has one, else its store's. */
	static String place(JSONObject d, JSONObject store, String key) {
		return s(d, key).isEmpty() ? s(store, key) : s(d, key);
	}

	private JSONObject geoDeals(String latText, String lngText, String type, String img) throws JSONException {
		double lat, lng;
		try {
			lat = Double.parseDouble(latText.trim());
			lng = Double.parseDouble(lngText.trim());
		} catch (NumberFormatException e) {
			lat = lng = Double.NaN;
		}
		if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180))
			return dealList("deallist", List.of(), img, "402", "Your location is not known yet");
		double radius = number(s(data, "near_radius_km"), 30), la = lat, ln = lng;
		List<JSONObject> near = new ArrayList<>();
		Map<JSONObject, Double> km = new HashMap<>();
		for (JSONObject d : select(d -> true, type)) {
			JSONObject store = orEmpty(store(s(d, "store_id")));
			double dist = distanceKm(la, ln, number(place(d, store, "latitude"), Double.NaN),
					number(place(d, store, "longitude"), Double.NaN));
			if (dist <= radius) {
				near.add(d);
				km.put(d, dist);
			}
		}
		near.sort((a, b) -> Double.compare(km.get(a), km.get(b)));
		return dealList("deallist", near, img, "402", "No deals near your location");
	}

	/** Haversine distance. */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Found by id and key (the type in the path is not checked); an ended deal is still answered. */
	private JSONObject dealDetails(String key, String id, String img) throws JSONException {
		JSONObject d = find("deals", "deal_id", id);
		JSONArray out = new JSONArray();
		if (d != null && s(d, "deal_key").equals(key)) {
			JSONObject store = orEmpty(store(s(d, "store_id")));
			StringBuilder images = new StringBuilder();
			JSONArray names = d.optJSONArray("images");
			for (int i = 0; names != null && i < names.length(); i++)
				images.append(i > 0 ? "," : "").append(img).append(names.optString(i)).append(".png");
			out.put(obj("deal_details", obj("deal_id", s(d, "deal_id"), "deal_title", s(d, "deal_title"),
					"deal_key", s(d, "deal_key"), "image_url", images.toString(), "deal_price", s(d, "deal_price"),
					"deal_value", s(d, "deal_value"), "deal_discount", s(d, "deal_discount"), "deal_savings", s(d, "deal_savings"),
					"category_id", s(d, "category_id"), "description", s(d, "description"),
					"terms_conditions", s(d, "terms_conditions"), "purchase_count", s(d, "purchase_count"),
					"minimum_deal_limit", s(d, "minimum_deal_limit"), "maximum_deals_limit", s(d, "maximum_deals_limit"),
					"max_user_limit", s(d, "max_user_limit"), "startdate", s(d, "startdate"), "enddate", s(d, "enddate"),
					"current_time", LocalDateTime.now().format(TIME), "store_name", s(store, "store_name"),
					"store_address", s(store, "address1") + "," + s(store, "address2"), "store_id", s(d, "store_id"),
					"store_image", storeImage(store, img), "city_id", s(d, "city_id"), "social_share", s(d, "social_share"),
					"currency_symbol", s(d, "currency_symbol"), "shipping_amount", amountOr0(d, "shipping_amount"),
					"taxe_amount", amountOr0(d, "taxe_amount"))));
		}
		return obj("dealdetail", out);
	}

	/** The absolute URL of a deal's first image, or "". */
	static String firstImage(JSONObject deal, String img) {
		JSONArray images = deal.optJSONArray("images");
		return images != null && images.length() > 0 ? img + images.optString(0) + ".png" : "";
	}

	static String amountOr0(JSONObject d, String key) {
		return s(d, key).isEmpty() ? "0" : s(d, key);
	}

	// ---- stores ----

	private JSONObject storeList(String img) throws JSONException {
		List<JSONObject> stores = all("stores");
		if (stores.isEmpty())
			return obj("response", arr(obj("httpCode", "401", "Message", "No stores available")));
		JSONArray a = new JSONArray();
		for (JSONObject st : stores)
			a.put(obj("store_id", s(st, "store_id"), "store_name", s(st, "store_name"), "store_url_title", s(st, "store_url_title"),
					"address1", s(st, "address1"), "address2", s(st, "address2"),
					"city_name", s(city(s(st, "city_id")), "city_name"), "latitude", s(st, "latitude"),
					"longitude", s(st, "longitude"), "store_image", storeImage(st, img)));
		return obj("storelist", a);
	}

	/** Stores whose name contains the keyword, ignoring case. */
	private JSONObject searchStores(String keyword, String img) throws JSONException {
		String kw = keyword.trim().toLowerCase(Locale.ROOT);
		JSONArray a = new JSONArray();
		for (JSONObject st : all("stores"))
			if (s(st, "store_name").toLowerCase(Locale.ROOT).contains(kw))
				a.put(obj("store_list", obj("store_id", s(st, "store_id"), "store_name", s(st, "store_name"),
						"store_key", s(st, "store_key"), "address1", s(st, "address1"), "store_image", storeImage(st, img))));
		return obj("storelist", a);
	}

	private JSONObject storeDetail(String storeId, String type, String img) throws JSONException {
		JSONObject st = store(storeId);
		JSONArray detail = new JSONArray();
		if (st != null)
			detail.put(obj("store_detail", obj("store_id", s(st, "store_id"), "store_name", s(st, "store_name"),
					"address1", s(st, "address1"), "address2", s(st, "address2"), "latitude", s(st, "latitude"),
					"longitude", s(st, "longitude"),
					"store_type", s(orEmpty(find("categories", "category_id", s(st, "category_id"))), "category_name"),
					"store_image", storeImage(st, img), "city_name", s(city(s(st, "city_id")), "city_name"),
					"phone", s(st, "phone"), "website", s(st, "website"))));
		JSONObject out = dealList("deallist", st == null ? List.of() : select(d -> s(d, "store_id").equals(storeId), type),
				img, "401", st == null ? "No such store" : "No deals in this store right now");
		out.put("storedetail", detail);
		return out;
	}

	private static String storeImage(JSONObject st, String img) {
		return s(st, "image").isEmpty() ? "" : img + s(st, "image") + ".png";
	}

	// ---- users ----

	private JSONObject login(Map<String, String> f) throws JSONException {
		JSONObject u = find("users", "email", f.getOrDefault("email", "").trim());
		if (u == null || !s(u, "password").equals(f.getOrDefault("password", "")))
			return response("401", "Invalid email or password");
		return obj("response", obj("httpCode", "200", "user_id", s(u, "user_id"), "email", s(u, "email"),
				"Message", "Login successful"));
	}

	private JSONObject register(Map<String, String> f) throws JSONException {
		String name = f.getOrDefault("name", "").trim(), email = f.getOrDefault("email", "").trim();
		String password = f.getOrDefault("password", ""), cityId = f.getOrDefault("city", "").trim();
		if (name.isEmpty() || email.isEmpty() || password.isEmpty())
			return response("401", "Name, email and password are required");
		if (find("users", "email", email) != null)
			return response("401", "This email is already registered");
		if (city(cityId).length() == 0)
			return response("401", "Select a valid city");
		String id = nextId("users", "user_id");
		data.getJSONArray("users").put(obj("user_id", id, "email", email, "password", password, "firstname", name,
				"lastname", "", "address1", "", "address2", "", "city_id", cityId, "phone", "", "active", true));
		return obj("response", obj("httpCode", "200", "user_id", id, "email", email,
				"Message", "Registration successful, you can log in now"));
	}

	private JSONObject profile(String userId) throws JSONException {
		JSONObject u = find("users", "user_id", userId);
		if (u == null)
			return response("401", "Unknown user");
		return obj("response", obj("httpCode", "200", "user_id", s(u, "user_id"), "email", s(u, "email"),
				"firstname", s(u, "firstname"), "lastname", s(u, "lastname"), "address1", s(u, "address1"),
				"address2", s(u, "address2"), "city_name", s(city(s(u, "city_id")), "city_name"), "phone", s(u, "phone")));
	}

	private JSONObject editProfile(Map<String, String> f) throws JSONException {
		JSONObject u = find("users", "user_id", f.getOrDefault("userid", ""));
		if (u == null)
			return response("401", "Unknown user");
		for (String[] k : new String[][] { { "firstname", "firstname" }, { "lastname", "lastname" }, { "address1", "address1" },
				{ "address2", "address2" }, { "mobile", "phone" } })
			if (f.containsKey(k[0]))
				u.put(k[1], f.get(k[0]).trim());
		if (city(f.getOrDefault("city_id", "")).length() > 0) // an empty or unknown city keeps the old one
			u.put("city_id", f.get("city_id"));
		return response("200", "Your profile has been updated");
	}

	private JSONObject changePassword(Map<String, String> f) throws JSONException {
		JSONObject u = find("users", "user_id", f.getOrDefault("userid", ""));
		if (u == null)
			return response("401", "Unknown user");
		if (!s(u, "password").equals(f.getOrDefault("oldpassword", "")))
			return response("401", "The old password is wrong");
		if (f.getOrDefault("password", "").isEmpty())
			return response("401", "Enter a new password");
		u.put("password", f.get("password"));
		return response("200", "Your password has been changed");
	}

	// ---- purchases ----

	/** Units of the deal the user bought (paid and cash-on-delivery orders). */
	private int boughtBy(String userId, String dealId) {
		int n = 0;
		for (JSONObject p : all("purchases"))
			if (s(p, "user_id").equals(userId) && s(p, "deal_id").equals(dealId))
				n += (int) number(s(p, "quantity"), 0);
		return n;
	}

	private JSONObject pay(Map<String, String> f, boolean card) throws JSONException {
		JSONObject u = find("users", "user_id", f.getOrDefault("userid", ""));
		JSONObject d = find("deals", "deal_id", f.getOrDefault("deal_id", "").trim());
		String key = f.getOrDefault("deal_key", "").trim();
		if (u == null)
			return response("400", "Unknown user, please log in again");
		if (!u.optBoolean("active", true))
			return response("400", "Your account is not active");
		if (d == null || (!key.isEmpty() && !key.equals(s(d, "deal_key"))))
			return response("400", "Unknown deal");
		int qty;
		try {
			qty = Integer.parseInt(f.getOrDefault("P_QTY", "").trim());
		} catch (NumberFormatException e) {
			qty = 0;
		}
		if (qty < 1)
			return response("400", "The quantity must be a whole number of at least 1");
		if (!running(d, LocalDateTime.now()))
			return response("400", "This deal is closed");
		int userLimit = (int) number(s(d, "max_user_limit"), 0), bought = boughtBy(s(u, "user_id"), s(d, "deal_id"));
		if (userLimit > 0 && bought + qty > userLimit)
			return response("400", "You can buy at most " + userLimit + " of this deal (" + bought + " bought already)");
		int total = (int) number(s(d, "maximum_deals_limit"), 0), sold = (int) number(s(d, "purchase_count"), 0);
		if (total > 0 && sold + qty > total)
			return response("400", "Only " + Math.max(0, total - sold) + " left of this deal");
		BigDecimal amount = money(s(d, "deal_value")).multiply(BigDecimal.valueOf(qty)).add(money(amountOr0(d, "shipping_amount")))
				.add(money(amountOr0(d, "taxe_amount"))).setScale(2, RoundingMode.HALF_UP);
		if (card && !billing.charge(f.getOrDefault("creditCardNumber", ""), amount))
			return response("401", "Payment declined");
		String transaction = "TX" + (++transactionSeq), code = couponCode();
		boolean friend = "1".equals(f.getOrDefault("friend_gift", "").trim());
		data.getJSONArray("purchases").put(obj("purchase_id", nextId("purchases", "purchase_id"), "transaction_id", transaction,
				"user_id", s(u, "user_id"), "deal_id", s(d, "deal_id"), "quantity", String.valueOf(qty),
				"amount", amount.toPlainString(), "payment", card ? "card" : "cash_on_delivery",
				"status", card ? "paid" : "pending", "coupon_code", code, "purchase_date", LocalDateTime.now().format(TIME),
				"friend_gift", friend ? "1" : "0", "friend_name", friend ? f.getOrDefault("friend_name", "") : "",
				"friend_email", friend ? f.getOrDefault("friend_email", "") : "",
				"name", f.getOrDefault(card ? "firstName" : "first_name", ""), "address1", f.getOrDefault("address1", ""),
				"address2", f.getOrDefault("address2", ""), "phone", f.getOrDefault("phone", ""),
				"city", f.getOrDefault("city", ""), "state", f.getOrDefault("state", ""), "zip", f.getOrDefault("zip", ""),
				"shipping_address1", f.getOrDefault("shipping_adderss1", ""), "shipping_address2", f.getOrDefault("shipping_adderss2", ""),
				"shipping_state", f.getOrDefault("shipping_state", ""), "shipping_city", f.getOrDefault("shipping_city", ""),
				"shipping_country", f.getOrDefault("shipping_country", "")));
		d.put("purchase_count", String.valueOf(sold + qty));
		return obj("response", obj("Transaction_Status", card ? "Success" : "Pending", "Transaction_amount", amount.toPlainString(),
				"Transaction_id", transaction, "Message", card
						? "Payment successful. Your coupon code is " + code + (friend ? ", sent to your friend" : "")
						: "Your order is placed; pay " + s(d, "currency_symbol") + amount.toPlainString() + " on delivery",
				"httpCode", "200"));
	}

	private String couponCode() {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		while (true) {
			StringBuilder c = new StringBuilder();
			for (int i = 0; i < 8; i++)
				c.append(chars.charAt(random.nextInt(chars.length())));
			if (find("purchases", "coupon_code", c.toString()) == null)
				return c.toString();
		}
	}

	/** The user's purchases as coupons, newest first. */
	private JSONObject coupons(String userId, String img) throws JSONException {
		LocalDateTime now = LocalDateTime.now();
		JSONArray a = new JSONArray();
		List<JSONObject> purchases = all("purchases");
		for (int i = purchases.size() - 1; i >= 0; i--) {
			JSONObject p = purchases.get(i);
			if (!s(p, "user_id").equals(userId))
				continue;
			JSONObject d = orEmpty(find("deals", "deal_id", s(p, "deal_id")));
			LocalDateTime end = time(s(d, "enddate"));
			a.put(obj("coupon_list", obj("httpCode", "200", "deal_id", s(p, "deal_id"), "deal_title", s(d, "deal_title"),
					"description", s(d, "description"),
					"image_url", firstImage(d, img),
					"coupon_code", s(p, "coupon_code"),
					"coupon_status", end != null && !end.isAfter(now) ? "2" : s(p, "status").equals("pending") ? "0" : "1",
					"friend_status", s(p, "friend_gift").equals("1") ? "1" : "0", "expiry_date", s(d, "enddate"),
					"purchase_date", s(p, "purchase_date"))));
		}
		if (a.length() == 0)
			a.put(obj("coupon_list", obj("httpCode", "401", "Message", "You have not bought any deal yet")));
		return obj("couponlist", a);
	}

	// ---- data helpers ----

	private List<JSONObject> all(String list) {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = data.optJSONArray(list);
		for (int i = 0; a != null && i < a.length(); i++)
			if (a.optJSONObject(i) != null)
				out.add(a.optJSONObject(i));
		return out;
	}

	/** The first item whose key equals the value (emails ignore case); null if none. */
	private JSONObject find(String list, String key, String value) {
		for (JSONObject o : all(list))
			if (key.equals("email") ? s(o, key).equalsIgnoreCase(value) : s(o, key).equals(value))
				return o;
		return null;
	}

	private JSONObject city(String id) {
		return orEmpty(find("cities", "city_id", id));
	}

	private JSONObject store(String id) {
		return find("stores", "store_id", id);
	}

	private String nextId(String list, String key) {
		long max = 0;
		for (JSONObject o : all(list))
			max = Math.max(max, (long) number(s(o, key), 0));
		return String.valueOf(max + 1);
	}

	static String s(JSONObject o, String key) {
		Object v = o.opt(key);
		return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
	}

	static double number(String s, double fallback) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static JSONObject orEmpty(JSONObject o) {
		return o == null ? new JSONObject() : o;
	}

	static JSONObject response(String code, String message) {
		return obj("response", obj("httpCode", code, "Message", message));
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2)
				o.put((String) kv[i], kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static JSONArray arr(Object... items) {
		JSONArray a = new JSONArray();
		for (Object x : items)
			a.put(x);
		return a;
	}
}
