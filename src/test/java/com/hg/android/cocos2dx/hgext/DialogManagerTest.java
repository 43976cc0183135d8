/*
 * Calls DialogManager's non-public showDialog by reflection, as native code does, with the game
 * screen up. Each button click is recorded by ShadowDialogManager in place of the jni callback.
 * The tests check that negative, positive and neutral buttons report indices 0, 1 and 2, and that
 * an empty third label hides the neutral button.
 */
package com.hg.android.cocos2dx.hgext;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.hg.android.cocos2dx.Application;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DialogManagerTest.ShadowDialogManager.class)
public class DialogManagerTest {

	/** Records what the dialog reports to native code. */
	@Implements(DialogManager.class)
	public static class ShadowDialogManager extends ShadowActivity {
		static List<Integer> clicked = new ArrayList<Integer>();

		@Implementation
		public void jniOnDialogClicked(int buttonID) {
			clicked.add(buttonID);
		}
	}

	/** Calls showDialog as native code does, with the game screen up. */
	private AlertDialog show(String button2) throws Exception {
		ShadowDialogManager.clicked.clear();
		// The dialog is built on the game screen, so that activity must be set up first.
		Robolectric.buildActivity(Application.class).setup();
		Method m = DialogManager.class.getDeclaredMethod("showDialog", String.class, String.class,
				String.class, String.class, String.class, String.class);
		m.setAccessible(true);
		// Title, message, then three button labels; the fifth argument becomes the neutral button
		// and the sixth is passed empty.
		m.invoke(null, "Quit", "Leave?", "No", "Yes", button2, "");
		// The dialog is shown through the main looper, so it exists only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void eachButtonReportsItsIndex() throws Exception {
		AlertDialog dialog = show("Later");
		assertEquals("Later", dialog.getButton(BUTTON_NEUTRAL).getText().toString());
		for (int which : new int[] { BUTTON_NEGATIVE, BUTTON_POSITIVE, BUTTON_NEUTRAL }) {
			dialog.getButton(which).performClick();
			// Each click's report goes through the looper, so idling after each keeps the recorded
			// order equal to the click order.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList(0, 1, 2), ShadowDialogManager.clicked);
	}

	@Test
	public void emptyThirdLabelGivesTwoButtons() throws Exception {
		AlertDialog dialog = show("");
		assertEquals(View.VISIBLE, dialog.getButton(BUTTON_POSITIVE).getVisibility());
		// An empty third label hides only the neutral button, leaving the two-button dialog.
		assertEquals(View.GONE, dialog.getButton(BUTTON_NEUTRAL).getVisibility());
	}
}
