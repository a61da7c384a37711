/*
 * Prints the frame's JasperPrint list through HtyJasperPrintManager while the print button is
 * disabled. Only a true result shows a success message and hides the frame. A false result leaves
 * it open with no message, and exceptions are logged and shown.
 */
package com.jalvonor.view;

import com.jalvonor.HtyclientView;
import com.jalvonor.report.HtyJasperPrintManager;
import com.jalvonor.util.ClientUtils;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;

final class PrintTask implements Runnable {
	private PrintPreviewFrame viewer;

	PrintTask(PrintPreviewFrame viewer) {
		this.viewer = viewer;
	}

	@Override
	public final void run() {
		try {
			viewer.printButton.setEnabled(false);
			// Returning here still runs the finally block, so the button comes back on.
			if (viewer.printList == null) {// 判断文档是否为空
				return;
			}
			boolean result = HtyJasperPrintManager.getInstance(
					DefaultJasperReportsContext.getInstance()).print(
					viewer.printList, true);// 执行打印操作所调用的方法
			if (result) {// 判断是否成功打印
				ClientUtils.showInfo(HtyclientView.getView().getResource(
						"bg.print.success"));
				viewer.setVisible(false);
			}
		} catch (Exception e) {
			PrintPreviewFrame.LOG.error(e);
			ClientUtils.showError(HtyclientView.getView().getResource(
					"bg.print.error")
					+ e.getMessage());
		} finally {
			viewer.printButton.setEnabled(true);
		}
	}
}
