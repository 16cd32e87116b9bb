/*
 * Lets the user set a serial logger's title, start delay, logging interval and stop mode, and
 * sends them to the device. The constructor builds the fields and then fills them from the
 * configuration text the caller passes in. Configure runs validateData, and only when that reports
 * nothing does getConfigFrame turn the fields into a 98-value frame, parsing them on the
 * assumption that they are valid. The window then closes and a background thread sends the frame.
 * It then sends an access-code frame if LoggerUtil builds one from DataContainer's factory data,
 * and finally asks MainFrame to show the configured device data.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.SerialPortDriver;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * Configures a serial logger: title, start delay, logging interval and stop mode. The fields start
 * with the device's current configuration, "title|delay|interval|stop|date" as
 * LoggerUtil.getReceivedConfigData gives it, or "||||" when it could not be read.
 */
public class ConfigureDevicePanel extends JPanel
{
    /**
     * validateData caps the trimmed title at this many characters, and getConfigFrame asks
     * getDataInASCII for this many bytes, which land at frame positions 3 to 42.
     */
    private static final int TITLE_SIZE = 40;
    // The device counts delay and interval in seconds, in three bytes, and the stop count in two.
    private static final int MAX_STOP_COUNT = 0xFFFF;

    private MainFrame mainFrame = null;
    private DataContainer dataContainer = null;

    private JButton cancelButton;
    private JButton configureButton;
    private JLabel delayLabel;
    private JTextField delayHourField;
    private JTextField delayMinuteField;
    private JTextField delaySecondField;
    private JLabel intervalLabel;
    private JTextField intervalHourField;
    private JTextField intervalMinuteField;
    private JTextField intervalSecondField;
    private JLabel unitLabel;
    private JRadioButton readingsRadioButton;
    private JTextField readingsTextField;
    private ButtonGroup stopButtonGroup;
    private JLabel stopLabel;
    private JLabel titleLabel;
    private JTextField titleTextField;
    private JRadioButton whenFullRadioButton;
    private JRadioButton wrapRadioButton;

    /**
     * initComponents must run first because setReceivedConfigData writes into the fields it
     * creates; receivedConfigData must not be null, since it is split straight away.
     */
    public ConfigureDevicePanel(String receivedConfigData)
    {
        mainFrame = MainFrame.getInstance();
        dataContainer = DataContainer.getInstance();
        initComponents();
        setReceivedConfigData(receivedConfigData);
    }

