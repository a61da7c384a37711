/*
 * Single-method callback receiving an index plus super and sub int values.
 */
package com.jalvonor.controller;

public interface ScopeChangeListener {

	/**
	 * 当数据范围发生变化时调用
	 */
	void onScopeChanged(int index, int superValue, int subValue);
	
}
