/*
 * Shows a window that previews a list of JasperPrint documents page by page, with a zoom selector
 * and buttons for Word export, printing and closing. The constructor builds the toolbar and then
 * calls renderPages at scale 1. Each later zoom change rebuilds the whole page column and swaps it
 * into the center of the frame. Button and combo-box events all go through handleUiEvent, which
 * picks the action by event source. Print and export work runs on new threads through task objects
 * that receive this frame and, in the shown XlsxExportTask, read its printList and button fields
 * directly.
 */
package com.jalvonor.view;

import com.jalvonor.HtyclientView;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.log4j.Logger;

public class PrintPreviewFrame extends JFrame implements ActionListener,
		ItemListener {
	/**
	 * Shared with XlsxExportTask, which logs export failures through it.
	 */
	static Logger LOG = Logger.getLogger(PrintPreviewFrame.class);

	JButton printButton = null;

	JButton wordButton = null;

	/**
	 * Package-private so XlsxExportTask can disable this button while an export runs and re-enable
	 * it afterwards.
	 */
	JButton excelButton = null;

	private JButton cancelButton = null;// 取消按钮

	private JComboBox zoomBox = null;// 缩放比例下拉框

	/**
	 * Elements must be JasperPrint, since renderPages and XlsxExportTask cast each one; the list
	 * must be non-null because the constructor renders it at once.
	 */
	List printList = null;

	/**
	 * Null until the first render; renderPages removes the old pane before adding the new one.
	 */
	private JScrollPane scrollPane = null;

	/**
	 * Builds the preview window for the given list of JasperPrint documents.
	 */
	public PrintPreviewFrame(List printList) {
		super();

		this.printList = printList;

		setLayout(new BorderLayout());
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		panel.add(new JLabel(HtyclientView.getView().getResource(
				"report.print.view.zoom")));
		zoomBox = new JComboBox(new String[] { "200%", "175%", "150%", "125%",
				"100%", "75%", "50%" });
		// Index 4 is "100%", which matches the scale 1 passed to renderPages at the end of the
		// constructor.
		zoomBox.setSelectedIndex(4);// 调正打印缩放位100%
		// The listener is added after the initial selection, so construction fires no item event
		// and causes no extra render.
		zoomBox.addItemListener(this);
		panel.add(zoomBox);

		wordButton = new JButton();
		wordButton.setText(HtyclientView.getView().getResource(
				"report.print.view.export.word"));
		wordButton.addActionListener(this);
		panel.add(wordButton);

		// the Excel button is created but not shown in the toolbar
		excelButton = new JButton();
		excelButton.setText(HtyclientView.getView().getResource(
				"report.print.view.export.excel"));
		excelButton.addActionListener(this);

		printButton = new JButton();
		printButton.setText(HtyclientView.getView().getResource(
				"report.print.view.button.print"));
		printButton.addActionListener(this);
		panel.add(printButton);

		cancelButton = new JButton();
		cancelButton.setText(HtyclientView.getView().getResource("common.cancel"));
		cancelButton.addActionListener(this);
		panel.add(cancelButton);

		this.add(panel, BorderLayout.NORTH);
		this.setSize(1050, 768);
		this.setTitle(HtyclientView.getView().getResource("report.print.view"));
		this.setIconImage(HtyclientView.getView().getResourceMap()
				.getImageIcon("printview.icon").getImage());
		this.renderPages(1f);
	}

	/**
	 * Rebuilds the preview with one JRViewerPanel per page, stacked in one grid column, documents
	 * in list order and pages in order. Since gridy is incremented before each add, two prints
	 * with 3 and 2 pages land in rows 1 to 5.
	 */
	private void renderPages(Float zoom) {
		// Without this removal the previous page column would stay in the frame behind the new
		// one.
		if (scrollPane != null) {
			this.remove(scrollPane);
		}
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBackground(new Color(171, 171, 171));

		GridBagConstraints cons = new GridBagConstraints();
		cons.gridx = 0;
		cons.gridy = 0;
		// Leaves a 5-pixel gap above and below each page on the grey background.
		cons.insets = new Insets(5, 0, 5, 0);
		for (Object object : printList) {
			JasperPrint jasperPrint = (JasperPrint) object;
			int pageCount = jasperPrint.getPages().size();
			for (int i = 0; i < pageCount; i++) {
				JRViewerPanel viewer = new JRViewerPanel(jasperPrint, i, zoom);
				cons.gridy++;
				viewer.setSize(jasperPrint.getPageWidth(), jasperPrint
						.getPageHeight());
				contentPanel.add(viewer, cons);
			}
		}

		scrollPane = new JScrollPane();
		scrollPane.setViewportView(contentPanel);
		this.add(scrollPane, BorderLayout.CENTER);
		// Makes Swing lay out again after the center component has been swapped.
		this.revalidate();
	}

	/**
	 * Picks the action by comparing the event source with each stored component.
	 */
	private void handleUiEvent(AWTEvent e) {
		if (e.getSource() == cancelButton) {
			// The frame is only hidden, not disposed, so it can be shown again with the same
			// pages.
			this.setVisible(false);
		} else if(e.getSource() == printButton) {
			// Printing runs on its own thread so the event thread stays free while it works.
			Thread t = new Thread(new PrintTask(this));
			t.start();
			return;
		} else if (e.getSource() == zoomBox) {
			String zoomText = (String) zoomBox.getSelectedItem();
			if (zoomText.equals("默认")) {
				return;
			}
			// Strips the percent sign and scales down, so "125%" gives 125 and then a zoom of
			// 1.25.
			Float zoom = Float.valueOf(zoomText.replace("%", ""));
			renderPages(zoom / 100f);
		} else if (e.getSource() == wordButton) {
			// Word export also runs on a separate thread, receiving this frame.
			Thread t = new Thread(new DocxExportTask(this));
			t.start();
			return;
		} else if (e.getSource() == excelButton) {
			Thread t = new Thread(new XlsxExportTask(this));
			t.start();
			return;
		} 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		handleUiEvent(e);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		handleUiEvent(e);
	}

}
