// Stand-in for the Ancda camera SDK's camera entry (com.ancda.sdk), which can't be had: the fields the app reads.
package com.ancda.sdk;

public class AncdaCamera {
	public String Name;
	public String Key;
	public boolean isOnline;
}
