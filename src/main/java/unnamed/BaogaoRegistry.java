/*
 * Holds the single shared list of report objects, reached through getInstance, and offers lookup,
 * removal and iteration over it. When an object arrives without an id, add gives it one above the
 * largest id already held and sets its formatted number from that id. addToOrder and
 * removeFromOrder walk every registered report and edit each one's order collection. The component
 * registry calls them so that report orders follow components as they are added, restored or
 * marked deleted.
 */
package unnamed;

import com.ralrevia.object.BaogaoObject;
import com.jalvonor.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 报告单注册表，单例模式，注册中心
 * 
 */
public final class BaogaoRegistry {
	/**
	 * Registration order is kept, so the lookups below return the first match in this order.
	 */
	private List<BaogaoObject> items = new ArrayList<BaogaoObject>();
	private static BaogaoRegistry instance;

	private BaogaoRegistry() {
	}

	/**
	 * 清空注册中心
	 */
	public final void clear() {
		if (this.items != null)
			this.items.clear();
	}

	/**
	 * 注册项目，无编号时分配新编号
	 * 
	 * @param object
	 *            项目
	 */
	public final void add(BaogaoObject object) {
		// Only objects without an id get one here; an object that already carries an id is
		// appended unchanged, with no check against ids already held.
		if (object.getId() == null) {
			BaogaoRegistry registry = getInstance();

			int id = 0;
			if (registry.items == null)
				id = 0;
			else {
				int maxId = 0;
				for (BaogaoObject item : registry.items) {
					if (item.getId() > maxId)
						maxId = item.getId();
				}
				// Example: held ids 1, 4 and 2 give maxId 4 and a new id of 5. An empty list gives
				// 1, because maxId starts at 0.
				id = maxId + 1;
			}
			object.setId(id);
			object.setBaogaobianhao(StringUtil.formatBianhao(object.getId()));
		}
		this.items.add(object);
	}

	/**
	 * 根据编号查找项目
	 * 
	 * @param id
	 *            编号
	 * @return 项目
	 */
	public final BaogaoObject findById(Integer id) {
		if (this.items == null)
			return null;

		BaogaoObject result = null;

		for (BaogaoObject item : items) {
			// Matching uses equals on the stored id, so a null argument matches nothing and the
			// method returns null.
			if (item.getId().equals(id)) {
				result = item;
				break;
			}
		}
		return result;
	}

	/**
	 * 根据钢筋项目编号查找包含它的第一个报告
	 * 
	 * @param id
	 *            钢筋项目编号
	 * @return 报告项目
	 */
	public final BaogaoObject findByGoujian(Integer id) {
		if (this.items == null)
			return null;

		BaogaoObject result = null;

		for (BaogaoObject item : items) {
			if (item.containsGoujian(id)) {
				result = item;
				break;
			}
		}
		return result;
	}

	/**
	 * 根据编号去除项目
	 * 
	 * @param id
	 *            项目编号
	 * @return 去除的项目
	 */
	public final BaogaoObject removeById(Integer id) {
		BaogaoObject result = null;
		for (BaogaoObject item : items) {
			if (item.getId().equals(id)) {
				// The break right after the removal stops the for-each loop from going on over the
				// list it just changed.
				this.items.remove(item);
				result = item;
				break;
			}
		}
		return result;
	}

	/**
	 * 从顺序中去除
	 * 
	 * @param id
	 *            项目编号
	 */
	public final void removeFromOrder(Integer id) {
		Iterator<BaogaoObject> it = iterator();
		if (it == null)
			return;

		// 从顺序中删除
		BaogaoObject item = null;
		while (it.hasNext()) {
			item = it.next();
			if (item.getObjectOrder() != null)
				item.getObjectOrder().remove(id);
		}
	}

	/**
	 * 添加到顺序中
	 * 
	 * @param id
	 *            项目编号
	 */
	public final void addToOrder(Integer id) {
		Iterator<BaogaoObject> it = iterator();
		if (it == null)
			return;

		// 从顺序中添加
		BaogaoObject item = null;
		while (it.hasNext()) {
			item = it.next();
			// The contains check keeps each id at most once in a report's order, so adding the
			// same id again leaves the order unchanged.
			if (item.getObjectOrder() != null && !item.getObjectOrder().contains(id))
				item.getObjectOrder().add(id);
		}
	}

	/**
	 * 获取注册项目数量
	 * 
	 * @return 注册项目数量
	 */
	public final int size() {
		return this.items.size();
	}

	/**
	 * 获取遍历器
	 * 
	 * @return 遍历器
	 */
	public final Iterator<BaogaoObject> iterator() {
		// addToOrder and removeFromOrder treat a null iterator as nothing to visit.
		if (this.items == null)
			return null;
		return this.items.iterator();
	}

	/**
	 * 获取单例对象
	 * 
	 * @return 单例
	 */
	public static BaogaoRegistry getInstance() {
		if (instance == null) {
			instance = new BaogaoRegistry();
		}
		return instance;
	}

	public final List<BaogaoObject> getItems() {
		return items;
	}
}
