/*
 * Checks the Configure Device window against a .HRD file in a temporary folder. writeHrd builds 88
 * comma-separated fields, and open reads the file through LoggerUtil.readFile and adds the panel
 * as the main frame would. set types into named fields, and save clicks Save and waits for the
 * message it produces. readHrd reads the file back so whole field arrays can be compared.
 */
package innovative.tlogpdfexlorer.panel;

import static innovative.tlogpdfexlorer.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Logger > Configure Device on a folder holding a logger's .HRD file, opened as
 * MainFrame.dispalyConfigureView opens it.
 */
class DataProcessPanelTest {

    /**
     * A new folder for each test, standing for the logger's drive.
     */
    private File folder;

    @BeforeEach
    void startProgram() throws Exception {
        start();
        messages.clear();
        folder = Files.createTempDirectory("drive").toFile();
    }

    private String[] writeHrd(String loggerType, String accessType, String offset) throws Exception {
        // Every field starts at "0", so only the fields set below matter in the comparisons.
        String[] fields = new String[88];
        Arrays.fill(fields, "0");
        // The tests read these as: title, interval and delay in minutes, temperature high and low,
        // humidity high and low, date as day, month, year, time as hour, minute, and the zone
        // offset at index 12.
        String[] head = {"Cold Room", "90", "30", "8.0", "2.0", "70", "30", "01", "12", "26", "09", "15", offset};
        System.arraycopy(head, 0, fields, 0, head.length);
        // A field the window does not edit; its survival is checked through the cloned array.
        fields[40] = "keep";
        fields[79] = "8000";
        fields[80] = accessType;
        fields[81] = loggerType;
        fields[87] = "TH5678";
        Files.write(new File(folder, "TH5678.HRD").toPath(), String.join(",", fields).getBytes(StandardCharsets.US_ASCII));
        return fields;
    }

    private String[] readHrd() throws Exception {
        // Trimming drops any trailing whitespace after the last field before splitting.
        return new String(Files.readAllBytes(new File(folder, "TH5678.HRD").toPath()), StandardCharsets.US_ASCII).trim().split(",");
    }

    private DataProcessPanel open() throws Exception {
        // The folder path ends with a separator, as readFile and the panel take it.
        String path = folder.getPath() + File.separator;
        String data = new LoggerUtil().readFile(path, "TH5678.HRD");
        later(() -> MainFrame.getInstance().addPanelToMainFrame(new DataProcessPanel(data, path, "TH5678.HRD"), "Configuration Window"));
        return waitForPanel("Configuration Window", DataProcessPanel.class);
    }

    private static void set(DataProcessPanel panel, String field, String text) throws Exception {
        onEdt(() -> {
            ((JTextField) field(panel, field)).setText(text);
            return null;
        });
    }

    private static void save(DataProcessPanel panel) throws Exception {
        int count = messages.size();
        onEdt(() -> {
            // The click is queued, so onEdt returns before it runs even if the click waits on a
            // dialog.
            later(() -> button(panel, "Save").doClick());
            return null;
        });
        waitFor(() -> messages.size() > count);
    }

    @Test
    void saveWritesTheEditedFieldsAndKeepsTheRest() throws Exception {
        // Logger type 2 is shown as Temp/Humidity, and "8.0" appears as "8".
        String[] before = writeHrd("2", "1", "+05:30");
        DataProcessPanel panel = open();
        assertEquals("Temp/Humidity", ((javax.swing.JLabel) field(panel, "loggerTypeValueLabel")).getText());
        assertEquals("8", ((JTextField) field(panel, "tempHighField")).getText());
        set(panel, "titleTextField", "Freezer A");
        set(panel, "intervalHourField", "2");
        set(panel, "intervalMinuteField", "5");
        set(panel, "delayMinuteField", "0");
        set(panel, "tempHighField", "-5");
        set(panel, "tempLowField", "-25");
        set(panel, "humidityHighField", "90");
        set(panel, "humidityLowField", "20");
        onEdt(() -> {
            ((JComboBox) field(panel, "timezoneComboBox")).setSelectedItem("UTC-03:30");
            return null;
        });
        set(panel, "dateTextField", "5/1/27");
        set(panel, "timeTextField", "7:05");
        // The confirmation message lists the saved settings, and the window closes.
        save(panel);
        assertTrue(messages.get(messages.size() - 1).contains("Title:                                   Freezer A"));
        assertFalse(panel.isShowing());

        String[] after = readHrd();
        String[] expected = before.clone();
        // 2 hours 5 minutes gives 2 * 60 + 5 = 125. "5/1/27" and "7:05" are saved zero-padded as
        // 05, 01, 27 and 07, 05.
        String[] edited = {"Freezer A", "125", "30", "-5", "-25", "90", "20", "05", "01", "27", "07", "05", "-03:30"};
        System.arraycopy(edited, 0, expected, 0, edited.length);
        // The delay hours were left at 0 and its minutes set to 0: 30 minutes become 0.
        expected[2] = "0";
        // Saving turns access type "1" into "2". All other fields, including index 40, keep their
        // values.
        expected[80] = "2";
        assertArrayEquals(expected, after);

        // A drive that has gone: the user is told, and the window stays open.
        DataProcessPanel again = open();
        // Removing the file and its folder makes the save fail.
        Files.delete(new File(folder, "TH5678.HRD").toPath());
        Files.delete(folder.toPath());
        save(again);
        assertTrue(messages.get(messages.size() - 1).startsWith("Failed to save TH5678.HRD."));
        assertTrue(again.isShowing());
        onEdt(() -> {
            button(again, "Cancel").doClick();
            return null;
        });
    }

