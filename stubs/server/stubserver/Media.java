// Part of the backend stand-in (see BackendServer): answers the actions of the photo wall, class videos and video categories.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class Media {
	/** Photos of the photo wall, videos of the classes and of the categories, video categories; newest last. */
	static final List<JsonObject> photos = new CopyOnWriteArrayList<JsonObject>();
	static final List<JsonObject> videos = new CopyOnWriteArrayList<JsonObject>();
	static final List<JsonObject> columns = new CopyOnWriteArrayList<JsonObject>();
	/** How often each user opened the categories of each class ("classId/userId"). */
	private static final Map<String, Integer> looks = new ConcurrentHashMap<String, Integer>();
	/** One counter for photos and videos, so that an id names one of them (the children's tags are changed by id). */
	private static final AtomicInteger nextId = new AtomicInteger(800);

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		JsonObject user = BackendServer.users.get(BackendServer.param(p, "userId"));
		switch (action) {
			case "photoList":
				return BackendServer.ok(page(of(photos, "bjId", classOf(p, "bjId", user), user), p));
			case "savePhoto": {
				if (BackendServer.param(p, "Filedata").isEmpty()) {
					return BackendServer.fail("请选择图片");
				}
				JsonObject photo = item(p, user, "bjId");
				if (photo == null) {
					return BackendServer.fail("请选择班级");
				}
				photo.addProperty("url", p.get("Filedata"));
				photo.addProperty("largeUrl", p.get("Filedata"));
				photos.add(photo);
				return BackendServer.ok(photo);
			}
			case "delPhoto":
				return remove(photos, BackendServer.param(p, "id"), "照片不存在");
			case "list":
				if (!"/mobileVideo.do".equals(BackendServer.param(p, "path"))) {
					return null;
				}
				if (!BackendServer.param(p, "columnId").isEmpty()) {
					return BackendServer.ok(page(of(videos, "columnId", p.get("columnId"), user), p));
				}
				return BackendServer.ok(page(of(videos, "bjId", classOf(p, "bjId", user), user), p));
			case "save": {
				if (BackendServer.param(p, "Filedata").isEmpty()) {
					return BackendServer.fail("请选择视频");
				}
				if (BackendServer.param(p, "name").isEmpty()) {
					return BackendServer.fail("标题不能为空");
				}
				boolean inColumn = !BackendServer.param(p, "columnId").isEmpty();
				JsonObject video = item(p, user, inColumn ? "columnId" : "bjId");
				if (video == null) {
					return BackendServer.fail("请选择班级");
				}
				video.addProperty("fileName", p.get("name"));
				video.addProperty("info", BackendServer.param(p, "info"));
				video.addProperty("filePath", p.get("Filedata"));
				video.addProperty("imgPath", "");
				tag(video, BackendServer.param(p, "xsids"));
				videos.add(video);
				return BackendServer.ok(video);
			}
			case "delVideo":
				return remove(videos, BackendServer.param(p, "id"), "视频不存在");
			case "updataUsers": {
				JsonObject found = find(photos, BackendServer.param(p, "id"));
				found = found != null ? found : find(videos, BackendServer.param(p, "id"));
				if (found == null) {
					return BackendServer.fail("记录不存在");
				}
				tag(found, BackendServer.param(p, "ids"));
				JsonObject data = new JsonObject();
				data.addProperty("ids", BackendServer.str(found, "userIds", ""));
				data.addProperty("names", BackendServer.str(found, "userNames", ""));
				return BackendServer.ok(data);
			}
			case "xsList": {
				String bjId = classOf(p, "bjId", user);
				JsonArray list = new JsonArray();
				List<JsonObject> users = new ArrayList<JsonObject>(BackendServer.users.values());
				Collections.sort(users, new Comparator<JsonObject>() {
					public int compare(JsonObject a, JsonObject b) {
						return BackendServer.str(a, "id", "").compareTo(BackendServer.str(b, "id", ""));
					}
				});
				for (JsonObject u : users) {
					if ("xs".equals(BackendServer.str(u, "roleId", "")) && (bjId.isEmpty()
							? user != null && BackendServer.str(u, "schoolId", "").equals(BackendServer.str(user, "schoolId", ""))
							: bjId.equals(BackendServer.str(u, "bjId", "")))) {
						JsonObject o = new JsonObject();
						o.addProperty("id", BackendServer.str(u, "username", ""));
						o.addProperty("name", BackendServer.str(u, "name", ""));
						list.add(o);
					}
				}
				return BackendServer.ok(list);
			}
			case "bjlist": {
				JsonArray list = new JsonArray();
				for (JsonObject c : BackendServer.classes) {
					if (user != null && BackendServer.str(c, "schoolId", "").equals(BackendServer.str(user, "schoolId", ""))) {
						list.add(c);
					}
				}
				return BackendServer.ok(page(list, p));
			}
			case "listLB": {
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonObject c : of(columns, "bjId", classOf(p, "bjId", user), user)) {
					if (BackendServer.str(c, "type", "").equals(BackendServer.param(p, "type"))) {
						list.add(c);
					}
				}
				return BackendServer.ok(page(list, p));
			}
			case "listZLLB": {
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonObject c : of(columns, "bjId", "", user)) {
					if ("spzl".equals(BackendServer.str(c, "type", ""))) {
						list.add(c);
					}
				}
				return BackendServer.ok(page(list, p));
			}
			case "saveLB": {
				if (BackendServer.param(p, "name").isEmpty()) {
					return BackendServer.fail("名称不能为空");
				}
				JsonObject column = item(p, user, "bjId");
				if (column == null) {
					return BackendServer.fail("请选择班级");
				}
				column.addProperty("name", p.get("name"));
				column.addProperty("info", BackendServer.param(p, "info"));
				column.addProperty("type", BackendServer.param(p, "type"));
				column.addProperty("icon", "");
				columns.add(column);
				p.put("page", "1");
				p.put("rows", "100");
				return handle("listLB", p);
			}
			case "videoLook": {
				String key = BackendServer.param(p, "id") + "/" + BackendServer.param(p, "userId");
				Integer n = looks.get(key);
				looks.put(key, n == null ? 1 : n + 1);
				return BackendServer.ok(new JsonPrimitive(looks.get(key)));
			}
			case "videoList": {
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonElement e : BackendServer.seed.getAsJsonObject("media").getAsJsonArray("videoList")) {
					list.add(e.getAsJsonObject());
				}
				return BackendServer.ok(page(list, p));
			}
			default:
				return null;
		}
	}

	/** The class the request names in key, else the user's own class ("" when neither has one). */
	private static String classOf(Map<String, String> p, String key, JsonObject user) {
		String bjId = BackendServer.param(p, key);
		return !bjId.isEmpty() || user == null ? bjId : BackendServer.str(user, "bjId", "");
	}

	/** A new record of the user's school in the class (or category) the request names, or null with none. */
	private static JsonObject item(Map<String, String> p, JsonObject user, String key) {
		String owner = key.equals("bjId") ? classOf(p, key, user) : BackendServer.param(p, key);
		if (owner.isEmpty() || user == null) {
			return null;
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(nextId.incrementAndGet()));
		o.addProperty(key, owner);
		o.addProperty("schoolId", BackendServer.str(user, "schoolId", ""));
		o.addProperty("creater", BackendServer.str(user, "name", ""));
		o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return o;
	}

	/** Records whose key holds value, newest first; with no value, those of the user's school. */
	private static List<JsonObject> of(List<JsonObject> all, String key, String value, JsonObject user) {
		String school = user == null ? "" : BackendServer.str(user, "schoolId", "");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : all) {
			if (value.isEmpty() ? BackendServer.str(o, "schoolId", "").equals(school) : value.equals(BackendServer.str(o, key, ""))) {
				list.add(0, o);
			}
		}
		return list;
	}

	/** The page the request asks for (page counts from 1, rows per page). */
	private static JsonArray page(Iterable<? extends JsonElement> list, Map<String, String> p) {
		int page = Integer.parseInt(BackendServer.param(p, "page").isEmpty() ? "1" : p.get("page"));
		int rows = Integer.parseInt(BackendServer.param(p, "rows").isEmpty() ? "15" : p.get("rows"));
		JsonArray out = new JsonArray();
		int i = 0;
		for (JsonElement e : list) {
			if (i >= (page - 1) * rows && i < page * rows) {
				out.add(e);
			}
			i++;
		}
		return out;
	}

	private static JsonObject find(List<JsonObject> list, String id) {
		for (JsonObject o : list) {
			if (BackendServer.str(o, "id", "").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject remove(List<JsonObject> list, String id, String missing) {
		JsonObject o = find(list, id);
		if (o == null) {
			return BackendServer.fail(missing);
		}
		list.remove(o);
		return BackendServer.ok(o);
	}

	/** Tags the children whose user ids ("a;b;") are given, keeping their names in the same form. */
	private static void tag(JsonObject o, String ids) {
		String names = "";
		for (String id : ids.split(";")) {
			JsonObject u = BackendServer.users.get(id);
			if (u != null) {
				names = names + BackendServer.str(u, "name", "") + ";";
			}
		}
		o.addProperty("userIds", ids);
		o.addProperty("userNames", names);
	}
}
