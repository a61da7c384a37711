/*
 * Gives access to locally persisted client settings. Plain string preferences live in the Java
 * Preferences node /gjyclient, while company info, cache values and system config are handed to
 * ParamStore and SystemConfigStore under fixed keys.
 */
package com.jalvonor.util;

import com.jalvonor.HtyclientView;
import com.jalvonor.object.DanweixinxiObject;
import com.jalvonor.object.SystemConfigObject;

import java.io.IOException;
import java.util.prefs.Preferences;

import org.apache.commons.lang.StringUtils;

import unnamed.ParamStore;
import unnamed.SystemConfigStore;

public class LocalStore {

	// 设置缓存的KEY
	private static String cacheKey = "CACHE_VALUES";

	// 单位信息的KEY
	private static String companyInfoKey = "danweixinxi";
	
	public static String lastFilePath = "lastfilepath";

	private LocalStore() {
	}

	/**
	 * User-scoped node shared by getPref and putPref; def is returned when the key has never been
	 * stored.
	 */
	private static final Preferences prefs = Preferences.userRoot().node("/gjyclient");

	public static String getPref(String key, String def) {
		return prefs.get(key, def);
	}
	
	public static void putPref(String key, String val) {
		prefs.put(key, val);
	}
	
	/**
	 * 获取单位信息
	 * 
	 * @return
	 */
	public static DanweixinxiObject getCompanyInfo() {
		String str = ParamStore.getInstance().getParam(companyInfoKey);
		DanweixinxiObject info = null;
		// The default object is built fresh on each call and never written back, so it persists
		// only after setCompanyInfo is called.
		if (StringUtils.isBlank(str)) { // 未保存时返回默认值
			info = new DanweixinxiObject();
			info.setLianxidianhua("(86) 0000-00000000");
			info.setJianceidanwei(HtyclientView.getView().getResource("common.company.name"));
		} else {
			// Reverses the string form written by setCompanyInfo.
			info = (DanweixinxiObject) ClientUtils.deserialize(str);
		}
		return info;
	}
	
	public static SystemConfigObject getSystemConfig() {
		return SystemConfigStore.getInstance().getConfig();
	}
	
	public static void setSystemConfig(SystemConfigObject systemConfig) {
		SystemConfigStore.getInstance().setConfig(systemConfig);
	}
	
	public static String getCacheValues() {
		return ParamStore.getInstance().getParam(cacheKey);
	}
	
	public static void setCacheValues(String cacheValue) {
		ParamStore.getInstance().setParam(cacheKey, cacheValue);
	}

	/**
	 * 设置单位信息
	 * 
	 * @param info
	 */
	public static void setCompanyInfo(DanweixinxiObject info) {
		try {
			// On a serialization failure the trace is printed and the stored value stays as it
			// was.
			String str = ClientUtils.serializeToString(info);
			ParamStore.getInstance().setParam(companyInfoKey, str);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
