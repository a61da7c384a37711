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
    private JMenuItem mode2Item;
    private JMenuItem mode1Item;
    private JMenuItem mode3Item;
    
    DisplayModeListener(ReportController owner, JMenuItem mode2Item, JMenuItem mode1Item, JMenuItem mode3Item) {
        this.owner = owner;
        this.mode2Item = mode2Item;
        this.mode1Item = mode1Item;
        this.mode3Item = mode3Item;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        int oldMode = owner.report.getDisplayMode();
        
        if (e.getSource() == null) {
            owner.report.setDisplayMode(1);
        } else if (e.getSource() == mode2Item) {
            owner.report.setDisplayMode(2);
        } else if (e.getSource() == mode1Item) {
            owner.report.setDisplayMode(1);
        } else if (e.getSource() == mode3Item) {
            owner.report.setDisplayMode(3);
        }
       
        if (oldMode != owner.report.getDisplayMode()) {
            owner.report.setObjectOrder(null);
        }
        owner.panel.getjTable1().updateUI();
        
        owner.refreshTable();
    }
}
