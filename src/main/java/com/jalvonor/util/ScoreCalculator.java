/*
 * Computes per-point pass/fail results and summary figures for a GoujianObject from its two
 * CequObject lists (getCequs and getYcequs). For each point, computeStatistics can first rebuild
 * hd from the raw readings with averageDouble, depending on jcfs. It then runs adjustHd and
 * compares getHdd, less a design value, with the [min, max] range of the ScopeObject for gjlx. It
 * writes hg, pc and jj onto each point, then stores pass counts, rates and averages on the
 * goujian. averageNonZero and averageDouble average only non-zero inputs, and the precision flag
 * picks rounding to 0 or 1 decimal.
 */
package com.jalvonor.util;

import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.object.ScopeObject;

import org.apache.log4j.Logger;

import unnamed.ScopeManager;

public class ScoreCalculator {

	private static Logger logger = Logger.getLogger(ScoreCalculator.class);

	/**
	 * The first call on a point copies hdd into oldhd, so later calls start from that captured
	 * value instead of one they already changed.
	 */
	private static void adjustHd(GoujianObject goujian, CequObject cequ) {
		if (cequ.getOldhd() == null) {
			cequ.setOldhd(cequ.getHdd());
		}
		cequ.setHd(DoubleUtil.add(cequ.getOldhd().doubleValue(), goujian.getXzz()));

		cequ.setHd(DoubleUtil.sub(cequ.getHdd().doubleValue(), goujian.getDkhd()));
	}

	/**
	 * Requires ScopeManager to return a scope for gjlx, or the bound reads throw; getHdd must be
	 * non-null after adjustHd because it is unboxed for the sums.
	 */
	public static void computeStatistics(GoujianObject goujian) {
		// Returning here means a goujian with no x points gets no statistics at all, even if it
		// has y points.
		if (goujian.getCequs() == null || goujian.getCequs().isEmpty()) {
			return;
		}
		double min = 0;
		double max = 0;

		ScopeObject scope = ScopeManager.getInstance().getScope(goujian.getGjlx());
		min = scope.getSubValue();
		max = scope.getSuperValue();

		double totalHou = 0.0;

		int totalRightHou = 0;
		CequObject last = null;

		if (goujian.getCequs() != null) {
			for (int i = 0; i < goujian.getCequs().size(); i++) {
				CequObject cequ = goujian.getCequs().get(i);
				// In these four modes hd is averaged over all readings, and oldhd is set to the
				// same value so adjustHd works from this fresh average.
				if (goujian.getJcfs() == GoujianObject.JCFS_GC2 || goujian.getJcfs() == GoujianObject.JCFS_GC3 || goujian.getJcfs() == GoujianObject.JCFS_GC2_LX
						|| goujian.getJcfs() == GoujianObject.JCFS_GC3_LX) {
					Double[] val = cequ.getValueDouble();
					Double hd = averageDouble(goujian.hdIsInt(), val);
					cequ.setHd(hd);
					cequ.setOldhd(hd);
				}
				if (goujian.getJcfs() == GoujianObject.JCFS_GC6 || goujian.getJcfs() == GoujianObject.JCFS_GC6_LX) {
					Double[] val = cequ.getValueDouble();
					// Only exactly six readings are used: each pair is averaged, then the three
					// pair averages. A pair of zeros gives null, which averageDouble skips, so the
					// result is the mean of the remaining pairs.
					if (val != null && val.length == 6) {
						Double v1 = averageDouble(goujian.hdIsInt(), val[0], val[1]);
						Double v2 = averageDouble(goujian.hdIsInt(), val[2], val[3]);
						Double v3 = averageDouble(goujian.hdIsInt(), val[4], val[5]);
						Double hd = averageDouble(goujian.hdIsInt(), v1, v2, v3);
						cequ.setHd(hd);
						cequ.setOldhd(hd);
					}
				}

				adjustHd(goujian, cequ);

				// The total uses hdd before any gjzj is taken off, so xpjhd averages the unreduced
				// values.
				totalHou += cequ.getHdd();

				double hou;
				Double adjustedHd = cequ.getHdd();
				if (LicenseManager.getInstance().isGjzjAdd()) {
					adjustedHd = adjustedHd - goujian.getGjzj();
				}

				// A point outside the range gets its distance past the nearer bound as pc. With
				// min -5 and max 10, hou 12 gives pc 2 and hou -7 gives pc -2; inside the range pc
				// is 0.
				hou = adjustedHd - goujian.getXsjhd();
				if (!(hou >= min && hou <= max)) {
					if (hou < min) {
						cequ.setPc(DoubleUtil.sub(hou, min));
						cequ.setHg(false);
					} else {
						cequ.setPc(DoubleUtil.sub(hou, max));
						cequ.setHg(false);
					}
				} else {
					totalRightHou++;
					cequ.setHg(true);
					cequ.setPc(0.0);
				}

				// jj is the step in wy from the previous point, and the first point takes wy
				// itself: wy 0, 150, 320 gives jj 0, 150, 170.
				if (last == null) {
					cequ.setJj(cequ.getWy());
				} else {
					cequ.setJj(cequ.getWy() - last.getWy());
				}
				last = cequ;
			}

			// Pass rate as a percentage of list size, e.g. 7 passing of 9 points gives 700 / 9.
			double xhgl = DoubleUtil.div(Double.valueOf(totalRightHou * 100.0),
					Double.valueOf(goujian.getCequs().size()), 2);

			goujian.setHgl(xhgl);

			goujian.setHgs(totalRightHou);

			goujian.setXpjhd(DoubleUtil.roundHalfEven(DoubleUtil.div(totalHou, goujian.getCequs().size()),
					goujian.hdIsInt() ? 0 : 1).doubleValue());
		}

		double yTotalHou = 0.0;
		int yTotalRight = 0;
		last = null;
		if (goujian.getYcequs() != null) {
			for (int i = 0; i < goujian.getYcequs().size(); i++) {
				CequObject cequ = goujian.getYcequs().get(i);
				// Unlike the x list, only the plain GC2, GC3 and GC6 modes rebuild y readings, and
				// oldhd is not reset here.
				if (goujian.getJcfs() == GoujianObject.JCFS_GC2 || goujian.getJcfs() == GoujianObject.JCFS_GC3) {
					Double[] val = cequ.getValueDouble();
					Double hd = averageDouble(goujian.hdIsInt(), val);
					cequ.setHd(hd);
				}
				if (goujian.getJcfs() == GoujianObject.JCFS_GC6 && cequ.getValueDouble() != null && cequ.getValueDouble().length == 6) {
					Double[] val = cequ.getValueDouble();
					Double v1 = averageDouble(goujian.hdIsInt(), val[0], val[1]);
					Double v2 = averageDouble(goujian.hdIsInt(), val[2], val[3]);
					Double v3 = averageDouble(goujian.hdIsInt(), val[4], val[5]);
					Double hd = averageDouble(goujian.hdIsInt(), v1, v2, v3);
					cequ.setHd(hd);
				}

				adjustHd(goujian, cequ);

				yTotalHou += cequ.getHdd();

				// The license-controlled gjzj reduction applies only to x points.
				double hou = cequ.getHdd() - goujian.getYsjhd();

				if (!(hou >= min && hou <= max)) {
					if (hou < min) {
						cequ.setPc(DoubleUtil.sub(hou, min));
						cequ.setHg(false);
					} else {
						cequ.setPc(hou - max);
						cequ.setHg(false);
					}
				} else {
					yTotalRight++;
					cequ.setHg(true);
					cequ.setPc(0.0);
				}

				if (last == null) {
					cequ.setJj(cequ.getWy());
				} else {
					cequ.setJj(cequ.getWy() - last.getWy());
				}
				last = cequ;
			}

			double yhgl = DoubleUtil.div(Double.valueOf(yTotalRight * 100.0),
					Double.valueOf(goujian.getYcequs().size()), 2);

			goujian.setYhgl(yhgl);
			goujian.setYhgs(yTotalRight);

			goujian.setYpjhd(DoubleUtil.div(Double.valueOf(yTotalHou), Double.valueOf(goujian.getYcequs().size()),
					goujian.hdIsInt() ? 0 : 1));
		}

		double zongpingjunhou;

		// The combined rate and average divide by getYcds() + getCds(), not by the list sizes used
		// above.
		double hedefenshu = yTotalRight + totalRightHou;
		double zongheshu = goujian.getYcds() + goujian.getCds();
		double goujianhegelu = DoubleUtil.div(Double.valueOf(hedefenshu * 100.0), Double.valueOf(zongheshu), 2);

		zongpingjunhou = totalHou + yTotalHou;

		double pingjunhou = DoubleUtil.div(Double.valueOf(zongpingjunhou),
				Double.valueOf(goujian.getYcds() + goujian.getCds()), goujian.hdIsInt() ? 0 : 1);

		goujian.setPjhd(pingjunhou);
		goujian.setZhgl(String.valueOf(goujianhegelu));
		goujian.setAlgorithmVersion(7);
	}

