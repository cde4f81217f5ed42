/*
 * Stands in for the city guide's own JSON server, which GuilinApi calls at its base URL
 * (http://<server>/json/<Area>/<Name>.aspx, GET query or form POST) and which can't be had.
 * It runs on this machine only (127.0.0.1), with the JDK's own HTTP server, and answers every
 * endpoint the app's code calls in the envelope that model.ApiResponse parses
 * (Result, ErrorCode, ErrorMsg, optional Total, Data). Its content comes from a seed file
 * (stubs/server/data/seed.json, on the class path as /seed.json); lists are filtered by the
 * request's parameters and paged; what is posted is checked and kept in memory for the run.
 * Pictures are placeholders it draws itself (Placeholder); SMS codes are handed out through
 * lastSmsCode(mobile), as no phone is here.
 */
package com.talrevio.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the guide's JSON API from in-memory tables seeded at construction. The constructor loads
 * the seed into named lists of JSONObject rows, registers one Handler per lower-cased API path and
 * binds the socket; nothing is answered before start. serve sends pictures, .apk files and seed
 * pages itself, and for an API path gathers query and form values into a Req, then runs the
 * handler holding this object's lock, so tables, codes and uploads change one request at a time.
 * Handlers send copies built by the view methods, page lists through list, and refuse by throwing
 * Fail, which serve turns into a Result false envelope.
 */
public class GuilinServer {

	/** Seed fields that hold times (epoch seconds); they are moved so that the seed's "now" is the run's now. */
	private static final Set<String> TIME_KEYS = new HashSet<String>(Arrays.asList("UpdateTime", "NewsPostTime",
			"BeginTime", "EndTime", "ArriveTime", "DinnerTime", "OrderTime"));
	/**
	 * Matches a value that still holds a %XX escape after one decoding; params decodes such a
	 * value a second time.
	 */
	private static final Pattern ENCODED = Pattern.compile("%[0-9A-Fa-f]{2}");
	/**
	 * An 11-digit number starting with 1, checked on the SMS code request, the SMS login and the
	 * delay subscription (which strips whitespace first).
	 */
	private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
	/**
	 * Status names indexed by OrderStatus 0 to 2; statusName handles 9, the cancelled state, apart
	 * from this table.
	 */
	private static final String[] STATUS = { "等待确认", "预定成功", "客满" };

	/**
	 * One endpoint: it returns the envelope to send, whose toString becomes the body; a Fail it
	 * throws becomes a refusal and any other exception a server-error envelope, both in serve.
	 */
	interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** A request refused as the server would: answered with Result false and this message. */
	static final class Fail extends RuntimeException {
		/**
		 * Unchecked, so helpers such as get, user and need can throw it from any depth without
		 * every lambda declaring it.
		 */
		Fail(String message) {
			super(message);
		}
	}

	/** The request's parameters (query and form), names matched without regard to case. */
	static final class Req {
		/**
		 * Query parameters are put first and form fields after, so a form field wins over a query
		 * parameter of the same name in any case.
		 */
		final Map<String, String> p = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

		/**
		 * Absent keys and the literal text "null" both read as the empty string, so every check
		 * downstream only has to test for length zero.
		 */
		String s(String k) {
			String v = p.get(k);
			return v == null || v.equals("null") ? "" : v.trim();
		}

