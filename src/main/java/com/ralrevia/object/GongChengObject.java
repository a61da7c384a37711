/*
 * Serializable bean of twelve string properties, each with a plain getter and setter and null by
 * default. DetailButtonListener reads and writes these properties by name through PropertyUtils,
 * so renaming any accessor breaks that lookup.
 */
package com.ralrevia.object;

import java.io.Serializable;

/**
 * 工程信息
 *
 */
public class GongChengObject implements Serializable {
	/**
	 * A fixed serial version lets instances serialized before a compatible change of the class
	 * still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The declaration order matches the rows of the form built in DetailButtonListener, but that
	 * form takes its order from its own table, not from here.
	 */
	private String wtbh;
	private String wtrq;
	private String wtdw;
	private String gcmc;
	private String sjdw;
	private String jsdw;
	private String yqbh;
	private String yqxh;
	private String jdzh;
	private String sgdw;
	private String jldw;
	private String jddw;

	public String getWtbh() {
		return wtbh;
	}

	public void setWtbh(String wtbh) {
		this.wtbh = wtbh;
	}

	public String getWtrq() {
		return wtrq;
	}

	public void setWtrq(String wtrq) {
		this.wtrq = wtrq;
	}

	public String getWtdw() {
		return wtdw;
	}

	public void setWtdw(String wtdw) {
		this.wtdw = wtdw;
	}

	public String getGcmc() {
		return gcmc;
	}

	public void setGcmc(String gcmc) {
		this.gcmc = gcmc;
	}

	public String getSjdw() {
		return sjdw;
	}

	public void setSjdw(String sjdw) {
		this.sjdw = sjdw;
	}

	public String getJsdw() {
		return jsdw;
	}

	public void setJsdw(String jsdw) {
		this.jsdw = jsdw;
	}

	public String getYqbh() {
		return yqbh;
	}

	public void setYqbh(String yqbh) {
		this.yqbh = yqbh;
	}

	public String getYqxh() {
		return yqxh;
	}

	public void setYqxh(String yqxh) {
		this.yqxh = yqxh;
	}

	public String getJdzh() {
		return jdzh;
	}

	public void setJdzh(String jdzh) {
		this.jdzh = jdzh;
	}

	public String getSgdw() {
		return sgdw;
	}

	public void setSgdw(String sgdw) {
		this.sgdw = sgdw;
	}

	public String getJldw() {
		return jldw;
	}

	public void setJldw(String jldw) {
		this.jldw = jldw;
	}

	public String getJddw() {
		return jddw;
	}

	public void setJddw(String jddw) {
		this.jddw = jddw;
	}
}
