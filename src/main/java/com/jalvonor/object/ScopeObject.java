/*
 * Mutable holder for the same three ints that the listener callback takes, and marked Serializable
 * so Java object serialization can write it.
 */
package com.jalvonor.object;

import java.io.Serializable;

public class ScopeObject implements Serializable {

	private int index;
	private int superValue;
	private int subValue;

	/**
	 * Values are stored as given, with no check between superValue and subValue.
	 */
	public ScopeObject(int index, int superValue, int subValue) {
		this.index = index;
		this.superValue = superValue;
		this.subValue = subValue;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getSuperValue() {
		return superValue;
	}

	public void setSuperValue(int superValue) {
		this.superValue = superValue;
	}

	public int getSubValue() {
		return subValue;
	}

	public void setSubValue(int subValue) {
		this.subValue = subValue;
	}

}