    private void initComponents()
    {
        titleLabel = new JLabel("Title:");
        titleTextField = new JTextField();
        unitLabel = new JLabel("Hours : Minutes : Seconds");
        delayLabel = new JLabel("Start Delay:");
        // Delay fields default to 0, which is valid; interval fields also default to 0, which
        // validateData rejects, so Configure fails until a nonzero interval is entered or
        // received.
        delayHourField = new JTextField("0");
        delayMinuteField = new JTextField("0");
        delaySecondField = new JTextField("0");
        intervalLabel = new JLabel("Logging Interval:");
        intervalHourField = new JTextField("0");
        intervalMinuteField = new JTextField("0");
        intervalSecondField = new JTextField("0");
        stopLabel = new JLabel("Stop Mode:");
        stopButtonGroup = new ButtonGroup();
        wrapRadioButton = new JRadioButton(Constant.WRAP);
        whenFullRadioButton = new JRadioButton(Constant.WHEN_FULL);
        readingsRadioButton = new JRadioButton("After readings:");
        readingsTextField = new JTextField();
        configureButton = new JButton("Configure");
        cancelButton = new JButton("Cancel");

        Font font = new Font("Tahoma", 0, 14);
        // Labels, fields and radio buttons share one 14-point font; the two buttons get 12-point
        // further down.
        for (Component component : new Component[] {titleLabel, titleTextField, unitLabel, delayLabel, delayHourField, delayMinuteField,
                delaySecondField, intervalLabel, intervalHourField, intervalMinuteField, intervalSecondField, stopLabel, wrapRadioButton,
                whenFullRadioButton, readingsRadioButton, readingsTextField})
        {
            component.setFont(font);
        }
        stopButtonGroup.add(wrapRadioButton);
        stopButtonGroup.add(whenFullRadioButton);
        stopButtonGroup.add(readingsRadioButton);
        // When Full is the default stop mode here and in getConfigFrame, and it stays selected
        // whenever the received stop field is neither Wrap nor a number.
        whenFullRadioButton.setSelected(true);

        configureButton.setFont(new Font("Tahoma", 0, 12));
        configureButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                configureButtonActionPerformed(evt);
            }
        });
        cancelButton.setFont(new Font("Tahoma", 0, 12));
        cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Automatic gaps stand in for explicit spacing, so the groups below list components only.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(titleLabel).addComponent(delayLabel).addComponent(intervalLabel).addComponent(stopLabel))
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(titleTextField, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE)
                                .addComponent(unitLabel)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(delayHourField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(delayMinuteField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(delaySecondField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(intervalHourField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(intervalMinuteField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(intervalSecondField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                                .addComponent(wrapRadioButton).addComponent(whenFullRadioButton)
                                .addGroup(layout.createSequentialGroup().addComponent(readingsRadioButton)
                                        .addComponent(readingsTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))))
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(configureButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(titleLabel).addComponent(titleTextField))
                .addComponent(unitLabel)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(delayLabel)
                        .addComponent(delayHourField).addComponent(delayMinuteField).addComponent(delaySecondField))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(intervalLabel)
                        .addComponent(intervalHourField).addComponent(intervalMinuteField).addComponent(intervalSecondField))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(stopLabel).addComponent(wrapRadioButton))
                .addComponent(whenFullRadioButton)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(readingsRadioButton).addComponent(readingsTextField))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(configureButton).addComponent(cancelButton)));
    }

    /**
     * Fills the fields from "title|delay|interval|stop|date"; the stop field is a reading count,
     * Wrap or When Full.
     */
    private void setReceivedConfigData(String receivedConfigData)
    {
        // A limit of -1 keeps trailing empty pieces, so "||||" gives five empty strings instead of
        // none; the digit checks then fail and the defaults stay.
        String[] configArr = receivedConfigData.split("\\|", -1);
        // Any failed check skips the whole fill, title included; a length of 4 is the least needed
        // to read the stop field at index 3.
        if (configArr.length < 4 || !configArr[1].matches("[0-9]+") || !configArr[2].matches("[0-9]+"))
        {
            return;
        }
        titleTextField.setText(configArr[0].trim());
        setTimeFields(Long.parseLong(configArr[1]), delayHourField, delayMinuteField, delaySecondField);
        setTimeFields(Long.parseLong(configArr[2]), intervalHourField, intervalMinuteField, intervalSecondField);
        // Exact, case-sensitive match against the Wrap label; any other text that isn't all digits
        // leaves the default selection.
        if (configArr[3].equals(Constant.WRAP))
        {
            wrapRadioButton.setSelected(true);
        }
        else if (configArr[3].matches("[0-9]+"))
        {
            readingsRadioButton.setSelected(true);
            // The count is shown as received, leading zeros included.
            readingsTextField.setText(configArr[3]);
        }
    }

    private void setTimeFields(long seconds, JTextField hourField, JTextField minuteField, JTextField secondField)
    {
        // Splits seconds into the three fields with no cap on hours: 3725 gives 1, 2 and 5.
        hourField.setText(String.valueOf(seconds / 3600));
        minuteField.setText(String.valueOf((seconds % 3600) / 60));
        secondField.setText(String.valueOf(seconds % 60));
    }

    /**
     * Seconds of hours, minutes and seconds fields, or -1 when one is not a whole number or minutes
     * or seconds pass 59.
     */
    private long getSeconds(JTextField hourField, JTextField minuteField, JTextField secondField)
    {
        String hour = hourField.getText().trim();
        String minute = minuteField.getText().trim();
        String second = secondField.getText().trim();
        // Hours allow one to five digits, so up to 99999; minutes and seconds allow one or two
        // digits and at most 59. Empty, signed or decimal text fails the pattern, so the parsing
        // below can't throw.
        if (!hour.matches("[0-9]{1,5}") || !minute.matches("[0-9]{1,2}") || !second.matches("[0-9]{1,2}")
                || Integer.parseInt(minute) > 59 || Integer.parseInt(second) > 59)
        {
            return -1;
        }
        // For example, 1, 30 and 0 give 3600 + 1800 = 5400; the largest input, 99999:59:59, still
        // fits easily in a long.
        return Long.parseLong(hour) * 3600 + Integer.parseInt(minute) * 60 + Integer.parseInt(second);
    }

    /**
     * Every error found, one a line; empty when the fields are valid.
     */
    String validateData()
    {
        StringBuffer errorsSB = new StringBuffer("");
        if (titleTextField.getText().trim().length() > TITLE_SIZE)
        {
            errorsSB.append("Title must have at most ").append(TITLE_SIZE).append(" characters.\n");
        }
        long delay = getSeconds(delayHourField, delayMinuteField, delaySecondField);
        long interval = getSeconds(intervalHourField, intervalMinuteField, intervalSecondField);
        // A bad field makes getSeconds return -1, which fails here too; the delay may be 0 but
        // must stay below Constant.EXTERNAL_TRIGGER_TIME.
        if (delay < 0 || delay >= Constant.EXTERNAL_TRIGGER_TIME)
        {
            errorsSB.append("Start delay must be whole hours, minutes (0-59) and seconds (0-59).\n");
        }
        // The interval needs at least one second and has the same upper bound as the delay.
        if (interval <= 0 || interval >= Constant.EXTERNAL_TRIGGER_TIME)
        {
            errorsSB.append("Logging interval must be whole hours, minutes (0-59) and seconds (0-59), and more than 0.\n");
        }
        // The count is checked only for the readings option; otherwise its text is ignored and
        // getConfigFrame sends 0.
        if (readingsRadioButton.isSelected())
        {
            String readings = readingsTextField.getText().trim();
            // At most five digits keep parseInt from overflowing; after that, 0 and values such as
            // 70000 are rejected, while 1 to 65535 pass.
            if (!readings.matches("[0-9]{1,5}") || Integer.parseInt(readings) < 1 || Integer.parseInt(readings) > MAX_STOP_COUNT)
            {
                errorsSB.append("Number of readings must be between 1 and ").append(MAX_STOP_COUNT).append(".\n");
            }
        }
        // An empty result means valid; configureButtonActionPerformed tests for exactly that.
        return errorsSB.toString();
    }

    /**
     * The configuration frame, with the byte positions LoggerUtil.getReceivedConfigData reads:
     * title 3-42, interval 51-52 and 89, delay 53-54 and 90 (low byte first), stop count 55-56,
     * the current date and time as BCD at 83-88 and the stop mode at 91, between the frame header
     * and trailer. The fields must be valid.
     */
    int[] getConfigFrame()
    {
        LoggerUtil util = new LoggerUtil();
        // Each int holds one byte value from 0 to 255; every position no field writes, such as
        // 43-50, 57-82 and 92-94, keeps the space filled in below.
        int[] frame = new int[98];
        Arrays.fill(frame, ' ');
        // These are the same three header values as DataContainer's config code.
        frame[0] = 0xCC;
        frame[1] = 0xCB;
        frame[2] = 0xCB;
        byte[] titleBytes = util.getDataInASCII(titleTextField.getText().trim().toUpperCase(), TITLE_SIZE);
        for (int i = 0; i < titleBytes.length; i++)
        {
            // The & 0xFF turns Java's signed byte into 0 to 255, so a byte above 127 isn't stored
            // as a negative number.
            frame[3 + i] = titleBytes[i] & 0xFF;
        }
        long interval = getSeconds(intervalHourField, intervalMinuteField, intervalSecondField);
        long delay = getSeconds(delayHourField, delayMinuteField, delaySecondField);
        // This parseInt relies on validateData having passed; unchecked text would throw.
        int stopCount = readingsRadioButton.isSelected() ? Integer.parseInt(readingsTextField.getText().trim()) : 0;
        // Low byte first, with the third byte apart at 89: an interval of 5400 (0x1518) writes
        // 0x18 at 51, 0x15 at 52 and 0x00 at 89. The delay follows the same scheme at 53, 54 and
        // 90.
        frame[51] = (int) (interval & 0xFF);
        frame[52] = (int) ((interval >> 8) & 0xFF);
        frame[89] = (int) ((interval >> 16) & 0xFF);
        frame[53] = (int) (delay & 0xFF);
        frame[54] = (int) ((delay >> 8) & 0xFF);
        frame[90] = (int) ((delay >> 16) & 0xFF);
        // Two bytes, low byte first: 1000 (0x03E8) writes 0xE8 at 55 and 0x03 at 56; the count is
        // 0 when no reading count is chosen.
        frame[55] = stopCount & 0xFF;
        frame[56] = (stopCount >> 8) & 0xFF;
        // "dd MM yy HH mm ss": each two-digit part is one BCD byte, so 25 is written as 0x25.
        String[] dateParts = Constant.BCD_DATE_TIME_FORMATTER.format(new Date()).split(" ");
        // The formatter's six parts fill 83 to 88, and reading them in base 16 only gives BCD if
        // every part is decimal digits; exactly six parts are expected, since a seventh would
        // overwrite the interval's high byte at 89.
        for (int i = 0; i < dateParts.length; i++)
        {
            frame[83 + i] = Integer.parseInt(dateParts[i], 16);
        }
        // Only the abbreviation's first character goes to position 91; When Full is used unless
        // Wrap or the readings option is selected.
        String stopMode = Constant.WHEN_FULL_ABBREVIATE;
        if (wrapRadioButton.isSelected())
        {
            stopMode = Constant.WRAP_ABBREVIATE;
        }
        else if (readingsRadioButton.isSelected())
        {
            stopMode = Constant.NUMBER_READING_ABBREVIATE;
        }
        frame[91] = stopMode.charAt(0);
        frame[95] = 0xCC;
        frame[96] = 0xCF;
        frame[97] = 0xCF;
        return frame;
    }

    private void configureButtonActionPerformed(ActionEvent evt)
    {
        // Validation comes first because getConfigFrame parses the fields without checking them.
        String errors = validateData();
        if (!errors.equals(""))
        {
            JOptionPane.showMessageDialog(mainFrame, "Validation Error:\n" + errors);
            return;
        }
        // Built on the event thread before the window closes, then captured as a final array, so
        // the background thread never reads the Swing fields.
        final int[] configFrame = getConfigFrame();
        SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
        // Serial exchanges run off the Swing event thread, so the UI stays responsive while the
        // device answers.
        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                // Each exchange is a fresh SerialPortDriver built with the frame to send; the
                // access frame goes only after the configuration frame.
                new SerialPortDriver(configFrame);
                // A single-use logger is then marked so that it can't be configured again.
                int[] accessFrame = new LoggerUtil().setAccessCode(dataContainer.getFactoryData());
                // An empty array means no access code applies, and nothing more is sent.
                if (accessFrame.length > 0)
                {
                    new SerialPortDriver(accessFrame);
                }
                // Runs on this background thread after both sends, to show the configured data.
                mainFrame.startShowConfigureDeviceData("ConfigureDevice");
            }
        });
        thread.start();
    }
}
