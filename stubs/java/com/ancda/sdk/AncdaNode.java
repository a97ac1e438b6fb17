// Stand-in for the Ancda camera SDK's tree node (com.ancda.sdk), which can't be had: the fields the app reads.
package com.ancda.sdk;

public class AncdaNode {
	public String Key;
	public String Name;
}
