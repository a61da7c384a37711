/*
 * Mouse handler for DualChartPanel that resets the panel's selectedIndex to the default -1 on
 * every press; clicks lead to no further action.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DualChartMouseAdapter extends MouseAdapter {
    private DualChartPanel owner = null;

    /** constructor. */
    DualChartMouseAdapter(DualChartPanel panel) {
        super();
        this.owner = panel;
    }

    public final void mousePressed(MouseEvent e) {
        owner.selectedIndex = DualChartPanel.getDefaultIndex();
    }

    public final void mouseClicked(MouseEvent e) {
        int count = e.getClickCount();

        if (count < 1) {
            return;
        }
    }
}
