/*
 * Shares a single property-change listener that recomputes a component's statistics through
 * ScoreCalculator whenever its source fires a change. Recomputation is skipped while syncing is
 * set, and for events named after DATA_CHANGED.
 */
package com.jalvonor;

import com.jalvonor.util.ScoreCalculator;
import com.ralrevia.object.GoujianObject;

import java.beans.PropertyChangeListener;

/**
 * 构件数据变化时重新计算统计值
 *
 */
public final class SyncState {

	/** 导入构件时为true，此时不重新计算 */
	public static volatile boolean syncing = false;

	public static final String PROPERTY_MAIN = "main";
	public static final String PROPERTY_SECONDARY = "secondary";
	public static final String PROPERTY_COUNT = "count";
	public static final String PROPERTY_TOTAL = "total";

	/** 统计值已更新 */
	public static final String DATA_CHANGED = PROPERTY_TOTAL;

	private static final PropertyChangeListener LISTENER = evt -> {
		String name = evt.getPropertyName();
		// Ignoring "total" keeps a change to that property from triggering another recomputation.
		// The event source must be a GoujianObject, or the cast fails.
		if (!syncing && !DATA_CHANGED.equals(name)) {
			ScoreCalculator.computeStatistics((GoujianObject) evt.getSource());
		}
	};

	private SyncState() {
	}

	public static PropertyChangeListener listener() {
		return LISTENER;
	}
}
