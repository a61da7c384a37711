/*
 * Program entry point: main() fixes the default locale from the saved language preference before
 * launching the single-frame application, whose startup() shows the main view. The language must
 * be applied first because locale-dependent resources are resolved once the application and its
 * view start. The language field keeps the code chosen by applyLanguage().
 */
package com.jalvonor;

import com.jalvonor.util.LocalStore;

import java.util.Locale;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * 钢筋仪客户端主程序
 *
 */
public class Gjyclient extends SingleFrameApplication {

	/** 简化模式：隐藏根结点和企业信息 */
	public static boolean simpleMode = false;

	/** 不显示软件更新菜单 */
	public static boolean updateDisabled = false;

	/** 界面语言：en/ko/es/fr/ar/cn */
	static String language;

	public static Gjyclient getInstance() {
		return Application.getInstance(Gjyclient.class);
	}

	public static Gjyclient getApplication() {
		return getInstance();
	}

	/**
	 * 应用保存的语言设置，未设置时按操作系统语言
	 */
	public static void applyLanguage() {
		// The default preference is "cn" only when the OS language is Chinese; every other OS
		// language gives "en".
		String def = "zh".equals(Locale.getDefault().getLanguage()) ? "cn" : "en";
		language = LocalStore.getPref("language", def);
		// "cn" maps to simplified Chinese; any other code becomes a language-only locale, e.g.
		// "ko" gives Korean.
		Locale.setDefault("cn".equals(language) ? Locale.SIMPLIFIED_CHINESE : new Locale(language));
		// Formatting of numbers and dates uses the root locale whatever the interface language is,
		// so decimals keep a dot separator.
		Locale.setDefault(Locale.Category.FORMAT, Locale.ROOT);
	}

	@Override
	protected void startup() {
		show(new HtyclientView(this));
	}

	public static void main(String[] args) {
		applyLanguage();
		launch(Gjyclient.class, args);
	}
}
