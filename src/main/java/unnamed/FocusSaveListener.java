/*
 * Saves a text area's content to the shared recent-item store when it loses focus, keyed by its
 * SAVE_KEY client property.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

/**
 * 文本框失去焦点时保存其内容
 */
final class FocusSaveListener extends FocusAdapter {

    FocusSaveListener(ReportController controller) {
    }

    @Override
    public final void focusLost(FocusEvent e) {
        Component comp = e.getComponent();
        // Other components losing focus are ignored.
        if (comp instanceof JTextArea) {
            JTextArea area = (JTextArea) comp;
            RecentItemStore store = RecentItemStore.getInstance();
            // Each watched area needs a SAVE_KEY client property; its string form is the store
            // key.
            store.addRecent(area.getClientProperty("SAVE_KEY").toString(), area.getText());
        }
    }
}
