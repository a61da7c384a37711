package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 刷新按钮监听器
 * 
 */
final class RefreshActionListener implements ActionListener {
	private UpdateController owner;

	RefreshActionListener(UpdateController owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		this.owner.cancelUpdate();
	}
}
