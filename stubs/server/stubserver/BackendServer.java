// Stand-in for the app's backend server (login.do, mobileInfo.do, ...), which can't be had: answers the app's actions
// from data held in memory, seeded from stubs/server/seed.json.
// The app reaches it as an HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort); requests are routed on the "action" parameter.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
	/** In-memory data, loaded from the seed's arrays: users by username, schools and classes in seed order; tests may read and change them. */
	public static final Map<String, JsonObject> users = new ConcurrentHashMap<String, JsonObject>();
	public static final List<JsonObject> schools = new CopyOnWriteArrayList<JsonObject>();
	public static final List<JsonObject> classes = new CopyOnWriteArrayList<JsonObject>();

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static HttpServer server;
	private static Path uploadDir;
	/** The seed's own pictures, videos and pages (files/ beside the seed), served at their addresses. */
	private static Path seedFiles;
	/** The whole seed file, for areas that keep their own seeded data. */
	static JsonObject seed;

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend stand-in on port " + port);
	}

	/** Loads the seed and starts the server on 127.0.0.1 (port 0 = any free port); a second call returns the same port. */
	public static synchronized int start(int port) throws IOException {
		if (server != null) {
			return server.getAddress().getPort();
		}
		loadSeed(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		s.setExecutor(Executors.newCachedThreadPool());
		s.start();
		server = s;
		return s.getAddress().getPort();
	}

	private static void loadSeed(String path) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		seed = JsonParser.parseString(text).getAsJsonObject();
		seedFiles = Paths.get(path).resolveSibling("files");
		for (JsonElement e : seed.getAsJsonArray("users")) {
			users.put(e.getAsJsonObject().get("username").getAsString(), e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("schools")) {
			schools.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("classes")) {
			classes.add(e.getAsJsonObject());
		}
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String type = "application/json; charset=utf-8";
		byte[] bytes;
		try {
			if (path.startsWith("/upload/") && Files.isRegularFile(uploads().resolve(path.substring(8)))) {
				bytes = Files.readAllBytes(uploads().resolve(path.substring(8)));
				type = "application/octet-stream";
			} else if (Files.isRegularFile(seedFiles.resolve(path.substring(1)))) {
				bytes = Files.readAllBytes(seedFiles.resolve(path.substring(1)));
				type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
			} else {
				Map<String, String> p = new HashMap<String, String>();
				p.put("path", path);
				parseParams(ex.getRequestURI().getRawQuery(), p);
				p.put("rawQuery", ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
				String contentType = ex.getRequestHeaders().getFirst("Content-Type");
				byte[] in = readAll(ex.getRequestBody());
				if (contentType != null && contentType.startsWith("multipart/form-data")) {
					parseMultipart(in, contentType.replaceAll(".*boundary=([^;]+).*", "$1"), p);
				} else {
					parseParams(new String(in, StandardCharsets.UTF_8), p);
				}
				JsonObject r = handle(p);
				if (r.has("html")) {
					bytes = r.get("html").getAsString().getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				} else {
					bytes = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			bytes = GSON.toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Where uploaded files are kept; GET /upload/<name> serves them back. */
	static synchronized Path uploads() throws IOException {
		if (uploadDir == null) {
			uploadDir = Files.createTempDirectory("stub-uploads");
		}
		return uploadDir;
	}

	/** Text parts become params; a file part is stored and its param holds the file's address, /upload/<name>. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> p) throws IOException {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (file.find()) {
				String stored = UUID.randomUUID().toString().substring(0, 8) + "-"
						+ Paths.get(file.group(1)).getFileName().toString().replaceAll("[^\\w.-]", "_");
				Files.write(uploads().resolve(stored), bytes);
				p.put(name.group(1), "/upload/" + stored);
			} else {
				p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	/**
	 * Answers one request by its action, whatever the host ("path" holds the URL's path, for pages that have no action).
	 * Each area of the app answers its own actions in a class of its own, which returns null for an action it doesn't know;
	 * an answer with an "html" member is sent as that page.
	 */
	static JsonObject handle(Map<String, String> p) {
		String action = param(p, "action");
		switch (action) {
			case "sso": {
				JsonObject r = sso(param(p, "username"), param(p, "password"));
				if ("1".equals(str(r, "code", "")) && !param(p, "channelId").isEmpty()) {
					users.get(param(p, "username")).addProperty("channelId", param(p, "channelId"));
				}
				return r;
			}
			case "chgPwd": {
				JsonObject u = users.get(param(p, "userId"));
				if (u == null || !str(u, "password", "").equals(param(p, "oldPwd"))) {
					return fail("原密码错误");
				}
				if (!param(p, "newPwd").equals(param(p, "newPwd2"))) {
					return fail("两次密码不一致");
				}
				u.addProperty("password", param(p, "newPwd"));
				return ok(new JsonPrimitive("修改成功"));
			}
			case "savePush": {
				JsonObject u = users.get(param(p, "userId"));
				if (u == null) {
					return fail("用户不存在");
				}
				for (String k : new String[] {"deviceId", "pushType", "deviceNo"}) {
					u.addProperty(k, param(p, k));
				}
				return ok(new JsonPrimitive("保存成功"));
			}
			case "schoolList": {
				JsonArray list = new JsonArray();
				for (JsonObject s : schools) {
					list.add(schoolInfo(s));
				}
				JsonObject data = new JsonObject();
				data.add("schoolList", list);
				return ok(data);
			}
			case "getSchoolList": {
				JsonObject u = users.get(param(p, "userId"));
				if (u == null || !"super_xld".equals(str(u, "roleId", "")) || !u.has("schools")) {
					return fail("没有可管理的学校");
				}
				JsonArray list = new JsonArray();
				for (JsonElement id : u.getAsJsonArray("schools")) {
					JsonObject s = findSchool(id.getAsString());
					if (s == null) {
						continue;
					}
					JsonObject item = schoolInfo(s);
					JsonObject head = users.get(str(s, "account", ""));
					item.addProperty("username", head == null ? "" : str(head, "username", ""));
					item.addProperty("password", head == null ? "" : str(head, "password", ""));
					list.add(item);
				}
				return ok(list);
			}
			default: {
				JsonObject r = Notices.handle(action, p);
				r = r != null ? r : Work.handle(action, p);
				r = r != null ? r : Attendance.handle(action, p);
				r = r != null ? r : Media.handle(action, p);
				r = r != null ? r : Feed.handle(action, p);
				r = r != null ? r : Info.handle(action, p);
				r = r != null ? r : Cameras.handle(action, p);
				r = r != null ? r : Lock.handle(action, p);
				return r != null ? r : fail("未知操作: " + action);
			}
		}
	}

	private static JsonObject sso(String username, String password) {
		JsonObject u = users.get(username);
		if (u == null || !str(u, "password", "").equals(password)) {
			return fail("用户名或密码错误");
		}
		String schoolId = str(u, "schoolId", "");
		if (schoolId.isEmpty() && u.has("schools") && u.getAsJsonArray("schools").size() > 0) {
			schoolId = u.getAsJsonArray("schools").get(0).getAsString();
		}
		JsonObject s = findSchool(schoolId);
		String ip = s == null ? "" : str(s, "ip", "");
		String img = str(u, "img", "");
		JsonObject d = new JsonObject();
		String[] fromUser = {"roleId", "", "bjId", "", "ltFlag", "0", "videoAccount", "", "feeFlag", "0", "videoFlag", "0"};
		for (int i = 0; i < fromUser.length; i += 2) {
			d.addProperty(fromUser[i], str(u, fromUser[i], fromUser[i + 1]));
		}
		d.addProperty("ip", ip);
		d.addProperty("ip2", s == null ? "" : str(s, "ip2", ""));
		d.addProperty("img", img);
		d.addProperty("token", "tk-" + username);
		d.addProperty("schoolId", schoolId);
		d.addProperty("school", s == null ? "" : str(s, "name", ""));
		d.addProperty("userName", str(u, "name", ""));
		d.addProperty("sex", str(u, "sex", ""));
		d.addProperty("usersId", str(u, "id", ""));
		d.addProperty("birthday", str(u, "birthday", ""));
		d.addProperty("imgURL", img.isEmpty() ? "" : ip + img);
		return ok(d);
	}

	private static JsonObject schoolInfo(JsonObject s) {
		JsonObject o = new JsonObject();
		for (String k : new String[] {"id", "name", "ip", "ip2"}) {
			o.addProperty(k, str(s, k, ""));
		}
		return o;
	}

	/** The stand-in's own address, for pages and files that a client fetches without the proxy. */
	static String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	static JsonObject findSchool(String id) {
		for (JsonObject s : schools) {
			if (str(s, "id", "").equals(id)) {
				return s;
			}
		}
		return null;
	}

	static String str(JsonObject o, String key, String dflt) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? dflt : e.getAsString();
	}

	static String param(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key) : "";
	}

	static JsonObject ok(JsonElement data) {
		JsonObject r = new JsonObject();
		r.addProperty("code", "1");
		r.addProperty("description", "成功");
		r.add("data", data);
		return r;
	}

	static JsonObject fail(String reason) {
		JsonObject r = new JsonObject();
		r.addProperty("code", "0");
		r.addProperty("description", reason);
		r.addProperty("data", "");
		return r;
	}

	private static void parseParams(String s, Map<String, String> p) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}
}
