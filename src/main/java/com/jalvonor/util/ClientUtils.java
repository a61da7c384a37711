/*
 * Provides static Swing helpers and a chart painter. The static helpers show error, warning, info
 * and confirm dialogs over the main frame, center windows, bind a container's components to a
 * bean, fill tables from an iterator, copy files, turn objects into Base64 text and back, and pick
 * a report service. An instance holds data and signal lists. Its paint method draws nodes, a
 * filled signal shape, rulers and a legend, and stores node positions in items along with layout
 * values. findItemAt and the getters read those stored values afterwards. setScale and setOffsetX
 * take effect on the next paint, and a scale of exactly 1 resets the offset to 0.
 */
package com.jalvonor.util;

import com.ralrevia.chart.ChartPainter;
import com.ralrevia.chart.NodeMarker;
import com.ralrevia.object.CequObject;
import com.ralrevia.object.XinhaoObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.report.BaseGenerateReportService;
import com.jalvonor.report.GenerateReportService;
import com.jalvonor.report.ReportClassLoader;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;

import unnamed.Base64Codec;

/**
 * 客户端工具方法类
 */
public class ClientUtils implements ChartPainter {
	//用来在坐标系内绘制节点、数值和标尺的图元对象列表
	private List<NodeMarker> items;
	//工程报告中，图表数据相关对象
	private List<CequObject> dataObjects = null;
	//当前数据节点的下标
	private int selectedIndex = -1;
	//图形中，最大厚度值
	private double maxValue = 0;
	//图形中，每100位移是多少像素单位
	private int unitWidth = 0;
	//图形中，最大厚度值对应多少像素单位
	private int baseHeight = 0;

	/**
	 * Stretch factor applied to the plot width in paint. It starts at 1, and while it is exactly 1
	 * each paint clears offsetX.
	 */
	private double scale;
	//图形的偏移量
	private int offsetX;

	//前景色
	private Color fillColor;
	
	//信号对象。在图形中以前景色填充
	private List<XinhaoObject> signalObjects = null;

	/**
	 * Code suffixes matched by isAllowedCode. The list is built on the first call and then kept
	 * for the life of the class.
	 */
	private static List<String> allowedCodes = null;

	/**
	 * Process-wide slot written and read through the static accessors below. It holds whatever
	 * object was last stored, with no typing or clearing.
	 */
	private static Object currentContext = null;

	/**
	 * Both lists are kept by reference, so later changes by the caller show up on the next paint.
	 * Either list may be null, which paint treats as nothing to draw.
	 */
	public ClientUtils(List<CequObject> dataObjects, List<XinhaoObject> signalObjects) {
		this.signalObjects = signalObjects;
		this.dataObjects = dataObjects;
		
		fillColor = new Color(0, 160, 232);
		scale = 1;
		items = new ArrayList<NodeMarker>();
	}

	/**
	 * 显示错误信息框（对话框）
	 * @param message 错误信息内容
	 */
	public static void showError(String message) {
		String title = HtyclientView.getView().getResourceBundle().getString("common.dialog.title.error");
		//如果是事件分发线程，则直接执行
		if (SwingUtilities.isEventDispatchThread()) {
			JOptionPane.showMessageDialog(HtyclientView.getView().getFrame(), message, title, JOptionPane.ERROR_MESSAGE);
		} else { //否则请求在下一次时间分发线程中执行
			// Off the event dispatch thread the dialog is queued, and this method returns at once
			// without waiting for the user to close it.
			SwingUtilities.invokeLater(new ErrorDialogTask(message, title));
		}
	}

	/**
	 * 显示警告信息框（对话框）
	 * 
	 * @param message 警告信息内容
	 */
	public static void showWarning(String message) {
		String title = HtyclientView.getView().getResourceBundle().getString("common.dialog.title.warn");
		//如果是事件分发线程，则直接执行
		if (SwingUtilities.isEventDispatchThread()) {
			JOptionPane.showMessageDialog(HtyclientView.getView().getFrame(), message, title, JOptionPane.WARNING_MESSAGE);
		} else { //否则请求在下一次时间分发线程中执行
			// Same thread split as showError, with the queued task showing a warning icon.
			SwingUtilities.invokeLater(new WarningDialogTask(message, title));
		}
	}

