// Stand-in for the Ancda camera SDK's session (com.ancda.sdk), which can't be had: the camera service is not there,
// so a login reports "connecting" and then the error "cannot reach the server" (event 771, wparam 1025) to every
// handler added, and the camera tree is empty.
package com.ancda.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class AncdaSession {

	private static final int EVENT_CONNECTING = 769;
	private static final int EVENT_ERROR = 771;
	private static final int ERROR_CONNECT = 1025;

	private static AncdaSession session;
	private List<Handler> handlers = new ArrayList<Handler>();

	public static synchronized AncdaSession shareInstance() {
		if (session == null) {
			session = new AncdaSession();
		}
		return session;
	}

	public synchronized void addHandler(Handler handler) {
		handlers.add(handler);
	}

	public synchronized void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	public synchronized void Login(String host, short port, String user, String pwd) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			send(handler, EVENT_CONNECTING, 0);
			send(handler, EVENT_ERROR, ERROR_CONNECT);
		}
	}

	public void Logout() {
	}

	public AncdaCamera[] GetCamera(String parentKey) {
		return new AncdaCamera[0];
	}

	public AncdaNode[] GetNode(String parentKey) {
		return new AncdaNode[0];
	}

	private static void send(Handler handler, int event, int wparam) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("event", event);
		data.putInt("wparam", wparam);
		data.putInt("lparam", 0);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
