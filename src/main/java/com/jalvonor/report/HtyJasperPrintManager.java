/*
 * Prints a list of JasperPrint reports as one job by handing them to HtyPrinterAWT together with
 * the given JasperReports context. Each getInstance call returns a new manager.
 */
package com.jalvonor.report;

import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReportsContext;

/**
 * 打印管理：把多个报表（JasperPrint）交给 HtyPrinterAWT 作为一次打印输出.
 */
public final class HtyJasperPrintManager {
	private final JasperReportsContext context;

	private HtyJasperPrintManager(JasperReportsContext context) {
		this.context = context;
	}

	public static HtyJasperPrintManager getInstance(JasperReportsContext context) {
		return new HtyJasperPrintManager(context);
	}

	/**
	 * 打印所有报表，HtyPrinterAWT 总是先显示打印对话框；取消或失败返回 false
	 */
	public boolean print(List<JasperPrint> prints, boolean withPrintDialog) throws JRException {
		// The result comes directly from HtyPrinterAWT.printPages() for all the prints together.
		return new HtyPrinterAWT(context, prints).printPages();
	}
}
