/*
 * Edits one comma-separated configuration line that the constructor splits into configCalibArr.
 * initComponents fills the fields from that array and shows the temperature or humidity alarm rows
 * only when the logger type has that channel. Choosing a UTC offset runs setZoneDateTime, which
 * shows the places in that zone and refills the date and time with the current time there. Save
 * refuses an already-configured single-use logger, then collects every validation error. When the
 * fields are valid, getConfigLine builds a changed copy of the array, and the panel writes it
 * through LoggerUtil, closes its window and shows the configured data. The array read is never
 * modified, so a failed write can simply be retried.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * Edits the configuration of a logger in its ".HRD" file, one line of comma fields: 0 title, 1
 * interval and 2 start delay in minutes, 3/4 temperature and 5/6 humidity high/low alarms, 7-11
 * configuration day, month, year, hour and minute, 12 their UTC offset, 79 capacity, 80 access
 * type, 81 logger type and 87 serial number. Save writes the line back with only the edited
 * fields changed and the access type stepped.
 */
public class DataProcessPanel extends JPanel
{
    /**
     * The title limit enforced in validateData.
     */
    private static final int TITLE_SIZE = 40;

    private MainFrame mainFrame = null;
    private LoggerUtil util = null;
    /**
     * Only read after the constructor; getConfigLine works on a clone. It must hold at least 88
     * fields, because index 87 is read.
     */
    private String[] configCalibArr;
    private String filePath;
    private String fileName;
    /**
     * The trimmed field 81; it decides which alarm rows are shown, validated and written back.
     */
    private String loggerType;

    private JLabel accessTypeLabel;
    private JLabel accessTypeValueLabel;
    private JButton cancelButton;
    private JLabel capacityLabel;
    private JLabel capacityValueLabel;
    private JLabel dateLabel;
    private JTextField dateTextField;
    private JLabel delayLabel;
    private JTextField delayHourField;
    private JTextField delayMinuteField;
    private JLabel humidityHighLabel;
    private JTextField humidityHighField;
    private JLabel humidityLowLabel;
    private JTextField humidityLowField;
    private JLabel intervalLabel;
    private JTextField intervalHourField;
    private JTextField intervalMinuteField;
    private JLabel loggerTypeLabel;
    private JLabel loggerTypeValueLabel;
    private JTextArea placesTextArea;
    private JButton saveButton;
    private JLabel serialLabel;
    private JLabel serialValueLabel;
    private JLabel tempHighLabel;
    private JTextField tempHighField;
    private JLabel tempLowLabel;
    private JTextField tempLowField;
    private JLabel timeLabel;
    private JTextField timeTextField;
    private JComboBox timezoneComboBox;
    private JLabel timezoneLabel;
    private JLabel titleLabel;
    private JTextField titleTextField;

    public DataProcessPanel(String configCalibData, String filePath, String fileName)
    {
        mainFrame = MainFrame.getInstance();
        util = new LoggerUtil();
        // -1 keeps empty trailing fields, so the line is written back with all of them.
        configCalibArr = configCalibData.split(",", -1);
        this.filePath = filePath;
        this.fileName = fileName;
        loggerType = configCalibArr[81].trim();
        initComponents();
    }