		/**
		 * Missing, empty or non-integer text (for example "2.5") gives def rather than an error.
		 */
		int i(String k, int def) {
			try {
				return Integer.parseInt(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/**
		 * Missing, empty or non-numeric text gives def.
		 */
		double d(String k, double def) {
			try {
				return Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/**
		 * Refuses with the field's label followed by 不能为空 when the trimmed value is empty;
		 * otherwise returns the trimmed value.
		 */
		String need(String k, String what) {
			if (s(k).length() == 0)
				throw new Fail(what + "不能为空");
			return s(k);
		}

		/** The point the request gives (longitude, latitude), or null. */
		double[] point() {
			// GPSJD/GPSWD win over jd/wd, and names match in any case, so GpsJD is read too. A
			// point outside longitude 70–140 or latitude 10–60, including the 0 used when nothing
			// is sent, counts as none: jd 110.3 with wd 25.3 gives a point, a missing jd gives
			// null.
			double jd = d("GPSJD", d("jd", 0)), wd = d("GPSWD", d("wd", 0));
			return jd > 70 && jd < 140 && wd > 10 && wd < 60 ? new double[] { jd, wd } : null;
		}
	}

	/**
	 * Bound to the loopback address in the constructor; port() reads the port actually taken,
	 * which matters when 0 was asked for.
	 */
	private final HttpServer http;
	/**
	 * Keys are the lower-cased full paths on builds, so serve's lower-cased lookup makes API paths
	 * case-insensitive.
	 */
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	/**
	 * Table name to rows; a table appears on first use through rows, so tables the seed lacks
	 * (shares, orders and so on) start empty.
	 */
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	/**
	 * Mobile number to the one code it may log in with; a new request replaces it and a successful
	 * login removes it.
	 */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	/**
	 * Keyword to how often Search was asked for it; GetHotSearchKeyWord ranks by it.
	 */
	private final Map<String, Integer> searchCounts = new HashMap<String, Integer>();
	/**
	 * Key kind-n to decoded picture bytes, served at /img/<key>.png; entries are only ever added,
	 * so n keeps growing and keys stay unique.
	 */
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** The discounts each device has been reminded of (ClientDeviceID/DiscountID), so a check tells each once. */
	private final Set<String> reminded = new HashSet<String>();
	private final Random random = new Random();
	private JSONObject city, home, pages;
	private JSONArray hotWords;
	/**
	 * Set by offerUpdate; while it is not above the seed's VersionNum (it is 0 until an offer),
	 * CheckUpdate reports the seed's own version.
	 */
	private int updateNum;
	private String updateName, updateText;

	/** A server on 127.0.0.1:port (0 = any free port) with the seed from the class path or the property guilin.server.seed. */
	public GuilinServer(int port) throws IOException {
		this(port, openSeed());
	}

	/**
	 * Seed first, then routes, then the socket, so everything a handler reads is in place before a
	 * request can arrive, which in any case waits for start.
	 */
	public GuilinServer(int port, InputStream seed) throws IOException {
		load(seed);
		routes();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// Any exception out of serve gives status 500 with no body; the exchange is closed in
		// every case.
		http.createContext("/", ex -> {
			try {
				serve(ex);
			} catch (Exception e) {
				e.printStackTrace();
				ex.sendResponseHeaders(500, -1);
			} finally {
				ex.close();
			}
		});
		// When the property is set the update offer is made at construction; the name defaults to
		// the number plus ".0" (5 gives "5.0"), and a non-numeric value makes the constructor
		// throw NumberFormatException.
		String num = System.getProperty("guilin.server.update.version");
		if (num != null)
			offerUpdate(Integer.parseInt(num), System.getProperty("guilin.server.update.name", num + ".0"),
					System.getProperty("guilin.server.update.text", "修复问题，提升稳定性。"));
	}

	private static InputStream openSeed() throws IOException {
		// Looked up in order: the file named by guilin.server.seed, /seed.json on the class path,
		// then the relative path from the working directory.
		String path = System.getProperty("guilin.server.seed");
		if (path != null)
			return new FileInputStream(path);
		InputStream in = GuilinServer.class.getResourceAsStream("/seed.json");
		return in != null ? in : new FileInputStream("stubs/server/data/seed.json");
	}

	/**
	 * Returns this so construction and start chain, as main does.
	 */
	public GuilinServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:port — pictures, pages and downloads are served below it. */
	public String root() {
		return "http://127.0.0.1:" + port();
	}

	/** The value for GuilinApi's setting guilin.api.url. */
	public String baseUrl() {
		return root() + "/json";
	}

	/** The SMS code last sent to this mobile number, or null: the "phone" of this machine. */
	public synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** Offers a newer version to the update check; its .apk is served at the URL the check gives. */
	public synchronized void offerUpdate(int versionNum, String versionName, String text) {
		updateNum = versionNum;
		updateName = versionName;
		updateText = text;
	}

	/** The rows of a table as they stand now (e.g. "shares", "reports", "contributions", "surveys", "orders"). */
	public synchronized List<JSONObject> table(String name) {
		// A new list, so callers may iterate while requests run; its rows are the stored objects
		// themselves, so changing one changes the server's data. Taken under the same lock as
		// requests.
		return new ArrayList<JSONObject>(rows(name));
	}

	public static void main(String[] args) throws IOException {
		// The port defaults to 8083 when no argument is given.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8083;
		GuilinServer server = new GuilinServer(port).start();
		System.out.println("GuilinServer: " + server.baseUrl() + "  (run the app with -Dguilin.api.url=" + server.baseUrl() + ")");
	}

	// ---------------------------------------------------------------- data

	private void load(InputStream in) throws IOException {
		try {
			// The whole seed is read as UTF-8; city, home, pages and hotWords must be present, or
			// getJSONObject/getJSONArray throws and the constructor fails with IOException.
			JSONObject seed = new JSONObject(new String(readAll(in), "UTF-8"));
			city = seed.getJSONObject("city");
			home = seed.getJSONObject("home");
			pages = seed.getJSONObject("pages");
			hotWords = seed.getJSONArray("hotWords");
			// Seconds between now and the seed's SeedTime. Every numeric TIME_KEYS field is moved
			// by it, so times keep their distance to now: with SeedTime 1000 and now 5000 the
			// shift is 4000, and an EndTime of 1500, 500 s after the seed's now, becomes 5500,
			// still 500 s ahead.
			long shift = System.currentTimeMillis() / 1000 - city.getLong("SeedTime");
			// Every top-level array except hotWords becomes the table of the same name; non-array
			// entries such as city are skipped because optJSONArray gives null.
			for (Iterator<String> it = seed.keys(); it.hasNext();) {
				String name = it.next();
				JSONArray a = seed.optJSONArray(name);
				if (a == null || name.equals("hotWords"))
					continue;
				List<JSONObject> list = rows(name);
				for (int i = 0; i < a.length(); i++) {
					JSONObject o = a.getJSONObject(i);
					for (String k : TIME_KEYS)
						if (o.opt(k) instanceof Number)
							o.put(k, o.getLong(k) + shift);
					list.add(o);
				}
			}
			// Album rows are made after the seed's own albums: an info with Imgs 3 adds three rows
			// named by its title and 1 to 3, each with the next free ImgID. Public-info albums
			// always get ModuleID 7.
			for (JSONObject info : rows("infos"))
				for (int k = 1; k <= info.optInt("Imgs", 0); k++)
					rows("albums").add(new JSONObject().put("ImgID", nextId("albums", "ImgID")).put("ModuleID", info.getInt("ModuleID"))
							.put("InfoID", info.getInt("InfoID")).put("ImgName", info.getString("InfoTitle") + " " + k));
			for (JSONObject info : rows("publicInfos"))
				for (int k = 1; k <= info.optInt("Imgs", 0); k++)
					rows("albums").add(new JSONObject().put("ImgID", nextId("albums", "ImgID")).put("ModuleID", 7)
							.put("InfoID", info.getInt("InfoID")).put("ImgName", info.getString("Title") + " " + k));
		} catch (JSONException e) {
			// JSON errors surface as IOException with the seed named, so the constructor declares
			// a single exception type.
			throw new IOException("seed: " + e.getMessage(), e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		// try-with-resources closes the stream the caller handed over, a request body included.
		try (InputStream i = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			// With a non-empty buffer read never returns 0, so the loop ends only at end of stream
			// (-1).
			for (int n; (n = i.read(b)) > 0;)
				out.write(b, 0, n);
			return out.toByteArray();
		}
	}

	private List<JSONObject> rows(String table) {
		// Creates and stores an empty list on first use, so reading an unknown table gives an
		// empty list and adding to it creates the table.
		List<JSONObject> l = tables.get(table);
		if (l == null)
			tables.put(table, l = new ArrayList<JSONObject>());
		return l;
	}

	private JSONObject find(String table, String key, Object value) {
		// Linear scan returning the first row in table order; both sides are compared as text, so
		// a stored 5 matches the request's "5".
		for (JSONObject o : rows(table))
			if (String.valueOf(o.opt(key)).equals(String.valueOf(value)))
				return o;
		return null;
	}

	private JSONObject get(String table, String key, String value, String what) {
		// An empty value is refused without scanning; the message is the label followed by 不存在.
		JSONObject o = value.length() == 0 ? null : find(table, key, value);
		if (o == null)
			throw new Fail(what + "不存在");
		return o;
	}

	private int nextId(String table, String key) {
		// One more than the largest id in the table, 1 for an empty one: ids 1, 2, 5 give 6.
		int max = 0;
		for (JSONObject o : rows(table))
			max = Math.max(max, o.optInt(key));
		return max + 1;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static JSONObject copy(JSONObject o) throws JSONException {
		// A deep copy through JSON text, so views can add and remove fields without touching the
		// stored row.
		return new JSONObject(o.toString());
	}

	private String img(String kind, Object id) {
		// No upload key contains a slash, so a URL made here always gets a placeholder drawn by
		// serve, e.g. /img/album/7.png.
		return root() + "/img/" + kind + "/" + id + ".png";
	}

	/** The signed-in user the request names in UserID (under whatever case), or a refusal. */
	private JSONObject user(Req r) {
		// A missing UserID means not signed in; an unknown one is refused with a different
		// message, asking to sign in again.
		String id = r.s("UserID");
		if (id.length() == 0)
			throw new Fail("请先登录");
		JSONObject u = find("users", "UserID", id);
		if (u == null)
			throw new Fail("用户不存在，请重新登录");
		return u;
	}

	/** The user named in UserID if any; an unknown one is refused, an empty one is anonymous (null). */
	private JSONObject optUser(Req r) {
		// An anonymous request still passes; a UserID that is set but unknown is refused, not
		// treated as anonymous.
		return r.s("UserID").length() == 0 ? null : user(r);
	}

	private String nick(String userId) {
		// Display name: NickName if set, else 网友 plus the mobile's last four digits (13800001234
		// gives 网友1234), else 网友 plus the UserID; an unknown user gives 匿名网友.
		JSONObject u = find("users", "UserID", userId);
		if (u == null)
			return "匿名网友";
		String n = u.optString("NickName");
		String m = u.optString("MobileNo");
		return n.length() > 0 ? n : "网友" + (m.length() > 4 ? m.substring(m.length() - 4) : u.optString("UserID"));
	}

	private boolean manages(JSONObject user, int infoId) {
		// InfoIDs is a comma list; wrapping both sides in commas lets only whole ids match:
		// ",15,25," does not contain ",5,".
		return ("," + user.optString("InfoIDs") + ",").contains("," + infoId + ",");
	}

	private JSONObject managedInfo(Req r, int infoId) {
		// Checks run in this order, each with its own message: signed in, info exists, then the
		// user manages it.
		JSONObject u = user(r);
		JSONObject info = get("infos", "InfoID", String.valueOf(infoId), "商户");
		if (!manages(u, infoId))
			throw new Fail("您不是该商户的管理员");
		return info;
	}

	private static boolean set(String v) {
		// Empty, "0" and "-1" all mean not set, the values by treats as match-all.
		return v.length() > 0 && !v.equals("0") && !v.equals("-1");
	}

	private String className(JSONObject row) {
		// The row's class name, or "" when its ClassID is not in classes.
		JSONObject cls = find("classes", "ClassID", row.optInt("ClassID"));
		return cls == null ? "" : cls.optString("ClassName");
	}

	private boolean inTree(String table, String idKey, String parentKey, int id, int root) {
		// Walks parent links upward from id until it reaches root, 0 or ten steps, so a cycle in
		// the links cannot loop for ever. Example: class 12 whose parent is 3, whose parent is 0,
		// with root 3: the first step sees 12, the second 3 and returns true.
		for (int guard = 0; id != 0 && guard < 10; guard++) {
			if (id == root)
				return true;
			JSONObject o = find(table, idKey, id);
			id = o == null ? 0 : o.optInt(parentKey);
		}
		return false;
	}

	private boolean inClass(JSONObject row, String classId) {
		// An unset classId keeps every row; otherwise the row's class must be classId or lie below
		// it.
		return !set(classId) || inTree("classes", "ClassID", "ParentClassID", row.optInt("ClassID"), Integer.parseInt(classId));
	}

	static double distance(double jd1, double wd1, double jd2, double wd2) {
		// Haversine distance with an Earth radius of 6,371,000 m, arguments longitude first,
		// rounded to whole metres; points 0.01° of latitude apart give about 1112 m.
		double r = 6371000, a = Math.toRadians(wd1), b = Math.toRadians(wd2);
		double h = Math.pow(Math.sin((b - a) / 2), 2)
				+ Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(jd2 - jd1) / 2), 2);
		return Math.round(2 * r * Math.asin(Math.sqrt(h)));
	}

	/** Time in epoch seconds from seconds, or yyyy-MM-dd[ HH:mm[:ss]]; -1 when unreadable. */
	static long time(String v) {
		// Nine or more digits are taken as epoch time, more than eleven as milliseconds whose last
		// three digits are dropped: 1700000000000 becomes 1700000000.
		if (v.matches("\\d{9,}"))
			return Long.parseLong(v.length() > 11 ? v.substring(0, v.length() - 3) : v);
		// Longest form first: parse(String) reads only as much text as the pattern needs, so
		// trying yyyy-MM-dd first would accept a full date-time and drop its time. Parsing is
		// strict and uses the default time zone.
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd" })
			try {
				SimpleDateFormat df = new SimpleDateFormat(f, Locale.CHINA);
				df.setLenient(false);
				return df.parse(v).getTime() / 1000;
			} catch (ParseException e) {
				// next form
			}
		return -1;
	}

	private static long dayStart(int plusDays) {
		// Local midnight today moved by plusDays, with Calendar.add carrying over month and year
		// ends; dayStart(0) is the night key rooms are priced and booked under today.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, plusDays);
		return c.getTimeInMillis() / 1000;
	}

	private String upload(String base64, String kind) {
		byte[] bytes;
		try {
			// The MIME decoder skips line breaks inside the text; characters outside base64 raise
			// IllegalArgumentException, which becomes a refusal, as does an empty result.
			bytes = Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			throw new Fail("图片数据有误");
		}
		if (bytes.length == 0)
			throw new Fail("图片数据有误");
		// The number counts all uploads of every kind: album-1 may be followed by share-2.
		String key = kind + "-" + (uploads.size() + 1);
		uploads.put(key, bytes);
		return key;
	}

	// ---------------------------------------------------------------- envelope and lists

	static JSONObject ok(Object data) throws JSONException {
		return ok(data, -1);
	}

	static JSONObject ok(Object data, int total) throws JSONException {
		// Total is added only when total is at least 0, so ok(data) leaves it out; only list
		// answers and the discount check carry one.
		JSONObject o = new JSONObject().put("Result", true).put("ErrorCode", "0").put("ErrorMsg", "").put("Data", data);
		return total >= 0 ? o.put("Total", total) : o;
	}

	static JSONObject fail(String msg) {
		try {
			// ErrorCode "1" with an empty Data; JSONException is rethrown unchecked so serve's
			// catch blocks can call this without handling it.
			return new JSONObject().put("Result", false).put("ErrorCode", "1").put("ErrorMsg", msg).put("Data", "");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Turns a stored row into what is sent; list sends rows as they are when the view is null.
	 */
	interface View {
		JSONObject of(JSONObject row) throws JSONException;
	}

	/** The one list answer: rows kept by the filter, in the given order, shown through the view, paged by PageIndex/PageSize, Total counted. */
	private JSONObject list(Req r, List<JSONObject> rows, Predicate<JSONObject> keep, Comparator<JSONObject> order, View view)
			throws JSONException {
		// Filter and view run on every row before sorting and paging, so orders can use fields
		// only the view adds (Distance in infoView), and Total counts all kept rows.
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : rows)
			if (keep == null || keep.test(o))
				out.add(view == null ? o : view.of(o));
		if (order != null)
			out.sort(order);
		// PageSize missing or not above 0 sends everything; PageIndex counts from 1 and lower
		// values are taken as 1. With 23 rows and PageSize 10, PageIndex 3 gives rows 20 to 22 and
		// PageIndex 5 an empty page, both with Total 23.
		int size = r.i("PageSize", 0), index = Math.max(1, r.i("PageIndex", 1));
		int from = size > 0 ? Math.min(out.size(), (index - 1) * size) : 0, to = size > 0 ? Math.min(out.size(), from + size) : out.size();
		return ok(new JSONArray(out.subList(from, to)), out.size());
	}

	/** A filter: each "Param" or "Param=Field" must match when the request sets it (0 and -1 mean all). */
	private static Predicate<JSONObject> by(Req r, String... specs) {
		return o -> {
			for (String spec : specs) {
				// A spec "StarId=Star" reads request parameter StarId and compares field Star; a
				// plain name is used for both.
				String[] pf = spec.split("=");
				String v = r.s(pf[0]);
				// Compared as text, so field 3 matches "3", and a row without the field (text
				// "null") never matches a set parameter.
				if (set(v) && !String.valueOf(o.opt(pf[pf.length - 1])).equals(v))
					return false;
			}
			return true;
		};
	}

	private static Comparator<JSONObject> desc(String key) {
		// Missing or non-numeric fields sort as 0; ints and longs compare as doubles.
		return (a, b) -> Double.compare(b.optDouble(key, 0), a.optDouble(key, 0));
	}

	private static Comparator<JSONObject> asc(String key) {
		return (a, b) -> Double.compare(a.optDouble(key, 0), b.optDouble(key, 0));
	}

	/** The order SortId asks for: 1 nearest, 2/3 hits high/low, 4/5 price high/low; else nearest when a point is given, newest otherwise. */
	private static Comparator<JSONObject> infoOrder(Req r) {
		// SortId 1 and unknown values fall to the default: by Distance when the request gives a
		// point, else newest UpdateTime first. infoView puts Distance 0 when there is no point.
		switch (r.i("SortId", 0)) {
		case 2: return desc("LookNum");
		case 3: return asc("LookNum");
		case 4: return desc("Price");
		case 5: return asc("Price");
		default: return r.point() != null ? asc("Distance") : desc("UpdateTime");
		}
	}

	// ---------------------------------------------------------------- views

	private List<JSONObject> album(int infoId) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		// The info's album rows in table order, so seed pictures come before uploads.
		for (JSONObject a : rows("albums"))
			if (a.optInt("InfoID") == infoId)
				l.add(a);
		return l;
	}

	private JSONObject imageView(JSONObject a) throws JSONException {
		// An uploaded picture (Upload key) is served from its bytes, any other by ImgID as a
		// placeholder; thumbnail and full picture share the URL.
		String url = a.has("Upload") ? root() + "/img/" + a.getString("Upload") + ".png" : img("album", a.getInt("ImgID"));
		return copy(a).put("ThumbUrl", url).put("ImgUrl", url);
	}

	private boolean validDiscount(JSONObject d) {
		// A discount's UpdateTime holds its end of validity (PostDiscountInfo stores the end
		// there); it is valid until that second has passed.
		return d.optLong("UpdateTime") >= now();
	}

	/** A tour's spot (ScenicInfoID: the tour's id * 100 + its place) as an info of its own: its name and point, on the tour's row. */
	private JSONObject spot(int id) throws JSONException {
		// Example: id 1203 is the third entry of tour 12's Spots array, each entry being [name,
		// longitude, latitude]. Place 0, a place past the list or a tour without Spots gives null.
		// infoView makes the same id as id * 100 + i + 1.
		JSONObject tour = find("infos", "InfoID", String.valueOf(id / 100));
		JSONArray s = tour == null ? null : tour.optJSONArray("Spots");
		if (s == null || id % 100 < 1 || id % 100 > s.length())
			return null;
		JSONArray p = s.getJSONArray(id % 100 - 1);
		// The copy keeps the tour's other fields, so a spot shares its module, class and template;
		// no row is stored for it.
		return copy(tour).put("InfoID", id).put("InfoTitle", p.getString(0)).put("GpsJD", p.getDouble(1)).put("GpsWD", p.getDouble(2))
				.put("Intro", "").put("Spots", new JSONArray());
	}

	/** An info row with everything the info models read (Info, ScenicInfo, InfoItem, SearchResultItem, InfoHeader, SpotInfo, MerchantInfo). */
	private JSONObject infoView(JSONObject row, double[] at) throws JSONException {
		// Works on a copy: everything below is added to what is sent, never to the stored row.
		JSONObject o = copy(row);
		int id = row.getInt("InfoID");
		JSONObject area = find("sectionAreas", "SectionAreaID", row.optInt("SectionAreaID"));
		JSONArray thumbs = new JSONArray();
		for (JSONObject a : album(id))
			thumbs.put(imageView(a).getString("ThumbUrl"));
		// SectionName and AreaName both carry the area's name, "" when SectionAreaID matches no
		// area.
		String name = area == null ? "" : area.getString("SectionAreaName");
		// LogoUrl is the first album picture or ""; Distance is 0 without a point.
		o.put("ClassName", className(row)).put("SectionName", name).put("AreaName", name)
				.put("ThumbUrl", thumbs).put("LogoUrl", thumbs.length() > 0 ? thumbs.getString(0) : "")
				.put("RecommendAdUrl", thumbs).put("InfoName", row.getString("InfoTitle"))
				.put("Distance", at == null ? 0 : distance(at[0], at[1], row.getDouble("GpsJD"), row.getDouble("GpsWD")))
				.put("InfoBrief", row.optString("Intro")).put("Description", row.optString("Intro")).put("InfoAdType", 0);
		for (String k : new String[] { "Tel", "Intro", "LevelDesc", "EcoDesc", "InfoAuthor", "ItemColor", "RecommendContent",
				"CharacterContent", "OpenOrderDiscountInfo", "LinkMan" })
			o.put(k, row.optString(k));
		for (String k : new String[] { "Star", "Level", "LookNum", "RecommendOrder", "TopOrder" })
			o.put(k, row.optInt(k));
		o.put("Price", row.optDouble("Price", 0));
		o.put("OpenOrder", row.optBoolean("OpenOrder")).put("OpenProduct", row.optBoolean("OpenProduct"));
		// Counts the info's comments and keeps the newest by UpdateTime; on equal times the
		// earlier row in the table stays.
		JSONObject last = null;
		int comments = 0;
		for (JSONObject c : rows("comments"))
			if (c.optInt("InfoID") == id) {
				comments++;
				if (last == null || c.optLong("UpdateTime") > last.optLong("UpdateTime"))
					last = c;
			}
		o.put("CommentNum", comments).put("CommentContent", last == null ? "" : last.getString("Content"))
				.put("CommentLevel", last == null ? 0 : last.optInt("CommentLevel"))
				.put("CommentAvgCost", last == null ? 0 : last.optInt("CommentAvgCost"))
				.put("CommentUpdateTime", last == null ? 0 : last.optLong("UpdateTime"))
				.put("CommentUserNickName", last == null ? "" : nick(last.optString("UserID")));
		// Discounts are counted as valid or expired; DiscountInfoID is the first valid one in
		// table order, 0 when none. Discount and DiscountValidNum carry the same count.
		int valid = 0, invalid = 0, firstValid = 0, products = 0;
		for (JSONObject d : rows("discounts"))
			if (d.optInt("InfoID") == id) {
				if (validDiscount(d)) {
					valid++;
					firstValid = firstValid == 0 ? d.getInt("DiscountID") : firstValid;
				} else
					invalid++;
			}
		for (JSONObject p : rows("products"))
			products += p.optInt("InfoID") == id ? 1 : 0;
		o.put("DiscountInfoID", firstValid).put("Discount", valid).put("DiscountValidNum", valid).put("DiscountInvalidNum", invalid)
				.put("ProductNum", products);
		// Each Spots entry becomes a ScenicInfo item whose ScenicInfoID is id * 100 + place, the
		// id spot decodes.
		JSONArray spots = new JSONArray();
		JSONArray s = row.optJSONArray("Spots");
		for (int i = 0; s != null && i < s.length(); i++) {
			JSONArray p = s.getJSONArray(i);
			spots.put(new JSONObject().put("ScenicInfoID", id * 100 + i + 1).put("InfoID", id).put("ScenicName", p.getString(0))
					.put("GpsJD", p.getDouble(1)).put("GpsWD", p.getDouble(2)));
		}
		o.put("ScenicInfo", spots);
		JSONArray rooms = new JSONArray();
		// Rooms are priced and marked full for the night starting at dayStart(0).
		for (JSONObject room : rows("rooms"))
			if (room.optInt("InfoID") == id)
				rooms.put(roomView(room, dayStart(0)));
		o.put("Room", rooms);
		// Seed-only fields, already used above, are dropped from what is sent.
		o.remove("Imgs");
		o.remove("Spots");
		o.remove("SpecificIDs");
		return o;
	}

	private View infoView(Req r) {
		// The point is read once per request and shared by every row's view.
		double[] at = r.point();
		return row -> infoView(row, at);
	}

	private JSONObject infos(Req r, Predicate<JSONObject> keep) throws JSONException {
		return list(r, rows("infos"), keep, infoOrder(r), infoView(r));
	}

	private int booked(int roomId, long night) {
		// Rooms taken on a night: RoomNum summed over the room's hotel orders not cancelled
		// (status 9) whose check-in to check-out span holds it, both ends included. An order for 2
		// rooms from night A to night A+2 counts 2 on A, A+1 and A+2.
		int n = 0;
		for (JSONObject o : rows("hotelOrders"))
			if (o.optInt("RoomID") == roomId && o.optInt("OrderStatus") != 9 && o.optLong("CheckinTime") <= night
					&& night <= o.optLong("CheckoutTime"))
				n += o.optInt("RoomNum");
		return n;
	}

	private JSONObject roomView(JSONObject room, long night) throws JSONException {
		// Full when taken rooms reach Count, 1 if the room row gives none; IsFull is sent as the
		// text "1" or "0".
		boolean full = booked(room.getInt("RoomID"), night) >= room.optInt("Count", 1);
		return copy(room).put("IsFull", full ? "1" : "0").put("Price", room.getDouble("RoomPrice")).put("RoomDate", night);
	}

	private JSONObject newsView(JSONObject n) throws JSONException {
		// Built field by field rather than copied, so only these fields go out; Body is sent as
		// NewsIntro and a seed video path is made absolute with root().
		int id = n.getInt("NewsID"), comments = 0;
		for (JSONObject c : rows("newsComments"))
			comments += c.optInt("NewsID") == id ? 1 : 0;
		JSONArray imgs = new JSONArray();
		// Pics is a count: 2 gives placeholders news/<id>_1 and news/<id>_2.
		for (int k = 1; k <= n.optInt("Pics"); k++)
			imgs.put(img("news", id + "_" + k));
		JSONObject o = new JSONObject().put("NewsID", id).put("NewsTypeID", n.getInt("NewsTypeID")).put("NewsTitle", n.getString("NewsTitle"))
				.put("NewsDigest", n.optString("NewsDigest")).put("CommentNum", comments).put("NewsImgSL", imgs.length() > 0 ? imgs.getString(0) : "")
				.put("NewsImgTextUrl", imgs.length() > 0 ? imgs.getString(0) : "").put("NewsIntro", n.optString("Body"))
				.put("NewsImgUrl", imgs).put("NewsPostTime", n.optLong("NewsPostTime")).put("NewsSource", n.optString("NewsSource"))
				.put("NewsVideoUrl", n.has("NewsVideoUrl") ? root() + n.getString("NewsVideoUrl") : "").put("ShareIntro", n.optString("NewsDigest"));
		// An ad is attached only when AdInfoID names an existing info, shown through infoView
		// without a point.
		JSONObject ad = n.has("AdInfoID") ? find("infos", "InfoID", n.getInt("AdInfoID")) : null;
		if (ad != null) {
			JSONObject v = infoView(ad, null);
			o.put("Ads", new JSONObject().put("InfoID", v.getInt("InfoID")).put("ModuleID", v.getInt("ModuleID")).put("ClassID", v.getInt("ClassID"))
					.put("TemplateID", v.getInt("TemplateID")).put("InfoTitle", v.getString("InfoTitle")).put("ClassName", v.getString("ClassName"))
					.put("ImgUrl", v.getString("LogoUrl")).put("AdDetail", ""));
		}
		return o;
	}

	private JSONObject discountView(JSONObject d) throws JSONException {
		JSONObject info = find("infos", "InfoID", d.optInt("InfoID"));
		// Detail is sent as InfoContent; shop fields are added only when the discount's info
		// exists.
		JSONObject o = copy(d).put("InfoContent", d.optString("Detail"));
		if (info != null)
			o.put("ModuleID", info.getInt("ModuleID")).put("ShopName", info.getString("InfoTitle")).put("GpsJD", info.getDouble("GpsJD"))
					.put("GpsWD", info.getDouble("GpsWD")).put("TemplateID", info.getInt("TemplateID"));
		return o;
	}

	private JSONObject productView(JSONObject p) throws JSONException {
		// Same picture rule as imageView: uploaded bytes when the product has Upload, else a
		// placeholder by ProductID; both picture fields carry the URL.
		String url = p.has("Upload") ? root() + "/img/" + p.getString("Upload") + ".png" : img("product", p.getInt("ProductID"));
		return copy(p).put("ImgName", url).put("ImgMoblieSL", url);
	}

	private String statusName(int status) {
		// 9 is the cancelled state; 0 to 2 index STATUS and anything else gives "".
		return status == 9 ? "已取消" : status >= 0 && status < STATUS.length ? STATUS[status] : "";
	}

	/** A table (OrderType 0) or movie (OrderType 1) order as ShopOrder, MovieOrder and OrderItem read it. */
	private JSONObject orderView(JSONObject o) throws JSONException {
		// Shop name, address and tel come from the order's info, each "" when the info is gone.
		JSONObject info = find("infos", "InfoID", o.optInt("InfoID"));
		JSONObject v = copy(o).put("CityID", city.getInt("CityID")).put("OrderStatusName", statusName(o.optInt("OrderStatus")))
				.put("ShopName", info == null ? "" : info.getString("InfoTitle")).put("ShopAddress", info == null ? "" : info.getString("Address"))
				.put("ShopTel", info == null ? "" : info.optString("Tel"));
		// Epoch seconds are shown in the default time zone as MM-dd HH:mm; a table order for 4
		// reads as that time followed by 4人.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		if (o.optInt("OrderType") == 1)
			v.put("OrderName", v.getString("ShopName") + " " + o.optString("MovieName")).put("OrderIntro",
					df.format(o.optLong("BroadcastTime") * 1000) + " " + o.optString("HallName") + " " + o.optString("HallSeats"));
		else
			v.put("OrderName", v.getString("ShopName")).put("OrderIntro",
					df.format(o.optLong("DinnerTime") * 1000) + " " + o.optInt("Num") + "人");
		return v;
	}

	private JSONObject hotelOrderView(JSONObject o) throws JSONException {
		// Room and hotel are found through the order's RoomID; a missing one leaves its fields ""
		// or "0".
		JSONObject room = find("rooms", "RoomID", o.optInt("RoomID"));
		JSONObject hotel = room == null ? null : find("infos", "InfoID", room.optInt("InfoID"));
		JSONArray prices = new JSONArray();
		// One price entry per night from check-in up to, not including, check-out, 86400 s apart:
		// in on night N and out on N+2 gives two entries. No room gives none.
		for (long night = o.getLong("CheckinTime"); room != null && night < o.getLong("CheckoutTime"); night += 86400)
			prices.put(roomView(room, night));
		return copy(o).put("HotelName", hotel == null ? "" : hotel.getString("InfoTitle")).put("HotelAddress", hotel == null ? "" : hotel.getString("Address"))
				.put("RoomTypeName", room == null ? "" : room.getString("RoomTypeName")).put("IsNet", room == null ? "0" : room.optString("IsNet"))
				.put("IsEat", room == null ? "0" : room.optString("IsEat")).put("RoomPrice", prices);
	}

	private JSONObject profile(JSONObject u) throws JSONException {
		return copy(u);
	}

	private JSONArray seats(JSONObject plan) throws JSONException {
		// Seats of orders for this plan that are neither cancelled (9) nor refused (2) count as
		// sold; each is "row|col".
		Set<String> sold = new HashSet<String>();
		for (JSONObject o : rows("orders"))
			if (o.optInt("MoviePlanID") == plan.getInt("MoviePlanID") && o.optInt("OrderStatus") != 9 && o.optInt("OrderStatus") != 2)
				sold.addAll(Arrays.asList(o.optString("Seats").split(",")));
		JSONArray rowsOut = new JSONArray();
		// Every row is listed with its free columns: Rows 2, Cols 3 and sold 1|2 give row 1 [1, 3]
		// and row 2 [1, 2, 3].
		for (int r = 1; r <= plan.getInt("Rows"); r++) {
			JSONArray free = new JSONArray();
			for (int c = 1; c <= plan.getInt("Cols"); c++)
				if (!sold.contains(r + "|" + c))
					free.put(c);
			rowsOut.put(new JSONObject().put("RowIndex", r).put("SeatsColIndex", free));
		}
		return rowsOut;
	}

	// ---------------------------------------------------------------- endpoints

	private void on(String path, Handler h) {
		// Stored lower-cased with the /json prefix and .aspx suffix; registering a path twice
		// keeps the later handler.
		routes.put(("/json" + path + ".aspx").toLowerCase(Locale.ROOT), h);
	}

	private void routes() {
		// -- start path
		on("/Common/GetHomeInfo", r -> ok(copy(home)));
		on("/Common/GetHomeInfoList", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject t : rows("homeTypes"))
				out.put(new JSONObject().put("InforTypeID", t.getInt("InforTypeID")).put("InforTypeName", t.getString("InforTypeName"))
						.put("InfoList", inforList(t)));
			return ok(out);
		});
		on("/Common/GetAdImages", r -> {
			// The picture URL goes by list position (ad/1, ad/2, ...), not by any id in the row.
			JSONArray out = new JSONArray();
			for (int i = 0; i < rows("ads").size(); i++)
				out.put(copy(rows("ads").get(i)).put("ImgUrl", img("ad", i + 1)));
			return ok(out);
		});
		on("/Common/CheckUpdate", r -> {
			// An offer counts only when newer than the seed's VersionNum: with seed 3 and
			// offerUpdate(4, "4.0", ...) the answer is 4 with AppUrl ending
			// /download/guide-4.0.apk, which serve answers through its .apk branch.
			boolean newer = updateNum > city.getInt("VersionNum");
			String name = newer ? updateName : city.getString("VersionCode");
			return ok(new JSONObject().put("AppName", city.getString("AppName")).put("VersionNum", newer ? updateNum : city.getInt("VersionNum"))
					.put("VersionCode", name).put("UpdateText", newer ? updateText : city.getString("UpdateText"))
					.put("AppUrl", root() + "/download/guide-" + name + ".apk"));
		});
		on("/News/GetNewsTypeAndList", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject t : rows("newsTypes")) {
				int type = t.getInt("NewsTypeID");
				// The request's PageIndex and PageSize page each type's list separately, and each
				// per-type Total is dropped.
				JSONObject page = list(r, rows("news"), n -> n.optInt("NewsTypeID") == type, desc("NewsPostTime"), this::newsView);
				out.put(copy(t).put("NewsList", page.getJSONArray("Data")).put("Pics", picsOf(type)));
			}
			return ok(out);
		});
		on("/CommonInfo/GetCommonInfoClass", r -> list(r, rows("classes"), by(r, "ModuleID"), asc("Order"), c -> {
			// SubClassNum counts direct children only; DataCount counts rows in the class or any
			// class below it, from publicInfos for module 7, discounts (expired ones too) for 8,
			// and infos otherwise.
			int id = c.getInt("ClassID"), subs = 0, count = 0;
			for (JSONObject o : rows("classes"))
				subs += o.optInt("ParentClassID") == id ? 1 : 0;
			String table = c.getInt("ModuleID") == 7 ? "publicInfos" : c.getInt("ModuleID") == 8 ? "discounts" : "infos";
			for (JSONObject o : rows(table))
				count += inClass(o, String.valueOf(id)) ? 1 : 0;
			return copy(c).put("SubClassNum", subs).put("DataCount", count).put("AlertMsg", c.optString("AlertMsg"))
					.put("DiscountSetting", c.optBoolean("DiscountSetting")).put("DefaultDiscountRemind", c.optBoolean("DefaultDiscountRemind"));
		}));
		on("/Common/GetSearchSuggestWord", r -> {
			String key = r.s("KeyWord");
			// Hot words first, then info titles, then class names; the LinkedHashSet drops repeats
			// and keeps each word's first place. At most 10 words containing the key go out, none
			// for an empty key.
			Set<String> words = new LinkedHashSet<String>();
			for (int i = 0; i < hotWords.length(); i++)
				words.add(hotWords.getString(i));
			for (JSONObject o : rows("infos"))
				words.add(o.getString("InfoTitle"));
			for (JSONObject o : rows("classes"))
				words.add(o.getString("ClassName"));
			JSONArray out = new JSONArray();
			for (String w : words)
				if (key.length() > 0 && w.contains(key) && out.length() < 10)
					out.put(w);
			return ok(out);
		});
		on("/Common/GetConfig", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : rows("config"))
				out.put(copy(c).put("ConfigValue", c.getString("ConfigValue").replace("{root}", root())));
			return ok(out);
		});

