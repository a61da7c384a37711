/*
 * Returns false from isCellEditable for every row and column, so a JTable using this model never
 * starts in-place editing.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * 测点表格模型: 单元格不能直接编辑, 编辑通过输入对话框进行
 */
final class CequTableModel extends DefaultTableModel {

    CequTableModel(GoujianController controller) {
        super();
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
