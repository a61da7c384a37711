/*
 * Swing component that draws the goujian's cequ list as a chart through a ClientUtils instance and
 * lets the user edit it with the mouse. Dragging pans the chart sideways, the wheel zooms, and
 * moving the pointer records which chart item is under it. insertCequAt and deleteCequ change the
 * cequs list and the chart's item list at the same index, so item i stays paired with cequ i.
 * After either edit, statistics are recomputed, the owner's table is refreshed and the panel
 * repaints.
 */
package unnamed;

import com.ralrevia.chart.NodeMarker;
import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.DoubleUtil;
import com.jalvonor.util.ScoreCalculator;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public final class DiagramPanel extends JComponent implements MouseMotionListener, MouseWheelListener {

    /**
     * Index that chart.findItemAt returned for the pointer position, or -1 when no item is under
     * it.
     */
    int hoverIndex = -1;
    ClientUtils chart = null;
    List cequs = null;
    GoujianObject goujian;
    GoujianController owner;
    /**
     * Scale handed to the chart; mouseWheelMoved keeps it at 1 or above.
     */
    private double zoom;
    /**
     * Last x position seen during a drag; mouseDragged measures each step from it and then moves
     * it to the new x.
     */
    int dragOrigin = 0;
    /**
     * Horizontal pan in pixels, never above 0; insertCequAt subtracts it so a click maps back to
     * unpanned chart coordinates.
     */
    private int offset;

    public DiagramPanel(GoujianObject goujian, GoujianController owner) {
        this.cequs = goujian.getCequs();
        this.goujian = goujian;
        this.owner = owner;
        this.zoom = 1;
        this.offset = 0;
        this.chart = new ClientUtils(cequs, goujian.getXhList());
        this.addMouseListener(new ChartMouseAdapter(this));
        this.addMouseMotionListener(this);
        this.addMouseWheelListener(this);
    }

    /**
     * Turns a click into a new entry. The y position gives hd, scaled by maxValue/baseHeight. The
     * x position gives wy in hundredths of a unit width, using integer division: realX 75 with
     * unitWidth 40 gives 7500/40 = 187.
     */
    public final void insertCequAt(int x, int y) {
        x -= offset;

        // Same margin and 40-pixel top band as mouseMoved, so both methods map screen points to
        // the same chart coordinates.
        int realX = x - NodeMarker.margin;
        int realY = y - NodeMarker.margin - 40;

        // The first entry is cloned as a template, so the list must not be empty, and the clone
        // keeps that entry's other fields.
        CequObject cequ = ((CequObject) cequs.get(0)).clone();
        double h = DoubleUtil.roundHalfEven(chart.getMaxValue() * realY / chart.getBaseHeight(), goujian.hdIsInt() ? 0 : 1).doubleValue();
        int w = realX * 100 / chart.getUnitWidth();
        // A click left of the margin gives a negative width, which is clamped to 0.
        if (w < 0) {
            w = 0;
        }
        // The entry goes before the first one whose wy is greater than w, or at the end. An equal
        // wy goes after the existing ones.
        int pos = cequs.size();
        for (int i = 0; i < cequs.size(); ++i) {
            CequObject comp = (CequObject) cequs.get(i);
            if (comp.getWy() > w) {
                pos = i;
                break;
            }
        }

        cequ.setHd(h);
        cequ.setOldhd(h);
        // Each of the six value slots gets h only when its string is not "--"; a slot showing "--"
        // keeps that state.
        if (!"--".equals(cequ.getValueStr0())) {
            cequ.setValue(0, h);
        }
        if (!"--".equals(cequ.getValueStr1())) {
            cequ.setValue(1, h);
        }
        if (!"--".equals(cequ.getValueStr2())) {
            cequ.setValue(2, h);
        }
        if (!"--".equals(cequ.getValueStr3())) {
            cequ.setValue(3, h);
        }
        if (!"--".equals(cequ.getValueStr4())) {
            cequ.setValue(4, h);
        }
        if (!"--".equals(cequ.getValueStr5())) {
            cequ.setValue(5, h);
        }
        cequ.setWy(w);

        // Both lists are changed at the same index; deleteCequ depends on this pairing.
        cequs.add(pos, cequ);
        NodeMarker item = new NodeMarker(cequ);
        chart.getItems().add(pos, item);

        ScoreCalculator.computeStatistics(this.goujian);
        this.owner.refreshTable();
        this.repaint();
    }

    @Override
    protected final void paintComponent(Graphics g) {
        // The chart redraws at the component's current full size on every repaint.
        chart.paint(g, this.getWidth(), this.getHeight(), 10, null);
    }

    /**
     * Pans by the pointer's movement since the last event: dragOrigin 200 and x 230 add 30.
     * Because the offset is clamped at 0, the chart can shift left but never right of its start.
     */
    public final void mouseDragged(MouseEvent e) {
        int newX = e.getX();
        int delta = newX - this.dragOrigin;
        offset += delta;
        if (offset > 0) {
            offset = 0;
        }

        chart.setOffsetX(offset);
        repaint();

        // This sets dragOrigin to newX, so the next event counts only its own movement.
        this.dragOrigin += delta;
    }

    public final void mouseMoved(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        int realX = x - NodeMarker.margin;
        int realY = y - NodeMarker.margin - 40;
        this.hoverIndex = chart.findItemAt(realX, realY);

        if (this.hoverIndex >= 0) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            this.setCursor(Cursor.getDefaultCursor());
        }

        repaint();
    }

    /**
     * A notch up (negative rotation) multiplies zoom by 1.1; any other rotation divides it.
     * Zooming out from 1 stays at 1. Every wheel event also resets the pan to 0.
     */
    public final void mouseWheelMoved(MouseWheelEvent e) {
        int rotation = e.getWheelRotation();
        if (rotation < 0) {
            this.zoom *= 1.1;
        } else {
            this.zoom /= 1.1;
        }
        if (this.zoom < 1) {
            this.zoom = 1;
        }

        this.offset = 0;
        this.chart.setOffsetX(offset);
        this.chart.setScale(zoom);
        repaint();
    }

    /**
     * Removes the index from both lists only after the user confirms. The index must be valid in
     * both lists.
     */
    final void deleteCequ(int index) {
        if (JOptionPane.YES_OPTION == ClientUtils.showConfirm(HtyclientView.getView().getResource("gj.diagram.delete.confirm"))) {
            cequs.remove(index);
            chart.getItems().remove(index);
            ScoreCalculator.computeStatistics(this.goujian);
            this.owner.refreshTable();
            this.repaint();
        }
    }
}