		// -- news
		on("/News/GetNewsTypeList", r -> ok(new JSONArray(rows("newsTypes"))));
		on("/News/GetNewsList", r -> list(r, rows("news"), by(r, "NewsTypeID"), desc("NewsPostTime"), this::newsView));
		on("/News/GetNewsDetail", r -> ok(newsView(get("news", "NewsID", r.s("NewsID"), "新闻"))));
		// NewsTypeID 0 or missing takes news of every type.
		on("/News/GetNewsImagesText", r -> ok(picsOf(r.i("NewsTypeID", 0))));
		on("/News/GetNewsCommentList", r -> list(r, rows("newsComments"), by(r, "NewsID"), desc("UpdateTime"),
				c -> copy(c).put("UserNickName", nick(c.optString("UserID")))));
		on("/News/PostNewsComment", r -> {
			// optUser runs first, so an unknown UserID is refused although anonymous comments are
			// accepted; then the news must exist, then Content must be set.
			JSONObject u = optUser(r);
			get("news", "NewsID", r.s("NewsID"), "新闻");
			rows("newsComments").add(new JSONObject().put("NewsID", r.i("NewsID", 0)).put("UserID", u == null ? "" : u.getString("UserID"))
					.put("Content", r.need("Content", "评论内容")).put("UpdateTime", now()));
			return ok("评论成功");
		});
		on("/News/PostNewsContribute", r -> {
			JSONObject u = optUser(r);
			JSONObject c = new JSONObject().put("UserID", u == null ? "" : u.getString("UserID")).put("Title", r.need("Title", "标题"))
					.put("Content", r.need("Content", "内容")).put("LocName", r.s("LocName")).put("GpsJD", r.d("GpsJD", 0))
					.put("GpsWD", r.d("GpsWD", 0)).put("Anonymity", r.s("Anonymity")).put("UpdateTime", now());
			// The picture is optional; contributions are only kept, readable through
			// table("contributions").
			if (r.s("ImgBase64").length() > 0)
				c.put("Upload", upload(r.s("ImgBase64"), "news"));
			rows("contributions").add(c);
			return ok("投稿成功，等待编辑审核");
		});

