/*
 * Wraps an object shown as a node in the navigation tree, together with an integer id that sets
 * the node's kind and identity. Fixed nodes are shared static instances with ids 0, 1, 2, 5 and 6
 * that hold localized label strings. goujianMenu and baogaoMenu wrap a component or a report under
 * ids 10 and 13. equals and hashCode use only the id, and toString builds the node label from the
 * wrapped object.
 */
package com.jalvonor.object;

import com.ralrevia.object.BaogaoObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;

import org.apache.commons.lang.StringUtils;

/**
 * 树形菜单数据单元  
 *
 */
public class TreeMenuObject {

	/*
	 * 根结点 = 0;
	 */
	public static TreeMenuObject TREE_MENU_WLJ = new TreeMenuObject(0, HtyclientView.getView().getResource("tree.root"));

	/*
	 * 企业信息 = 1;
	 */
	public static TreeMenuObject TREE_MENU_DANWEIXINXI = new TreeMenuObject(1, HtyclientView.getView().getResourceBundle().getString("company.Action.text"));

	/*
	 * 构件列表 = 2;
	 */
	public static TreeMenuObject TREE_MENU_GOUJIAN_LIST = new TreeMenuObject(2, HtyclientView.getView().getResource("tree.component", 0));

	/*
	 * 报告列表 = 5;
	 */
	public static TreeMenuObject TREE_MENU_BAOGAO_LIST = new TreeMenuObject(5, HtyclientView.getView().getResource("tree.report", 0));

	/*
	 * 已删除构件 = 6;
	 */
	public static TreeMenuObject TREE_MENU_GOUJIAN_DELETED_LIST = new TreeMenuObject(6, HtyclientView
			.getView().getResource("tree.deleted.component", 0));

	/**
	 * 菜单编号
	 */
	private int menuId;

	/**
	 * 菜单对应的对象
	 */
	private Object menuObject;

	/**
	 * 构造函数
	 */
	private TreeMenuObject(int menuId, Object menuObject) {
		this.menuId = menuId;
		this.menuObject = menuObject;
	}

	/**
	 * Every component node gets id 10, so any two component nodes are equal under equals,
	 * whichever components they wrap.
	 */
	public static TreeMenuObject goujianMenu(GoujianObject goujian) {
		return new TreeMenuObject(10, goujian);
	}
	
	public static TreeMenuObject baogaoMenu(BaogaoObject baogao) {
		return new TreeMenuObject(13, baogao);
	}

	/**
	 * Only menuId is compared and menuObject is ignored. For example, two baogaoMenu nodes for
	 * different reports are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		if (obj instanceof TreeMenuObject) {
			TreeMenuObject other = (TreeMenuObject) obj;

			// 编号相等即认为是相同的菜单
			if (this.menuId == other.getMenuId())
				return true;
			return false;
		}

		return false;

	}

	@Override
	public int hashCode() {
		// Returning the id keeps the hash consistent with equals, so a hash-based collection
		// treats all nodes with the same id as one key.
		return this.menuId;
	}
	
	public boolean isGoujian() {
		if (this.menuId == 10) {
			return true;
		}
		return false;
	}

	public boolean isBaogao() {
		if (this.menuId == 13) {
			return true;
		}
		return false;
	}
	
	public int getMenuId() {
		return this.menuId;
	}

	/**
	 * Changing the id also changes the node's kind, equality and hash, so do it only while the
	 * node is not a key in a hash-based collection.
	 */
	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public Object getMenuObject() {
		return menuObject;
	}

	public void setMenuObject(Object menuObject) {
		this.menuObject = menuObject;
	}

	@Override
	public String toString() {
		// The label is the tree.component.pre resource, then the number, then ':' and the name,
		// and any blank part is skipped. For example, number A1 and name Beam give the prefix
		// followed by A1:Beam.
		if (isGoujian()) {
			GoujianObject goujian = (GoujianObject) menuObject;
			String goujianString = HtyclientView.getView().getResource("tree.component.pre");
			
			if (StringUtils.isNotBlank(goujian.getBianhao())) {
				goujianString = goujianString + goujian.getBianhao();
			}
			
			if (StringUtils.isNotBlank(goujian.getGjmc())) {
				goujianString = goujianString + ":" + goujian.getGjmc();
			}
			
			return goujianString;
		} else if (isBaogao()) {
			BaogaoObject baogao = (BaogaoObject) menuObject;
			String baogaoString = HtyclientView.getView().getResource("tree.report.pre");
			
			if (StringUtils.isNotBlank(baogao.getBaogaobianhao())) {
				baogaoString = baogaoString + baogao.getBaogaobianhao();
			}
			
			return baogaoString;
		}
		
		// Fixed nodes show their stored label string; a null menuObject here throws a
		// NullPointerException.
		return this.menuObject.toString();
	}
	
}
