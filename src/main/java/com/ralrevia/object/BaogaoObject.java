package com.ralrevia.object;

import com.jalvonor.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Report record whose fields are all kept as text, including the date-like ones. The *Date getters
 * parse on demand and leave the stored strings untouched. Goujian ids are held in a list that is
 * created lazily.
 */
public class BaogaoObject implements Serializable{
	/**
	 * displayMode starts at DISPLAY_MODE_ALL. setDisplayMode stores any int without checking it
	 * against these three values.
	 */
	public static final int DISPLAY_MODE_ALL = 1;
	public static final int DISPLAY_MODE_SELECTED = 2;
	public static final int DISPLAY_MODE_CANSELECTED = 3;	
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * field changes. Changing it makes those stored forms fail to deserialize.
	 */
	private static final long serialVersionUID = -1897843110377136436L;
	private Integer id;
	/**
	 * gcmc and gongchengmingcheng carry the same label but are separate fields, as are wtdw and
	 * weituodanwei. Setting one of a pair never updates the other.
	 */
	private String gcmc  ;//		工程名称
	private String wtdw  ;//		委托单位
	private String baogaoriqi  ;//		报告日期
	private String baogaobianhao  ;//		报告编号
	private String bianzhiren  ;//		编制人
	private String fuheren  ;//		复核人
	private String fuzheren  ;
	private String gongchengdizhi  ;//		工程地址
	private String gongchengmingcheng  ;//		工程名称
	private String hetonghao  ;//		合同号
	private String jiancei_jianzhengdanwei  ;//		检测/见证单位
	private String jianceibaogaojielun  ;//		检测报告结论
	private String jianceibaogaoshuoming  ;//		检测报告说明
	private String jianceididian  ;//		检测地点
	private String jianceihuanjing  ;//		检测环境
	private String jianceiren1  ;//		检测人1
	private String jianceiren2  ;//		检测人2
	private String jianceishijian  ;//		检测时间
	private String jianceiwendu  ;//		检测温度
	private String jianceixingzhi  ;//		检测性质
	private String jianceiyuanshijiluhao  ;//		原始记录号
	private String jianceiyuanyin  ;
	private String jiandingriqi  ;//		鉴定日期
	private String jiandingzhenghao  ;//		鉴定证号
	private String jiandudanwei  ;//		监督单位
	private String jianlidanwei  ;//		监理单位
	private String jianshedanwei  ;//		建设单位
	private String jianyanbaogao  ;//		检验报告
	private String jianzhengdanwei  ;//		见证单位
	private String jianzhengren  ;//		见证人
	private String jianzhengren_shanggangzhenghao  ;//		见证人上岗证号
	private String jiaoheren  ;//		校核人
	private String jiegoubuwei  ;//		结构部位
	private String jiegouleixing  ;//		结构类型
	private String pizhunren  ;//		批准人
	private String qianfaren  ;//		签发人
	private String qianfariqi  ;//		签发日期
	private String qitashuoming  ;
	private String shejidanwei  ;//		设计单位
	private String shenheren  ;//		审核人
	private String shigongdanwei  ;//		施工单位
	private String shigongriqi  ;//		施工日期
	private String shiyanbianhao  ;//		试验编号
	private String shoujiandanwei  ;//		收件单位
	private String weituobianhao  ;//		委托编号
	private String weituodanwei  ;//		委托单位
	private String weituoren  ;//		委托人
	private String weituoriqi  ;//		委托日期
	private String yiqibianhao  ;//		仪器编号
	private String yiqixinghao  ;//		仪器型号
	private String youxiaoqi  ;//		有效期
	private String zhuguanren  ;//		主管人
	private String zhujianren  ;//		主检人
	/**
	 * Stays null until the first addGoujian or setGoujianObjects call. The methods below treat
	 * null as an empty list, except getGoujians.
	 */
	private List goujianObjects = null;
	private int displayMode = DISPLAY_MODE_ALL;
	/**
	 * Never derived from goujianObjects here. It is null until setObjectOrder is called.
	 */
	private List objectOrder = null;
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * A list that was never created counts as 0 goujians.
	 */
	public int getGoujianshu() {
		if(goujianObjects == null) return 0;
		return goujianObjects.size();		
	}