		// -- common
		on("/Common/GetSmsCode", r -> {
			// Parameter names match in any case, so mobileNo here is the MobileNo the login reads.
			String mobile = r.s("mobileNo");
			if (!MOBILE.matcher(mobile).matches())
				throw new Fail("请输入正确的手机号码");
			// Six digits, zero-padded (42 gives 000042); it replaces any earlier code for the
			// number and is printed to standard output.
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(mobile, code);
			System.out.println("GuilinServer SMS to " + mobile + ": " + code);
			return ok("1");
		});
		// Classes recast under the category field names; SectionAreaID is always the text "0".
		on("/Common/GetCategoryList", r -> list(r, rows("classes"), by(r, "ModuleID"), asc("Order"),
				c -> new JSONObject().put("CategoryID", c.getInt("ClassID")).put("CategoryName", c.getString("ClassName"))
						.put("ParentID", c.getInt("ParentClassID")).put("ModuleID", c.getInt("ModuleID")).put("SectionAreaID", "0")));
		on("/Common/GetSectionAreaList", r -> list(r, rows("sectionAreas"), null, null, a -> copy(a)));
		on("/Common/GetPositionCoordinates", r -> list(r, rows("sectionAreas"), null, null,
				a -> new JSONObject().put("CityID", city.getInt("CityID")).put("PosID", a.getInt("SectionAreaID")).put("ParentPosID", a.getInt("ParentID"))
						.put("PosName", a.getString("SectionAreaName")).put("GpsJD", a.getDouble("GpsJD")).put("GpsWD", a.getDouble("GpsWD"))));
		on("/Common/GetHotSearchKeyWord", r -> {
			// Searched keywords plus seed hot words not yet among them, ranked by search count;
			// List.sort is stable, so unsearched seed words keep their seed order after searched
			// ones. At most 10 go out.
			List<String> words = new ArrayList<String>(searchCounts.keySet());
			for (int i = 0; i < hotWords.length(); i++)
				if (!words.contains(hotWords.getString(i)))
					words.add(hotWords.getString(i));
			words.sort((a, b) -> searchCounts.getOrDefault(b, 0) - searchCounts.getOrDefault(a, 0));
			return ok(new JSONArray(words.subList(0, Math.min(10, words.size()))));
		});
		on("/Common/Search", r -> {
			String key = r.s("KeyWord");
			// Counted even when nothing is found; an empty keyword is not counted.
			if (key.length() > 0)
				searchCounts.merge(key, 1, Integer::sum);
			Predicate<JSONObject> where = by(r, "ModuleID");
			// Keeps infos of the module and class whose title, address, intro or class name
			// contains the keyword; an empty keyword keeps all.
			return infos(r, where.and(o -> inClass(o, r.s("ClassID"))).and(o -> key.length() == 0 || o.optString("InfoTitle").contains(key)
					|| o.optString("Address").contains(key) || o.optString("Intro").contains(key)
					|| className(o).contains(key)));
		});
		on("/Common/PostSearchSurvay", r -> {
			JSONObject u = optUser(r);
			rows("surveys").add(new JSONObject().put("UserID", u == null ? "" : u.getString("UserID")).put("KeyWord", r.need("KeyWord", "关键词"))
					.put("SurvayType", r.need("SurvayType", "调查结果")).put("UpdateTime", now()));
			return ok("感谢您的反馈");
		});
		on("/Common/PostImg", r -> {
			// Img carries the picture in base64; the new album row takes the info's module and
			// title and points at the upload.
			JSONObject info = get("infos", "InfoID", r.s("InfoID"), "信息");
			String key = upload(r.need("Img", "图片"), "album");
			rows("albums").add(new JSONObject().put("ImgID", nextId("albums", "ImgID")).put("ModuleID", info.getInt("ModuleID"))
					.put("InfoID", info.getInt("InfoID")).put("ImgName", info.getString("InfoTitle")).put("Upload", key));
			return ok("上传成功");
		});
		on("/Common/GetAlbumImgList", r -> list(r, rows("albums"), by(r, "InfoID"), null, this::imageView));
		on("/Common/DelAlbumImg", r -> {
			// Only a manager of the picture's info may delete it; its uploaded bytes stay in
			// uploads.
			JSONObject a = get("albums", "ImgID", r.s("ImgID"), "图片");
			managedInfo(r, a.getInt("InfoID"));
			rows("albums").remove(a);
			return ok("删除成功");
		});
		// Filtered by InfoID and ModuleID when set, newest first.
		on("/Common/GetCommentList", r -> list(r, rows("comments"), by(r, "InfoID", "ModuleID"), desc("UpdateTime"),
				c -> copy(c).put("UserNickName", nick(c.optString("UserID")))));
		on("/Common/PostComment", r -> {
			JSONObject u = optUser(r);
			// Level is clamped to 0–5 (7 gives 5) and a negative AvgCost to 0; the comment takes
			// the info's module, not the request's.
			JSONObject info = get("infos", "InfoID", r.s("InfoID"), "信息");
			rows("comments").add(new JSONObject().put("ModuleID", info.getInt("ModuleID")).put("InfoID", info.getInt("InfoID"))
					.put("UserID", u == null ? "" : u.getString("UserID")).put("CommentLevel", Math.max(0, Math.min(5, r.i("Level", 0))))
					.put("CommentAvgCost", Math.max(0, r.i("AvgCost", 0))).put("Content", r.need("Content", "点评内容")).put("UpdateTime", now()));
			return ok("点评成功");
		});
		on("/Common/ReportError", r -> {
			JSONObject u = optUser(r);
			JSONObject e = new JSONObject().put("UserID", u == null ? "" : u.getString("UserID")).put("ErrorType", r.need("ErrorType", "错误类型"))
					.put("UpdateTime", now());
			// The listed fields are copied as given, "" when absent.
			for (String k : new String[] { "ModuleID", "InfoID", "UserTel", "UserContact", "GpsJD", "GpsWD", "InfoName", "Address",
					"ClassName", "ClassID", "Tel", "ErrorMsg" })
				e.put(k, r.s(k));
			rows("reports").add(e);
			return ok("感谢您的报错");
		});
		on("/Common/PostShare", r -> {
			// Sharing needs a signed-in user; InfoID is checked only when set, and ModuleID and
			// InfoID are stored as the text sent.
			JSONObject u = user(r);
			if (set(r.s("InfoID")))
				get("infos", "InfoID", r.s("InfoID"), "信息");
			JSONObject s = new JSONObject().put("UserID", u.getString("UserID")).put("ModuleID", r.s("ModuleID")).put("InfoID", r.s("InfoID"))
					.put("Content", r.need("Content", "分享内容")).put("UpdateTime", now());
			if (r.s("Img").length() > 0)
				s.put("Upload", upload(r.s("Img"), "share"));
			rows("shares").add(s);
			return ok("分享成功");
		});
		on("/Common/GetShareSms", r -> ok(shareSms(r)));
		on("/Common/GetAssociateWord", r -> ok(associate(r)));

