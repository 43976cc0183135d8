/*
 * Holds one game entry built from a JSON object: fromJson copies the text fields and image list
 * out of it and keeps the object itself, and the thumbnail field backs the inherited getThumbnail
 * method.
 */
package com.drateno.game;

import com.drateno.util.image.ThumbnailItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏对象
 */
public class GameItem extends ThumbnailItem {
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 描述
	 */
	public String description;
	/**
	 * 缩略图地址
	 */
	public String thumbnail;
	/**
	 * 列表图片
	 */
	public ArrayList<String> images;
	/**
	 * 链接
	 */
	public String link;
	/**
	 * 原始数据
	 */
	public JSONObject rawJson;

	/**
	 * Absent string keys become empty strings through optString, so a partial entry still yields
	 * an item.
	 */
	public static final GameItem fromJson(JSONObject jObj) {
		GameItem gi = new GameItem();

		gi.rawJson = jObj;

		gi.title = jObj.optString("title");
		gi.description = jObj.optString("description");
		gi.thumbnail = jObj.optString("thumbnail");
		JSONArray array = jObj.optJSONArray("images");
		// images stays null when the key is missing or is not an array.
		if (array != null) {
			gi.images = new ArrayList<String>();
			int len = array.length();
			for (int i = 0; i < len; i++) {
				gi.images.add(array.optString(i));
			}
		}
		gi.link = jObj.optString("link");

		return gi;
	}

	@Override
	public String getThumbnail() {
		return thumbnail;
	}
}
