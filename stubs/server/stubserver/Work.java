// Part of the backend stand-in (see BackendServer): answers the actions of work approvals, work plans, courses, points and fees.
package stubserver;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.param;
import static stubserver.BackendServer.str;
import static stubserver.BackendServer.users;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class Work {

	/** Work approvals, oldest first: id, title, content, sender, createTime and "handlers" (user, name, isRead, content). */
	static final List<JsonObject> approvals = new CopyOnWriteArrayList<JsonObject>();
	/** Work plans of every type (day, djs, zs, bs), oldest first, each with its author and the author's school. */
	static final List<JsonObject> plans = new CopyOnWriteArrayList<JsonObject>();
	private static final AtomicInteger seq = new AtomicInteger(600);

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		JsonObject u = users.get(param(p, "userId"));
		switch (action) {
			case "shenpiUserList": {
				if (u == null) {
					return fail("用户不存在");
				}
				JsonArray list = new JsonArray();
				for (JsonObject o : users.values()) {
					if (o != u && !"xs".equals(str(o, "roleId", "")) && str(o, "schoolId", "").equals(str(u, "schoolId", ""))) {
						list.add(person(o));
					}
				}
				return ok(list);
			}
			case "saveWorkApprove": {
				if (u == null) {
					return fail("用户不存在");
				}
				if (param(p, "title").trim().isEmpty()) {
					return fail("标题不能为空");
				}
				JsonObject a = new JsonObject();
				a.addProperty("id", String.valueOf(seq.incrementAndGet()));
				a.addProperty("title", param(p, "title"));
				a.addProperty("content", param(p, "content"));
				a.addProperty("sender", str(u, "username", ""));
				a.addProperty("createTime", now());
				a.add("handlers", new JsonArray());
				addHandlers(a, param(p, "users"));
				if (a.getAsJsonArray("handlers").size() == 0) {
					return fail("请选择审批人");
				}
				approvals.add(a);
				return ok(a.get("id"));
			}
			case "workApproveInfoList":
			case "workApproveList": {
				List<JsonObject> mine = new ArrayList<JsonObject>();
				for (JsonObject a : approvals) {
					boolean sent = a.get("sender").getAsString().equals(param(p, "userId"));
					if (action.equals("workApproveList") ? sent : handler(a, param(p, "userId")) != null) {
						mine.add(0, a);
					}
				}
				JsonArray list = new JsonArray();
				for (JsonObject a : page(mine, p, "page", "pageSize")) {
					JsonObject o = new JsonObject();
					for (String k : new String[] {"id", "title", "content", "createTime"}) {
						o.add(k, a.get(k));
					}
					o.addProperty("creater", str(BackendServer.users.get(a.get("sender").getAsString()), "name", ""));
					list.add(o);
				}
				return ok(list);
			}
			case "toWorkApproveBanLi":
			case "workApproveDeatil": {
				JsonObject a = find(approvals, param(p, "id"));
				if (a == null) {
					return fail("审批单不存在");
				}
				JsonObject h = handler(a, param(p, "userId"));
				if (action.equals("toWorkApproveBanLi") && h != null) {
					h.addProperty("isRead", "1");
				}
				JsonArray list = new JsonArray();
				for (JsonElement e : a.getAsJsonArray("handlers")) {
					JsonObject o = new JsonObject();
					o.add("senderName", e.getAsJsonObject().get("name"));
					o.add("isRead", e.getAsJsonObject().get("isRead"));
					o.add("content", e.getAsJsonObject().get("content"));
					list.add(o);
				}
				JsonObject d = new JsonObject();
				d.add("title", a.get("title"));
				d.add("content", a.get("content"));
				d.add("list", list);
				return ok(d);
			}
			case "saveWorkApproveInfo": {
				JsonObject a = find(approvals, param(p, "wid"));
				if (a == null) {
					return fail("审批单不存在");
				}
				JsonObject h = handler(a, param(p, "userId"));
				if (h == null) {
					return fail("您不是此审批单的审批人");
				}
				h.addProperty("isRead", "1");
				h.addProperty("content", param(p, "wcontent"));
				addHandlers(a, param(p, "users"));
				return ok(a.get("id"));
			}
			case "saveWorkPlan":
			case "saveBs": {
				if (u == null) {
					return fail("用户不存在");
				}
				String type = param(p, "type");
				boolean day = type.equals("day");
				if (action.equals("saveBs") ? !type.equals("bs") : !(day || type.equals("djs") || type.equals("zs"))) {
					return fail("未知类型: " + type);
				}
				if (param(p, day ? "name" : "content1").trim().isEmpty()) {
					return fail("内容不能为空");
				}
				JsonObject plan = new JsonObject();
				if (!param(p, "id").isEmpty()) {
					plan = find(plans, param(p, "id"));
					if (plan == null || !str(plan, "author", "").equals(str(u, "username", ""))) {
						return fail("记录不存在");
					}
				} else {
					plan.addProperty("id", String.valueOf(seq.incrementAndGet()));
					plan.addProperty("type", type);
					plan.addProperty("author", str(u, "username", ""));
					plan.addProperty("schoolId", str(u, "schoolId", ""));
					plan.addProperty("createTime", now());
					plans.add(plan);
				}
				for (String k : new String[] {"name", "content", "content1", "content2", "content3", "schoolName"}) {
					if (p.containsKey(k)) {
						plan.addProperty(k, p.get(k));
					}
				}
				return ok(plan.get("id"));
			}
			case "gzjhList":
			case "WorkPlanList": {
				if (u == null) {
					return fail("用户不存在");
				}
				List<JsonObject> mine = new ArrayList<JsonObject>();
				for (JsonObject plan : plans) {
					if (str(plan, "type", "").equals(param(p, "type")) && str(plan, "schoolId", "").equals(str(u, "schoolId", ""))) {
						mine.add(0, plan);
					}
				}
				JsonArray list = new JsonArray();
				for (JsonObject plan : page(mine, p, "page", "rows")) {
					list.add(plan);
				}
				return ok(list);
			}
			case "delBs": {
				JsonObject plan = find(plans, param(p, "id"));
				if (plan == null) {
					return fail("记录不存在");
				}
				if (!str(plan, "author", "").equals(param(p, "userId"))) {
					return fail("只能删除自己的记录");
				}
				plans.remove(plan);
				return ok(plan.get("id"));
			}
			case "listCourse": {
				List<JsonObject> all = new ArrayList<JsonObject>();
				for (JsonElement e : area().getAsJsonArray("courses")) {
					all.add(e.getAsJsonObject());
				}
				JsonArray list = new JsonArray();
				for (JsonObject c : page(all, p, "page", "rows")) {
					list.add(c);
				}
				return ok(list);
			}
			case "readMobilePage": {
				if (!param(p, "path").endsWith("/coursePage.do")) {
					return null;
				}
				JsonObject c = null;
				for (JsonElement e : area().getAsJsonArray("courses")) {
					c = str(e.getAsJsonObject(), "id", "").equals(param(p, "id")) ? e.getAsJsonObject() : c;
				}
				JsonObject r = new JsonObject();
				r.addProperty("html", c == null ? "<html><body>课程不存在</body></html>"
						: "<html><body><h3>" + str(c, "name", "") + "</h3><p>" + str(c, "content", "") + "</p></body></html>");
				return r;
			}
			case "jf": {
				if (u == null) {
					return fail("用户不存在");
				}
				JsonObject points = area().getAsJsonObject("points");
				return ok(new JsonPrimitive(str(points, str(u, "username", ""), "0")));
			}
			case "listFees": {
				if (u == null) {
					return fail("用户不存在");
				}
				JsonArray list = new JsonArray();
				for (JsonElement e : area().getAsJsonArray("fees")) {
					JsonObject f = e.getAsJsonObject();
					if (str(f, "username", "").equals(str(u, "username", "")) && str(f, "type", "").equals(param(p, "type"))) {
						list.add(f);
					}
				}
				return ok(list);
			}
			default:
				return null;
		}
	}

	/** This area's seeded data: courses, points by username, fees. */
	private static JsonObject area() {
		return BackendServer.seed.getAsJsonObject("Work");
	}

	private static JsonObject person(JsonObject user) {
		JsonObject o = new JsonObject();
		o.addProperty("id", str(user, "username", ""));
		o.addProperty("name", str(user, "name", ""));
		return o;
	}

	/** Adds each user of "id1;id2;" who is not yet a handler of the approval. */
	private static void addHandlers(JsonObject approval, String ids) {
		for (String id : ids.split(";")) {
			JsonObject user = users.get(id.trim());
			if (user != null && handler(approval, id.trim()) == null) {
				JsonObject h = person(user);
				h.addProperty("user", h.remove("id").getAsString());
				h.addProperty("isRead", "0");
				approval.getAsJsonArray("handlers").add(h);
			}
		}
	}

	private static JsonObject handler(JsonObject approval, String username) {
		for (JsonElement e : approval.getAsJsonArray("handlers")) {
			if (str(e.getAsJsonObject(), "user", "").equals(username)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject find(List<JsonObject> list, String id) {
		for (JsonObject o : list) {
			if (str(o, "id", "").equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** The page the params ask for (numbered from 1; 10 rows when the app sends no size). */
	private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p, String pageKey, String sizeKey) {
		int page = param(p, pageKey).isEmpty() ? 1 : Integer.parseInt(param(p, pageKey));
		int size = param(p, sizeKey).isEmpty() ? 10 : Integer.parseInt(param(p, sizeKey));
		int from = Math.min(all.size(), (page - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
