/*
 * Preview component for one page of a JasperPrint. Its preferred size is the page size times the
 * zoom. On first paint it renders the page to an image through JasperPrintManager and reuses that
 * image on later repaints.
 */
package com.jalvonor.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import org.apache.log4j.Logger;

/**
 * 打印预览中的一页：按缩放比例在白底上画出报表的一页
 */
public class JRViewerPanel extends JPanel {
	private static Logger logger = Logger.getLogger(JRViewerPanel.class);

	private final JasperPrint print;

	private final int pageIndex;

	private final float zoom;

	private Image image = null;

	public JRViewerPanel(JasperPrint print, int pageIndex, Float zoom) {
		this.print = print;
		this.pageIndex = pageIndex;
		// A null zoom means 100%.
		this.zoom = zoom == null ? 1f : zoom;
		setBackground(Color.WHITE);
	}

	@Override
	public Dimension getPreferredSize() {
		// With a 595×842 page at zoom 1.5, the width is 892.5 truncated to 892 and the height
		// 1263; adding 1 to each gives 893×1264.
		return new Dimension((int) (print.getPageWidth() * zoom) + 1, (int) (print.getPageHeight() * zoom) + 1);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The image is rendered once and cached. Page and zoom are final, so it never has to be
		// redone.
		if (image == null) {
			try {
				image = JasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance()).printToImage(print, pageIndex, zoom);
			} catch (JRException e) {
				logger.error("", e);
				// On failure the panel stays white, and the next paint tries again because image
				// is still null.
				return;
			}
		}
		g.drawImage(image, 0, 0, this);
	}
}
