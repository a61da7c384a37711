/*
 * Opens a popup under the select button with select-all and invert items. Both items share one
 * GoujianSelectListener, which also receives the select-all item.
 */
package unnamed;

import com.jalvonor.HtyclientView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * 选择按钮鼠标事件
 * 
 */
final class SelectButtonMouseListener extends MouseAdapter {

    private ReportController controller;

    SelectButtonMouseListener(ReportController controller) {
        super();
        this.controller = controller;
    }

    @Override
    /**
     * 鼠标按下
     */
    public final void mousePressed(MouseEvent e) {
        JPopupMenu pop = new JPopupMenu();

        JMenuItem selectAllItem = new JMenuItem(HtyclientView.getView().getResource("bg.view.xz.qx"));
        JMenuItem invertItem = new JMenuItem(HtyclientView.getView().getResource("bg.view.xz.fx"));

        // Only the select-all item is passed in; the invert item is registered on the same
        // listener below.
        GoujianSelectListener listener = new GoujianSelectListener(controller, selectAllItem);

        selectAllItem.addActionListener(listener);

        pop.add(selectAllItem);
        invertItem.addActionListener(listener);
        pop.add(invertItem);

        // Placed at the button's bottom-left so the menu opens just below it.
        pop.show(e.getComponent(), 0, e.getComponent().getHeight());
    }
}
