// Stand-in for the RongCloud IM client library (see io.rong.imkit.RongIM): the kinds of conversation.
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		CHATROOM("chatroom");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
