/*
 * Page event for iText that, as each page is finished, draws the stored header text centered just
 * above the top margin and "Page n" centered just below the bottom margin, both in 8-point
 * Helvetica.
 */
package innovative.tlogpdfexlorer.util;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Page event that writes a header line at the top and the page number at the bottom of each page.
 */
public class HeaderAndFooter extends PdfPageEventHelper {

    /**
     * Set by the constructor and drawn unchanged on every page.
     */
    private String header = "";

    public HeaderAndFooter(String header) {
        this.header = header;
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // Direct content is drawn outside the flowing text, so the header and footer take no room
        // from the page body.
        PdfContentByte cb = writer.getDirectContent();
        Font font = FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL);
        // Midpoint between the left and right margins; margins at 36 and 576 give 306.
        float center = (document.left() + document.right()) / 2;
        // top() is the edge of the top margin, so adding 12 places the header 12 points up into
        // the margin.
        ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(header, font), center, document.top() + 12, 0);
        // getPageNumber is the page now ending, so the first page reads "Page 1"; subtracting 18
        // places it inside the bottom margin.
        ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase("Page " + writer.getPageNumber(), font), center, document.bottom() - 18, 0);
    }
}
