/*
 * JUnit tests of printing and PDF export of the selected tab on the shared TestApp frame.
 * selectedDAO parses the record text that DataContainer keeps for the selected tab's file, so
 * range narrowing by LoggerUtil.getRangeDataDAO can be checked directly. The PDF test drives the
 * option dialog and reads the written file back with iText. The print tests call the panel's
 * private getPrintBook by reflection and render its pages into a PDF or an image instead of a
 * printer; only the last goes through the print dialog, which it cancels.
 */
package innovative.tlogpdfexlorer;

import static innovative.tlogpdfexlorer.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.panel.PrintComponentPanel;
import innovative.tlogpdfexlorer.panel.RangeSelectionPanel;
import innovative.tlogpdfexlorer.util.ConfigureDevicePrintUtil;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * Print and PDF export of the selected tab, for all points or a range.
 */
class PrintPdfTest {

    @BeforeEach
    void startProgram() throws Exception {
        // start launches the program only once, so tabs and messages from earlier tests are
        // cleared here.
        start();
        closeAllTabs();
        messages.clear();
    }

    private static DataDAO selectedDAO() throws Exception {
        File file = onEdt(() -> MainFrame.getInstance().getCurrentFileName());
        // The output map is keyed by the tab's file and holds its record text, which
        // getOutputArray parses into a DataDAO.
        return new LoggerUtil().getOutputArray((String) DataContainer.getInstance().getOutputFileMap().get(file));
    }

    @Test
    void rangeNarrowingKeepsTheChosenRowsAndTheirTimes() throws Exception {
        // Readings 10 to 40 are +1.0 to +4.0 at 5-minute steps.
        importFromPc(writeInr("RANGE.INR", "1", "SN1", 10, 20, 30, 40));
        DataDAO all = selectedDAO();
        LoggerUtil util = new LoggerUtil();
        // Range 0 to 0 keeps only the first row, and its start time stays that of the whole
        // record.
        DataDAO first = util.getRangeDataDAO(selectedDAO(), 0, 0);
        assertArrayEquals(new String[] {"+1.0"}, first.getLogData());
        assertEquals(all.getAdjustedDate(), first.getAdjustedDate());
        assertEquals(1, first.getSelectedPoints());
        DataDAO last = util.getRangeDataDAO(selectedDAO(), 3, 3);
        assertArrayEquals(new String[] {"+4.0"}, last.getLogData());
        // Starting at index 3 moves the start by 3 steps of 300 s in milliseconds: 3 × 300 × 1000
        // = 900000.
        assertEquals(all.getAdjustedDate() + 3 * 300 * 1000L, last.getAdjustedDate());
        DataDAO whole = util.getRangeDataDAO(selectedDAO(), 0, 3);
        assertEquals(4, whole.getSelectedPoints());
        assertEquals(4, whole.getLogData().length);

        // Two channels: each row holds two values.
        importFromPc(writeInr("RANGE2.INR", "2", "TH1", 455, 255, 465, 265, 475, 275));
        // Rows 1 and 2 hold the pairs (465, 265) and (475, 275); the first channel shows as +4.65
        // and the second in tenths as +26.5.
        DataDAO middle = util.getRangeDataDAO(selectedDAO(), 1, 2);
        assertArrayEquals(new String[] {"+4.65", "+26.5", "+4.75", "+27.5"}, middle.getLogData());
        // Selected points count rows, not values.
        assertEquals(2, middle.getSelectedPoints());
    }

    /**
     * Reaches the panel's private radio button and combo boxes by field name, so a renamed field
     * breaks this only at run time.
     */
    private static void chooseRange(RangeSelectionPanel panel, int from, int to) throws Exception {
        onEdt(() -> {
            ((JRadioButton) field(panel, "rangeRadioButton")).doClick();
            ((JComboBox) field(panel, "fromComboBox")).setSelectedIndex(from);
            ((JComboBox) field(panel, "toComboBox")).setSelectedIndex(to);
            return null;
        });
    }

    @Test
    void pdfExportWritesSummaryGraphAndTheRowsOfTheRange() throws Exception {
        importFromPc(writeInr("PDF.INR", "1", "SN55", 10, 20, 30, 40, 50));
        clickMenu("File", "PDF");
        RangeSelectionPanel panel = waitForPanel("PDF Option Window", RangeSelectionPanel.class);
        // Rows 2 to 4: the To box lists the rows after From.
        chooseRange(panel, 1, 1);
        File pdf = new File(Files.createTempDirectory("pdf").toFile(), "report");
        // The name has no extension; the export adds .pdf, as read back below.
        nextFile = pdf;
        onEdt(() -> {
            button(panel, "Export").doClick();
            return null;
        });
        waitFor(() -> status().startsWith("Saved to pdf file"));
        // The written PDF is encrypted, as checked next; this static flag lets PdfReader read it
        // without the owner password, and it stays set for later readers.
        PdfReader.unethicalreading = true;
        PdfReader reader = new PdfReader(new File(pdf.getPath() + ".pdf").getPath());
        assertTrue(reader.isEncrypted());
        // Summary, graph, then the rows of the range.
        assertEquals(3, reader.getNumberOfPages());
        String summary = PdfTextExtractor.getTextFromPage(reader, 1);
        // From index 1 with To index 1 covers rows 2 to 4, three points.
        assertTrue(summary.contains("Total Selected Points 3"), summary);
        // The header and "Page n" lines come from HeaderAndFooter.
        assertTrue(summary.contains("Serial Number: SN55 | Offload Time:"));
        assertTrue(summary.contains("Page 1"));
        String rows = PdfTextExtractor.getTextFromPage(reader, 3);
        // Rows are numbered from 1 within the range; the first is reading 20, +2.0, at 08:05.
        assertTrue(rows.contains("1 10/12/26 08:05:00 AM +2.0"), rows);
        assertTrue(rows.contains("3 10/12/26 08:15:00 AM +4.0"));
        // +5.0 is the fifth reading, outside the range.
        assertFalse(rows.contains("+5.0"));
        assertTrue(rows.contains("Page 3"));
        reader.close();
        // The tab that the export draws in is gone again.
        assertEquals(1, tabCount());

        // A folder that isn't there: the user is told, and the tab goes too.
        clickMenu("File", "PDF");
        RangeSelectionPanel again = waitForPanel("PDF Option Window", RangeSelectionPanel.class);
        // The parent folder does not exist, so writing fails.
        File gone = new File(pdf.getParentFile(), "gone/report.pdf");
        nextFile = gone;
        onEdt(() -> {
            button(again, "Export").doClick();
            return null;
        });
        // The status names the file only, while the message gives the full path.
        waitFor(() -> status().equals("Failed to save report.pdf."));
        assertTrue(messages.get(messages.size() - 1).startsWith("Failed to save " + gone.getPath() + "."));
        assertEquals(1, tabCount());
    }

