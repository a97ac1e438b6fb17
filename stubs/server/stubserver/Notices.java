// Part of the backend stand-in (see BackendServer): answers the actions of school notices, class notices, leave requests and weekly plans.
package stubserver;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.param;
import static stubserver.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class Notices {
	/** Kept in memory, newest first. A notice's "to" holds, per recipient's username, {read, reply}. */
	private static final List<JsonObject> schoolNotices = new CopyOnWriteArrayList<JsonObject>();
	private static final List<JsonObject> classNotices = new CopyOnWriteArrayList<JsonObject>();
	private static final List<JsonObject> leaves = new CopyOnWriteArrayList<JsonObject>();
	private static final List<JsonObject> plans = new CopyOnWriteArrayList<JsonObject>();
	private static final AtomicInteger nextId = new AtomicInteger(1);
	private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		boolean noticePath = param(p, "path").endsWith("/mobileNotice.do");
		JsonObject u = BackendServer.users.get(param(p, "userId"));
		switch (action) {
			case "save":
				return noticePath ? send(schoolNotices, u, p, "ids") : null;
			case "saveBJTZ":
				return send(classNotices, u, p, "users");
			case "list":
				return noticePath ? list(schoolNotices, u, p) : null;
			case "bjtzList":
				return list(classNotices, u, p);
			case "tzDetail":
				return detail(schoolNotices, u, p, "userName", "isRead", "content");
			case "bjtzDetail":
				return detail(classNotices, u, p, "usersName", "state", "result");
			case "bjtzHF":
				return reply(noticePath ? schoolNotices : classNotices, u, p);
			case "bjTxl":
				return people(u, true);
			case "xnTxl":
				return people(u, false);
			case "saveQj":
				return saveLeave(u, p);
			case "qjList":
				return listLeaves(u, p);
			case "qjYD":
				return readLeave(u, p);
			case "getJyInfo":
				return unread(u);
			case "saveWeekPlan":
			case "saveGzap":
				return savePlan(u, p, action.equals("saveGzap"));
			case "weekPlanList":
				return listPlans(u, p);
			default:
				return null;
		}
	}

	private static JsonObject send(List<JsonObject> all, JsonObject u, Map<String, String> p, String idsKey) {
		if (u == null) {
			return fail("请先登录");
		}
		if (p.containsKey("title") && param(p, "title").trim().isEmpty()) {
			return fail("标题不能为空");
		}
		if (param(p, "content").trim().isEmpty()) {
			return fail("内容不能为空");
		}
		JsonObject to = new JsonObject();
		for (String id : param(p, idsKey).split(";")) {
			JsonObject r = byId(id);
			if (r != null && str(r, "schoolId", "").equals(str(u, "schoolId", ""))) {
				JsonObject state = new JsonObject();
				state.addProperty("read", false);
				state.addProperty("reply", "");
				to.add(str(r, "username", ""), state);
			}
		}
		if (to.size() == 0) {
			return fail("请选择要发送人员");
		}
		JsonObject n = item(u);
		n.addProperty("title", param(p, "title"));
		n.addProperty("content", param(p, "content"));
		n.addProperty("from", str(u, "username", ""));
		n.add("to", to);
		all.add(0, n);
		return ok(new JsonObject());
	}

	/** The notices the user sent or received, without their recipients. */
	private static JsonObject list(List<JsonObject> all, JsonObject u, Map<String, String> p) {
		if (u == null) {
			return fail("请先登录");
		}
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject n : all) {
			if (sees(n, u)) {
				JsonObject row = n.deepCopy();
				row.remove("to");
				row.remove("from");
				mine.add(row);
			}
		}
		return ok(page(mine, p));
	}

	/** Opening marks the notice read for a recipient; the answer is each recipient's read state and reply. */
	private static JsonObject detail(List<JsonObject> all, JsonObject u, Map<String, String> p, String nameKey, String readKey, String replyKey) {
		JsonObject n = find(all, param(p, "id"));
		if (u == null || n == null || !sees(n, u)) {
			return fail("通知不存在");
		}
		JsonObject to = n.getAsJsonObject("to");
		if (to.has(str(u, "username", ""))) {
			to.getAsJsonObject(str(u, "username", "")).addProperty("read", true);
		}
		JsonArray rows = new JsonArray();
		for (String username : to.keySet()) {
			JsonObject state = to.getAsJsonObject(username);
			JsonObject row = new JsonObject();
			row.addProperty(nameKey, str(BackendServer.users.get(username), "name", username));
			row.addProperty(readKey, state.get("read").getAsBoolean() ? "已读" : "未读");
			row.addProperty(replyKey, str(state, "reply", ""));
			rows.add(row);
		}
		return ok(rows);
	}

	private static JsonObject reply(List<JsonObject> all, JsonObject u, Map<String, String> p) {
		JsonObject n = find(all, param(p, "id"));
		if (u == null || n == null || !n.getAsJsonObject("to").has(str(u, "username", ""))) {
			return fail("只有接收人可以回复");
		}
		if (param(p, "content").trim().isEmpty()) {
			return fail("回复内容不能为空");
		}
		JsonObject state = n.getAsJsonObject("to").getAsJsonObject(str(u, "username", ""));
		state.addProperty("read", true);
		state.addProperty("reply", param(p, "content"));
		return ok(new JsonObject());
	}

	/** The phone book: the pupils of the user's class (of the school when the user has none), or the school's other staff. */
	private static JsonObject people(JsonObject u, boolean pupils) {
		if (u == null) {
			return fail("请先登录");
		}
		JsonArray rows = new JsonArray();
		for (JsonObject o : BackendServer.users.values()) {
			boolean sameSchool = str(o, "schoolId", "").equals(str(u, "schoolId", "")) && o != u;
			boolean pupil = str(o, "roleId", "").equals("xs");
			boolean ofClass = pupil && (str(u, "bjId", "").isEmpty() || str(o, "bjId", "").equals(str(u, "bjId", "")));
			if (sameSchool && (pupils ? ofClass : !pupil)) {
				JsonObject row = new JsonObject();
				row.addProperty("id", str(o, "id", ""));
				row.addProperty("name", str(o, "name", ""));
				rows.add(row);
			}
		}
		return ok(rows);
	}

	/** A pupil's leave request goes to the teachers of the pupil's class. */
	private static JsonObject saveLeave(JsonObject u, Map<String, String> p) {
		if (u == null || !str(u, "roleId", "").equals("xs")) {
			return fail("只有家长可以请假");
		}
		if (param(p, "content").trim().isEmpty()) {
			return fail("请填写请假事由");
		}
		JsonObject q = item(u);
		q.addProperty("userName", str(u, "name", ""));
		q.addProperty("content", param(p, "content"));
		q.addProperty("state", "未读");
		q.addProperty("from", str(u, "username", ""));
		q.addProperty("bjId", str(u, "bjId", ""));
		q.addProperty("schoolId", str(u, "schoolId", ""));
		leaves.add(0, q);
		return ok(new JsonObject());
	}

	private static JsonObject listLeaves(JsonObject u, Map<String, String> p) {
		if (u == null) {
			return fail("请先登录");
		}
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject q : leaves) {
			if (seesLeave(q, u)) {
				JsonObject row = q.deepCopy();
				row.remove("from");
				mine.add(row);
			}
		}
		return ok(page(mine, p));
	}

	private static JsonObject readLeave(JsonObject u, Map<String, String> p) {
		JsonObject q = find(leaves, param(p, "id"));
		if (u == null || q == null || !str(u, "roleId", "").equals("js") || !seesLeave(q, u)) {
			return fail("请假不存在");
		}
		q.addProperty("state", "已读");
		JsonObject r = ok(new JsonObject());
		r.addProperty("description", "已读");
		return r;
	}

	/** A teacher's plan is for the class; an admin's is for the whole school and may replace the plan of the id it sends. */
	private static JsonObject savePlan(JsonObject u, Map<String, String> p, boolean admin) {
		String role = u == null ? "" : str(u, "roleId", "");
		if (admin ? !(role.equals("gly") || role.equals("xld")) : !role.equals("js")) {
			return fail("没有权限");
		}
		if (param(p, "name").trim().isEmpty()) {
			return fail("标题不能为空");
		}
		JsonObject plan = admin ? find(plans, param(p, "id")) : null;
		if (plan == null) {
			plan = item(u);
			plan.addProperty("bjId", admin ? "" : str(u, "bjId", ""));
			plan.addProperty("schoolId", str(u, "schoolId", ""));
			plans.add(0, plan);
		}
		plan.addProperty("name", param(p, "name"));
		for (String day : DAYS) {
			plan.addProperty(day, param(p, day));
		}
		return ok(new JsonObject());
	}

	/** The plans of the user's school: of the class asked for (or the user's own) and the school-wide ones. */
	private static JsonObject listPlans(JsonObject u, Map<String, String> p) {
		if (u == null) {
			return fail("请先登录");
		}
		String bjId = param(p, "bjId").isEmpty() ? str(u, "bjId", "") : param(p, "bjId");
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject plan : plans) {
			String planClass = str(plan, "bjId", "");
			if (str(plan, "schoolId", "").equals(str(u, "schoolId", ""))
					&& (bjId.isEmpty() || planClass.isEmpty() || planClass.equals(bjId))) {
				mine.add(plan);
			}
		}
		return ok(page(mine, p));
	}

	/** The user's unread counts: school and class notices received, leave requests to read, work approvals to handle. */
	private static JsonObject unread(JsonObject u) {
		if (u == null) {
			return fail("请先登录");
		}
		String me = str(u, "username", "");
		int qj = 0;
		for (JsonObject q : leaves) {
			if (!str(q, "from", "").equals(me) && seesLeave(q, u) && str(q, "state", "").equals("未读")) {
				qj++;
			}
		}
		int gzsp = 0;
		for (JsonObject a : Work.approvals) {
			for (JsonElement e : a.getAsJsonArray("handlers")) {
				if (str(e.getAsJsonObject(), "user", "").equals(me) && str(e.getAsJsonObject(), "isRead", "").equals("0")) {
					gzsp++;
				}
			}
		}
		JsonObject d = new JsonObject();
		d.addProperty("xntzNum", String.valueOf(unreadNotices(schoolNotices, me)));
		d.addProperty("bjtzNum", String.valueOf(unreadNotices(classNotices, me)));
		d.addProperty("gzspNum", String.valueOf(gzsp));
		d.addProperty("qjNum", String.valueOf(qj));
		return ok(d);
	}

	private static int unreadNotices(List<JsonObject> all, String me) {
		int n = 0;
		for (JsonObject o : all) {
			JsonObject state = o.getAsJsonObject("to").getAsJsonObject(me);
			if (state != null && !state.get("read").getAsBoolean()) {
				n++;
			}
		}
		return n;
	}

	private static boolean sees(JsonObject n, JsonObject u) {
		return str(n, "from", "").equals(str(u, "username", "")) || n.getAsJsonObject("to").has(str(u, "username", ""));
	}

	private static boolean seesLeave(JsonObject q, JsonObject u) {
		String role = str(u, "roleId", "");
		return str(q, "from", "").equals(str(u, "username", ""))
				|| (role.equals("js") && str(q, "bjId", "").equals(str(u, "bjId", "")))
				|| ((role.equals("gly") || role.equals("xld")) && str(q, "schoolId", "").equals(str(u, "schoolId", "")));
	}

	/** A new record with its id, creator and time. */
	private static JsonObject item(JsonObject u) {
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(nextId.getAndIncrement()));
		o.addProperty("creater", str(u, "name", ""));
		o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return o;
	}

	private static JsonArray page(List<JsonObject> all, Map<String, String> p) {
		int size = Integer.parseInt(param(p, "pageSize").isEmpty() ? "10" : param(p, "pageSize"));
		int no = Integer.parseInt(param(p, "pageNo").isEmpty() ? "1" : param(p, "pageNo"));
		JsonArray rows = new JsonArray();
		for (int i = (no - 1) * size; i >= 0 && i < Math.min(all.size(), no * size); i++) {
			rows.add(all.get(i));
		}
		return rows;
	}

	private static JsonObject find(List<JsonObject> all, String id) {
		for (JsonObject o : all) {
			if (str(o, "id", "").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject byId(String id) {
		for (JsonObject o : BackendServer.users.values()) {
			if (str(o, "id", "").equals(id)) {
				return o;
			}
		}
		return null;
	}
}
