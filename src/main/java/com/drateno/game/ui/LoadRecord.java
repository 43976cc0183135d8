package com.drateno.game.ui;

/**
 * Value type of Yodo1MoreGamesActivity's loadRecords map, which nothing fills.
 */
class LoadRecord {
}
