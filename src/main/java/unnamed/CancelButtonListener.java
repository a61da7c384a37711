package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
    private CloudImportDialogPresenter importer;

    CancelButtonListener(CloudImportDialogPresenter presenter) {
        this.importer = presenter;
    }

    public final void actionPerformed(ActionEvent e) {
        this.importer.close();
    }
}
