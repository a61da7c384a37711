/*
 * Closes the phone import controller when the cancel button is pressed, which marks the import
 * cancelled and closes the serial port.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
    private PhoneImportController importer;

    CancelButtonListener(PhoneImportController presenter) {
        this.importer = presenter;
    }

    public final void actionPerformed(ActionEvent e) {
        this.importer.close();
    }
}
