/*
 * Holds two nullable Integer values behind plain getters and setters, so it can go through
 * standard Java serialization.
 */
package com.ralrevia.object;

import java.io.Serializable;

public class XinhaoObject implements Serializable {
	
	/**
	 * A fixed id keeps already-serialized instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = -7305053163649780200L;

	private Integer wy;
	
	private Integer xh;

	public Integer getWy() {
		return wy;
	}

	public void setWy(Integer wy) {
		this.wy = wy;
	}

	public Integer getXh() {
		return xh;
	}

	public void setXh(Integer xh) {
		this.xh = xh;
	}
	
	
	
	
}
