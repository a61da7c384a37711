/*
 * Draws a bar chart of a structure's measuring points and lets the user edit them with the mouse
 * through DiagramEditMouseAdapter. The adapter reads and writes this panel's hoverIndex, items,
 * chart and owner fields. mouseMoved updates hoverIndex with a hit test and shows a hand cursor
 * over a bar. The click handler uses that index to choose between adding and deleting. Every edit
 * recomputes the structure's statistics and asks the owner to refresh its table.
 */
package unnamed;

import com.ralrevia.chart.BarChart;
import com.ralrevia.chart.DataPoint;
import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.util.ScoreCalculator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Panel for displaying and editing offset diagrams.
 */
public final class DiagramEditPanel extends JComponent implements MouseMotionListener {
    List items = null;

    /** GoujianObject. */
    private GoujianObject structure = null;

    /**
     * Index of the bar under the pointer, negative when there is none; written by mouseMoved and
     * by the adapter's mousePressed.
     */
    int hoverIndex = -1;

    GoujianController owner = null;

    BarChart chart = null;

    /** Constructor. */
    public DiagramEditPanel(GoujianObject structure, GoujianController owner) {
        this.structure = structure;
        this.owner = owner;

        chart = new BarChart(structure.getCequs());
        if (structure != null) {
            items = structure.getCequs();
        }

        // Mouse listener for point selection
        addMouseListener(new DiagramEditMouseAdapter(this));
        addMouseMotionListener(this);
    }

    public final void addItem(int x, int y) {
        // 35: chart margin
        int index = Math.max(0, (x - 35) / chart.getBarSpacing());
        if (index >= items.size()) {
            index = items.size();
        }

        // The new point copies the first existing one, so at least one item must already exist.
        CequObject source = ((CequObject) items.get(0)).clone();

        int offset = y - 35;

        offset += DataPoint.DIAMETER / 2;

        // Scales the pixel offset by maxValue / plotHeight, truncated to int; e.g. offset 100, max
        // 50, height 200 gives 25.
        int hd = (int) (offset * chart.getMaxValue() / chart.getPlotHeight());

        // The measuring mode decides how many channel values get the new value: six, two or three.
        if (structure.getJcfs() == GoujianObject.JCFS_GC6) {
            source.setValue(0, hd);
            source.setValue(1, hd);
            source.setValue(2, hd);
            source.setValue(3, hd);
            source.setValue(4, hd);
            source.setValue(5, hd);
            source.setHd(hd);
            source.setOldhd(hd);
        } else if (structure.getJcfs() == GoujianObject.JCFS_GC2) {
            source.setValue(0, hd);
            source.setValue(1, hd);
            source.setHd(hd);
            source.setOldhd(hd);
        } else if (structure.getJcfs() == GoujianObject.JCFS_GC3) {
            source.setValue(0, hd);
            source.setValue(1, hd);
            source.setValue(2, hd);
        }

        source.setHd(hd);
        source.setOldhd(hd);

        structure.getCequs().add(index, source);

        ScoreCalculator.computeStatistics(structure);

        items = structure.getCequs();

        // The chart's points are rebuilt from scratch so they match the updated item list in order
        // and length.
        chart.getItems().clear();
        List cequs = items;
        for (Iterator iterator = cequs.iterator(); iterator.hasNext();) {
            CequObject object = (CequObject) iterator.next();
            DataPoint item = new DataPoint(object);
            chart.getItems().add(item);
        }
        owner.refreshTable();

        repaint();
    }

    public final Dimension getPreferredSize() {
        Dimension preferredSize = super.getPreferredSize();

        if (items != null && items.size() > 0) {
            // Width is 19 pixels per item plus 160; e.g. 10 items give 350, with the height
            // unchanged.
            preferredSize = new Dimension(items.size() * 19 + 160,
                    preferredSize.height);
        }

        return preferredSize;
    }

    protected final void paintComponent(Graphics g) {
        chart.paint(g, getWidth(), getHeight(), 5, null);
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        hoverIndex = chart.findIndexAt(x - 35, y - 35);
        if (hoverIndex >= 0) {
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            setCursor(Cursor.getDefaultCursor());
        }
        repaint();
    }
}
