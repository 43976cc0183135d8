package com.drateno.common.ui;

import android.content.Context;
import android.widget.Toast;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.UIUtils;

public class ErrorPrompt {
	/**
	 * A toast telling a failure to reach the server from any other failure of the request.
	 */
	public static void show(Context context, Yodo1SDKResponse response) {
		String name = response.getErrorCode() == Yodo1SDKResponse.ERROR_CONNECTION
				? "drateno_connection_failed" : "drateno_network_error";
		Toast.makeText(context, UIUtils.getResString(context, name), Toast.LENGTH_SHORT).show();
	}
}
