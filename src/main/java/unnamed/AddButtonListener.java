/*
 * Action listener that the allow-scope controller registers on its dialog's save button; it keeps
 * a reference to that controller.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 添加按钮事件
 * 
 */
final class AddButtonListener implements ActionListener {

    private AllowScopeController controller;

    AddButtonListener(AllowScopeController controller) {
        this.controller = controller;
    }

    /**
     * 事件实现函数
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

    }
}
