/*
 * Handles the allow-scope dialog's cancel button by hiding the dialog, which it reaches through
 * the controller's package-visible dialog field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 关闭窗口事件
 * 
 */
final class AllowScopeCancelListener implements ActionListener {

    private AllowScopeController controller;

    AllowScopeCancelListener(AllowScopeController controller) {
        this.controller = controller;
    }

    /**
     * 事件实现函数
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Hiding rather than disposing keeps the same dialog object held by the controller.
        this.controller.dialog.setVisible(false);
    }
}
