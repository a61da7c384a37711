/*
 * Handles mouse releases on the Goujian list table. A double-click outside column 1 takes the
 * GoujianObject in column 0 of the clicked row and selects its node in MenuTree by id. A
 * right-button release builds a popup with delete and copy, plus export only in the
 * foreign-language view.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.controller.TableCopyAction;
import com.jalvonor.util.MenuTree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

final class TableMouseAdapter extends MouseAdapter {

    private GoujianListController owner;

    TableMouseAdapter(GoujianListController parent) {
        super();
        this.owner = parent;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        int selectedRow = owner.listPanel.jTable1.rowAtPoint(e.getPoint());
        int selectedColumn = owner.listPanel.jTable1.columnAtPoint(e.getPoint());

        // The double-click branch returns, so a double-click outside column 1 never opens the
        // popup, even with the right button.
        if ((e.getClickCount() > 1) && (selectedColumn != 1)) {
            Object value = owner.listPanel.jTable1.getValueAt(selectedRow, 0);
            // The instanceof check skips the selection when column 0 does not hold a
            // GoujianObject.
            if (value instanceof GoujianObject) {
                GoujianObject go = (GoujianObject) value;
                MenuTree.getInstance().selectGoujianNode(go.getId());
            }
            return;
        }

        if (!SwingUtilities.isRightMouseButton(e)) {
            return;
        }

        // Unlike the deleted-records table, this popup opens whether or not any row is selected.
        JPopupMenu menu = new JPopupMenu();
        // 只有外语版本才有“导出构件”功能
        boolean isForeign = HtyclientView.getView().isForeignLanguages();
        if (isForeign) {
            menu.add(HtyclientView.getView().getActionMap().get("exportGoujian"));
        }
        menu.add(HtyclientView.getView().getActionMap().get("deleteGoujian"));
        menu.addSeparator();
        menu.add(new TableCopyAction(owner.listPanel.jTable1));
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
