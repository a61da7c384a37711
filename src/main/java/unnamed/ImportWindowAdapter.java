/*
 * Sends the window's close request to the owning import controller's closeDialog, so closing the
 * window acts like cancel.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ImportWindowAdapter extends WindowAdapter {
    private GoujianImportController owner;

    ImportWindowAdapter(GoujianImportController owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        this.owner.closeDialog();
    }
}
