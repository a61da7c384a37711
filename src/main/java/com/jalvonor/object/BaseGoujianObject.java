package com.jalvonor.object;

import com.jalvonor.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Base for component records. Measured results are kept as strings, and subclasses supply
 * getDataType, getLingqi, getCeiqushu and isDeleted. All fields are immutable types (String, boxed
 * numbers, boolean), so a shallow Object.clone copy shares no mutable state. Keep serialVersionUID
 * fixed unless previously serialized objects are meant to stop loading.
 */
public abstract class BaseGoujianObject implements Serializable, Cloneable {

	/**
	 * 序列化版本信息
	 */
	private static final long serialVersionUID = 4763550928620445227L;

	/*
	 * 数据库ID
	 */
	private Integer id;

	/*
	 * 构件编号。
	 */
	private String bianhao;

	/*
	 * 构件名称。
	 */
	private String mingcheng;

	/*
	 * 设计强度等级
	 */
	private String tongshejidengji;

	/*
	 * 施工日期
	 */
	private String shigongriqi;

	/*
	 * 推定值
	 */
	private String tuidingzhi;

	/*
	 * 推定值
	 */
	private String tuidingzhiBDXZQ;

	/*
	 * 标准差：
	 */
	private String biaozhuncha;

	/*
	 * 平均值：
	 */
	private String pingjunzhi;

	/*
	 * 最小值
	 */
	private String zuixiaozhi;

	/*
	 * 按修正量修正
	 */
	private boolean xiuzhengByXiuzhengliang;

	/*
	 * 按修正系数修正
	 */
	private boolean xizhengByxiuzhengxishu;

	/*
	 * 按龄期修正
	 */
	private boolean xiuzhengBylingqi;

	/*
	 * 修正系数
	 */
	private Double xiuzhengxishu;

	/*
	 * 修正量
	 */
	private Double xiuzhengliang;

	/*
	 * 龄期修正量
	 */
	private Double lingqixiuzhengliang;

	private boolean tongbuxiuzheng;

	private boolean xiuzheng;

	private boolean inBidui;

	// 导入时间
	private String daorushijian;

	// 施工单位:
	private String shigongdanwei;

	// 建设单位:
	private String jianshedanwei;

	/**
	 * @return the xiuzheng
	 */
	public boolean isXiuzheng() {
		return xiuzheng;
	}

	/**
	 * @param xiuzheng
	 *            the xiuzheng to set
	 */
	public void setXiuzheng(boolean xiuzheng) {
		this.xiuzheng = xiuzheng;
	}

	/**
	 * @return the tuidingzhi
	 */
	public String getTuidingzhi() {
		return tuidingzhi;
	}

	/**
	 * @param tuidingzhi
	 *            the tuidingzhi to set
	 */
	public void setTuidingzhi(String tuidingzhi) {
		this.tuidingzhi = tuidingzhi;
	}

	/**
	 * @return the biaozhuncha
	 */
	public String getBiaozhuncha() {
		return biaozhuncha;
	}

	/**
	 * @param biaozhuncha
	 *            the biaozhuncha to set
	 */
	public void setBiaozhuncha(String biaozhuncha) {
		this.biaozhuncha = biaozhuncha;
	}

	/**
	 * @return the pingjunzhi
	 */
	public String getPingjunzhi() {
		return pingjunzhi;
	}

	/**
	 * @param pingjunzhi
	 *            the pingjunzhi to set
	 */
	public void setPingjunzhi(String pingjunzhi) {
		this.pingjunzhi = pingjunzhi;
	}

	/**
	 * @return the zuixiaozhi
	 */
	public String getZuixiaozhi() {
		return zuixiaozhi;
	}

	/**
	 * @param zuixiaozhi
	 *            the zuixiaozhi to set
	 */
	public void setZuixiaozhi(String zuixiaozhi) {
		this.zuixiaozhi = zuixiaozhi;
	}

	public abstract String getDataType();

	public abstract String getLingqi();

	public abstract int getCeiqushu();

	/**
	 * 构件编号。
	 * 
	 * @return 构件编号。
	 */
	public String getBianhao() {
		return bianhao;
	}

