/*
 * Forwards each action event to startImport on the PhoneImportController given at construction,
 * without reading the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PhoneImportOkListener implements ActionListener {
    private PhoneImportController importer;

    PhoneImportOkListener(PhoneImportController presenter) {
        this.importer = presenter;
    }

    public final void actionPerformed(ActionEvent e) {
        this.importer.startImport();
    }
}
