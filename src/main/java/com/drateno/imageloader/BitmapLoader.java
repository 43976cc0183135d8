/*
 * Loads images into bitmaps off the calling thread and reports each result through the request's
 * listener. submit answers at once when the request already has data or has no retries left;
 * otherwise it queues the request. run, on the loader's own thread, hands queued requests to a
 * cached thread pool. Each pool task tries the memory cache, then the disk cache, then the
 * network, and posts the request to a Handler, so onLoaded runs on the thread whose Looper that
 * Handler was bound to.
 */
package com.drateno.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drateno.sdk.Build;
import com.drateno.sdk.SDKUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * a simple multi-threaded loader to load a collection of images to bitmaps
 */
public class BitmapLoader implements Runnable {

	private static final boolean logEnabled = Build.isLogEnabled();

	private ArrayList<LoadRequest> queue = new ArrayList<LoadRequest>();

	private boolean stopped;
	private boolean drainOnStop;
	private Thread thread;

	private BitmapCache cache;

	ExecutorService executor = Executors.newCachedThreadPool();

	@Override
	public synchronized void run() {
		if (executor == null) {
			return;
		}
		// run holds this object's monitor, and wait releases it so enqueue and shutdown can get
		// in; their notifyAll wakes the loop to empty the queue again or to exit.
		while (!stopped && (!drainOnStop || !queue.isEmpty())) {
			while (!queue.isEmpty()) {
				final LoadRequest request = queue.get(0);
				if (request == null) {
					System.out.println("request is null");
				}
				queue.remove(0);
				executor.execute(new Runnable() {
					public void run() {
						if (request == null) {
							System.out.println("request is null");
						} else if (request.getUrl() == null) {
							System.out.println("request.getUrl() null");
						}
						System.out.println("start task");
						Bitmap img = loadBitmap(request.getUrl());
						if (img != null) {
							request.setBitmap(img);
						} else {
							// The failure counts toward the retry limit: with the default of
							// three, canRetry stays true until the fourth failure.
							request.recordFailure();
						}
						LoadMessage msgObj = new LoadMessage();
						msgObj.request = request;
						Message msg = new Message();
						msg.obj = msgObj;
						// Delivers the result on the handler's thread instead of the pool thread.
						handler.sendMessage(msg);
					}
				});
			}
			try {
				synchronized (this) {
					wait();
				}
			} catch (java.lang.InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (logEnabled) {
			Log.v("BitmapLoader", "exit");
		}
	}

	public Bitmap loadBitmap(String url) {
		// shutdown may drop the cache while this runs on a pool thread
		BitmapCache cache = this.cache;
		String key = ImageUtils.toKey(url);
		Bitmap img = null;
		if (cache != null) {
			img = cache.get(key);
			if (img != null)
				return img;
		}

		// A disk hit is only copied into memory, while a network result is written to both memory
		// and disk.
		img = ImageDiskCache.load(url);
		if (img == null) {
			// down loading the GMG icon
			if (Build.isLogEnabled()) {
				Log.v("BitmapLoader", "[down load GMG icon]: " + url);
			}
			img = SDKUtils.getBitmapFromUrl(url);
			if (img != null) {
				if (cache != null) {
					cache.put(key, img);
				}
				ImageDiskCache.save(url, img, true);
			}
		} else {
			if (cache != null) {
				cache.put(key, img);
			}
		}

		return img;
	}

	/**
	 * The first call, and the first after a shutdown, creates the thread; later calls just clear the
	 * stopped flag.
	 */
	public void start() {
		stopped = false;

		if (thread == null) {
			thread = new Thread(this);
			thread.start();
			if (logEnabled) {
				Log.v("BitmapLoader", "start");
			}
		}
	}

	public synchronized void shutdown() {
		stopped = true;
		// Wakes run from wait so that it sees stopped and leaves its loop.
		notifyAll();
		if (logEnabled) {
			Log.v("BitmapLoader", "shutdown...");
		}

		if (cache != null) {
			cache.clear();
			cache = null;
		}
		// the loop exits, so the next start needs a new thread
		thread = null;
	}

	private synchronized void enqueue(LoadRequest params) {
		queue.add(params);
		notifyAll();
	}

	public void setCache(BitmapCache cache) {
		this.cache = cache;
	}

	public void submit(LoadRequest request) {
		System.out.println("getBitmap");
		// When data is already present or no retries are left, onLoaded is called straight away;
		// only the last case calls onStart and queues the request.
		if (request.getData() != null) {
			if (request.getListener() != null) {
				request.getListener().onLoaded(request);
			}

		} else if (!request.canRetry()) {
			if (request.getListener() != null) {
				request.getListener().onLoaded(request);
			}

		} else {
			if (request.getListener() != null) {
				request.getListener().onStart();
			}
			this.enqueue(request);
		}
	}

	private class LoadMessage {
		private LoadRequest request;
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj != null) {
				LoadMessage msgObj = (LoadMessage) msg.obj;
				if (msgObj.request.getListener() != null) {
					msgObj.request.getListener().onLoaded(msgObj.request);
				}
			}
		}
	};

}
