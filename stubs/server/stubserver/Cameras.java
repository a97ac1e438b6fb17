// Part of the backend stand-in (see BackendServer): answers the actions of the school's cameras (the camera list,
// the check before and while watching) and the cameras' own control address (getDeviceInfo).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cameras {
	/** The schools' cameras, seeded from the seed's "cameras"; getDeviceInfo keeps each camera's last command and preset. */
	public static final List<JsonObject> devices = new CopyOnWriteArrayList<JsonObject>();
	private static final int PAGE_SIZE = 10;

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		switch (action) {
			case "deviceList":
				return deviceList(p);
			case "checkVideo":
				return checkVideo(p);
			case "":
				return param(p, "path").endsWith("/getDeviceInfo") ? deviceInfo(param(p, "rawQuery")) : null;
			default:
				return null;
		}
	}

	/** The cameras of the user's school, a page of PAGE_SIZE at a time. */
	private static JsonObject deviceList(Map<String, String> p) {
		JsonObject u = BackendServer.users.get(param(p, "userId"));
		if (u == null) {
			return BackendServer.fail("用户不存在");
		}
		int page = param(p, "page").isEmpty() ? 1 : Integer.parseInt(param(p, "page"));
		JsonArray list = new JsonArray();
		int index = 0;
		for (JsonObject d : devices()) {
			if (!str(d, "schoolId").equals(str(u, "schoolId"))) {
				continue;
			}
			if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) {
				JsonObject item = new JsonObject();
				for (String k : new String[] {"id", "name", "deviceSn", "url"}) {
					item.addProperty(k, str(d, k));
				}
				item.addProperty("isOnline", d.get("isOnline").getAsInt());
				list.add(item);
			}
			index++;
		}
		return BackendServer.ok(list);
	}

	/**
	 * Whether the user may watch now: a known user; a pupil's family only once the fee is paid; and, when a camera
	 * is named, a camera of the user's school that is online.
	 */
	private static JsonObject checkVideo(Map<String, String> p) {
		JsonObject u = BackendServer.users.get(param(p, "userId"));
		if (u == null) {
			return BackendServer.fail("用户不存在");
		}
		if ("xs".equals(str(u, "roleId")) && !"1".equals(BackendServer.str(u, "feeFlag", "0"))) {
			return BackendServer.fail("未缴费，暂不能观看");
		}
		String sxjId = param(p, "sxjId");
		if (!sxjId.isEmpty()) {
			JsonObject d = find("id", sxjId);
			if (d == null || !str(d, "schoolId").equals(str(u, "schoolId"))) {
				return BackendServer.fail("摄像头不存在");
			}
			if (d.get("isOnline").getAsInt() == 0) {
				return BackendServer.fail("摄像头不在线");
			}
		}
		return BackendServer.ok(new JsonObject());
	}

	/** A camera's control address: "<deviceSn>&<command>&<preset>"; command 71 moves to the preset, 1-4 turn the camera. */
	private static JsonObject deviceInfo(String query) {
		String[] parts = query.split("&");
		JsonObject d = parts.length == 3 ? find("deviceSn", parts[0]) : null;
		if (d == null) {
			return BackendServer.fail("摄像头不存在");
		}
		d.addProperty("command", parts[1]);
		d.addProperty("preset", parts[2]);
		return BackendServer.ok(d);
	}

	private static synchronized List<JsonObject> devices() {
		if (devices.isEmpty() && BackendServer.seed.has("cameras")) {
			for (JsonElement e : BackendServer.seed.getAsJsonArray("cameras")) {
				devices.add(e.getAsJsonObject());
			}
		}
		return devices;
	}

	private static JsonObject find(String key, String value) {
		for (JsonObject d : devices()) {
			if (str(d, key).equals(value)) {
				return d;
			}
		}
		return null;
	}

	private static String str(JsonObject o, String key) {
		return BackendServer.str(o, key, "");
	}

	private static String param(Map<String, String> p, String key) {
		return BackendServer.param(p, key);
	}
}