    private void initComponents()
    {
        serialLabel = new JLabel("Serial Number:");
        serialValueLabel = new JLabel(configCalibArr[87].trim());
        loggerTypeLabel = new JLabel("Logger Type:");
        loggerTypeValueLabel = new JLabel(util.getStringLoggerType(loggerType));
        capacityLabel = new JLabel("Logger Capacity:");
        capacityValueLabel = new JLabel(configCalibArr[79].trim());
        accessTypeLabel = new JLabel("Access Type:");
        accessTypeValueLabel = new JLabel(util.getStringAccessType(configCalibArr[80].trim()));
        titleLabel = new JLabel("Title:");
        titleTextField = new JTextField(configCalibArr[0].trim());
        // A non-integer interval or delay makes parseInt throw, and the panel is not built. An
        // interval of 90 minutes shows as 1 hour and 30 minutes.
        int interval = Integer.parseInt(configCalibArr[1].trim());
        int delay = Integer.parseInt(configCalibArr[2].trim());
        intervalLabel = new JLabel("Logging Interval (HR, MIN):");
        intervalHourField = new JTextField(String.valueOf(interval / 60));
        intervalMinuteField = new JTextField(String.valueOf(interval % 60));
        delayLabel = new JLabel("Start Delay (HR, MIN):");
        delayHourField = new JTextField(String.valueOf(delay / 60));
        delayMinuteField = new JTextField(String.valueOf(delay % 60));
        tempHighLabel = new JLabel("Temp High Alarm (" + Constant.DEGREE_SIGN + Constant.CENTIGRADE + "):");
        // Alarm values are shown rounded to whole numbers, so "25.4" appears as "25".
        tempHighField = new JTextField(getWholeNumber(configCalibArr[3]));
        tempLowLabel = new JLabel("Temp Low Alarm (" + Constant.DEGREE_SIGN + Constant.CENTIGRADE + "):");
        tempLowField = new JTextField(getWholeNumber(configCalibArr[4]));
        humidityHighLabel = new JLabel("Humidity High Alarm (" + Constant.HUMIDITY_UNIT_MEASURE + "):");
        humidityHighField = new JTextField(getWholeNumber(configCalibArr[5]));
        humidityLowLabel = new JLabel("Humidity Low Alarm (" + Constant.HUMIDITY_UNIT_MEASURE + "):");
        humidityLowField = new JTextField(getWholeNumber(configCalibArr[6]));
        timezoneLabel = new JLabel("UTC Offset:");
        timezoneComboBox = new JComboBox();
        placesTextArea = new JTextArea(3, 30);
        dateLabel = new JLabel("Date (DD/MM/YY):");
        dateTextField = new JTextField();
        timeLabel = new JLabel("Time (HH:MM):");
        timeTextField = new JTextField();
        saveButton = new JButton("Save");
        cancelButton = new JButton("Cancel");

        boolean isTemperature = util.isTemperatureChannel(loggerType);
        boolean isHumidity = util.isHumidityChannel(loggerType);
        // GroupLayout honors visibility by default, so hidden alarm rows take no space in the
        // layout.
        for (Component component : new Component[] {tempHighLabel, tempHighField, tempLowLabel, tempLowField})
        {
            component.setVisible(isTemperature);
        }
        for (Component component : new Component[] {humidityHighLabel, humidityHighField, humidityLowLabel, humidityLowField})
        {
            component.setVisible(isHumidity);
        }

        placesTextArea.setEditable(false);
        placesTextArea.setLineWrap(true);
        placesTextArea.setWrapStyleWord(true);
        placesTextArea.setOpaque(false);
        placesTextArea.setFont(new Font("Tahoma", 0, 11));
        // -1 until a zone is chosen: index 0 is the first zone, UTC-12:00.
        int selected = -1;
        // Every zone is added. An exact match for field 12 sets the index whatever its position,
        // because the first test ignores selected, while UTC+00:00 is taken only while nothing has
        // matched yet.
        for (int i = 0; i < Constant.TIMEZONE_DETAILS.length; i++)
        {
            String zone = Constant.TIMEZONE_DETAILS[i][0].toString();
            timezoneComboBox.addItem(zone);
            // Field 12 holds the offset without "UTC", such as "+05:30"; "+00:00" is the default.
            if (zone.equals("UTC" + configCalibArr[12].trim()) || (selected < 0 && zone.equals("UTC+00:00")))
            {
                selected = i;
            }
        }
        // The listener is added after the items so that filling the list triggers no refresh. Each
        // later choice refills the places, date and time, and any typed date or time is
        // overwritten.
        timezoneComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                setZoneDateTime();
            }
        });
        timezoneComboBox.setSelectedIndex(selected);
        // Fills the places, date and time for the starting selection explicitly, rather than
        // relying on the selection change to fire the listener.
        setZoneDateTime();

        saveButton.setFont(new Font("Tahoma", 0, 12));
        saveButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                saveButtonActionPerformed(evt);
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
        // Built from the rows table below. Each row's first component goes into the label column
        // and the rest into the field column, and the vertical sequence stacks one
        // baseline-aligned group per row.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        Component[][] rows = {{serialLabel, serialValueLabel}, {loggerTypeLabel, loggerTypeValueLabel}, {capacityLabel, capacityValueLabel},
            {accessTypeLabel, accessTypeValueLabel}, {titleLabel, titleTextField}, {intervalLabel, intervalHourField, intervalMinuteField},
            {delayLabel, delayHourField, delayMinuteField}, {tempHighLabel, tempHighField}, {tempLowLabel, tempLowField},
            {humidityHighLabel, humidityHighField}, {humidityLowLabel, humidityLowField}, {timezoneLabel, timezoneComboBox},
            {dateLabel, dateTextField}, {timeLabel, timeTextField}};
        GroupLayout.ParallelGroup labelColumn = layout.createParallelGroup(Alignment.LEADING);
        GroupLayout.ParallelGroup fieldColumn = layout.createParallelGroup(Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        Font font = new Font("Tahoma", 0, 14);
        for (Component[] row : rows)
        {
            for (Component component : row)
            {
                component.setFont(font);
            }
            labelColumn.addComponent(row[0]);
            GroupLayout.ParallelGroup rowGroup = layout.createParallelGroup(Alignment.BASELINE).addComponent(row[0]);
            // Three-component rows are the hours and minutes pairs, placed side by side at 60 px
            // each.
            if (row.length == 3)
            {
                fieldColumn.addGroup(layout.createSequentialGroup()
                        .addComponent(row[1], GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addComponent(row[2], GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE));
                rowGroup.addComponent(row[1]).addComponent(row[2]);
            }
            else
            {
                // Value labels keep their natural width; editable fields and the combo box get 330
                // px.
                fieldColumn.addComponent(row[1], GroupLayout.PREFERRED_SIZE, row[1] instanceof JLabel ? GroupLayout.DEFAULT_SIZE : 330,
                        GroupLayout.PREFERRED_SIZE);
                rowGroup.addComponent(row[1]);
            }
            vertical.addGroup(rowGroup);
            // The places text sits directly below the UTC offset row, in the field column only.
            if (row[1] == timezoneComboBox)
            {
                fieldColumn.addComponent(placesTextArea, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE);
                vertical.addComponent(placesTextArea, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            }
        }
        // Save and Cancel come after a wider gap, 90 px each, and are aligned to the right edge.
        vertical.addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(saveButton).addComponent(cancelButton));
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGroup(labelColumn).addGroup(fieldColumn))
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(vertical);
    }

    private String getWholeNumber(String value)
    {
        // %.0f rounds half up, so "25.5" gives "26" and "-3.5" gives "-4". A value that is not a
        // number makes Float.valueOf throw.
        return String.format("%.0f", Float.valueOf(value.trim()));
    }

    /**
     * Shows the places of the chosen offset and fills date and time with the time there now.
     */
    private void setZoneDateTime()
    {
        int index = timezoneComboBox.getSelectedIndex();
        placesTextArea.setText(Constant.TIMEZONE_DETAILS[index][1].toString());
        // The LoggerUtil result is split at spaces; the first part fills the date and the second
        // the time.
        String[] dateTime = util.getCurrentTimeInGMTWithOffset(getOffset()).split(" ");
        dateTextField.setText(dateTime[0]);
        timeTextField.setText(dateTime[1]);
    }

    /**
     * The chosen offset without "UTC", such as "+05:30".
     */
    private String getOffset()
    {
        // Dropping the three-letter "UTC" prefix gives the same form field 12 stores, so the match
        // in initComponents finds the zone again after a save.
        return timezoneComboBox.getSelectedItem().toString().substring(3);
    }

    /**
     * Every error found, one a line; empty when the fields are valid.
     */
    private String validateData()
    {
        // All checks run and append to one buffer, so the user sees every problem in a single
        // dialog.
        StringBuffer errorsSB = new StringBuffer("");
        String title = titleTextField.getText().trim();
        // A comma is refused because the line is written back joined with commas, and a comma in
        // the title would shift every later field.
        if (title.length() > TITLE_SIZE || title.contains(","))
        {
            errorsSB.append("Title must have at most ").append(TITLE_SIZE).append(" characters and no comma.\n");
        }
        // getMinutes returns -1 for bad input, so this test catches both malformed fields and a
        // zero interval; the start delay below may be 0.
        if (getMinutes(intervalHourField, intervalMinuteField) <= 0)
        {
            errorsSB.append("Logging interval must be whole hours and minutes (0-59), and more than 0.\n");
        }
        if (getMinutes(delayHourField, delayMinuteField) < 0)
        {
            errorsSB.append("Start delay must be whole hours and minutes (0-59).\n");
        }
        // Alarms are checked only for channels the logger type has, so hidden fields never block a
        // save.
        if (util.isTemperatureChannel(loggerType))
        {
            validateAlarms(errorsSB, "Temperature", tempLowField.getText().trim(), tempHighField.getText().trim(),
                    Constant.LOWEST_ALARM_VALUE, Constant.HIGHEST_ALARM_VALUE);
        }
        if (util.isHumidityChannel(loggerType))
        {
            validateAlarms(errorsSB, "Humidity", humidityLowField.getText().trim(), humidityHighField.getText().trim(),
                    Constant.HUMIDITY_LOWEST_ALARM_VALUE, Constant.HUMIDITY_HIGHEST_ALARM_VALUE);
        }
        if (!util.validateDate(dateTextField.getText().trim(), Constant.DATE_FORMAT))
        {
            errorsSB.append("Date must be a valid date in DD/MM/YY.\n");
        }
        if (!util.validateTime(timeTextField.getText().trim()))
        {
            errorsSB.append("Time must be a valid time in HH:MM (24 hours).\n");
        }
        return errorsSB.toString();
    }

    private void validateAlarms(StringBuffer errorsSB, String channel, String low, String high, int lowest, int highest)
    {
        // The checks run in order (format, range, then low not above high), and only the first
        // failure is reported per channel. Low 10 with high 5, both in range, gives the
        // low-above-high message.
        if (!util.isNumberWith1Decimal(low) || !util.isNumberWith1Decimal(high))
        {
            errorsSB.append(channel).append(" alarms must be whole numbers.\n");
        }
        else if (Integer.parseInt(low) < lowest || Integer.parseInt(high) > highest)
        {
            errorsSB.append(channel).append(" alarms must be between ").append(lowest).append(" and ").append(highest).append(".\n");
        }
        else if (Integer.parseInt(low) > Integer.parseInt(high))
        {
            errorsSB.append(channel).append(" low alarm must not be above the high alarm.\n");
        }
    }

    /**
     * Minutes of an hours and a minutes field, or -1 when one is not a whole number or the minutes
     * pass 59.
     */
    private int getMinutes(JTextField hourField, JTextField minuteField)
    {
        String hour = hourField.getText().trim();
        String minute = minuteField.getText().trim();
        // The patterns allow no sign and at most 4 hour digits. Hours "1" and minutes "30" give
        // 90; minutes "75" give -1.
        if (!hour.matches("[0-9]{1,4}") || !minute.matches("[0-9]{1,2}") || Integer.parseInt(minute) > 59)
        {
            return -1;
        }
        return Integer.parseInt(hour) * 60 + Integer.parseInt(minute);
    }

    private void saveButtonActionPerformed(ActionEvent evt)
    {
        // A single-use logger that has been configured stays refused.
        if (configCalibArr[80].trim().equals(Constant.CONFIGURATION_NOT_ALLOWED_STRING_TYPE))
        {
            JOptionPane.showMessageDialog(mainFrame, "Device is single use and configuration task has already performed.  It can't be reconfigured.");
            SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
            return;
        }
        String errors = validateData();
        // On errors the window stays open so the user can correct the fields.
        if (!errors.equals(""))
        {
            JOptionPane.showMessageDialog(mainFrame, "Validation Error:\n" + errors);
            return;
        }
        // When the file can't be written the window stays open, and writeToFile has said why.
        if (!util.writeToFile(getConfigLine(), filePath, fileName))
        {
            return;
        }
        SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
        // Runs after the window is closed and shows the saved file as a configuration result.
        util.displayConfiguredData(filePath, fileName, Constant.CONFIG_PROCESS);
    }

    /**
     * The line read, with the edited fields and the stepped access type in place. The fields must
     * be valid.
     */
    private String getConfigLine()
    {
        // Working on a clone leaves configCalibArr as read, so a failed write can be retried with
        // the original values.
        String[] lineArr = configCalibArr.clone();
        lineArr[0] = titleTextField.getText().trim();
        lineArr[1] = String.valueOf(getMinutes(intervalHourField, intervalMinuteField));
        lineArr[2] = String.valueOf(getMinutes(delayHourField, delayMinuteField));
        if (util.isTemperatureChannel(loggerType))
        {
            // Fields 3 and 5 hold the high alarms and 4 and 6 the low ones; the trimmed text is
            // written as typed.
            lineArr[3] = tempHighField.getText().trim();
            lineArr[4] = tempLowField.getText().trim();
        }
        if (util.isHumidityChannel(loggerType))
        {
            lineArr[5] = humidityHighField.getText().trim();
            lineArr[6] = humidityLowField.getText().trim();
        }
        try
        {
            // Written back as two-digit day, month and year, so "5/1/27" becomes 05, 01 and 27.
            Date date = new SimpleDateFormat(Constant.DATE_FORMAT).parse(dateTextField.getText().trim());
            String[] dateArr = new SimpleDateFormat(Constant.DATE_FORMAT).format(date).split("/");
            // Copies the day, month and year into fields 7 to 9. DATE_FORMAT must therefore format
            // to three "/"-separated parts.
            System.arraycopy(dateArr, 0, lineArr, 7, 3);
        }
        catch (ParseException e)
        {
            // validateDate has accepted the date.
        }
        String[] timeArr = timeTextField.getText().trim().split(":");
        // The hour is reparsed and padded, so "7:05" writes "07" to field 10. The minutes are
        // written exactly as typed.
        lineArr[10] = util.leftPadWithZeros(String.valueOf(Integer.parseInt(timeArr[0])), 2);
        lineArr[11] = timeArr[1];
        lineArr[12] = getOffset();
        // The new access type is derived from field 80 as read, not from the shown label.
        lineArr[80] = util.getUpdatedAccessType(configCalibArr[80].trim());
        // The constructor split with -1, so the line keeps its field count, empty trailing fields
        // included.
        return String.join(",", lineArr);
    }
}