		// -- info lists and details
		on("/CommonInfo/GetCommonInfoList", r -> infos(r, by(r, "ModuleID").and(o -> inClass(o, r.s("ClassID")))));
		// Adds a Star filter from StarId and a SectionAreaID filter that also keeps infos in areas
		// below the one asked for.
		on("/CommonInfo/GetCommonInfoListByTotalPage", r -> infos(r, by(r, "ModuleID", "StarId=Star").and(o -> inClass(o, r.s("ClassID")))
				.and(o -> !set(r.s("SectionAreaID")) || inTree("sectionAreas", "SectionAreaID", "ParentID", o.optInt("SectionAreaID"), r.i("SectionAreaID", 0)))));
		// Only infos that take orders or still have a valid discount.
		on("/CommonInfo/GetDiscountOrderCommonInfoListByTotalPage", r -> infos(r, by(r, "ModuleID", "StarId=Star")
				.and(o -> inClass(o, r.s("ClassID"))).and(o -> o.optBoolean("OpenOrder") || hasValidDiscount(o.optInt("InfoID")))));
		on("/CommonInfo/GetSpecificCommonInfoList", r -> infos(r, o -> {
			// SpecificIDs is matched as text with word boundaries: for [2,12], SpecificID 2
			// matches and 1 does not.
			JSONArray s = o.optJSONArray("SpecificIDs");
			return s != null && s.toString().matches(".*\\b" + r.i("SpecificID", -1) + "\\b.*");
		}));
		on("/CommonInfo/GetSimilarCommonInfoList", r -> {
			JSONObject info = get("infos", "InfoID", r.s("InfoID"), "信息");
			// Same class, the info itself left out; find returns the stored row, so an identity
			// test is enough.
			return infos(r, o -> o.optInt("ClassID") == info.optInt("ClassID") && o != info);
		});
		on("/CommonInfo/GetSurroundingInfoList", r -> {
			// infoAutoID names an info whose coordinates become the request's point, written into
			// GPSJD and GPSWD just before point() reads them.
			JSONObject center = set(r.s("infoAutoID")) ? find("infos", "InfoID", r.s("infoAutoID")) : null;
			if (center != null) {
				r.p.put("GPSJD", center.getString("GpsJD"));
				r.p.put("GPSWD", center.getString("GpsWD"));
			}
			double[] at = r.point();
			if (at == null)
				throw new Fail("无法获取当前位置");
			// Distance is a radius in metres, 0 or missing meaning no limit. The center info is
			// left out, and CategoryID rather than ClassID filters the class.
			int within = r.i("Distance", 0);
			return list(r, rows("infos"), o -> o != center && inClass(o, r.s("CategoryID"))
					&& (within <= 0 || distance(at[0], at[1], o.optDouble("GpsJD"), o.optDouble("GpsWD")) <= within), asc("Distance"), infoView(r));
		});
		on("/CommonInfo/GetCommonInfo", r -> {
			JSONArray out = new JSONArray();
			// Answers in the order of the ids asked for; each found id adds one to LookNum. Stored
			// infos keep the count; a spot is a fresh copy each time, so its count does not last.
			for (String id : r.s("InfoIDs").split(",")) {
				JSONObject info = find("infos", "InfoID", id.trim());
				if (info == null)
					info = spot(Integer.parseInt(id.trim()));
				if (info != null) {
					info.put("LookNum", info.optInt("LookNum") + 1);
					out.put(infoView(info, r.point()));
				}
			}
			// Refused only when none of the ids was found.
			if (out.length() == 0)
				throw new Fail("信息不存在");
			return ok(out);
		});
		// Same answer as GetCommonInfo, reached through its lower-cased routes key.
		on("/Scenic/GetScenicInfo", r -> routes.get("/json/commoninfo/getcommoninfo.aspx").handle(r));
		on("/PublicInfo/GetPublicInfoList", r -> list(r, rows("publicInfos"), o -> inClass(o, r.s("ClassID")), desc("UpdateTime"), o -> copy(o)));
		on("/PublicInfo/GetPublicInfoDetail", r -> ok(copy(get("publicInfos", "InfoID", r.s("InfoID"), "信息"))));
		on("/Infor/GetInformationTypeList", r -> list(r, rows("homeTypes"), null, null,
				t -> new JSONObject().put("InforTypeID", t.getInt("InforTypeID")).put("InforTypeName", t.getString("InforTypeName"))));
		on("/Infor/GetInformationList", r -> {
			// The home type's infos as inforList builds them, paged but not filtered.
			JSONObject t = get("homeTypes", "InforTypeID", r.s("InforTypeID"), "分类");
			List<JSONObject> items = new ArrayList<JSONObject>();
			JSONArray a = inforList(t);
			for (int i = 0; i < a.length(); i++)
				items.add(a.getJSONObject(i));
			return list(r, items, null, null, null);
		});

		// -- discounts
		on("/Discount/GetDiscountInfoList", r -> list(r, rows("discounts"), by(r, "ClassID", "InfoID").and(this::validDiscount),
				desc("UpdateTime"), this::discountView));
		on("/Discount/GetDiscountInfoDetail", r -> ok(discountView(get("discounts", "DiscountID", r.s("DiscountID"), "优惠信息"))));
		on("/Discount/PostDiscountInfo", r -> {
			JSONObject info = get("infos", "InfoID", r.s("InfoID"), "商户");
			// No UpdateTime gives an end 30 days (2,592,000 s) from now; otherwise time reads it,
			// and its -1 for unreadable text is refused.
			long end = r.s("UpdateTime").length() == 0 ? now() + 30 * 86400 : time(r.s("UpdateTime"));
			if (end < 0)
				throw new Fail("有效期格式不正确");
			// ClassID: the class of the last discount this info already has; failing that, the
			// first class of module 8 that has a parent; 0 if neither.
			int cls = 0;
			for (JSONObject d : rows("discounts"))
				cls = d.optInt("InfoID") == info.getInt("InfoID") ? d.getInt("ClassID") : cls;
			for (JSONObject c : rows("classes"))
				cls = cls == 0 && c.getInt("ModuleID") == 8 && c.getInt("ParentClassID") != 0 ? c.getInt("ClassID") : cls;
			int id = nextId("discounts", "DiscountID");
			rows("discounts").add(new JSONObject().put("DiscountID", id).put("InfoID", info.getInt("InfoID")).put("ClassID", cls)
					.put("Title", r.need("Title", "标题")).put("Detail", r.need("Detail", "内容")).put("UpdateTime", end));
			// The new DiscountID is the answer's Data, as text.
			return ok(String.valueOf(id));
		});
		on("/Discount/DelDiscountInfo", r -> {
			rows("discounts").remove(get("discounts", "DiscountID", r.s("DiscountID"), "优惠信息"));
			return ok("删除成功");
		});
		on("/Discount/CheckDiscountRemindInfo", r -> {
			// ClassIDs is a comma list; only valid discounts in those classes are checked.
			Set<String> classes = new HashSet<String>(Arrays.asList(r.s("ClassIDs").split(",")));
			double[] at = r.point();
			// Radius in metres, from the config row DISCOUNT_ALERT_DISTANCE.
			double range = Double.parseDouble(find("config", "ConfigKey", "DISCOUNT_ALERT_DISTANCE").getString("ConfigValue"));
			JSONArray near = new JSONArray();
			for (JSONObject d : rows("discounts"))
				if (validDiscount(d) && classes.contains(String.valueOf(d.optInt("ClassID")))) {
					JSONObject v = discountView(d);
					// Without a point every such discount counts as near. Set.add runs only for
					// near ones and is false for a pair already told, so each device hears of each
					// discount once per run, and one skipped as too far can still be told later.
					if ((at == null || distance(at[0], at[1], v.optDouble("GpsJD"), v.optDouble("GpsWD")) <= range)
							&& reminded.add(r.s("ClientDeviceID") + "/" + d.optInt("DiscountID")))
						near.put(v);
				}
			return ok(near, near.length());
		});

