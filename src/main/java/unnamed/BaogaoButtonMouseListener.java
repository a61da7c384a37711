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

        JMenuItem item1 = new JMenuItem(HtyclientView.getView().getResource("bg.view.bgzc.yxsj"));
        JMenuItem item2 = new JMenuItem(HtyclientView.getView().getResource("bg.view.bgzc.kxsj"));
        JMenuItem item3 = new JMenuItem(HtyclientView.getView().getResource("bg.view.bgzc.qbsj"));

        DisplayModeListener listener = new DisplayModeListener(controller, item1, item3, item2);

        item1.addActionListener(listener);

        pop.add(item1);

        pop.addSeparator();

        item2.addActionListener(listener);

        pop.add(item2);

        item3.addActionListener(listener);

        pop.add(item3);

        pop.show(e.getComponent(), 0, e.getComponent().getHeight());
    }
}