	/**
	 * 构件编号。
	 * 
	 * @param bianhao
	 *            构件编号。
	 */
	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}
	
	/**
	 * The three correction flags (by xiuzhengliang, by xiuzhengxishu, by lingqi) are independent
	 * booleans; nothing here stops more than one being set.
	 */
	public boolean getXiuzhengByXiuzhengliang() {
		return xiuzhengByXiuzhengliang;
	}

	public void setXiuzhengByXiuzhengliang(boolean xiuzhengByXiuzhengliang) {
		this.xiuzhengByXiuzhengliang = xiuzhengByXiuzhengliang;
	}

	/**
	 * 是否按龄期修正
	 * 
	 * @return 是否按龄期修正
	 */
	public boolean getXiuzhengBylingqi() {
		return xiuzhengBylingqi;
	}

	/**
	 * 设置是否按龄期修正
	 * 
	 * @param xiuzhengBylingqi
	 *            是否按龄期修正
	 */
	public void setXiuzhengBylingqi(boolean xiuzhengBylingqi) {
		this.xiuzhengBylingqi = xiuzhengBylingqi;
	}

	public boolean getXizhengByxiuzhengxishu() {
		return xizhengByxiuzhengxishu;
	}

	public void setXizhengByxiuzhengxishu(boolean xizhengByxiuzhengxishu) {
		this.xizhengByxiuzhengxishu = xizhengByxiuzhengxishu;
	}

	/**
	 * 修正系数
	 * 
	 * @return 修正系数
	 */
	public Double getXiuzhengxishu() {
		// Boxed and null until set, so unboxing to double throws NullPointerException. The same
		// holds for xiuzhengliang and lingqixiuzhengliang.
		return xiuzhengxishu;
	}

	/**
	 * 设置 修正系数
	 * 
	 * @param xiuzhengxishu
	 *            要设置的修正系数
	 */
	public void setXiuzhengxishu(Double xiuzhengxishu) {
		this.xiuzhengxishu = xiuzhengxishu;
	}

	/**
	 * 修正量
	 * 
	 * @return 修正量
	 */
	public Double getXiuzhengliang() {
		return xiuzhengliang;
	}

	/**
	 * 设置 修正量
	 * 
	 * @param xiuzhengliang
	 *            要设置的修正量
	 */
	public void setXiuzhengliang(Double xiuzhengliang) {
		this.xiuzhengliang = xiuzhengliang;
	}

	/**
	 * 同步修正标志位。
	 * 
	 * @return 同步修正标志位。true-同步修正 false-不同步修正
	 */
	public boolean getTongbuxiuzheng() {
		return tongbuxiuzheng;
	}

	/**
	 * 设置同步修正标志位。
	 * 
	 * @param tongbuxiuzheng
	 *            同步修正标志位。true-同步修正 false-不同步修正
	 */
	public void setTongbuxiuzheng(boolean tongbuxiuzheng) {
		this.tongbuxiuzheng = tongbuxiuzheng;
	}

	/**
	 * 设计强度等级。
	 * 
	 * @return the tongshejidengji
	 */
	public String getTongshejidengji() {
		return tongshejidengji;
	}

	/**
	 * 推定值占设计强度等级的百分比。
	 * 
	 * @return 百分比，无法计算时为"--"
	 */
	public String getDadaotongshejidengji() {
		// 如果推定值为空，则返回"--"
		if (StringUtils.isBlank(tuidingzhi))
			return "--";

		// 如果推定值为"/"时，则返回"--"
		if ("/".equals(tuidingzhi))
			return "--";

		// Example: tuidingzhi "30.5" with grade "C25" gives 30.5 / 25 * 100 = 122.0, before
		// StringUtil.format1 and the "%" suffix. replace removes every "C", not just a leading
		// one.
		try {
			double percent = Double.parseDouble(tuidingzhi)
					/ Double.parseDouble(tongshejidengji.replace("C", "")) * 100;
			return StringUtil.format1(percent) + "%";
		} catch (Exception e) {

		}

		// Reached when either value is not a number or the grade is null. The exception is
		// swallowed and the result shows as "--".
		return "--";
	}

	/**
	 * @param tongshejidengji
	 *            the tongshejidengji to set
	 */
	public void setTongshejidengji(String tongshejidengji) {
		this.tongshejidengji = tongshejidengji;
	}

	/**
	 * @return the id
	 */
	public Integer getId() {
		// Integer, so null when no id has been assigned.
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the mingcheng
	 */
	public String getMingcheng() {
		return mingcheng;
	}

	/**
	 * @param mingcheng
	 *            the mingcheng to set
	 */
	public void setMingcheng(String mingcheng) {
		this.mingcheng = mingcheng;
	}

	/**
	 * @return the shigongriqi
	 */
	public String getShigongriqi() {
		return shigongriqi;
	}

	/**
	 * 获取施工日期。
	 * 
	 * @return 施工日期的Date表示的方式。
	 */
	public Date getShigongriqiDate() {
		// Parsed from the stored string on every call, so the string stays the source of truth.
		// The result depends on the formats StringUtil.parseDate accepts.
		return StringUtil.parseDate(shigongriqi);
	}

	/**
	 * @param shigongriqi
	 *            the shigongriqi to set
	 */
	public void setShigongriqi(String shigongriqi) {
		this.shigongriqi = shigongriqi;
	}

	public String getDaorushijian() {
		return daorushijian;
	}

	/**
	 * Works like getShigongriqiDate, but for the import time.
	 */
	public Date getDaorushijianDate() {
		return StringUtil.parseDate(daorushijian);
	}

	public void setDaorushijian(String daorushijian) {
		this.daorushijian = daorushijian;
	}

	public boolean isInBidui() {
		return inBidui;
	}

	public void setInBidui(boolean inBidui) {
		this.inBidui = inBidui;
	}

	public String getShigongdanwei() {
		return shigongdanwei;
	}

	public void setShigongdanwei(String shigongdanwei) {
		this.shigongdanwei = shigongdanwei;
	}

	public String getJianshedanwei() {
		return jianshedanwei;
	}

	public void setJianshedanwei(String jianshedanwei) {
		this.jianshedanwei = jianshedanwei;
	}

	public String getTuidingzhiBDXZQ() {
		return tuidingzhiBDXZQ;
	}

	public void setTuidingzhiBDXZQ(String tuidingzhiBDXZQ) {
		this.tuidingzhiBDXZQ = tuidingzhiBDXZQ;
	}

	/**
	 * 龄期修正量
	 * 
	 * @return the lingqixiuzhengliang
	 */
	public Double getLingqixiuzhengliang() {
		return lingqixiuzhengliang;
	}

	/**
	 * 龄期修正量
	 * 
	 * @param lingqixiuzhengliang
	 *            the lingqixiuzhengliang to set
	 */
	public void setLingqixiuzhengliang(Double lingqixiuzhengliang) {
		this.lingqixiuzhengliang = lingqixiuzhengliang;
	}

	/**
	 * 判断构件是否为删除状态
	 * @return boolean true:表示构件为删除状态
	 */
	public abstract boolean isDeleted();

}
