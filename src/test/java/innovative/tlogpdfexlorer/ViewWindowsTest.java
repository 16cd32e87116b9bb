/*
 * Opens each window of the View menu on the running application and checks what it shows. Each
 * helper picks a menu item, waits for the panel, reads its text or chart on the event thread, then
 * clicks Close so the next call gets a new window. Test files come from writeInr and are imported
 * as if from the PC. The shared messages list collects shown messages. Helpers compare its size
 * before and after an action to tell a validation refusal from a result.
 */
package innovative.tlogpdfexlorer;

import static innovative.tlogpdfexlorer.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.dao.StatisticalInfo;
import innovative.tlogpdfexlorer.panel.OverlayPanel;
import innovative.tlogpdfexlorer.panel.ShowStatisticalDataPanel;
import innovative.tlogpdfexlorer.panel.StatisticalDataSelectionPanel;
import innovative.tlogpdfexlorer.panel.SubtitlePanel;
import innovative.tlogpdfexlorer.panel.SummaryPanel;
import innovative.tlogpdfexlorer.util.DataGraph;
import innovative.tlogpdfexlorer.util.EncryptionUtil;
import innovative.tlogpdfexlorer.util.LoggerUtil;
import innovative.tlogpdfexlorer.util.StatisticalUtil;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Summary, statistics, overlay and notes windows.
 */
class ViewWindowsTest {

    /**
     * Every test starts with no open tab and no old messages, so messages.get(messages.size() - 1)
     * is always this test's latest message.
     */
    @BeforeEach
    void startProgram() throws Exception {
        start();
        closeAllTabs();
        messages.clear();
    }

    /**
     * Returns the summary window's text and closes the window, so the next menu click opens a new
     * one.
     */
    private static String summaryText() throws Exception {
        clickMenu("View", "Summary");
        SummaryPanel panel = waitForPanel("Summary Data", SummaryPanel.class);
        String text = onEdt(panel::getText);
        onEdt(() -> {
            button(panel, "Close").doClick();
            return null;
        });
        return text;
    }

    @Test
    void summaryShowsTheSelectedTabOrSaysNoFileIsOpen() throws Exception {
        // This check has to run before the import, while no tab is open.
        assertEquals("No file is opened for analysis", summaryText());
        // The statistics tests show readings are read as tenths (300 gives +30.0), so 25.0, 9.0
        // and 30.0 are all above the alarm of 8. That gives the count of 3.
        importFromPc(writeInr("SUM.INR", "1", "SN9", 250, 90, 300));
        String text = summaryText();
        assertTrue(text.contains("Summary Report"));
        assertTrue(text.contains("Serial Number: \t\t\tSN9"));
        assertTrue(text.contains("Number of points above high alarm 8: \t3"), text);
    }

