/*
 * Builds the report pages in the background, asks for a target file and writes every generated
 * print into one .xlsx workbook. Generation runs twice so that the second pass receives the total
 * page count. Failures during export show the export-failed message; failures before that are
 * printed and shown on the event thread through ShowErrorMessage, and succeeded does nothing.
 */
package com.jalvonor.controller;

import com.jalvonor.HtyclientView;
import com.jalvonor.ApplicationTask;
import com.jalvonor.report.GenerateReportService;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.SaveFileDialogTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.export.ExporterInputItem;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleExporterInputItem;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;

final class ExportXlsxTask extends ApplicationTask {

	ExportXlsxTask() {

	}

	@Override
	protected final Object doInBackground() {
		setMessage("");
		try {
			List<JasperPrint> prints = new ArrayList<JasperPrint>();
			Map<String, Object> params = new HashMap<String, Object>();
			GenerateReportService service = ClientUtils.createReportService();
			// The first pass returns the page total; for example 12 is stored as TOTAL_PAGE=12,
			// the list is cleared and the reports are generated again with that parameter.
			int pages = service.generateReport(prints, params);
			params.put("TOTAL_PAGE", pages);

			// When the first pass reports zero pages, its prints are kept and no second pass runs.
			if (pages > 0) {
				// 重新生成
				prints.clear();
				service.generateReport(prints, params);
			}

			File file = SaveFileDialogTask.choose("xlsx", ".xlsx");

			// Returning null here skips the export entirely, and no message is shown.
			if (file == null)
				return null;

			FileOutputStream output = null;
			try {
				output = new FileOutputStream(file);

				JRXlsxExporter exporter = new JRXlsxExporter();

				List<ExporterInputItem> items = new ArrayList<>();
				int i = 1;
				for (JasperPrint jasperPrint : prints) {
					// Names the prints in list order with three zero-padded digits: the first is
					// 001 and the twelfth is 012.
					jasperPrint.setName(String.format("%03d", i));
					items.add(new SimpleExporterInputItem(jasperPrint));
					i++;
				}

				exporter.setExporterInput(new SimpleExporterInput(items));
				// The exporter writes to the file itself; the stream opened above is only closed
				// in the finally block.
				exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(file));

				SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
				configuration.setOnePagePerSheet(false);// 不按每页一个工作表
				configuration.setDetectCellType(true);// 识别单元格数据类型
				configuration.setCollapseRowSpan(false);// 不折叠跨行单元格
				exporter.setConfiguration(configuration);
				exporter.exportReport();

				ClientUtils.showInfo(HtyclientView.getView().getResource("report.print.view.export.success"));
			} catch (Exception e) {
				String msg = HtyclientView.getView().getResource("report.print.view.export.failed");
				ClientUtils.showError(msg + e.getMessage());
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Handing the error to the event thread keeps the dialog off this background thread.
			SwingUtilities.invokeLater(new ShowErrorMessage(e));
		}
		return null;
	}

	@Override
	protected final void succeeded(Object result) {

	}

}
