/*
 * Adds or toggles the active components in the owning ReportController's report when a menu item
 * fires. selectAllItem adds every active component that passes the detection-type check and is not
 * held by any registered report. Any other source toggles each component: ones already in this
 * report are removed, and free ones are added if compatible. Each addition copies the component's
 * getCsrq into the report and the panel's date field, so the last one added wins. One warning
 * covers all failed checks, and the table is refreshed afterwards.
 */
package unnamed;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;

/**
 * 构件选择事件处理器.
 *
 */
final class GoujianSelectListener implements ActionListener {
    private ReportController owner;
    private JMenuItem selectAllItem;
    
    GoujianSelectListener(final ReportController owner, final JMenuItem selectAllItem) {
        this.owner = owner;
        this.selectAllItem = selectAllItem;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        List list = GoujianRegistry.getInstance().activeList();
        boolean hasWarn = false;
        if (e.getSource() == selectAllItem) {// 点击添加
            for (Iterator it = list.iterator(); it.hasNext();) {
                GoujianObject gj = (GoujianObject) it.next();
                // Compatibility is checked before the registry lookup, so an incompatible
                // component raises the warning even if some report already holds it.
                if (!owner.checkJcfsCompatible(gj)) {
                    hasWarn = true;
                } else if (BaogaoRegistry.getInstance().findByGoujian(gj.getId()) == null) {
                    owner.panel.getJianceishijian().setText(gj.getCsrq());
                    owner.report.setJianceishijian(gj.getCsrq());
                    owner.report.addGoujian(gj.getId());
                }
            }
        } else {// 切换构件的选中状态
            for (Iterator it = list.iterator(); it.hasNext();) {
                GoujianObject gj = (GoujianObject) it.next();
                Integer goujianId = gj.getId(); 
                // Components already in this report are removed without any compatibility check.
                if (owner.report.containsGoujian(goujianId)) {
                    owner.report.removeGoujian(goujianId);
                } else if (BaogaoRegistry.getInstance().findByGoujian(goujianId) == null) {
                    gj = GoujianRegistry.getInstance().findById(goujianId);
                    if (!owner.checkJcfsCompatible(gj)) {
                        hasWarn = true;
                    } else {
                        owner.report.setJianceishijian(gj.getCsrq());
                        owner.report.addGoujian(goujianId);
                        owner.panel.getJianceishijian().setText(gj.getCsrq());
                    }
                }
            }
        }

        // Shown at most once, however many components failed the check.
        if (hasWarn) {
            ClientUtils.showWarning(HtyclientView.getView().getResource("bg.view.tip.same.type"));
        }
        owner.refreshTable();
    }
}
