/*
 * Shows a RowMarkerChart built from a structure's measuring points and its second point list,
 * painted over the full component size. Mouse presses go to DualChartMouseAdapter, which resets
 * selectedIndex to the value from getDefaultIndex.
 */
package unnamed;

import com.ralrevia.chart.RowMarkerChart;
import com.ralrevia.object.GoujianObject;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * Panel for displaying and editing Sections information.
 */
public class DualChartPanel extends JComponent implements MouseMotionListener {
  /** RowMarkerChart. */
  private RowMarkerChart chart = null;
  /**
   * Selected row; -1 means none, the same value getDefaultIndex returns.
   */
  int selectedIndex = -1;
  
  /** create a instance of DualChartPanel.
   * @param structure 构件
   */
  public DualChartPanel(GoujianObject structure) {
      assert structure != null;
      
      chart = new RowMarkerChart(structure.getCequs(),
              structure.getYcequs());
              
      addMouseListener(new DualChartMouseAdapter(this));
  }

  protected void paintComponent(Graphics g) {
      chart.paint(g, getWidth(), getHeight(), 0, null);
  }

  @Override
  public void mouseDragged(MouseEvent e) {
  }

  @Override
  public void mouseMoved(MouseEvent e) {
      setCursor(Cursor.getDefaultCursor());
  }

  public static int getDefaultIndex() {
      return -1;
  }
}
