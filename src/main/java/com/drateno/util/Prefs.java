package com.drateno.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provide the methods to read/write the key/value (String) records to the
 * preference file. Prefs can be used to store settings and incremental values
 * etc. on client side.
 * 
 */
public class Prefs {

	/**
	 * Get the value of the string key with given the preference type.
	 * <p>
	 * A preference type is a file of stored settings whose name is equal to the
	 * given type.
	 * 
	 * @return the value of the given key, returns the default value provided if
	 *         key is not existing, or null if the context is null.
	 */
	public static String getString(Context context, String type, String name,
			String defaultValue) {
		// With no context nothing is read, and null is returned even when a default value was
		// given.
		if (context == null) {
			return null;
		} else {
			// Each type names its own private preferences file, so the same name under two types
			// holds separate values.
			SharedPreferences share = context.getSharedPreferences(type,
					Context.MODE_PRIVATE);
			return share.getString(name, defaultValue);
		}
	}

	/**
	 * Save the value of the string key to the preference file of the given
	 * preference type.
	 */
	public static void putString(Context context, String type, String name,
			String value) {
		if (context == null) {
			return;
		} else {
			SharedPreferences share = context.getSharedPreferences(type,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = share.edit();
			edit.putString(name, value);
			// commit writes synchronously, so the value is stored by the time putString returns.
			edit.commit();
		}
	}

	/**
	 * The context must not be null here; there is no guard as in the other methods.
	 */
	public static void remove(Context context,String type, String name){
		SharedPreferences share = context.getSharedPreferences(type,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.remove(name);
		edit.commit();
	}
}
