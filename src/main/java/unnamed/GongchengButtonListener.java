/*
 * Copies project information from the first checked component in the report table into the report
 * panel's project fields. It scans column 0 for a checked box, takes the component object from
 * column 1 of that row, and fills the combo boxes and text fields from the component's project
 * object. It also sets the construction date from the component itself.
 */
package unnamed;

import com.ralrevia.object.GongChengObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.util.ClientUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 报告工程信息按钮事件
 * 
 */
final class GongchengButtonListener implements ActionListener {

    private ReportController controller;

    GongchengButtonListener(ReportController controller) {
        this.controller = controller;
    }

    /**
     * 事件实现函数
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        int numRows = this.controller.tableModel.getRowCount();
        Object target = null;
        // Rows are scanned top down and the loop stops at the first checked row, so later checked
        // rows are ignored.
        for (int i = 0; i < numRows; i++) {
            // Column 0 holds each row's Boolean check state and column 1 holds the component
            // object, as laid out by ReportController.addGoujianRow.
            Boolean bool = (Boolean) this.controller.panel.getjTable1().getValueAt(i, 0);
            if (bool.booleanValue()) {
                target = this.controller.panel.getjTable1().getValueAt(i, 1);
                break;
            }
        }
        if (target == null) {
            ClientUtils.showError("未选择构件，无法取得工程信息");
            return;
        }
        if (target instanceof GoujianObject) {
            GoujianObject goujian = (GoujianObject) target;
            GongChengObject gongcheng = goujian.getGcxx();
            // When a component has no project object, a new empty one is used, so every field is
            // still assigned, taking whatever values that new object returns.
            if (gongcheng == null)
                gongcheng = new GongChengObject();
            this.controller.panel.getWeituobianhao().setSelectedItem(gongcheng.getWtbh());
            this.controller.panel.getWeituoriqi().setText(gongcheng.getWtrq());
            this.controller.panel.getWeituodanwei().setSelectedItem(gongcheng.getWtdw());
            this.controller.panel.getGongchengmingcheng().setSelectedItem(gongcheng.getGcmc());
            this.controller.panel.getShejidanwei().setSelectedItem(gongcheng.getSjdw());
            this.controller.panel.getJianshedanwei().setSelectedItem(gongcheng.getJsdw());
            this.controller.panel.getYiqibianhao().setSelectedItem(gongcheng.getYqbh());
            this.controller.panel.getYiqixinghao().setSelectedItem(gongcheng.getYqxh());
            this.controller.panel.getJiandingzhenghao().setSelectedItem(gongcheng.getJdzh());
            this.controller.panel.getShigongdanwei().setSelectedItem(gongcheng.getSgdw());
            this.controller.panel.getJianlidanwei().setSelectedItem(gongcheng.getJldw());
            this.controller.panel.getJiandudanwei().setSelectedItem(gongcheng.getJddw());
            this.controller.panel.getShoujiandanwei().setSelectedItem(gongcheng.getSjdw());
            // The construction date comes from the component, not from the project object.
            this.controller.panel.getShigongriqi().setText(goujian.getJzrq());
        }
        // The success message is also shown when the checked row's column 1 holds something other
        // than a component.
        ClientUtils.showInfo("操作成功！");
    }
}
