/*
 * Single controller behind the report panel. show() points it at a report object, binds that
 * report to the panel fields and rebuilds the component table from GoujianRegistry. Edits then
 * flow back into the report: TableChangeListener adds or removes components as check boxes change,
 * and onScopeChanged, reached from the move buttons, rewrites both the row order and the checked
 * set. The helper listeners read the package-visible panel, report and tableModel fields directly,
 * so these must stay set before any event can arrive.
 */
package unnamed;

import com.ralrevia.object.BaogaoObject;
import com.ralrevia.object.GoujianObject;
import com.ralrevia.view.BaogaoPanel;
import com.jalvonor.HtyclientView;
import com.jalvonor.controller.BaseController;
import com.jalvonor.controller.FieldSaveListener;
import com.jalvonor.controller.ScopeChangeListener;
import com.jalvonor.util.CheckBoxCellRenderer;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.RowTransferHandler;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DropMode;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.beansbinding.BindingGroup;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报告操作面板
 * 
 */
public final class ReportController extends BaseController implements ScopeChangeListener, MouseListener {

    /**
     * 窗口主体
     */
    BaogaoPanel panel = null;

    /**
     * 当前的报告对象
     */
    BaogaoObject report;

    /**
     * The same model that initView installs on jTable1; listeners read rows from it directly.
     */
    DefaultTableModel tableModel;

    /**
     * Binding between the current report and the panel, unbound before rebinding and on close.
     */
    private BindingGroup bindingGroup = null;

    /**
     * Created on the first show and reused for every later report, so one panel serves all
     * reports.
     */
    private static ReportController instance;

    /**
     * The previous binding is released before the new report is bound, so edits no longer reach
     * the old report. The report is assigned before binding and refreshing because refreshTable
     * reads it.
     */
    public static ReportController show(BaogaoObject baogao) {
        if (instance == null) {
            instance = new ReportController();
        } else if (instance.bindingGroup != null) {
            instance.bindingGroup.unbind();
        }
        instance.report = baogao;
        instance.bindingGroup = ClientUtils.bindContainer(instance.report, instance.panel);
        instance.refreshTable();
        return instance;
    }

    /**
     * 构造函数
     */
    private ReportController() {
        // The panel must exist before initData and initView, which both reach into it.
        this.panel = new BaogaoPanel();

        initData();
        initView();
    }

