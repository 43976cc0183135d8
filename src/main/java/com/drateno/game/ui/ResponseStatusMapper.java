/*
 * Turns a response into a result code: 0 for success with a non-empty game list, 1 for success
 * with a null or empty list, 3 for a connection error and 4 for any other error.
 */
package com.drateno.game.ui;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.game.GameItem;

import java.util.ArrayList;

public class ResponseStatusMapper {

	public static int resolveResultCode(Yodo1SDKResponse response) {
		int resultCode;
		if (response.isSuccess()) {
			@SuppressWarnings("unchecked")
			ArrayList<GameItem> itemlist = (ArrayList<GameItem>) response
					.getParseObj();
			if (itemlist == null || itemlist.size() == 0) {
				resultCode = 1;
			} else {
				resultCode = 0;
			}
		} else {
			if (response.getErrorCode() == Yodo1SDKResponse.ERROR_CONNECTION) {
				resultCode = 3;
			} else {
				resultCode = 4;
			}
		}
		return resultCode;
	}

}
