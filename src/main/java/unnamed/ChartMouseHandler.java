/*
 * Mouse handling for the zoomable diagram panel. A press records the drag start and stores the
 * chart point under the cursor in the panel's hoverIndex, and a later double click uses that index
 * to delete the point, or adds a new point when none was hit.
 */
package unnamed;

import com.ralrevia.chart.DataPoint;
import com.ralrevia.chart.NodeMarker;
import com.ralrevia.object.GoujianObject;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Chart鼠标事件处理
 * 
 */
final class ChartMouseHandler extends MouseAdapter {

    private ZoomableDiagramPanel panel;

    ChartMouseHandler(ZoomableDiagramPanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * 按下鼠标
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        panel.lastDragX = e.getX();
        // Converts panel coordinates to chart coordinates: both axes drop NodeMarker.margin and y
        // drops a further 40.
        int chartX = e.getX() - NodeMarker.margin;
        int chartY = e.getY() - NodeMarker.margin - 40;
        this.panel.hoverIndex = this.panel.chart.hitTest(chartX, chartY);
    }

    /**
     * 双击鼠标
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        // Editing is off when DataPoint editing is disabled or the component's jcfs equals
        // JCFS_TX.
        if (!DataPoint.enabled || this.panel.structure.getJcfs() == GoujianObject.JCFS_TX) {
            return;
        }
        int x = e.getX();
        int y = e.getY();

        if (e.getClickCount() < 2)
            return;
        // A negative hoverIndex from the preceding press means no point was hit, so the double
        // click adds one at the click position.
        if (this.panel.hoverIndex < 0)
            this.panel.addItem(x, y);
        else
            this.panel.deleteItem(this.panel.hoverIndex);
    }
}
