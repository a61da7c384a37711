/*
 * Passes each action event unchanged to moveSelectedRows on the GoujianListController given to its
 * constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveRowsListener implements ActionListener {

    private GoujianListController owner;

    MoveRowsListener(GoujianListController parent) {
        this.owner = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.moveSelectedRows(e);
    }
}
