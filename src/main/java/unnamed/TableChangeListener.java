/*
 * Keeps the report's component set in step with the check boxes in table column 0. Checking a row
 * adds the component once its jcfs is compatible with the report and copies its test date into the
 * panel and report. Unchecking removes it.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.ralrevia.object.GoujianObject;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Boolean变更监听
 * 
 */
final class TableChangeListener implements TableModelListener {

    private ReportController controller;

    TableChangeListener(ReportController controller) {
        this.controller = controller;
    }

    /**
     * 表格变更事件
     */
    @Override
    public final void tableChanged(TableModelEvent e) {
        // Skips events on an empty table, header or structure events (first row -1) and whole-row
        // events such as inserts and moves (column -1).
        if (this.controller.tableModel.getRowCount() <= 0 || e.getFirstRow() < 0 || e.getColumn() < 0)
            return;
        // Only the event's first row is examined, so a multi-row cell update handles only that
        // row.
        Boolean value = (Boolean) this.controller.tableModel.getValueAt(e.getFirstRow(), 0);
        GoujianObject goujian = (GoujianObject) this.controller.tableModel.getValueAt(e.getFirstRow(), 1);
        if (value.booleanValue()) {
            if (!this.controller.checkJcfsCompatible(goujian)) {
                ClientUtils.showWarning(HtyclientView.getView().getResource("bg.view.tip.same.type"));
                // Unchecking here fires a column-0 event that re-enters this method with false and
                // calls removeGoujian for the component that was never added.
                this.controller.tableModel.setValueAt(false, e.getFirstRow(), 0);
                return;
            }
            // The component's test date becomes the report's test time, both in the panel field
            // and in the report.
            this.controller.panel.getJianceishijian().setText(goujian.getCsrq());
            this.controller.report.setJianceishijian(goujian.getCsrq());
            this.controller.report.addGoujian(goujian.getId());
        } else {
            this.controller.report.removeGoujian(goujian.getId());
        }
    }
}
