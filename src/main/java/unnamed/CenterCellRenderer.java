/*
 * Default table cell renderer that centers every cell's contents horizontally.
 */
package unnamed;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * 测点表格的居中单元格渲染器
 */
final class CenterCellRenderer extends DefaultTableCellRenderer {

    CenterCellRenderer(GoujianController controller) {
        super();
        setHorizontalAlignment(CENTER);
    }
}
