package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloudImportOkListener implements ActionListener {
    private CloudImportDialogPresenter importer;

    CloudImportOkListener(CloudImportDialogPresenter presenter) {
        this.importer = presenter;
    }

    public final void actionPerformed(ActionEvent e) {
        this.importer.startImport();
    }
}
