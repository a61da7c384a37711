/*
 * A singleton controller that lists deleted Goujian records in a sortable ten-column table. Each
 * call to getComponent reloads the rows from GoujianRegistry before returning the panel. Column 0
 * holds the GoujianObject itself, so the selection handler can read back each selected row's id.
 * It publishes those ids through ClientUtils.setCurrentContext and enables the restore and clear
 * actions. A right-click over a non-empty selection opens a popup with those two actions and a
 * copy action.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.controller.BaseController;
import com.jalvonor.controller.TableCopyAction;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.view.GoujianDeletedPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public final class DeletedGoujianController extends BaseController implements MouseListener, ListSelectionListener {

    private GoujianDeletedPanel panel = null;

    /**
     * Created lazily by getInstance. Every later call returns the same controller, so the panel
     * and its listeners are built only once.
     */
    private static DeletedGoujianController instance = null;

    public static DeletedGoujianController getInstance() {
        if (instance == null) {
            instance = new DeletedGoujianController();
        }
        return instance;
    }

    private DeletedGoujianController() {
        panel = new GoujianDeletedPanel();
        // initTable sets the headers, listeners and sorter before refreshTable fills the first
        // rows.
        this.initTable();
        this.refreshTable();
    }

    @Override
    protected final void initTable() {
        ResourceBundle resourceBundle = HtyclientView.getView().getResourceBundle();

        String[] headers = {resourceBundle.getString("gj.tbl.index"),
            resourceBundle.getString("gj.name"),
            resourceBundle.getString("gj.gjbw"),
            resourceBundle.getString("gj.cds"),
            resourceBundle.getString("gj.sjzj"),
            resourceBundle.getString("gj.sjhd"),
            resourceBundle.getString("gj.hgs"),
            resourceBundle.getString("gj.hgl"),
            resourceBundle.getString("gj.csrq"),
            resourceBundle.getString("gj.jzrq")
        };
        ClientUtils.setupTable(headers, panel.jTable1);
        // Mouse and selection listeners are both this controller, which drives the popup and the
        // action enabling below.
        panel.jTable1.addMouseListener(this);
        panel.jTable1.setRowHeight(22);
        panel.jTable1.setShowGrid(true);
        panel.jTable1.getSelectionModel().addListSelectionListener(this);
        // The sorter is built on the model, so the user can reorder rows without changing model
        // order.
        TableRowSorter sorter = new TableRowSorter(panel.jTable1.getModel());
        panel.jTable1.setRowSorter(sorter);
    }

    private void refreshTable() {
        // The count label comes from countDeleted, separately from the iterator used for the rows.
        panel.goujianzongshu.setText(String.valueOf(GoujianRegistry.getInstance().countDeleted()));

        DefaultTableModel model = (DefaultTableModel) panel.jTable1.getModel();

        // The table is cleared before refilling, otherwise each getComponent call would append
        // duplicate rows.
        model.setRowCount(0);
        Iterator iterator = GoujianRegistry.getInstance().deletedIterator();
        while (iterator.hasNext()) {
            GoujianObject go = (GoujianObject) iterator.next();
            // The ten slots match the ten headers set in initTable. The first slot holds the
            // object rather than text so valueChanged can recover its id.
            Vector data = new Vector(10);
            data.add(go);
            // A null name becomes an empty string, and any other name is trimmed. The other fields
            // are added as returned.
            data.add(go.getGjmc() == null ? "" : go.getGjmc().trim());
            data.add(go.getGjbw());
            data.add(go.getCds());
            data.add(go.getZj());
            data.add(go.getXsjhd());
            data.add(go.getHgs());
            data.add(go.getHgl());
            data.add(go.getCsrq());
            data.add(go.getJzrq());
            model.addRow(data);
        }
    }

    @Override
    public final JComponent getComponent() {
        // Reloading here means records deleted or restored since the panel was last shown appear
        // each time it is requested.
        refreshTable();
        return panel;
    }

    public final void mouseClicked(MouseEvent e) {
    }

    public final void mousePressed(MouseEvent e) {
        if (!SwingUtilities.isRightMouseButton(e)) {
            return;
        }

        // The popup only opens for a right button press with at least one row selected; otherwise
        // nothing is shown.
        int[] idxes = panel.jTable1.getSelectedRows();
        if (idxes.length == 0) {
            return;
        }

        JPopupMenu menu = new JPopupMenu();
        // The restore and clear actions come from the shared action map by key. Their enabled
        // state is set in valueChanged.
        menu.add(HtyclientView.getView().getActionMap().get("restoreGoujian"));
        menu.add(HtyclientView.getView().getActionMap().get("clearGoujian"));
        menu.addSeparator();
        menu.add(new TableCopyAction(panel.jTable1));
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    public final void mouseReleased(MouseEvent e) {
    }

    public final void mouseEntered(MouseEvent e) {
    }

    public final void mouseExited(MouseEvent e) {
    }

    public final void valueChanged(ListSelectionEvent e) {
        int[] indices = panel.jTable1.getSelectedRows();
        Integer[] ids = new Integer[indices.length];
        for (int i = 0; i < indices.length; i++) {
            // getValueAt takes view indices, matching getSelectedRows even when sorted. For
            // selected rows 0 and 2 this yields a two-element id array.
            ids[i] = ((GoujianObject) panel.jTable1.getValueAt(indices[i], 0)).getId();
        }
        ClientUtils.setCurrentContext(ids);

        // An empty selection gives an empty id array and disables both actions.
        HtyclientView.getView().getActions().setCanRestoreGoujian(panel.jTable1.getSelectedRowCount() > 0);
        HtyclientView.getView().getActions().setCanClearGoujian(panel.jTable1.getSelectedRowCount() > 0);
    }
}