		// -- user
		on("/User/UserLoginBySms", r -> {
			String mobile = r.s("MobileNo");
			if (!MOBILE.matcher(mobile).matches())
				throw new Fail("请输入正确的手机号码");
			String code = smsCodes.get(mobile);
			// The code must match the last one sent and works once: it is removed on success.
			if (code == null || !code.equals(r.s("SmsCode")))
				throw new Fail("动态密码错误，请重新获取");
			smsCodes.remove(mobile);
			JSONObject u = find("users", "MobileNo", mobile);
			// A mobile not yet known is attached to the user named by UserID when that user has
			// none, such as an account made by a Weibo binding; otherwise a new user is made.
			JSONObject linked = set(r.s("UserID")) ? find("users", "UserID", r.s("UserID")) : null;
			if (u == null && linked != null && linked.optString("MobileNo").length() == 0)
				u = linked.put("MobileNo", mobile);
			// New UserIDs start at 1001: an empty table gives 1001, users up to 1003 give 1004.
			if (u == null)
				rows("users").add(u = new JSONObject().put("UserID", String.valueOf(Math.max(1001, nextId("users", "UserID"))))
						.put("MobileNo", mobile).put("NickName", "").put("InfoIDs", "").put("WeiboQQ", "").put("WeiboSina", ""));
			u.put("UpdateTime", now());
			return ok(profile(u));
		});
		on("/User/GetUserInfo", r -> ok(profile(user(r))));
		on("/User/SetNickName", r -> {
			user(r).put("NickName", r.need("NickName", "昵称"));
			return ok("设置成功");
		});
		on("/User/UnbindMobileNo", r -> {
			// After this, an SMS login with the old number no longer finds this user.
			user(r).put("MobileNo", "");
			return ok("解除绑定成功");
		});
		on("/User/BindWeiboUser", r -> {
			String account = r.need("weiboAccount", "微博帐号");
			// The type is checked before any user is made; sina and qq in any case are known.
			String key = weiboKey(r.s("weiboType"));
			// With UserID the signed-in user is bound; without it, the account's current owner is
			// reused or a new user is made.
			JSONObject u = set(r.s("UserID")) ? user(r) : find("users", key, account);
			if (u == null)
				rows("users").add(u = new JSONObject().put("UserID", String.valueOf(Math.max(1001, nextId("users", "UserID")))).put("MobileNo", "")
						.put("NickName", r.s("nick")).put("InfoIDs", "").put("WeiboQQ", "").put("WeiboSina", "").put("UpdateTime", now()));
			// A Weibo account belongs to one user at a time: any other holder loses it.
			JSONObject other = find("users", key, account);
			if (other != null && other != u)
				other.put(key, "");
			u.put(key, account);
			// The nickname sent is used only when the user has none.
			if (u.optString("NickName").length() == 0)
				u.put("NickName", r.s("nick"));
			return ok(u.getString("UserID"));
		});
		on("/User/UnbindWeiboUser", r -> {
			JSONObject u = user(r);
			String key = weiboKey(r.s("WeiboType"));
			if (u.optString(key).length() == 0)
				throw new Fail("该帐号未绑定");
			u.put(key, "");
			return ok("解除绑定成功");
		});
		on("/User/GetMyCommentList", r -> {
			String id = user(r).getString("UserID");
			// Each comment gets its info's class, template and title through infoView, when the
			// info still exists.
			return list(r, rows("comments"), c -> c.optString("UserID").equals(id), desc("UpdateTime"), c -> {
				JSONObject info = find("infos", "InfoID", c.optInt("InfoID"));
				JSONObject v = copy(c);
				if (info != null) {
					JSONObject iv = infoView(info, null);
					v.put("ClassName", iv.getString("ClassName")).put("ClassID", iv.getInt("ClassID")).put("TemplateID", iv.getInt("TemplateID"))
							.put("InfoTitle", iv.getString("InfoTitle"));
				}
				return v;
			});
		});
		on("/User/GetMyHotelOrderList", r -> {
			String id = user(r).getString("UserID");
			// Newest order first by OrderID.
			return list(r, rows("hotelOrders"), o -> o.optString("UserID").equals(id), desc("OrderID"), this::hotelOrderView);
		});
		on("/User/GetMyTrafficDelayInfoList", r -> {
			String id = user(r).getString("UserID");
			List<JSONObject> mine = new ArrayList<JSONObject>();
			// Subscriptions lead to traffic rows by Number; a number no longer in traffic is
			// skipped.
			for (JSONObject s : rows("subscriptions"))
				if (s.optString("UserID").equals(id)) {
					JSONObject t = find("traffic", "Number", s.getString("Number"));
					if (t != null)
						mine.add(t);
				}
			return list(r, mine, null, null, t -> copy(t));
		});

		// -- search, traffic, meet-location, ask
		on("/Traffic/GetTrafficInfo", r -> list(r, rows("traffic"), ((Predicate<JSONObject>) t -> r.s("TrafficType").length() == 0
				|| t.optInt("TrafficType") == r.i("TrafficType", -1)).and(t -> matches(t, "Number", r.s("Number")))
				.and(t -> matches(t, "OriginCity", r.s("OriginCity"))).and(t -> matches(t, "TerminalCity", r.s("TerminalCity"))), asc("BeginTime"), t -> copy(t)));
		// Same city matching as GetTrafficInfo, in table order.
		on("/Traffic/GetBusInfo", r -> list(r, rows("busLines"), t -> matches(t, "OriginCity", r.s("OriginCity"))
				&& matches(t, "TerminalCity", r.s("TerminalCity")), null, t -> copy(t)));
		on("/Traffic/GetTrainInfo", r -> list(r, rows("trains"), t -> matches(t, "OriginCity", r.s("OriginCity"))
				&& matches(t, "TerminalCity", r.s("TerminalCity")), null, t -> copy(t)));
		on("/Traffic/GetFlightInfo", r -> list(r, rows("flights"), t -> matches(t, "OriginCity", r.s("OriginCity"))
				&& matches(t, "TerminalCity", r.s("TerminalCity")), null, t -> copy(t).put("FuelsurCharge ", t.optDouble("FuelsurCharge"))));
		on("/Traffic/GetLastestDelayInfo", r -> {
			// Only the numbers, filtered by TrafficType when set.
			JSONArray out = new JSONArray();
			for (JSONObject t : rows("traffic"))
				if (!set(r.s("TrafficType")) || t.optInt("TrafficType") == r.i("TrafficType", 0))
					out.put(t.getString("Number"));
			return ok(out);
		});
		on("/Traffic/SubscribeDelayInfo", r -> {
			JSONObject u = user(r);
			// Numbers come from MobileNo or else the user's own; several may be separated by ASCII
			// or full-width commas, spaces ignored, and every one must be valid, so a user without
			// a number who sends none is refused.
			String mobile = r.s("MobileNo").length() > 0 ? r.s("MobileNo") : u.optString("MobileNo");
			for (String m : mobile.split("[,，]"))
				if (!MOBILE.matcher(m.replaceAll("\\s", "")).matches())
					throw new Fail("请输入正确的手机号码");
			List<String> numbers = new ArrayList<String>();
			// Numbers split on commas or whitespace are looked up upper-cased; one unknown number,
			// or one of another TrafficType, refuses the whole request before anything is stored.
			for (String n : r.need("Number", "车次或航班号").split("[,，\\s]+"))
				if (n.length() > 0) {
					JSONObject t = find("traffic", "Number", n.toUpperCase(Locale.ROOT));
					if (t == null || (r.s("TrafficType").length() > 0 && t.optInt("TrafficType") != r.i("TrafficType", -1)))
						throw new Fail(n + " 不存在");
					numbers.add(t.getString("Number"));
				}
			// The key UserID/Number keeps one subscription per user and number; subscribing again
			// adds nothing.
			for (String n : numbers)
				if (find("subscriptions", "Key", u.getString("UserID") + "/" + n) == null)
					rows("subscriptions").add(new JSONObject().put("Key", u.getString("UserID") + "/" + n).put("UserID", u.getString("UserID"))
							.put("Number", n).put("MobileNo", mobile));
			return ok("订阅成功");
		});
		on("/MeetLoc/PostMeetLocInfo", r -> {
			JSONObject u = user(r);
			// The sender's point is required; Delivered lists the recipients already handed the
			// location.
			double[] at = r.point();
			if (at == null)
				throw new Fail("位置不正确");
			int id = nextId("meetLocs", "UserGpsID");
			rows("meetLocs").add(new JSONObject().put("UserGpsID", id).put("Title", nick(u.getString("UserID")) + "发来的位置")
					.put("InfoContent", r.s("GpsDesc")).put("GpsDesc", r.s("GpsDesc")).put("GpsJD", at[0]).put("GpsWD", at[1])
					.put("SendUserNum", u.optString("MobileNo")).put("AcceptedUserNum", r.need("AcceptedUserNum", "接收人手机号"))
					.put("Delivered", new JSONArray()));
			return ok(String.valueOf(id));
		});
		on("/MeetLoc/CheckMeetLocInfo", r -> {
			JSONObject u = user(r);
			String mobile = u.optString("MobileNo");
			JSONArray out = new JSONArray();
			// A location goes to the user when their mobile occurs in AcceptedUserNum, so a list
			// of numbers works, and only once: their number is then added to Delivered. A user
			// without a mobile gets nothing.
			for (JSONObject m : rows("meetLocs"))
				if (mobile.length() > 0 && m.getString("AcceptedUserNum").contains(mobile) && !m.getJSONArray("Delivered").toString().contains("\"" + mobile + "\"")) {
					m.getJSONArray("Delivered").put(mobile);
					JSONObject v = copy(m);
					v.remove("Delivered");
					out.put(v);
				}
			return ok(out);
		});
		on("/Ask/PostAsk", r -> {
			JSONObject u = user(r);
			// InfoID serves as the ask's own id, one past the largest.
			rows("asks").add(new JSONObject().put("InfoID", nextId("asks", "InfoID")).put("UserID", u.getString("UserID"))
					.put("AskInfo", r.need("AskInfo", "问题内容")).put("Answer", "").put("UpdateTime", now()));
			return ok("提交成功");
		});
		on("/Ask/GetMyAskList", r -> {
			String id = user(r).getString("UserID");
			return list(r, rows("asks"), a -> a.optString("UserID").equals(id), desc("UpdateTime"), a -> copy(a));
		});

