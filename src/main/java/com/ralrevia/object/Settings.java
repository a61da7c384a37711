/*
 * Holds a single user setting, a scope string, through plain accessors.
 */
package com.ralrevia.object;

/**
 * 用户设置
 *
 */
public class Settings {
	private String scope;

	public Settings() {
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
