/*
 * JUnit tests that drive the shared running frame through its menus, toolbar and dialogs with the
 * TestApp helpers. They check the passcode file, imported tables, saved .inn files, prompts for
 * unsaved tabs, view switching, temperature conversion, Excel export and the device scan. Each
 * test queues its dialog answers in answers, passcodes or nextFile before the action that opens
 * the dialog. Menu clicks run later on the event thread, so results are awaited with waitFor or
 * waitForMessage.
 */
package innovative.tlogpdfexlorer;

import static innovative.tlogpdfexlorer.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import innovative.tlogpdfexlorer.panel.ChangePasscodePanel;
import innovative.tlogpdfexlorer.util.EncryptionUtil;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Start, login, passcode change, import, save and open, close and exit, views, temperature scale,
 * Excel export and device scan.
 */
class FileJobsTest {

    /**
     * The one frame shared by all tests; start returns the same instance after its first call.
     */
    private MainFrame frame;

    @BeforeEach
    void startProgram() throws Exception {
        // start launches the program only on its first call, so tabs and recorded messages left by
        // the previous test are cleared here.
        frame = start();
        closeAllTabs();
        messages.clear();
    }

    private static TableModel selectedTable() throws Exception {
        // Model of the first JTable found under the selected tab, read on the event thread.
        return onEdt(() -> findAll(tabs().getSelectedComponent(), JTable.class).get(0).getModel());
    }

