/*
 * Sets the display mode of the owning ReportController's report from whichever of three menu items
 * fired, then redraws and refills its table. A null source is treated like allItem and gives mode
 * 1.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * 显示模式调整事件监听器.
 *
 */
final class DisplayModeListener implements ActionListener {

    private ReportController owner;
    private JMenuItem selectedItem;
    private JMenuItem allItem;
    private JMenuItem selectableItem;
    
    DisplayModeListener(ReportController owner, JMenuItem selectedItem, JMenuItem allItem, JMenuItem selectableItem) {
        this.owner = owner;
        this.selectedItem = selectedItem;
        this.allItem = allItem;
        this.selectableItem = selectableItem;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Captured before any change so the comparison below can detect a real switch.
        int oldMode = owner.report.getDisplayMode();
        
        if (e.getSource() == null) {
            owner.report.setDisplayMode(1);
        } else if (e.getSource() == selectedItem) {
            owner.report.setDisplayMode(2);
        } else if (e.getSource() == allItem) {
            owner.report.setDisplayMode(1);
        } else if (e.getSource() == selectableItem) {
            owner.report.setDisplayMode(3);
        }
       
        // The custom object order is cleared only when the mode actually changes, so picking the
        // current item again keeps the order.
        if (oldMode != owner.report.getDisplayMode()) {
            owner.report.setObjectOrder(null);
        }
        owner.panel.getjTable1().updateUI();
        
        owner.refreshTable();
    }
}
