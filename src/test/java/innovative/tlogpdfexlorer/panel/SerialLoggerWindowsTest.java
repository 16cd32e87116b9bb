/*
 * Opens the windows for serial loggers without a device. reply puts ASCII text into
 * DataContainer's received bytes, and the panels read it as the logger's answer. The tests
 * round-trip a configuration frame through ConfigureDevicePanel and LoggerUtil, store the port
 * choice in Constant.FILE, and count the pages of the configuration printout.
 */
package innovative.tlogpdfexlorer.panel;

import static innovative.tlogpdfexlorer.TestApp.*;
import static org.junit.jupiter.api.Assertions.*;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.SerialPortDriver;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.util.ConfigureDevicePrintUtil;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.comm.CommPortIdentifier;
import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The windows behind the hidden serial-logger items, on replies set in DataContainer.
 */
class SerialLoggerWindowsTest {

    private DataContainer dataContainer;

    @BeforeEach
    void startProgram() throws Exception {
        start();
        messages.clear();
        dataContainer = DataContainer.getInstance();
    }

    /**
     * Replaces the received bytes, so the next panel to read them sees this text.
     */
    private void reply(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(text.getBytes(StandardCharsets.US_ASCII));
        dataContainer.setReceivedBytes(bytes);
    }

    @Test
    void configureDeviceFrameReadsBackToTheSameSettings() throws Exception {
        LoggerUtil util = new LoggerUtil();
        // The interval is given in seconds. The title comes back upper-cased and padded to 40
        // characters.
        ConfigureDevicePanel counted = onEdt(() -> new ConfigureDevicePanel("Cold Room|90|3661|25|01/01/26 10:00:00 AM"));
        int[] frame = onEdt(counted::getConfigFrame);
        // The frame always has 98 values.
        assertEquals(98, frame.length);
        String[] back = util.getReceivedConfigData(frame).split("\\|");
        assertEquals("COLD ROOM", back[0].trim());
        assertEquals(40, back[0].length());
        assertEquals("90", back[1]);
        assertEquals("3661", back[2]);
        assertEquals("25", back[3]);

        // Over 65535 seconds the interval needs its third byte.
        ConfigureDevicePanel wrap = onEdt(() -> new ConfigureDevicePanel("T|0|70000|Wrap|x"));
        back = util.getReceivedConfigData(onEdt(wrap::getConfigFrame)).split("\\|");
        assertEquals("70000", back[2]);
        assertEquals(Constant.WRAP, back[3]);
        // All fields empty: validation reports the interval first among its messages.
        ConfigureDevicePanel full = onEdt(() -> new ConfigureDevicePanel("||||"));
        assertTrue(onEdt(full::validateData).contains("Logging interval must be"));
    }

    @Test
    void batteryWindowShowsTheVoltageOfTheReply() throws Exception {
        // The voltage after LOGGER is shown with the volt unit. LOBAT and any other reply give
        // fixed texts.
        reply("CC>LOGGER,3.6,\r\n");
        assertEquals("3.6 " + Constant.VOLT, onEdt(BatteryPanel::new).getBatteryStatus());
        reply("CC>LOGGER,LOBAT,");
        assertEquals("Low Battery", onEdt(BatteryPanel::new).getBatteryStatus());
        reply("CC>BUSY");
        assertEquals("Unable to read the battery status.", onEdt(BatteryPanel::new).getBatteryStatus());
    }

    @Test
    void currentReadingShowsEachChannelWithItsUnit() throws Exception {
        // Units are set before the panel is built, and each reading is shown with its channel's
        // unit.
        dataContainer.setCh1UnitMeasure("\u00b0C");
        dataContainer.setCh2UnitMeasure("%RH");
        CurrentReadingPanel panel = onEdt(CurrentReadingPanel::new);
        reply("CC>+25.5,+45.0,");
        onEdt(() -> {
            panel.showReading();
            return null;
        });
        assertEquals("+25.5 \u00b0C", panel.getChannel1Text());
        assertEquals("+45.0 %RH", panel.getChannel2Text());
        // OPSEN marks a disconnected sensor on channel 1 and leaves channel 2 empty.
        reply("CC>OPSEN,");
        onEdt(() -> {
            panel.showReading();
            return null;
        });
        assertEquals("Sensor Disconnected", panel.getChannel1Text());
        assertEquals("", panel.getChannel2Text());
    }

