/*
 * Generates the report pages in two passes, the second using the total page count, and then sends
 * them to the printer through HtyJasperPrintManager on the task's background thread. Messages are
 * shown only for a successful print or a printing error; exceptions thrown during generation are
 * not caught here and leave doInBackground.
 */
package com.jalvonor.controller;

import com.jalvonor.ApplicationTask;
import com.jalvonor.report.GenerateReportService;
import com.jalvonor.report.HtyJasperPrintManager;
import com.jalvonor.util.ClientUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JasperPrint;

final class PrintReportTask extends ApplicationTask {

	PrintReportTask() {

	}

	@Override
	protected final Object doInBackground() {
		setMessage("正在生成报告，请稍候...");
		List<JasperPrint> prints = new ArrayList<JasperPrint>();
		Map<String, Object> params = new HashMap<String, Object>();
		GenerateReportService service = ClientUtils.createReportService();
		// The total from the first pass becomes TOTAL_PAGE for the second pass; with zero pages,
		// no second pass runs.
		int pages = service.generateReport(prints, params);
		params.put("TOTAL_PAGE", pages);
		if (pages > 0) {
			// 重新生成
			prints.clear();
			service.generateReport(prints, params);
		}

		setMessage("正在打印报告，请稍候...");
		try {
			boolean printed = HtyJasperPrintManager.getInstance(DefaultJasperReportsContext.getInstance()).print(prints,
					true);
			// The success message appears only when print returns true, and a false result shows
			// nothing.
			if (printed) {
				ClientUtils.showInfo("打印成功！");
			}
			setMessage("报告打印完毕！");
		} catch (Exception e) {
			ClientUtils.showError("打印出错：" + e.getMessage());
		}

		return prints;
	}

	@Override
	protected final void succeeded(Object result) {

	}

}
