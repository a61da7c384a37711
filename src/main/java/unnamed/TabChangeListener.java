/*
 * Enables the photo and reset actions only while the tabbed pane shows the controller's 3D chart.
 */
package unnamed;

import com.jalvonor.HtyclientView;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 图形页签切换: 只有三维图显示时才能拍照、复位
 */
final class TabChangeListener implements ChangeListener {

    private GoujianController owner;

    TabChangeListener(GoujianController controller) {
        this.owner = controller;
    }

    public final void stateChanged(ChangeEvent e) {
        JTabbedPane tabs = (JTabbedPane) e.getSource();
        // A null chart3d means there is no 3D tab, so both actions stay disabled whatever tab is
        // selected.
        boolean is3d = owner.chart3d != null && tabs.getSelectedComponent() == owner.chart3d;
        HtyclientView.getView().getActions().setCanPaizhao(is3d);
        HtyclientView.getView().getActions().setCanFuwei(is3d);
    }
}