    private static Book printBook(PrintComponentPanel panel, PageFormat format) throws Exception {
        // getPrintBook is private; invoking it on the event thread builds the Book without any
        // print dialog.
        Method getPrintBook = PrintComponentPanel.class.getDeclaredMethod("getPrintBook", PageFormat.class);
        getPrintBook.setAccessible(true);
        return (Book) onEdt(() -> getPrintBook.invoke(panel, format));
    }

    @Test
    void printOfARangeDrawsTheGraphOfThoseRowsOnly() throws Exception {
        importFromPc(writeInr("PRANGE.INR", "1", "SN1", 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120));
        clickMenu("File", "Print");
        PrintComponentPanel panel = waitForPanel("Print Option Window", PrintComponentPanel.class);
        // Building the book must not leave extra table models behind.
        int models = DataContainer.getInstance().getModelMap().size();
        // 08:20 to 08:40 of 08:00 to 08:55.
        chooseRange(panel, 4, 3);
        // From index 4 is 4 × 5 min, 08:20; To index 3 counts from the row after From, 4 + 1 + 3 =
        // 8, 08:40.
        PageFormat format = new PageFormat();
        Book book = printBook(panel, format);
        assertEquals(models, DataContainer.getInstance().getModelMap().size());
        assertEquals(1, tabCount());
        // The graph page printed into a PDF, whose text holds the time axis labels.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(PageSize.LETTER);
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        // The graphics draw into the PDF page, so text of the printed graph can be extracted.
        Graphics2D g2d = writer.getDirectContent().createGraphics((float) format.getWidth(), (float) format.getHeight());
        int last = book.getNumberOfPages() - 1;
        // The graph is printed at its own page index, the last one.
        book.getPrintable(last).print(g2d, format, last);
        g2d.dispose();
        document.close();
        String graph = PdfTextExtractor.getTextFromPage(new PdfReader(out.toByteArray()), 1);
        // The axis starts at the range's first time, not the record's 08:00 start.
        assertTrue(graph.contains("08:20:00 AM"), graph);
        assertFalse(graph.contains("08:00:00 AM"), graph);
        onEdt(() -> {
            button(panel, "Cancel").doClick();
            return null;
        });
    }

    @Test
    void printPrintsTheDetailsAndTheGraphOrSaysItWasCancelled() throws Exception {
        importFromPc(writeInr("PRINT.INR", "1", "SN1", 10, 20, 30));
        clickMenu("File", "Print");
        PrintComponentPanel panel = waitForPanel("Print Option Window", PrintComponentPanel.class);
        PageFormat format = new PageFormat();
        Book withData = printBook(panel, format);
        // Page 0 is the details page.
        assertTrue(withData.getPrintable(0) instanceof ConfigureDevicePrintUtil);
        // The graph is the last page, and it prints there although it is not page 0.
        int last = withData.getNumberOfPages() - 1;
        BufferedImage image = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = image.createGraphics();
        assertEquals(Printable.PAGE_EXISTS, withData.getPrintable(last).print(g2d, format, last));
        g2d.dispose();

        // Graph only with a one-row range gives a two-page book.
        chooseRange(panel, 0, 0);
        onEdt(() -> {
            ((JRadioButton) field(panel, "graphOnlyRadioButton")).doClick();
            return null;
        });
        Book graphOnly = printBook(panel, format);
        assertEquals(2, graphOnly.getNumberOfPages());

        // The print dialog, where there is one, is cancelled.
        later(() -> button(panel, "Print").doClick());
        // Polls for up to 20 s; each pass presses Cancel in any showing dialog titled Print, until
        // the status reports the cancel.
        long end = System.currentTimeMillis() + 20000;
        while (!"Printing is cancelled.".equals(onEdt(TestApp::status)) && System.currentTimeMillis() < end) {
            onEdt(() -> {
                for (java.awt.Window window : java.awt.Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing() && "Print".equals(((JDialog) window).getTitle())) {
                        button(window, "Cancel").doClick();
                    }
                }
                return null;
            });
            Thread.sleep(200);
        }
        assertEquals("Printing is cancelled.", onEdt(TestApp::status));
    }
}
