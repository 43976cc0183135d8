/*
 * Checks SnsNameHelper.getSnsName against the app's string resources: each of the two Yodo1SNSType
 * codes maps to its localized name, and any other code, or null, returns the default passed in.
 */
package com.drateno.sns.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drateno.farminvasionfree.R;
import com.drateno.sdk.myenum.Yodo1SNSType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the application context whose resources hold the names.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsNameHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Each of the two SNS types gets its localized name. */
	@Test
	public void namesOfTheTwoTypes() {
		assertEquals(context.getString(R.string.drateno_string_sina_weibo), SnsNameHelper.getSnsName(
				context, Yodo1SNSType.SNSTYPE_SINA.getSnsType(), "x"));
		assertEquals(context.getString(R.string.drateno_string_tencent_weibo), SnsNameHelper.getSnsName(
				context, Yodo1SNSType.SNSTYPE_TENCENT.getSnsType(), "x"));
	}

	@Test
	public void otherOrNullTypeGivesDefault() {
		// An unknown type string and null both give back the third argument unchanged.
		assertEquals("x", SnsNameHelper.getSnsName(context, "facebook", "x"));
		assertEquals("x", SnsNameHelper.getSnsName(context, null, "x"));
	}
}
