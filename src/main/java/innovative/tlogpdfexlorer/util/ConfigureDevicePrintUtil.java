package innovative.tlogpdfexlorer.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Prints a text line by line on the pages of a page format. Lines wider than the page go on in
 * the next line.
 */
public class ConfigureDevicePrintUtil extends JPanel implements Printable {

    private static final Font PRINT_FONT = new Font("Monospaced", Font.PLAIN, 7);
    // The text is measured and printed with fractional character widths, which the screen's
    // whole-pixel widths would understate.
    private static final FontRenderContext PRINT_CONTEXT = new FontRenderContext(null, false, true);

    private List<String> textLines = new ArrayList<String>();
    private List<String> pageLines = new ArrayList<String>();
    private int linesPerPage = 1;

    public ConfigureDevicePrintUtil(String msg, PageFormat pf) throws IOException {
        BufferedReader reader = new BufferedReader(new StringReader(msg));
        String line;
        while ((line = reader.readLine()) != null) {
            // Printed text has no tab stops, so each tab becomes four spaces.
            textLines.add(line.replace("\t", "    "));
        }
        reader.close();
        pageFormatInitialize(pf);
    }

    /**
     * Lays the text out again for the page format, such as the one chosen in the page dialog.
     */
    public void pageFormatInitialize(PageFormat pf) {
        FontMetrics metrics = getFontMetrics(PRINT_FONT);
        linesPerPage = Math.max(1, (int) (pf.getImageableHeight() / metrics.getHeight()));
        int charsPerLine = Math.max(1, (int) (pf.getImageableWidth() / PRINT_FONT.getStringBounds("M", PRINT_CONTEXT).getWidth()));
        pageLines.clear();
        for (String line : textLines) {
            String rest = line.replaceAll("\\s+$", "");
            do {
                pageLines.add(rest.substring(0, Math.min(charsPerLine, rest.length())));
                rest = rest.substring(Math.min(charsPerLine, rest.length()));
            } while (rest.length() > 0);
        }
        setPreferredSize(new Dimension((int) pf.getImageableWidth(), (int) pf.getImageableHeight()));
    }

    public int getNumberOfPages() {
        return Math.max(1, (pageLines.size() + linesPerPage - 1) / linesPerPage);
    }

    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) {
        if (pageIndex >= getNumberOfPages()) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(pf.getImageableX(), pf.getImageableY());
        g2d.setFont(PRINT_FONT);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2d.setColor(Color.BLACK);
        FontMetrics metrics = getFontMetrics(PRINT_FONT);
        int first = pageIndex * linesPerPage;
        for (int i = first; i < Math.min(pageLines.size(), first + linesPerPage); i++) {
            g2d.drawString(pageLines.get(i), 0, metrics.getAscent() + (i - first) * metrics.getHeight());
        }
        return PAGE_EXISTS;
    }
}
