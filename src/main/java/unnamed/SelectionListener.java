/*
 * Tracks the Goujian list table's selection. It reads the GoujianObject from column 0 of each
 * selected view row and publishes their ids through ClientUtils.setCurrentContext. It enables the
 * delete and export actions only while at least one row is selected.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener implements ListSelectionListener {

    private GoujianListController owner;

    SelectionListener(GoujianListController parent) {
        this.owner = parent;
    }

    public final void valueChanged(ListSelectionEvent e) {
        int[] indices = owner.listPanel.jTable1.getSelectedRows();
        Integer[] ids = new Integer[indices.length];
        for (int i = 0; i < indices.length; i++) {
            // getValueAt uses view indices, consistent with getSelectedRows under sorting.
            ids[i] = ((GoujianObject) owner.listPanel.jTable1.getValueAt(indices[i], 0)).getId();
        }
        ClientUtils.setCurrentContext(ids);
        HtyclientView.getView().getActions().setCanDeleteGoujian(indices.length > 0);
        HtyclientView.getView().getActions().setCanExportGoujian(indices.length > 0);
    }
}
