/*
 * Serialises a parameter map into one UTF-8 url-encoded string.
 */
package com.drateno.android.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ParamsEncoder {
	/**
	 * url-encodes the map as k=v pairs joined by "&"; an empty map gives "".
	 */
	public static String encode(HashMap<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// The separator goes before every pair but the first, and the pairs come in the
				// HashMap's iteration order.
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value is written as the text null through String.valueOf, and a key "a b"
				// with value 1 gives a+b=1.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