    @Test
    void temperatureOnlyLoggerHidesTheHumidityAlarms() throws Exception {
        // Logger type 1 has no humidity, so its humidity fields are hidden.
        writeHrd("1", "11", "+05:30");
        DataProcessPanel panel = open();
        assertFalse(((JTextField) field(panel, "humidityHighField")).isVisible());
        assertTrue(((JTextField) field(panel, "tempHighField")).isVisible());
        // A humidity alarm out of range is not checked for a logger without humidity.
        set(panel, "humidityHighField", "500");
        save(panel);
        String[] after = readHrd();
        // The out-of-range humidity text is not saved either: index 5 keeps 70, and access type 11
        // is written back unchanged.
        assertEquals("70", after[5]);
        assertEquals("11", after[80]);
    }

    @Test
    void theFirstZoneOpensSelectedAndIsSavedAgain() throws Exception {
        // -12:00 is the first zone in the list. It must open selected and come back unchanged.
        writeHrd("1", "11", "-12:00");
        DataProcessPanel panel = open();
        save(panel);
        assertEquals("UTC-12:00", ((JComboBox) field(panel, "timezoneComboBox")).getSelectedItem());
        assertEquals("-12:00", readHrd()[12]);
    }

    @Test
    void invalidFieldsAreRefusedWithOneMessage() throws Exception {
        // All problems are reported together, one per line, in a single message.
        String[] before = writeHrd("2", "11", "+05:30");
        DataProcessPanel panel = open();
        set(panel, "tempHighField", "200");
        set(panel, "humidityLowField", "80");
        set(panel, "tempLowField", "2.5");
        set(panel, "dateTextField", "31/02/26");
        set(panel, "timeTextField", "24:00");
        save(panel);
        // 2.5 is not whole, humidity low 80 is above the file's high of 70, there is no 31
        // February, and 24:00 is past the last minute.
        assertEquals("Validation Error:\n"
                + "Temperature alarms must be whole numbers.\n"
                + "Humidity low alarm must not be above the high alarm.\n"
                + "Date must be a valid date in DD/MM/YY.\n"
                + "Time must be a valid time in HH:MM (24 hours).\n", messages.get(messages.size() - 1));
        set(panel, "tempLowField", "-130");
        set(panel, "humidityLowField", "5");
        set(panel, "dateTextField", "01/02/26");
        set(panel, "timeTextField", "23:59");
        save(panel);
        // Once fixed, -130 and 200 fall outside -127 to 127, and 5 is below 10. The file stays as
        // written.
        assertEquals("Validation Error:\n"
                + "Temperature alarms must be between -127 and 127.\n"
                + "Humidity alarms must be between 10 and 95.\n", messages.get(messages.size() - 1));
        assertTrue(panel.isShowing());
        assertArrayEquals(before, readHrd());
        onEdt(() -> {
            button(panel, "Cancel").doClick();
            return null;
        });
    }

    @Test
    void aLoggerThatMayNotBeConfiguredAgainIsRefused() throws Exception {
        // With access type 10 the save is refused and the file is left as written.
        String[] before = writeHrd("1", "10", "+05:30");
        DataProcessPanel panel = open();
        save(panel);
        assertEquals("Device is single use and configuration task has already performed.  It can't be reconfigured.",
                messages.get(messages.size() - 1));
        assertArrayEquals(before, readHrd());
    }
}