    @Test
    void firstStartCreatesSystemIdAndLoginChecksThePasscode() throws Exception {
        List<String> lines = Files.readAllLines(Constant.PASSWORD_FILE.toPath());
        assertEquals(USER_ID, lines.get(0));
        assertEquals(EncryptionUtil.getHashedPassword(PASSCODE), lines.get(1));
        // 64 lower-case hex digits: 32 SHA-256 bytes at two digits each.
        assertTrue(lines.get(1).matches("[0-9a-f]{64}"));

        // The first prompt gets a wrong passcode and the second the right one, since the answerer
        // takes them in order.
        passcodes.add("wrong");
        passcodes.add(PASSCODE);
        // Started without waiting, so the test thread can watch for the error while the prompts
        // are up.
        later(() -> {
            try {
                // call finds the method by reflection, so renaming checkUserAccess breaks this
                // only at run time.
                call(frame, "checkUserAccess");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        waitForMessage("Incorrect passcode. Reenter your passcode.");
        // Both queued passcodes used means the second prompt was answered.
        waitFor(() -> passcodes.isEmpty());
        assertTrue(frame.isShowing());
    }

    @Test
    void changePasscodeWritesTheNewHash() throws Exception {
        clickMenu("Help", "Change Passcode");
        ChangePasscodePanel panel = waitForPanel("Change Passcode Window", ChangePasscodePanel.class);
        // A wrong current passcode, with the new fields still empty.
        onEdt(() -> {
            ((JPasswordField) field(panel, "existingPasswordField")).setText("bad");
            button(panel, "Update Passcode").doClick();
            return null;
        });
        waitForMessage("Incorrect current passcode. Reenter current passcode.");
        // A passcode file that can't be written is reported, and the window stays open.
        byte[] saved = Files.readAllBytes(Constant.PASSWORD_FILE.toPath());
        // Swapping the file for a directory of the same name makes the write fail while the path
        // still exists.
        Files.delete(Constant.PASSWORD_FILE.toPath());
        Files.createDirectory(Constant.PASSWORD_FILE.toPath());
        onEdt(() -> {
            ((JPasswordField) field(panel, "existingPasswordField")).setText(PASSCODE);
            ((JPasswordField) field(panel, "newPasswordField")).setText("second2");
            ((JPasswordField) field(panel, "confirmPasswordField")).setText("second2");
            button(panel, "Update Passcode").doClick();
            return null;
        });
        // Only the start of the message is compared, so whatever follows its first sentence does
        // not matter.
        waitFor(() -> messages.stream().anyMatch(m -> m.startsWith("Unable to save the new passcode.")));
        assertTrue(panel.isShowing());
        // Puts the original bytes back so the retry below can write.
        Files.delete(Constant.PASSWORD_FILE.toPath());
        Files.write(Constant.PASSWORD_FILE.toPath(), saved);
        // The fields were kept, so Update again is enough.
        onEdt(() -> {
            button(panel, "Update Passcode").doClick();
            return null;
        });
        // The window closing is the sign the update went through.
        waitFor(() -> !panel.isShowing());
        List<String> lines = Files.readAllLines(Constant.PASSWORD_FILE.toPath());
        assertEquals(USER_ID, lines.get(0));
        assertEquals(EncryptionUtil.getHashedPassword("second2"), lines.get(1));
        // Restores the start passcode so later tests sharing the file still log in with PASSCODE.
        Files.write(Constant.PASSWORD_FILE.toPath(), (USER_ID + "\n" + EncryptionUtil.getHashedPassword(PASSCODE)).getBytes());
    }

    @Test
    void importFromPcShowsOneAndTwoChannelRecords() throws Exception {
        // Readings are tenths of a degree, so 250, 260 and 95 become three rows with 250 shown as
        // +25.0.
        importFromPc(writeInr("ONE.INR", "1", "SN4567", 250, 260, 95));
        TableModel one = selectedTable();
        assertEquals(3, one.getRowCount());
        assertEquals("Temperature (\u00b0C)", one.getColumnName(2));
        assertEquals("+25.0", one.getValueAt(0, 2));
        // Column 1 is the time; the second row is 5 minutes after the 08:00 start written by
        // writeInr.
        assertEquals("08:05:00 AM", one.getValueAt(1, 1));
        // Serial letters whose hex has a letter digit (N is 4E) must survive the import.
        String header = onEdt(() -> ((javax.swing.JLabel) findAll(tabs().getSelectedComponent(), javax.swing.JLabel.class).get(0)).getText());
        // The first label under the tab is its header line.
        assertTrue(header.contains("Serial Number: SN4567"), header);

        // A type 2 record pairs the readings per row as humidity then temperature: (455, 255) and
        // (460, 260) give two rows.
        importFromPc(writeInr("TWO.INR", "2", "TH1", 455, 255, 460, 260));
        TableModel two = selectedTable();
        assertEquals(2, two.getRowCount());
        assertEquals("Humidity (%RH)", two.getColumnName(2));
        assertEquals("+45.5", two.getValueAt(0, 2));
        assertEquals("+26.0", two.getValueAt(1, 3));
        // Each import opens its own tab.
        assertEquals(2, tabCount());

        // A locale with a decimal comma keeps the values whole.
        Locale locale = Locale.getDefault();
        // Values formatted by the default locale would use a comma here; the assertions expect a
        // point and an unchanged row count.
        Locale.setDefault(Locale.GERMANY);
        try {
            importFromPc(writeInr("DE.INR", "1", "SN1", 255, 260));
            assertEquals(2, selectedTable().getRowCount());
            assertEquals("+25.5", selectedTable().getValueAt(0, 2));
        } finally {
            // Restored in finally so other tests keep the original locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    void saveSaveAsAndOpenKeepTheData() throws Exception {
        importFromPc(writeInr("SAVE.INR", "1", "SN1", 250, 260));
        // Names given without an extension get .inn added by the save, as the tab title check
        // shows.
        File dir = Files.createTempDirectory("inn").toFile();
        nextFile = new File(dir, "first");
        clickMenu("File", "Save");
        waitFor(() -> tabs().getTitleAt(tabs().getSelectedIndex()).equals("first.inn"));
        // The saved file is one Base64 line from EncryptionUtil.encrypt; decrypt gives back the
        // plain record text.
        String text = EncryptionUtil.decrypt(new String(Files.readAllBytes(new File(dir, "first.inn").toPath())));
        assertTrue(text.contains("END OF DATA"));

        nextFile = new File(dir, "second.inn");
        clickMenu("File", "Save As");
        waitFor(() -> tabs().getTitleAt(tabs().getSelectedIndex()).equals("second.inn"));
        // Closes without saving, so the next Open starts from the file alone.
        closeAllTabs();

        nextFile = new File(dir, "second.inn");
        clickMenu("File", "Open");
        waitFor(() -> tabs().getTabCount() == 1);
        // Row 1, column 2 is the second reading, 260, so the values survived the save and reopen.
        assertEquals("+26.0", selectedTable().getValueAt(1, 2));

        nextFile = new File(dir, "second.inn");
        clickMenu("File", "Open");
        // Opening a file already in a tab is refused.
        waitForMessage("File is already opened.");
        // An .INR file is refused by Open, which takes only .inn files.
        nextFile = writeInr("NOTINN.INR", "1", "SN1", 1);
        clickMenu("File", "Open");
        waitForMessage("Select a .inn file");
        File broken = new File(dir, "broken.inn");
        // Plain text fails the GCM check, decrypt gives no text, and the program reports no data.
        Files.write(broken.toPath(), "not encrypted".getBytes());
        nextFile = broken;
        clickMenu("File", "Open");
        waitForMessage("No data available in the file broken.inn.");
        // None of the refused opens added a tab.
        assertEquals(1, tabCount());

        // A file whose wrap line and end line are missing: the loss is reported.
        File cut = new File(dir, "cut.inn");
        // Drops the line holding only N and the END OF DATA marker, then encrypts again so the
        // file decrypts but is incomplete.
        Files.write(cut.toPath(), EncryptionUtil.encrypt(text.replace("\nN\n", "\n").replace("END OF DATA", "")).getBytes());
        nextFile = cut;
        clickMenu("File", "Open");
        waitForMessage("Some of the data were lost during offload.");
        // The remaining data still open as a second tab.
        waitFor(() -> tabs().getTabCount() == 2);
    }

    @Test
    void closingUnsavedTabsAsksToSave() throws Exception {
        // Two unsaved imports, so closing asks about saving.
        importFromPc(writeInr("CLOSE.INR", "1", "SN1", 250));
        importFromPc(writeInr("CLOSE2.INR", "1", "SN2", 250));
        // Cancel on the save prompt keeps the tab, and exactly one message is recorded.
        answers.add("Cancel");
        clickMenu("File", "Close");
        waitFor(() -> messages.size() == 1);
        assertTrue(messages.get(0).startsWith("Do you want to save the file Data"));
        assertEquals(2, tabCount());

        // The tab's X button, answered No.
        answers.add("No");
        // No on the prompt closes the tab without saving.
        onEdt(() -> {
            button(tabs().getTabComponentAt(0), "X").doClick();
            return null;
        });
        waitFor(() -> tabs().getTabCount() == 1);

        // Exit and closing the window stop at Cancel and leave the program running.
        answers.add("Cancel");
        // Exit asks about the one remaining tab; Cancel stops it and makes the third message.
        clickMenu("File", "Exit");
        waitFor(() -> messages.size() == 3);
        answers.add("Cancel");
        // Dispatched without waiting, since the closing handler shows a modal prompt.
        later(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> messages.size() == 4);
        // Gives a close that went ahead despite Cancel time to hide the frame before the check.
        Thread.sleep(500);
        assertTrue(frame.isShowing());
        assertEquals(1, tabCount());
    }

    @Test
    void viewMenuAndToolbarSwitchTableAndGraph() throws Exception {
        importFromPc(writeInr("VIEW.INR", "1", "SN1", 250, 260, 270));
        JSplitPane split = onEdt(() -> findAll(tabs().getSelectedComponent(), JSplitPane.class).get(0));
        clickMenu("View", "Graph");
        // Graph view moves the divider to the top edge.
        waitFor(() -> split.getDividerLocation() <= 1);
        clickMenu("View", "Table");
        // While the toolbar graph toggle is on, View > Table is refused with this message.
        waitForMessage("Please turnoff graph button from toolbar and retry.");
        clickMenu("View", "Table + Graph");
        // Table + Graph puts the divider at about 34% of the usable height (pane height less
        // divider size), within 3 pixels.
        waitFor(() -> Math.abs(split.getDividerLocation() - 0.34 * (split.getHeight() - split.getDividerSize())) < 3);
        // The first toggle button in the content pane; the checks below show it moves the divider
        // to the bottom and back.
        JToggleButton tableButton = onEdt(() -> findAll(frame.getContentPane(), JToggleButton.class).get(0));
        later(tableButton::doClick);
        waitFor(() -> split.getDividerLocation() >= split.getHeight() - split.getDividerSize() - 1);
        later(tableButton::doClick);
        waitFor(() -> split.getDividerLocation() < split.getHeight() / 2);
    }

    @Test
    void temperatureScaleOpensTheRecordInFahrenheitAndBack() throws Exception {
        // -100 is -10.0 °C, which is 14.0 °F; 25.0 °C is 77.0 °F, by 9/5 then plus 32.
        importFromPc(writeInr("SCALE.INR", "1", "SN1", 250, -100));
        clickMenu("Options", "Temperature Scale");
        // The converted record opens as a new tab rather than changing the current one.
        waitFor(() -> tabs().getTabCount() == 2);
        TableModel fahrenheit = selectedTable();
        assertEquals("Temperature (\u00b0F)", fahrenheit.getColumnName(2));
        assertEquals("+77.0", fahrenheit.getValueAt(0, 2));
        assertEquals("+14.0", fahrenheit.getValueAt(1, 2));
        // Choosing again from the Fahrenheit tab opens a third tab back in Celsius.
        clickMenu("Options", "Temperature Scale");
        waitFor(() -> tabs().getTabCount() == 3);
        assertEquals("Temperature (\u00b0C)", selectedTable().getColumnName(2));
        assertEquals("+25.0", selectedTable().getValueAt(0, 2));
    }

    @Test
    void excelExportWritesDataAndGraphSheets() throws Exception {
        importFromPc(writeInr("EXCEL.INR", "1", "SN77", 250, 90));
        File xls = new File(Files.createTempDirectory("xls").toFile(), "report");
        nextFile = xls;
        clickMenu("File", "Excel");
        // The export adds .xls to the chosen name.
        File written = new File(xls.getPath() + ".xls");
        waitFor(() -> written.length() > 0 && frame.getTitle() != null);
        // A non-empty file could still be mid-write, so the workbook is read only after a pause.
        Thread.sleep(500);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(written))) {
            assertEquals("Data Sheet", workbook.getSheetName(0));
            assertEquals("Graph Sheet", workbook.getSheetName(1));
            // One picture: the graph image on the Graph Sheet.
            assertEquals(1, workbook.getAllPictures().size());
            // Row 6, column 1 of the data sheet holds the serial number.
            assertEquals("SN77", workbook.getSheetAt(0).getRow(6).getCell(1).getStringCellValue());
            assertEquals("Points Out of Alarm Limit", workbook.getSheetAt(0).getRow(2).getCell(1).getStringCellValue());
        }

        // More rows than a short can count.
        int[] readings = new int[32800];
        // 32800 rows is past 32767, the largest short, so rows beyond it must still be written.
        Arrays.fill(readings, 250);
        importFromPc(writeInr("LONG.INR", "1", "SN78", readings));
        File longXls = new File(xls.getParentFile(), "long.xls");
        nextFile = longXls;
        clickMenu("File", "Excel");
        waitFor(() -> ("Saved to excel file long.xls.").equals(status()));
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(longXls))) {
            int last = workbook.getSheetAt(0).getLastRowNum();
            // A last row index past 32800 and a matching temperature show the tail was neither cut
            // nor wrapped.
            assertTrue(last > 32800, "last row " + last);
            assertEquals("+25.0", workbook.getSheetAt(0).getRow(last).getCell(2).getStringCellValue());
        }
    }

    @Test
    void scanDeviceFindsNoLoggerDriveHere() throws Exception {
        onEdt(() -> {
            button(frame.getContentPane(), "Scan Device").doClick();
            return null;
        });
        // No logger drive is attached where the tests run, so the scan reports none.
        waitForMessage("Unable to find any device.\nPlease connect device and restart application.");
    }
}