	/**
	 * Zeros are ignored: 3, 0, 5 gives sum 8 over 2 values, so 4; null, empty or all-zero input
	 * returns 0.
	 */
	public static int averageNonZero(int... values) {
		if (values == null || values.length == 0) {
			return 0;
		}

		int count = 0;
		double sum = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] != 0) {
				count++;
				sum += values[i];
			}
		}
		if (count == 0) {
			return 0;
		}
		return DoubleUtil.roundHalfEven(sum / count, 0).intValue();
	}

	public static String formatRounded(boolean precision, double value) {
		return DoubleUtil.roundHalfEven(value, precision ? 0 : 1).toString();
	}

	/**
	 * Null, zero and NaN entries are skipped. With precision true, each value is floored first:
	 * 2.7, 0, 3.9 becomes 2 and 3, mean 2.5, then rounded to 0 decimals. Returns null when nothing
	 * counts.
	 */
	public static Double averageDouble(boolean precision, Double... values) {
		if (values == null || values.length == 0) {
			return null;
		}

		int count = 0;
		double sum = 0;
		for (Double double1 : values) {
			if (double1 == null || double1.doubleValue() == 0 || double1.isNaN()) {
				continue;
			}
			count++;
			Double value = double1;
			if (precision) {
				value = Math.floor(value);
			}
			sum = DoubleUtil.add(value.doubleValue(), sum);
		}
		if (count == 0) {
			return null;
		}
		return DoubleUtil.roundHalfEven(DoubleUtil.div(sum, count).doubleValue(), precision ? 0 : 1).doubleValue();
	}
}
