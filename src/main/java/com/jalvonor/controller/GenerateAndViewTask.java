/*
 * Generates the report pages on a background thread and, when that succeeds, opens them in a
 * PrintPreviewFrame. Generation runs twice so that the second pass receives the total page count
 * as TOTAL_PAGE. A failure sets the result to null and queues ShowReportError on the event thread,
 * and succeeded shows a warning in place of a preview when the list is null or empty.
 */
package com.jalvonor.controller;

import com.jalvonor.ApplicationTask;
import com.jalvonor.report.GenerateReportService;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.view.PrintPreviewFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

final class GenerateAndViewTask extends ApplicationTask {

	GenerateAndViewTask() {

	}

	private List<JasperPrint> buildReport() {
		setMessage("正在生成报告，请稍候...");
		List<JasperPrint> prints = null;
		try {
			prints = new ArrayList<JasperPrint>();
			Map<String, Object> params = new HashMap<String, Object>();
			GenerateReportService service = ClientUtils.createReportService();
			// The page count from the first pass is passed back to the second pass; with zero
			// pages, the first result is returned as it is.
			int pages = service.generateReport(prints, params);
			params.put("TOTAL_PAGE", pages);
			if (pages > 0) {
				// 重新生成
				prints.clear();
				service.generateReport(prints, params);
			}

		} catch (Exception e) {
			e.printStackTrace();
			prints = null;
			SwingUtilities.invokeLater(new ShowReportError(e));
		}

		// This message is set after the catch block, so it also appears when generation failed.
		setMessage("报告生成完毕！");
		return prints;
	}

	@Override
	protected final Object doInBackground() {
		return buildReport();
	}

	@Override
	protected final void succeeded(Object result) {
		// The result is the list returned by buildReport, so this unchecked cast holds; it may be
		// null.
		List<JasperPrint> prints = (List<JasperPrint>) result;

		if (prints != null && prints.size() != 0) {
			PrintPreviewFrame reportView = new PrintPreviewFrame(prints);
			reportView.setVisible(true);
		} else {
			// 提示没有报表
			ClientUtils.showWarning("没有报表可生成");
		}

	}

}
