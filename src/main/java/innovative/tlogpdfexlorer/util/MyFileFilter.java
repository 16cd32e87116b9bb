package innovative.tlogpdfexlorer.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one extension, given without its dot; the case of the name does not
 * matter.
 */
public class MyFileFilter extends FileFilter {

    private String extension;
    private String description;

    public MyFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(getDefaultExtension().toLowerCase());
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getDefaultExtension() {
        return "." + extension;
    }
}
