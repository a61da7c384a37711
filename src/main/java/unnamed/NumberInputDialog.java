/*
 * Modal dialog that collects one measuring-point value, either typed into a text field or picked
 * from a fixed list of options, plus a fill-down choice. The caller builds it and calls
 * showDialog, which blocks until OK or cancel disposes it. The caller then reads getValue and
 * isFillDown. Entered text is rounded to the configured decimals and checked against min and max
 * before OK is accepted.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 测点数值输入对话框. 直径列从列表中选择, 其他列输入数值
 */
final class NumberInputDialog extends JDialog implements ActionListener {

    /**
     * Inclusive bounds, checked in confirm and shown as the hint label above the input.
     */
    private final double min;
    private final double max;
    /**
     * Scale for half-up rounding of the entered text; with decimals 1, "3.45" becomes 3.5.
     */
    private final int decimals;
    /**
     * Set to true only by a successful confirm; showDialog returns it once the modal dialog has
     * closed.
     */
    private boolean ok = false;

    JTextField textField;
    JComboBox<String> comboBox;
    JCheckBox fillDownBox;
    JButton okButton;
    JButton cancelButton;

    NumberInputDialog(String text, double min, double max, int decimals, boolean fillDown,
            CellInputListener listener, String[] options) {
        // Modal, with the application frame as parent, so setVisible in showDialog blocks until
        // dispose.
        super(HtyclientView.getView().getFrame(), HtyclientView.getView().getResource("gj.input.title"), true);
        this.min = min;
        this.max = max;
        this.decimals = decimals;

        JComponent input;
        // A non-null options array selects the combo box; otherwise a 12-column text field is
        // used, with its text pre-selected so typing replaces it.
        if (options != null) {
            comboBox = new JComboBox<String>(options);
            comboBox.setSelectedItem(text);
            input = comboBox;
        } else {
            textField = new JTextField(text, 12);
            textField.selectAll();
            // Enter in the text field fires the caller's listener; this dialog does not listen to
            // the field itself.
            textField.addActionListener(listener);
            input = textField;
        }
        fillDownBox = new JCheckBox(HtyclientView.getView().getResource("gj.input.filldown"), fillDown);
        okButton = new JButton(HtyclientView.getView().getResource("common.ok"));
        cancelButton = new JButton(HtyclientView.getView().getResource("common.cancel"));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        JPanel center = new JPanel(new BorderLayout(5, 5));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        center.add(new JLabel(min + " - " + max), BorderLayout.NORTH);
        center.add(input, BorderLayout.CENTER);
        center.add(fillDownBox, BorderLayout.SOUTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        setResizable(false);
        pack();
    }

    /**
     * 显示对话框, 直到确定或取消
     * @return true: 确定
     */
    boolean showDialog() {
        // setVisible blocks here because the dialog is modal; closing it with the window button
        // leaves ok false.
        ClientUtils.centerOnFrame(this);
        setVisible(true);
        return ok;
    }

    public final void actionPerformed(ActionEvent e) {
        // Any source other than okButton is treated as cancel.
        if (e.getSource() == okButton) {
            confirm();
        } else {
            ok = false;
            dispose();
        }
    }

    /**
     * 确认输入: 超出范围的数值不接受
     */
    void confirm() {
        Double value = getValue();
        // A null value (empty or non-numeric text) skips the range check and is accepted. With min
        // 0 and max 10, an input of 12 shows the range error and keeps the dialog open.
        if (value != null && (value.doubleValue() < min || value.doubleValue() > max)) {
            ClientUtils.showError(HtyclientView.getView().getResource("gj.input.range",
                    String.valueOf(min), String.valueOf(max)));
            return;
        }
        ok = true;
        dispose();
    }

    /**
     * @return 输入的数值, 为空或不是数字时返回 null
     */
    Double getValue() {
        // The combo box's selected item is turned into text, so both inputs go through the same
        // parsing.
        String text = comboBox != null ? String.valueOf(comboBox.getSelectedItem()) : textField.getText();
        try {
            // Rounding happens before the range check, so with decimals 0 and max 10 an input of
            // 10.4 becomes 10.0 and is accepted.
            return new BigDecimal(text.trim()).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    boolean isFillDown() {
        return fillDownBox.isSelected();
    }
}
