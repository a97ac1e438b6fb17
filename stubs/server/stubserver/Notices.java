// Part of the backend stand-in (see BackendServer): answers the actions of school notices, class notices, leave requests and weekly plans.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

class Notices {

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		switch (action) {
			default:
				return null;
		}
	}
}