	/**
	 * Returns null rather than an empty iterator when no list exists, so callers must check before
	 * calling hasNext.
	 */
	public Iterator getGoujians() {
		if(goujianObjects == null) return null;
		return goujianObjects.iterator();
	}

	/**
	 * Keeps the list free of duplicates. Adding 7 twice leaves the size at 1. Each add scans the
	 * whole list, so building n entries costs O(n²) comparisons.
	 */
	public void addGoujian(Integer goujian) {
		if (goujianObjects == null) {
			goujianObjects = new ArrayList();
		}
		// Without this check a duplicate could enter the list. removeGoujian drops only the first
		// equal element, so one remove would then leave a copy behind.
		if (containsGoujian(goujian))
			return;
		goujianObjects.add(goujian);
	}

	public void removeGoujian(Integer goujian) {
		if (goujianObjects == null)
			return;
		// The Integer parameter selects List.remove(Object), which removes by value. An int
		// argument would select remove(int) and remove by position instead.
		goujianObjects.remove(goujian);
	}

	/**
	 * Compares with equals, so two distinct Integer objects holding 7 match. Every element must be
	 * a non-null Integer. Any other element type fails the cast, and a null element throws on
	 * equals. A null argument returns false when all elements are non-null.
	 */
	public boolean containsGoujian(Integer goujian) {
		if (goujianObjects == null)
			return false;
		Iterator iter = goujianObjects.iterator();
		Integer current = null;
		while (iter.hasNext()) {
			current = (Integer) iter.next();
			if (current.equals(goujian))
				return true;
		}
		return false;
	}
	public int getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	/**
	 * Empties the existing list instance, so a list handed to setGoujianObjects is emptied for its
	 * owner too. A null list stays null.
	 */
	public void clearGoujians() {
		if (goujianObjects != null) {
			goujianObjects.clear();
		}
	}
	/**
	 * The raw list is returned as List<Integer> with no check of its element types.
	 */
	public List<Integer> getObjectOrder() {
		return objectOrder;
	}

	/**
	 * Accepts a raw list. Nothing checks that the elements are Integers.
	 */
	public void setObjectOrder(List objectOrder) {
		this.objectOrder = objectOrder;
	}
	public String getGcmc() {
		return gcmc;
	}

	public void setGcmc(String gcmc) {
		this.gcmc = gcmc;
	}

	public String getWtdw() {
		return wtdw;
	}

	public void setWtdw(String wtdw) {
		this.wtdw = wtdw;
	}

	/**
	 * Parses on every call and caches no result. baogaoriqi itself keeps the text form.
	 */
	public Date getBaogaoriqiDate() {
		return StringUtil.parseDate(baogaoriqi);
	}
	/**
	 * The display text is baogaobianhao as stored, which is null until that field is set.
	 */
	@Override
	public String toString(){
		return baogaobianhao;
	}
	/**
	 * @return the goujianObjects
	 */
	public List getGoujianObjects() {
		// Returns the live list, not a copy. Changes made by the caller show up in getGoujianshu
		// and containsGoujian.
		return goujianObjects;
	}

	/**
	 * @param goujianObjects
	 *            the goujianObjects to set
	 */
	public void setGoujianObjects(List goujianObjects) {
		// Stores the reference given. Later addGoujian, removeGoujian and clearGoujians calls
		// mutate the caller's list. Duplicates already in that list are kept.
		this.goujianObjects = goujianObjects;
	}
	/**
	 * @return the baogaoriqi
	 */
	public String getBaogaoriqi() {
		return baogaoriqi;
	}

	/**
	 * @param baogaoriqi the baogaoriqi to set
	 */
	public void setBaogaoriqi(String baogaoriqi) {
		this.baogaoriqi = baogaoriqi;
	}

	/**
	 * @return the baogaobianhao
	 */
	public String getBaogaobianhao() {
		return baogaobianhao;
	}

	/**
	 * @param baogaobianhao the baogaobianhao to set
	 */
	public void setBaogaobianhao(String baogaobianhao) {
		this.baogaobianhao = baogaobianhao;
	}

