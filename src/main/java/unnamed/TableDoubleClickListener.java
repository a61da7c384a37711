/*
 * Passes every mouse click on the measuring-point table to the controller's static
 * onTableMouseClicked, together with the owning controller.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 测点表格双击监听器
 */
final class TableDoubleClickListener extends MouseAdapter {

    private GoujianController owner;

    TableDoubleClickListener(GoujianController controller) {
        this.owner = controller;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        GoujianController.onTableMouseClicked(owner, e);
    }
}
