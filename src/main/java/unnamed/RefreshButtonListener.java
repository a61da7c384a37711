/*
 * Restarts loading in the owning import controller by calling startLoading each time the refresh
 * button is clicked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshButtonListener implements ActionListener {
    private GoujianImportController owner;

    RefreshButtonListener(GoujianImportController owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.startLoading();
    }
}