	/**
	 * @return the bianzhiren
	 */
	public String getBianzhiren() {
		return bianzhiren;
	}

	/**
	 * @param bianzhiren the bianzhiren to set
	 */
	public void setBianzhiren(String bianzhiren) {
		this.bianzhiren = bianzhiren;
	}

	/**
	 * @return the fuheren
	 */
	public String getFuheren() {
		return fuheren;
	}

	/**
	 * @param fuheren the fuheren to set
	 */
	public void setFuheren(String fuheren) {
		this.fuheren = fuheren;
	}

	/**
	 * @return the fuzheren
	 */
	public String getFuzheren() {
		return fuzheren;
	}

	/**
	 * @param fuzheren the fuzheren to set
	 */
	public void setFuzheren(String fuzheren) {
		this.fuzheren = fuzheren;
	}

	/**
	 * @return the gongchengdizhi
	 */
	public String getGongchengdizhi() {
		return gongchengdizhi;
	}

	/**
	 * @param gongchengdizhi the gongchengdizhi to set
	 */
	public void setGongchengdizhi(String gongchengdizhi) {
		this.gongchengdizhi = gongchengdizhi;
	}

	/**
	 * @return the gongchengmingcheng
	 */
	public String getGongchengmingcheng() {
		return gongchengmingcheng;
	}

	/**
	 * @param gongchengmingcheng the gongchengmingcheng to set
	 */
	public void setGongchengmingcheng(String gongchengmingcheng) {
		this.gongchengmingcheng = gongchengmingcheng;
	}

	/**
	 * @return the hetonghao
	 */
	public String getHetonghao() {
		return hetonghao;
	}

	/**
	 * @param hetonghao the hetonghao to set
	 */
	public void setHetonghao(String hetonghao) {
		this.hetonghao = hetonghao;
	}

	/**
	 * @return the jiancei_jianzhengdanwei
	 */
	public String getJiancei_jianzhengdanwei() {
		return jiancei_jianzhengdanwei;
	}

	/**
	 * @param jianceiJianzhengdanwei the jiancei_jianzhengdanwei to set
	 */
	public void setJiancei_jianzhengdanwei(String jianceiJianzhengdanwei) {
		jiancei_jianzhengdanwei = jianceiJianzhengdanwei;
	}

	/**
	 * @return the jianceibaogaojielun
	 */
	public String getJianceibaogaojielun() {
		return jianceibaogaojielun;
	}

	/**
	 * @param jianceibaogaojielun the jianceibaogaojielun to set
	 */
	public void setJianceibaogaojielun(String jianceibaogaojielun) {
		this.jianceibaogaojielun = jianceibaogaojielun;
	}

	/**
	 * @return the jianceibaogaoshuoming
	 */
	public String getJianceibaogaoshuoming() {
		return jianceibaogaoshuoming;
	}

	/**
	 * @param jianceibaogaoshuoming the jianceibaogaoshuoming to set
	 */
	public void setJianceibaogaoshuoming(String jianceibaogaoshuoming) {
		this.jianceibaogaoshuoming = jianceibaogaoshuoming;
	}

	/**
	 * @return the jianceididian
	 */
	public String getJianceididian() {
		return jianceididian;
	}

	/**
	 * @param jianceididian the jianceididian to set
	 */
	public void setJianceididian(String jianceididian) {
		this.jianceididian = jianceididian;
	}

	/**
	 * @return the jianceihuanjing
	 */
	public String getJianceihuanjing() {
		return jianceihuanjing;
	}

	/**
	 * @param jianceihuanjing the jianceihuanjing to set
	 */
	public void setJianceihuanjing(String jianceihuanjing) {
		this.jianceihuanjing = jianceihuanjing;
	}

	/**
	 * @return the jianceiren1
	 */
	public String getJianceiren1() {
		return jianceiren1;
	}

	/**
	 * @param jianceiren1 the jianceiren1 to set
	 */
	public void setJianceiren1(String jianceiren1) {
		this.jianceiren1 = jianceiren1;
	}

