/*
 * Shows every report in BaogaoRegistry in a sortable table, with a label for the total count, and
 * ties table actions to the rest of the client. The constructor builds the panel, sets up the
 * columns and listeners, then fills the rows. getInstance hands out one shared controller and
 * refills it on every call. A double press on a row selects that report's node in MenuTree, and a
 * right press opens a delete-and-copy menu. Each selection change publishes the selected report
 * ids as the current context and turns report deletion on or off.
 */
package unnamed;

import com.ralrevia.object.BaogaoObject;
import com.ralrevia.view.BaogaoListPanel;
import com.jalvonor.HtyclientView;
import com.jalvonor.controller.BaseController;
import com.jalvonor.controller.TableCopyAction;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.TextHolder;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

/**
 * 视图: 报告列表
 *
 */
public final class BaogaoListController extends BaseController implements MouseListener,ListSelectionListener {
    /**
     * Created once in the constructor and returned by getComponent, so every caller shares the
     * same table.
     */
    private BaogaoListPanel panel = null;

    /**
     * Shared controller, created on the first getInstance call.
     */
    private static BaogaoListController instance = null; 

    public static BaogaoListController getInstance() {
        if (instance == null) {
            instance = new BaogaoListController();
        }
        // Refreshes on every call, including the first, so callers always get rows that match the
        // registry at that moment.
        instance.refresh();
        return instance;  
    }
    
    private BaogaoListController() {
        panel = new BaogaoListPanel();
        // initTable runs before refresh so the columns and listeners exist before rows are filled.
        initTable();
        refresh();
    }

    @Override
    protected final void initTable() {
        ResourceBundle res = HtyclientView.getView().getResourceBundle();
        
        // Four headers read from the client's resource bundle, in the same order as the four field
        // entries built in refresh.
        String[] columnNames = new String[] {
                res.getString("bg.list.bgbh"),
                res.getString("bg.list.gcmc"),
                res.getString("bg.list.wtdw"),
                res.getString("bg.list.gjzs")};
        
        ClientUtils.setupTable(columnNames, panel.jTable1);

        // The sorter lets users reorder rows. getSelectedRows and getValueAt both use view
        // indices, so row lookups in the handlers still match after sorting.
        TableRowSorter sorter = new TableRowSorter(panel.jTable1.getModel());
        panel.jTable1.setRowSorter(sorter);
        panel.jTable1.setRowHeight(22);
        panel.jTable1.addMouseListener(this);
        panel.jTable1.getSelectionModel().addListSelectionListener(this);
    }
    
    private void refresh() {
        panel.baogaozongshu.setText(String.valueOf(BaogaoRegistry.getInstance().size()));
        
        // One field entry per column. The first entry has an empty name, and the handlers below
        // expect column 0 to hold the BaogaoObject itself.
        List lst = new ArrayList();
        lst.add(TextHolder.of(""));
        lst.add(TextHolder.of("gongchengmingcheng"));
        lst.add(TextHolder.of("weituodanwei"));
        lst.add(TextHolder.of("goujianshu"));

        Iterator it = BaogaoRegistry.getInstance().iterator();
        ClientUtils.fillTable(panel.jTable1, it, lst);
    }
    
    @Override
    public final JComponent getComponent() {
        return panel;
    }
    
    @Override
    public final void mouseClicked(MouseEvent e) {
        
    }
    
    @Override
    public final void mousePressed(MouseEvent e) {
        // With no row selected, nothing happens, so pressing on empty space neither navigates nor
        // opens the menu.
        int[] rowIndices = panel.jTable1.getSelectedRows();
        
        if (rowIndices.length == 0) {
            return;
        }
        
        // Only the first selected row is used, even when several are selected; the instanceof
        // check skips any cell that is not a report.
        if (e.getClickCount() > 1) { // 双击
            Object bgObject = panel.jTable1.getValueAt(rowIndices[0], 0);
            if (bgObject instanceof BaogaoObject) {
                BaogaoObject bgSelected = (BaogaoObject) bgObject;
                MenuTree.getInstance().selectBaogaoNode(bgSelected.getId());
            }
            return;
        }
        
        // A single left or middle press does nothing here, because selection is handled in
        // valueChanged.
        if (!SwingUtilities.isRightMouseButton(e)) {
            return;
        }
        
        // The menu is rebuilt on each right press. Its delete entry is the shared deleteBaogao
        // action, whose enabled state valueChanged sets.
        JPopupMenu menu = new JPopupMenu();
        menu.add(HtyclientView.getView().getActionMap().get("deleteBaogao"));
        menu.addSeparator();
        menu.add(new TableCopyAction(panel.jTable1));
        
        menu.show(e.getComponent(), e.getX(), e.getY());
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
    
    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Collects the ids of all selected rows in selection order. For example, selecting rows 0
        // and 2 gives a two-element array of those reports' ids. An empty selection gives an empty
        // array and disables deletion.
        int[] rows = panel.jTable1.getSelectedRows();
        Integer[] ids = new Integer[rows.length];
        for (int i = 0; i < rows.length; i++) {
            BaogaoObject bgSelected = (BaogaoObject) panel.jTable1.getValueAt(rows[i], 0);
            ids[i] = bgSelected.getId();
        }
        ClientUtils.setCurrentContext(ids);
        
        HtyclientView.getView().getActions().setCanDeleteBaogao(rows.length > 0);
    }
}
