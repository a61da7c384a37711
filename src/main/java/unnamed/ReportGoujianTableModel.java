/*
 * Table model for the component-selection table. Only column 0 can be edited, and only when the
 * row's component is free or belongs to the owner's report outside DISPLAY_MODE_SELECTED.
 */
package unnamed;

import com.ralrevia.object.BaogaoObject;
import com.ralrevia.object.GoujianObject;

import javax.swing.table.DefaultTableModel;

/**
 * 构件选择表的模型.
 *
 */
final class ReportGoujianTableModel extends DefaultTableModel {
    private ReportController owner;
    
    ReportGoujianTableModel(ReportController owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final boolean isCellEditable(int row, int column) {
        if (column != 0) {
            return false;
        }

        // Column 1 of the owner's model is expected to hold the GoujianObject for the row.
        GoujianObject gj = (GoujianObject) owner.tableModel.getValueAt(row, 1);
        BaogaoObject baogao = BaogaoRegistry.getInstance().findByGoujian(gj.getId());
        if (baogao == null) {
            return true;
        } else {
            // A component held by another report is locked. One held by this report is editable
            // except in DISPLAY_MODE_SELECTED.
            if (owner.report.equals(baogao) && owner.report.getDisplayMode() != BaogaoObject.DISPLAY_MODE_SELECTED) { // 同一张报告并且不是模式2不存在冲突
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final Class getColumnClass(int columnIndex) {
        // Reporting Boolean for column 0 makes JTable draw and edit it as a checkbox.
        if (columnIndex == 0) {
            return Boolean.class;
        }
        return super.getColumnClass(columnIndex);
    }
}
