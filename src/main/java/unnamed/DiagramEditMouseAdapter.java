/*
 * Turns double clicks on a DiagramEditPanel into edits, using the panel's shared fields.
 * mousePressed records in hoverIndex which bar lies under the press. mouseClicked works only while
 * DataPoint.enabled is set. On a double click over no bar it adds an item at that point; over a
 * bar, after a yes confirmation, it removes that item and refreshes statistics, table and display.
 */
package unnamed;

import com.ralrevia.chart.DataPoint;
import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.ScoreCalculator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * Mouse handler that adds or deletes diagram items on double click.
 */
final class DiagramEditMouseAdapter extends MouseAdapter {
    private DiagramEditPanel panel = null;

    /** constructor. */
    DiagramEditMouseAdapter(DiagramEditPanel panel) {
        super();
        this.panel = panel;
    }

    public final void mousePressed(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        // The 35-pixel shift is the same chart margin that addItem subtracts, so the hit test runs
        // in plot coordinates.
        panel.hoverIndex = panel.chart.findIndexAt(x - 35, y - 35);
    }

    public final void mouseClicked(MouseEvent e) {
        if (!DataPoint.enabled) {
            return;
        }

        int x = e.getX();
        int y = e.getY();
        if (e.getClickCount() >= 2) {
            if (panel.hoverIndex < 0) {
                // 新增
                panel.addItem(x, y);
            } else {
                int confirm = ClientUtils.showConfirm(HtyclientView.getView()
                        .getResource("gj.diagram.delete.confirm"));
                if (JOptionPane.YES_OPTION == confirm) {
                    // 删除
                    panel.items.remove(panel.hoverIndex);
                    panel.chart.getItems().remove(panel.hoverIndex);
                    ScoreCalculator.computeStatistics(panel.owner.goujian);
                    panel.owner.refreshTable();
                    panel.repaint();
                }
            }
        }
    }
}
