/*
 * Opens a popup menu under the report button with three display-mode choices: selected data,
 * selectable data and all data. One shared DisplayModeListener, given the controller and all three
 * items, handles whichever item is chosen.
 */
package unnamed;

import com.jalvonor.HtyclientView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * 报告按钮鼠标事件管理
 * 
 */
final class BaogaoButtonMouseListener extends MouseAdapter {

    private ReportController controller;

    BaogaoButtonMouseListener(ReportController controller) {
        super();
        this.controller = controller;
    }

    @Override
    /**
     * 鼠标按下
     */
    public final void mousePressed(MouseEvent e) {
        JPopupMenu pop = new JPopupMenu();

        JMenuItem selectedItem = new JMenuItem(HtyclientView.getView().getResource("bg.view.bgzc.yxsj"));
        JMenuItem selectableItem = new JMenuItem(HtyclientView.getView().getResource("bg.view.bgzc.kxsj"));
        JMenuItem allItem = new JMenuItem(HtyclientView.getView().getResource("bg.view.bgzc.qbsj"));

        // The listener receives every item so that a single instance can serve all three, which
        // are registered on it below.
        DisplayModeListener listener = new DisplayModeListener(controller, selectedItem, allItem, selectableItem);

        selectedItem.addActionListener(listener);

        pop.add(selectedItem);

        pop.addSeparator();

        selectableItem.addActionListener(listener);

        pop.add(selectableItem);

        allItem.addActionListener(listener);

        pop.add(allItem);

        // Anchored at x 0 and y equal to the component's height, so the menu opens directly below
        // the button.
        pop.show(e.getComponent(), 0, e.getComponent().getHeight());
    }
}