		// -- commerce
		on("/Product/GetProductList", r -> list(r, rows("products"), by(r, "InfoID"), asc("ProductID"), this::productView));
		on("/Product/GetProductInfo", r -> ok(productView(get("products", "ProductID", r.s("ProductID"), "产品"))));
		on("/Product/AddProductInfo", r -> {
			// Only a manager of the info may add; product fills and checks the fields before the
			// row is stored, so a refused field leaves the table unchanged.
			JSONObject info = managedInfo(r, r.i("InfoID", 0));
			JSONObject p = new JSONObject().put("ProductID", nextId("products", "ProductID")).put("InfoID", info.getInt("InfoID"));
			rows("products").add(product(r, p));
			return ok(String.valueOf(p.getInt("ProductID")));
		});
		on("/Product/EditProductInfo", r -> {
			JSONObject p = get("products", "ProductID", r.s("ProductID"), "产品");
			managedInfo(r, p.getInt("InfoID"));
			product(r, p);
			return ok("修改成功");
		});
		on("/Product/DelProductInfo", r -> {
			JSONObject p = get("products", "ProductID", r.s("ProductID"), "产品");
			managedInfo(r, p.getInt("InfoID"));
			rows("products").remove(p);
			return ok("删除成功");
		});
		on("/Movie/GetMoviePlan", r -> {
			// Seven days from today; a plan's Day is its offset from today. Plans are grouped by
			// MovieID in first-seen order, and days without plans are left out.
			int cinema = get("infos", "InfoID", r.s("InfoID"), "影院").getInt("InfoID");
			JSONArray days = new JSONArray();
			SimpleDateFormat df = new SimpleDateFormat("MM月dd日", Locale.CHINA);
			for (int day = 0; day < 7; day++) {
				Map<String, JSONObject> movies = new java.util.LinkedHashMap<String, JSONObject>();
				for (JSONObject p : rows("moviePlans"))
					if (p.getInt("InfoID") == cinema && p.getInt("Day") == day) {
						JSONObject m = movies.get(p.getString("MovieID"));
						if (m == null)
							movies.put(p.getString("MovieID"), m = new JSONObject().put("MovieID", p.getString("MovieID"))
									.put("MovieName", p.getString("MovieName")).put("MoviePlans", new JSONArray()));
						// HallSeatPicUrl is a placeholder keyed by the low 16 bits of the hall
						// name's hash, so one hall always gets the same picture.
						m.getJSONArray("MoviePlans").put(new JSONObject().put("MoviePlanID", String.valueOf(p.getInt("MoviePlanID")))
								.put("PlanTimeStr", p.getString("PlanTime")).put("HallName", p.getString("HallName")).put("Price", p.getDouble("Price"))
								.put("HallSeatPicUrl", img("hall", p.getString("HallName").hashCode() & 0xffff)));
					}
				// DayText prefixes 今天 and 明天 for days 0 and 1 and formats the day's midnight as
				// MM月dd日.
				if (!movies.isEmpty())
					days.put(new JSONObject().put("DayText", (day == 0 ? "今天 " : day == 1 ? "明天 " : "") + df.format(dayStart(day) * 1000))
							.put("DayIndex", day).put("Movies", new JSONArray(movies.values())));
			}
			return ok(days);
		});
		on("/Movie/GetMovieHallSeats", r -> ok(seats(get("moviePlans", "MoviePlanID", r.s("MoviePlanID"), "场次"))));
		on("/Movie/PostMovieTicketOrder", r -> {
			JSONObject u = user(r);
			JSONObject plan = get("moviePlans", "MoviePlanID", r.s("MoviePlanID"), "场次");
			// InfoID defaults to the plan's own cinema, so leaving it out passes.
			if (plan.getInt("InfoID") != r.i("InfoID", plan.getInt("InfoID")))
				throw new Fail("场次不属于该影院");
			String tel = r.need("Tel", "手机号码");
			// Free seats are taken once, before the loop, as JSON text.
			String free = seats(plan).toString();
			List<String> names = new ArrayList<String>();
			for (String seat : r.need("Seats", "座位").split(",")) {
				String[] rc = seat.split("\\|");
				JSONArray rowsFree = new JSONArray(free);
				// A seat must be "row|col" with the row in range and the column among that row's
				// free ones; "2|5" becomes 2排5座. Anything else refuses the order and nothing is
				// stored.
				int row = rc.length == 2 ? Integer.parseInt(rc[0].trim()) : -1;
				if (row < 1 || row > rowsFree.length() || !("," + join(rowsFree.getJSONObject(row - 1).getJSONArray("SeatsColIndex")) + ",")
						.contains("," + rc[1].trim() + ","))
					throw new Fail("座位 " + seat + " 已售出或不存在");
				names.add(rc[0].trim() + "排" + rc[1].trim() + "座");
			}
			// PlanTime is HH:mm: Day 1 at 19:30 broadcasts at tomorrow's midnight plus 70,200 s.
			String[] hm = plan.getString("PlanTime").split(":");
			int id = nextId("orders", "OrderID");
			rows("orders").add(new JSONObject().put("OrderID", id).put("OrderType", 1).put("InfoID", plan.getInt("InfoID")).put("UserID", u.getString("UserID"))
					.put("Tel", tel).put("UserName", r.s("UserName")).put("MoviePlanID", plan.getInt("MoviePlanID")).put("MovieName", plan.getString("MovieName"))
					.put("HallName", plan.getString("HallName")).put("Seats", r.s("Seats")).put("HallSeats", String.join(",", names))
					.put("BroadcastTime", dayStart(plan.getInt("Day")) + Integer.parseInt(hm[0]) * 3600 + Integer.parseInt(hm[1]) * 60)
					.put("AutoAdjustSeat", r.s("AutoAdjustSeat")).put("Remark", r.s("Remark")).put("OrderTime", now()).put("OrderStatus", 0));
			return ok("订票已提交，订单号：" + id);
		});
		on("/Order/PostTableOrder", r -> {
			JSONObject u = user(r);
			JSONObject info = get("infos", "InfoID", r.s("InfoID"), "商户");
			if (!info.optBoolean("OpenOrder"))
				throw new Fail("该商户暂不接受预订");
			// DateTime is read by time; its -1 for unreadable text is refused, as is a party size
			// not above 0.
			long at = time(r.need("DateTime", "就餐时间"));
			if (at < 0)
				throw new Fail("就餐时间格式不正确");
			if (r.i("Num", 0) <= 0)
				throw new Fail("请填写就餐人数");
			// Tel and UserName are checked while the row is built, so a refusal there stores
			// nothing.
			int id = nextId("orders", "OrderID");
			rows("orders").add(new JSONObject().put("OrderID", id).put("OrderType", 0).put("InfoID", info.getInt("InfoID")).put("UserID", u.getString("UserID"))
					.put("Tel", r.need("Tel", "手机号码")).put("UserName", r.need("UserName", "联系人")).put("DinnerTime", at).put("Num", r.i("Num", 0))
					.put("Sex", r.i("Sex", 0)).put("OrderTableType", r.i("OrderTableType", 0)).put("Remark", r.s("Remark")).put("OrderTime", now())
					.put("OrderStatus", 0));
			return ok("预订已提交，订单号：" + id);
		});
		on("/Shop/GetOrderList", r -> {
			JSONObject u = user(r);
			// With InfoID above 0 the shop's orders, for its manager only; otherwise the caller's
			// own orders.
			int shop = r.i("InfoID", 0);
			if (shop > 0)
				managedInfo(r, shop);
			return list(r, rows("orders"), o -> shop > 0 ? o.optInt("InfoID") == shop : o.optString("UserID").equals(u.optString("UserID")),
					desc("OrderID"), this::orderView);
		});
		on("/Shop/CheckOrderInfo", r -> {
			JSONObject u = user(r);
			// Pending orders (status 0) of every shop the user manages.
			return list(r, rows("orders"), o -> o.optInt("OrderStatus") == 0 && manages(u, o.optInt("InfoID")), desc("OrderID"), this::orderView);
		});
		// Food and movie details share orderView, which branches on OrderType.
		on("/Shop/GetFoodOrderDetail", r -> ok(orderView(order(r))));
		on("/Shop/GetMovieOrderDetail", r -> ok(orderView(order(r))));
		on("/Shop/PostOrderStatus", r -> {
			// order checks that the caller is the customer or a manager before anything else.
			JSONObject o = order(r);
			JSONObject u = user(r);
			if (o.optInt("OrderStatus") != 0)
				throw new Fail("订单已处理，状态不能再修改");
			// OrderSubmitStatus 1 accepts, any other value declines. A manager moves a pending
			// order to 1 or 2; a customer may only decline, which cancels it (9), and a customer's
			// accept is refused.
			boolean accept = r.i("OrderSubmitStatus", -1) == 1;
			if (manages(u, o.optInt("InfoID"))) {
				o.put("OrderStatus", accept ? 1 : 2);
				if (accept)
					o.put("OrderTableType", r.i("OrderTableType", o.optInt("OrderTableType"))).put("OrderTableIntro", r.s("OrderTableIntro"));
			} else if (!accept)
				o.put("OrderStatus", 9);
			else
				throw new Fail("只有商户可以确认订单");
			return ok(statusName(o.getInt("OrderStatus")));
		});
		on("/Shop/GetShopList", r -> {
			JSONObject u = user(r);
			return list(r, rows("infos"), o -> manages(u, o.optInt("InfoID")), null, infoView(r));
		});
		on("/Shop/PostShopInfo", r -> {
			JSONObject u = user(r);
			JSONObject info;
			if (set(r.s("InfoID")))
				info = managedInfo(r, r.i("InfoID", 0));
			else {
				// A new info goes to ModuleID, or 21 when unset, and to ClassID when given, else
				// the first class of that module; its id is appended to the user's InfoIDs so
				// manages accepts it from then on.
				int module = set(r.s("ModuleID")) ? r.i("ModuleID", 21) : 21;
				JSONObject cls = set(r.s("ClassID")) ? get("classes", "ClassID", r.s("ClassID"), "分类") : find("classes", "ModuleID", module);
				rows("infos").add(info = new JSONObject().put("InfoID", nextId("infos", "InfoID")).put("ModuleID", cls.getInt("ModuleID"))
						.put("ClassID", cls.getInt("ClassID")).put("TemplateID", 1).put("SectionAreaID", 0).put("UpdateTime", now()));
				u.put("InfoIDs", (u.optString("InfoIDs").length() > 0 ? u.optString("InfoIDs") + "," : "") + info.getInt("InfoID"));
			}
			// Intro and RecommendContent pass through plain, which undoes HTML-escaped text and
			// keeps plain text as it is.
			info.put("InfoTitle", r.need("InfoTitle", "名称")).put("Address", r.need("Address", "地址")).put("Tel", r.s("Tel"))
					.put("Intro", plain(r.s("Intro"))).put("RecommendContent", plain(r.s("RecommendContent"))).put("UpdateTime", now());
			// A point in the request moves the info; without one a new info gets 0, 0 and an
			// existing one keeps its position.
			double[] at = r.point();
			if (at != null || !info.has("GpsJD"))
				info.put("GpsJD", at == null ? 0 : at[0]).put("GpsWD", at == null ? 0 : at[1]);
			// Price and Star change only when set, so 0 or -1 keeps the old value.
			if (set(r.s("Price")))
				info.put("Price", r.d("Price", 0));
			if (set(r.s("Star")))
				info.put("Star", r.i("Star", 0));
			// Images is a comma list of base64 pictures, each stored as a new album row.
			for (String image : r.s("Images").split(","))
				if (image.trim().length() > 0)
					rows("albums").add(new JSONObject().put("ImgID", nextId("albums", "ImgID")).put("ModuleID", info.getInt("ModuleID"))
							.put("InfoID", info.getInt("InfoID")).put("ImgName", info.getString("InfoTitle")).put("Upload", upload(image.trim(), "shop")));
			return ok(String.valueOf(info.getInt("InfoID")));
		});

