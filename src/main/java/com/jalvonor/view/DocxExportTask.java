/*
 * Exports every JasperPrint held by a PrintPreviewFrame into one DOCX file that the user chooses.
 * run() returns early if there is no print list or no chosen file. Otherwise it disables the
 * frame's Word button, exports through JRDocxExporter with the two empty configuration classes,
 * and reports the outcome. The finally block turns the button back on, even after a failure.
 */
package com.jalvonor.view;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.SaveFileDialogTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleExporterInputItem;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;

final class DocxExportTask implements Runnable {
	private PrintPreviewFrame viewer;

	DocxExportTask(PrintPreviewFrame viewer) {
		this.viewer = viewer;
	}

	@Override
	public final void run() {
		if (viewer.printList == null) {// 判断文档是否为空
			return;
		}
		File file = SaveFileDialogTask.choose("docx", ".docx");
		// A null file means no target was chosen, so nothing is exported and the button is never
		// disabled.
		if (file == null) {
			return;
		}
		SwingUtilities.invokeLater(new ButtonEnableTask(viewer.wordButton, false));
		try {
			JRDocxExporter exporter = new JRDocxExporter();
			List exporterInputItems = new ArrayList();
			// Items keep the list's order, so the prints appear in the document in the order the
			// viewer holds them.
			for (Object print : viewer.printList) {
				SimpleExporterInputItem item = new SimpleExporterInputItem(
						(JasperPrint) print);
				exporterInputItems.add(item);
			}
			exporter.setExporterInput(new SimpleExporterInput(
					exporterInputItems));
			exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(
					file));
			// 设置导出参数
			exporter.setConfiguration(new EmptyDocxExporterConfiguration());
			// This does not replace the previous call: this overload sets the per-report settings,
			// and the previous one sets the exporter-wide settings.
			exporter.setConfiguration(new EmptyDocxReportConfiguration());
			exporter.exportReport();
			ClientUtils.showInfo(HtyclientView.getView().getResource(
					"report.print.view.export.success"));
		} catch (Exception e) {
			e.printStackTrace();
			PrintPreviewFrame.LOG.error(e);
			ClientUtils.showError(HtyclientView.getView().getResource(
					"report.print.view.export.failed")
					+ e.getMessage());
		} finally {
			SwingUtilities.invokeLater(new ButtonEnableTask(viewer.wordButton, true));
		}
	}
}
