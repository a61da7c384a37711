/*
 * Holds one measurement record whose numeric readings each exist in two forms: a primitive int
 * field or array, and a nullable Double counterpart. Every getter prefers the Double form when it
 * is present and falls back to the int form, so callers see one value whichever form holds it. Int
 * getters truncate Double values, and String getters go through formatHd, where precision decides
 * between integer and decimal text. The clone gives a copy whose reading arrays are separate from
 * the original's.
 */
package com.ralrevia.object;

import java.io.Serializable;

public class CequObject implements Serializable,Cloneable {

	private static final long serialVersionUID = 5113496412175987664L;

	public static final String HG_YES = "0";

	public static final String HG_NO = "1";

	private int zj;

	private int hd;
	/**
	 * When non-null, this value overrides hd in getHd, getHdd and getHdStr.
	 */
	private Double hdDouble;

	private int oldhd;
	private Double oldhdDouble;

	private int jj;

	private int wy;

	private int bhc;

	/*
	 * 是否合格
	 */
	private boolean hg;

	/**
	 * Int readings used only where the matching Double slot is null or missing.
	 */
	private int[] value;
	private int[] oldvalue;
	
	private Double[] valueDouble;
	private Double[] oldvalueDouble;

	private int row;

	private int pc;
	private Double pcDouble;

	private boolean hh;

	/**
	 * Zero makes formatHd print readings as whole numbers; any other value prints the full Double
	 * text.
	 */
	private byte precision;

	/**
	 * @return the zj
	 */
	public int getZj() {
		return zj;
	}

	/**
	 * @param zj
	 *            the zj to set
	 */
	public void setZj(int zj) {
		this.zj = zj;
	}

	public boolean isHg() {
		return this.hg;
	}

	/**
	 * @param hg
	 *            the hg to set
	 */
	public void setHg(boolean hg) {
		this.hg = hg;
	}

	/**
	 * @return the hd
	 */
	public int getHd() {
		if (hdDouble != null) {
			// intValue truncates, so 12.7 is returned as 12.
			return hdDouble.intValue();
		}

		return hd;
	}

	/**
	 * @param hd
	 *            the hd to set
	 */
	public void setHd(Double hd) {
		this.hdDouble = hd;
	}

	/**
	 * @param hd
	 *            the hd to set
	 */
	public void setHd(double hd) {
		this.hdDouble = hd;
	}
	
	/**
	 * @return the jj
	 */
	public int getJj() {
		return jj;
	}

	/**
	 * @param jj
	 *            the jj to set
	 */
	public void setJj(int jj) {
		this.jj = jj;
	}

	/**
	 * @return the wy
	 */
	public int getWy() {
		return wy;
	}

	/**
	 * @param wy
	 *            the wy to set
	 */
	public void setWy(int wy) {
		this.wy = wy;
	}

	public boolean isHh() {
		return hh;
	}

	public void setHh(boolean hh) {
		this.hh = hh;
	}

	public void setValue(int index, Double value) {
		if (this.valueDouble == null) {
			// Allocated lazily with six slots, matching getValue0 to getValue5; an index of 6 or
			// more throws ArrayIndexOutOfBoundsException.
			valueDouble = new Double[6];
		}
		this.valueDouble[index] = value;
	}

	public void setValue(int index, double value) {
		setValue(index, Double.valueOf(value));
	}
	
	public void setOldValue(int index, Double oldvalue) {
		if (this.oldvalueDouble == null) {
			oldvalueDouble = new Double[6];
		}
		this.oldvalueDouble[index] = oldvalue;
	}

	public void setOldValue(int index, double oldvalue) {
		setOldValue(index, Double.valueOf(oldvalue));
	}	

	/**
	 * Resolved per index: Double slot if set, else the int array, else 0. With valueDouble[2] null
	 * and value = {5, 6, 7}, index 2 gives 7.
	 */
	public int getValue(int index) {
		if ((valueDouble != null) && (valueDouble.length > index) && (valueDouble[index] != null)) {
			return valueDouble[index].intValue();
		}

		if ((value != null) && (value.length > index)) {
			return value[index];
		}
		return 0;
	}

	public Double getValueDouble(int index) {
		if ((valueDouble != null) && (valueDouble.length > index) && (valueDouble[index] != null)) {
			return valueDouble[index];
		}

		if ((value != null) && (value.length > index)) {
			return (double)(value[index]);
		}
		// Returns null rather than 0 when neither form holds the index.
		return null;
	}

	public String getValueStr(int index) {
		Double valueDouble = null;
		
		if ((this.valueDouble != null) && (this.valueDouble.length > index) && (this.valueDouble[index] != null)) {
			valueDouble = this.valueDouble[index];
		}
		else if ((value != null) && (value.length > index)) {
			valueDouble = (double)(value[index]);
		}
		
		// A missing reading reaches formatHd as null and prints as "--".
		return formatHd(valueDouble);
	}
	
