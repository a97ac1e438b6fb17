// Part of the backend stand-in (see BackendServer): answers the actions of news, recipes, surveys, the course catalogue, discover, chat, contacts and web pages.
package stubserver;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.param;
import static stubserver.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class Info {
	/** News, recipes and library books of every school (seeded; each has id, name, createTime, schoolId, content). */
	static final List<JsonObject> news = new CopyOnWriteArrayList<JsonObject>();
	static final List<JsonObject> foods = new CopyOnWriteArrayList<JsonObject>();
	static final List<JsonObject> books = new CopyOnWriteArrayList<JsonObject>();
	/** Surveys (seeded: id, name, beginDate, endDate, schoolId, questions with their optionList) and each one's answers by user. */
	static final List<JsonObject> surveys = new CopyOnWriteArrayList<JsonObject>();
	static final Map<String, Map<String, String>> answers = new ConcurrentHashMap<String, Map<String, String>>();
	/** Courses (seeded: id, name, teacher, price, imgUrl, content, buyers, lessons with id, name, time, imgUrl, content). */
	static final List<JsonObject> courses = new CopyOnWriteArrayList<JsonObject>();
	/** Consultation messages: id, consultId (the consult they belong to; a consult's own id), userId, contentType, content, filePath, createTime. */
	static final List<JsonObject> consults = new CopyOnWriteArrayList<JsonObject>();
	private static final AtomicInteger nextId = new AtomicInteger(1);
	/** Discover items of each school (seeded: id, name, createTime, imgUrl, schoolId, content) and parent-child game videos (id, fileName, createTime, imgPath, filePath). */
	static final List<JsonObject> faxian = new CopyOnWriteArrayList<JsonObject>();
	static final List<JsonObject> qinzi = new CopyOnWriteArrayList<JsonObject>();
	/** The muted members (usernames) of each class's chat room. */
	static final Map<String, Set<String>> muted = new ConcurrentHashMap<String, Set<String>>();
	private static boolean seeded;

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		seed();
		String path = param(p, "path");
		switch (action) {
			case "":
				// the news list is asked for with no action
				return path.endsWith("/mobileNews.do") ? ok(page(bySchool(news, param(p, "school")), p, 10)) : null;
			case "listFood":
				return ok(page(bySchool(foods, param(p, "school")), p, 10));
			case "readMobilePage": {
				List<JsonObject> from = path.endsWith("/newsPage.do") ? news : path.endsWith("/cookfoodPage.do") ? foods : null;
				if (from == null) {
					return null;
				}
				JsonObject item = find(from, param(p, "id"));
				return item == null ? html("没有这篇内容", "") : html(str(item, "name", ""), str(item, "content", ""));
			}
			case "readBook": {
				StringBuilder b = new StringBuilder();
				for (JsonObject book : books) {
					b.append("<p><a href=\"").append(str(book, "url", "")).append("\">").append(str(book, "name", "")).append("</a></p>");
				}
				return html("多媒体书房", b.toString());
			}
			case "questionList": {
				JsonObject u = BackendServer.users.get(param(p, "userId"));
				if (u == null) {
					return fail("请先登录");
				}
				JsonArray list = new JsonArray();
				for (JsonElement e : page(bySchool(surveys, str(u, "schoolId", "")), p, 10)) {
					JsonObject o = e.getAsJsonObject().deepCopy();
					o.remove("questions");
					o.addProperty("isAnswer", answersOf(str(o, "id", "")).containsKey(param(p, "userId")) ? 1 : 0);
					list.add(o);
				}
				return ok(list);
			}
			case "questionAskList": {
				JsonObject survey = find(surveys, param(p, "quesId"));
				return survey == null ? fail("没有这个调查") : ok(survey.get("questions"));
			}
			case "saveQuestionAnswer":
				return saveAnswer(find(surveys, param(p, "quesId")), param(p, "userId"), param(p, "answer"));
			case "dataInfoList":
			case "dataInfoMyList": {
				List<JsonObject> mine = new ArrayList<JsonObject>();
				for (JsonObject c : courses) {
					if (action.equals("dataInfoList") || c.getAsJsonArray("buyers").contains(new JsonPrimitive(param(p, "userId")))) {
						mine.add(course(c));
					}
				}
				return ok(page(mine, p, 15));
			}
			case "dataInfoVideoList": {
				JsonObject c = find(courses, param(p, "infoId"));
				if (c == null) {
					return fail("没有这个课程");
				}
				JsonObject d = new JsonObject();
				d.addProperty("content", str(c, "content", ""));
				List<JsonObject> lessons = list(c.getAsJsonArray("lessons"));
				// lessons in their order: page() gives the newest first
				Collections.reverse(lessons);
				d.add("videoList", page(lessons, p, lessons.size() + 1));
				return ok(d);
			}
			case "dataInfoRead": {
				JsonObject lesson = null;
				for (JsonObject c : courses) {
					lesson = lesson != null ? lesson : find(list(c.getAsJsonArray("lessons")), param(p, "id"));
				}
				return lesson == null ? html("没有这节课", "") : html(str(lesson, "name", ""), str(lesson, "content", ""));
			}
			case "consultList":
				return consultList(BackendServer.users.get(param(p, "userId")), p);
			case "consultSave":
			case "consultAnswerSave": {
				JsonObject u = BackendServer.users.get(param(p, "userId"));
				String type = param(p, "contentType").isEmpty() ? "1" : param(p, "contentType");
				// a text answer comes as "answer", a question as "content"
				String text = param(p, action.equals("consultSave") ? "content" : "answer");
				JsonObject consult = action.equals("consultSave") ? null : find(consults, param(p, "consultId"));
				if (u == null) {
					return fail("请先登录");
				}
				if (action.equals("consultAnswerSave") && (consult == null || !isAdmin(u) || !schoolOf(consult).equals(str(u, "schoolId", "")))) {
					return fail("没有这条咨询");
				}
				if (type.equals("1") ? text.trim().isEmpty() : !param(p, "Filedata").startsWith("/upload/")) {
					return fail("内容为空");
				}
				JsonObject m = new JsonObject();
				m.addProperty("id", "c" + nextId.getAndIncrement());
				m.addProperty("consultId", consult == null ? str(m, "id", "") : str(consult, "consultId", ""));
				m.addProperty("userId", str(u, "username", ""));
				m.addProperty("contentType", type);
				m.addProperty("content", text);
				m.addProperty("filePath", param(p, "Filedata"));
				m.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				consults.add(m);
				return ok(new JsonPrimitive(str(m, "id", "")));
			}
			case "faxianList":
				return ok(page(bySchool(faxian, param(p, "school")), p, 15));
			case "faxianRead": {
				JsonObject item = find(faxian, param(p, "id"));
				return item == null ? html("没有这篇内容", "") : html(str(item, "name", ""), str(item, "content", ""));
			}
			case "qinziList":
				return ok(page(qinzi, p, 15));
			case "readZaixian": {
				JsonObject school = BackendServer.findSchool(param(p, "school"));
				JsonObject zaixian = BackendServer.seed.getAsJsonObject("Info").getAsJsonObject("zaixian");
				return school == null ? html("请先选择学校", "") : html(str(school, "name", "") + " 入园直通车", str(zaixian, param(p, "school"), ""));
			}
			case "bjltList": {
				JsonObject u = BackendServer.users.get(param(p, "userId"));
				if (u == null || !isAdmin(u)) {
					return fail("只有园长可以进入班级论坛列表");
				}
				JsonArray list = new JsonArray();
				for (JsonObject c : BackendServer.classes) {
					if (str(c, "schoolId", "").equals(str(u, "schoolId", ""))) {
						list.add(c);
					}
				}
				return ok(list);
			}
			case "ltUserList":
			case "ltJinyan": {
				JsonObject u = BackendServer.users.get(param(p, "userId"));
				String bjId = param(p, "bjId");
				if (u == null || !str(u, "roleId", "").equals("js") || !str(u, "bjId", "").equals(bjId)) {
					return fail("只有本班老师可以禁言");
				}
				muted.putIfAbsent(bjId, ConcurrentHashMap.<String>newKeySet());
				if (action.equals("ltJinyan")) {
					JsonObject member = BackendServer.users.get(param(p, "ltId"));
					if (member == null || !str(member, "bjId", "").equals(bjId)) {
						return fail("不是本班成员");
					}
					if (param(p, "flag").equals("1")) {
						muted.get(bjId).add(param(p, "ltId"));
					} else {
						muted.get(bjId).remove(param(p, "ltId"));
					}
					return ok(new JsonPrimitive(param(p, "flag")));
				}
				JsonArray list = new JsonArray();
				for (JsonObject o : BackendServer.users.values()) {
					if (str(o, "bjId", "").equals(bjId) && o != u) {
						JsonObject row = new JsonObject();
						row.addProperty("ltId", str(o, "username", ""));
						row.addProperty("userName", str(o, "name", ""));
						row.addProperty("isJinyan", muted.get(bjId).contains(str(o, "username", "")) ? "1" : "0");
						list.add(row);
					}
				}
				return ok(list);
			}
			case "getLtUserInfo": {
				JsonObject o = BackendServer.users.get(param(p, "ltId"));
				if (o == null) {
					return fail("没有这个用户");
				}
				JsonObject school = BackendServer.findSchool(str(o, "schoolId", ""));
				JsonObject d = new JsonObject();
				d.addProperty("ltId", str(o, "username", ""));
				d.addProperty("userName", str(o, "name", ""));
				d.addProperty("imgurl", str(o, "img", "").isEmpty() || school == null ? "" : str(school, "ip", "") + str(o, "img", ""));
				return ok(d);
			}
			case "txlList": {
				JsonObject u = BackendServer.users.get(param(p, "userId"));
				if (u == null) {
					return fail("请先登录");
				}
				JsonObject phones = BackendServer.seed.getAsJsonObject("Info").getAsJsonObject("phones");
				JsonArray list = new JsonArray();
				for (JsonObject o : BackendServer.users.values()) {
					if (str(o, "schoolId", "").equals(str(u, "schoolId", ""))) {
						JsonObject row = new JsonObject();
						row.addProperty("name", str(o, "name", ""));
						row.addProperty("phone", str(phones, str(o, "username", ""), ""));
						list.add(row);
					}
				}
				return ok(list);
			}
			default:
				return null;
		}
	}

	private static boolean isAdmin(JsonObject u) {
		return str(u, "roleId", "").equals("gly") || str(u, "roleId", "").equals("xld");
	}

	/** The school of the one who asked the consult that m belongs to. */
	private static String schoolOf(JsonObject m) {
		JsonObject first = find(consults, str(m, "consultId", ""));
		JsonObject u = BackendServer.users.get(str(first, "userId", ""));
		return u == null ? "" : str(u, "schoolId", "");
	}

	/** An admin sees every consult of the school; anyone else the consults they asked. type "2" marks the viewer's own messages. */
	private static JsonObject consultList(JsonObject viewer, Map<String, String> p) {
		if (viewer == null) {
			return fail("请先登录");
		}
		String me = str(viewer, "username", "");
		List<JsonObject> seen = new ArrayList<JsonObject>();
		for (JsonObject m : consults) {
			JsonObject first = find(consults, str(m, "consultId", ""));
			if (isAdmin(viewer) ? schoolOf(m).equals(str(viewer, "schoolId", "")) : str(first, "userId", "").equals(me)) {
				JsonObject o = m.deepCopy();
				JsonObject from = BackendServer.users.get(str(m, "userId", ""));
				JsonObject school = BackendServer.findSchool(str(from, "schoolId", ""));
				o.addProperty("type", str(m, "userId", "").equals(me) ? "2" : "1");
				o.addProperty("user", str(from, "name", ""));
				o.addProperty("headImg", str(from, "img", "").isEmpty() || school == null ? "" : str(school, "ip", "") + str(from, "img", ""));
				seen.add(o);
			}
		}
		return ok(page(seen, p, 10));
	}

	/** A course as the catalogue lists it: buyNum and num counted from what is stored. */
	private static JsonObject course(JsonObject c) {
		JsonObject o = new JsonObject();
		for (String k : new String[] {"id", "name", "teacher", "price", "imgUrl"}) {
			o.addProperty(k, str(c, k, ""));
		}
		o.addProperty("buyNum", String.valueOf(c.getAsJsonArray("buyers").size()));
		o.addProperty("num", String.valueOf(c.getAsJsonArray("lessons").size()));
		return o;
	}

	private static Map<String, String> answersOf(String surveyId) {
		answers.putIfAbsent(surveyId, new ConcurrentHashMap<String, String>());
		return answers.get(surveyId);
	}

	/** Stores a user's answer "qid#opt,opt,;qid#opt,;" once it names, for every question, options of that question only. */
	private static JsonObject saveAnswer(JsonObject survey, String userId, String answer) {
		if (survey == null || !BackendServer.users.containsKey(userId)) {
			return fail("没有这个调查");
		}
		if (answersOf(str(survey, "id", "")).containsKey(userId)) {
			return fail("已经填写过此调查问卷");
		}
		Map<String, String> given = new HashMap<String, String>();
		for (String part : answer.split(";")) {
			if (part.contains("#")) {
				given.put(part.substring(0, part.indexOf('#')), part.substring(part.indexOf('#') + 1));
			}
		}
		for (JsonElement q : survey.getAsJsonArray("questions")) {
			JsonObject question = q.getAsJsonObject();
			String chosen = given.get(str(question, "id", ""));
			if (chosen == null || chosen.isEmpty()) {
				return fail("请回答每一个问题");
			}
			for (String opt : chosen.split(",")) {
				if (!opt.isEmpty() && find(list(question.getAsJsonArray("optionList")), opt) == null) {
					return fail("选项不属于这个问题");
				}
			}
		}
		answersOf(str(survey, "id", "")).put(userId, answer);
		return ok(survey.get("questions"));
	}

	static List<JsonObject> list(JsonArray a) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonElement e : a) {
			r.add(e.getAsJsonObject());
		}
		return r;
	}

	private static synchronized void seed() {
		if (seeded || BackendServer.seed == null || !BackendServer.seed.has("Info")) {
			return;
		}
		JsonObject s = BackendServer.seed.getAsJsonObject("Info");
		add(news, s.getAsJsonArray("news"));
		add(foods, s.getAsJsonArray("foods"));
		add(books, s.getAsJsonArray("books"));
		add(surveys, s.getAsJsonArray("surveys"));
		add(courses, s.getAsJsonArray("courses"));
		add(faxian, s.getAsJsonArray("faxian"));
		add(qinzi, s.getAsJsonArray("qinzi"));
		seeded = true;
	}

	private static void add(List<JsonObject> to, JsonArray from) {
		for (JsonElement e : from) {
			to.add(e.getAsJsonObject().deepCopy());
		}
	}

	static JsonObject find(List<JsonObject> items, String id) {
		for (JsonObject o : items) {
			if (str(o, "id", "").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static List<JsonObject> bySchool(List<JsonObject> items, String schoolId) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject o : items) {
			if (str(o, "schoolId", "").equals(schoolId)) {
				r.add(o);
			}
		}
		return r;
	}

	/** One page of the items, newest first, by the page (from 1) and rows params the app sends. */
	static JsonArray page(List<JsonObject> items, Map<String, String> p, int rows) {
		int size = param(p, "rows").isEmpty() ? rows : Integer.parseInt(param(p, "rows"));
		int from = (param(p, "page").isEmpty() ? 0 : Integer.parseInt(param(p, "page")) - 1) * size;
		JsonArray r = new JsonArray();
		for (int i = items.size() - 1 - from; i >= 0 && r.size() < size; i--) {
			r.add(items.get(i));
		}
		return r;
	}

	/** An HTML page, which BackendServer serves as it is. */
	static JsonObject html(String title, String body) {
		JsonObject r = new JsonObject();
		r.addProperty("html", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
		return r;
	}
}
