package com.drateno.sdk;

import android.os.Message;

/**
 * Work that {@link Yodo1SDK#runOnMainThread(MainThreadCallback)} runs on the main thread.
 */
public abstract class MainThreadCallback {
	public abstract void execute(Message msg);
}
