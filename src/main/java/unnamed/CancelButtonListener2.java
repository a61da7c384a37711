package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 关闭窗口事件
 * 
 */
final class CancelButtonListener2 implements ActionListener {

    private AllowScopeController controller;

    CancelButtonListener2(AllowScopeController controller2) {
        this.controller = controller2;
    }

    /**
     * 事件实现函数
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        this.controller.dialog.setVisible(false);
    }
}
