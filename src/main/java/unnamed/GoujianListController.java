/*
 * Keeps a single shared controller for the component list. It loads active items from
 * GoujianRegistry into a sortable table, lets rows be moved with buttons or by dragging, and
 * writes the new order back to the registry and the menu tree. Each call to getInstance or
 * getPanel reloads the table. `rowCount` remembers how many rows were loaded; saving the order is
 * skipped when it no longer matches.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.controller.BaseController;
import com.jalvonor.controller.ScopeChangeListener;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.RowTransferHandler;
import com.jalvonor.view.GoujianListPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * 构件列表
*/
public final class GoujianListController extends BaseController implements ScopeChangeListener {

	GoujianListPanel listPanel = null;
	private int rowCount = 0;
	
	private static GoujianListController instance = null;

	public static GoujianListController getInstance() {
		if (instance == null) {
			instance = new GoujianListController();
		}
		// The reload happens on every call, not only at creation, so callers always get a table
		// that matches the registry.
		instance.reloadTable();
		return instance;
	}

	private GoujianListController() {
		listPanel = new GoujianListPanel();
		initView();
	}

	@Override
	protected final void initView() {
		ResourceBundle rb = HtyclientView.getView().getResourceBundle();
		String tblTitle[] = { rb.getString("gj.tbl.index"), rb.getString("gj.name"), rb.getString("gj.type"),
				rb.getString("gj.gjbw"), rb.getString("gj.smlx"), rb.getString("gj.cds"), rb.getString("gj.sjzj"),
				rb.getString("gj.sjhd"), rb.getString("gj.hgs"), rb.getString("gj.hgl"), rb.getString("gj.csrq"),
				rb.getString("gj.jzrq") };
		// Only the index and name columns get widths here; the other ten columns are left to the
		// setup helper.
		int tblWidth[] = { 30, 150 };
		GoujianTableModel model = new GoujianTableModel(this);
		listPanel.jTable1.setRowHeight(22); 
		listPanel.jTable1.setShowGrid(true);
		ClientUtils.setupTableWithModel(tblTitle, tblWidth, listPanel.jTable1, model, null, 0);
		TableRowSorter trsFilter = new TableRowSorter(listPanel.jTable1.getModel());
		trsFilter.addRowSorterListener(new SortChangeListener(this));
		listPanel.jTable1.setRowSorter(trsFilter);
		listPanel.jTable1.addMouseListener(new TableMouseAdapter(this));
		listPanel.jTable1.getSelectionModel().addListSelectionListener(new SelectionListener(this));
		listPanel.jTable1.setDragEnabled(true);
		// INSERT mode lets a dragged row drop between rows, which RowTransferHandler turns into a
		// reorder through onScopeChanged.
		listPanel.jTable1.setDropMode(DropMode.INSERT);
		listPanel.jTable1.setTransferHandler(new RowTransferHandler(this));
		
		
		
		MoveRowsListener forwarder = new MoveRowsListener(this);
		listPanel.upButton.addActionListener(forwarder);
		listPanel.downButton.addActionListener( forwarder);
		
		
	}


	private void reloadTable() {
		TableRowSorter sorter = (TableRowSorter) instance.listPanel.jTable1.getRowSorter();
		// Tells the sorter the model was rebuilt, which also resets any sort from an earlier load.
		sorter.modelStructureChanged();
		Iterator<GoujianObject> iterator = GoujianRegistry.getInstance().activeIterator();
		if(iterator!=null && iterator.hasNext()){
			// The import-time label shows the first active item's value, or is blank when there
			// are none.
			listPanel.daorushijian.setText(iterator.next().getDaorushijian());
		}else{
			listPanel.daorushijian.setText("");
		}
		listPanel.goujianzongshu.setText(String.valueOf(GoujianRegistry.getInstance().countActive()));
		DefaultTableModel model = (DefaultTableModel) listPanel.jTable1.getModel();
		
		model.setRowCount(0);
		
		iterator = GoujianRegistry.getInstance().activeIterator();
		// Captured here so saveOrder can tell whether the table still holds exactly the rows that
		// were loaded.
		rowCount = GoujianRegistry.getInstance().countActive();
		while (iterator.hasNext()) {
			GoujianObject obj = iterator.next();
			Vector<Object> rows = new Vector<Object>(10);
			rows.add(obj);
			rows.add(obj.getGjmc()==null?"": obj.getGjmc().trim());
			rows.add(obj.getGjlxMc());
			rows.add(obj.getGjbw());
			rows.add(obj.getJcfsMc());
			// For jcfs 3 or 4 these three columns show a pair of values as text joined by "/"; for
			// other values they hold single values.
			if (obj.getJcfs() == 4 || obj.getJcfs() == 3) {
				rows.add(obj.getCds() + "/" + obj.getYcds());
				rows.add(obj.getZj() + "/" + obj.getYzj());
				rows.add(obj.getXsjhd() + "/" + obj.getYsjhd());
			} else {
				rows.add(obj.getCds());
				rows.add(obj.getZj());
				rows.add(obj.getXsjhd());
			}
			rows.add(obj.getHgs());
			rows.add(obj.getHgl());
			rows.add(obj.getCsrq());
			rows.add(obj.getJzrq());
			model.addRow(rows);
		}
	}

