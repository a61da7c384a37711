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

    SelectButtonMouseListener(ReportController controller2) {
        super();
        this.controller = controller2;
    }

    @Override
    /**
     * 鼠标按下
     */
    public final void mousePressed(MouseEvent e) {
        JPopupMenu pop = new JPopupMenu();

        JMenuItem item1 = new JMenuItem(HtyclientView.getView().getResource("bg.view.xz.qx"));
        JMenuItem item2 = new JMenuItem(HtyclientView.getView().getResource("bg.view.xz.fx"));

        GoujianSelectListener listener = new GoujianSelectListener(controller, item1);

        item1.addActionListener(listener);

        pop.add(item1);
        item2.addActionListener(listener);
        pop.add(item2);

        pop.show(e.getComponent(), 0, e.getComponent().getHeight());
    }
}
