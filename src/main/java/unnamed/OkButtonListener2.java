package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener2 implements ActionListener {
    private PhoneImportController importer;

    OkButtonListener2(PhoneImportController presenter) {
        this.importer = presenter;
    }

    public final void actionPerformed(ActionEvent e) {
        this.importer.startImport();
    }
}
