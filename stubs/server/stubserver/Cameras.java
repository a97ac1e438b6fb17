// Part of the backend stand-in (see BackendServer): answers the actions of the school's cameras.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

class Cameras {

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		switch (action) {
			default:
				return null;
		}
	}
}
