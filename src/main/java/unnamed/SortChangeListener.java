/*
 * Reacts to row sorter events and asks the owner to save the order. It acts only on SORTED events
 * and ignores sort-key changes that have not yet been applied.
 */
package unnamed;

import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

final class SortChangeListener implements RowSorterListener {

    private GoujianListController owner;

    SortChangeListener(GoujianListController parent) {
        this.owner = parent;
    }

    public final void sorterChanged(RowSorterEvent e) {
        if (e.getType() != RowSorterEvent.Type.SORTED) {
            return;
        }
        this.owner.saveOrder();
    }
}
