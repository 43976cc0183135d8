package com.drateno.game.ui;

/**
 * Hears the outcome of Yodo1GameUI.showMoreGames: the codes of ResponseStatusMapper, and 3 when
 * offline.
 */
public interface Yodo1MoreGamesListener {
	void onMoreGamesResult(int result);
}