	/**
	 * 显示信息框（对话框）
	 * 
	 * @param message 信息内容
	 */
	public static void showInfo(String message) {
		String title = HtyclientView.getView().getResourceBundle().getString("common.dialog.title.info");
		//如果是事件分发线程，则直接执行
		if (SwingUtilities.isEventDispatchThread()) {
			JOptionPane.showMessageDialog(HtyclientView.getView().getFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
		} else { //否则请求在下一次时间分发线程中执行
			SwingUtilities.invokeLater(new InfoDialogTask(message, title));
		}
	}

	/**
	 * 显示确认信息框
	 * 
	 * @param message 确认信息内容
	 * @return 用户的选择，如 JOptionPane.YES_OPTION 或 JOptionPane.NO_OPTION
	 */
	public static int showConfirm(String message) {
		String title = HtyclientView.getView().getResourceBundle().getString("common.dialog.title.warn");
		// This helper never checks for the event dispatch thread and blocks the caller until the
		// user answers. Closing the dialog returns JOptionPane.CLOSED_OPTION.
		return JOptionPane.showConfirmDialog(HtyclientView.getView().getFrame(), message, title, JOptionPane.YES_NO_OPTION);
	}

	/**
	 * 将窗口置于主窗口的正中央
	 * @param c 窗口对象
	 */
	public static void centerOnFrame(Container c) {
		JFrame main = HtyclientView.getView().getFrame();
		Point point = main.getLocation();
		// Each offset is half the size difference, added to the frame's location. A frame at
		// (100,50) sized 800x600 and a 400x300 window gives (300,200). A window larger than the
		// frame gets negative offsets and overhangs the frame's edges.
		c.setLocation(point.x + (main.getWidth() - c.getWidth()) / 2, point.y + (main.getHeight() - c.getHeight()) / 2);
	}

	@Override
	public void paint(Graphics g, int width, int height, int p, Color c) {
		// Scale 1 means no stretch, so any pan offset set earlier is dropped.
		if (scale == 1) {
			offsetX = 0;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, width, height);

		// With no data only the white background is drawn, and items keeps the markers from the
		// last painted data.
		if ((dataObjects == null) || (dataObjects.size() == 0)) {
			return;
		}

		//构造节点，并计算厚度值的最大值
		items.clear();
		for (CequObject obj : dataObjects) {
			NodeMarker item = new NodeMarker(obj);
			items.add(item);
			// maxValue is never lowered here, so it holds the largest getHdd value seen by any
			// paint on this instance.
			if (obj.getHdd() > this.maxValue) {
				maxValue = obj.getHdd();
			}
		}

		g2.setColor(Color.BLACK);
		//实际的高度
		int realHeight = height - (NodeMarker.margin << 1);
		String pass = HtyclientView.getView().getResource("gj.diagram.hg");
		String notPass = HtyclientView.getView().getResource("gj.diagram.bhg");
		// Whichever legend label has more characters is measured, so the legend column is sized to
		// fit it.
		if (pass.length() < notPass.length()) {
			pass = notPass;
		}
		int wstr = (int) g2.getFontMetrics().getStringBounds(pass, g2).getWidth();
		int hstr = (int) g2.getFontMetrics().getStringBounds(pass, g2).getHeight();
		//图例所占宽度
		int gapWidth = NodeMarker.dotSize + p / 2 + wstr + p;
		//实际的宽度
		int realWidth = width - gapWidth - NodeMarker.margin;
		realWidth = (int) (realWidth * scale);
		//取空40为标尺数字空间
		realHeight = realHeight - 40;

		int lastWy = 0;
		// lastWy ends as the getWy of the first entry with isHh true, or of the last entry if none
		// has it.
		for (CequObject obj : dataObjects) {
			lastWy = obj.getWy();
			if (obj.isHh()) {
				break;
			}
		}
		//标尺指示的最大位移值 = 100的倍数 或者 大于最大位移的最小的100的倍数
		if (lastWy == 0) {
			return;
		}
		int vnums = 0;//宽度方向标尺刻度的最大值

		// vnums is lastWy divided by 100, rounded up. For example, 350 gives 4 ruler steps,
		// labelled 0 to 400.
		vnums = lastWy / 100;
		if (lastWy % 100 != 0) {
			vnums++;
		}
		// unitWidth is the pixels per 100 of getWy, keeping 20 pixels spare at the right. For
		// example, realWidth 420 with vnums 4 gives 100.
		unitWidth = (realWidth - 20) / vnums;
		//基准高度按未扣除数字空间的高度计算
		baseHeight = (int) ((realHeight + 40) * (0.75));
		// The origin moves to the top-left of the plot, so negative y values draw into the
		// 40-pixel ruler band above it. The matching negative translate before the legend undoes
		// this.
		g2.translate(NodeMarker.margin, NodeMarker.margin + 40);
		g2.drawLine(0, 0, realWidth, 0);
		g2.drawLine(0, 0, 0, realHeight);

		//画纵坐标标尺
		g2.drawLine(0, 0, -5, 0);
		//画辅助线
		g2.drawLine(0, baseHeight, -5, baseHeight);
		//画坐标及标签
		g2.drawString("0", -14, 5);
		g2.drawString(String.valueOf((int) this.maxValue), -22, baseHeight + 5);
		// Without signals the method stops after the axes, so nodes, the ruler labels and the
		// legend are not drawn.
		if ((signalObjects == null) || (signalObjects.size() == 0)) {
			return;
		}
		// The three extra slots hold the bottom-left start point, a point straight below the last
		// signal, and a closing point back at the bottom-left.
		int xs[] = new int[signalObjects.size() + 3];
		int ys[] = new int[signalObjects.size() + 3];
		int ii = 0;

		//画信号
		xs[ii] = 0;
		ys[ii] = realHeight;
		ii++;

		for (XinhaoObject sig : signalObjects) {
			// Signals are spread over the full realWidth, not unitWidth. With realWidth 420 and
			// vnums 4, a getWy of 200 lands at x 210, while a node at 200 lands at x 200.
			int x = realWidth * sig.getWy().intValue() / (vnums * 100);
			x += offsetX;
			if (x < 0) {
				x = 0;
			}
			// getXh is used directly as pixels up from the bottom of the plot.
			int y = realHeight - (sig.getXh()).intValue();
			xs[ii] = x;
			ys[ii] = y;
			ii++;
		}
		// Index ys.length - 3 is the last signal's slot, so the shape drops straight down from the
		// last signal to the bottom edge.
		xs[ii] = xs[ys.length - 3];
		ys[ii] = realHeight;
		ii++;
		xs[ii] = 0;
		ys[ii] = realHeight;

		Stroke oldStroke = g2.getStroke();
		g2.setStroke(new BasicStroke(10.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// The antialiasing hint is not restored, so it stays on for everything drawn later in this
		// call.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(this.fillColor);
		g2.fillPolygon(xs, ys, xs.length);
		g2.setStroke(oldStroke);

		ii = 0;
		int curx = 0;
		//画节点竖线
		Stroke solidStroke = g2.getStroke();
		BasicStroke dashedStroke = new BasicStroke(1.2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 3.5f, new float[] {
				5, 5 }, 0);
		g2.setStroke(dashedStroke);
		CequObject preObj = null;
		int prex = 0;
		for (int i = 0; i < dataObjects.size(); i++) {
			ii = i;
			CequObject obj = dataObjects.get(ii);
			NodeMarker item = items.get(ii);
			// isHg entries are green and others red. The selected entry is blue and 1.2 times
			// larger, so a dotSize of 10 becomes 12.
			if (obj.isHg()) {
				g2.setColor(Color.GREEN);
			} else {
				g2.setColor(Color.RED);
			}
			if (selectedIndex == ii) {
				g2.setColor(Color.BLUE);
				item.setDiameter((int) (NodeMarker.dotSize * 1.2));
			} else {
				item.setDiameter(NodeMarker.dotSize);
			}

			// Multiplying before dividing keeps integer precision. For example, unitWidth 100 and
			// getWy 250 give x 250.
			curx = this.unitWidth * obj.getWy() / 100;
			curx += offsetX;

			// Larger getHdd values plot lower because y grows downward, and maxValue lands on the
			// baseHeight line. A zero maxValue puts every node on the top axis.
			int cury = maxValue == 0 ? 0 : (int) (this.baseHeight * obj.getHdd().doubleValue() / maxValue);
			item.setCenter(curx, cury);

			//画厚度值
			String hddtext = obj.getHdStr();
			int wddtext = (int) (g2.getFontMetrics().getStringBounds(hddtext, g2).getWidth());
			// A node at or left of x 0 after the offset gets no label or dot. Its marker center is
			// still set, though, so findItemAt can still match it.
			if (curx > 0) {
				g2.drawString(hddtext, curx - wddtext / 2, cury + NodeMarker.dotSize + p / 2 + 2 * 2);
				//画点
				item.paint(g2);
			}
			//画竖线
			g2.setColor(Color.BLACK);
			if (ii == 0) {
				g2.drawLine(3, cury - 7, 3, -70);
			}
			//变化量
			int wy = obj.getWy();
			int xWyText = curx / 2;
			if (preObj != null) {
				wy = wy - preObj.getWy();
				xWyText = prex + (curx - prex) / 2;
			}

			String wtxt = String.valueOf(wy);
			int width1 = (int) g2.getFontMetrics().getStringBounds(wtxt, g2).getWidth();
			g2.setColor(Color.BLACK);
			// The gap label is drawn only when it fits fully between x 0 and the current node.
			if (xWyText - width1 / 2 > 0 && curx > xWyText + width1 / 2) {
				g2.drawString(wtxt, xWyText - width1 / 2, -50);
			}
			if (curx > 0) {
				g2.drawLine(curx, cury - 7, curx, -70);
			}
			g2.setColor(Color.BLACK);
			preObj = obj;
			prex = curx;
			// The loop stops at the same isHh entry that set lastWy. Later entries keep markers in
			// items but get no position from this call.
			if (obj.isHh()) {
				break;
			}
		}
		//画时间横线
		g2.setStroke(solidStroke);
		// The horizontal line runs from the first node's line to the last node drawn.
		g2.drawLine(3, -45, curx, -45);
		g2.setStroke(solidStroke);

		//画数字(位移坐标)，ii 记录上一个已画标签的右边界
		float x = 0;
		int offs = 0;
		ii = 0;
		if (dataObjects != null) {
			x = this.offsetX;
			for (int i = 0; i <= vnums; i++) {
				String xText = String.valueOf(i * 100);
				Rectangle2D rect = g2.getFontMetrics().getStringBounds(xText, g2);
				int valueWidth = (int) rect.getWidth();
				offs = (int) (x - valueWidth / 2);
				if (offs > ii) {
					g2.setColor(Color.BLACK);
					g2.drawLine((int) x, 0, (int) x, -5);
					g2.setColor(Color.WHITE);
					if (offs > 0) {
						g2.fillRect(offs, -20, (int) rect.getWidth(), (int) rect.getHeight());
						g2.setColor(Color.BLACK);
						g2.drawString(xText, offs, -10);
					}
					ii = (int) (x + valueWidth / 2);
				}
				x += unitWidth;
			}
		}

		g2.translate(-NodeMarker.margin, -(NodeMarker.margin + 40));
		//显示图例
		x = width - gapWidth;
		float y = p;
		g2.setColor(Color.white);
		g2.fillRect(width - gapWidth, 0, gapWidth, height);
		g2.setColor(Color.GREEN);
		g2.fillOval((int) x, (int) y - NodeMarker.dotSize / 2, NodeMarker.dotSize, NodeMarker.dotSize);
		g2.drawString(HtyclientView.getView().getResource("gj.diagram.hg"), (int) x + NodeMarker.dotSize + p / 2, (int) y + hstr / 2);
		g2.setColor(Color.RED);
		// The second legend entry is placed below the first.
		y += (float) (p + NodeMarker.dotSize - NodeMarker.dotSize / 2);
		g2.fillOval((int) x, (int) y, NodeMarker.dotSize, NodeMarker.dotSize);
		g2.drawString(HtyclientView.getView().getResource("gj.diagram.bhg"), (int) x + NodeMarker.dotSize + p / 2, (int) y + NodeMarker.dotSize / 2 + hstr / 2);
	}

	/**
	 * Hit-tests the markers placed by the last paint in list order, and the first hit wins. Marker
	 * centers are in the translated plot coordinates. The chosen index is kept for the next paint
	 * to highlight, and the result is -1 when nothing matches.
	 */
	public int findItemAt(int x, int y) {
		selectedIndex = -1;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).contains(x, y)) {
		        selectedIndex = i;
		        break;
		    }
		}
		return selectedIndex;
	}
	/**
	 * Returns the live list, which each paint clears and refills.
	 */
	public List<NodeMarker> getItems() {
		return items;
	}
 
