/*
 * Holds one scanned element: its text identifiers, element-type and scan-mode codes, two lists of
 * CequObject points, thickness averages, device data, photos and coordinates. Setters for values
 * that other parts watch fire events through a PropertyChangeSupport that is created lazily and
 * always has SyncState.listener() registered first, so events start flowing on the first such
 * setter call. Type and mode codes index arrays of resource keys, which
 * HtyclientView.getView().getResource turns into display text. Setting the device number or model
 * also writes it into gcxx, creating gcxx when absent. clone makes a shallow copy that builds its
 * own event support.
 */
package com.ralrevia.object;

import com.jalvonor.HtyclientView;
import com.jalvonor.SyncState;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoujianObject implements Serializable,java.lang.Cloneable {

	/**
	 * Fixed so that serialized instances stay readable while the field layout is unchanged;
	 * changing it makes earlier streams fail to deserialize.
	 */
	private static final long serialVersionUID = 5329145187361033792L;
	/***********构件类型************/
	public static int GJLX_LIANG = 0;	//梁
	public static int GJLX_BAN = 1;		//板
	public static int GJLX_OTHER= 9;	//其它
	/***************检测方式*******************/
	public static final int JCFS_CG = 0;
	public static final int JCFS_PM = 1;
	public static final int JCFS_BX = 2;
	public static final int JCFS_WG = 3;
	public static final int JCFS_TX = 4;
	public static final int JCFS_GC6 = 5;
	public static final int JCFS_GC2 = 6;
	public static final int JCFS_GC3 = 7;
	/**
	 * These aliases share values 5, 6 and 7 with JCFS_GC6, JCFS_GC2 and JCFS_GC3, so a stored code
	 * cannot tell which name was used.
	 */
	public static final int JCFS_GC6点 = 5;
	public static final int JCFS_GC2点 = 6;
	public static final int JCFS_GC3点 = 7;
	public static final int JCFS_GC3_LX = 8;
	public static final int JCFS_GC6_LX = 9;
	public static final int JCFS_GC2_LX = 10;
	public static final int JCFS_DD = 11;
	public static final int JCFS_BX_N = 12;
	public static final int JCFS_BGJ = 13;
	public static final int JCFS_AMJC = 14;
	public static final int JCFS_TMJC = 15;
	public static final int JCFS_GDJ = 16;
	public static final int JCFS_FXXZ = 17;
	/**
	 * Indexed directly by the JCFS_ codes: 18 keys for codes 0 to 17 in order, so adding a code
	 * means appending a key at the matching position.
	 */
	private static String[] JCFS_MC=new String[]{"scan.type.cg", "scan.type.pm", "scan.type.jx", "scan.type.wg", "scan.type.tx", "scan.type.gc6", "scan.type.gc2", "scan.type.gc3", "scan.type.gc3.l", "scan.type.gc6.l", "scan.type.gc2.l", "scan.type.dd","scan.type.bx","scan.type.bgj","scan.type.amjc","scan.type.tmjc", "scan.type.gdj", "scan.type.fxxz"};
	/**
	 * Indexed by gjlx: 0, 1, 2 and 9 have keys, 3 to 8 hold empty keys, and any code outside 0 to
	 * 9 makes getGjlxMc throw ArrayIndexOutOfBoundsException.
	 */
	private static String[] GJLX_MC=new String[]{"gj.type.liang","gj.type.ban","gj.type.zhu","","","","","","","gj.type.other"};
	
	/***********属性**********/
	private transient java.beans.PropertyChangeSupport propertyChangeSupport = null;
	/**
	 * Raw lists whose elements are cast to CequObject by getCequs, getMaxHd and getYcequs; a null
	 * list counts as zero points.
	 */
	private List ycequs=null;
	private List xcequs=null;
	/**
	 * xh is the source list for getXhList; xhList caches the converted result.
	 */
	private List xh=null;
	private List xhList=null;
	
	private GongChengObject gcxx;
	
	private String daorushijian;
	private Integer id;
	private String bianhao;
	private String csrq;
	private String dyh;
	private String gjbw;
	private int gjlx;			//构件类型
	private int jcfs;			//检测方式
	private String gjmc;
	private int hd;
	private int pjhd;	
	private Double pjhdDouble;
	private double hgl;
	private int hgs;
	private String jzrq;
	private String lc;
	private String lh;
	private String qm;
	private int smjl;
	private String xzsjcs;
	private String zhgl;
	private int zj;
	private int sjjj;
	private int ysjjj;
	private int xpjhd;
	private Double xpjhdDouble;
	private int yzj;
	private int yhd;
	private int ysmjj;
	private int yhgs;
	private double yhgl;
	
	private String sbbh;		//设备编号
	private String sblx;		//设备型号
	private Integer sblxbm;
	private int gjzj;
	private int ygjzj;
	private int ypjhd;
	private Double ypjhdDouble;
	private String bbh;
	private String wtbh;
	
	private String htyMac;
	private String htyBianhao;
	
	private Double jd;
	private Double wd;
	
	private String photoPath1;
	private String photoPath2;
	private String photoPath3;
	private String photoremark1;
	private String photoremark2;
	private String photoremark3;
	
	private int xzz;
	private int dkhd;
	
	private boolean deleted;
	private int algorithmVersion;
	
	private int zjs;
	
	private byte precision;
	private Boolean created;
	
	/**
	 * Resolves each key in JCFS_MC in order and returns the index of the first one whose text
	 * equals name, or -1 if none does. For example, the resolved text of "scan.type.pm" gives 1,
	 * which is JCFS_PM.
	 */
	public static int convertFromMC2Id(String name) {
		for(int i=0;i<JCFS_MC.length;i++){
			if(HtyclientView.getView().getResource(JCFS_MC[i]).equals(name)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Starts at 0 and keeps the largest getHdd over xcequs, then rounds up: a maximum of 12.3
	 * gives 13. A null or empty list, or only non-positive values, gives 0.
	 */
	public int getMaxHd() {
		if(xcequs==null)
			return 0;
		double maxHd = 0;
		for(CequObject c: (List<CequObject>) xcequs){
			if(c.getHdd()>maxHd){
				maxHd = c.getHdd();
			}
		}
		return (int)Math.ceil(maxHd);
	}
	
	public int getCds() {
		if(xcequs==null)
			return 0;
		return xcequs.size();
	}
	
	/**
	 * Same result as getYcds; both count ycequs and return 0 when it is null.
	 */
	public int getYCds() {
		if(ycequs==null)
			return 0;
		return ycequs.size();
	}
	
	/**
	 * Only replaces the source; once getXhList has cached a result, that cache keeps being
	 * returned until setXhList clears or replaces it.
	 */
	public void setXh(List src) {
		xh=src;
	}
	/**********setter|getter**********/
	public String getCsrq() {
		return csrq;
	}
	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}
	public String getDyh() {
		return dyh;
	}
	public void setDyh(String dyh) {
		this.dyh = dyh;
	}
	public String getGjbw() {
		return gjbw;
	}
	public void setGjbw(String gjbw) {
		this.gjbw = gjbw;
	}
	public int getGjlx() {
		return gjlx;
	}
	/**
	 * PropertyChangeSupport sends no event when the old and new int values are equal, so repeating
	 * the same code notifies nobody.
	 */
	public void setGjlx(int gjlx) {
		int oldvalue = this.getGjlx();
		this.gjlx = gjlx;
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_MAIN, oldvalue, this.getGjlx());
	}
	public int getJcfs() {
		return jcfs;
	}
	public void setJcfs(int jcfs) {
		this.jcfs = jcfs;
	}
	public String getGjmc() {
		return gjmc;
	}
	public void setGjmc(String gjmc) {
		this.gjmc = gjmc;
	}
	public int getHd() {
		return hd;
	}
	/**
	 * Reads the same hd field as getHd; setHd uses this getter for its old and new event values.
	 */
	public int getXsjhd() {
		return hd;
	}
	public void setHd(int hd) {
		int oldvalue = this.getXsjhd();
		this.hd = hd;
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_MAIN, oldvalue, this.getXsjhd());
	}
	public double getHgl() {
		return hgl;
	}
	public void setHgl(double hgl) {
		this.hgl = hgl;
	}
	public int getHgs() {
		return hgs;
	}
	public void setHgs(int hgs) {
		this.hgs = hgs;
	}
	public String getJzrq() {
		return jzrq;
	}
	public void setJzrq(String jzrq) {
		this.jzrq = jzrq;
	}
	public String getLc() {
		return lc;
	}
	public void setLc(String lc) {
		this.lc = lc;
	}
	public String getLh() {
		return lh;
	}
	public void setLh(String lh) {
		this.lh = lh;
	}
	public String getQm() {
		return qm;
	}
	public void setQm(String qm) {
		this.qm = qm;
	}
	public int getSmjl() {
		return smjl;
	}
	public void setSmjl(int smjl) {
		this.smjl = smjl;
	}
	public String getXzsjcs() {
		return xzsjcs;
	}
	public void setXzsjcs(String xzsjcs) {
		this.xzsjcs = xzsjcs;
	}
	public String getZhgl() {
		return zhgl;
	}
	/**
	 * Object values are compared with equals, so setting an equal string sends nothing, while null
	 * to null still fires.
	 */
	public void setZhgl(String zhgl) {
		String oldvalue = this.getZhgl();
		this.zhgl = zhgl;
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_TOTAL, oldvalue, this.getZhgl());
	}
	public int getZj() {
		return zj;
	}
	/**
	 * Fires PROPERTY_COUNT and then PROPERTY_TOTAL with the same old and new pair, so listeners
	 * see both keys for one change, in that order.
	 */
	public void setZj(int zj) {
		int oldvalue = this.getZj();
		this.zj = zj;
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_COUNT, oldvalue, this.getZj());
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_TOTAL, oldvalue, this.getZj());
	}
	
	/**
	 * Double-checked creation under this object's lock. Registering SyncState.listener() at
	 * creation means every instance reports to it before any listener added through addListener.
	 */
	private PropertyChangeSupport getPropertyChangeSupport() {
		if (this.propertyChangeSupport == null) {
			synchronized (this) {
				if (this.propertyChangeSupport == null) {
					this.propertyChangeSupport = new PropertyChangeSupport(this);
					this.propertyChangeSupport.addPropertyChangeListener(SyncState.listener());
				}
			}
		}
		return this.propertyChangeSupport;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getBianhao() {
		return bianhao;
	}
	public void setBianhao(String bianhao) {
		this.bianhao = bianhao;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setDaorushijian(String daorushijian) {
		this.daorushijian = daorushijian;
	}

	public String getDaorushijian() {
		return daorushijian;
	}
	
	public void setCequs(List src) {
		xcequs=src;
	}

	public List<CequObject> getCequs() {
		return xcequs;
	}
	
	public void setGcxx(GongChengObject gcxx) {
		this.gcxx = gcxx;
	}
	public GongChengObject getGcxx() {
		return gcxx;
	}
	public List<CequObject> getYcequs() {
		return ycequs;
	}
	public void setYcequs(List ycequs) {
		this.ycequs = ycequs;
	}
	public int getYzj() {
		return yzj;
	}
	public void setYzj(int yzj) {
		int oldvalue = this.getYzj();
		this.yzj = yzj;
		// Fires PROPERTY_SECONDARY and then PROPERTY_TOTAL, mirroring how setZj reports the other
		// direction.
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_SECONDARY, oldvalue, this.getYzj());
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_TOTAL, oldvalue, this.getYzj());
	}
	public int getYhd() {
		return yhd;
	}
	public int getYsjhd() {
		return yhd;
	}
	public void setYhd(int yhd) {
		int oldvalue = this.getYsjhd();
		this.yhd = yhd;
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_MAIN, oldvalue, this.getYsjhd());
	}
	public int getYsmjj() {
		return ysmjj;
	}
	public void setYsmjj(int ysmjj) {
		this.ysmjj = ysmjj;
	}
	public int getYcds() {
		if(ycequs==null)
			return 0;
		return ycequs.size();
	}
	public int getYhgs() {
		return yhgs;
	}
	public void setYhgs(int yhgs) {
		this.yhgs = yhgs;
	}
	public double getYhgl() {
		return yhgl;
	}
	public void setYhgl(double yhgl) {
		this.yhgl = yhgl;
	}
	public int getSjjj() {
		return sjjj;
	}
	public void setSjjj(int sjjj) {
		this.sjjj = sjjj;
	}
	public int getYsjjj() {
		return ysjjj;
	}
	public void setYsjjj(int ysjjj) {
		this.ysjjj = ysjjj;
	}
	public String getSbbh() {
		return sbbh;
	}
	/**
	 * Calling setGcxx after this replaces the GongChengObject that received the number, so the new
	 * one does not get it unless this is called again.
	 */
	public void setSbbh(String sbbh) {
		this.sbbh = sbbh;
		if(gcxx==null)
			gcxx=new GongChengObject();
		gcxx.setYqbh(getSbbh());
	}
	public String getSblx() {
		return sblx;
	}
	/**
	 * Copies the model into gcxx the same way setSbbh does; isG300 also reads this value.
	 */
	public void setSblx(String sblx) {
		this.sblx = sblx;
		if(gcxx==null)
			gcxx=new GongChengObject();
		gcxx.setYqxh(getSblx());
	}
	public void setSblxbm(Integer sblxbm) {
		this.sblxbm = sblxbm;
	}
	public Integer getSblxbm() {
		return sblxbm;
	}
	public String getBbh() {
		return bbh;
	}
	public void setBbh(String bbh) {
		this.bbh = bbh;
	}
	/****************加监听器********************/
	public void addListener(java.beans.PropertyChangeListener listener) {
		this.getPropertyChangeSupport().addPropertyChangeListener(listener);
	}
	/****************减监听器********************/
	public void removeListener(java.beans.PropertyChangeListener listener) {
		this.getPropertyChangeSupport().removePropertyChangeListener(listener);
	}
	/**
	 * When pjhdDouble is unset it is seeded once from the int field xpjhd under the lock. intValue
	 * then truncates toward zero, so 12.7 returns 12.
	 */
	public int getPjhd() {
		if (this.pjhdDouble != null)
			return this.pjhdDouble.intValue();
		synchronized (this) {
			if (this.pjhdDouble == null) {
				this.pjhdDouble = (double) this.xpjhd;
			}
		}
		return this.pjhdDouble.intValue();
	}
	
	/**
	 * When pjhdDouble is set, precision 0 gives the truncated integer text (12.7 becomes "12") and
	 * any other precision gives Double.toString ("12.7"). When unset, it falls back to hd and does
	 * not seed the field the way getPjhd does.
	 */
	public String getPjhdStr() {
		if (this.pjhdDouble != null) {
			if (this.hdIsInt()) {
				return String.valueOf(this.pjhdDouble.intValue());
			}
			return this.pjhdDouble.toString();
		}
		return String.valueOf(this.hd);
	}
	
	/**
	 * Passing null resets the value, so the next getPjhd seeds it again from xpjhd.
	 */
	public void setPjhd(Double src) {
		this.pjhdDouble=src;
	}
	public int getGjzj() {
		return gjzj;
	}
	/**
	 * Reads the field directly rather than through the getter, but the event is the same
	 * PROPERTY_MAIN pattern as setGjlx.
	 */
	public void setGjzj(int gjzj) {
		int oldValue=this.gjzj;
		this.gjzj = gjzj;
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_MAIN, oldValue, this.gjzj);
	}
	public int getYgjzj() {
		return ygjzj;
	}
	public void setYgjzj(int ygjzj) {
		this.ygjzj = ygjzj;
	}


	public String getHtyMac() {
		return htyMac;
	}

	public void setHtyMac(String htyMac) {
		this.htyMac = htyMac;
	}

	public String getHtyBianhao() {
		return htyBianhao;
	}

	public void setHtyBianhao(String htyBianhao) {
		this.htyBianhao = htyBianhao;
	}

	public Double getJd() {
		return jd;
	}

	public void setJd(Double jd) {
		this.jd = jd;
	}

	public Double getWd() {
		return wd;
	}

	public void setWd(Double wd) {
		this.wd = wd;
	}

	public String getWtbh() {
		return wtbh;
	}

	public void setWtbh(String wtbh) {
		this.wtbh = wtbh;
	}


	
	
	public String getPhotoPath1() {
		return photoPath1;
	}

	public void setPhotoPath1(String photoPath1) {
		this.photoPath1 = photoPath1;
	}

	public String getPhotoPath2() {
		return photoPath2;
	}

	public void setPhotoPath2(String photoPath2) {
		this.photoPath2 = photoPath2;
	}

	public String getPhotoPath3() {
		return photoPath3;
	}

	public void setPhotoPath3(String photoPath3) {
		this.photoPath3 = photoPath3;
	}

	public String getPhotoremark1() {
		return photoremark1;
	}

	public void setPhotoremark1(String photoremark1) {
		this.photoremark1 = photoremark1;
	}

	public String getPhotoremark2() {
		return photoremark2;
	}

	public void setPhotoremark2(String photoremark2) {
		this.photoremark2 = photoremark2;
	}

	public String getPhotoremark3() {
		return photoremark3;
	}

	public void setPhotoremark3(String photoremark3) {
		this.photoremark3 = photoremark3;
	}

	public int getDkhd() {
		return this.dkhd;
	}

	/**
	 * Fires PROPERTY_MAIN and then PROPERTY_TOTAL with one old and new pair; setXzz below follows
	 * the same pattern.
	 */
	public void setDkhd(int dkhd) {
		int oldvalue=this.getDkhd();
		this.dkhd = dkhd;
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_MAIN, oldvalue, this.getDkhd());
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_TOTAL, oldvalue, this.getDkhd());
	}

	public int getXzz() {
		return this.xzz;
	}

	public void setXzz(int xzz) {
		int oldvalue=this.getXzz();
		this.xzz = xzz;
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_MAIN, oldvalue, this.getXzz());
		this.getPropertyChangeSupport().firePropertyChange(SyncState.PROPERTY_TOTAL, oldvalue, this.getXzz());
	}

	/**
	 * Object.clone copies fields shallowly, so the lists, gcxx and Double values are shared with
	 * the original. Nulling the support keeps the copy's events away from the original's
	 * listeners; the copy builds a fresh one with SyncState.listener() on first use. Because the
	 * class implements Cloneable, the catch branch is not reached and the method returns the copy.
	 */
	@Override
	public GoujianObject clone() {
		GoujianObject o=null;
		try {
			o=(GoujianObject)super.clone();
			o.propertyChangeSupport = null;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public int getAlgorithmVersion() {
		return algorithmVersion;
	}

	public void setAlgorithmVersion(int algorithmVersion) {
		this.algorithmVersion = algorithmVersion;
	}

	public int getZjs() {
		return zjs;
	}

	public void setZjs(int zjs) {
		this.zjs = zjs;
	}

	/**
	 * Same lazy seeding as getPjhd: an unset xpjhdDouble takes the int field xpjhd, then the
	 * result is truncated with intValue.
	 */
	public int getXpjhd() {
		if (this.xpjhdDouble != null)
			return this.xpjhdDouble.intValue();
		synchronized (this) {
			if (this.xpjhdDouble == null) {
				this.xpjhdDouble = (double) this.xpjhd;
			}
		}
		return this.xpjhdDouble.intValue();
	}

	public void setXpjhd(Double xpjhdDouble) {
		this.xpjhdDouble = xpjhdDouble;
	}

	/**
	 * Seeds an unset ypjhdDouble from the int field ypjhd, then truncates it with intValue.
	 */
	public int getYpjhd() {
		if (this.ypjhdDouble != null)
			return this.ypjhdDouble.intValue();
		synchronized (this) {
			if (this.ypjhdDouble == null) {
				this.ypjhdDouble = (double) this.ypjhd;
			}
		}
		return this.ypjhdDouble.intValue();
	}

	public void setYpjhd(Double ypjhdDouble) {
		this.ypjhdDouble = ypjhdDouble;
	}
	
	@Override
	public String toString() {
		return this.getBianhao();
	}
	/**
	 * 返回检测方式名称
	 */
	public static String getJcfsMc(int jcfsid) {
		
		// Codes outside 0 to 17 throw ArrayIndexOutOfBoundsException, because the array index is
		// not checked.
		return HtyclientView.getView().getResource(JCFS_MC[jcfsid]);
	}
	
	/**
	 * 返回检测方式名称
	 */
	public String getJcfsMc() {
		return HtyclientView.getView().getResource(JCFS_MC[this.getJcfs()]);
	}
	/**
	 * 返回构件类型名称
	 */
	public String getGjlxMc() {
		return HtyclientView.getView().getResource(GJLX_MC[this.getGjlx()]);
	}

	public byte getPrecision() {
		return precision;
	}

	public void setPrecision(byte precision) {
		this.precision = precision;
	}

	/**
	 * Only a precision of exactly 0 counts as integer; every other byte value, including negative
	 * ones, returns false.
	 */
	public boolean hdIsInt() {
		if(this.precision==0)
			return true;
		return false;
	}

	/**
	 * Builds the cache once: each xh element must be a CequObject. Its wy is copied and its hdd is
	 * truncated to an int, so 8.9 becomes 8. A null or empty xh returns null without caching, so a
	 * later call tries again.
	 */
	public List getXhList() {
		if(xhList!=null)
			return xhList;
		if(xh==null||xh.isEmpty())
			return null;
		xhList=new ArrayList(xh.size());
		synchronized(this){
			for(Object o: xh) {
				CequObject ceq=(CequObject)o;
				XinhaoObject xin=new XinhaoObject();
				xin.setWy(ceq.getWy());
				xin.setXh(ceq.getHdd().intValue());
				xhList.add(xin);
			}
		}
		return xhList;
	}

	public void setXhList(List src) {
		xhList=src;
	}
	
	/**
	 * Exact, case-sensitive match on the model set through setSblx; a null model returns false.
	 */
	public boolean isG300() {
		return "LR-G300".equals(getSblx());
	}

	public Boolean getCreated() {
		return created;
	}

	/**
	 * Takes a primitive, so created is null only until the first call; getCreated returns null
	 * before then.
	 */
	public void setCreated(boolean created) {
		this.created = created;
	}
}