		// -- hotel
		on("/Hotel/GetHotelInfo", r -> {
			Set<String> ids = new HashSet<String>(Arrays.asList(r.s("InfoIDs").split(",")));
			return list(r, rows("infos"), o -> ids.contains(o.optString("InfoID")), null, infoView(r));
		});
		on("/Hotel/GetHotelSection", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject a : rows("sectionAreas"))
				if (a.optInt("ParentID") == 0)
					out.put(a.getString("SectionAreaName"));
			return ok(out);
		});
		on("/Hotel/GetRoomPrice", r -> {
			// Parameter names match in any case, so roomID is RoomID. Prices for 14 nights
			// starting tonight.
			JSONObject room = get("rooms", "RoomID", r.s("roomID"), "房型");
			JSONArray out = new JSONArray();
			for (int day = 0; day < 14; day++)
				out.put(roomView(room, dayStart(day)));
			return ok(out);
		});
		on("/Hotel/PostOrder", r -> {
			JSONObject u = user(r);
			JSONObject room = get("rooms", "RoomID", r.s("RoomID"), "房型");
			String name = r.need("CustomerName", "入住人"), tel = r.need("CustomerTel", "联系电话");
			long in = time(r.s("CheckinTime")), out = time(r.s("CheckoutTime"));
			int num = r.i("RoomNum", 1);
			// Check-in must not be before today's midnight and check-out not before check-in; an
			// unreadable time gives -1, which fails these tests.
			if (in < dayStart(0) || out < in)
				throw new Fail("入住或离店日期不正确");
			if (num < 1 || num > 3)
				throw new Fail("每单可订1至3间");
			// Every night is checked against the room's Count before anything is stored; price 200
			// for 2 rooms from night D to D+1 gives 800.
			double total = 0;
			for (long night = in; night <= out; night += 86400) { // both days counted, as the app's total is
				if (booked(room.getInt("RoomID"), night) + num > room.optInt("Count", 1))
					throw new Fail("所选日期房间已满");
				total += room.getDouble("RoomPrice") * num;
			}
			int id = nextId("hotelOrders", "OrderID");
			// UserTel falls back to the user's mobile.
			rows("hotelOrders").add(new JSONObject().put("OrderID", id).put("RoomID", room.getInt("RoomID")).put("UserID", u.getString("UserID"))
					.put("UserTel", r.s("UserTel").length() > 0 ? r.s("UserTel") : u.optString("MobileNo")).put("CustomerName", name)
					.put("CustomerTel", tel).put("CheckinTime", in).put("CheckoutTime", out).put("RoomNum", num).put("OrderPice", total)
					.put("OrderStatus", 0));
			return ok("预订成功，订单号：" + id);
		});
		on("/Hotel/GetOrderDetail", r -> ok(hotelOrderView(get("hotelOrders", "OrderID", r.s("orderID"), "订单"))));
		on("/Hotel/CancelOrder", r -> {
			// Cancelling sets status 9, which booked leaves out, freeing the nights.
			JSONObject o = get("hotelOrders", "OrderID", r.s("orderID"), "订单");
			if (o.optInt("OrderStatus") == 9)
				throw new Fail("订单已取消");
			o.put("OrderStatus", 9);
			return ok("取消成功");
		});
	}

	// ---------------------------------------------------------------- endpoint helpers

	private JSONArray inforList(JSONObject type) throws JSONException {
		// The type's InfoIDs as brief items under the Infor* names; ids with no info are skipped.
		JSONArray out = new JSONArray();
		JSONArray ids = type.getJSONArray("InfoIDs");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject o = find("infos", "InfoID", ids.getInt(i));
			if (o != null)
				out.put(new JSONObject().put("InforID", o.getInt("InfoID")).put("InforTitle", o.getString("InfoTitle"))
						.put("ModuleID", o.getInt("ModuleID")).put("ClassID", o.getInt("ClassID")).put("TemplateID", o.getInt("TemplateID")));
		}
		return out;
	}

	private JSONArray picsOf(int type) throws JSONException {
		JSONArray out = new JSONArray();
		// Sorts a copy so the table keeps its order; gives the four newest news with pictures, of
		// one type or of all when type is 0.
		List<JSONObject> news = new ArrayList<JSONObject>(rows("news"));
		news.sort(desc("NewsPostTime"));
		for (JSONObject n : news)
			if ((type == 0 || n.optInt("NewsTypeID") == type) && n.optInt("Pics") > 0 && out.length() < 4) {
				JSONObject v = newsView(n);
				out.put(new JSONObject().put("NewsID", v.getInt("NewsID")).put("NewsTitle", v.getString("NewsTitle"))
						.put("NewsImgTextUrl", v.getString("NewsImgTextUrl")));
			}
		return out;
	}

	private boolean hasValidDiscount(int infoId) {
		for (JSONObject d : rows("discounts"))
			if (d.optInt("InfoID") == infoId && validDiscount(d))
				return true;
		return false;
	}

	private JSONArray associate(Req r) throws JSONException {
		// The key is upper-cased for the PY prefix test, while Word is searched with the key as
		// sent. An empty key keeps every word of the type.
		String key = r.s("Keyword").toUpperCase(Locale.ROOT);
		JSONArray out = new JSONArray();
		for (JSONObject w : rows("associateWords"))
			if ((!set(r.s("AssociateType")) || w.optInt("AssociateType") == r.i("AssociateType", 0))
					&& (key.length() == 0 || w.getString("PY").startsWith(key) || w.getString("Word").contains(r.s("Keyword"))))
				out.put(new JSONObject().put("PY", w.getString("PY")).put("Word", w.getString("Word")));
		return out;
	}

	private static boolean matches(JSONObject o, String key, String value) {
		// Case-insensitive substring test; an empty value matches everything.
		return value.length() == 0 || o.optString(key).toUpperCase(Locale.ROOT).contains(value.toUpperCase(Locale.ROOT));
	}

	private static String join(JSONArray a) throws JSONException {
		// Comma text of a JSON array; the seat check wraps it in commas so column 1 is not found
		// inside 11.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.length(); i++)
			b.append(i > 0 ? "," : "").append(a.get(i));
		return b.toString();
	}

	/**
	 * The text typed, where 基础信息 sent it as BitmapUtils.packText(Html.toHtml(text)): tags with escaped angle
	 * brackets, line breaks as br and p, characters as entities. Text sent plain (我要上传) is kept as it is.
	 */
	private static String plain(String s) {
		// Only text starting with an escaped tag is treated as HTML. Brackets are unescaped first
		// so the tag patterns can see tags; br becomes a line break, a paragraph boundary a blank
		// line, and other tags and one final newline go:
		// "&lt;p&gt;Hi&lt;br&gt;\nthere&lt;/p&gt;\n" becomes "Hi\nthere".
		if (!s.startsWith("&lt;"))
			return s;
		s = s.replace("&lt;", "<").replace("&gt;", ">").replaceAll("<br>\n?", "\n").replaceAll("</p>\n?<p[^>]*>", "\n\n")
				.replaceAll("<[^>]*>|\n\\z", "");
		// Numeric entities become characters, those above 16 bits as surrogate pairs (&#65; gives
		// A). &amp; is undone last, so an escaped "&amp;lt;" stays the text "&lt;".
		s = Pattern.compile("&#(\\d+);").matcher(s).replaceAll(m -> new String(Character.toChars(Integer.parseInt(m.group(1)))));
		return s.replace("&nbsp;", " ").replace("&amp;", "&");
	}

	private static String weiboKey(String type) {
		// The type matches in any case; anything other than sina or qq is refused.
		if (type.equalsIgnoreCase("sina"))
			return "WeiboSina";
		if (type.equalsIgnoreCase("qq"))
			return "WeiboQQ";
		throw new Fail("不支持的微博类型");
	}

	private JSONObject product(Req r, JSONObject p) throws JSONException {
		// On an edit, optional text fields absent from the request become "" and prices 0, while
		// ProductIntro always keeps the row's own value. A new Images picture replaces the
		// product's image.
		p.put("ProductName", r.need("ProductName", "产品名称"));
		for (String k : new String[] { "ProductTeSe", "ProductPinPai", "ProductColor", "ProductCaiZhi" })
			p.put(k, r.s(k));
		p.put("ProductSalePrice", r.d("ProductSalePrice", 0)).put("ProductYouHuiPrice", r.d("ProductYouHuiPrice", 0)).put("ProductIntro", p.optString("ProductIntro"));
		if (r.s("Images").length() > 0)
			p.put("Upload", upload(r.s("Images"), "product"));
		return p;
	}

	/** The order named by OrderID, seen by its customer or the shop's manager. */
	private JSONObject order(Req r) {
		// The customer or a manager of the order's shop may see it.
		JSONObject u = user(r);
		JSONObject o = get("orders", "OrderID", r.s("OrderID"), "订单");
		if (!o.optString("UserID").equals(u.optString("UserID")) && !manages(u, o.optInt("InfoID")))
			throw new Fail("无权查看该订单");
		return o;
	}

	private String shareSms(Req r) throws JSONException {
		String uri = r.s("clientUri"), app = city.getString("AppName");
		JSONObject u = find("users", "UserID", r.s("UserID"));
		String who = u == null ? "您的朋友" : nick(u.getString("UserID"));
		double[] at = r.point();
		// act 0 invites to the app; 1 and 2 share the sender's point; 3 and 4 share an info with
		// its address, tel and map point; anything else is refused. Only the info title is
		// URL-encoded in the link.
		switch (r.i("act", -1)) {
		case 0:
			return "推荐你使用【" + app + "】，新闻、生活服务、出行信息一手掌握，下载地址：" + uri;
		case 1:
		case 2:
			if (at == null)
				throw new Fail("无法获取当前位置");
			return who + "通过【" + app + "】发来位置" + (r.s("ExtraWord").length() > 0 ? "：" + r.s("ExtraWord") : "") + "，查看：" + uri + "?Act="
					+ r.i("act", 1) + "&BaiduJD=" + at[0] + "&BaiduWD=" + at[1] + (u == null ? "" : "&SendUserNum=" + u.optString("MobileNo"));
		case 3:
		case 4:
			JSONObject info = get("infos", "InfoID", r.s("infoID"), "信息");
			return "【" + app + "】" + info.getString("InfoTitle") + "，地址：" + info.getString("Address") + "，电话：" + info.optString("Tel")
					+ "，查看：" + uri + "?Act=" + r.i("act", 4) + "&ModuleID=" + info.getInt("ModuleID") + "&ClassID=" + info.getInt("ClassID")
					+ "&InfoID=" + info.getInt("InfoID") + "&TemplateID=" + info.getInt("TemplateID") + "&BaiduJD=" + info.getDouble("GpsJD")
					+ "&BaiduWD=" + info.getDouble("GpsWD") + "&InfoAddress=" + info.getString("Address")
					+ "&InfoTitle=" + URLEncoder.encode(info.getString("InfoTitle"), StandardCharsets.UTF_8);
		default:
			throw new Fail("不支持的分享类型");
		}
	}

	// ---------------------------------------------------------------- HTTP

	private static void params(String raw, Map<String, String> into) throws IOException {
		// Pairs split on &; a name without = gets the empty value. Each value is decoded once and
		// again if a %XX escape remains: a%2520b becomes a%20b, then a b.
		if (raw == null)
			return;
		for (String pair : raw.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			String v = decode(eq < 0 ? "" : pair.substring(eq + 1));
			// GuilinApi encodes some values itself before the HTTP layer encodes them again
			into.put(k, ENCODED.matcher(v).find() ? decode(v) : v);
		}
	}

	private static String decode(String s) throws IOException {
		// URLDecoder also turns + into a space. Naming the charset as text declares
		// UnsupportedEncodingException, an IOException, hence the throws clause.
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s; // a plain '%' in the text: kept as sent
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String lower = path.toLowerCase(Locale.ROOT);
		// Dispatch order: pictures, .apk downloads, seed pages, then API routes; anything else is
		// 404. The picture key keeps the path's own case: /img/album-1.png looks up album-1, while
		// /img/ad/2.png finds no upload and is drawn.
		if (lower.startsWith("/img/") && lower.endsWith(".png")) {
			String key = path.substring(5, path.length() - 4);
			byte[] up;
			// Handlers write uploads under this lock, so it is read under it too.
			synchronized (this) {
				up = uploads.get(key);
			}
			send(ex, 200, "image/png", up != null ? up : Placeholder.png(key, 160, 120));
			return;
		}
		if (lower.endsWith(".apk")) {
			send(ex, 200, "application/vnd.android.package-archive", Placeholder.apk(path.substring(path.lastIndexOf('/') + 1)));
			return;
		}
		// /pages/<name>.html serves the seed's pages entry of that name wrapped in a UTF-8 HTML
		// page.
		if (lower.startsWith("/pages/") && pages.has(path.substring(7).replace(".html", ""))) {
			String body = "<html><head><meta charset=\"utf-8\"></head><body>" + pages.optString(path.substring(7).replace(".html", "")) + "</body></html>";
			send(ex, 200, "text/html; charset=utf-8", body.getBytes("UTF-8"));
			return;
		}
		Handler h = routes.get(lower);
		if (h == null) {
			send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes("UTF-8"));
			return;
		}
		Req r = new Req();
		// Query and form fill the same map; the body is read only for POST.
		params(ex.getRequestURI().getRawQuery(), r.p);
		if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
			params(new String(readAll(ex.getRequestBody()), "UTF-8"), r.p);
		Object reply;
		// One handler at a time: every table, code and upload changes under this lock.
		synchronized (this) {
			try {
				reply = h.handle(r);
			} catch (Fail f) {
				// A refusal keeps its message; any other exception is printed and answered as a
				// failure whose message carries its text.
				reply = fail(f.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				reply = fail("服务器错误：" + e);
			}
		}
		// Always status 200 for a routed request; success or refusal is in the envelope's Result.
		send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// The length is the body's byte length; closing the body stream finishes the response.
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
