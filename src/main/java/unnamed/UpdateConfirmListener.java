/*
 * When its action fires, it asks the user to confirm an update and calls the controller's download
 * only on a yes answer. An IOException from the download is printed and goes no further.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * 确定更新监听器
 * 
 */
final class UpdateConfirmListener implements ActionListener {
	private UpdateController owner;

	UpdateConfirmListener(UpdateController owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		int i = ClientUtils.showConfirm(HtyclientView.getView().getResourceBundle().getString("updateHty.confirm"));
		if (JOptionPane.YES_OPTION != i)
			return;
		try {
			this.owner.download();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
