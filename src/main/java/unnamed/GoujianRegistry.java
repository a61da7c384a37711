/*
 * Keeps the shared list of components, including ones flagged as deleted, and ties each change to
 * the report registry and the application's actions. Adding or restoring a component puts its id
 * into every report's order, and marking it deleted takes the id out again. removeById drops the
 * entry from the list without touching report orders. After add, restore, markDeleted and
 * removeById, updateActions enables merging components and adding reports only while at least one
 * component is not flagged deleted. findById and the active list skip flagged entries, while
 * restore and markDeleted search all entries.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 钢筋项目注册中心
 * 
 */
public final class GoujianRegistry {
	private List<GoujianObject> items = new ArrayList<GoujianObject>();
	private static GoujianRegistry instance;

	private GoujianRegistry() {
	}

	/**
	 * 清空项目
	 */
	public final void clear() {
		if (this.items != null)
			this.items.clear();
	}

	/**
	 * 注册钢筋项目
	 * 
	 * @param goujian
	 *            项目
	 */
	public final void add(GoujianObject goujian) {
		// Ids are not assigned here; nextId supplies one above the current maximum.
		if (goujian.getId() == null)
			throw new IllegalArgumentException();

		this.items.add(goujian);

		// 将钢筋项目添加到顺序中
		BaogaoRegistry.getInstance().addToOrder(goujian.getId());

		updateActions();
	}

	/**
	 * 获取下一个唯一编号
	 * 
	 * @return 唯一钢筋项目编号
	 */
	public final int nextId() {
		if (this.items == null)
			return 0;

		// Flagged entries still count, so an id stays taken while its component is only marked
		// deleted. Example: ids 2, 7 and 3 give 8; an empty list gives 1.
		int maxId = 0;
		for (GoujianObject object : this.items) {
			if (object.getId() > maxId)
				maxId = object.getId();
		}

		return maxId + 1;
	}

	private void updateActions() {
		// countActive is the total size minus the flagged entries. Example: three items with one
		// flagged give 2, so both actions are enabled.
		boolean can = countActive() > 0;
		HtyclientView.getView().getActions().setCanMergeGoujian(can);
		HtyclientView.getView().getActions().setCanAddBaogao(can);
	}

	/**
	 * 根据编号恢复钢筋项目，并将其移到列表末尾
	 * 
	 * @param id
	 *            钢筋项目编号
	 * @return 恢复的钢筋项目
	 */
	public final GoujianObject restoreById(Integer id) {
		GoujianObject goujian = null;
		for (GoujianObject object : this.items) {
			if (object.getId().equals(id)) {
				goujian = object;
				break;
			}
		}

		if (goujian == null)
			return null;
		
		goujian.setDeleted(false);
		// Removing and re-adding the restored component moves it to the end of the list, so it
		// comes after all the others when the list is iterated.
		this.items.remove(goujian);
		this.items.add(goujian);

		updateActions();

		// 将钢筋项目添加到顺序中
		BaogaoRegistry.getInstance().addToOrder(id);

		return goujian;
	}

	/**
	 * 根据编号查找未删除的钢筋项目
	 * 
	 * @param id
	 *            钢筋项目编号
	 * @return 钢筋项目
	 */
	public final GoujianObject findById(Integer id) {
		GoujianObject goujian = null;
		for (GoujianObject object : this.items) {
			if (!object.isDeleted() && object.getId().equals(id)) {
				goujian = object;
				break;
			}
		}

		return goujian;
	}

	/**
	 * 将钢筋项目标记为已删除
	 * 
	 * @param id
	 *            钢筋项目编号
	 * @return 修改的项目
	 */
	public final GoujianObject markDeleted(Integer id) {
		GoujianObject goujian = null;
		for (GoujianObject object : this.items) {
			if (object.getId().equals(id)) {
				goujian = object;
				break;
			}
		}

		if (goujian != null) {
			// The entry stays in the list, so restoreById can bring it back later under the same
			// id.
			goujian.setDeleted(true);
			updateActions();

			BaogaoRegistry.getInstance().removeFromOrder(id);
		}

		return goujian;
	}

	/**
	 * 根据编号删除钢筋项目
	 * 
	 * @param id
	 *            钢筋项目编号
	 * @return 删除的项目
	 */
	public final GoujianObject removeById(Integer id) {
		GoujianObject goujian = null;
		for (GoujianObject object : this.items) {
			if (object.getId().equals(id)) {
				goujian = object;
				break;
			}
		}

		if (goujian != null) {
			this.items.remove(goujian);
			updateActions();
		}

		return goujian;
	}

	/**
	 * 钢筋项目排序
	 * 
	 * @param list
	 *            顺序
	 */
	public final void reorder(List<Integer> list) {
		// Only components not flagged deleted take part in the new order; flagged ones keep their
		// relative place at the front of the list.
		Map<Integer, GoujianObject> map = new HashMap<Integer, GoujianObject>();
		for (GoujianObject object : items) {
			if (object.isDeleted())
				continue;
			map.put(object.getId(), object);
		}

		for (Iterator<Map.Entry<Integer, GoujianObject>> it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Integer, GoujianObject> item = it.next();
			items.remove(item.getValue());
		}

		for (Integer item : list) {
			// Example: items [1, 2 flagged, 3] with list [3, 1] become [2, 3, 1], so flagged
			// entries come first and then the given order.
			items.add(map.get(item));
		}
	}

	/**
	 * 获取有效的钢筋项目数量
	 * 
	 * @return 有效的钢筋项目数量
	 */
	public final int countActive() {
		if (this.items == null)
			return 0;
		return this.items.size() - countDeleted();
	}

	/**
	 * 获取已经被删除的项目数量
	 * 
	 * @return 已经被删除的项目数量
	 */
	public final int countDeleted() {
		int count = 0;
		for (GoujianObject object : this.items) {
			if (object.isDeleted())
				count++;
		}

		return count;
	}

	/**
	 * 获取有效的钢筋项目的遍历器
	 * 
	 * @return 遍历器
	 */
	public final Iterator<GoujianObject> activeIterator() {
		List<GoujianObject> list = activeList();
		if (list == null)
			return null;

		return list.iterator();
	}

	/**
	 * 获取有效的钢筋项目的列表
	 * 
	 * @return 列表
	 */
	public final List<GoujianObject> activeList() {
		List<GoujianObject> list = new ArrayList<GoujianObject>();
		// The returned list is a separate collection. Changing it, or removing through
		// activeIterator, leaves items untouched.
		if (this.items == null)
			return null;

		for (GoujianObject object : this.items) {
			if (object.isDeleted())
				continue;
			list.add(object);
		}

		return list;
	}

	/**
	 * 获取注册的项目列表
	 * 
	 * @return 列表
	 */
	public final List<GoujianObject> getItems() {
		return items;
	}

	/**
	 * 获取已经被删除的项目的遍历器
	 * 
	 * @return 遍历器
	 */
	public final Iterator<GoujianObject> deletedIterator() {
		// The list is built fresh on each call, so the iterator reflects the flags as they were at
		// the time of the call.
		List<GoujianObject> list = new ArrayList<GoujianObject>();
		for (GoujianObject object : this.items) {
			if (object.isDeleted())
				list.add(object);
		}

		return list.iterator();
	}

	/**
	 * 获取单例对象
	 * 
	 * @return 单例对象
	 */
	public static GoujianRegistry getInstance() {
		if (instance == null) {
			instance = new GoujianRegistry();
		}
		return instance;
	}
}
