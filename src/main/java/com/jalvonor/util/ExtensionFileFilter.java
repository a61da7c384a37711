/*
 * Swing file-chooser filter that accepts every directory plus files whose names end with the given
 * suffix, ignoring case, and supplies the description the chooser shows.
 */
package com.jalvonor.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExtensionFileFilter extends FileFilter {

    private final String extension;
    private final String description;

    public ExtensionFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    @Override
    public final boolean accept(File file) {
        if (file == null) {
            return false;
        }
        // Directories always pass, so the user can still navigate into them.
        if (file.isDirectory()) {
            return true;
        }

        // The suffix is matched as given: "txt" accepts "NOTES.TXT" and also "notetxt".
        if (file.getName().toUpperCase().endsWith(extension.toUpperCase())) {
            return true;
        }

        return false;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    public final String getExtension() {
        return extension;
    }

}
