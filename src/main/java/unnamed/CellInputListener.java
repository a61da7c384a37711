/*
 * On Enter, confirms the NumberInputDialog that holds the source field, if there is one.
 */
package unnamed;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * 测点输入框的回车监听器: 回车确认输入
 */
final class CellInputListener implements ActionListener {

    CellInputListener(GoujianController controller) {
        super();
    }

    public final void actionPerformed(ActionEvent e) {
        Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());
        // A source outside any window gives null, which fails instanceof, so nothing happens.
        if (window instanceof NumberInputDialog) {
            ((NumberInputDialog) window).confirm();
        }
    }
}
