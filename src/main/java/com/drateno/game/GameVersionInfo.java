/*
 * Holds update-check data (latest and minimum version names and codes, a description and a
 * download address), filled by parse either directly or through createFromJSON.
 */
package com.drateno.game;

import android.util.Log;

import com.drateno.sdk.Build;

import org.json.JSONObject;

/**
 * 游戏更新数据
 */
public class GameVersionInfo {
	/**
	 * 当前版本名称
	 */
	public String versionName;
	/**
	 * 当前版本号
	 */
	public int versionCode;
	/**
	 * 最低版本名称
	 */
	public String minVersionName;
	/**
	 * 最低版本号
	 */
	public int minVersionCode;
	/**
	 * 升级描述
	 */
	public String description;
	/**
	 * 下载地址
	 */
	public String downloadUrl;

	/**
	 * json数据解析
	 * 
	 * @param jObj
	 *            数据
	 */
	public void parse(JSONObject jObj) {
		// Keys are read in order with throwing getters, so a missing key stops reading there and
		// later fields keep their defaults; e.g. without min_version_name, minVersionCode stays 0
		// while versionName and versionCode are set.
		try {
			versionName = jObj.getString("current_version_name");
			versionCode = jObj.getInt("current_version_code");
			minVersionName = jObj.getString("min_version_name");
			minVersionCode = jObj.getInt("min_version_code");
			description = jObj.getString("description");
			downloadUrl = jObj.getString("download_url");
		} catch (Exception e) {
			if (Build.isLogEnabled()) {
				Log.e("GameVersionInfo", "", e);
			}
		}
	}

	/**
	 * json数据解析并返回实例化对象
	 * 
	 * @param jObj
	 *            数据
	 */
	public static final GameVersionInfo createFromJSON(JSONObject jObj) {
		GameVersionInfo gvi = new GameVersionInfo();
		gvi.parse(jObj);
		return gvi;
	}
}
