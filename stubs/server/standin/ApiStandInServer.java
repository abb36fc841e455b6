/*
 * All state lives in the running object, unlike a real API server. After stop(), the next start()
 * reads apps.json again and counts guids from 1000 again. Earlier netkeys, loginkeys, tokens and
 * purchases are gone, so old sessions are answered with "netkey expired" or "login again".
 */
package standin;

import com.fororo.core.lib.SimpleJSONUtils;
import com.fororo.core.lib.Utils;
import com.gardetor.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.pgmp2sdk.lib.NetDataUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Stand-in for the platform's API server, which cannot be had here: a small HTTP
 * server on this machine (127.0.0.1:47301, the address ProjectConfig names) written
 * from the SDK's own calls. Apps come from stubs/server/apps.json; users, netkeys
 * and purchases live in memory. It speaks the SDK's wire form through the library's
 * own AppDataUtils / NetDataUtils.
 */
public class ApiStandInServer {

	public static final int PORT = 47301;

	private static final String[] PROVIDERS = { "google", "naver", "facebook", "kakao" };

	private static ApiStandInServer running;
	private static HttpServer httpServer;

	private final Map<Long, JSONObject> apps = new HashMap<>();
	private final Map<String, Long> netkeys = new HashMap<>();
	private final Map<String, JSONObject> usersByAccount = new HashMap<>();
	private final Map<Long, JSONObject> usersByGuid = new HashMap<>();
	public final List<JSONObject> purchases = new ArrayList<>();
	private long nextGuid = 1000;

	public static synchronized ApiStandInServer start() throws Exception {
		if (running == null) {
			ApiStandInServer api = new ApiStandInServer();
			for (Object app : (JSONArray) new JSONParser().parse(Files.readString(Paths.get("stubs/server/apps.json")))) {
				api.apps.put(((Number) ((JSONObject) app).get("appno")).longValue(), (JSONObject) app);
			}
			HttpServer server = HttpServer.create();
			try {
				server.bind(new InetSocketAddress("127.0.0.1", PORT), 0);
			} catch (BindException e) {
				throw new IllegalStateException("port " + PORT + " is taken: stop the other stand-in server first", e);
			}
			server.createContext("/smp", api::handle);
			server.start();
			running = api;
			httpServer = server;
		}
		return running;
	}

