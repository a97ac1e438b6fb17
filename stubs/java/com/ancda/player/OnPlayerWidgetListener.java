// Stand-in for the Ancda camera SDK's player callback (com.ancda.player), which can't be had.
package com.ancda.player;

public interface OnPlayerWidgetListener {

	void onPlayerState(int state, int param);

	void onCommandState(int command, int errno);
}
