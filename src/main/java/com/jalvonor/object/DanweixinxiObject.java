/*
 * Serializable bean with ten String fields and plain getters and setters. Every field starts null,
 * and each setter stores its argument without checks. The field names match the text-field getters
 * that DingzhiDialog exposes.
 */
package com.jalvonor.object;

import java.io.Serializable;

/**
 * 单位信息
 *
 */
public class DanweixinxiObject implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized instances readable while the field layout
	 * stays compatible. Renamed fields come back null, and removed fields are dropped on restore.
	 */
	private static final long serialVersionUID = 1L;

	private String jianceidanwei;
	private String danweidizhi;
	private String lianxidianhua;
	private String youzhengbianma;
	private String jiandudianhua;
	private String jiandudanwei;
	private String jiliangrenzhengtou;
	private String jiliangrenzhengbianhao;
	private String tujianyijizhizhizhenghao;
	private String renkehao;

	public String getJianceidanwei() {
		return jianceidanwei;
	}

	public void setJianceidanwei(String jianceidanwei) {
		this.jianceidanwei = jianceidanwei;
	}

	public String getDanweidizhi() {
		return danweidizhi;
	}

	public void setDanweidizhi(String danweidizhi) {
		this.danweidizhi = danweidizhi;
	}

	public String getLianxidianhua() {
		return lianxidianhua;
	}

	public void setLianxidianhua(String lianxidianhua) {
		this.lianxidianhua = lianxidianhua;
	}

	public String getYouzhengbianma() {
		return youzhengbianma;
	}

	public void setYouzhengbianma(String youzhengbianma) {
		this.youzhengbianma = youzhengbianma;
	}

	public String getJiandudianhua() {
		return jiandudianhua;
	}

	public void setJiandudianhua(String jiandudianhua) {
		this.jiandudianhua = jiandudianhua;
	}

	public String getJiandudanwei() {
		return jiandudanwei;
	}

	public void setJiandudanwei(String jiandudanwei) {
		this.jiandudanwei = jiandudanwei;
	}

	public String getJiliangrenzhengtou() {
		return jiliangrenzhengtou;
	}

	public void setJiliangrenzhengtou(String jiliangrenzhengtou) {
		this.jiliangrenzhengtou = jiliangrenzhengtou;
	}

	public String getJiliangrenzhengbianhao() {
		return jiliangrenzhengbianhao;
	}

	public void setJiliangrenzhengbianhao(String jiliangrenzhengbianhao) {
		this.jiliangrenzhengbianhao = jiliangrenzhengbianhao;
	}

	public String getTujianyijizhizhizhenghao() {
		return tujianyijizhizhizhenghao;
	}

	public void setTujianyijizhizhizhenghao(String tujianyijizhizhizhenghao) {
		this.tujianyijizhizhizhenghao = tujianyijizhizhizhenghao;
	}

	public String getRenkehao() {
		return renkehao;
	}

	public void setRenkehao(String renkehao) {
		this.renkehao = renkehao;
	}
}