    /**
     * Fills the statistics window and returns the result window's text, or null when a
     * validation message came instead.
     */
    private static String statistics(String energy, String[] limits, int fromIndex, int toIndex) throws Exception {
        clickMenu("View", "Statistical");
        StatisticalDataSelectionPanel panel = waitForPanel("Statistical Data Window", StatisticalDataSelectionPanel.class);
        // Limits are typed into these fields in order: two limits fill the first channel's pair,
        // four fill both channels.
        String[] fields = {"belowPointTextField", "abovePointTextField", "below2PointTextField", "above2PointTextField"};
        onEdt(() -> {
            ((JTextField) field(panel, "hValueField")).setText(energy);
            for (int i = 0; i < limits.length; i++) {
                ((JTextField) field(panel, fields[i])).setText(limits[i]);
            }
            // A negative fromIndex means the whole record, so the partial-data button is only
            // clicked for a range.
            if (fromIndex >= 0) {
                ((JRadioButton) field(panel, "partialDataRadioButton")).doClick();
            }
            return null;
        });
        if (fromIndex >= 0) {
            JComboBox from = (JComboBox) field(panel, "fromComboBox");
            JComboBox to = (JComboBox) field(panel, "toComboBox");
            // The From box is not filled at once after the button, so the helper waits for items
            // before selecting.
            waitFor(() -> from.getItemCount() > 0);
            onEdt(() -> {
                from.setSelectedIndex(fromIndex);
                return null;
            });
            // The To list depends on the From choice and starts at the row after it, so the helper
            // waits until index toIndex exists.
            waitFor(() -> to.getItemCount() > toIndex);
            onEdt(() -> {
                to.setSelectedIndex(toIndex);
                return null;
            });
        }
        // The count taken before the click lets the wait below see a new message.
        int messageCount = messages.size();
        onEdt(() -> {
            button(panel, "Show Statistical Data").doClick();
            return null;
        });
        // Ends when the window closes (a result is coming) or a message arrives (validation
        // failed).
        waitFor(() -> !panel.isShowing() || messages.size() > messageCount);
        // Still showing means the input was refused; Cancel closes it so the next call starts
        // clean.
        if (panel.isShowing()) {
            onEdt(() -> {
                button(panel, "Cancel").doClick();
                return null;
            });
            return null;
        }
        ShowStatisticalDataPanel result = waitForPanel("Statistical Data", ShowStatisticalDataPanel.class);
        String text = onEdt(result::getText);
        onEdt(() -> {
            button(result, "Close").doClick();
            return null;
        });
        // The shown text must also be what DataContainer stores as the latest statistics.
        assertEquals(text, DataContainer.getInstance().getStatisticalData());
        return text;
    }

    @Test
    void statisticsOverTheWholeRecordAndARange() throws Exception {
        importFromPc(writeInr("STAT.INR", "1", "SN1", 250, 90, 300, 10));
        // Whole record: 1.0 is below 2.0, and 25.0, 9.0 and 30.0 are above 8.0, giving 1 and 3 of
        // the 4 points.
        String whole = statistics("83.14472", new String[] {"2.0", "8.0"}, -1, -1);
        assertTrue(whole.contains("Total Statistical Points: 4"), whole);
        assertTrue(whole.contains("Maximum Temperature: +30.0"));
        assertTrue(whole.contains("Number of points for Temperature below lower limit 2.0 : 1"));
        assertTrue(whole.contains("Number of points for Temperature above upper limit 8.0 : 3"));

        // From the second row to the third: the To box starts at the row after From.
        String range = statistics("83.14472", new String[] {"2.0", "8.0"}, 1, 0);
        // Rows are five minutes apart. From index 1 is the second row, and To index 0 is the row
        // after it.
        assertTrue(range.contains("Statistical Data From: 10/12/26 08:05:00 AM To: 10/12/26 08:10:00 AM"), range);
        assertTrue(range.contains("Total Statistical Points: 2"));
        // The second and third rows hold 9.0 and 30.0, so the minimum is +9.0.
        assertTrue(range.contains("Minimum Temperature: +9.0"));
    }

