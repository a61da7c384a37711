/*
 * Receives OK clicks from the password dialog; actionPerformed takes no action, so the dialog
 * stays open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdatePasswordOkListener implements ActionListener {

    private UpdatePasswordController controller;

    UpdatePasswordOkListener(UpdatePasswordController controller){
        super();
        this.controller = controller;
    }

	@Override
	public final void actionPerformed(ActionEvent event) {
	}
}