	/**
	 * 上移或下移选中的行
	 */
	void moveSelectedRows(ActionEvent actionEvent) {
		int[] selectedRows = listPanel.jTable1.getSelectedRows();
		if (selectedRows.length != 0) {
			int to;
			if (actionEvent.getSource() == listPanel.upButton) {
				// The selection is moved as one block that starts at the first selected row and is
				// as long as the number of selected rows.
				to = selectedRows[0] - 1;
			} else {
				to = selectedRows[0] + 1;
			}
			// Keeps the block inside the table: with 5 rows and rows 3–4 selected, moving down
			// gives to = 4 and 4 + 2 = 6 > 5, so nothing moves; moving row 0 up gives -1 and is
			// also refused.
			if (to >= 0 && to + selectedRows.length <= listPanel.jTable1.getRowCount()) {
				onScopeChanged(selectedRows[0], selectedRows.length, to);
			}
		}
	}
	
	
	/**
	 * 移动行后，重新排序
	 */
	@Override
	public final void onScopeChanged(final int from, final int size, final int to) {
		DefaultTableModel model = (DefaultTableModel) listPanel.jTable1.getModel();
		//行号是显示的行号: 先按显示的顺序排列数据并取消排序
		Vector rows = new Vector();
		// from and to are view indices, so the data is first copied in view order; once sorting is
		// turned off, view and model indices are the same.
		for (int i = 0; i < model.getRowCount(); i++) {
			rows.add(model.getDataVector().get(listPanel.jTable1.convertRowIndexToModel(i)));
		}
		model.getDataVector().clear();
		model.getDataVector().addAll(rows);
		listPanel.jTable1.getRowSorter().setSortKeys(null);
		// moveRow puts rows from..from+size-1 at position to: with rows A B C D, from 1, size 2,
		// to 2 gives A D B C.
		model.moveRow(from, from + size - 1, to);
		// The moved block stays selected so repeated button presses keep moving the same rows.
		listPanel.jTable1.getSelectionModel().setSelectionInterval(to, to + size - 1);
		saveOrder();
	}
	
	/**
	 * 保存构件排序顺序
	 */
	final void saveOrder(){
		//行数与加载时不一致，不保存
		int count = listPanel.jTable1.getRowCount();
		// A different count means the view no longer shows exactly the loaded rows, so saving
		// would give an incomplete id list.
		if(count!=rowCount){
			return;
		}
		List ids = new ArrayList();
		for (int i = 0; i < count; i++) {
			// Ids are read in view order from column 0, where reloadTable stored each object.
			ids.add(((GoujianObject) listPanel.jTable1.getValueAt(i, 0)).getId());
		}
		
		GoujianRegistry.getInstance().reorder(ids);
		
		//更新菜单的构件排序
		MenuTree.getInstance().clearGoujianNodes();
		List<GoujianObject> list = GoujianRegistry.getInstance().getItems();
		for (GoujianObject obj : list) {
			if(!obj.isDeleted()){
				MenuTree.getInstance().addGoujianNode(obj);
			}
		}
		MenuTree.getInstance().refreshTree();
	}

	@Override
	public final JComponent getPanel() {
		reloadTable();
		return listPanel;
	}
}