	public static synchronized void stop() {
		if (httpServer != null) {
			httpServer.stop(0);
			httpServer = null;
			running = null;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String rawQuery = ex.getRequestURI().getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), Utils.urlDecode(pair.substring(eq + 1)));
				}
			}
		}
		String body;
		String type = "application/json; charset=utf-8";
		synchronized (this) {
			if (path.equals("/smp") || path.equals("/smp/")) {
				body = "ok";
			} else if (path.startsWith("/smp/pgmp/webview/")) {
				type = "text/html; charset=utf-8";
				body = "<html><body><h1>" + path.substring("/smp/pgmp/webview/".length()) + "</h1></body></html>";
			} else if (path.equals("/smp/check_token.jsp")) {
				JSONObject user = usersByGuid.get(parseLong(query.get("guid")));
				JSONObject res = new JSONObject();
				res.put("api_result", user != null && user.get("token").equals(query.get("token")) ? 1 : -1);
				body = res.toJSONString();
			} else {
				body = api(path.substring(path.lastIndexOf('/') + 1), query);
			}
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private String api(String name, Map<String, String> query) {
		JSONObject appdata = query.get("appdata") == null ? null : AppDataUtils.decryptJson(query.get("appdata"));
		JSONObject app = appdata == null ? null : apps.get(parseLong(String.valueOf(appdata.get("appno"))));
		if (app == null || !app.get("appkey").equals(appdata.get("appkey"))) {
			return appCoded(result(-2, "wrong app"));
		}
		if (name.equals("init_game.jsp")) {
			return appCoded(initGame(app));
		}
		String netkey = String.valueOf(appdata.get("netkey"));
		Long owner = netkeys.get(netkey);
		if (owner == null || owner.longValue() != ((Number) app.get("appno")).longValue()) {
			return appCoded(result(-10, "netkey expired"));
		}
		JSONObject netdata = query.get("netdata") == null ? null : NetDataUtils.decryptJson(netkey, query.get("netdata"));
		JSONObject res = netdata == null ? result(-3, "bad netdata") : client(name, app, netdata);
		return coded(1, NetDataUtils.encryptJson(netkey, res));
	}

	private JSONObject initGame(JSONObject app) {
		String netkey = UUID.randomUUID().toString();
		netkeys.put(netkey, ((Number) app.get("appno")).longValue());
		JSONObject res = result(1, "ok");
		res.put("netkey", netkey);
		for (String key : new String[] { "pgmp_sdk_type", "check_result", "check_message", "check_period", "terms_rule_url",
				"privacy_rule_url", "operation_rule_url", "change_corp_rule_url" }) {
			if (app.get(key) != null) {
				res.put(key, app.get(key));
			}
		}
		for (String key : new String[] { "game_option_json", "pgmp_option_json", "cafe_url_json" }) {
			if (app.get(key) != null) {
				res.put(key, ((JSONObject) app.get(key)).toJSONString());
			}
		}
		return res;
	}

	private JSONObject client(String name, JSONObject app, JSONObject netdata) {
		String provider = name.replaceAll("^(upgrade_guest_to_)?(\\w+?)(_login)?\\.jsp$", "$2");
		if (name.endsWith("_login.jsp")) {
			JSONObject data = (JSONObject) netdata.get("data_json");
			if (data == null || data.get("id") == null || data.get("id").toString().isEmpty()) {
				return result(-3, "no account id");
			}
			String account = app.get("appno") + ":" + provider + ":" + data.get("id");
			JSONObject user = usersByAccount.get(account);
			if (user == null) {
				user = new JSONObject();
				user.put("guid", nextGuid++);
				user.put("id", data.get("id").toString());
				user.put("idsort", providerNo(provider));
				user.put("is_guest", 0);
				user.put("status", 1);
				Object email = netdata.get("google_email") != null ? netdata.get("google_email") : data.get("email");
				user.put("email", email == null ? "" : email.toString());
				usersByAccount.put(account, user);
				usersByGuid.put((Long) user.get("guid"), user);
			}
			user.put("loginkey", UUID.randomUUID().toString());
			user.put("token", UUID.randomUUID().toString());
			JSONObject res = result(1, "ok");
			res.putAll(user);
			res.put("level_product_json", app.get("level_product_json") == null ? new JSONArray() : app.get("level_product_json"));
			res.put("popup_json", String.valueOf(app.get("popup_json") == null ? new JSONArray() : app.get("popup_json")));
			res.put("status_info_json", String.valueOf(app.get("status_info_json") == null ? new JSONObject() : app.get("status_info_json")));
			return res;
		}
		JSONObject user = usersByGuid.get(parseLong(String.valueOf(netdata.get("guid"))));
		if (user == null || user.get("loginkey") == null || !user.get("loginkey").equals(netdata.get("loginkey"))) {
			return result(-6, "login again");
		}
		JSONObject res = result(1, "ok");
		if (name.equals("logout.jsp")) {
			user.remove("loginkey");
		} else if (name.equals("purchase.jsp")) {
			JSONObject purchase = new JSONObject(netdata);
			purchase.remove("loginkey");
			purchases.add(purchase);
		} else if (name.startsWith("upgrade_guest_to_")) {
			JSONObject data = (JSONObject) netdata.get("upgrade_data_json");
			String account = app.get("appno") + ":" + provider + ":" + data.get("id");
			if (data.get("id") == null || usersByAccount.containsKey(account)) {
				return result(-7, "account in use");
			}
			usersByAccount.put(account, user);
			user.put("idsort", providerNo(provider));
			user.put("is_guest", 0);
			res.put("upgrade_idsort", providerNo(provider));
			res.put("upgrade_id", data.get("id").toString());
		} else {
			return result(-1, "unknown api " + name);
		}
		return res;
	}

	private static int providerNo(String provider) {
		return java.util.Arrays.asList(PROVIDERS).indexOf(provider) + 1;
	}

	private static JSONObject result(int apiResult, String msg) {
		JSONObject res = new JSONObject();
		res.put("api_result", apiResult);
		res.put("api_result_msg", Utils.urlEncode(msg));
		return res;
	}

	private static String appCoded(JSONObject res) {
		return coded(0, AppDataUtils.encrypt(Utils.urlEncode(res.toJSONString())));
	}

	private static String coded(int keytype, String ret) {
		JSONObject wire = new JSONObject();
		wire.put("keytype", keytype);
		wire.put("return", ret);
		return wire.toJSONString();
	}

	private static long parseLong(String text) {
		try {
			return Long.parseLong(text);
		} catch (Exception e) {
			return -1;
		}
	}

}
