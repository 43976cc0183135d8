/*
 * Writes log lines to the Android log at a chosen level and keeps the latest ones in memory as
 * timestamped records. Nothing happens unless the local flag or the SDK build's log switch is on.
 */
package com.drateno.util;

import com.drateno.sdk.Build;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A simple logger wrapper. Entries are recorded and written to the system log
 * only when logging is enabled here or in the SDK build.
 */
public class Logger {

	private static Hashtable<String,Long> timers = new Hashtable<String,Long>();
	
	private static ArrayList<LogRecord> records = new ArrayList<LogRecord>();

	private static final int MAX_RECORDS = 100;
	
	private static boolean enabled = false;
	
	public static final void setEnabled(boolean on) {
		enabled = on;
	}

	public static final void logInfo(String content) {
		logAt("UT", android.util.Log.INFO, content);
	}
	
	public static final void log(String tag, String content) {
		logAt(tag, android.util.Log.INFO, content);
	}
	
	public static final void logAt(String tag, int level, String content) {
		// With both switches off, the entry is not recorded either, not just left unprinted.
		if (!enabled && !Build.isLogEnabled()) {
			return;
		}
		LogRecord item = LogRecord.create(tag, level, content, null);
		// Only the latest MAX_RECORDS records are kept; the oldest goes first.
		if (records.size() >= MAX_RECORDS) {
			// Removing index 0 shifts the rest down, so with 100 stored the 101st entry drops the
			// first and the size stays at 100.
			records.remove(0);
		}
		records.add(item);
		// A level outside these five is still recorded but not printed.
		switch (level) {
		case android.util.Log.VERBOSE:
			android.util.Log.v(tag, content);
			return;
		case android.util.Log.DEBUG:
			android.util.Log.d(tag, content);			
			return;
		case android.util.Log.INFO:
			android.util.Log.i(tag, content);
			return;

		case android.util.Log.WARN:
			android.util.Log.w(tag, content);
			return;

		case android.util.Log.ERROR:			
			android.util.Log.e(tag, content);
			return;
		}
	}

	public static class LogRecord {
		
		public static final LogRecord create(String tag, int level, String content, Exception e) {
			LogRecord item = new LogRecord();
			// The time is taken when the record is created, in milliseconds since the epoch.
			item.timestamp = System.currentTimeMillis();
			item.level = level;
			item.tag = tag;
			item.message = content;
			item.error = e;
			return item;
		}
		
		long timestamp;
		
		int level;

		String tag;

		String message;
		
		Exception error;
	}
}
