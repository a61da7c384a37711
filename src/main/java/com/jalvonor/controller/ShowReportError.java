/*
 * Runnable that shows the held exception's message as an error, queued by GenerateAndViewTask when
 * generation fails.
 */
package com.jalvonor.controller;

import com.jalvonor.util.ClientUtils;

final class ShowReportError implements Runnable {

	private Exception exception;

	ShowReportError(Exception e) {
		this.exception = e;

	}

	@Override
	public void run() {
		ClientUtils.showError(exception.getMessage());
	}

}