	/**
	 * Pixels per 100 of getWy from the last paint that got that far, and 0 before then.
	 */
	public int getUnitWidth() {
		return unitWidth;
	}

	public int getBaseHeight() {
		return baseHeight;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	/**
	 * Pixel shift added to every x on the next paint. It is ignored while scale is 1.
	 */
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * Matches by suffix, so any longer code ending in a listed entry also passes. A null code
	 * throws NullPointerException.
	 */
	public static boolean isAllowedCode(String code) {
		if (allowedCodes == null) {
			allowedCodes = new ArrayList<String>();
			allowedCodes.add("19120461");
			allowedCodes.add("20040598");
			allowedCodes.add("20050599");
			allowedCodes.add("20050600");
			allowedCodes.add("20050601");
			allowedCodes.add("20050602");
			allowedCodes.add("20050603");
			allowedCodes.add("20050604");
			allowedCodes.add("20050605");
			allowedCodes.add("20050606");
			allowedCodes.add("20050607");
			allowedCodes.add("20080698");
			allowedCodes.add("20080699");
			allowedCodes.add("20080700");
			allowedCodes.add("20080701");
			allowedCodes.add("20080702");
			allowedCodes.add("20080703");
			allowedCodes.add("20080704");
			allowedCodes.add("20080705");
			allowedCodes.add("20080706");
			allowedCodes.add("20080707");
			allowedCodes.add("21010778");
			allowedCodes.add("21010787");
			allowedCodes.add("21010940");
			allowedCodes.add("21010935");
			allowedCodes.add("21010936");
			allowedCodes.add("21010937");
			allowedCodes.add("21010938");
			allowedCodes.add("21010939");
			allowedCodes.add("21010941");
			allowedCodes.add("21010942");
			allowedCodes.add("21010943");
			allowedCodes.add("21010944");
			allowedCodes.add("21010945");
			allowedCodes.add("21010946");
			allowedCodes.add("21010949");
			allowedCodes.add("0779");
			allowedCodes.add("0780");
		}
		for (String allowedCode : allowedCodes) {
			if (code.endsWith(allowedCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 创建报告生成类的实例
	 * @return 报告生成类
	 */
	public static GenerateReportService createReportService() {
		// Tries the report folder's report.ini, then a Groovy script in the same folder, then the
		// built-in base service. The folder name comes from the system config.
		String name = LocalStore.getSystemConfig().getReportPath();
		GenerateReportService service = ReportClassLoader.getReportService("report/" + name + "/report.ini");
		if (service != null) {
			return service;
		}
		service = (GenerateReportService) ReportUtil.loadGroovyClass("report/" + name + "/DefaultGenerateReportService.groovy");
		if (service != null) {
			return service;
		}
		return new BaseGenerateReportService();
	}

	public static void setCurrentContext(Object context) {
		currentContext = context;
	}

	public static Object getCurrentContext() {
		return currentContext;
	}

	/**
	 * 将容器中的控件和具体的bean属性绑定起来
	 * 
	 * @param destObj 目标对象
	 * @param container 界面容器
	 * @return 绑定组对象
	 */
	public static BindingGroup bindContainer(Object destObj, Container container) {
		// Every public get or is method on the bean, including inherited ones, is paired with a
		// same-named no-argument method on the container. For example, getUserName on both binds
		// the bean's userName to the component's text when the container returns a JTextField.
		Class objClass = destObj.getClass();
		Class componentClass = container.getClass();
		BindingGroup bindingGroup = new BindingGroup();

		Method getters[] = objClass.getMethods();

		for (Method getter : getters) {
			String name = getter.getName();
			String beanPath = null;
			if (name.startsWith("get")) {
				String firstLetter = name.substring(3, 4).toLowerCase();
				beanPath = firstLetter + name.substring(4);
			} else if (name.startsWith("is")) {
				String firstLetter = name.substring(2, 3).toLowerCase();
				beanPath = firstLetter + name.substring(3);
			} else {
				continue;
			}

			Object component = null;
			try {
				// A missing method or any failure while calling it skips that property.
				Method compGetter = componentClass.getMethod(name);
				component = compGetter.invoke(container);
			} catch (Exception e) {//如果组件里面没有该属性的getter方法，则忽略
				continue;
			}

			String componentPath = null;
			if (component instanceof JTextField) {
				componentPath = "text";
			} else if (component instanceof JComboBox) {
				componentPath = "selectedItem";
			} else if (component instanceof JLabel) {
				componentPath = "text";
			} else if (component instanceof JCheckBox || component instanceof JRadioButton) {
				componentPath = "selected";
			} else if (component instanceof JTextArea) {
				componentPath = "text";
			} else {//如果界面组件不是这几类中的一种，则忽略
				continue;
			}

			Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, destObj, BeanProperty.create(beanPath), component, BeanProperty.create(componentPath));
			bindingGroup.addBinding(binding);
		}
		// Binding happens once all bindings are collected. The returned group lets the caller
		// unbind them later.
		bindingGroup.bind();
		return bindingGroup;
	}

	/**
	 * Copies in 5120-byte chunks, creating or overwriting dest. Both streams are closed in the
	 * finally block even when a read or write fails.
	 */
	public static void copyFile(File src, File dest) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(src));
			out = new BufferedOutputStream(new FileOutputStream(dest));
			byte[] buf = new byte[5120];
			int size = 0;
			while ((size = in.read(buf)) != -1) {
				out.write(buf, 0, size);
			}
			out.flush();
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Converts the first char of the specified String to upperCase.
	 * e.g.: will convert &quot;foo&quot; to &quot;Foo&quot;.
	 * If the specified String is &quot;null&quot; or empty, it will be returned as is.
	 *
	 * @param arg String to bring first char to upperCase.
	 * @return String
	 */
	public static String capitalize(String arg) {
		return ((arg == null) || (arg.length() == 0)) ? arg : arg.substring(
				0, 1).toUpperCase(Locale.ENGLISH)
				+ arg.substring(1);
	}

	/**
	 * Looks for the get form first and falls back to the is form. If neither public method exists,
	 * the NoSuchMethodException from the is lookup reaches the caller.
	 */
	public static Method findGetter(String beanPath, Class destClass)
			throws NoSuchMethodException {
		try {
			Method method = destClass
					.getMethod("get" + capitalize(beanPath));
			return method;
		} catch (NoSuchMethodException e) {
			Method method = destClass.getMethod("is"
					+ capitalize(beanPath));
			return method;
		}
	}

	/**
	 * SneakyThrows lets the IOException escape without a throws clause. An object graph that is
	 * not Serializable fails with NotSerializableException.
	 */
	@SneakyThrows
	public static byte[] serialize(Object obj) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			ObjectOutputStream oo = new ObjectOutputStream(baos);
			oo.writeObject(obj);
		} catch (IOException e) {
			throw e;
		}
		return baos.toByteArray();
	}

	/**
	 * 将对象用二进制序列化结果再用Base64编码
	 * 
	 * @param obj 对象
	 * @return Base64编码
	 */
	public static String serializeToString(Object obj) throws IOException {
		return new String(Base64Codec.encode(serialize(obj)));
	}
	/**
	 * 将Base64编码的字符串反序列化为对象
	 * 
	 * @param str Base64编码
	 * @return 对象
	 */
	public static Object deserialize(String str) {
		// Null, empty or whitespace-only input gives null. Decode and class-loading failures are
		// printed and also give null, so callers cannot tell them apart from blank input.
		if (StringUtils.isBlank(str)) {
			return null;
		}
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(Base64Codec.decode(str));
			ObjectInputStream ois = new ObjectInputStream(bais);
			return ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置表格的列头
	 * @param titles 列头
	 * @param table 表格
	 */
	public static void setupTable(String[] titles, JTable table) {
		setupTableWithModel(titles, null, table, null, null, SwingConstants.CENTER);
	}

	/**
	 * Set up table with existing table model and cell renderer
	 * @param titles 列头
	 * @param columnWidth 列宽
	 * @param table 表格
	 * @param tableModel 表格模型，为空时使用不可编辑的模型
	 * @param cellRenderer 单元格渲染器，为空时使用居中的渲染器
	 * @param alignment 对齐方式（未使用，始终居中）
	 */
	public static void setupTableWithModel(String[] titles, int[] columnWidth, JTable table, DefaultTableModel tableModel, DefaultTableCellRenderer cellRenderer, int alignment) {
		// A passed model is reused with its column identifiers replaced. Otherwise a new
		// NonEditableTableModel is installed.
		if (tableModel == null) {
			tableModel = new NonEditableTableModel();
		}
		tableModel.setColumnIdentifiers(titles);
		table.setModel(tableModel);

		if (cellRenderer == null) {
			cellRenderer = new CenteredCellRenderer();
		}
		cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		// 设置表格中各列的宽度和对齐方式
		for (int i = 0; i < table.getColumnCount(); i++) {
			// One renderer instance is shared by every column.
			table.getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
			// A width is applied only for a positive entry at an existing index. Columns past the
			// end of the array keep their default width.
			if (columnWidth != null && columnWidth.length > i && columnWidth[i] > 0) {
				table.getColumnModel().getColumn(i).setPreferredWidth(columnWidth[i]);
			}
		}
		// 设置列头样式
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
		table.getTableHeader().setReorderingAllowed(false);
		renderer.setHorizontalAlignment(SwingConstants.CENTER);

	}


	/**
	 * 将数据集合填充到表格中
	 * @param table 表格
	 * @param it 数据迭代器
	 * @param extractIds 各列取值的属性名
	 */
	public static void fillTable(JTable table, Iterator it, List<TextHolder> extractIds) {
		DefaultTableModel tableModel = ((DefaultTableModel) table.getModel());
		// Rows are cleared before the null check, so a null iterator leaves the table empty.
		tableModel.setRowCount(0);
		if (it == null) {
			return;
		}
		int index = 0;
		while (it.hasNext()) {
			Object data = it.next();
			index++;
			Vector row = new Vector();
			// For each holder, blank text puts the whole object in the cell and "index" gives the
			// 1-based row number. Any other text is read as a bean property path, with null
			// replaced by the hint or "". For example, the third item with holders index and name
			// gives the row [3, name value].
			for (TextHolder holder : extractIds) {
				Object value = data;
				if (StringUtils.isNotBlank(holder.getText())) {
					if ("index".equals(holder.getText())) {
						value = index;
					} else {
						BeanProperty prop = BeanProperty.create(holder.getText());
						value = prop.getValue(data);
						if (value == null) {
							value = holder.getHint() == null ? "" : holder.getHint();
						}
						if (value instanceof Boolean) {
							// Boolean values are shown as the Chinese words for yes and no.
							value = ((Boolean) value) ? "是" : "否";
						}
					}
				}
				row.add(value);
			}
			tableModel.addRow(row);
		}
	}
}
