package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener2 implements ActionListener {
    private CloudImportDialogPresenter importer;

    OkButtonListener2(CloudImportDialogPresenter presenter) {
        this.importer = presenter;
    }

    public final void actionPerformed(ActionEvent e) {
        this.importer.startImport();
    }
}
