/*
 * Supplies the per-report DOCX settings for DocxExportTask. Most getters return null, which leaves
 * page range, offsets, hyperlinks, filtering and progress reporting to the exporter's defaults.
 * Only two layout options are fixed.
 */
package com.jalvonor.view;

import net.sf.jasperreports.engine.export.ExporterFilter;
import net.sf.jasperreports.engine.export.JRExportProgressMonitor;
import net.sf.jasperreports.engine.export.JRHyperlinkProducerFactory;
import net.sf.jasperreports.export.DocxReportConfiguration;

final class EmptyDocxReportConfiguration implements DocxReportConfiguration {
	EmptyDocxReportConfiguration() {
	}

	@Override
	public final Boolean isOverrideHints() {
		return null;
	}

	@Override
	public final Integer getStartPageIndex() {
		return null;
	}

	@Override
	public final JRExportProgressMonitor getProgressMonitor() {
		return null;
	}

	@Override
	public final Integer getPageIndex() {
		return null;
	}

	@Override
	public final Integer getOffsetY() {
		return null;
	}

	@Override
	public final Integer getOffsetX() {
		return null;
	}

	@Override
	public final JRHyperlinkProducerFactory getHyperlinkProducerFactory() {
		return null;
	}

	@Override
	public final ExporterFilter getExporterFilter() {
		return null;
	}

	@Override
	public final Integer getEndPageIndex() {
		return null;
	}

	@Override
	public final Boolean isNewLineAsParagraph() {
		return null;
	}

	@Override
	public final Boolean isIgnoreHyperlink() {
		return null;
	}

	/**
	 * Frames are laid out flat in the page grid instead of as tables nested inside cells.
	 */
	@Override
	public final Boolean isFramesAsNestedTables() {
		return false;
	}

	/**
	 * Rows may grow taller than designed, so text that overflows its cell is not cut off.
	 */
	@Override
	public final Boolean isFlexibleRowHeight() {
		return true;
	}

	@Override
	public final Boolean isBackgroundAsHeader() {
		return null;
	}
}
