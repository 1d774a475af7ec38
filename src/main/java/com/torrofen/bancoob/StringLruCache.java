/*
 * Keeps a bounded map from string to string and evicts least recently used keys once the summed
 * value lengths reach maxSize. keyQueue holds keys in use order, oldest first.
 */
package com.torrofen.bancoob;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

class StringLruCache {

	private final int maxSize;
	private int currentSize;
	private ConcurrentHashMap<String, String> cache;
	private ConcurrentLinkedQueue<String> keyQueue;

	public StringLruCache(int maxSize) {
		this.maxSize = maxSize;
		keyQueue = new ConcurrentLinkedQueue<String>();
		cache = new ConcurrentHashMap<String, String>();
	}

	public String get(String key) {

		if (cache.containsKey(key)) {
			keyQueue.remove(key);
			keyQueue.add(key);
		}

		return cache.get(key);
	}

	public synchronized void put(String key, String value) {

		if (key == null || value == null) {
			throw new NullPointerException();
		}

		// remove earlier cache of this key if exist
		if (cache.containsKey(key)) {
			keyQueue.remove(key);
		}

		// add to the cache and the queue
		keyQueue.add(key);
		cache.put(key, value);
		currentSize += sizeOf(value);

		// Example: with maxSize 10, a 4-character value and then an 8-character value reach 12, so
		// the older key is evicted and 8 remains.
		while (currentSize >= maxSize) {
			String oldestKey = keyQueue.poll();
			if (oldestKey != null) {
				currentSize -= sizeOf(cache.remove(oldestKey));
			}
		}
	}

	private int sizeOf(String value) {
		// Size is counted in characters of the value.
		return value.length();
	}
}
