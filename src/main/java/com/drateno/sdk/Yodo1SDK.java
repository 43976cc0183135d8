package com.drateno.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateno.sdk.manage.Manageable;
import com.drateno.sdk.myenum.Yodo1Orientation;

import java.util.ArrayList;

/**
 * Entry of the SDK: init must run before any other SDK call.
 */
public class Yodo1SDK {
	private static Yodo1SDK instance;
	private Context context;
	private String appKey;
	private String appSecret;
	private Yodo1Orientation orientation;
	private ArrayList<Manageable> manages = new ArrayList<Manageable>();
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			((MainThreadCallback) msg.obj).execute(msg);
		}
	};

	public static Yodo1SDK getInstance() {
		if (instance == null) {
			instance = new Yodo1SDK();
		}
		return instance;
	}

	/**
	 * Keeps the activity and the keys. Objects registered over an earlier context (a splash
	 * created again) are destroyed, so their next getInstance() builds them on this one.
	 */
	public static void init(Activity activity, String appKey, String appSecret) {
		Yodo1SDK sdk = getInstance();
		for (Manageable m : sdk.manages) {
			m.destroy();
		}
		sdk.manages.clear();
		sdk.context = activity;
		sdk.appKey = appKey;
		sdk.appSecret = appSecret;
	}

	public Context getContext() {
		return context;
	}

	public void addManage(Manageable manageable) {
		manages.add(manageable);
	}

	/**
	 * Posts the callback to the main thread; it runs there with the message that carried it.
	 */
	public void runOnMainThread(MainThreadCallback callback) {
		handler.sendMessage(handler.obtainMessage(0, callback));
	}

	/**
	 * The orientation the SDK's own screens take.
	 */
	public void setOrientation(Yodo1Orientation orientation) {
		this.orientation = orientation;
	}

	public Yodo1Orientation getOrientation() {
		return orientation;
	}
}
