package com.drateno.sdk;

import com.drateno.android.net.Yodo1SDKResponse;

/**
 * Turns a successful response into the object its getParseObj gives.
 */
public interface ResponseParser {
	Object parse(Yodo1SDKResponse result);
}
