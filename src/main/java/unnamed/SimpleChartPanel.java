/*
 * Swing component that wraps a structure in a line chart once, at construction, and asks that
 * chart to paint itself each time Swing repaints the component.
 */
package unnamed;

import com.ralrevia.chart.ChartPainter;
import com.ralrevia.chart.LineChart;
import com.ralrevia.object.GoujianObject;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Panel for displaying a chart of a structure.
 */
public class SimpleChartPanel extends JComponent {
    private ChartPainter chart = null;

    public SimpleChartPanel(GoujianObject structure) {
        // The check only runs when assertions are enabled; otherwise a null structure goes
        // straight to LineChart.
        assert structure != null;

        chart = new LineChart(structure);
    }

    protected void paintComponent(Graphics g) {
        // Width and height are read on every paint, so the chart gets the component's size at that
        // moment.
        chart.paint(g, getWidth(), getHeight(), 0, null);
    }
}
