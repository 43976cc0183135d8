package com.drateno.game.ui;

/**
 * Hears the outcome of Yodo1GameUI.checkAppUpdate: 0 update chosen or closed, 1 no update, 2
 * offline, 3 forced update, 4 request failed.
 */
public interface Yodo1AppUpdateListener {
	void onAppUpdateResult(int result);
}