    /**
     * Fills panel fields from the recent-item store. Each key is looked up as a getter on the
     * panel by reflection. A combo box gets all stored values in reverse, and a text area gets
     * only the last one. For example, the array A, B, C gives combo items C, B, A and text C. An
     * exception on one key is swallowed, so the remaining keys are still processed.
     */
    @Override
    protected final void initData() {
        RecentItemStore store = RecentItemStore.getInstance();
        JSONObject data = store.getData();
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                Method method = ClientUtils.findGetter(key, this.panel.getClass());
                Object field = method.invoke(this.panel);
                if (field instanceof JComboBox) {
                    @SuppressWarnings("unchecked")
                    JComboBox<String> combo = (JComboBox<String>) field;
                    DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>();
                    JSONArray array = data.getJSONArray(key);
                    // Walking backwards puts the most recently stored value first in the combo
                    // list.
                    for (int i = array.length() - 1; i >= 0; i--) {
                        model.addElement(array.getString(i));
                    }
                    combo.setModel(model);
                } else if (field instanceof JTextArea) {
                    JSONArray array = data.getJSONArray(key);
                    if (array.length() > 0)
                        ((JTextArea) field).setText(array.getString(array.length() - 1));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets up the component table, with a check-box column 0 and seven titled columns that match
     * the row layout of addGoujianRow. It also attaches every button and field listener and hides
     * language-specific tabs.
     */
    @Override
    protected final void initView() {
        ResourceBundle bundle = HtyclientView.getView().getResourceBundle();

        String[] titles = new String[8];
        // An empty title for the check-box column.
        titles[0] = "";
        titles[1] = bundle.getString("gj.gjbh");
        titles[2] = bundle.getString("gj.name");
        titles[3] = bundle.getString("gj.smlx");
        titles[4] = bundle.getString("gj.type");
        titles[5] = bundle.getString("gj.gjbw");
        titles[6] = bundle.getString("gj.csrq");
        titles[7] = bundle.getString("gj.hgl");

        this.tableModel = new ReportGoujianTableModel(this);

        // Added before the column identifiers are set. The resulting structure event arrives with
        // first row -1, which TableChangeListener ignores.
        this.tableModel.addTableModelListener(new TableChangeListener(this));

        this.tableModel.setColumnIdentifiers(titles);
        this.panel.getjTable1().setRowHeight(22);
        this.panel.getjTable1().setModel(this.tableModel);

        this.panel.getjTable1().setShowGrid(true);
        // Drag and drop inserts rows through RowTransferHandler, which is given this controller as
        // its ScopeChangeListener.
        this.panel.getjTable1().setDragEnabled(true);
        this.panel.getjTable1().setDropMode(DropMode.INSERT);
        // Single-interval selection keeps the selected rows one contiguous block, which
        // MoveButtonListener and onScopeChanged rely on, since both describe a block only by its
        // first index and length.
        this.panel.getjTable1().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        this.panel.getjTable1().setTransferHandler(new RowTransferHandler(this));

        this.panel.getjTable1().getTableHeader().setReorderingAllowed(false);
        this.panel.getjTable1().getColumnModel().getColumn(0).setCellRenderer(new CheckBoxCellRenderer());
        this.panel.getjTable1().getColumnModel().getColumn(1).setPreferredWidth(70);
        this.panel.getjTable1().getColumnModel().getColumn(2).setPreferredWidth(70);
        this.panel.getjTable1().getColumnModel().getColumn(3).setPreferredWidth(70);
        this.panel.getjTable1().getColumnModel().getColumn(4).setPreferredWidth(70);
        this.panel.getjTable1().addMouseListener(this);

        new TableCopyAction(this.panel.getjTable1());

        this.panel.getGongchengButton().addActionListener(new GongchengButtonListener(this));

        this.panel.getBaogaoButton().addMouseListener(new BaogaoButtonMouseListener(this));
        this.panel.getSelectButton().addMouseListener(new SelectButtonMouseListener(this));

        MoveButtonListener moveButtonListener = new MoveButtonListener(this);

        // Both buttons share one listener, which tells them apart by event source; the tree
        // buttons below work the same way.
        this.panel.getUpButton().addActionListener(moveButtonListener);
        this.panel.getDownButton().addActionListener(moveButtonListener);

        TreeMoveButtonListener treeButtonListener = new TreeMoveButtonListener(this);

        this.panel.getTreeUpButton().addActionListener(treeButtonListener);
        this.panel.getTreeDownButton().addActionListener(treeButtonListener);

        // One FieldSaveListener watches the focus of the description area and item changes of the
        // combo boxes.
        FieldSaveListener fieldListener = new FieldSaveListener();

        this.panel.getJianceibaogaoshuoming().addFocusListener(fieldListener);
        this.panel.getJianceiren1().addItemListener(fieldListener);
        this.panel.getZhujianren().addItemListener(fieldListener);
        this.panel.getJianceiren2().addItemListener(fieldListener);
        this.panel.getFuheren().addItemListener(fieldListener);
        this.panel.getShenheren().addItemListener(fieldListener);
        this.panel.getQianfaren().addItemListener(fieldListener);
        this.panel.getPizhunren().addItemListener(fieldListener);
        this.panel.getJiaoheren().addItemListener(fieldListener);
        this.panel.getBianzhiren().addItemListener(fieldListener);
        this.panel.getZhuguanren().addItemListener(fieldListener);
        this.panel.getWeituoren().addItemListener(fieldListener);
        this.panel.getFuzheren().addItemListener(fieldListener);
        this.panel.getWeituobianhao().addItemListener(fieldListener);
        this.panel.getWeituodanwei().addItemListener(fieldListener);
        this.panel.getGongchengmingcheng().addItemListener(fieldListener);
        this.panel.getShejidanwei().addItemListener(fieldListener);
        this.panel.getJianshedanwei().addItemListener(fieldListener);
        this.panel.getJianzhengdanwei().addItemListener(fieldListener);
        this.panel.getShigongdanwei().addItemListener(fieldListener);
        this.panel.getJianlidanwei().addItemListener(fieldListener);
        this.panel.getJiandudanwei().addItemListener(fieldListener);
        this.panel.getShoujiandanwei().addItemListener(fieldListener);
        this.panel.getYiqixinghao().addItemListener(fieldListener);
        this.panel.getJiandingzhenghao().addItemListener(fieldListener);
        this.panel.getYiqibianhao().addItemListener(fieldListener);
        this.panel.getJianceiyuanshijiluhao().addItemListener(fieldListener);
        this.panel.getJianceiyuanyin().addItemListener(fieldListener);
        this.panel.getJianceididian().addItemListener(fieldListener);
        this.panel.getJianceihuanjing().addItemListener(fieldListener);
        this.panel.getJiancei_jianzhengdanwei().addItemListener(fieldListener);
        this.panel.getJianzhengren_shanggangzhenghao().addItemListener(fieldListener);
        this.panel.getShiyanbianhao().addItemListener(fieldListener);
        this.panel.getJianceixingzhi().addItemListener(fieldListener);
        this.panel.getJianceiwendu().addItemListener(fieldListener);
        this.panel.getJianzhengren().addItemListener(fieldListener);

        FocusSaveListener listener = new FocusSaveListener(this);
        // The description area also gets a FocusSaveListener, so both listeners see its focus
        // events.
        this.panel.getJianceibaogaoshuoming().addFocusListener(listener);
        this.panel.getQitashuoming().addFocusListener(listener);
        this.panel.getJianceibaogaojielun().addFocusListener(listener);

        // Each removal shifts the remaining tabs left, so removing index 0 four times drops the
        // first four tabs.
        if (HtyclientView.getView().isForeignLanguages()) {
            this.panel.getTabbedPane().remove(0);
            this.panel.getTabbedPane().remove(0);
            this.panel.getTabbedPane().remove(0);
            this.panel.getTabbedPane().remove(0);
        }
    }

    /**
     * Checks a component against the first component already in the report. Jcfs codes 0, 1 and 2
     * are compatible with one another, as are 3 and 4; any other code must match exactly. For
     * example, existing 2 and new 1 gives true, while existing 1 and new 3 falls through both
     * groups, differs, and gives false. An empty report accepts anything.
     */
    boolean checkJcfsCompatible(GoujianObject obj) {
        List<Integer> list = this.report.getGoujianObjects();
        if (list == null || list.isEmpty())
            return true;
        GoujianObject exist = GoujianRegistry.getInstance().findById(list.get(0));
        if ((obj.getJcfs() == 0 || obj.getJcfs() == 2 || obj.getJcfs() == 1) && (exist.getJcfs() == 0 || exist.getJcfs() == 2 || exist.getJcfs() == 1))
            return true;
        if ((obj.getJcfs() == 4 || obj.getJcfs() == 3) && (exist.getJcfs() == 4 || exist.getJcfs() == 3))
            return true;
        if (exist.getJcfs() != obj.getJcfs())
            return false;
        return true;
    }

    /**
     * Adds one row unless the display mode filters the component out. ALL shows every component.
     * SELECTED shows only components whose owning report, found by BaogaoRegistry, is this one.
     * CANSELECTED shows components that belong to no report or to this one. Any other mode leaves
     * the flag true.
     */
    private void addGoujianRow(DefaultTableModel model, GoujianObject goujian) {
        boolean flag = true;
        BaogaoObject baogao = BaogaoRegistry.getInstance().findByGoujian(goujian.getId());
        if (this.report.getDisplayMode() == BaogaoObject.DISPLAY_MODE_ALL) {
            flag = true;
        } else if (this.report.getDisplayMode() == BaogaoObject.DISPLAY_MODE_SELECTED) {
            flag = this.report.equals(baogao);
        }
        if (this.report.getDisplayMode() == BaogaoObject.DISPLAY_MODE_CANSELECTED) {
            flag = baogao == null || this.report.equals(baogao);
        }
        if (!flag)
            return;

        Vector<Object> row = new Vector<Object>(20);
        // Column 0 starts checked when the current report already contains the component.
        row.add(this.report.containsGoujian(goujian.getId()));
        row.add(goujian);
        row.add(goujian.getGjmc());
        row.add(goujian.getJcfsMc());
        row.add(goujian.getGjlxMc());
        row.add(goujian.getGjbw());
        row.add(goujian.getCsrq());
        row.add(goujian.getHgl());
        model.addRow(row);
    }

    /**
     * Rebuilds all rows. Without a saved order, rows follow the registry's active iterator. With a
     * saved order, only the listed ids appear, in list order, and ids no longer in the registry
     * are skipped.
     */
    final void refreshTable() {
        DefaultTableModel model = (DefaultTableModel) this.panel.getjTable1().getModel();
        // Clearing and then adding rows fires events whose column is ALL_COLUMNS (-1), which
        // TableChangeListener skips, so loading rows never changes the report's component set.
        model.setRowCount(0);
        Iterator<GoujianObject> it = GoujianRegistry.getInstance().activeIterator();
        if (this.report.getObjectOrder() == null || this.report.getObjectOrder().isEmpty()) {
            while (it.hasNext()) {
                addGoujianRow(model, it.next());
            }
        } else {
            for (Integer value : this.report.getObjectOrder()) {
                GoujianObject goujian = GoujianRegistry.getInstance().findById(value);
                if (goujian == null)
                    continue;
                addGoujianRow(model, goujian);
            }
        }
    }

    /**
     * Only double clicks are used; press, release, enter and exit are required by MouseListener
     * and do nothing.
     */
    @Override
    public final void mousePressed(MouseEvent e) {
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }

    /**
     * 关闭时解除绑定
     */
    @Override
    public final void close() {
        super.close();
        if (this.bindingGroup != null) {
            this.bindingGroup.unbind();
        }
    }

    /**
     * 返回主面板
     */
    @Override
    public final JComponent getPanel() {
        return this.panel;
    }

    /**
     * 显示名称
     */
    @Override
    public final String toString() {
        // Builds the label from "报告", the panel's report number text and, when present, "："
        // followed by the report's number. For example, "3" and "BG-01" give "报告3：BG-01".
        String result = "报告" + this.panel.getJianyanbaogao().getText();
        if (StringUtils.isNotBlank(this.report.getBaogaobianhao())) {
            result += "：" + this.report.getBaogaobianhao();
        }
        return result;
    }

    /**
     * Shows the 1-based position and a resource message with that position and the total report
     * count; for example, index 0 of 5 reports shows 1 and the message with 1 and 5. Exceptions
     * are printed, not thrown.
     */
    public final void showRowIndex(int index) {
        try {
            String reportname = String.valueOf(index + 1);
            this.panel.getJianyanbaogao().setText(reportname);
            this.panel.getJLabel3()
                    .setText(HtyclientView.getView().getResource("bg.view.index.sm", (index + 1), BaogaoRegistry.getInstance().size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A double click on a selected row selects that component's node in the menu tree.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() < 2 || this.panel.getjTable1().getSelectedRow() < 0)
            return;
        int row = this.panel.getjTable1().getSelectedRow();
        Object object = this.panel.getjTable1().getValueAt(row, 1);
        if (object instanceof GoujianObject) {
            GoujianObject goujian = (GoujianObject) object;
            MenuTree.getInstance().selectGoujianNode(goujian.getId());
        }
    }

    /**
     * Moves rows from..from+size-1 so that the first lands at to, then reselects the moved block.
     * For example, from 1, size 2, to 2 in four rows ends with rows 2 and 3 selected. It then
     * rebuilds the report from the whole table, top to bottom: the order list gets every row's id
     * and the component set gets only the checked ones.
     */
    @Override
    public final void onScopeChanged(int from, int size, int to) {
        DefaultTableModel model = (DefaultTableModel) this.panel.getjTable1().getModel();
        // moveRow fires an update event with column -1, which TableChangeListener skips, so the
        // report is rebuilt only here.
        model.moveRow(from, from + size - 1, to);
        this.panel.getjTable1().getSelectionModel().setSelectionInterval(to, to + size - 1);
        int numRows = this.panel.getjTable1().getRowCount();
        if (this.report.getObjectOrder() == null) {
            this.report.setObjectOrder(new ArrayList<Integer>());
        } else {
            // The existing order list is cleared in place rather than replaced.
            this.report.getObjectOrder().clear();
        }
        // Clearing first makes the component set match the check boxes exactly after the loop.
        this.report.clearGoujians();
        for (int i = 0; i < numRows; i++) {
            GoujianObject goujian = (GoujianObject) this.panel.getjTable1().getValueAt(i, 1);
            Boolean bool = (Boolean) this.panel.getjTable1().getValueAt(i, 0);
            if (bool.booleanValue()) {
                this.report.addGoujian(goujian.getId());
            }
            this.report.getObjectOrder().add(goujian.getId());
        }
    }
}
