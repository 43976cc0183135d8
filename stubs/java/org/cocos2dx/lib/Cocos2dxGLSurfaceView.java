/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView: a plain surface, since the engine's
 * renderer is not here. Pause and resume only track whether rendering would run. Like the engine's
 * view it is the game's input surface: focusable in touch mode, it takes focus when given its text
 * field, so that keys such as BACK reach the game's activity.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {
	private Cocos2dxEditText textField;
	private boolean paused = true;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The engine types into this field when the game asks for text. */
	public void setTextField(Cocos2dxEditText field) {
		textField = field;
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}
}
