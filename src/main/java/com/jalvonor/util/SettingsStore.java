/*
 * Keeps one cached Settings object and stores it as JSON under a single key in the user
 * preferences node of Gjyclient's package. getSettings loads it lazily, saving defaults when
 * nothing is stored, and saveSettings writes and flushes it, then replaces the cache.
 */
package com.jalvonor.util;

import com.ralrevia.object.Settings;
import com.jalvonor.Gjyclient;

import java.util.prefs.Preferences;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Stores the client settings as JSON in the user preferences.
 */
public class SettingsStore {

	/** Logger. */
	private static final Logger log = Logger.getLogger(SettingsStore.class);

	/**
	 * Cache that getSettings or saveSettings fills; it stays null until one of them succeeds.
	 */
	private static Settings settings;

	/** Preferences instance. */
	private static final Preferences prefs = Preferences.userNodeForPackage(Gjyclient.class);

	/** no instances constructor. */
	private SettingsStore() {
	}

	public static Settings getSettings() {
		if (settings != null) {
			return settings;
		}
		String s = prefs.get("gjyclient.settings", "");
		try {
			if (StringUtils.isBlank(s)) {
				settings = new Settings();
				saveSettings(settings);
				return settings;
			} else {
				JSONObject obj = new JSONObject(s);
				Settings settings = new Settings();
				// Only scope is read back from the stored JSON; every other field keeps its
				// Settings default.
				settings.setScope(obj.optString("scope"));
				SettingsStore.settings = settings;
				return settings;
			}
		} catch (Exception e) {
			// The fresh Settings is neither cached nor saved, so the next call tries to load
			// again.
			log.error("Error load settings. Settings will reset.", e);
			return new Settings();
		}
	}

	public static void saveSettings(Settings ss) {
		try {
			// The JSON is built from the bean's getter properties.
			JSONObject obj = new JSONObject(ss);
			String s = obj.toString();
			log.debug("Saving settings:" + s);
			prefs.put("gjyclient.settings", s);
			prefs.sync();
			// The cache changes only after put and sync succeed, because an exception skips this
			// line.
			settings = ss;
		} catch (Exception e) {
			log.error("Error store settings", e);
		}
	}
}
