/*
 * Turns mouse input on the diagram panel into node edits: a press records the drag start and finds
 * the item under the pointer, and a double click then inserts or deletes a node.
 */
package unnamed;

import com.ralrevia.chart.DataPoint;
import com.ralrevia.chart.NodeMarker;
import com.ralrevia.object.GoujianObject;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ChartMouseAdapter extends MouseAdapter {

    private DiagramPanel chartView;

    ChartMouseAdapter(DiagramPanel chartView) {
        super();
        this.chartView = chartView;
    }

    @Override
    public final void mousePressed(MouseEvent mouseevent) {
        chartView.dragOrigin = mouseevent.getX();

        int x = mouseevent.getX();
        int y = mouseevent.getY();

        x -= NodeMarker.margin;
        // Moves the point into chart coordinates: a press at (50, 90) with margin 10 is looked up
        // at (40, 40).
        y -= NodeMarker.margin + 40;
        chartView.hoverIndex = chartView.chart.findItemAt(x, y);
    }

    @Override
    public final void mouseClicked(MouseEvent mouseevent) {
        if (!DataPoint.enabled || chartView.goujian.getJcfs() == GoujianObject.JCFS_TX) {
            return;
        }

        int x = mouseevent.getX();
        int y = mouseevent.getY();

        int count = mouseevent.getClickCount();
        if (count < 2) {
            return;
        }
        // The index comes from the press of this same click, since AWT delivers pressed before
        // clicked; a negative index means no item was hit.
        if (chartView.hoverIndex < 0) {
            // 双击插入节点
            chartView.insertCequAt(x, y);
        } else {
            // 双击删除节点
            chartView.deleteCequ(chartView.hoverIndex);
        }
    }
}