	/**
	 * @return the jianceiren2
	 */
	public String getJianceiren2() {
		return jianceiren2;
	}

	/**
	 * @param jianceiren2 the jianceiren2 to set
	 */
	public void setJianceiren2(String jianceiren2) {
		this.jianceiren2 = jianceiren2;
	}

	/**
	 * @return the jianceishijian
	 */
	public Date getJianceishijianDate() {
		// Parses jianceishijian anew on each call, like getBaogaoriqiDate.
		return StringUtil.parseDate(jianceishijian);
	}

	/**
	 * @return the jianceishijian
	 */
	public String getJianceishijian() {
		return jianceishijian;
	}
	/**
	 * @param jianceishijian the jianceishijian to set
	 */
	public void setJianceishijian(String jianceishijian) {
		this.jianceishijian = jianceishijian;
	}

	/**
	 * @return the jianceiwendu
	 */
	public String getJianceiwendu() {
		return jianceiwendu;
	}

	/**
	 * @param jianceiwendu the jianceiwendu to set
	 */
	public void setJianceiwendu(String jianceiwendu) {
		this.jianceiwendu = jianceiwendu;
	}

	/**
	 * @return the jianceixingzhi
	 */
	public String getJianceixingzhi() {
		return jianceixingzhi;
	}

	/**
	 * @param jianceixingzhi the jianceixingzhi to set
	 */
	public void setJianceixingzhi(String jianceixingzhi) {
		this.jianceixingzhi = jianceixingzhi;
	}

	/**
	 * @return the jianceiyuanshijiluhao
	 */
	public String getJianceiyuanshijiluhao() {
		return jianceiyuanshijiluhao;
	}

	/**
	 * @param jianceiyuanshijiluhao the jianceiyuanshijiluhao to set
	 */
	public void setJianceiyuanshijiluhao(String jianceiyuanshijiluhao) {
		this.jianceiyuanshijiluhao = jianceiyuanshijiluhao;
	}

	/**
	 * @return the jianceiyuanyin
	 */
	public String getJianceiyuanyin() {
		return jianceiyuanyin;
	}

	/**
	 * @param jianceiyuanyin the jianceiyuanyin to set
	 */
	public void setJianceiyuanyin(String jianceiyuanyin) {
		this.jianceiyuanyin = jianceiyuanyin;
	}

	/**
	 * @return the jiandingriqi
	 */
	public String getJiandingriqi() {
		return jiandingriqi;
	}

	/**
	 * @param jiandingriqi the jiandingriqi to set
	 */
	public void setJiandingriqi(String jiandingriqi) {
		this.jiandingriqi = jiandingriqi;
	}

	/**
	 * @return the jiandingzhenghao
	 */
	public String getJiandingzhenghao() {
		return jiandingzhenghao;
	}

	/**
	 * @param jiandingzhenghao the jiandingzhenghao to set
	 */
	public void setJiandingzhenghao(String jiandingzhenghao) {
		this.jiandingzhenghao = jiandingzhenghao;
	}

	/**
	 * @return the jiandudanwei
	 */
	public String getJiandudanwei() {
		return jiandudanwei;
	}

	/**
	 * @param jiandudanwei the jiandudanwei to set
	 */
	public void setJiandudanwei(String jiandudanwei) {
		this.jiandudanwei = jiandudanwei;
	}

	/**
	 * @return the jianlidanwei
	 */
	public String getJianlidanwei() {
		return jianlidanwei;
	}

	/**
	 * @param jianlidanwei the jianlidanwei to set
	 */
	public void setJianlidanwei(String jianlidanwei) {
		this.jianlidanwei = jianlidanwei;
	}

	/**
	 * @return the jianshedanwei
	 */
	public String getJianshedanwei() {
		return jianshedanwei;
	}

	/**
	 * @param jianshedanwei the jianshedanwei to set
	 */
	public void setJianshedanwei(String jianshedanwei) {
		this.jianshedanwei = jianshedanwei;
	}

	/**
	 * @return the jianyanbaogao
	 */
	public String getJianyanbaogao() {
		return jianyanbaogao;
	}

