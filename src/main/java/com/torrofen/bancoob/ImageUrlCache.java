/*
 * Keeps a bounded map from URL to file path and evicts least recently used keys once the summed
 * path lengths reach maxSize. keyQueue holds keys oldest first, and both methods are synchronized
 * so the map and the queue stay in step.
 */
package com.torrofen.bancoob;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

class ImageUrlCache {

	private final int maxSize;
	private int currentSize;
	private ConcurrentHashMap<String, String> cache;
	private ConcurrentLinkedQueue<String> keyQueue;

	public ImageUrlCache(int maxSize) {
		this.maxSize = maxSize;
		keyQueue = new ConcurrentLinkedQueue<String>();
		cache = new ConcurrentHashMap<String, String>();
	}

	public synchronized String get(String key) {

		// A hit moves the key to the queue's tail, marking it most recently used.
		if (cache.containsKey(key)) {
			keyQueue.remove(key);
			keyQueue.add(key);
		}

		return cache.get(key);
	}

	public synchronized void put(String key, String path) {

		if (key == null || path == null) {
			throw new NullPointerException();
		}

		// remove earlier cache of this key if exist
		if (cache.containsKey(key)) {
			keyQueue.remove(key);
			// Replacing a key subtracts the old path's length first, so currentSize counts each
			// key once.
			currentSize -= sizeOf(cache.get(key));
		}

		// add to the cache and the queue
		keyQueue.add(key);
		cache.put(key, path);
		currentSize += sizeOf(path);

		// Eviction stops only below maxSize, so a path whose length alone reaches maxSize is
		// evicted right after it is inserted.
		while (currentSize >= maxSize) {
			String oldestKey = keyQueue.poll();
			if (oldestKey != null) {
				currentSize -= sizeOf(cache.remove(oldestKey));
			}
		}
	}

	private int sizeOf(String value) {
		return value.length();
	}
}
