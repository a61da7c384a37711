package unnamed;

import com.ralrevia.chart.DiagramChart;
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

/**
 * Panel for displaying and editing offset diagrams.
 */
public final class ZoomableDiagramPanel extends JComponent implements
        MouseMotionListener, MouseWheelListener {
    /** hover item index. */
    int hoverIndex = -1;

    /** chart to draw and panel must contain a reference. */
    DiagramChart chart = null;

    /** chart items. */
    List items = null;

    /** GoujianObject. */
    GoujianObject structure;

    /**  GoujianController. */
    GoujianController owner;

    /** zoom scale. */
    private double zoomFactor;

    /** 拖动起始位置. */
    int lastDragX = 0;

    /** X坐标拖动位置. */
    private int scrollX;

    /**
     * Constructor.
     * 
     * @param structure
     *      GoujianObject
     * @param owner
     *      GoujianController
     * @param diagram
     *      List
     */
    public ZoomableDiagramPanel(GoujianObject structure,
            GoujianController owner, List diagram) {
        this.chart = new DiagramChart(diagram);
        this.items = diagram;
        this.structure = structure;
        this.owner = owner;

        this.zoomFactor = 1.0;
        this.scrollX = 0;

        // Mouse listener for point selection
        addMouseListener(new ChartMouseHandler(this));
        addMouseMotionListener(this);
        addMouseWheelListener(this);
    }

    /**
     * 对图形添加偏位数据.
     * 
     * @param x
     *      x坐标
     * @param y
     *      y坐标
     */
    public final void addItem(int x, int y) {
        // scrollX is never positive, so this adds back the distance the chart was dragged.
        int tx = x - scrollX;

        // Substract offset due to left right margin
        tx -= NodeMarker.margin;

        // Substract offset due to top margin
        y -= NodeMarker.margin;
        // The top offset is the margin plus 40, the same as in mouseMoved.
        y -= 40;

        // Copy the data of the first measuring point
        CequObject source = ((CequObject) items.get(0)).clone();

        double hd2 = chart.getMaxHdd() * y / chart.getPlotHeight();
        // Rounded half-even to 0 decimals when hd is an integer, otherwise to 1. For example, a
        // max of 20, y = 50 and a plot height of 200 give 5.0.
        double hd = DoubleUtil.roundHalfEven(Double.valueOf(hd2), structure.hdIsInt() ? 0 : 1).doubleValue();
        // get the relative x position of the measuring point
        int wy = tx * 100 / this.chart.getXScale();

        if (wy < 0) { // the start point
            wy = 0;
        }

        // The new point goes before the first point with a larger wy, or at the end. This keeps an
        // ordered list ordered, and points with an equal wy go after the existing ones.
        int index = items.size();

        for (int i = 0; i < items.size(); i++) {
            CequObject cequ = (CequObject) items.get(i);
            if (cequ.getWy() > wy) {
                index = i;
                break;
            }
        }
       
        // Assign values
        source.setHd(hd);
        source.setOldhd(hd);
        // Channels shown as "--" in the copied point are left as they are, so a missing channel
        // stays missing.
        if(!"--".equals(source.getValueStr0())){
          source.setValue(0, hd);
        }
        if(!"--".equals(source.getValueStr1())){
          source.setValue(1, hd);
        }
        if(!"--".equals(source.getValueStr2())){
          source.setValue(2, hd);
        }
        if(!"--".equals(source.getValueStr3())){
          source.setValue(3, hd);
        }
        if(!"--".equals(source.getValueStr4())){
          source.setValue(4, hd);
        }
        if(!"--".equals(source.getValueStr5())){
          source.setValue(5, hd);
        }
        source.setWy(wy);

        // Add to the list
        items.add(index, source);

        // Create marker and add it to the chart
        NodeMarker marker = new NodeMarker(source);
        // Markers parallel items, so they are inserted at the same index.
        chart.getMarkers().add(index, marker);

        // Update the structure stats
        ScoreCalculator.computeStatistics(structure);

        owner.refreshTable();

        repaint();
    }

    /**
     * 确认后删除指定位置的测点.
     * 
     * @param index
     *      测点位置
     */
    void deleteItem(int index) {
        int confirm = ClientUtils.showConfirm(HtyclientView.getView()
                .getResource("gj.diagram.delete.confirm"));
        if (JOptionPane.YES_OPTION == confirm) {
            // Items and markers are removed at the same index to stay parallel.
            items.remove(index);
            chart.getMarkers().remove(index);
            ScoreCalculator.computeStatistics(structure);
            owner.refreshTable();
            repaint();
        }
    }
    
    protected final void paintComponent(Graphics g) {
        chart.paint(g, getWidth(), getHeight(),
                10, null);
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        // Moves by the change since the last event. Adding dragX afterwards makes lastDragX equal
        // the current x.
        int dragX = e.getX() - this.lastDragX;
        scrollX += dragX;

        // scrollX is kept at 0 or below, so the chart never shifts past its left edge.
        if (scrollX > 0) { // you cannot
                           // drag the
                           // chart to
                           // the right
                           // to
                           // far
            scrollX = 0;
        }

        chart.setOffsetX(scrollX);
        repaint();

        this.lastDragX += dragX; // update drag start position
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        x -= NodeMarker.margin; // need to subtract the
                                // left margin
        y -= NodeMarker.margin + 40; // need
                                     // to
                                     // remove
                                     // the
                                     // top
                                     // margin

        this.hoverIndex = chart.hitTest(x, y);

        if (this.hoverIndex >= 0) {
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            setCursor(Cursor.getDefaultCursor());
        }
        repaint();
    }

    @Override
    public final void mouseWheelMoved(MouseWheelEvent e) {
        int rotation = e.getWheelRotation();
        // Wheel up zooms in by 10 percent and wheel down zooms out. For example, 1.0 goes to 1.1
        // and then to 1.21.
        if (rotation < 0) {
            zoomFactor *= 1.1;
        } else {
            zoomFactor /= 1.1;
        }

        // The scale never drops below 1, the unzoomed view.
        if (zoomFactor < 1) {
            zoomFactor = 1;
        }

        // Zooming resets the horizontal drag.
        scrollX = 0;

        chart.setOffsetX(scrollX);
        chart.setScale(zoomFactor);

        repaint();
    }
}