	/**
	 * @param jianyanbaogao the jianyanbaogao to set
	 */
	public void setJianyanbaogao(String jianyanbaogao) {
		this.jianyanbaogao = jianyanbaogao;
	}

	/**
	 * @return the jianzhengdanwei
	 */
	public String getJianzhengdanwei() {
		return jianzhengdanwei;
	}

	/**
	 * @param jianzhengdanwei the jianzhengdanwei to set
	 */
	public void setJianzhengdanwei(String jianzhengdanwei) {
		this.jianzhengdanwei = jianzhengdanwei;
	}

	/**
	 * @return the jianzhengren
	 */
	public String getJianzhengren() {
		return jianzhengren;
	}

	/**
	 * @param jianzhengren the jianzhengren to set
	 */
	public void setJianzhengren(String jianzhengren) {
		this.jianzhengren = jianzhengren;
	}

	/**
	 * @return the jianzhengren_shanggangzhenghao
	 */
	public String getJianzhengren_shanggangzhenghao() {
		return jianzhengren_shanggangzhenghao;
	}

	/**
	 * @param jianzhengrenShanggangzhenghao the jianzhengren_shanggangzhenghao to set
	 */
	public void setJianzhengren_shanggangzhenghao(String jianzhengrenShanggangzhenghao) {
		jianzhengren_shanggangzhenghao = jianzhengrenShanggangzhenghao;
	}

	/**
	 * @return the jiaoheren
	 */
	public String getJiaoheren() {
		return jiaoheren;
	}

	/**
	 * @param jiaoheren the jiaoheren to set
	 */
	public void setJiaoheren(String jiaoheren) {
		this.jiaoheren = jiaoheren;
	}

	/**
	 * @return the jiegoubuwei
	 */
	public String getJiegoubuwei() {
		return jiegoubuwei;
	}

	/**
	 * @param jiegoubuwei the jiegoubuwei to set
	 */
	public void setJiegoubuwei(String jiegoubuwei) {
		this.jiegoubuwei = jiegoubuwei;
	}

	/**
	 * @return the jiegouleixing
	 */
	public String getJiegouleixing() {
		return jiegouleixing;
	}

	/**
	 * @param jiegouleixing the jiegouleixing to set
	 */
	public void setJiegouleixing(String jiegouleixing) {
		this.jiegouleixing = jiegouleixing;
	}

	/**
	 * @return the pizhunren
	 */
	public String getPizhunren() {
		return pizhunren;
	}

	/**
	 * @param pizhunren the pizhunren to set
	 */
	public void setPizhunren(String pizhunren) {
		this.pizhunren = pizhunren;
	}

	/**
	 * @return the qianfaren
	 */
	public String getQianfaren() {
		return qianfaren;
	}

	/**
	 * @param qianfaren the qianfaren to set
	 */
	public void setQianfaren(String qianfaren) {
		this.qianfaren = qianfaren;
	}

	/**
	 * @return the qianfariqi
	 */
	public String getQianfariqi() {
		return qianfariqi;
	}

	/**
	 * @param qianfariqi the qianfariqi to set
	 */
	public void setQianfariqi(String qianfariqi) {
		this.qianfariqi = qianfariqi;
	}

	/**
	 * @return the qitashuoming
	 */
	public String getQitashuoming() {
		return qitashuoming;
	}

	/**
	 * @param qitashuoming the qitashuoming to set
	 */
	public void setQitashuoming(String qitashuoming) {
		this.qitashuoming = qitashuoming;
	}

	/**
	 * @return the shejidanwei
	 */
	public String getShejidanwei() {
		return shejidanwei;
	}

	/**
	 * @param shejidanwei the shejidanwei to set
	 */
	public void setShejidanwei(String shejidanwei) {
		this.shejidanwei = shejidanwei;
	}

	/**
	 * @return the shenheren
	 */
	public String getShenheren() {
		return shenheren;
	}

	/**
	 * @param shenheren the shenheren to set
	 */
	public void setShenheren(String shenheren) {
		this.shenheren = shenheren;
	}

	/**
	 * @return the shigongdanwei
	 */
	public String getShigongdanwei() {
		return shigongdanwei;
	}

