/*
 * Moves the menu tree selection by one step: up for the tree-up button and down for any other
 * source.
 */
package unnamed;

import com.jalvonor.util.MenuTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 树选择上移/下移按钮事件
 * 
 */
final class TreeMoveButtonListener implements ActionListener {

    private ReportController controller;

    TreeMoveButtonListener(ReportController controller) {
        this.controller = controller;
    }

    /**
     * 事件实现函数
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.controller.panel.getTreeUpButton()) {
            MenuTree.getInstance().moveSelection(-1);
        } else {
            // The down button is not checked explicitly; every source that is not the up button
            // moves down.
            MenuTree.getInstance().moveSelection(1);
        }
    }
}
