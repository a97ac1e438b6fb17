// Part of the backend stand-in (see BackendServer): answers the actions of the children's feed, pictures, books and notable children and teachers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class Feed {
	/** Feed posts and books, newest first; each post's likers and comments by post id. */
	private static final List<JsonObject> posts = new CopyOnWriteArrayList<JsonObject>();
	private static final List<JsonObject> books = new CopyOnWriteArrayList<JsonObject>();
	private static final Map<String, Set<String>> likes = new ConcurrentHashMap<String, Set<String>>();
	private static final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<String, List<JsonObject>>();
	private static final AtomicInteger ids = new AtomicInteger(900);

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		JsonObject user = BackendServer.users.get(BackendServer.param(p, "userId"));
		switch (action) {
			case "childFunIndexList2": {
				String school = BackendServer.param(p, "school");
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonObject post : posts) {
					if (school.isEmpty() || school.equals(BackendServer.str(post, "schoolId", ""))) {
						list.add(post);
					}
				}
				JsonArray data = new JsonArray();
				for (JsonObject post : page(list, p, "page", "rows")) {
					data.add(view(post));
				}
				return BackendServer.ok(data);
			}
			case "saveChildFun":
			case "saveChildFunVideo": {
				if (user == null) {
					return BackendServer.fail("请先登录");
				}
				// pictures come as Filedata0, Filedata1 ...; a video as Filedata
				JsonArray pics = new JsonArray();
				for (Map.Entry<String, String> e : new TreeMap<String, String>(p).entrySet()) {
					if (action.equals("saveChildFun") && e.getKey().startsWith("Filedata")) {
						JsonObject pic = new JsonObject();
						pic.addProperty("smallPic", e.getValue());
						pic.addProperty("smallUrl", e.getValue());
						pics.add(pic);
					}
				}
				String video = action.equals("saveChildFunVideo") ? BackendServer.param(p, "Filedata") : "";
				if (pics.size() == 0 && video.isEmpty()) {
					return BackendServer.fail("请选择图片或视频");
				}
				JsonObject post = item(user, BackendServer.param(p, "content"));
				post.addProperty("schoolId", BackendServer.str(user, "schoolId", ""));
				post.addProperty("headImg", BackendServer.str(user, "img", ""));
				post.addProperty("state", "0");
				post.addProperty("imgUrl", pics.size() > 0 ? pics.get(0).getAsJsonObject().get("smallPic").getAsString() : "");
				post.addProperty("videoPath", video);
				post.addProperty("videoImgPath", "");
				post.add("picList", pics);
				likes.put(post.get("id").getAsString(), ConcurrentHashMap.<String>newKeySet());
				comments.put(post.get("id").getAsString(), new CopyOnWriteArrayList<JsonObject>());
				posts.add(0, post);
				return BackendServer.ok(view(post));
			}
			case "saveChildFunGood": {
				JsonObject post = find(posts, BackendServer.param(p, "pId"));
				if (post == null || user == null) {
					return BackendServer.fail(post == null ? "内容不存在" : "请先登录");
				}
				if (!likes.get(post.get("id").getAsString()).add(BackendServer.str(user, "username", ""))) {
					return BackendServer.fail("已经点过赞了");
				}
				return BackendServer.ok(view(post));
			}
			case "saveChildFunTJ": {
				JsonObject post = find(posts, BackendServer.param(p, "pId"));
				if (post == null) {
					return BackendServer.fail("内容不存在");
				}
				if (!isHead(user, post)) {
					return BackendServer.fail("没有推荐的权限");
				}
				post.addProperty("state", "1".equals(BackendServer.str(post, "state", "0")) ? "0" : "1");
				return BackendServer.ok(view(post));
			}
			case "childFunDel": {
				JsonObject post = find(posts, BackendServer.param(p, "id"));
				if (post == null) {
					return BackendServer.fail("内容不存在");
				}
				if (!isHead(user, post) && !BackendServer.param(p, "userId").equals(BackendServer.str(post, "userId", ""))) {
					return BackendServer.fail("没有删除的权限");
				}
				posts.remove(post);
				return BackendServer.ok(new JsonObject());
			}
			case "childFunDetail": {
				JsonObject post = find(posts, BackendServer.param(p, "id"));
				if (post == null) {
					return BackendServer.fail("内容不存在");
				}
				JsonObject data = view(post);
				JsonArray list = new JsonArray();
				for (JsonObject c : page(comments.get(post.get("id").getAsString()), p, "page", "rows")) {
					list.add(c);
				}
				data.add("commentList", list);
				return BackendServer.ok(data);
			}
			case "saveChildFunComment": {
				JsonObject post = find(posts, BackendServer.param(p, "pId"));
				String text = BackendServer.param(p, "comment").trim();
				if (post == null || user == null || text.isEmpty()) {
					return BackendServer.fail(post == null ? "内容不存在" : user == null ? "请先登录" : "评论不能为空");
				}
				JsonObject c = new JsonObject();
				c.addProperty("user", BackendServer.str(user, "name", ""));
				c.addProperty("headImg", BackendServer.str(user, "img", ""));
				c.addProperty("content", text);
				c.addProperty("createTime", now());
				comments.get(post.get("id").getAsString()).add(0, c);
				return BackendServer.ok(c);
			}
			case "childFunRead": {
				JsonObject post = find(posts, BackendServer.param(p, "id"));
				if (post == null) {
					return page("童言趣语", "<p>内容不存在</p>");
				}
				StringBuilder body = new StringBuilder("<p>" + esc(BackendServer.str(post, "creater", "")) + " "
						+ BackendServer.str(post, "createTime", "") + "</p><p>" + esc(BackendServer.str(post, "content", "")) + "</p>");
				for (JsonElement pic : post.getAsJsonArray("picList")) {
					body.append("<img src=\"").append(pic.getAsJsonObject().get("smallUrl").getAsString()).append("\"/>");
				}
				if (!BackendServer.str(post, "videoPath", "").isEmpty()) {
					body.append("<video controls src=\"").append(BackendServer.str(post, "videoPath", "")).append("\"></video>");
				}
				for (JsonObject c : comments.get(post.get("id").getAsString())) {
					body.append("<p>").append(esc(c.get("user").getAsString())).append("：").append(esc(c.get("content").getAsString())).append("</p>");
				}
				return page("童言趣语", body.toString());
			}
			case "bookList": {
				String bjId = user == null ? "" : BackendServer.str(user, "bjId", "");
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonObject book : books) {
					if (bjId.equals(BackendServer.str(book, "bjId", ""))) {
						list.add(book);
					}
				}
				JsonArray data = new JsonArray();
				for (JsonObject book : page(list, p, "page", "rows")) {
					data.add(book);
				}
				return BackendServer.ok(data);
			}
			case "saveBook": {
				if (user == null || !"js".equals(BackendServer.str(user, "roleId", ""))) {
					return BackendServer.fail("只有老师可以添加");
				}
				if (BackendServer.param(p, "content").trim().isEmpty()) {
					return BackendServer.fail("请输入内容");
				}
				JsonObject book = item(user, BackendServer.param(p, "content"));
				book.addProperty("bjId", BackendServer.str(user, "bjId", ""));
				books.add(0, book);
				return BackendServer.ok(book);
			}
			case "delBook": {
				JsonObject book = find(books, BackendServer.param(p, "id"));
				if (book == null) {
					return BackendServer.fail("书已不存在");
				}
				if (!BackendServer.param(p, "userId").equals(BackendServer.str(book, "userId", ""))) {
					return BackendServer.fail("只能删除自己添加的书");
				}
				books.remove(book);
				return BackendServer.ok(new JsonObject());
			}
			case "listImg":
			case "listMxye": {
				String school = BackendServer.param(p, "school");
				String type = action.equals("listImg") ? "img" : BackendServer.param(p, "type");
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonElement e : feedSeed().getAsJsonArray("images")) {
					JsonObject o = e.getAsJsonObject();
					if (type.equals(BackendServer.str(o, "type", "")) && (school.isEmpty() || school.equals(BackendServer.str(o, "schoolId", "")))) {
						list.add(o);
					}
				}
				JsonArray data = new JsonArray();
				for (JsonObject o : page(list, p, "page", "rows")) {
					data.add(o);
				}
				return BackendServer.ok(data);
			}
			case "readImg": {
				JsonObject o = findSeed(BackendServer.param(p, "id"));
				return o == null ? page("童印", "<p>内容不存在</p>") : page(BackendServer.str(o, "name", ""), "<img src=\""
						+ BackendServer.str(o, "filePath", "") + "\"/><p>" + esc(BackendServer.str(o, "content", "")) + "</p>");
			}
			case "readMobilePage": {
				String path = BackendServer.param(p, "path");
				if (path.endsWith("/starPage.do")) {
					JsonObject o = findSeed(BackendServer.param(p, "id"));
					return o == null ? page("人物", "<p>内容不存在</p>") : page(BackendServer.str(o, "name", ""), "<img src=\""
							+ BackendServer.str(o, "filePath", "") + "\"/><p>" + esc(BackendServer.str(o, "content", "")) + "</p>");
				}
				if (path.endsWith("/schoolPage.do")) {
					JsonObject s = BackendServer.findSchool(BackendServer.param(p, "id"));
					JsonObject intros = feedSeed().getAsJsonObject("intros");
					return s == null ? page("简介", "<p>学校不存在</p>") : page(BackendServer.str(s, "name", ""),
							"<p>" + esc(BackendServer.str(intros, BackendServer.str(s, "id", ""), "")) + "</p>");
				}
				return null;
			}
			default:
				return null;
		}
	}

	/** A post as the app reads it: its fields with the counts of its likes and comments. */
	private static JsonObject view(JsonObject post) {
		JsonObject v = post.deepCopy();
		v.addProperty("goodNo", String.valueOf(likes.get(post.get("id").getAsString()).size()));
		v.addProperty("commentNo", String.valueOf(comments.get(post.get("id").getAsString()).size()));
		return v;
	}

	/** A new post or book by the user. */
	private static JsonObject item(JsonObject user, String content) {
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(ids.incrementAndGet()));
		o.addProperty("userId", BackendServer.str(user, "username", ""));
		o.addProperty("creater", BackendServer.str(user, "name", ""));
		o.addProperty("content", content);
		o.addProperty("createTime", now());
		return o;
	}

	/** A school head (gly/xld) of the post's school. */
	private static boolean isHead(JsonObject user, JsonObject post) {
		String role = user == null ? "" : BackendServer.str(user, "roleId", "");
		return (role.equals("gly") || role.equals("xld"))
				&& BackendServer.str(user, "schoolId", "").equals(BackendServer.str(post, "schoolId", ""));
	}

	private static JsonObject find(List<JsonObject> list, String id) {
		for (JsonObject o : list) {
			if (o.get("id").getAsString().equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject feedSeed() {
		return BackendServer.seed.getAsJsonObject("feed");
	}

	private static JsonObject findSeed(String id) {
		for (JsonElement e : feedSeed().getAsJsonArray("images")) {
			if (BackendServer.str(e.getAsJsonObject(), "id", "").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The page of the list that the params ask for (1-based), or all of it when they ask for none. */
	private static List<JsonObject> page(List<JsonObject> list, Map<String, String> p, String pageKey, String rowsKey) {
		String rows = BackendServer.param(p, rowsKey);
		if (rows.isEmpty()) {
			return list;
		}
		int size = Integer.parseInt(rows);
		int from = (Integer.parseInt(BackendServer.param(p, pageKey).isEmpty() ? "1" : BackendServer.param(p, pageKey)) - 1) * size;
		return from >= list.size() ? new ArrayList<JsonObject>() : list.subList(from, Math.min(list.size(), from + size));
	}

	private static JsonObject page(String title, String body) {
		JsonObject r = new JsonObject();
		r.addProperty("html", "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3>" + body + "</body></html>");
		return r;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
