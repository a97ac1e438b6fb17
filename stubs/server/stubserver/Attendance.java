// Part of the backend stand-in (see BackendServer): answers the actions of pupil and teacher attendance and its rates.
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
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

class Attendance {

	/** The parts of a day a mark is for: a pupil arrives (swkq) and leaves (xwkq); staff also sign off each half (_xb). */
	private static final String[] PARTS = {"swkq", "swkq_xb", "xwkq", "xwkq_xb"};
	private static final String[] PART_NAMES = {"入园", "上午下班", "离园", "下午下班"};
	/** A mark's state: 1 by card, 2 by the teacher's message to the parents, 3 by hand. */
	private static final String[] STATE_NAMES = {"", "刷卡", "推送", "手动"};

	/** Departments of the staff (seed "attendance" → "orgs": id, name, schoolId, members by username). */
	private static final List<JsonObject> orgs = new CopyOnWriteArrayList<JsonObject>();
	/** Stored marks: user (username), date (yyyy-MM-dd), part, state, time (HH:mm). */
	private static final List<JsonObject> marks = new CopyOnWriteArrayList<JsonObject>();

	static {
		for (JsonElement e : BackendServer.seed.getAsJsonObject("attendance").getAsJsonArray("orgs")) {
			orgs.add(e.getAsJsonObject());
		}
	}

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		JsonObject user = BackendServer.users.get(BackendServer.param(p, "userId"));
		String date = BackendServer.param(p, "cxDate");
		switch (action) {
			case "kqList":
			case "kqList2": {
				// no class given: the user's own class
				String bjId = BackendServer.param(p, "bjId");
				if (bjId.isEmpty() && user != null) {
					bjId = BackendServer.str(user, "bjId", "");
				}
				List<JsonObject> pupils = pupils(bjId);
				if (pupils.isEmpty()) {
					return BackendServer.fail("该班级没有学生");
				}
				return BackendServer.ok(cells(pupils, date));
			}
			case "kqListJSNew":
			case "kqListJSNew2": {
				// no department given: the user's own department
				JsonObject org = findOrg(BackendServer.param(p, "orgId"), user);
				if (org == null) {
					return BackendServer.fail("没有该部门");
				}
				return BackendServer.ok(cells(members(org), date));
			}
			case "orgList": {
				if (user == null) {
					return BackendServer.fail("请先登录");
				}
				JsonArray list = new JsonArray();
				for (JsonObject org : orgs) {
					if (BackendServer.str(org, "schoolId", "").equals(BackendServer.str(user, "schoolId", ""))) {
						JsonObject o = new JsonObject();
						o.addProperty("id", BackendServer.str(org, "id", ""));
						o.addProperty("name", BackendServer.str(org, "name", ""));
						list.add(o);
					}
				}
				return BackendServer.ok(list);
			}
			case "kqWake":
				return wake(user, date, BackendServer.param(p, "type"));
			case "kqSdqd": {
				String who = BackendServer.param(p, "qdUser");
				if (findOrg("", BackendServer.users.get(who)) == null) {
					return BackendServer.fail("没有该教师");
				}
				String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				if (find(who, today, "swkq") != null) {
					return BackendServer.fail("今天已签到");
				}
				mark(who, today, "swkq", "3");
				return BackendServer.ok(new JsonPrimitive("3"));
			}
			case "kqListXS":
				return records(BackendServer.param(p, "userId"), BackendServer.param(p, "pageNo"), BackendServer.param(p, "pageSize"));
			case "kqtjXsDay":
			case "kqtjXsMonth":
			case "kqtjJsDay":
			case "kqtjJsMonth":
				return rates(action, user, date);
			default:
				return null;
		}
	}

	/** A pupil's message (types 1, 3) or hand mark (2, 4) of arriving (1, 2) or leaving (3, 4); data is the new state. */
	private static JsonObject wake(JsonObject pupil, String date, String type) {
		if (pupil == null || !"xs".equals(BackendServer.str(pupil, "roleId", ""))) {
			return BackendServer.fail("没有该学生");
		}
		int t;
		try {
			t = Integer.parseInt(type);
		} catch (NumberFormatException e) {
			t = 0;
		}
		if (t < 1 || t > 4 || date.isEmpty()) {
			return BackendServer.fail("考勤类型或日期有误");
		}
		String who = BackendServer.str(pupil, "username", "");
		String part = t <= 2 ? "swkq" : "xwkq";
		if (part.equals("xwkq") && find(who, date, "swkq") == null) {
			return BackendServer.fail(BackendServer.str(pupil, "name", "") + "当天还未到校");
		}
		String state = t % 2 == 1 ? "2" : "3";
		mark(who, date, part, state);
		JsonObject r = BackendServer.ok(new JsonPrimitive(state));
		r.addProperty("description", new String[] {"", "已推送到校消息", "签到成功", "已推送离校消息", "签出成功"}[t]);
		return r;
	}

	/** The user's own marks, newest date and time first, one page. */
	private static JsonObject records(String who, String pageNo, String pageSize) {
		List<JsonObject> own = new ArrayList<JsonObject>();
		for (JsonObject m : marks) {
			if (BackendServer.str(m, "user", "").equals(who)) {
				own.add(0, m);
			}
		}
		Collections.sort(own, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return (BackendServer.str(b, "date", "") + BackendServer.str(b, "time", ""))
						.compareTo(BackendServer.str(a, "date", "") + BackendServer.str(a, "time", ""));
			}
		});
		int size = pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
		int from = ((pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo)) - 1) * size;
		JsonArray list = new JsonArray();
		for (int i = Math.max(from, 0); i < own.size() && i < from + size; i++) {
			JsonObject m = own.get(i);
			JsonObject o = new JsonObject();
			o.addProperty("kqType", STATE_NAMES[Integer.parseInt(BackendServer.str(m, "state", "0"))]);
			o.addProperty("inOut", PART_NAMES[partIndex(BackendServer.str(m, "part", ""))]);
			o.addProperty("kqsj", BackendServer.str(m, "date", "") + " " + BackendServer.str(m, "time", ""));
			list.add(o);
		}
		return BackendServer.ok(list);
	}

	/**
	 * The rate page of the user's school: per class (Xs) or department (Js) the expected people and those who arrived
	 * (a swkq mark) on the day, or over the month's days that have any mark of that kind.
	 */
	private static JsonObject rates(String action, JsonObject user, String date) {
		String schoolId = user == null ? "" : BackendServer.str(user, "schoolId", "");
		boolean pupils = action.startsWith("kqtjXs");
		boolean month = action.endsWith("Month");
		List<String> names = new ArrayList<String>();
		List<List<JsonObject>> groups = new ArrayList<List<JsonObject>>();
		if (pupils) {
			for (JsonObject c : BackendServer.classes) {
				if (BackendServer.str(c, "schoolId", "").equals(schoolId)) {
					names.add(BackendServer.str(c, "name", ""));
					groups.add(pupils(BackendServer.str(c, "id", "")));
				}
			}
		} else {
			for (JsonObject org : orgs) {
				if (BackendServer.str(org, "schoolId", "").equals(schoolId)) {
					names.add(BackendServer.str(org, "name", ""));
					groups.add(members(org));
				}
			}
		}
		TreeSet<String> days = new TreeSet<String>();
		if (!month) {
			days.add(date);
		} else {
			for (JsonObject m : marks) {
				for (List<JsonObject> g : groups) {
					if (BackendServer.str(m, "date", "").startsWith(date + "-") && contains(g, BackendServer.str(m, "user", ""))) {
						days.add(BackendServer.str(m, "date", ""));
					}
				}
			}
		}
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
				.append(pupils ? "学生" : "教师").append(month ? "月" : "日").append("出勤率 ").append(date)
				.append("</h3><table border=\"1\"><tr><th>").append(pupils ? "班级" : "部门")
				.append("</th><th>应到</th><th>实到</th><th>出勤率</th></tr>");
		for (int i = 0; i < groups.size(); i++) {
			int expected = groups.get(i).size() * days.size();
			int present = 0;
			for (String day : days) {
				for (JsonObject u : groups.get(i)) {
					if (find(BackendServer.str(u, "username", ""), day, "swkq") != null) {
						present++;
					}
				}
			}
			html.append("<tr><td>").append(names.get(i)).append("</td><td>").append(expected).append("</td><td>")
					.append(present).append("</td><td>").append(expected == 0 ? "-" : present * 100 / expected + "%")
					.append("</td></tr>");
		}
		JsonObject r = new JsonObject();
		r.addProperty("html", html.append("</table></body></html>").toString());
		return r;
	}

	/** One grid cell per person: the state and time of each part of the day (kqsj: the arrival time, or "0"). */
	private static JsonArray cells(List<JsonObject> people, String date) {
		JsonArray list = new JsonArray();
		for (JsonObject u : people) {
			String who = BackendServer.str(u, "username", "");
			JsonObject o = new JsonObject();
			o.addProperty("id", who);
			o.addProperty("name", BackendServer.str(u, "name", ""));
			o.addProperty("headImg", BackendServer.str(u, "img", ""));
			for (String part : PARTS) {
				JsonObject m = find(who, date, part);
				o.addProperty(part, m == null ? "0" : BackendServer.str(m, "state", "0"));
				String sj = part.endsWith("_xb") ? part.replace("_xb", "sj_xb") : part + "sj";
				o.addProperty(sj, m == null ? "" : BackendServer.str(m, "time", ""));
			}
			o.addProperty("kqsj", o.get("swkqsj").getAsString().isEmpty() ? "0" : o.get("swkqsj").getAsString());
			list.add(o);
		}
		return list;
	}

	private static List<JsonObject> pupils(String bjId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject u : BackendServer.users.values()) {
			if ("xs".equals(BackendServer.str(u, "roleId", "")) && !bjId.isEmpty() && BackendServer.str(u, "bjId", "").equals(bjId)) {
				list.add(u);
			}
		}
		sortById(list);
		return list;
	}

	private static List<JsonObject> members(JsonObject org) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : org.getAsJsonArray("members")) {
			JsonObject u = BackendServer.users.get(e.getAsString());
			if (u != null) {
				list.add(u);
			}
		}
		return list;
	}

	/** The department with this id, or with an empty id the department the user belongs to. */
	private static JsonObject findOrg(String orgId, JsonObject user) {
		for (JsonObject org : orgs) {
			if (orgId.isEmpty() ? user != null && contains(members(org), BackendServer.str(user, "username", ""))
					: BackendServer.str(org, "id", "").equals(orgId)) {
				return org;
			}
		}
		return null;
	}

	private static boolean contains(List<JsonObject> people, String username) {
		for (JsonObject u : people) {
			if (BackendServer.str(u, "username", "").equals(username)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject find(String who, String date, String part) {
		for (JsonObject m : marks) {
			if (BackendServer.str(m, "user", "").equals(who) && BackendServer.str(m, "date", "").equals(date)
					&& BackendServer.str(m, "part", "").equals(part)) {
				return m;
			}
		}
		return null;
	}

	/** Stores the state of a part of the day, now; a later mark of the same part replaces it. */
	private static synchronized void mark(String who, String date, String part, String state) {
		JsonObject old = find(who, date, part);
		if (old != null) {
			marks.remove(old);
		}
		JsonObject m = new JsonObject();
		m.addProperty("user", who);
		m.addProperty("date", date);
		m.addProperty("part", part);
		m.addProperty("state", state);
		m.addProperty("time", new SimpleDateFormat("HH:mm").format(new Date()));
		marks.add(m);
	}

	private static int partIndex(String part) {
		for (int i = 0; i < PARTS.length; i++) {
			if (PARTS[i].equals(part)) {
				return i;
			}
		}
		return 0;
	}

	private static void sortById(List<JsonObject> list) {
		Collections.sort(list, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return BackendServer.str(a, "id", "").compareTo(BackendServer.str(b, "id", ""));
			}
		});
	}
}
