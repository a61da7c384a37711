/*
 * Keeps a short list of recently used string values for each key, all in one shared JSON object.
 * getInstance loads that object once from the local cache on its first call, so it must run before
 * getData returns anything but null. addRecent edits the object under a lock and then starts a
 * separate thread running RecentItemSaver to write it out.
 */
package unnamed;

import com.jalvonor.util.LocalStore;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最近项目缓存管理器
 * 
 */
public final class RecentItemStore {
	private static RecentItemStore instance = null;
	static JSONObject data = null;
	static Lock lock = new ReentrantLock();

	private RecentItemStore() {
	}

	public static RecentItemStore getInstance() {
		if (instance == null) {
			instance = new RecentItemStore();
			String json = LocalStore.getCacheValues();
			if (StringUtils.isBlank(json))
				data = new JSONObject();
			else
				data = new JSONObject(json);
		}
		return instance;
	}

	public static JSONObject getData() {
		return data;
	}

	/**
	 * 添加一项缓存值
	 * 
	 * @param key
	 *            缓存配置键
	 * @param value
	 *            缓存值
	 */
	public final void addRecent(String key, String value) {
		if (StringUtils.isBlank(key) || StringUtils.isBlank(value))
			return;

		lock.lock();
		try {
		JSONArray arr = data.optJSONArray(key);
		if (arr == null) {
			arr = new JSONArray();
		}

		for (int i = 0; i < arr.length(); i++) {
			if (value.equals(arr.getString(i)))
				arr.remove(i);
		}

		// A value already present is dropped so that it moves to the end. If five entries remain,
		// the oldest at index 0 goes, so a list of five stays at five. Example: [a,b,c,d,e] plus f
		// gives [b,c,d,e,f].
		if (arr.length() == 5) {
			arr.remove(0);
		}

		arr.put(value);
		data.put(key, arr);
		} finally {
			lock.unlock();
		}

		Thread thread = new Thread(new RecentItemSaver(this));
		thread.start();
	}
}