	/**
	 * @param shigongdanwei the shigongdanwei to set
	 */
	public void setShigongdanwei(String shigongdanwei) {
		this.shigongdanwei = shigongdanwei;
	}

	/**
	 * @return the shigongriqi
	 */
	public String getShigongriqi() {
		return shigongriqi;
	}

	/**
	 * @param shigongriqi the shigongriqi to set
	 */
	public void setShigongriqi(String shigongriqi) {
		this.shigongriqi = shigongriqi;
	}

	/**
	 * @return the shiyanbianhao
	 */
	public String getShiyanbianhao() {
		return shiyanbianhao;
	}

	/**
	 * @param shiyanbianhao the shiyanbianhao to set
	 */
	public void setShiyanbianhao(String shiyanbianhao) {
		this.shiyanbianhao = shiyanbianhao;
	}

	/**
	 * @return the shoujiandanwei
	 */
	public String getShoujiandanwei() {
		return shoujiandanwei;
	}

	/**
	 * @param shoujiandanwei the shoujiandanwei to set
	 */
	public void setShoujiandanwei(String shoujiandanwei) {
		this.shoujiandanwei = shoujiandanwei;
	}

	/**
	 * @return the weituobianhao
	 */
	public String getWeituobianhao() {
		return weituobianhao;
	}

	/**
	 * @param weituobianhao the weituobianhao to set
	 */
	public void setWeituobianhao(String weituobianhao) {
		this.weituobianhao = weituobianhao;
	}

	/**
	 * @return the weituodanwei
	 */
	public String getWeituodanwei() {
		return weituodanwei;
	}

	/**
	 * @param weituodanwei the weituodanwei to set
	 */
	public void setWeituodanwei(String weituodanwei) {
		this.weituodanwei = weituodanwei;
	}

	/**
	 * @return the weituoren
	 */
	public String getWeituoren() {
		return weituoren;
	}

	/**
	 * @param weituoren the weituoren to set
	 */
	public void setWeituoren(String weituoren) {
		this.weituoren = weituoren;
	}

	/**
	 * @return the weituoriqi
	 */
	public Date getWeituoriqiDate() {
		// Parses weituoriqi anew on each call, like getBaogaoriqiDate.
		return StringUtil.parseDate(weituoriqi);
	}
	/**
	 * @return the weituoriqi
	 */
	public String getWeituoriqi() {
		return weituoriqi;
	}

	/**
	 * @param weituoriqi the weituoriqi to set
	 */
	public void setWeituoriqi(String weituoriqi) {
		this.weituoriqi = weituoriqi;
	}

	/**
	 * @return the yiqibianhao
	 */
	public String getYiqibianhao() {
		return yiqibianhao;
	}

	/**
	 * @param yiqibianhao the yiqibianhao to set
	 */
	public void setYiqibianhao(String yiqibianhao) {
		this.yiqibianhao = yiqibianhao;
	}

	/**
	 * @return the yiqixinghao
	 */
	public String getYiqixinghao() {
		return yiqixinghao;
	}

	/**
	 * @param yiqixinghao the yiqixinghao to set
	 */
	public void setYiqixinghao(String yiqixinghao) {
		this.yiqixinghao = yiqixinghao;
	}

	/**
	 * @return the youxiaoqi
	 */
	public String getYouxiaoqi() {
		return youxiaoqi;
	}

	/**
	 * @param youxiaoqi the youxiaoqi to set
	 */
	public void setYouxiaoqi(String youxiaoqi) {
		this.youxiaoqi = youxiaoqi;
	}

	/**
	 * @return the zhuguanren
	 */
	public String getZhuguanren() {
		return zhuguanren;
	}

	/**
	 * @param zhuguanren the zhuguanren to set
	 */
	public void setZhuguanren(String zhuguanren) {
		this.zhuguanren = zhuguanren;
	}

	/**
	 * @return the zhujianren
	 */
	public String getZhujianren() {
		return zhujianren;
	}

	/**
	 * @param zhujianren the zhujianren to set
	 */
	public void setZhujianren(String zhujianren) {
		this.zhujianren = zhujianren;
	}
}
