// Stand-in for the Ancda camera SDK's player (com.ancda.sdk), which can't be had: only the pan/tilt codes the app sends.
package com.ancda.sdk;

public class AncdaPlayer {

	public enum PtzCode {
		ptzLeft, ptzLeftStop, ptzRight, ptzRightStop, ptzUp, ptzUpStop, ptzDown, ptzDownStop
	}
}
