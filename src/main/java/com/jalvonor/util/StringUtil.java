/*
 * Small static helpers: zero padding, date parsing and formatting through shared SimpleDateFormat
 * instances, decimal rounding and fixed-decimal formatting, and null-to-default strings. It also
 * builds a GoujianObject with its CequObject lists from a JSONObject, tests digit-only and
 * negative-integer text, and maps type codes to resource labels.
 */
package com.jalvonor.util;

import com.ralrevia.object.CequObject;
import com.ralrevia.object.GongChengObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtil {

	private static Logger logger = Logger.getLogger(StringUtil.class);

	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private static NumberFormat fmt0 = new DecimalFormat("0");
	private static NumberFormat fmt1 = new DecimalFormat("0.0");
	private static NumberFormat fmt2 = new DecimalFormat("0.00");

	/**
	 * 7 becomes "007"; 1234 stays "1234" because padding never truncates.
	 */
	public static String formatBianhao(int bianhao) {
		String result = String.valueOf(bianhao);
		result = formatLength(result, 3);
		return result;
	}

	public static String formatLength(String str, int length) {
		while (str.length() < length) {
			str = "0" + str;
		}
		return str;
	}

	public static String formatDate(Date date) {
		return dateTimeFormat.format(date);
	}

	/**
	 * The format is picked by length: 10 characters means date only and 19 means date and time.
	 * Blank text, any other length and parse errors all give null.
	 */
	public static Date parseDate(String value) {
		if (StringUtils.isBlank(value))
			return null;
		try {
			if (value.length() == 10)
				return dateFormat.parse(value);
			else if (value.length() == 19)
				return dateTimeFormat.parse(value);
			else
				return null;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String formatDateOnly(Date date) {
		return dateFormat.format(date);
	}

	/**
	 * Infinite and NaN become 0. Building the BigDecimal from Double.toString keeps the decimal
	 * text, so 2.675 at n = 2 gives 2.68 rather than 2.67.
	 */
	public static double formatDouble(double value, int n) {
		if (Double.isInfinite(value) || Double.isNaN(value)) {
			value = 0;
		}

		BigDecimal data = new BigDecimal(Double.toString(value));
		data = data.setScale(n, BigDecimal.ROUND_HALF_UP);// 表示四舍五入，可以选择其他舍值方式，例如去尾，等等.
		return data.doubleValue();
	}

	/**
	 * DecimalFormat rounds HALF_EVEN by default, so format1(0.25) gives "0.2" while
	 * formatDouble(0.25, 1) gives 0.3.
	 */
	public static String format0(double value) {
		return fmt0.format(value);
	}

	public static String format1(double value) {
		return fmt1.format(value);
	}

	public static String format2(double value) {
		return fmt2.format(value);
	}

	public static String asString(String str) {
		return asString(str, "");
	}

	public static String asString(String str, String defaultValue) {
		if (str == null)
			return defaultValue;
		return str;
	}

	public static String asString(Object obj, String defaultValue) {
		if (obj == null)
			return defaultValue;
		return String.valueOf(obj);
	}

	/**
	 * optInt, optString and optDouble give 0, an empty string and NaN for missing keys. smlx feeds
	 * jcfs, and cjsj is read as epoch milliseconds and formatted as date-time text. Each point
	 * list is created only when its array is present.
	 */
	public static GoujianObject json2object(JSONObject object) {
		GoujianObject gjObject = new GoujianObject();
		gjObject.setId(object.optInt("id"));
		gjObject.setWtbh(object.optString("wtbh"));
		gjObject.setJcfs(object.optInt("smlx"));
		gjObject.setGjlx(object.optInt("gjlx"));
		gjObject.setGjmc(object.optString("gjmc"));
		gjObject.setJd(object.optDouble("jd"));
		gjObject.setWd(object.optDouble("wd"));
		gjObject.setHtyBianhao(object.optString("htyBianhao"));
		gjObject.setHtyMac(object.optString("htyMac"));
		gjObject.setCsrq(StringUtil.formatDate(new Date(object.optLong("cjsj"))));

		gjObject.setPhotoPath1(object.optString("photoPath1"));
		gjObject.setPhotoPath2(object.optString("photoPath2"));
		gjObject.setPhotoPath3(object.optString("photoPath3"));
		gjObject.setPhotoremark1(object.optString("photoRemark1"));
		gjObject.setPhotoremark2(object.optString("photoRemark2"));
		gjObject.setPhotoremark3(object.optString("photoRemark3"));

		GongChengObject gongcheng = new GongChengObject();
		gongcheng.setGcmc(object.optString("gcmc"));

		gjObject.setGcxx(gongcheng);

		gjObject.setZj(object.optInt("xzjzj"));
		gjObject.setGjzj(object.optInt("xgjzj"));
		gjObject.setHd(object.optInt("xsjhd"));
		gjObject.setSmjl(object.optInt("xsmjl"));
		gjObject.setSjjj(object.optInt("xsjjj"));
		gjObject.setYzj(object.optInt("yzjzj"));
		gjObject.setYgjzj(object.optInt("ygjzj"));
		gjObject.setYsjjj(object.optInt("ysjjj"));
		gjObject.setYhd(object.optInt("ysjhd"));

		JSONArray cards = object.optJSONArray("xcequs");
		if (cards != null) {
			gjObject.setCequs(new ArrayList<CequObject>());
			for (int i = 0; i < cards.length(); i++) {
				JSONObject card = cards.getJSONObject(i);
				CequObject cequ = new CequObject();
				cequ.setHd(card.optInt("hd"));
				cequ.setWy(card.optInt("wy"));
				cequ.setZj(card.optInt("zj"));
				cequ.setRow(card.optInt("row"));
				// Only one shift is applied: row 7 becomes 2, but 12 becomes 7.
				if (cequ.getRow() > 5) {
					cequ.setRow(cequ.getRow() - 5);
				}
				// hh is true only for the exact string "0"; a missing key yields "" and so false.
				cequ.setHh("0".equals(card.optString("hh")));
				gjObject.getCequs().add(cequ);
			}
		}
		cards = object.optJSONArray("ycequs");
		if (cards != null) {
			gjObject.setYcequs(new ArrayList<CequObject>());
			for (int i = 0; i < cards.length(); i++) {
				JSONObject card = cards.getJSONObject(i);
				CequObject cequ = new CequObject();
				cequ.setHd(card.optInt("hd"));
				cequ.setWy(card.optInt("wy"));
				cequ.setZj(card.optInt("zj"));
				cequ.setRow(card.optInt("row"));
				if (cequ.getRow() > 5) {
					cequ.setRow(cequ.getRow() - 5);
				}
				cequ.setHh("0".equals(card.optString("hh")));
				gjObject.getYcequs().add(cequ);
			}
		}
		return gjObject;
	}

	/**
	 * Character.isDigit also accepts non-ASCII digits. The empty string returns true, and signs or
	 * decimal points return false.
	 */
	public static boolean isNumeric(String s) {
		int i = s.length();
		while (--i >= 0) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Needs a leading minus and at least one ASCII digit, so "-0" matches and "-" does not; the
	 * pattern is compiled on every call.
	 */
	public static boolean isNegativeInteger(String s) {
		String reg = "^-[0-9]+";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(s);
		if (!m.matches())
			return false;
		return true;
	}

	/**
	 * The map is rebuilt from view resources on every call; codes other than "0", "1", "2" and "9"
	 * return null.
	 */
	public static String getGoujianType(String type) {
		HashMap<String, String> gjTypes = new HashMap<String, String>();
		gjTypes.put("0", HtyclientView.getView().getResource("gj.type.liang"));
		gjTypes.put("1", HtyclientView.getView().getResource("gj.type.ban"));
		gjTypes.put("2", HtyclientView.getView().getResource("gj.type.zhu"));
		gjTypes.put("9", HtyclientView.getView().getResource("gj.type.other"));
		return gjTypes.get(type);
	}

}
