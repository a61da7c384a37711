/*
 * Shows a form of the twelve GongChengObject properties for the controller's goujian. On OK it
 * writes the edited texts back, stores the object on goujian and then hands it to
 * CopyDialogController. Cancelling or closing the form leaves everything unchanged.
 */
package unnamed;

import com.ralrevia.object.GongChengObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.controller.CopyDialogController;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * 工程信息按钮: 编辑构件的工程信息, 然后复制到后续构件
 */
final class DetailButtonListener implements ActionListener {

    /**
     * Each pair is a bean property name and its form caption. The names must match the
     * GongChengObject accessors, and the order sets the row order.
     */
    private static final String[][] FIELDS = { { "wtbh", "委托编号" }, { "wtrq", "委托日期" }, { "wtdw", "委托单位" },
            { "gcmc", "工程名称" }, { "sjdw", "设计单位" }, { "jsdw", "建设单位" }, { "yqbh", "仪器编号" },
            { "yqxh", "仪器型号" }, { "jdzh", "鉴定证号" }, { "sgdw", "施工单位" }, { "jldw", "监理单位" },
            { "jddw", "监督单位" } };

    private GoujianController owner;

    DetailButtonListener(GoujianController controller) {
        this.owner = controller;
    }

    public final void actionPerformed(ActionEvent e) {
        // Without existing data, a fresh object is edited, and it is attached only on OK.
        GongChengObject gcxx = owner.goujian.getGcxx() == null ? new GongChengObject() : owner.goujian.getGcxx();
        JPanel panel = new JPanel(new GridLayout(FIELDS.length, 2, 5, 3));
        JTextField[] fields = new JTextField[FIELDS.length];
        try {
            for (int i = 0; i < FIELDS.length; i++) {
                Object value = PropertyUtils.getProperty(gcxx, FIELDS[i][0]);
                // Null values show as empty text, so confirming stores empty strings where nulls
                // were.
                fields[i] = new JTextField(value == null ? "" : value.toString(), 24);
                panel.add(new JLabel(FIELDS[i][1]));
                panel.add(fields[i]);
            }
            int choice = JOptionPane.showConfirmDialog(HtyclientView.getView().getFrame(), panel, "工程信息",
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (choice != JOptionPane.OK_OPTION) {
                return;
            }
            for (int i = 0; i < FIELDS.length; i++) {
                PropertyUtils.setProperty(gcxx, FIELDS[i][0], fields[i].getText());
            }
        } catch (Exception ex) {
            // Reflection failures from PropertyUtils are rethrown unchecked.
            throw new IllegalStateException(ex);
        }
        owner.goujian.setGcxx(gcxx);
        // Runs only after gcxx is stored on goujian, so the copy starts from the edited values.
        new CopyDialogController(GoujianRegistry.getInstance().getItems(), owner.goujian, "复制工程信息", "工程", "构件");
    }
}