	public int getOldValue(int index) {
		if ((oldvalueDouble != null) && (oldvalueDouble.length > index) && (oldvalueDouble[index] != null)) {
			return oldvalueDouble[index].intValue();
		}

		if ((oldvalue != null) && (oldvalue.length > index)) {
			return oldvalue[index];
		}
		return 0;
	}
	
	public int[] getValue() {
		return value;
	}
	
	public Double[] getValueDouble() {
		if (valueDouble != null) {
			return valueDouble;
		}
		
		if (value == null) {
			return null;
		}
		
		// Double-checked under the lock so concurrent callers build the array once. An existing
		// valueDouble is returned as-is even if some slots are null, and the returned array is the
		// live field, so writing into it changes this object.
		synchronized (this) {
			if (valueDouble != null) {
				return valueDouble;
			}
			
			Double[] filled = new Double[value.length];
			for (int i = 0; i < value.length; i++) {
				filled[i] = Double.valueOf(value[i]);
			}
			valueDouble = filled;
		}
		
		return valueDouble;
	}

	public int[] getOldvalue() {
		return oldvalue;
	}

	public int getValue0() {
		return getValue(0);
	}

	public int getValue1() {
		return getValue(1);
	}

	public int getValue2() {
		return getValue(2);
	}

	public int getValue3() {
		return getValue(3);
	}
	public int getValue4() {
		return getValue(4);
	}

	public int getValue5() {
		return getValue(5);
	}

	public String getValueStr0() {
		return getValueStr(0);
	}

	public String getValueStr1() {
		return getValueStr(1);
	}

	public String getValueStr2() {
		return getValueStr(2);
	}

	public String getValueStr3() {
		return getValueStr(3);
	}
	
	public String getValueStr4() {
		return getValueStr(4);
	}

	public String getValueStr5() {
		return getValueStr(5);
	}
	
    public int getOldValue0() {
        return getOldValue(0);
    }

    public int getOldValue1() {
        return getOldValue(1);
    }

    public int getOldValue2() {
        return getOldValue(2);
    }

    public int getOldValue3() {
        return getOldValue(3);
    }

    public int getOldValue4() {
        return getOldValue(4);
    }

    public int getOldValue5() {
        return getOldValue(5);
    }

	public int getRow() {
		return row;
	}

	@Override
	public CequObject clone() {
		try {
			// super.clone shares the arrays, so each one is copied to keep setValue on the clone
			// from altering the original; the Double elements are immutable and can be shared.
			CequObject co = (CequObject) super.clone();
			if (value != null) {
				co.value = value.clone();
			}
			
			if (valueDouble != null) {
				co.valueDouble = valueDouble.clone();
			}
			
			if (oldvalue != null) {
				co.oldvalue = oldvalue.clone();
			}
			
			if (oldvalueDouble != null) {
				co.oldvalueDouble = oldvalueDouble.clone();
			}
			
			return co;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Reached only if cloning fails, which Cloneable on this class rules out.
		return null;
	}

	/**
	 * @return the pc
	 */
	public int getPc() {
		if (pcDouble != null) {
			return pcDouble.intValue();
		}

		return pc;
	}

	/**
	 * @return the pc
	 */
	public String getPcStr() {
		if (pcDouble != null) {
			// Goes through formatHd, so 0.0 prints "--"; the int fallback below prints 0 as "0".
			return formatHd(pcDouble);
		}

		return String.valueOf(pc);
	}
	
	/**
	 * @param pc
	 *            the pc to set
	 */
	public void setPc(Double pc) {
		this.pcDouble = pc;
	}

	public Double getOldhd() {
		if (oldhdDouble != null) {
			return oldhdDouble;
		}

		// A zero int is treated as absent and gives null.
		return oldhd == 0 ? null : (double)oldhd;
	}

	public void setOldhd(Double hd) {
		this.oldhdDouble = hd;
	}

	public void setOldhd(double hd) {
		this.oldhdDouble = hd;
	}
	
	public void setRow(int row) {
        this.row = row;
    }
	
	public Double getHdd() {
		if (hdDouble != null) {
			return hdDouble;
		}
		
		// Never returns null; with no Double set it boxes the int, 0 included.
		return Double.valueOf(hd);
	}
	
	public byte getPrecision() {
		return precision; 
	}
	
	public void setPrecision(byte precision) {
		this.precision = precision;
	}
	
	public boolean hdIsInt() {
		return (precision == 0);
	}
	
	public boolean getHdIsInt() {
		return hdIsInt();
	}
	
	public String getHdStr() {
		if (hdDouble != null) {
			return formatHd(hdDouble);
		}
		
		// Unlike the Double path, a zero int prints as "0", not "--".
		return String.valueOf(hd);
	}
	
	private String formatHd(Double hdVal) {
		// Null or zero both mean no reading and print "--".
		if ((hdVal == null) || (hdVal.doubleValue() == 0)) {
			return "--";
		}
		
		if (hdIsInt()) {
			// With precision 0, 12.7 prints "12" by truncation, not rounding; otherwise
			// Double.toString gives "12.7".
			return String.valueOf(hdVal.intValue());
		}
		
		return hdVal.toString();
	}
}
