/*
 * Supplies the exporter-wide DOCX settings for DocxExportTask with every value left null. The
 * exporter then falls back to its own defaults for hints, document metadata, font embedding and
 * encryption.
 */
package com.jalvonor.view;

import net.sf.jasperreports.export.DocxExporterConfiguration;

final class EmptyDocxExporterConfiguration implements
		DocxExporterConfiguration {
	EmptyDocxExporterConfiguration() {
	}

	@Override
	public final Boolean isOverrideHints() {
		return null;
	}

	@Override
	public final String getMetadataTitle() {
		return null;
	}

	@Override
	public final String getMetadataSubject() {
		return null;
	}

	@Override
	public final String getMetadataKeywords() {
		return null;
	}

	@Override
	public final String getMetadataAuthor() {
		return null;
	}

	@Override
	public final String getMetadataApplication() {
		return null;
	}

	@Override
	public final Boolean isEmbedFonts() {
		return null;
	}

	@Override
	public final String getEncryptionPassword() {
		return null;
	}
}
