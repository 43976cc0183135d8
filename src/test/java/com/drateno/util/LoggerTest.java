/*
 * Checks that Logger.log writes nothing while logging is off, and that after
 * Logger.setEnabled(true) it writes one INFO entry with the given tag and message, read back
 * through ShadowLog.
 */
package com.drateno.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.drateno.sdk.Build;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
	/** With logging off here and in Build nothing is written; switched on, the entry is. */
	@Test
	public void writesOnlyWhileLoggingIsOn() {
		// The off case only holds if Build's switch is also off.
		assertFalse(Build.isLogEnabled());
		Logger.log("T", "off");
		assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
		Logger.setEnabled(true);
		Logger.log("T", "on");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
		assertEquals(1, logs.size());
		assertEquals(Log.INFO, logs.get(0).type);
		assertEquals("on", logs.get(0).msg);
	}
}
