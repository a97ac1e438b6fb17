// Part of the backend stand-in (see BackendServer): answers the actions of the lock-screen picture module.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

class Lock {

	/** The answer to an action of this area, or null for another area's action. */
	static JsonObject handle(String action, Map<String, String> p) {
		switch (action) {
			default:
				return null;
		}
	}
}
