package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder implements ActionListener {

    private GoujianListController owner;

    ActionForwarder(GoujianListController parent) {
        this.owner = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.moveSelectedRows(e);
    }
}
