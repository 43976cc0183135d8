package com.drateno.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class UIUtils {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static Dialog loadingDialog;

	/**
	 * The id of the named resource in the app's package, 0 when there is none.
	 */
	private static int getRes(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResLayout(Context context, String name) {
		return getRes(context, "layout", name);
	}

	public static int getResId(Context context, String name) {
		return getRes(context, "id", name);
	}

	public static int getResDrawable(Context context, String name) {
		return getRes(context, "drawable", name);
	}

	public static int getResStringId(Context context, String name) {
		return getRes(context, "string", name);
	}

	public static int getResInt(Context context, String name) {
		return getRes(context, "integer", name);
	}

	public static String getResString(Context context, String name) {
		return context.getString(getResStringId(context, name));
	}

	/**
	 * 1: fade in, 2: fade out.
	 */
	public static Animation createAnimation(int type) {
		Animation anim = type == 1 ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
		anim.setDuration(300);
		return anim;
	}

	/**
	 * Shows the loading dialog over the activity, in place of one already shown. Main thread only.
	 */
	public static void showLoadingDialog(Activity activity) {
		dismissLoading();
		loadingDialog = new Dialog(activity);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(getResLayout(activity, "drateno_commons_loading"));
		loadingDialog.show();
	}

	/**
	 * Hides the loading dialog; from another thread it is hidden on the main thread.
	 */
	public static void hideLoadingDialog() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dismissLoading();
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					dismissLoading();
				}
			});
		}
	}

	private static void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
