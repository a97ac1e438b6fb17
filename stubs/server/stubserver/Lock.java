// Part of the backend stand-in (see BackendServer): answers the actions of the lock-screen picture module.
// The app's CommonUtils.startLock sends action=startLock with a business code (bizCode) and a JSON body (json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

class Lock {

	/** The pictures (product labels) on offer, from the seed's "lock" key. */
	private static final List<JsonObject> labels = new CopyOnWriteArrayList<JsonObject>();
	/** Operation counts reported per subscription ("23"). */
	private static final Map<String, Integer> operations = new ConcurrentHashMap<String, Integer>();
	/** Customers by phone: sex and birthday as last updated ("13"). */
	private static final Map<String, JsonObject> customers = new ConcurrentHashMap<String, JsonObject>();
	/** Votes and comments on pictures ("52"; a comment with its commmentContent and commentTime), listed by "51". */
	private static final List<JsonObject> comments = new CopyOnWriteArrayList<JsonObject>();

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		switch (action) {
			case "startLock": {
				String json = BackendServer.param(p, "json");
				JsonObject body = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
				return startLock(BackendServer.param(p, "bizCode"), body);
			}
			case "lockPage":
				return page(BackendServer.param(p, "productId"));
			default:
				return null;
		}
	}

	private static JsonObject startLock(String bizCode, JsonObject body) {
		switch (bizCode) {
			case "41": {
				// the labels after the newest one the client holds
				int after = body.has("productId") ? body.get("productId").getAsInt() : 0;
				JsonArray list = new JsonArray();
				for (JsonObject l : labels()) {
					if (l.get("productId").getAsInt() > after) {
						list.add(forClient(l));
					}
				}
				return BackendServer.ok(list);
			}
			case "23": {
				String subs = BackendServer.str(body, "subscriptionId", "0");
				int count = body.has("acctBlance") ? body.get("acctBlance").getAsInt() : 0;
				Integer before = operations.get(subs);
				operations.put(subs, (before == null ? 0 : before) + count);
				return BackendServer.ok(new JsonPrimitive("success"));
			}
			case "13": {
				String phone = BackendServer.str(body, "phoneCust", "");
				if (phone.isEmpty()) {
					return BackendServer.fail("没有客户号码");
				}
				JsonObject c = customers.get(phone);
				if (c == null) {
					c = new JsonObject();
					customers.put(phone, c);
				}
				for (String k : new String[] {"customerSex", "customerBirth"}) {
					if (body.has(k)) {
						c.add(k, body.get(k));
					}
				}
				return BackendServer.ok(new JsonPrimitive("success"));
			}
			case "51": {
				String productId = BackendServer.str(body, "productId", "");
				JsonArray list = new JsonArray();
				for (JsonObject c : comments) {
					if (BackendServer.str(c, "productId", "").equals(productId)) {
						list.add(c);
					}
				}
				return BackendServer.ok(list);
			}
			case "52": {
				if (!body.has("productId") || !body.has("commentType")) {
					return BackendServer.fail("缺少图片或评论类型");
				}
				JsonObject c = new JsonObject();
				for (String k : new String[] {"productId", "subscriptionId", "commentType"}) {
					c.addProperty(k, BackendServer.str(body, k, ""));
				}
				// a comment (type "2", CommentActivity) keeps its text and time
				if (body.has("commmentContent")) {
					c.addProperty("commmentContent", BackendServer.str(body, "commmentContent", ""));
					c.addProperty("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				}
				comments.add(c);
				return BackendServer.ok(new JsonPrimitive("success"));
			}
			default:
				return BackendServer.fail("未知业务: " + bizCode);
		}
	}

	private static synchronized List<JsonObject> labels() {
		if (labels.isEmpty()) {
			for (JsonElement e : BackendServer.seed.getAsJsonObject("lock").getAsJsonArray("labels")) {
				labels.add(e.getAsJsonObject());
			}
		}
		return labels;
	}

	/** A label as the client gets it: its picture (made here once, a solid colour) and detail page at this server. */
	private static JsonObject forClient(JsonObject l) {
		String id = l.get("productId").getAsString();
		JsonObject o = l.deepCopy();
		o.remove("detail");
		String pic = BackendServer.address() + "/upload/" + picture(id);
		o.addProperty("productHighAdr", pic);
		o.addProperty("productAdr", pic);
		if (l.has("detail") && l.get("detail").getAsBoolean()) {
			o.addProperty("productDetaildownurl", BackendServer.address() + "/lock.do?action=lockPage&productId=" + id);
		}
		return o;
	}

	private static synchronized String picture(String productId) {
		String name = "lock-" + productId + ".png";
		try {
			Path file = BackendServer.uploads().resolve(name);
			if (!Files.exists(file)) {
				BufferedImage img = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
				int rgb = Color.HSBtoRGB(Integer.parseInt(productId) * 0.15f, 0.6f, 0.9f);
				for (int x = 0; x < img.getWidth(); x++) {
					for (int y = 0; y < img.getHeight(); y++) {
						img.setRGB(x, y, rgb);
					}
				}
				ImageIO.write(img, "png", file.toFile());
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return name;
	}

	/** The picture's detail page: its name and its picture, named by its path on this server. */
	private static JsonObject page(String productId) {
		for (JsonObject l : labels()) {
			if (l.get("productId").getAsString().equals(productId)) {
				JsonObject r = new JsonObject();
				r.addProperty("html", "<html><head><title>" + BackendServer.str(l, "productName", "")
						+ "</title></head><body><h1>" + BackendServer.str(l, "productName", "") + "</h1><img data-src=\"/upload/"
						+ picture(productId) + "\"></body></html>");
				return r;
			}
		}
		return BackendServer.fail("没有这张图片");
	}
}