    @Test
    void portChoiceIsStoredAndSelectedNextTime() throws Exception {
        // With no stored choice, the window cannot preselect an earlier port.
        Files.deleteIfExists(Constant.FILE.toPath());
        // Registers a port name with javax.comm, so the combo box can offer it.
        CommPortIdentifier.addPortName("ttyLOGGER", CommPortIdentifier.PORT_SERIAL, null);
        dataContainer.setDeviceInUse("");
        later(() -> MainFrame.getInstance().addPanelToMainFrame(new ConfigurationPanel(), "Port Configuration Window"));
        ConfigurationPanel cancelled = waitForPanel("Port Configuration Window", ConfigurationPanel.class);
        onEdt(() -> {
            button(cancelled, "Cancel").doClick();
            return null;
        });
        // Cancel leaves the device setting as it was.
        assertEquals("", dataContainer.getDeviceInUse());

        later(() -> MainFrame.getInstance().addPanelToMainFrame(new ConfigurationPanel(), "Port Configuration Window"));
        ConfigurationPanel panel = waitForPanel("Port Configuration Window", ConfigurationPanel.class);
        onEdt(() -> {
            ((JComboBox) field(panel, "portComboBox")).setSelectedItem("ttyLOGGER");
            button(panel, "OK").doClick();
            return null;
        });
        assertEquals(Constant.SERIAL_PORT, dataContainer.getDeviceInUse());
        assertEquals("ttyLOGGER", dataContainer.getPortInUse());
        assertEquals(Constant.BAUD_RATE, dataContainer.getBaudRate());
        // OK stores device, port and baud rate, one per line, in the settings file.
        assertEquals(List.of(Constant.SERIAL_PORT, "ttyLOGGER", "19200"), Files.readAllLines(Constant.FILE.toPath()));
        // A new window preselects the stored port.
        ConfigurationPanel next = onEdt(ConfigurationPanel::new);
        assertEquals("ttyLOGGER", ((JComboBox) field(next, "portComboBox")).getSelectedItem());

        // A port that this machine doesn't have is reported, and nothing is sent.
        dataContainer.setPortInUse("ttyNOSUCH");
        new SerialPortDriver(dataContainer.getConfirmConnectionCode());
        assertEquals("No Such port.", messages.get(messages.size() - 1));
        // Reset so later tests do not inherit the serial port setting.
        dataContainer.setDeviceInUse("");
        dataContainer.setPortInUse(null);
    }

    @Test
    void configurationPrintoutTakesAsManyPagesAsItsText() throws Exception {
        // A default PageFormat is portrait.
        PageFormat format = new PageFormat();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            text.append("Line ").append(i).append("\t:\tvalue\n");
        }
        ConfigureDevicePrintUtil printout = new ConfigureDevicePrintUtil(text.toString(), format);
        int pages = printout.getNumberOfPages();
        // 200 lines need at least three portrait pages.
        assertTrue(pages >= 3, "pages " + pages);
        // A long line goes on in the next line, so it can add a page.
        text.append("x".repeat(5000));
        printout = new ConfigureDevicePrintUtil(text.toString(), format);
        assertTrue(printout.getNumberOfPages() > pages);
        // Landscape pages hold fewer lines.
        format.setOrientation(PageFormat.LANDSCAPE);
        // pageFormatInitialize recounts the pages for the new format.
        printout.pageFormatInitialize(format);
        assertTrue(printout.getNumberOfPages() > pages + 1);
        // Page 99 is past the last page, so print returns NO_SUCH_PAGE.
        assertEquals(ConfigureDevicePrintUtil.NO_SUCH_PAGE, printout.print(new java.awt.image.BufferedImage(10, 10, 1).createGraphics(), format, 99));
    }
}
