/*
 * Moves the selected block of report table rows up or down by one place and hands the move to
 * ReportController.onScopeChanged, which also stores the new order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 上移/下移按钮事件
 * 
 */
final class MoveButtonListener implements ActionListener {

    private ReportController controller;

    MoveButtonListener(ReportController controller) {
        this.controller = controller;
    }

    /**
     * 事件实现函数
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        int[] rowIndexes = this.controller.panel.getjTable1().getSelectedRows();
        if (rowIndexes.length == 0)
            return;
        int newLocation;
        // Any source other than the up button counts as a move down.
        if (e.getSource() == this.controller.panel.getUpButton()) {
            newLocation = rowIndexes[0] - 1;
        } else {
            newLocation = rowIndexes[0] + 1;
        }
        // Keeps the block inside the table. For example, with rows 2 and 3 selected in a 4-row
        // table, moving down gives 3, and 3 + 2 = 5 exceeds 4, so nothing moves.
        if (newLocation >= 0 && newLocation + rowIndexes.length <= this.controller.panel.getjTable1().getRowCount())
            this.controller.onScopeChanged(rowIndexes[0], rowIndexes.length, newLocation);
    }
}
