package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * 测点表格模型: 单元格不能直接编辑, 编辑通过输入对话框进行
 */
final class TableHeaderHandler extends DefaultTableModel {

    TableHeaderHandler(GoujianController controller) {
        super();
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
