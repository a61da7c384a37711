/*
 * Drives a Swing panel for one GoujianObject at a time. bind moves the single shared controller
 * onto a new object, and rebuildView reshapes the table headers, tabs and field visibility from
 * goujian.getJcfs(). refreshTable fills the table from getCequs() and getYcequs(). The cell layout
 * chosen in add must stay in step with the headers in rebuildView and with the column numbers used
 * by canEditCell, isDiameterColumn and setCellValue. Double-clicking a cell opens an input dialog
 * whose values are written back into the CequObject lists, after which GoujianUtils.update runs
 * and the table and diagrams are redrawn. Data-changed events from the object refresh the summary
 * labels, the table and the diagrams.
 */
package unnamed;

import com.ralrevia.chart.BarChart3D;
import com.ralrevia.chart.Chart3DView;
import com.ralrevia.chart.DataPoint;
import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;
import com.ralrevia.view.GoujianPanel;
import com.ralrevia.view.PhotoPanel;
import com.jalvonor.HtyclientView;
import com.jalvonor.SyncState;
import com.jalvonor.controller.BaseController;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.DoubleUtil;
import com.jalvonor.util.GoujianUtils;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * 构件检测Controller
 * 
 */
public final class GoujianController extends BaseController implements
		PropertyChangeListener {
	
	/**
	 * Built once in the constructor and reused for every object passed to bind; getView returns
	 * it.
	 */
	GoujianPanel panel = null;
	
	/**
	 * The object currently shown, replaced by bind. Most methods read it, so it must be set before
	 * rebuildView or refreshTable runs.
	 */
	GoujianObject goujian;
	
	/**
	 * Taken from the panel in initComponents; refreshTable and rebuildView cast its model to
	 * DefaultTableModel.
	 */
	JTable cequTable;
	
	/**
	 * Bindings between goujian and the panel, created at the end of rebuildView and unbound by
	 * bind before the next object is attached, and by dispose.
	 */
	private BindingGroup bindingGroup = null;

	/**
	 * Single shared controller, created on the first bind call.
	 */
	private static GoujianController instance;
	
	/**
	 * Choices offered in the input dialog when isDiameterColumn is true for the clicked column.
	 */
	final String[] diameters = { "", "6", "8", "10", "12", "14", "16", "18",
			"20", "22", "25", "28", "32", "36" };

	/**
	 * Centering renderer, assigned again to all columns each time rebuildView changes the headers.
	 */
	private DefaultTableCellRenderer cellRenderer = null;

	/**
	 * Diagram components created by rebuildView for the current jcfs. Each may be null, and
	 * propertyChange and onTableMouseClicked repaint only those that are not.
	 */
	JComponent singleDiagram = null;
	
	JComponent pmDiagram = null;

	JComponent yPmDiagram = null;
	
	JComponent fsDiagram = null;
	
	/**
	 * Canvas from BarChart3D or Chart3DView, created only for jcfs 3 or 4.
	 */
	Component chart3d = null;

	/**
	 * 构造器,系统内部使用
	 */
	private GoujianController() {
		// The panel must exist before initComponents, which reads its table, buttons and combo
		// boxes.
		this.panel = new GoujianPanel();

		initialize();

		initComponents();
	}

	/**
	 * 绑定. 渲染视图,指定构件对象
	 * @param g 构件对象
	 * @return 构件控制器
	 */
	public static GoujianController bind(GoujianObject g) {

		// A null object is rejected before any state changes, so the previously bound object stays
		// attached.
		if (g == null) {
			throw new IllegalArgumentException();
		}
		
		if (instance == null) {
			instance = new GoujianController();
		} else {
			// Detaches the old object: its bindings are unbound and this controller stops
			// listening, so later changes to it no longer reach the panel. rebuildView adds the
			// listener to the new object.
			if (instance.bindingGroup != null) {
				instance.bindingGroup.unbind();
			}
			instance.goujian.removeListener(instance);
		}
		
		// Must be assigned before rebuildView, which reads jcfs, both measurement lists and the
		// field values from it.
		instance.goujian = g;

		instance.rebuildView();

		return instance;
	}

	/**
	 * 初始化组件
	 */
	@Override
	protected final void initComponents() {

		
		// When foreign languages are on, these fields, their labels and the detail button are
		// hidden. rebuildView applies the same flag again to the Y-side gjzj field.
		final boolean zh = !HtyclientView.getView().isForeignLanguages();//是 中文版

		panel.getQm().setVisible(zh);
		panel.getQmLabel().setVisible(zh);
		panel.getLh().setVisible(zh);
		panel.getLhLabel().setVisible(zh);
		panel.getLc().setVisible(zh);
		panel.getLcLabel().setVisible(zh);
		panel.getDyh().setVisible(zh);
		panel.getDyhLabel().setVisible(zh);
		panel.getXzz().setVisible(zh);
		panel.getXzzLabel().setVisible(zh);

		panel.getGjzj_().setVisible(zh);
		panel.getXgjzjLabel().setVisible(zh);
		panel.getYgjzj().setVisible(zh);
		panel.getYgjzjLabel().setVisible(zh);

		panel.getGcxxButton().setVisible(zh);
		
		cequTable = panel.getCequTable();

		// Placeholder headers only; rebuildView replaces them with resource strings for the
		// current jcfs.
		final String[] columnNames = new String[] { "序号", "保护层厚度", "直径", "位移",
				"合格" };

		cellRenderer = new CenterCellRenderer(this);
		cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);

		final CequTableModel cequModel = new CequTableModel(this);

		ClientUtils.setupTableWithModel(columnNames, null, cequTable, cequModel,
				cellRenderer, 0);

		// Column selection is enabled so that onTableMouseClicked can highlight the single cell it
		// moves to.
		cequTable.setColumnSelectionAllowed(true);
		cequTable.setRowHeight(22);
		cequTable.setShowGrid(true);

		cequTable.addMouseListener(new TableDoubleClickListener(this));

		this.panel.getGcxxButton().addActionListener(
				new DetailButtonListener(this));

		this.panel.getTabbedPane().addChangeListener(
				new TabChangeListener(this));
		
		ComboSelectionListener csl = new ComboSelectionListener(this);
		
		this.panel.getGjlx_().addItemListener(csl);
		this.panel.getZj_().addItemListener(csl);
		this.panel.getYzj_().addItemListener(csl);
		this.panel.getGjzj_().addItemListener(csl);

		this.panel.getGjmc().addKeyListener(new NameKeyListener(this));
		
		// Four entries in a fixed order. Index 3 stands for GoujianObject.GJLX_OTHER, both when
		// rebuildView selects an entry and when onComboItemChanged writes the choice back.
		this.panel.getGjlx_().setModel(
				new DefaultComboBoxModel<String>(new String[] {
						HtyclientView.getView().getResource("gj.type.liang"),
						HtyclientView.getView().getResource("gj.type.ban"),
						HtyclientView.getView().getResource("gj.type.zhu"),
						HtyclientView.getView().getResource("gj.type.other") }));
		
	}

	/**
	 * 厚度换算: 加上 dkhd, 再减去 xzz
	 * @param hd 厚度
	 * @return 换算后的厚度
	 */
	private double adjustHd(double hd) {
		// Example: hd 30, getDkhd() 2 and getXzz() 5 give 30 + 2 - 5 = 27. setCellValue uses this
		// to fill the old-value fields whenever it stores a new thickness.
		return DoubleUtil.sub(DoubleUtil.add(hd, goujian.getDkhd()), goujian.getXzz());
	}

	/**
	 * 测区数据显示表格
	 */
	public final void refreshTable() {
		
		
		// The table is cleared first, so an object whose two lists are both null is left with an
		// empty table rather than stale rows.
		DefaultTableModel tableModel = (DefaultTableModel)cequTable.getModel();
		tableModel.setRowCount(0);
		
		if( !(goujian.getCequs() == null && goujian.getYcequs() == null)){
			
			// The row count is the longer of the two lists, because X and Y entries share rows by
			// index. For 4 cequs and 6 ycequs the table gets 6 rows, and the last two have xc
			// null.
			int rows = 0;
			
			if(goujian.getCequs() != null && goujian.getCequs().size() > 0){
				rows = goujian.getCequs().size();
			}

			if(goujian.getYcequs() != null && goujian.getYcequs().size() > rows){
				rows = goujian.getYcequs().size();
			}
			
			// For jcfs 4, names take the form X<row+1>-<counter>, and the counter restarts at 1
			// after an entry whose isHh() is true. Example: three X entries on row 0 with isHh
			// false, false, true are named X1-1, X1-2 and X1-3, and the next entry gets counter 1
			// again. A null entry still advances its counter.
			int xi = 1;//x测区测点序号
			int yi = 1;//y测区测点序号
			for (int i = 0; i < rows; i++) {
				
				CequObject xc = null;
				CequObject yc = null;
				
				if(goujian.getCequs() != null && i < goujian.getCequs().size())xc = goujian.getCequs().get(i);
				
				if(goujian.getYcequs() != null && i < goujian.getYcequs().size())yc = goujian.getYcequs().get(i);//X Y CEQU是对应的
				
				String xcname = null;
				
				String ycname = null;
				
				if(goujian.getJcfs() == 4){
					if(xc != null)xcname = "X" + (xc.getRow() + 1) + "-"+ xi;
					if(yc != null)ycname = "Y" + (yc.getRow() + 1) + "-"+ yi;
					
					if(xc != null && xc.isHh()){
						xi = 1;
					}else{
						xi++;
					}
					
					if(yc != null && yc.isHh()){
						yi = 1;
					}else{
						yi++;
					}
					
				}else if(goujian.getJcfs() == 3){
					// jcfs 3 uses the plain row index for both sides; the other modes name only
					// the X side.
					xcname = String.valueOf(i + 1);
					ycname = String.valueOf(i + 1);
				}else{
					xcname = String.valueOf(i + 1);
				}
				
				add(tableModel, xc, yc, xcname, ycname);
			}
			
		}
		
	}
	
	/**
	 * 获取要显示的值, 0值空值都显示 "--"
	 */
	private static String getValue(String value){
		// Example: null, "", "0" and "0.0" all become "--". "0.00" comes back unchanged, because
		// only these two zero spellings are matched.
		if(StringUtils.isBlank(value) || "0".equals(value) || "0.0".equals(value)){
			return "--";
		}
		
		return value;
	}
	
	/**
	 * 是否超标. 
	 * @param jcfs 检测方式
	 * @param cequ 测点
	 * @return true: 超标, false: 不超标
	 */
	private static boolean isOutOfTolerance(int jcfs, CequObject cequ){
		
		// The slots are read by index without a length check, so getValueDouble must supply at
		// least six entries for jcfs 5 or 9, two for 6 or 10, and three for 7 or 8.
		Double[] values = cequ.getValueDouble();
		
		// For jcfs 5 and 9, the first three slots must be nonzero. After that, a missing or zero
		// slot among 3 to 5, or a difference above 1 in pair (0,1), (2,3) or (4,5), marks the
		// entry. Example: 20, 20.5, 21, 23, 19, 19 gives |21 - 23| = 2 > 1, so the result is true.
		if(jcfs == 5 || jcfs == 9){
			if(values != null && values[0] != null && values[1] != null && values[2] != null
					&& values[0].doubleValue() != 0 && values[1].doubleValue() != 0 && values[2].doubleValue() != 0){
				
				if((values[3] == null 
						|| values[4] == null
						|| values[5] == null
						|| values[3].doubleValue() == 0
						|| values[4].doubleValue() == 0
						|| values[5].doubleValue() == 0)
						||	Math.abs(DoubleUtil.sub(values[0].doubleValue(), values[1].doubleValue()).doubleValue()) > 1
						|| Math.abs(DoubleUtil.sub(values[2].doubleValue(), values[3].doubleValue()).doubleValue()) > 1
						|| Math.abs(DoubleUtil.sub(values[4].doubleValue(), values[5].doubleValue()).doubleValue()) > 1
						){
					return true;//超标值
				}else{
					return false;
				}
			}else{
				return true;
			}
		}
		
		if(jcfs == 6 || jcfs == 10){
			// Returns false only when both slots are present, nonzero and at most 1 apart. For
			// example, 12 and 13.5 differ by 1.5, so the result is true.
			if(values != null && values[0] != null && values[1] != null 
					&& values[0].doubleValue() != 0 && values[1].doubleValue() != 0
					&& !(Math.abs(DoubleUtil.sub(values[0].doubleValue(), values[1].doubleValue()).doubleValue()) > 1)
					){
				return false;
			}else{
				return true;
			}
		}
		
		if(jcfs == 7 || jcfs == 8){
			// Only presence matters here: if the first three slots are all nonzero the result is
			// false, with no difference check.
			if(values != null && values[0] != null && values[1] != null && values[2] != null
					&& values[0].doubleValue() != 0 && values[1].doubleValue() != 0 && values[2].doubleValue() != 0
					){
				return false;
			}else{
				return true;
			}
		}
		
		// Any other jcfs is never flagged.
		return false;
	}
	
	/**
	 * Builds one row whose cells must line up with the headers chosen in rebuildView for the same
	 * jcfs. Moving a cell here also shifts the indexes that canEditCell, isDiameterColumn and
	 * setCellValue rely on.
	 */
	private void add(DefaultTableModel model, CequObject xc, CequObject yc, String xcname, String ycname) {
		Vector<String> vs = new Vector<String>(20);
		
		// These modes read only xc, so they expect a non-null X entry on every row.
		if (goujian.getJcfs() == 0 || goujian.getJcfs() == 1 || goujian.getJcfs() == 12 || goujian.getJcfs() == 2
				|| goujian.getJcfs() == 13 || goujian.getJcfs() == 14 || goujian.getJcfs() == 15) {
			vs.add(xcname);

			vs.add(String.valueOf(xc.getHdStr()));
			vs.add(String.valueOf(xc.getZj()));
			vs.add(String.valueOf(xc.getWy()));
			vs.add(xc.isHg() ? "√" : "×");

			model.addRow(vs);
		} else if (goujian.getJcfs() == 11) {
			vs.add(xcname);

			vs.add(String.valueOf(xc.getHdStr()));
			vs.add(String.valueOf(xc.getZj()));
			vs.add(xc.isHg() ? "√" : "×");

			model.addRow(vs);
		} else if (goujian.getJcfs() == 5) {
			vs.add(xcname);

			// A leading "*" marks the thickness cell when isOutOfTolerance flags the entry. For
			// jcfs 5 the six value slots fill columns 4 to 9, which matches the column - 4 offset
			// in setCellValue.
			vs.add((isOutOfTolerance(goujian.getJcfs(), xc) ? "*" : "") + xc.getHdStr());
			vs.add(String.valueOf(xc.getZj()));
			vs.add(xc.isHg() ? "√" : "×");

			vs.add(getValue(xc.getValueStr(0)));
			vs.add(getValue(xc.getValueStr(1)));
			vs.add(getValue(xc.getValueStr(2)));
			vs.add(getValue(xc.getValueStr(3)));
			vs.add(getValue(xc.getValueStr(4)));
			vs.add(getValue(xc.getValueStr(5)));

			model.addRow(vs);

		} else if (goujian.getJcfs() == 9) {
			vs.add(xcname);

			// jcfs 9 adds a wy cell, so the six value slots move to columns 5 to 10, which matches
			// the column - 5 offset in setCellValue.
			vs.add((isOutOfTolerance(goujian.getJcfs(), xc) ? "*" : "") + xc.getHdStr());
			vs.add(String.valueOf(xc.getZj()));
			vs.add(String.valueOf(xc.getWy()));
			vs.add(xc.isHg() ? "√" : "×");

			vs.add(getValue(xc.getValueStr(0)));
			vs.add(getValue(xc.getValueStr(1)));
			vs.add(getValue(xc.getValueStr(2)));
			vs.add(getValue(xc.getValueStr(3)));
			vs.add(getValue(xc.getValueStr(4)));
			vs.add(getValue(xc.getValueStr(5)));

			model.addRow(vs);

		} else if (goujian.getJcfs() == 6) {
			vs.add(xcname);

			vs.add((isOutOfTolerance(goujian.getJcfs(), xc) ? "*" : "") + xc.getHdStr());
			vs.add(String.valueOf(xc.getZj()));
			vs.add(xc.isHg() ? "√" : "×");

			vs.add(String.valueOf(xc.getValueStr(0)));
			vs.add(String.valueOf(xc.getValueStr(1)));

			model.addRow(vs);

		} else if (goujian.getJcfs() == 10) {
			vs.add(xcname);

			vs.add((isOutOfTolerance(goujian.getJcfs(), xc) ? "*" : "") + xc.getHdStr());
			vs.add(String.valueOf(xc.getZj()));
			vs.add(String.valueOf(xc.getWy()));
			vs.add(xc.isHg() ? "√" : "×");

			vs.add(getValue(xc.getValueStr(0)));
			vs.add(getValue(xc.getValueStr(1)));

			model.addRow(vs);

		} else if (goujian.getJcfs() == 7) {

			vs.add(xcname);

			vs.add((isOutOfTolerance(goujian.getJcfs(), xc) ? "*" : "") + xc.getHdStr());
			vs.add(String.valueOf(xc.getZj()));
			vs.add(xc.isHg() ? "√" : "×");

			vs.add(String.valueOf(xc.getValueStr(0)));
			vs.add(String.valueOf(xc.getValueStr(1)));
			vs.add(String.valueOf(xc.getValueStr(2)));

			model.addRow(vs);

		} else if (goujian.getJcfs() == 8) {
			vs.add(xcname);

			vs.add((isOutOfTolerance(goujian.getJcfs(), xc) ? "*" : "") + xc.getHdStr());
			vs.add(String.valueOf(xc.getZj()));
			vs.add(String.valueOf(xc.getWy()));
			vs.add(xc.isHg() ? "√" : "×");

			vs.add(getValue(xc.getValueStr(0)));
			vs.add(getValue(xc.getValueStr(1)));
			vs.add(getValue(xc.getValueStr(2)));

			model.addRow(vs);

		} else if (goujian.getJcfs() == 4 || goujian.getJcfs() == 3) {
			// X cells fill columns 0 to 4, column 5 is an empty separator, and Y cells fill
			// columns 6 to 10. A missing side leaves its five cells empty, which is why
			// canEditCell checks each list's size separately.
			vs.add(xc == null ? "" : xcname);
			vs.add(xc == null ? "" : String.valueOf(xc.getHdStr()));
			vs.add(xc == null ? "" : String.valueOf(xc.getZj()));
			vs.add(xc == null ? "" : String.valueOf(xc.getWy()));
			vs.add(xc == null ? "" : xc.isHg() ? "√" : "×");

			vs.add("");

			vs.add(yc == null ? "" : ycname);
			vs.add(yc == null ? "" : String.valueOf(yc.getHdStr()));
			vs.add(yc == null ? "" : String.valueOf(yc.getZj()));
			vs.add(yc == null ? "" : String.valueOf(yc.getWy()));
			vs.add(yc == null ? "" : yc.isHg() ? "√" : "×");

			model.addRow(vs);
		} else {
			// 其他检测方式添加空行
			model.addRow(vs);
		}
	}

	/**
	 * Returns the same panel whichever object is bound.
	 */
	@Override
	public final JComponent getView() {
		return this.panel;
	}

	/**
	 * 根据项目检测方法, 素统选择的构件类型, 设置显示组件
	 */
	private void rebuildView() {

		// Stays null for a jcfs that matches none of the branches below.
		String[] headers = null;

		ResourceBundle rb = HtyclientView.getView().getResourceBundle();

		if (goujian.getJcfs() == 0 || goujian.getJcfs() == 1 || goujian.getJcfs() == 12 || goujian.getJcfs() == 2 || goujian.getJcfs() == 13
				|| goujian.getJcfs() == 14 || goujian.getJcfs() == 15) {
			headers = new String[] { rb.getString("gj.tbl.index"),
					rb.getString("gj.tbl.hd"), rb.getString("gj.tbl.zj"),
					rb.getString("gj.tbl.wy"), rb.getString("gj.tbl.hg") };
		} else if (goujian.getJcfs() == 11) {
			headers = new String[] { rb.getString("gj.tbl.index"),
					rb.getString("gj.tbl.hd"), rb.getString("gj.tbl.zj"),
					rb.getString("gj.tbl.hg"), };
		} else if (goujian.getJcfs() == 4 || goujian.getJcfs() == 3) {
			headers = new String[] { rb.getString("gj.tbl.x.index"),
					rb.getString("gj.tbl.x.hd"), rb.getString("gj.tbl.x.zj"),
					rb.getString("gj.tbl.x.wy"), rb.getString("gj.tbl.x.hg"), 
					"",
					
					rb.getString("gj.tbl.y.index"),
					rb.getString("gj.tbl.y.hd"), rb.getString("gj.tbl.y.zj"),
					rb.getString("gj.tbl.y.wy"), rb.getString("gj.tbl.y.hg")
					};
		} else if (goujian.getJcfs() == 6) {
			headers = new String[] { rb.getString("gj.tbl.index"),
					rb.getString("gj.tbl.hd"), rb.getString("gj.tbl.zj"),
					rb.getString("gj.tbl.hg"),
					"1-1", "1-2" };
		} else if (goujian.getJcfs() == 10) {
			headers = new String[] { rb.getString("gj.tbl.index"),
					rb.getString("gj.tbl.hd"), rb.getString("gj.tbl.zj"),
					rb.getString("gj.tbl.wy"), rb.getString("gj.tbl.hg"),
					"1-1", "1-2" };
		} else if (goujian.getJcfs() == 7) {
			headers = new String[] { rb.getString("gj.tbl.index"),
					rb.getString("gj.tbl.hd"), rb.getString("gj.tbl.zj"),
					rb.getString("gj.tbl.hg"), "1-1", "1-2", "1-3" };
		} else if (goujian.getJcfs() == 8) {
			headers = new String[] { rb.getString("gj.tbl.index"),
					rb.getString("gj.tbl.hd"), rb.getString("gj.tbl.zj"),
					rb.getString("gj.tbl.wy"), rb.getString("gj.tbl.hg") ,
					"1-1", "1-2", "1-3" };
		} else if (goujian.getJcfs() == 5) {
			headers = new String[] { rb.getString("gj.tbl.index"),
					rb.getString("gj.tbl.hd"), rb.getString("gj.tbl.zj"),
					rb.getString("gj.tbl.hg"), 
					"1-1", "1-2",
					"2-1", "2-2",
					"3-1", "3-2" };
		} else if (goujian.getJcfs() == 9) {
			headers = new String[] { rb.getString("gj.tbl.index"),
					rb.getString("gj.tbl.hd"), rb.getString("gj.tbl.zj"),
					rb.getString("gj.tbl.wy"), rb.getString("gj.tbl.hg") ,
					"1-1", "1-2",
					"2-1", "2-2",
					"3-1", "3-2" };
		}

		DefaultTableModel tableModel = (DefaultTableModel) cequTable.getModel();

		// Resets the columns to the new headers; refreshTable, called further down, refills the
		// rows.
		tableModel.setColumnIdentifiers(headers);

		// The renderer is assigned again to every column after the header change, so the columns
		// for the new mode also center their text.
		for (int i = 0; i < cequTable.getColumnCount(); i++) {
			cequTable.getColumnModel().getColumn(i)
					.setCellRenderer(cellRenderer);
		}

		// Tabs are rebuilt from scratch on every bind, and each branch adds only what the current
		// jcfs needs. The order is: single diagram, X plan, wave, Y plan and 3D, fs chart, photos.
		panel.getTabbedPane().removeAll();

		if (
				goujian.getJcfs() == 11 
				|| goujian.getJcfs() == 5
				|| goujian.getJcfs() == 6
				|| goujian.getJcfs() == 7
		) {
			singleDiagram = new DiagramEditPanel(goujian, this);
			JScrollPane jsp = new JScrollPane();
			jsp.setViewportView(singleDiagram);
			jsp.setPreferredSize(panel.getTabbedPane().getPreferredSize());
			jsp.setBorder(BorderFactory.createEmptyBorder());
			panel.getTabbedPane().add(rb.getString("gj.diagram.single"), jsp);
		}
		
		
		if(goujian.getJcfs() == 0 || goujian.getJcfs() == 1 
				|| goujian.getJcfs() == 10 || goujian.getJcfs() == 8 || goujian.getJcfs() == 9
				|| goujian.getJcfs() == 3 || goujian.getJcfs() == 4 // X Y 方向都可见
				|| goujian.getJcfs() == 13 || goujian.getJcfs() == 14 || goujian.getJcfs() == 15
				){
			// The X plan view draws getCequs(); for jcfs 3 and 4, a second view further down draws
			// getYcequs().
			pmDiagram = new ZoomableDiagramPanel(goujian, this, goujian.getCequs());
			panel.getTabbedPane().add(rb.getString("gj.diagram.pm.x"), pmDiagram);
		}

		if (goujian.getJcfs() == 2 || goujian.getJcfs() == 12) {
			pmDiagram = new DiagramPanel(goujian, this);
			JScrollPane jsp = new JScrollPane();
			jsp.setViewportView(pmDiagram);
			jsp.setPreferredSize(panel.getTabbedPane().getPreferredSize());
			jsp.setBorder(BorderFactory.createEmptyBorder());
			panel.getTabbedPane().add(rb.getString("gj.diagram.wave"), jsp);
		}

		if(goujian.getJcfs() == 3 || goujian.getJcfs() == 4){
			yPmDiagram = new ZoomableDiagramPanel(goujian, this, goujian.getYcequs());
			panel.getTabbedPane().add(rb.getString("gj.diagram.pm.y"), yPmDiagram);

			
			// jcfs 3 gets the BarChart3D canvas and jcfs 4 the Chart3DView canvas.
			chart3d = goujian.getJcfs() == 3 ? new BarChart3D(goujian).getCanvas() : new Chart3DView(goujian).getCanvas();
			
			panel.getTabbedPane().add(rb.getString("gj.diagram.3d"), chart3d);
		}		


		if(goujian.getJcfs() == 3){
			fsDiagram = new SimpleChartPanel(goujian);
			panel.getTabbedPane().add(rb.getString("gj.diagram.fs"), fsDiagram);
		}
		
		if(goujian.getJcfs() == 4){
			fsDiagram = new DualChartPanel(goujian);
			panel.getTabbedPane().add(rb.getString("gj.diagram.fs"), fsDiagram);
		}
			
		// The photos tab appears only when the first photo path is not blank.
		if (StringUtils.isNotBlank(goujian.getPhotoPath1())) {
			panel.getTabbedPane().add(rb.getString("gj.diagram.photos"), new PhotoPanel(goujian));
		}
		
		// The Y-side fields and labels are shown only for jcfs 3 and 4; the Y gjzj field also
		// needs the Chinese-language flag.
		final boolean biJcfs = goujian.getJcfs() == 3 || goujian.getJcfs() == 4;

		this.panel.getYzj_().setVisible(biJcfs);
		this.panel.getYhd().setVisible(biJcfs);
		this.panel.getYsmjj().setVisible(biJcfs);
		this.panel.getYcds().setVisible(biJcfs);
		this.panel.getYhgl().setVisible(biJcfs);
		this.panel.getYhgs().setVisible(biJcfs);
		this.panel.getYhgllb().setVisible(biJcfs);
		this.panel.getYcdslb().setVisible(biJcfs);
		this.panel.getYsmjjlb().setVisible(biJcfs);
		this.panel.getYhdlb().setVisible(biJcfs);
		this.panel.getYzjlb().setVisible(biJcfs);
		this.panel.getYhgslb().setVisible(biJcfs);
		this.panel.getYzsjcslb().setVisible(biJcfs);
		
		this.panel.getYsjjj().setVisible(biJcfs);
		this.panel.getYsjjjLabel().setVisible(biJcfs);
		
		final boolean zh = !HtyclientView.getView().isForeignLanguages();
		this.panel.getYgjzj().setVisible(biJcfs && zh);
		this.panel.getYgjzjLabel().setVisible(biJcfs && zh);

		
		// jcfs 5, 6 and 7 hide the smjl and sjjj fields and their labels; every other mode shows
		// them.
		final boolean btjj =
				goujian.getJcfs() == 5
				|| goujian.getJcfs() == 6
				|| goujian.getJcfs() == 7;
		this.panel.getSmjl().setVisible(!btjj);
		this.panel.getSmjlLabel().setVisible(!btjj);

		this.panel.getSjjj().setVisible(!btjj);
		this.panel.getSjjjLabel().setVisible(!btjj);
		
		// Listening starts here and is stopped by bind, before it moves to another object, or by
		// dispose.
		this.goujian.addListener(this);

		this.refreshTable();
		
		// Maps GJLX_OTHER to combo index 3, the reverse of onComboItemChanged. Other gjlx values
		// are used directly as the index.
		this.panel.getGjlx_().setSelectedIndex(goujian.getGjlx() == GoujianObject.GJLX_OTHER ? 3 : goujian.getGjlx());
		this.panel.getSmlx_().setText(goujian.getJcfsMc());

		// Combos are matched by string, so a zj of 8 selects the entry "8".
		this.panel.getZj_().setSelectedItem(String.valueOf(goujian.getZj()));
		this.panel.getYzj_().setSelectedItem(String.valueOf(goujian.getYzj()));
		this.panel.getGjzj_().setSelectedItem(String.valueOf(goujian.getGjzj()));
		this.panel.getYgjzj().setSelectedItem(String.valueOf(goujian.getYgjzj()));
		
		// jcfs 4 turns chart editing off, deselects the editChart action and resets its name to
		// the resource text. All other modes turn it back on.
		if(goujian.getJcfs() == 4){
			HtyclientView.getView().getActions().setCanEditChart(false);
			
			Action a = HtyclientView.getView().getActionMap().get("editChart");
			
			a.putValue(Action.SELECTED_KEY, false);
			
            String actionText = HtyclientView.getView().getResource("editChart.Action.text");
            
            a.putValue(Action.NAME, actionText);
            
            HtyclientView.getView().getActions().setEditChatSelected(false);
			
		}else{
			HtyclientView.getView().getActions().setCanEditChart(true);
		}
		
		// Bindings are created last, after every field's visibility and value has been set; bind
		// unbinds them on its next call.
		bindingGroup = ClientUtils.bindContainer(instance.goujian, instance.panel);
	}

	@Override
	public final void propertyChange(PropertyChangeEvent evt) {

		// Events with any other property name are ignored.
		if (!evt.getPropertyName().equals(SyncState.DATA_CHANGED)) {
			return;
		}

		// The summary labels are refreshed from the object first, then the table and every diagram
		// that exists.
		this.panel.getHgl().setText(String.valueOf(goujian.getHgl()));
		this.panel.getZhgl().setText(String.valueOf(goujian.getZhgl()));
		this.panel.getHgs().setText(String.valueOf(goujian.getHgs()));
		
		this.panel.getYhgs().setText(String.valueOf(goujian.getYhgs()));
		this.panel.getYhgl().setText(String.valueOf(goujian.getYhgl()));

		refreshTable();

		if (singleDiagram != null) {
			singleDiagram.repaint();
		}

		if (pmDiagram != null) {
			pmDiagram.repaint();
		}
		
		if (yPmDiagram != null) {
			yPmDiagram.repaint();
		}
		
		if (fsDiagram != null) {
			fsDiagram.repaint();
		}		
		

		if (chart3d != null) {
			chart3d.repaint();
		}
		
	}
	
	@Override
	public final void dispose() {
		// Unbinds and stops listening, so the bound object no longer updates this panel.
		super.dispose();
		if(bindingGroup != null){
			bindingGroup.unbind();
		}
		
		goujian.removeListener(this);
	}

	/**
	 * 单元格是否可以编辑
	 */
	private boolean canEditCell(int row, int column) {
		// onTableMouseClicked returns before column 0 can reach this check.
		if (goujian.getJcfs() == 0 || goujian.getJcfs() == 1 || goujian.getJcfs() == 12 || goujian.getJcfs() == 2
				|| goujian.getJcfs() == 13 || goujian.getJcfs() == 14 || goujian.getJcfs() == 15) {
			// Allows the hd, zj and wy columns, and only on rows that have an X entry.
			return (column == 1 || column == 2 || column == 3) && row < goujian.getCequs().size();
		} else if (goujian.getJcfs() == 11) {
			return (column == 1 || column == 2) && row < goujian.getCequs().size();
		} else if (goujian.getJcfs() == 5 || goujian.getJcfs() == 7 || goujian.getJcfs() == 6) {
			// Allows every column except 1 and 3, so zj and the raw value columns, on rows that
			// have an X entry.
			return column != 1 && column != 3 && row < goujian.getCequs().size();
		} else if (goujian.getJcfs() == 9 || goujian.getJcfs() == 8 || goujian.getJcfs() == 10) {
			return column != 1 && column != 4 && row < goujian.getCequs().size();
		} else if (goujian.getJcfs() == 3 || goujian.getJcfs() == 4) {
			// Example: for jcfs 3 with 5 X and 8 Y entries, row 6 can be edited in column 8 but
			// not in column 2.
			return ((column == 1 || column == 2 || column == 3) && row < goujian.getCequs().size())
					|| ((column == 7 || column == 8 || column == 9) && row < goujian.getYcequs().size());
		}
		return false;
	}

	/**
	 * 是否为直径列
	 */
	private boolean isDiameterColumn(int column) {
		int jcfs = goujian.getJcfs();
		boolean diameter = false;
		if ((jcfs == 1 || jcfs == 2 || jcfs == 12 || jcfs == 0 || jcfs == 11 || jcfs == 10 || jcfs == 8
				|| jcfs == 9 || jcfs == 6 || jcfs == 5 || jcfs == 13 || jcfs == 14 || jcfs == 15
				|| jcfs == 7) && column == 2) {
			diameter = true;
		}
		// For jcfs 3 and 4, the X zj column is 2 and the Y zj column is 8.
		if ((jcfs == 3 || jcfs == 4) && (column == 2 || column == 8)) {
			diameter = true;
		}
		return diameter;
	}

	/**
	 * 把输入的值写入测点对象
	 */
	private void setCellValue(Double value, int row, int column) {
		// cequ is null when row is past the X list. The canEditCell checks keep X columns from
		// reaching here in that case, while Y columns use getYcequs directly.
		CequObject cequ = goujian.getCequs() != null && row < goujian.getCequs().size()
				? goujian.getCequs().get(row) : null;

		if (goujian.getJcfs() == 11 || goujian.getJcfs() == 0 || goujian.getJcfs() == 1
				|| goujian.getJcfs() == 12 || goujian.getJcfs() == 2 || goujian.getJcfs() == 13
				|| goujian.getJcfs() == 14 || goujian.getJcfs() == 15) {
			if (column == 1) {
				cequ.setHd(value);
				cequ.setOldhd(adjustHd(value.doubleValue()));
			} else if (column == 2) {
				// 直径改变, 厚度按新直径换算
				double hd = BhcLookup.findNearestBhc(cequ.getZj(), cequ.getHdd().intValue(), value.intValue());
				// getZj() was read above, before this call overwrites it, so the lookup gets the
				// old diameter, the current integer hdd and the new diameter.
				cequ.setZj(value.intValue());
				cequ.setHd(hd);
				cequ.setOldhd(adjustHd(hd));
			} else if (column == 3) {
				cequ.setWy(value.intValue());
			}
		} else if (goujian.getJcfs() == 5 || goujian.getJcfs() == 7 || goujian.getJcfs() == 6) {
			if (column == 2) {
				for (int i = 0; i < 6; i++) {
					// Each of the six value slots is recalculated from the old zj before setZj
					// stores the new one.
					cequ.setValue(i, BhcLookup.findNearestBhc(cequ.getZj(), cequ.getValue(i), value.intValue()));
				}
				cequ.setZj(value.intValue());
			} else if (column >= 4 && column <= 9) {
				// Column 4 maps to slot 0 and column 9 to slot 5. The old-value slot gets the
				// adjustHd result and the value slot gets the raw input.
				cequ.setOldValue(column - 4, adjustHd(value.doubleValue()));
				cequ.setValue(column - 4, value);
			}
		} else if (goujian.getJcfs() == 9 || goujian.getJcfs() == 8 || goujian.getJcfs() == 10) {
			if (column == 2) {
				for (int i = 0; i < 6; i++) {
					cequ.setValue(i, BhcLookup.findNearestBhc(cequ.getZj(), cequ.getValue(i), value.intValue()));
				}
				cequ.setZj(value.intValue());
			} else if (column == 3) {
				cequ.setWy(value.intValue());
			} else if (column >= 5 && column <= 10) {
				// Same as above with offset 5: column 5 maps to slot 0 and column 10 to slot 5.
				cequ.setOldValue(column - 5, adjustHd(value.doubleValue()));
				cequ.setValue(column - 5, value);
			}
		} else if (goujian.getJcfs() == 3 || goujian.getJcfs() == 4) {
			if (column == 1) {
				cequ.setHd(value);
				cequ.setOldhd(adjustHd(value.doubleValue()));
			} else if (column == 2) {
				double hd = BhcLookup.findNearestBhc(cequ.getZj(), cequ.getHdd().intValue(), value.intValue());
				cequ.setZj(value.intValue());
				cequ.setHd(hd);
				cequ.setOldhd(adjustHd(hd));
			} else if (column == 3) {
				cequ.setWy(value.intValue());
			} else if (column == 7) {
				// Y columns 7 to 9 work on getYcequs() at the same row; canEditCell has already
				// checked that the row exists in that list.
				CequObject yc = goujian.getYcequs().get(row);
				yc.setHd(value);
				yc.setOldhd(adjustHd(value.doubleValue()));
			} else if (column == 8) {
				CequObject yc = goujian.getYcequs().get(row);
				double hd = BhcLookup.findNearestBhc(yc.getZj(), yc.getHdd().intValue(), value.intValue());
				yc.setZj(value.intValue());
				yc.setHd(hd);
				yc.setOldhd(adjustHd(hd));
			} else if (column == 9) {
				goujian.getYcequs().get(row).setWy(value.intValue());
			}
		}
	}

	/**
	 * 双击表格单元格, 弹出输入框修改测点数据, 确认后继续编辑下一行
	 */
	static void onTableMouseClicked(GoujianController controller, MouseEvent event) {
		// Single clicks are ignored.
		if (event.getClickCount() < 2) {
			return;
		}

		int row = controller.cequTable.rowAtPoint(event.getPoint());
		int column = controller.cequTable.columnAtPoint(event.getPoint());

		// The index column is never edited.
		if (column == 0) {
			return;
		}

		boolean changed = false;
		try {
			CellInputListener listener = new CellInputListener(controller);
			// Each pass edits one cell and then moves down a row. The loop goes on until the
			// dialog is cancelled or the next row is not editable in this column, for example past
			// the last X entry.
			while (controller.canEditCell(row, column)) {
				String cellValue = (String) controller.cequTable.getValueAt(row, column);

				String[] options = null;
				// Diameter columns get the fixed diameter list as dialog options; other columns
				// get none.
				if (controller.isDiameterColumn(column)) {
					options = controller.diameters;
				}

				NumberInputDialog dialog = new NumberInputDialog(cellValue, 2.0, 3000.0, 3, false, listener, options);
				if (!dialog.showDialog()) {
					break;
				}

				Double input = dialog.getValue();
				// An empty input shows a message and reopens the dialog on the same cell.
				if (input == null) {
					ClientUtils.showInfo("值不能为空！");
					continue;
				}

				// When hdIsInt() is true the shown text is truncated, so 25.7 is displayed as
				// "25", while setCellValue still receives 25.7.
				String text = controller.goujian.hdIsInt() ? String.valueOf(input.intValue()) : String.valueOf(input);
				controller.cequTable.setValueAt(text, row, column);

				controller.setCellValue(input, row, column);

				// Fill-down writes the text into every later row of this column, but stores it in
				// the objects only on rows that canEditCell accepts.
				if (dialog.isFillDown()) {
					for (int i = row + 1; i < controller.cequTable.getRowCount(); i++) {
						controller.cequTable.setValueAt(text, i, column);
						if (controller.canEditCell(i, column)) {
							controller.setCellValue(input, i, column);
						}
					}
				}

				// The selection moves to the next row so the user sees which cell the next dialog
				// edits.
				row++;
				controller.cequTable.getColumnModel().getSelectionModel().clearSelection();
				controller.cequTable.getSelectionModel().setSelectionInterval(row, row);
				controller.cequTable.getColumnModel().getSelectionModel().setSelectionInterval(column, column);
				changed = true;
			}
		} finally {
			// Runs even if an edit throws, so changes already stored still reach
			// GoujianUtils.update and the redrawn table and diagrams.
			if (changed) {
				GoujianUtils.update(controller.goujian);
				controller.refreshTable();

				if (controller.singleDiagram != null) {
					controller.singleDiagram.repaint();
				}

				if (controller.pmDiagram != null) {
					controller.pmDiagram.repaint();
				}

				if (controller.yPmDiagram != null) {
					controller.yPmDiagram.repaint();
				}

				if (controller.fsDiagram != null) {
					controller.fsDiagram.repaint();
				}

				if (controller.chart3d != null) {
					controller.chart3d.repaint();
				}
			}
		}
	}

	/**
	 * 下拉框选择改变, 写回构件对象
	 */
	static void onComboItemChanged(GoujianController controller, Object source) {
		// Each branch handles one combo and returns; the source is compared by identity against
		// the panel's combos.
		if (source == controller.panel.getGjlx_()) {
			int selectedIndex = controller.panel.getGjlx_().getSelectedIndex();
			// Index 3 becomes GJLX_OTHER, mirroring the selection made in rebuildView.
			controller.goujian.setGjlx(selectedIndex == 3 ? GoujianObject.GJLX_OTHER : selectedIndex);
			return;
		}

		if (source == controller.panel.getZj_()) {
			// The selected item is parsed as an integer, so this combo is expected to hold numeric
			// strings.
			int zj = Integer.parseInt(controller.panel.getZj_().getSelectedItem().toString());
			controller.goujian.setZj(zj);
			return;
		}

		if (source == controller.panel.getYzj_()) {
			int yzj = Integer.parseInt(controller.panel.getYzj_().getSelectedItem().toString());
			controller.goujian.setYzj(yzj);
			return;
		}

		if (source == controller.panel.getGjzj_()) {
			int gjzj = Integer.parseInt(controller.panel.getGjzj_().getSelectedItem().toString());
			controller.goujian.setGjzj(gjzj);
		}
	}
}
