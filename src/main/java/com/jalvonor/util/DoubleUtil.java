/*
 * Arithmetic helpers that build BigDecimal values from the decimal text of their operands, so
 * results follow the digits Double.toString prints rather than the binary values. The double
 * methods compute in BigDecimal and convert back to Double, while the String and Number overloads
 * stay in BigDecimal. Text is parsed through toBigDecimal(String), which tries parseNumber first
 * and falls back to the BigDecimal string constructor.
 */
package com.jalvonor.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 提供精确的全面地加减乘除运算
 */
public class DoubleUtil {

	// 默认除法运算精度
	private static final int DEF_DIV_SCALE = 10;

	/**
	 * 提供精确的加法运算。
	 * 
	 * @param v1
	 *            被加数
	 * @param v2
	 *            加数
	 * @return 两个参数的和
	 */

	public static Double add(double v1, double v2) {
		// Example: 0.1 and 0.2 become "0.1" and "0.2" and sum to exactly 0.3, whereas plain double
		// addition yields 0.30000000000000004.
		return add(Double.toString(v1), Double.toString(v2)).doubleValue();
	}

	/**
	 * 提供精确的加法运算。
	 * 
	 * @param v
	 *            需要被加的数
	 * @return 和
	 */

	public static BigDecimal add(String... v) {
		// A null or empty array gives zero; later blank entries are skipped, and a blank first
		// entry counts as zero through toBigDecimal.
		if (v == null || v.length == 0)
			return BigDecimal.ZERO;
		BigDecimal result = toBigDecimal(v[0]);
		for (int i = 1; i < v.length; i++) {
			String str = v[i];
			if (StringUtils.isNotBlank(str))
				result = result.add(toBigDecimal(str));
		}
		return result;
	}

	/**
	 * 提供精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */

	public static Double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return Double.valueOf(b1.subtract(b2).doubleValue());
	}

	/**
	 * 提供精确的乘法运算。
	 * 
	 * @param v1
	 *            被乘数
	 * @param v2
	 *            乘数
	 * @return 两个参数的积
	 */

	public static Double mul(Double v1, Double v2) {
		BigDecimal b1 = new BigDecimal(v1.toString());
		BigDecimal b2 = new BigDecimal(v2.toString());
		return Double.valueOf(b1.multiply(b2).doubleValue());
	}

	/**
	 * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到小数点以后10位，以后的数字四舍五入。 除数为0时返回0。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @return 两个参数的商
	 */

	public static Double div(double v1, double v2) {
		if (v2 == 0)
			return 0D;
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// Example: div(2, 3) gives 0.6666666667, ten places rounded half up; a zero divisor has
		// already returned 0 instead of throwing ArithmeticException.
		return Double.valueOf(b1.divide(b2, DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue());
	}

	/**
	 * 提供（相对）精确的除法运算。 当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */

	public static Double div(Double v1, Double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		if (v2.doubleValue() == 0)
			return 0D;
		BigDecimal b1 = new BigDecimal(v1.toString());
		BigDecimal b2 = new BigDecimal(v2.toString());
		return Double.valueOf(b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue());
	}

	/**
	 * 提供精确的小数位四舍五入处理。
	 * 
	 * @param v
	 *            需要四舍五入的数字
	 * @param scale
	 *            小数点后保留几位
	 * @return 四舍五入后的结果
	 */

	public static Double setScale(Double v, int scale) {
		BigDecimal b1 = new BigDecimal(v.toString());
		// Example: 2.345 at scale 2 becomes 2.35, because the decimal text is rounded rather than
		// its inexact binary value.
		return Double.valueOf(b1.setScale(scale, RoundingMode.HALF_UP).doubleValue());
	}

	/**
	 * Rounds half to even, e.g. 2.345 at scale 2 gives 2.34 and 2.355 gives 2.36; the Number goes
	 * through toBigDecimal first.
	 */
	public static BigDecimal roundHalfEven(Number number, int scale) {
		return roundHalfEven(toBigDecimal(number), scale);
	}

	public static BigDecimal roundHalfEven(BigDecimal number, int scale) {
		return round(number, scale, RoundingMode.HALF_EVEN);
	}

	/**
	 * Lenient with its arguments: a null number becomes zero, a negative scale becomes 0 and a
	 * null mode becomes HALF_UP.
	 */
	public static BigDecimal round(BigDecimal number, int scale, RoundingMode roundingMode) {
		if (number == null) {
			number = BigDecimal.ZERO;
		}
		if (scale < 0) {
			scale = 0;
		}
		if (roundingMode == null) {
			roundingMode = RoundingMode.HALF_UP;
		}
		return number.setScale(scale, roundingMode);
	}
	
	/**
	 * 装换为BigDecimal
	 * 
	 * @param number
	 * @return
	 */
	public static BigDecimal toBigDecimal(Number number) {
		if (number == null) {
			return BigDecimal.ZERO;
		}

		// A BigDecimal comes back as the same instance; Long, Integer and BigInteger use exact
		// constructors, and any other Number type is turned into text and parsed.
		if (number instanceof BigDecimal) {
			return (BigDecimal) number;
		}
		if (number instanceof Long) {
			return new BigDecimal(((Long) number).longValue());
		}
		if (number instanceof Integer) {
			return new BigDecimal(((Integer) number).intValue());
		}
		if (number instanceof BigInteger) {
			return new BigDecimal((BigInteger) number);
		}
		return toBigDecimal(number.toString());
	}

	/**
	 * 转换为BigDecimal<br>
	 * 如果给定的值为空，返回0<br>
	 * 解析失败时直接用字符串构造BigDecimal
	 * 
	 * @param value
	 * @return
	 */
	public static BigDecimal toBigDecimal(String value) {
		if (StringUtils.isBlank(value)) {
			return BigDecimal.ZERO;
		}
		try {
			Number number = parseNumber(value);
			if (number instanceof BigDecimal) {
				return (BigDecimal) number;
			}
			return new BigDecimal(number.toString());
		} catch (Exception e) {
			// Fallback when parsing fails; the BigDecimal constructor throws NumberFormatException
			// if the text is not a plain decimal either.
			return new BigDecimal(value);
		}
	}

	public static Number parseNumber(String value) {
		// Text with a 0x prefix is read as a hexadecimal long, e.g. "0xff" gives 255.
		if (value.startsWith("0x")) {
			return Long.parseLong(value.substring(2), 16);
		}
		try {
			// Locale.ROOT fixes the symbols to a dot decimal and comma grouping, so "1,234.5"
			// parses to 1234.5 whatever the default locale.
			NumberFormat format = NumberFormat.getInstance(Locale.ROOT);
			// With setParseBigDecimal the format returns BigDecimal instead of Long or Double, so
			// no binary rounding enters.
			if (format instanceof DecimalFormat) {
				((DecimalFormat) format).setParseBigDecimal(true);
			}
			return format.parse(value);
		} catch (ParseException e) {
			// The checked ParseException becomes a NumberFormatException with the original as its
			// cause, which toBigDecimal(String) catches.
			NumberFormatException exception = new NumberFormatException(e.getMessage());
			exception.initCause(e);
			throw exception;
		}
	}

}
