/*
 * Collects the game service endpoints, each a fixed relative path joined to the base address from
 * Build by plain concatenation, so the base must end with a path separator.
 */
package com.drateno.game;

import com.drateno.sdk.Build;

class ApiUrls {
	public static final String apiServerUrl = Build.API_SERVER_URL;
	/**
	 * 赞
	 */
	static final String likeUrl = apiServerUrl + "like/like.json";
	/**
	 * 获取赞数量
	 */
	static final String likeCountsUrl = apiServerUrl + "like/counts.json";
	/**
	 * 粉丝
	 */
	static final String friendshipsCreateUrl = apiServerUrl
			+ "friendships/create.json";
	/**
	 * 更多游戏
	 */
	static final String moreGamesUrl = apiServerUrl + "games/moregames.json";
	/**
	 * 应用检查更新
	 */
	static final String checkUpdatesUrl = apiServerUrl
			+ "games/check_updates.json";
}