    @Test
    void statisticsOfATwoChannelRecordAndTheValidationMessages() throws Exception {
        // Two channels, humidity first. Humidity 45.5 and 46.5 average 46.0, and temperature 25.5
        // and 26.5 average 26.0.
        importFromPc(writeInr("STAT2.INR", "2", "TH2", 455, 255, 465, 265));
        String text = statistics("83.14472", new String[] {"40", "50", "2.0", "30.0"}, -1, -1);
        assertTrue(text.contains("Humidity (%RH)"));
        assertTrue(text.contains("Average Humidity: 46.0"), text);
        assertTrue(text.contains("Average Temperature: 26.0"));

        // A marker in the temperature column counts as a temperature end.
        File file = onEdt(() -> MainFrame.getInstance().getCurrentFileName());
        // The stored output text of the current tab is edited in place. Only the second row's
        // temperature becomes the marker.
        String data = (String) DataContainer.getInstance().getOutputFileMap().get(file);
        DataContainer.getInstance().setOutputFileMap(file, data.replace("+4.65,+26.5,", "+4.65,H_SIG,"));
        text = statistics("83.14472", new String[] {"40", "50", "2.0", "30.0"}, -1, -1);
        // The marker counts as 60.0. (25.5 + 60.0) / 2 = 42.75, shown as 42.8.
        assertTrue(text.contains("Maximum Temperature: +60.0"), text);
        assertTrue(text.contains("Average Temperature: 42.8"));
        // The same data goes straight through StatisticalUtil. Channel index 1 is temperature, and
        // only the 60.0 is above 30.0.
        DataDAO dao = new LoggerUtil().getOutputArray((String) DataContainer.getInstance().getOutputFileMap().get(file));
        StatisticalInfo info = new StatisticalUtil().getStatisticalData(dao, "400", "500", "2.0", "30.0", null, null, 83, false);
        assertEquals("+60.0", info.getChannelData().get(1).getMaxValue());
        assertEquals("42.8", info.getChannelData().get(1).getAverage());
        assertEquals(1, info.getChannelData().get(1).getUpperLimitPoints());

        // Each refused input returns null and leaves its reason as the latest message.
        assertNull(statistics("", new String[] {"40", "50", "2.0", "30.0"}, -1, -1));
        assertTrue(messages.get(messages.size() - 1).contains("Activation Energy must be numerical value."));
        // 120 is outside the 60 to 100 range the message states.
        assertNull(statistics("120", new String[] {"40", "50", "2.0", "30.0"}, -1, -1));
        assertTrue(messages.get(messages.size() - 1).contains("Activation Energy must be between 60 and 100."));
        // The temperature pair is lower 9.0, upper 3.0, so the upper limit is not above the lower
        // one.
        assertNull(statistics("83.14472", new String[] {"40", "50", "9.0", "3.0"}, -1, -1));
        assertEquals("Validation Error:\nTemperature upper limit must be greater than lower limit.\n", messages.get(messages.size() - 1));
    }

    /**
     * Returns how many series the overlay chart draws over all open tabs, then closes the window.
     */
    private static int overlaySeries() throws Exception {
        clickMenu("View", "Overlay");
        OverlayPanel panel = waitForPanel("Overlay Graph Window", OverlayPanel.class);
        int count = onEdt(() -> ((ChartPanel) panel.getChartPanel()).getChart().getXYPlot().getDataset().getSeriesCount());
        onEdt(() -> {
            button(panel, "Close").doClick();
            return null;
        });
        return count;
    }

    @Test
    void overlayDrawsEveryOpenTabWithItsAlarmLines() throws Exception {
        importFromPc(writeInr("OV1.INR", "1", "SN1", 250, 260));
        importFromPc(writeInr("OV2.INR", "2", "TH1", 455, 255));
        // One channel plus two alarm lines, and two channels plus two alarm lines.
        assertEquals(7, overlaySeries());
        // A row without a readable time is left out of both graphs, not drawn at 1970.
        File file = onEdt(() -> MainFrame.getInstance().getCurrentFileName());
        // The table model behind the current tab. Clearing row 0, column 0 removes the only row's
        // time in OV2.
        TableModel model = (TableModel) DataContainer.getInstance().getModelMap().get(file);
        onEdt(() -> {
            model.setValueAt("", 0, 0);
            return null;
        });
        // A new data graph built from the edited model has no point in its first series.
        XYDataset graph = onEdt(() -> new DataGraph("Data Graph").getChartPanel(model, "", "").getChart().getXYPlot().getDataset());
        assertEquals(0, graph.getItemCount(0));
        clickMenu("View", "Overlay");
        OverlayPanel overlay = waitForPanel("Overlay Graph Window", OverlayPanel.class);
        XYDataset all = onEdt(() -> ((ChartPanel) overlay.getChartPanel()).getChart().getXYPlot().getDataset());
        // The overlay's earliest time stays above zero, so no point is placed at the epoch.
        assertTrue(DatasetUtilities.findDomainBounds(all).getLowerBound() > 0);
        onEdt(() -> {
            button(overlay, "Close").doClick();
            return null;
        });
        // Queues a No reply for the dialog that File > Close is expected to show after the edit.
        answers.add("No");
        clickMenu("File", "Close");
        waitFor(() -> tabs().getTabCount() == 1);
        // Only OV1 is left: one channel plus two alarm lines.
        assertEquals(3, overlaySeries());
    }

