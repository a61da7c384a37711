/*
 * Forwards any action it receives to cancelUpdate on the controller it was built with.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 取消按钮监听器
 * 
 */
final class UpdateHtyCancelListener implements ActionListener {
	private UpdateController owner;

	UpdateHtyCancelListener(UpdateController owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		this.owner.cancelUpdate();
	}
}
