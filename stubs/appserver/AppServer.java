package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's server, which cannot be had here: a loopback HTTP server holding its
 * data in memory, read from data.json beside it. It answers the Port API (lists by type, channel
 * and area; login; cart, order and password changes), the score server's login (a session
 * cookie) and score page, and the pictures in img/.
 */
public class AppServer implements HttpHandler {
	public static final Path DIR = Paths.get("stubs", "appserver");
	/** The data, as read from data.json; a test may change it. */
	public final JsonObject data;
	private final HttpServer mServer;
	private final Map<String, JsonObject> mSessions = new HashMap<>();

	/** Starts on the loopback port given (0: a free one). */
	public AppServer(int port) throws IOException {
		try (Reader in = Files.newBufferedReader(DIR.resolve("data.json"))) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	/** The server root, for NetworkConstant.SERVER. */
	public String root() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("App server stand-in at " + new AppServer(Integer.parseInt(args[0])).root());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		byte[] body;
		if (path.startsWith("/img/")) {
			body = Files.readAllBytes(DIR.resolve(path.substring(1)));
		} else {
			synchronized (this) {
				Object answer = answer(path.substring(path.lastIndexOf('/') + 1), q, ex);
				body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Object answer(String name, Map<String, String> q, HttpExchange ex) {
		switch (name) {
		case "Channel_List":
			JsonArray channels = select("channels", q, "chid", "area");
			for (JsonElement channel : channels) {
				q.put("chid", str(channel, "id"));
				channel.getAsJsonObject().add("son", select("channels", q, "chid"));
			}
			return channels;
		case "Info_List":
			JsonArray items = new JsonArray();
			for (JsonElement item : select("items", q, "type", "typeid", "chid", "area")) {
				if (str(item, "title").contains(q.getOrDefault("key", ""))) {
					items.add(item);
				}
			}
			return items;
		case "Adv_List":
			return select("ads", q, "chid");
		case "Cart_List":
			return select("cart", q, "uid");
		case "Order_List":
			return select("orders", q, "uid");
		case "OrderDetail_List":
			return select("orderdetails", q, "ordernum");
		case "Cart_Del":
			JsonObject item = find("cart", q.get("id"));
			return item != null && data.getAsJsonArray("cart").remove(item) ? "1" : "0";
		case "Cart_Num":
			JsonObject cart = find("cart", q.get("id"));
			if (cart == null || !q.getOrDefault("num", "").matches("[1-9][0-9]*")) {
				return "0";
			}
			cart.addProperty("num", q.get("num"));
			return "1";
		case "Order_Status":
			// Receipt is confirmed only for a paid and shipped order.
			JsonObject order = find("orders", q.get("id"));
			if (order == null || !"1".equals(str(order, "paystatus")) || !"1".equals(str(order, "sendstatus"))) {
				return "0";
			}
			order.addProperty("sendstatus", "2");
			return "1";
		case "User_Login":
			JsonObject user = login(q);
			return user == null ? "0" : account(user);
		case "User_Json":
			return account(find("users", q.get("id")));
		case "User_Password":
			JsonObject owner = find("users", q.get("id"));
			if (owner == null || !str(owner, "password").equals(q.get("oldpwd")) || q.getOrDefault("newpwd", "").isEmpty()) {
				return "0";
			}
			owner.addProperty("password", q.get("newpwd"));
			return "1";
		case "Home.do":
			if (!"login".equals(q.get("Action"))) {
				JsonObject scorer = login(q);
				if (scorer == null) {
					return "0";
				}
				String session = UUID.randomUUID().toString();
				mSessions.put(session, scorer);
				ex.getResponseHeaders().add("Set-Cookie", "JFSESSION=" + session + "; Path=/");
				return "1";
			}
			String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
			JsonObject member = mSessions.get(cookie.replaceAll(".*JFSESSION=([^;]*).*", "$1"));
			return member == null ? "<html><body>请先登录</body></html>"
					: "<html><body>" + str(member, "username") + " 积分：" + str(member, "score") + "</body></html>";
		default:
			return "";
		}
	}

	/** The user whose username and password are given, or null. */
	private JsonObject login(Map<String, String> q) {
		for (JsonElement user : data.getAsJsonArray("users")) {
			if (str(user, "username").equals(q.get("username")) && str(user, "password").equals(q.get("password"))) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	/** A copy of the user without the password, or null. */
	private static JsonObject account(JsonObject user) {
		if (user == null) {
			return null;
		}
		JsonObject copy = user.deepCopy();
		copy.remove("password");
		return copy;
	}

	/** Copies of the rows of a table that match each key the query gives a non-empty value. */
	private JsonArray select(String table, Map<String, String> q, String... keys) {
		JsonArray rows = new JsonArray();
		next: for (JsonElement row : data.getAsJsonArray(table)) {
			for (String key : keys) {
				String value = q.get(key);
				if (value != null && !value.isEmpty() && !value.equals(str(row, key))) {
					continue next;
				}
			}
			rows.add(row.deepCopy());
		}
		return rows;
	}

	private JsonObject find(String table, String id) {
		for (JsonElement row : data.getAsJsonArray(table)) {
			if (str(row, "id").equals(id)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	private static String str(JsonElement row, String key) {
		JsonElement value = row.getAsJsonObject().get(key);
		return value == null ? "" : value.getAsString();
	}

	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
