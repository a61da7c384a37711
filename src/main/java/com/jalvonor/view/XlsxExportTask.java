/*
 * Writes every JasperPrint in the preview frame's list into one .xlsx workbook at a location the
 * user picks. It runs as a Runnable on its own thread. While it runs it disables the frame's Excel
 * button and enables it again on every exit path, including cancelled selection. It ends with a
 * success or failure message.
 */
package com.jalvonor.view;

import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.FileChooserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleExporterInputItem;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;

final class XlsxExportTask implements Runnable {
	private PrintPreviewFrame viewer;

	XlsxExportTask(PrintPreviewFrame viewer) {
		this.viewer = viewer;
	}

	@Override
	public final void run() {
		// Returns without touching the button, so nothing needs restoring.
		if (viewer.printList == null) {// 判断文档是否为空
			return;
		}
		// Blocks a second export from starting while this one is still running.
		viewer.excelButton.setEnabled(false);
		FileOutputStream fileOutputStream = null;
		// A null result is treated as no file chosen, so the button is re-enabled and nothing is
		// written.
		File file = FileChooserUtil.chooseFile(true, "xlsx", ".xlsx");
		if (file == null) {
			viewer.excelButton.setEnabled(true);
			return;
		}
		try {
            fileOutputStream = new FileOutputStream(file);
			JRXlsxExporter exporter = new JRXlsxExporter();
			List exporterInputItems = new ArrayList();
			// Each report becomes one input item in list order, so all of them end up in a single
			// output file.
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
			SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
			configuration.setOnePagePerSheet(false); //一个sheet里显示所有打印的内容
			// Lets the exporter set cell types from the report fields' types instead of writing
			// every value as text.
			configuration.setDetectCellType(true);
			configuration.setCollapseRowSpan(false);
			
			exporter.setConfiguration(configuration);
			exporter.exportReport();
			ClientUtils.showInfo(HtyclientView.getView().getResource(
					"report.print.view.export.success"));
		} catch (Exception e) {
			// The exception message is appended to the localized failure text shown to the user.
			PrintPreviewFrame.LOG.error(e);
			ClientUtils.showError(HtyclientView.getView().getResource(
					"report.print.view.export.failed")
					+ e.getMessage());
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Placed in finally so the button comes back after success and after any exception.
			viewer.excelButton.setEnabled(true);
		}
	}
}
