/*
 * Static helper that recomputes a GoujianObject's statistics through ScoreCalculator without
 * checking SyncState.syncing.
 */
package com.jalvonor.util;

import com.ralrevia.object.GoujianObject;

/**
 * 构件工具类
 */
public final class GoujianUtils {

	private GoujianUtils() {
	}

	/**
	 * 测点修改后重新计算构件的统计值
	 * @param goujian 构件
	 */
	public static void update(GoujianObject goujian) {
		ScoreCalculator.computeStatistics(goujian);
	}
}
