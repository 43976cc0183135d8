/*
 * Starts Main under Robolectric, switches it to the Application activity through
 * Main.switchActivity, and checks the game screen that appears. It checks the GL surface view and
 * text field from its layout, and the GL view pausing with the activity lifecycle and window
 * focus. It also checks that the back key is consumed without finishing Main or changing the
 * current activity.
 */
package com.hg.android.cocos2dx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.hg.android.cocos2dx.hgext.Main;

import java.lang.reflect.Field;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game screen shows layout main and pauses its GL view with the activity. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	/**
	 * The pause state is read from the view's private paused field by reflection.
	 */
	private static boolean paused(Cocos2dxGLSurfaceView view) throws Exception {
		Field f = Cocos2dxGLSurfaceView.class.getDeclaredField("paused");
		f.setAccessible(true);
		return f.getBoolean(view);
	}

	@Test
	public void glViewRunsOnlyWhileResumedAndFocused() throws Exception {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main.switchActivity(Application.class);
		Application game = (Application) controller.get().getCurrentActivity();
		Cocos2dxGLSurfaceView gl = (Cocos2dxGLSurfaceView) game.findViewById(R.id.gl_surfaceview);
		assertTrue(game.findViewById(R.id.textField) instanceof Cocos2dxEditText);

		assertFalse(paused(gl));
		controller.pause();
		assertTrue(paused(gl));
		// The GL view runs again only when the activity is resumed and its window has focus, in
		// either order; either state alone leaves it paused.
		controller.windowFocusChanged(true);
		assertTrue("focus alone does not resume", paused(gl));
		controller.windowFocusChanged(false);
		controller.resume();
		assertTrue("resume without focus waits", paused(gl));
		controller.windowFocusChanged(true);
		assertFalse(paused(gl));
	}

	@Test
	public void backIsConsumed() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Main.switchActivity(Application.class);
		Application game = (Application) main.getCurrentActivity();
		shadowOf(Looper.getMainLooper()).idle(); // laid out
		// as a device delivers it: down and up to Main's window
		View window = main.getWindow().getDecorView();
		// dispatchKeyEvent returns true when the key was handled along the window's dispatch path.
		assertTrue(window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertSame(game, main.getCurrentActivity());
		// Keys other than back, here volume up, are not handled by the game activity, so onKeyDown
		// returns false.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}

