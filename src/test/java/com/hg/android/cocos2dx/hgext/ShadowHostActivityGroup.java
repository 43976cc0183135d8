package com.hg.android.cocos2dx.hgext;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/** The current child is the LocalActivityManager's, as on a device (Robolectric keeps its own). */
@Implements(ActivityGroup.class)
public class ShadowHostActivityGroup extends ShadowActivityGroup {
	@RealObject
	private ActivityGroup group;

	@Implementation
	@Override
	protected Activity getCurrentActivity() {
		return group.getLocalActivityManager().getCurrentActivity();
	}
}
