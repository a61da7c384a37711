/*
 * Process-wide singleton map from string keys to values. Both methods synchronize on the instance,
 * and get returns null for unknown keys.
 */
package com.jalvonor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * PARAM表的内存缓存
 *
 */
public final class ParamCache {
	private static final ParamCache instance = new ParamCache();
	private final Map<String, String> values = new HashMap<>();

	private ParamCache() {
	}

	public static ParamCache getInstance() {
		return instance;
	}

	public synchronized String get(String key) {
		return values.get(key);
	}

	public synchronized void put(String key, String value) {
		values.put(key, value);
	}
}
