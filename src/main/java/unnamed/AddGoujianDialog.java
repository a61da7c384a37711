/*
 * Modal dialog for entering a component by hand. The constructor fills the type and
 * detection-method lists, lays out seven labelled inputs and shows the dialog, blocking until it
 * closes. On OK, actionPerformed checks the three numeric fields and builds a GoujianObject whose
 * points are spaced evenly and all read the design thickness. It then computes the statistics,
 * registers the component, adds it to the menu tree and selects it; any other button just
 * disposes. For grid and image scans the same values also fill the Y direction.
 */
package unnamed;

import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;
import com.ralrevia.view.GoujianPanel;
import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.ScoreCalculator;
import com.jalvonor.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 手工添加构件对话框
 */
public final class AddGoujianDialog extends JDialog implements ActionListener {

    JTextField nameField = new JTextField(16);
    JComboBox<String> typeBox = new JComboBox<String>();
    JComboBox<String> jcfsBox = new JComboBox<String>();
    /**
     * Defaults: thickness 25, spacing 100 and 10 points.
     */
    JTextField hdField = new JTextField("25");
    JComboBox<String> zjBox = new JComboBox<String>(GoujianPanel.ZJ);
    JTextField jjField = new JTextField("100");
    JTextField countField = new JTextField("10");
    JButton okButton = new JButton(HtyclientView.getView().getResource("common.ok"));
    JButton cancelButton = new JButton(HtyclientView.getView().getResource("common.cancel"));

    public AddGoujianDialog() {
        super(HtyclientView.getView().getFrame(), "添加构件", true);
        for (String key : new String[] { "gj.type.liang", "gj.type.ban", "gj.type.zhu", "gj.type.other" }) {
            typeBox.addItem(HtyclientView.getView().getResource(key));
        }
        // Lists methods with ids 0 to JCFS_TMJC inclusive; on OK the chosen name is mapped back to
        // its id with convertFromMC2Id instead of using the list index.
        for (int i = 0; i <= GoujianObject.JCFS_TMJC; i++) {
            jcfsBox.addItem(GoujianObject.getJcfsMc(i));
        }
        zjBox.setSelectedItem("16");

        JPanel form = new JPanel(new GridLayout(7, 2, 5, 3));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        String[] labels = { "构件名称", "构件类型", "检测方式", "设计厚度(mm)", "设计直径", "设计间距(mm)", "测点数" };
        java.awt.Component[] inputs = { nameField, typeBox, jcfsBox, hdField, zjBox, jjField, countField };
        for (int i = 0; i < labels.length; i++) {
            form.add(new JLabel(labels[i]));
            form.add(inputs[i]);
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
        setResizable(false);
        ClientUtils.centerOnFrame(this);
        // For a modal dialog setVisible blocks, so the constructor returns only after the dialog
        // is disposed.
        setVisible(true);
    }

    public final void actionPerformed(ActionEvent e) {
        // Cancel, or any source other than OK, closes the dialog without adding a component.
        if (e.getSource() != okButton) {
            dispose();
            return;
        }
        int hd, jj, count;
        try {
            hd = Integer.parseInt(hdField.getText().trim());
            jj = Integer.parseInt(jjField.getText().trim());
            count = Integer.parseInt(countField.getText().trim());
        } catch (NumberFormatException ex) {
            ClientUtils.showError("设计厚度、设计间距和测点数必须是整数！");
            return;
        }
        // Zero and negative values are rejected, so there is at least one point and the offsets
        // increase.
        if (hd <= 0 || jj <= 0 || count <= 0) {
            ClientUtils.showError("设计厚度、设计间距和测点数必须大于0！");
            return;
        }
        // Parses the selected diameter text, so every entry of GoujianPanel.ZJ must be an integer
        // string.
        int zj = Integer.parseInt((String) zjBox.getSelectedItem());
        int jcfs = GoujianObject.convertFromMC2Id((String) jcfsBox.getSelectedItem());
        // The first three types keep their index (0, 1, 2); the fourth, gj.type.other, is stored
        // as 9 below.
        int type = typeBox.getSelectedIndex();

        GoujianObject g = new GoujianObject();
        int id = GoujianRegistry.getInstance().nextId();
        g.setId(id);
        g.setBianhao(StringUtil.formatBianhao(id));
        g.setGjmc(nameField.getText().trim());
        g.setGjlx(type == 3 ? 9 : type);
        g.setJcfs(jcfs);
        g.setHd(hd);
        g.setZj(zj);
        g.setSjjj(jj);
        g.setCsrq(StringUtil.formatDate(new Date()));
        // The import time is set to the same creation date string.
        g.setDaorushijian(g.getCsrq());
        g.setCequs(points(jcfs, count, hd, zj, jj));
        if (jcfs == GoujianObject.JCFS_WG || jcfs == GoujianObject.JCFS_TX) {
            g.setYhd(hd);
            g.setYzj(zj);
            g.setYsjjj(jj);
            g.setYcequs(points(jcfs, count, hd, zj, jj));
        }
        // The statistics are computed before the component is registered and added to the tree.
        ScoreCalculator.computeStatistics(g);
        GoujianRegistry.getInstance().add(g);
        MenuTree.getInstance().addGoujianNode(g);
        MenuTree.getInstance().refreshMenus();
        dispose();
        MenuTree.getInstance().selectGoujianNode(g.getId());
    }

    /**
     * 生成等间距、厚度为设计厚度的测点
     */
    private static List<CequObject> points(int jcfs, int count, int hd, int zj, int jj) {
        // 厚度测量方式每个测点的读数个数
        int readings = jcfs == GoujianObject.JCFS_GC6 || jcfs == GoujianObject.JCFS_GC6_LX ? 6
                : jcfs == GoujianObject.JCFS_GC2 || jcfs == GoujianObject.JCFS_GC2_LX ? 2
                : jcfs == GoujianObject.JCFS_GC3 || jcfs == GoujianObject.JCFS_GC3_LX ? 3 : 0;
        // readings is 6, 2 or 3 for the matching GC methods and their LX variants, and 0 for every
        // other method, whose points then get no per-reading values.
        List<CequObject> list = new ArrayList<CequObject>();
        for (int i = 0; i < count; i++) {
            CequObject c = new CequObject();
            c.setHd((double) hd);
            c.setOldhd((double) hd);
            c.setZj(zj);
            // Offsets start one spacing in: with spacing 100 and 3 points they are 100, 200 and
            // 300.
            c.setWy((i + 1) * jj);
            for (int k = 0; k < readings; k++) {
                // Each reading and its original copy start at the design thickness.
                c.setValue(k, (double) hd);
                c.setOldValue(k, (double) hd);
            }
            list.add(c);
        }
        return list;
    }
}
