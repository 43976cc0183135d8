/*
 * Caches bitmaps by string key in two tiers: a strong map kept in access order, and a map of soft
 * references that the garbage collector may clear. put adds to the strong tier, and evict moves
 * the least recently used entry down to the soft tier, which drops its own eldest entry when full.
 * get looks in the strong tier first, then the soft one.
 */
package com.drateno.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class BitmapCache {

	private int softCapacity = 16;

	private int hardCapacity = 16;

	private LinkedHashMap<String, SoftReference<Bitmap>> softCache;

	private HashMap<String, Bitmap> hardCache;

	public BitmapCache(int hardCacheCapacity, int softCacheCapacity) {
		hardCapacity = hardCacheCapacity;
		softCapacity = softCacheCapacity;
		
		// Access order true makes the key iterator start at the least recently used key.
		hardCache = new LinkedHashMap<String, Bitmap>(hardCapacity / 2, 0.75f,
				true);
		softCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
				softCapacity / 2, 0.75f, true);
	}

	private void evict() {
		// The check runs after the insert, so with a hard capacity of 16 the sixteenth put moves
		// the eldest entry out, leaving 15.
		if (hardCache.size() >= hardCapacity) {
			// migrate the eldest hard cache item
			Iterator<String> iter = hardCache.keySet().iterator();
			String firstKey = iter.next();
			Bitmap firstValue = hardCache.get(firstKey);
			hardCache.remove(firstKey);
			if (firstValue != null) {
				softCache.put(firstKey, new SoftReference<Bitmap>(firstValue));
				if (softCache.size() > softCapacity) {
					// discard the eldest soft cache item
					iter = softCache.keySet().iterator();
					String firstKey2 = iter.next();
					softCache.remove(firstKey2);
				}
			}
		}
	}

	public synchronized Bitmap get(String key) {
		// After clear nothing is cached.
		if (hardCache == null) {
			return null;
		}
		Bitmap bitmap;
		synchronized (hardCache) {
			bitmap = hardCache.get(key);
			if (bitmap != null) {
				hardCache.remove(key);
				hardCache.put(key, bitmap);
				return bitmap;
			}
		}
		SoftReference<Bitmap> bitmapReference = softCache.get(key);
		if (bitmapReference != null) {
			bitmap = bitmapReference.get();
			if (bitmap != null) {
				return bitmap;
			} else {
				// A reference the collector has cleared is removed, so the key counts as a miss
				// from then on.
				softCache.remove(key);
			}
		}
		return null;
	}
	
	public synchronized void put(String key, Bitmap bitmap) {
		if (bitmap != null && hardCache != null) {
			synchronized (hardCache) {
				hardCache.put(key, bitmap);
				evict();
			}
		}
	}

	/**
	 * The maps are set to null; a loader task still running then gets nothing and keeps nothing.
	 */
	public synchronized void clear() {
		hardCache.clear();
		softCache.clear();
		hardCache = null;
		softCache = null;
	}
}
