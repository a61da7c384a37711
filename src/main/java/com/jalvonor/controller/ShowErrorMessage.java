/*
 * Runnable that shows the held exception's message as an error, queued by ExportXlsxTask through
 * invokeLater.
 */
package com.jalvonor.controller;

import com.jalvonor.util.ClientUtils;

final class ShowErrorMessage implements Runnable {

	private Exception exception;

	ShowErrorMessage(Exception e) {
		this.exception = e;
	}

	@Override
	public void run() {
		ClientUtils.showError(exception.getMessage());
	}

}