    /**
     * nextFile is the file the save dialog will return; null when no file choice is expected. The
     * wait is for the status text, which the Cancel calls also wait on.
     */
    private static void addNote(String note, String button, File saveAs) throws Exception {
        nextFile = saveAs;
        clickMenu("View", "Add Notes");
        SubtitlePanel panel = waitForPanel("Graph Comment Setting Window", SubtitlePanel.class);
        onEdt(() -> {
            ((JTextField) field(panel, "noteTextField")).setText(note);
            button(panel, button).doClick();
            return null;
        });
        waitFor(() -> "User comment received.".equals(status()));
    }

    private static String chartNote() throws Exception {
        // Subtitle index 1 of the first chart in the selected tab holds the note.
        return onEdt(() -> ((TextTitle) findAll(tabs().getSelectedComponent(), ChartPanel.class).get(0).getChart().getSubtitle(1)).getText());
    }

    @Test
    void notesAreSavedWithTheFileAndShownUnderTheTitle() throws Exception {
        importFromPc(writeInr("NOTE.INR", "1", "SN1", 250, 260));
        // A new temporary folder, so the saved file never exists beforehand.
        File saved = new File(Files.createTempDirectory("note").toFile(), "noted.inn");
        addNote("Door open", "OK", saved);
        // After saving, the tab takes the new file's name.
        waitFor(() -> tabs().getTitleAt(tabs().getSelectedIndex()).equals("noted.inn"));
        String text = EncryptionUtil.decrypt(new String(Files.readAllBytes(saved.toPath())));
        // The note is stored as its own block after END OF DATA, and LoggerUtil reads it back.
        assertTrue(text.endsWith("END OF DATA\nUSER COMMENT\nDoor open\nEND USER COMMENT"), text);
        assertEquals("Door open", new LoggerUtil().getOutputArray(text).getUserComment().trim());
        assertEquals("Door open", chartNote().trim());

        // Cancel keeps the note; an empty note removes its block.
        addNote("Something else", "Cancel", null);
        // After Cancel the file still ends with the first note.
        text = EncryptionUtil.decrypt(new String(Files.readAllBytes(saved.toPath())));
        assertTrue(text.endsWith("USER COMMENT\nDoor open\nEND USER COMMENT"), text);
        // An empty note with OK drops the whole block and clears the chart subtitle.
        addNote("", "OK", null);
        text = EncryptionUtil.decrypt(new String(Files.readAllBytes(saved.toPath())));
        assertFalse(text.contains("USER COMMENT"));
        assertEquals("", chartNote());

        // The note is limited to Constant.SUBTITLE_SIZE characters.
        clickMenu("View", "Add Notes");
        SubtitlePanel panel = waitForPanel("Graph Comment Setting Window", SubtitlePanel.class);
        String typed = onEdt(() -> {
            JTextField noteField = (JTextField) field(panel, "noteTextField");
            // Five characters too many are typed, and the field keeps only the first
            // SUBTITLE_SIZE.
            noteField.setText("x".repeat(Constant.SUBTITLE_SIZE + 5));
            String result = noteField.getText();
            button(panel, "Cancel").doClick();
            return result;
        });
        assertEquals(Constant.SUBTITLE_SIZE, typed.length());
    }
}
