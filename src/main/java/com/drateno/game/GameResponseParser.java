/*
 * Turns a finished request's JSON into a typed result chosen by its request type code: 20101 gives
 * a list of GameItem, 20201 a GameVersionInfo, and any other code, such as the like requests,
 * gives null.
 */
package com.drateno.game;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.ResponseParser;
import com.drateno.sdk.SDKKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameResponseParser implements SDKKeys, ResponseParser {

	@Override
	public Object parse(Yodo1SDKResponse result) {
		int rt = result.getRequestType();
		JSONObject response = result.getResponse();
		Object obj = null;

		switch (rt) {
		case 20101: {
			try {
				JSONArray array = response.getJSONArray("games");
				int size = array.length();
				// An empty games array, or any failure while reading items, leaves obj null, so a
				// partly built list is never returned.
				if (size > 0) {
					ArrayList<GameItem> datas = new ArrayList<GameItem>();
					for (int i = 0; i < size; i++) {
						GameItem gi = GameItem.fromJson(array
								.getJSONObject(i));
						datas.add(gi);
					}
					obj = datas;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 20201: {
			try {
				obj = GameVersionInfo.createFromJSON(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		}

		return obj;
	}
}
