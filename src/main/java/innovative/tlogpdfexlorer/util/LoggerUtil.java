/*
 * Connects a data logger's text and hex exchanges to the Swing viewer and to its printed, summary
 * and PDF reports. getOutputArray parses an offloaded record into a DataDAO: a header line, hex
 * configuration and factory lines, a hex start time, a wrap flag, comma-separated readings and a
 * user comment. That DataDAO then feeds the tab panel, getPrintString, getSummaryData and
 * getTableDocument. Hex text received through the shared DataContainer is decoded into int arrays
 * that OutputInfo reads fields from. In the other direction, buildConfigData, buildFactoryData and
 * buildLoggedData turn a comma-separated configuration record back into hex and reading text. All
 * instances share the MainFrame and DataContainer singletons fetched in the constructor.
 */
package innovative.tlogpdfexlorer.util;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfTemplate;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.dao.StatisticalInfo;
import innovative.tlogpdfexlorer.panel.TableFormDataPanel;

import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;

/**
 * Class contains util method for the Logger class
 */
public class LoggerUtil {

    /**
     * Main window singleton, set in the constructor. It is the parent of every dialog and the
     * owner of the tab pane that new record tabs are added to.
     */
    private MainFrame mainFrame = null;
    /**
     * Shared store read and written here: received device bytes, the tab-index-to-file map, the
     * output-file map and the channel unit strings.
     */
    private DataContainer dataContainer = null;
    /**
     * Reads named fields out of the decoded int arrays. Its offset argument is 3 for arrays padded
     * with three leading zeros and 0 for arrays from getDecimalToAscii.
     */
    private OutputInfo info = new OutputInfo();
    /**
     * Shared formatter from Constant. It formats the configuration date and parses the reverse
     * calculation time in getOutputArray.
     */
    private DateFormat dateFormatter = Constant.DATE_TIME_FORMATTER;

    /**
     * Default Constructor
     */
    public LoggerUtil() {
        // Both references are singletons, so every LoggerUtil, including the extra ones created in
        // getTableDocument and getSummaryData, sees the same window and container state.
        mainFrame = MainFrame.getInstance();
        dataContainer = DataContainer.getInstance();
    }

    /**
     * This method takes file and data in raw format and generate the table.
     * Interpret the data in understandable format.
     *
     * @param File file, DataDAO dataDAO
     */
    public void getDataInTabularForm(File file, DataDAO dataDAO) {
        // The panel is built from the file and the DataDAO already parsed by getOutputArray.
        JPanel tableDataPanel = new TableFormDataPanel(file, dataDAO);
        JTabbedPane tPane = mainFrame.getTabbedPane();
        tPane.addTab(file.getName(), tableDataPanel);
        // The new tab is last and is selected, so getSelectedIndex at the end of this method
        // returns this tab's index.
        tPane.setSelectedIndex(tPane.getTabCount() - 1);//select the latest created tab

        // Replaces the plain tab title with a label plus close button, locating the tab by its
        // panel rather than by position.
        tPane.setTabComponentAt(tPane.indexOfComponent(tableDataPanel), createTabComponent(file.getName()));
        // Adds the tab pane to the centre of the main panel again on every call, and validate lays
        // out the new tab.
        mainFrame.getMainPanel().add("Center", tPane);
        mainFrame.validate();
        // Records which file the new tab shows. This depends on the selection made above, because
        // the index is read back from the pane.
        addFileTabbedIndex(file, tPane.getSelectedIndex());
    }

    /**
     * Creates a tab title component with a button which will close the tab
     *
     * @param title
     */
    private JComponent createTabComponent(final String title) {
        // The button's listener finds its own tab at click time rather than storing an index,
        // because indexes shift as other tabs close.
        final JButton button = new JButton("X");
        button.setFont(new Font("Tahoma", Font.BOLD, 11));
        button.setMargin(new Insets(0, 2, 0, 1));
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The button sits in the Box built below, and Swing wraps that Box in one
                // container directly under the JTabbedPane, so three getParent calls reach the
                // pane. The cast depends on that nesting.
                JTabbedPane pane = (JTabbedPane) button.getParent().getParent().getParent();
                Container container = button.getParent();
                for (int i = 0; i < pane.getTabCount(); i++) {
                    // Matches the tab whose title component is this button's Box and selects it,
                    // because closeActionPerform is given no index and is reached only after this
                    // selection.
                    if (pane.getTabComponentAt(i).equals(container)) {
                        pane.setSelectedIndex(i);
                        // Setting i to the tab count ends the loop after the first match, so
                        // closing a tab cannot lead to a second iteration over the changed tab
                        // list.
                        i = pane.getTabCount();
                        mainFrame.closeActionPerform();
                    }
                }
            }
        });

        // The title component is the label, a 6-pixel strut and the X button, laid out left to
        // right.
        final JComponent tabComp = Box.createHorizontalBox();
        tabComp.add(new JLabel(title));
        tabComp.add(Box.createHorizontalStrut(6));
        tabComp.add(button);
        return tabComp;
    }

    /**
     * This method adds the file and tab index to map.
     *
     * @param File file, Integer index
     */
    public void addFileTabbedIndex(File file, int index) {
        // Keys are autoboxed tab indexes, so a new file at an index already present replaces the
        // old entry. The map is written back to the container afterwards.
        Map map = dataContainer.getTabIndexFileMap();
        map.put(index, file);
        dataContainer.setTabIndexFileMap(map);
    }

    /**
     * This method writes the encrypted output data mapped to the file.
     *
     * @param File file
     */
    public void writeToFile(File file) {
        try {
            // FileWriter truncates any existing content before the encrypted text is written.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            // The plaintext is looked up with the same File object as the key. Any exception in
            // lookup, encryption or writing is printed and otherwise ignored.
            Map map = dataContainer.getOutputFileMap();
            writer.write(EncryptionUtil.encrypt((String) map.get(file)));
            writer.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * This method returns the data in ascii format for particular size.
     *
     * @param String text, int size
     *
     * @return byte[]
     */
    public byte[] getDataInASCII(String text, int size) {
        // Builds a fixed-width field: shorter text is padded with spaces and longer text is cut.
        // For example, "AB" with size 4 becomes "AB  ", which encodes to bytes 65, 66, 32, 32.
        char[] charStr = new char[size];
        for (int i = 0; i < charStr.length; i++) {
            if (text.length() <= i) {
                charStr[i] = ' ';
            } else {
                charStr[i] = text.charAt(i);
            }
        }
        byte[] asciiData = new byte[charStr.length];
        try {
            // With the ASCII charset, String.getBytes replaces characters outside ASCII with '?',
            // so the result always has exactly size bytes.
            asciiData = new String(charStr).getBytes("ASCII");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return asciiData;
    }

    /**
     * This method returns the object converted to integer.
     *
     * @param Object obj
     *
     * @return int
     */
    public int convertObjToInt(Object obj) {
        // Accepts only a String holding a decimal integer. Any other object throws
        // ClassCastException, and non-numeric text throws NumberFormatException.
        return new Integer((String) obj);
    }

    /**
     * It returns the device configured data string
     *
     * @param int[] dataArray
     *
     * @return String
     */
    public String getReceivedConfigData(int[] dataArray) {
        // Reads fixed positions of the padded array from getReceivedConfigDataArray. These
        // positions are three above the byte positions that buildConfigData writes: title 3 to 42,
        // interval 51, 52 and 89, delay 53, 54 and 90, stop count 55 and 56, date 83 to 88, stop
        // mode 91.
        String title = "";
        int[] intervalBytes = new int[3];
        int[] delayBytes = new int[3];
        int[] stopBytes = new int[2];
        int date = 0;
        int month = 0;
        int year = 0;
        int hr = 0;
        int min = 0;
        int sec = 0;
        String stopMode = "";
        for (int i = 0; i < dataArray.length; i++) {
            // Positions 3 to 42 give the 40-character title, which keeps its space padding.
            if (i >= 3 && i < 43) {
                title = title + (char) dataArray[i];
            }

            if (i == 51) {
                // The interval is stored across three positions, low byte first; its third byte
                // comes at position 89.
                intervalBytes[0] = (byte) dataArray[i];
            }
            if (i == 52) {
                intervalBytes[1] = (byte) dataArray[i];
            }

            if (i == 53) {
                delayBytes[0] = (byte) dataArray[i];
            }
            if (i == 54) {
                delayBytes[1] = (byte) dataArray[i];
            }

            if (i == 55) {
                stopBytes[0] = dataArray[i];
            }
            if (i == 56) {
                stopBytes[1] = dataArray[i];
            }

            // Date and time bytes are BCD. Printing a byte in hex and reading the digits as
            // decimal gives its value: 0x25 becomes "25", which becomes 25.
            try {
                if (i == 83) {
                    date = Integer.parseInt(Integer.toHexString(dataArray[i]));
                }
                if (i == 84) {
                    month = Integer.parseInt(Integer.toHexString(dataArray[i]));
                }
                if (i == 85) {
                    year = Integer.parseInt(Integer.toHexString(dataArray[i]));
                }
                if (i == 86) {
                    hr = Integer.parseInt(Integer.toHexString(dataArray[i]));
                }
                if (i == 87) {
                    min = Integer.parseInt(Integer.toHexString(dataArray[i]));
                }
                if (i == 88) {
                    sec = Integer.parseInt(Integer.toHexString(dataArray[i]));
                }

            } catch (NumberFormatException e) {
                // A BCD byte with a nibble above 9, such as 0x1A, prints as "1a" and fails the
                // decimal parse, so the device is asked to be configured again and the method
                // returns an empty string.
                JOptionPane.showMessageDialog(mainFrame, "Please retry configuring device.");
                return "";
            }

            if (i == 89) {
                intervalBytes[2] = (byte) dataArray[i];
            }
            if (i == 90) {
                delayBytes[2] = (byte) dataArray[i];
            }
            if (i == 91) {
                stopMode = String.valueOf((char) dataArray[i]);
            }
        }
        StringBuffer msgSB = new StringBuffer("");
        // Output fields are separated by '|' in this order: title, delay, interval, stop mode and
        // date. displayConfigData reads them back in that order, with delay before interval.
        msgSB.append(title).append("|");
        long totalInterval = info.getTotalByteValue(intervalBytes);
        long totalDelay = info.getTotalByteValue(delayBytes);
        msgSB.append(totalDelay).append("|");
        msgSB.append(totalInterval).append("|");
        // Only W, F and N add a stop-mode field. N adds the stop count in place of a word.
        if (stopMode.equalsIgnoreCase("W")) {
            msgSB.append("Wrap").append("|");
        }
        if (stopMode.equalsIgnoreCase("F")) {
            msgSB.append("When Full").append("|");
        }
        if (stopMode.equalsIgnoreCase("N")) {
            int totalStopNum = (int) info.getTotalByteValue(stopBytes);
            msgSB.append(totalStopNum).append("|");
        }

        Calendar cal = Calendar.getInstance();
        // Calendar months count from zero, so the device month 1 to 12 is reduced by one.
        cal.set(year, month - 1, date, hr, min, sec);
        String s = dateFormatter.format(cal.getTime());
        msgSB.append(s);

        return msgSB.toString();
    }

    /**
     * This method returns the string representing the device configured data.
     *
     * @param String configStr
     *
     * @return String
     */
    public String displayConfigData(String configStr) {
        // Expects the five '|' fields produced by getReceivedConfigData. A shorter string throws
        // ArrayIndexOutOfBoundsException at the first missing index.
        String[] configArr = configStr.split("\\|");
        StringBuffer msgSB = new StringBuffer("");
        msgSB.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ \n");
        msgSB.append("@                      Device configured with the following value:                      @\n");
        msgSB.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ \n");

        msgSB.append("---------------------------------------------------------------------------- \n");
        msgSB.append(" ").append("Title").append(":                                         ").append(configArr[0]).append("\n");
        msgSB.append("---------------------------------------------------------------------------- \n");
        // Fields 1 and 2 are whole seconds. For example, 3600 becomes "01Hr 00Min 00Sec ".
        String totalDelay = getFormattedTime(Integer.parseInt(configArr[1]));
        String totalInterval = getFormattedTime(Integer.parseInt(configArr[2]));
        msgSB.append(" ").append("Start After").append(":                               ").append(totalDelay).append(" \n");
        msgSB.append("---------------------------------------------------------------------------- \n");
        msgSB.append(" ").append("Logger Interval").append(":                       ").append(totalInterval).append(" \n");
        msgSB.append("---------------------------------------------------------------------------- \n");
        
        String stopModeValue = configArr[3];
        // An all-digit stop mode is a reading count and gets the "readings" suffix. "[0-9]*" also
        // matches an empty field. Otherwise the text is "Wrap" or "When Full", with one space of
        // padding difference to line up the column.
        if(stopModeValue.matches("[0-9]*")){
            msgSB.append(" ").append("Stop After").append(":                               ").append(stopModeValue).append(" readings\n");
        }else{
            msgSB.append(" ").append("Stop After").append(":                                ").append(stopModeValue).append("\n");
        }

        msgSB.append("---------------------------------------------------------------------------- \n");
        msgSB.append(" ").append("Logger Configuration Date").append(":  ").append(configArr[4]).append("\n");
        msgSB.append("                                                  (DD/MM/YY hh:mm:ss a)").append("\n");
        
        msgSB.append("---------------------------------------------------------------------------- \n");

        return msgSB.toString();
    }

    /**
     * This method returns the string representing the factory values with configured device
     *
     * @param int[] factoryArr, String configStr
     *
     * @return String
     */
    public String displayConfigureDeviceData(int[] factoryArr, String configStr) {
        // Same '|' layout as displayConfigData. The factory array must come from
        // getReceivedCalibratedDataArray, because each OutputInfo call passes 3, matching that
        // array's three leading zero slots.
        String[] configArr = configStr.split("\\|");
        StringBuffer msgSB = new StringBuffer("");
        msgSB.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\t\n");
        msgSB.append("\tDevice configured with the following values\t\n");
        msgSB.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\t\n\t\n");
        msgSB.append(" ").append("Serial Number").append("               \t:  ").append(info.getFactorySerialNumber(factoryArr, 3)).append("\t\n");
        msgSB.append(" ").append("Logger Type").append("                 \t:  ").append(info.getAccessCode(factoryArr, 3)).append("\t\n");
        msgSB.append(" ").append("Logger Capacity").append("             \t:  ").append(info.getFactoryLogPoints(factoryArr, 3)).append("\t\n");
        // A degree sign is always prefixed here, even if the unit letter is not C or F.
        msgSB.append(" ").append("Measurement Unit").append("            \t:  ").append("\u00b0" + info.getUnitOfMeasurement(factoryArr, 3)).append("\t\n");
        msgSB.append(" ").append("Title").append("                       \t:  ").append(configArr[0]).append("\t\n");

        String totalDelay = getFormattedTime(Integer.parseInt(configArr[1]));
        String totalInterval = getFormattedTime(Integer.parseInt(configArr[2]));
        msgSB.append(" ").append("Start After").append("                 \t:  ").append(totalDelay).append("\t\n");
        msgSB.append(" ").append("Logger Interval").append("             \t:  ").append(totalInterval).append("\t\n");
        
        String stopModeValue = configArr[3];
        if(stopModeValue.matches("[0-9]*")){
            msgSB.append(" ").append("Stop After").append("                  \t:  ").append(stopModeValue).append(" readings\t\n");
        }else{
            msgSB.append(" ").append("Stop After").append("                  \t:  ").append(stopModeValue).append("\t\n");
        }

        msgSB.append(" ").append("Logger Configuration Date").append("\t:  ").append(configArr[4]).append("\t\n");
        msgSB.append("                            \t  (DD/MM/YY hh:mm:ss a)").append("\t\n");
        
        msgSB.append(" ").append("Low Alarm Limit").append("             \t:  ").append(info.getLowAlarmLimit(factoryArr, 3)).append("\t\n");
        msgSB.append(" ").append("High Alarm Limit").append("            \t:  ").append(info.getHighAlarmLimit(factoryArr, 3)).append("\t\n");

        return msgSB.toString();
    }

    /**
     * This method returns the time in formatted manner with based on total time.
     *
     * @param long totalTime
     *
     * @return String
     */
    public String getFormattedTime(long totalTime) {

        // Splits whole seconds into zero-padded parts, leaving out the day part when it is zero.
        // For example, 90061 gives 25 whole hours, so 1 day; hours 25 % 24 = 1; 90061 % 3600 = 61,
        // so 1 minute and 1 second. The result is "01Day 01Hr 01Min 01Sec ".
        StringBuffer formattedTime = new StringBuffer();
        long day = (totalTime / 3600) / 24;
        if (day > 0) {
            formattedTime.append(day < 10 ? "0" : "").append(day).append("Day ");
        }
        long hr = (totalTime / 3600) % 24;
        formattedTime.append(hr < 10 ? "0" : "").append(hr).append("Hr ");
        long min = (totalTime % 3600) / 60;
        formattedTime.append(min < 10 ? "0" : "").append(min).append("Min ");
        long sec = (totalTime % 3600) % 60;
        formattedTime.append(sec < 10 ? "0" : "").append(sec).append("Sec ");
        return formattedTime.toString();
    }

    /**
     * This method returns the formatted Date.
     *
     * @param String dateStr
     *
     * @return Date
     */
    public Date getFormattedDate(String dateStr) {
        // Expects a 24-hour "dd/MM/yy HH:mm" string. The default lenient parsing rolls
        // out-of-range fields over instead of rejecting them.
        SimpleDateFormat received_sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
        try {
            return received_sdf.parse(dateStr);
        } catch (ParseException ex) {
            // A failed parse is logged under the MainFrame logger name and returns null, so
            // callers must check for null.
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

    }

    /**
     * It returns the device configured data array from the received HEX bytes stream
     *
     * @return int[]
     */
    public int[] getReceivedConfigDataArray() {
        // The received text is a 3-character prefix, hex digit pairs and a 2-character suffix.
        // Streams of 3 or fewer bytes, and a null stream, come back from getByteOutputToString as
        // "", which falls to the empty result.
        ByteArrayOutputStream stream = dataContainer.getReceivedBytes();
        String text = getByteOutputToString(stream);

        if (text.length() > 5) {
            // Three zero slots, then one slot per digit pair. For a 9-character text this is 9 / 2
            // + 1 = 5 slots: 3 zeros and (9 - 5) / 2 = 2 bytes. The text length must be odd so
            // that the digits pair up.
            int[] receivedDataArr = new int[(text.length() / 2) + 1];
            char[] ch = text.toCharArray();
            int[] arr = new int[ch.length - 5];

            // Drops the 3 prefix characters and the last 2, converting each remaining hex digit to
            // its value.
            for (int i = 3; i < ch.length - 2; i++) {
                arr[i - 3] = convertToInt(ch[i]);
            }

            int count = 0;
            for (int i = 0; i < 3; i++) {
                // The three zero slots keep the decoded bytes at the positions that
                // getReceivedConfigData and OutputInfo (with offset 3) read.
                receivedDataArr[count++] = 0;
            }
            for (int i = 0; i < arr.length; i += 2) {
                // Two digits make one byte, high digit first. For example, "0A1F" gives 0 * 16 +
                // 10 = 10 and 1 * 16 + 15 = 31, so the result is [0, 0, 0, 10, 31].
                receivedDataArr[count++] = arr[i] * 16 + arr[i + 1];
            }
            return receivedDataArr;
        }
        return new int[0];
    }

    /**
     * This method converts char to integer value.
     *
     * @param char ch
     *
     * @return int
     */
    public int convertToInt(char ch) {
        // Only uppercase A to F are treated as hex letters. Lowercase letters fall through to the
        // decimal parse.
        if (ch == 'A') {
            return 10;
        }
        if (ch == 'B') {
            return 11;
        }
        if (ch == 'C') {
            return 12;
        }
        if (ch == 'D') {
            return 13;
        }
        if (ch == 'E') {
            return 14;
        }
        if (ch == 'F') {
            return 15;
        }
        // Spaces and '?' count as 0, so padded or unreadable characters decode to zero digits
        // without an error.
        if (ch == ' ' || ch == '?') {
            return 0;
        }
        int value = 0;
        try {
            // Any other non-digit character prints the NumberFormatException and returns 0, so bad
            // input gives a 0 digit instead of stopping the decode.
            value = Integer.parseInt(Character.toString(ch));
        } catch (NumberFormatException e) {
            System.err.println(e);
        }
        return value;
    }

    /**
     * It returns the current logger real time data array
     *
     * @return String[]
     */
    public String[] getCurrentDataArray() {
        ByteArrayOutputStream stream = dataContainer.getReceivedBytes();
        String text = getByteOutputToString(stream);
        // Skips the 3-character prefix and splits the rest on commas. String.split drops trailing
        // empty strings, so a final comma adds no empty entry.
        if (text.length() > 3) {
            String dataStr = text.substring(3);
            return dataStr.split("\\,");
        }
        return new String[0];
    }

    /**
     * This method sets the channel type and channels unit measurement.
     *
     * @param String factoryDataStr
     *
     */
    public void setChannelTypeUnitMeasure(String factoryDataStr) {
        // The first 3 characters are a prefix. The rest must be an even number of hex digits for
        // getDecimalToAscii.
        String text = factoryDataStr.substring(3);
        int[] factoryArr = getDecimalToAscii(text);
        int channelType = 0;
        String unit = "";
        // With 16 or fewer decoded bytes, the channel type stays 0 and the unit stays "", so the
        // C/F branch is skipped and only the solo-humidity check below can change the units.
        if (factoryArr.length > 16) {
            channelType = info.getChannelType(factoryArr);
            unit = info.getUnitOfMeasurement(factoryArr, 0);
        }

        String ch1UnitMeasure = unit;
        String ch2UnitMeasure = unit;
        // C and F get a degree sign on both channels. A dual-humidity logger then switches channel
        // two to %RH.
        if (ch1UnitMeasure.equalsIgnoreCase("C") || ch1UnitMeasure.equalsIgnoreCase("F")) {
            ch1UnitMeasure = "\u00b0" + ch1UnitMeasure;
            ch2UnitMeasure = "\u00b0" + ch2UnitMeasure;
            if (Constant.DUAL_HUMIDITY_CH == channelType) {
                ch2UnitMeasure = "%RH";
            }
        }

        // A solo-humidity logger shows %RH on channel one, whatever unit letter the factory data
        // holds.
        if (Constant.SOLO_HUMIDITY_CH == channelType) {
            ch1UnitMeasure = "%RH";
        }

        // The units are stored in the shared container for other screens to read.
        dataContainer.setCh1UnitMeasure(ch1UnitMeasure);
        dataContainer.setCh2UnitMeasure(ch2UnitMeasure);

    }

    /**
     * This method generate the array of data which will be eventually used to create table panel for the displaying.
     *
     * @param String dataStr
     *
     * @return DataDAO
     */
    public DataDAO getOutputArray(String dataStr) {
        DataDAO dataDAO = new DataDAO();
        String offloadedBy = "N/A";
        String systemId = "";
        try{
            // The first line of Constant.PASSWORD_FILE is the system id. Any failure to read it
            // leaves the id as "" and is not reported.
            BufferedReader br = new BufferedReader(new FileReader(Constant.PASSWORD_FILE));
            systemId = br.readLine();
            br.close();

        }catch(Exception e){
            
        }
        // Input of 3 or fewer characters returns a DataDAO with none of its fields set.
        if (dataStr.length() > 3) {
            // Records need at least three lines: a header, one skipped line and the configuration
            // line are read without a bounds check.
            String[] strArr = dataStr.split("\n");
            int i = 0;
            String headerLineFromFile = strArr[i++];
            

            // The current header form is "offloadTime~reverseTime|activeFlag|scale[|offloadedBy]".
            // A header with two or fewer fields keeps the whole line as both times and is handled
            // further down.
            String[] headerArr = headerLineFromFile.split("\\|");
            String offloadTime = headerLineFromFile;
            String reverseCalculationTime = headerLineFromFile;
            String activeFlag = "";
            String temperatureScale = "";
            if(headerArr.length > 2){
                String[] dateArr = headerArr[0].split("~");
                if(dateArr.length > 1){
                    offloadTime = dateArr[0];
                    reverseCalculationTime =  dateArr[1];
                    
                    // Matches a one- or two-digit day, a three-letter month and a two-digit year
                    // at the start, as parsed by "dd-MMM-yy hh:mm:ss a". Such times are rewritten
                    // in Constant.DATE_TIME_FORMATTER so the later parses with that formatter
                    // succeed.
                    String datePattern = "[0-9]{1,2}-[a-zA-Z]{3}-[0-9]{2}.*?";
                     
                    if(offloadTime.matches(datePattern)){
                       SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy hh:mm:ss a");
                        try {
                            Date oldFormattedDate = sdf.parse(offloadTime); 

                           offloadTime = Constant.DATE_TIME_FORMATTER.format(oldFormattedDate);
                        } catch (ParseException ex) {
                            // When parsing fails, the original string is kept and the error is
                            // logged.
                            Logger.getLogger(LoggerUtil.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        
                       
                        try {
                            // The reverse calculation time is reformatted only when the offload
                            // time matched the older pattern, because both are reformatted inside
                            // the same check.
                            Date oldFormattedDate = sdf.parse(reverseCalculationTime); 

                           reverseCalculationTime = Constant.DATE_TIME_FORMATTER.format(oldFormattedDate);
                        } catch (ParseException ex) {
                            Logger.getLogger(LoggerUtil.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    
                }
                // These indexes are within bounds because the header has more than two fields
                // here.
                activeFlag = headerArr[1];
                temperatureScale = headerArr[2];
                if(headerArr.length > 3){
                    offloadedBy = headerArr[3];
                    System.out.println("offloaded by " + offloadedBy);
                }
            }
            
            //skip the line before the config data
            i++;
            // The configuration line comes directly after the skipped line. It is trimmed and
            // decoded as hex at getDecimalToAscii below.
            String configData = strArr[i++].trim();
            
            //next non-empty line is the factory calibration data
            String factoryCalibrated = "";
            // All of the following scans stop one line before the end of the array, so the last
            // line is never consumed by them.
            while (i < (strArr.length - 1)) {
                String s = strArr[i++].trim();
                if (s.length() > 3) {
                    // The first line after the configuration line that is longer than 3 characters
                    // is taken as the factory data.
                    factoryCalibrated = s;
                    break;
                }
            }

            //next non-empty line is the start time in HEX
            Long startTime = 0L;
            while (i < (strArr.length - 1)) {
                String s = strArr[i++].trim();
                if (s.length() > 3) {
                    // The start time is hex seconds. For example, "00000E10" is 3600. A line that
                    // is not hex throws NumberFormatException from here.
                    startTime = Long.parseLong(s.trim(), 16);
                    break;
                }
            }

            String isWrap = "";
            while (i < (strArr.length - 1)) {
                String s = strArr[i++].trim();
                // The wrap flag is the next non-empty line containing Y or N.
                if (s.length() > 0 && (s.contains("Y") || s.contains("N"))) {
                    isWrap = s;
                    break;
                }
            }

            //skip empty lines up to the logged data
            while (i < (strArr.length - 1)) {
                String s = strArr[i++].trim();
                if (s.length() > 3) {
                    // Stepping back one line leaves i on the first line of logged data, which the
                    // reading loop below then consumes.
                    i--;
                    break;
                }
            }
            
            // These arrays have no leading zero slots, so the OutputInfo calls below pass offset
            // 0.
            int[] dArr = getDecimalToAscii(configData);
            int[] factoryArr = getDecimalToAscii(factoryCalibrated);

            long totalInterval = info.getTotalInterval(dArr);
            String loggerType = info.getFactoryLoggerType(factoryArr);
            // The capacity text must be a decimal integer, or this parse throws.
            int maxPoints = Integer.parseInt(info.getFactoryLogPoints(factoryArr, 0));
            
            // adjustedDate starts as the configuration time plus the delay, but it is replaced at
            // the reverse-time parse below and again when the offload time parses.
            long configDate = info.getConfigDate(dArr);
            long adjustedDate = configDate;
            
            long totalDelay = info.getTotalDelay(dArr);

            adjustedDate += totalDelay * 1000;

            StringBuffer tempStr = new StringBuffer();
            String ts = "";
            int totalNumData = 0;
            // Readings continue until a line containing "DATA". The lines are joined without a
            // separator, which works because each reading ends with a comma, as buildLoggedData
            // writes them. totalNumData counts lines, not values.
            while (!(ts = strArr[i]).contains("DATA")) {
                totalNumData++;
                tempStr.append(ts.trim());
                i++;

                //this safety code will prevent exception when file is not formatted correctly
                if (strArr.length == i) {
                    // Reaching the end without the marker warns the user and keeps what was read.
                    // i then equals the array length, so the comment block below is skipped.
                    JOptionPane.showMessageDialog(mainFrame, "Some of the data were lost during offload.");
                    break;
                }
            }
            StringBuffer userCommentSB = new StringBuffer("");
            String userComment = "";
            // Skips the "DATA" line and the line after it to reach the first comment line.
            i = i+2;
            
            if(strArr.length > i){
                // Comment lines are trimmed and joined with "\n" up to the "END USER COMMENT"
                // marker. If the lines run out first, the loop stops without the marker.
                while (!(userComment = strArr[i]).contains("END USER COMMENT")) {
                    userCommentSB.append(userComment.trim());
                    
                    i++;
                    //this safety code will prevent exception when file is not formatted correctly
                    if (strArr.length == i) {
                        break;
                    }
                    userCommentSB.append("\n");
                }
            }

            // An empty readings text splits to one empty string. The headPoints check below keeps
            // that case at zero points.
            String[] dataArr = tempStr.toString().split("\\,");
            String stopModeAbbr = info.getStopMode(dArr);
            String stopMode = "";
            if (stopModeAbbr.equalsIgnoreCase("W")) {
                stopMode = "Wrap";
            }
            if (stopModeAbbr.equalsIgnoreCase("F")) {
                stopMode = "When Full";
            }
            if (stopModeAbbr.equalsIgnoreCase("N")) {
                // For stop mode N, the reading count becomes text such as "500 readings".
                int stopAfter = info.getStopAfterNumber(stopModeAbbr, dArr);
                stopMode = String.valueOf(stopAfter) + " readings";
            }

            boolean isCurrentDate = false;
            
          // CURRENT in the active flag marks the record as timed from the current date.
          if(activeFlag.contains("CURRENT")){
              isCurrentDate = true;
          }
            
            // In the older header, the offload time carries a CURRENT or TAG marker. The marker is
            // removed so the string can be parsed as a date.
            if(headerArr.length <= 2){
                if(offloadTime.contains("CURRENT")){
                    isCurrentDate = true;
                    offloadTime = offloadTime.replace("CURRENT","");
                }else{
                  offloadTime = offloadTime.replace("TAG","");
                }
            }

            try {
                // If the reverse time does not parse, the current time is used and the record is
                // marked current. In either case, a successful offload-time parse below replaces
                // this value.
                Date date = dateFormatter.parse(reverseCalculationTime);
                adjustedDate = date.getTime();

            } catch (ParseException e) {
                Calendar cal = Calendar.getInstance();
                adjustedDate = cal.getTimeInMillis();
                isCurrentDate = true;
            }
            
            int headPoints = 0;
            // A non-empty readings text counts one point per value. For example, "+25.3,+25.4,"
            // gives 2.
            if (!tempStr.toString().trim().equals("")) {
                headPoints = dataArr.length;
            }
            if (!loggerType.equalsIgnoreCase("TLogger") && !loggerType.equalsIgnoreCase("HLogger")) {
                // Every logger type other than TLogger and HLogger stores two values per row, so
                // 10 values give 5 points.
                headPoints = headPoints / 2;
            }
            String channelOneLabel = "";
            String channelTwoLabel = "";

            // Unrecognised logger types leave both labels empty.
            if (loggerType.equalsIgnoreCase("TLogger")) {
                channelOneLabel = "Temperature";
                channelTwoLabel = "";

            } else if (loggerType.equalsIgnoreCase("HLogger")) {
                channelOneLabel = "Humidity";
                channelTwoLabel = "";

            } else if (loggerType.equalsIgnoreCase("THLogger")) {
                channelOneLabel = "Humidity";
                channelTwoLabel = "Temperature";

            } else if (loggerType.equalsIgnoreCase("TTLogger")) {
                channelOneLabel = "Temperature 1";
                channelTwoLabel = "Temperature 2";

            } else if (loggerType.equalsIgnoreCase("VLogger")) {
                channelOneLabel = "Volt";
                channelTwoLabel = "";

            } else if (loggerType.equalsIgnoreCase("VVLogger")) {
                channelOneLabel = "Volt 1";
                channelTwoLabel = "Volt 2";

            }

            // A C or F unit gets a degree sign. A scale letter in the header replaces the factory
            // letter on both channels.
            String unit = info.getUnitOfMeasurement(factoryArr, 0);
            //for formatting unit of measurement
            String ch1UnitMeasure = unit;
            String ch2UnitMeasure = unit;
            if (ch1UnitMeasure.equalsIgnoreCase("C") || ch1UnitMeasure.equalsIgnoreCase("F")) {
                if(temperatureScale.equals("")){
                   
                    ch1UnitMeasure = "\u00b0" + ch1UnitMeasure;
                    ch2UnitMeasure = "\u00b0" + ch2UnitMeasure;
                    
                }else{
                    ch1UnitMeasure = "\u00b0" + temperatureScale;
                    ch2UnitMeasure = "\u00b0" + temperatureScale;
                }
               
                // A THLogger's channel one is humidity, so only channel two keeps the temperature
                // unit.
                if (loggerType.equalsIgnoreCase("THLogger")) {
                    ch1UnitMeasure = "%RH";
                }
            } 

            // An HLogger shows %RH on channel one, whatever unit letter the factory data holds.
            if (loggerType.equalsIgnoreCase("HLogger")) {
                ch1UnitMeasure = "%RH";
            }

            try {
                //set adjustedDate
               DateFormat dateFormat = Constant.DATE_TIME_FORMATTER;
               // The time of the first reading is the offload time, minus the seconds since the
               // start, plus the delay. For example, with start 3600 and delay 600 it is the
               // offload time minus 3,600,000 ms plus 600,000 ms. On a parse failure, the earlier
               // value stays.
               long offloadTimeMilliseconds = dateFormat.parse(offloadTime).getTime();
               adjustedDate = offloadTimeMilliseconds - (startTime * 1000) + (totalDelay * 1000);
            } catch (ParseException ex) {
                Logger.getLogger(LoggerUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            // All derived values are copied into the DAO, which the tab, print, summary and PDF
            // code then read.
            dataDAO.setChannelOneUnit(ch1UnitMeasure);
            dataDAO.setChannelTwoUnit(ch2UnitMeasure);
            dataDAO.setChannelOneLabel(channelOneLabel);
            dataDAO.setChannelTwoLabel(channelTwoLabel);
            dataDAO.setMaximumPoints(maxPoints);
            dataDAO.setConfigData(dArr);
            dataDAO.setFactoryData(factoryArr);
            dataDAO.setOffloadTime(offloadTime);
            dataDAO.setLogData(dataArr);
            dataDAO.setDisplayLoggedPoints(headPoints);
            dataDAO.setTotalLoggedPoints(totalNumData);
            dataDAO.setSerialNumber(info.getFactorySerialNumber(factoryArr, 0));
            dataDAO.setTotalInterval(totalInterval);
            dataDAO.setLoggerInterval(getFormattedTime(totalInterval));
            dataDAO.setTotalDelay(totalDelay);
            dataDAO.setLoggerType(loggerType);
            dataDAO.setChannelType(info.getChannelType(factoryArr));
            dataDAO.setHighAlarmLimit(info.getHighAlarmLimit(factoryArr, 0));
            dataDAO.setLowAlarmLimit(info.getLowAlarmLimit(factoryArr, 0));
            dataDAO.setTitle(info.getTitle(dArr));
            // DateFormat.format accepts a Number as epoch milliseconds, so the long configuration
            // date is formatted directly.
            dataDAO.setConfigDate(dateFormatter.format(configDate));
            dataDAO.setAdjustedDate(adjustedDate);
            dataDAO.setFactoryConfigDate(info.getFactoryConfigDate(factoryArr));
            dataDAO.setFactoryLoggedPoints(info.getFactoryLogPoints(factoryArr, 0));
            dataDAO.setLoggerDelay(getFormattedTime(totalDelay));
            dataDAO.setStopMode(stopMode);
            dataDAO.setTemperatureScale(temperatureScale);
            dataDAO.setFactoryUnitOfMeasurement(unit);
            dataDAO.setSystemId(systemId);
            dataDAO.setOffloadedBy(offloadedBy);
            dataDAO.setUserComment(userCommentSB.toString());
            return dataDAO;
        }

        return dataDAO;
    }

    /**
     * Convert string HEX bytes to the byte equivalent
     *
     * @param String text
     *
     * @return int[]
     */
    public int[] getDecimalToAscii(String text) {
        // Each character is mapped by convertToInt, then pairs become bytes. For example, "0A1F"
        // gives [10, 31]. An odd number of characters makes the pairing read past the end and
        // throw ArrayIndexOutOfBoundsException.
        char[] ch = text.toCharArray();
        int[] arr = new int[ch.length];
        for (int index = 0; index < arr.length; index++) {
            arr[index] = convertToInt(ch[index]);
        }

        int[] dArr = new int[arr.length / 2];
        int count = 0;
        for (int index = 0; index < arr.length; index += 2) {
            dArr[count++] = arr[index] * 16 + arr[index + 1];
        }
        return dArr;
    }

    /**
     * Converts the byte output stream to string
     *
     * @param ByteArrayOutputStream stream
     *
     * @return String
     */
    public String getByteOutputToString(ByteArrayOutputStream stream) {
        String text = "";
        // A null stream, or one of 3 or fewer bytes, gives "". Those frames are too short to hold
        // a prefix and data.
        if (stream != null && stream.size() > 3) {
            try {
                // An UnsupportedEncodingException is an IOException, which is why IOException is
                // caught here.
                text = new String(stream.toByteArray(), "US-ASCII"); // for ASCII encoding
            } catch (IOException ioe) {
                System.err.println("IOException: " + ioe);
            }
        }
        return text;
    }

    /**
     * If the access code is 1 (single use), sets it to 10 so the device can't be configured again
     * and returns the factory data framed for sending. Otherwise returns an empty array.
     *
     * @param int[] factoryData
     *
     * @return int[]
     */
    public int[] setAccessCode(int[] factoryData) {
        if (factoryData.length > 18 && factoryData[18] == 1) {
            // Changes the caller's array in place, so the caller also sees the value 10
            // afterwards.
            factoryData[18] = 10;
            // The copy starts at index 3, so the three fixed header values take the place of the
            // first three factory slots. In arrays from getReceivedCalibratedDataArray, those
            // slots are the zero padding.
            int[] data = new int[6 + factoryData.length];
            int i = 0;
            data[i++] = 204;
            data[i++] = 202;
            data[i++] = 202;
            for (; i < factoryData.length; i++) {
                data[i] = factoryData[i];
            }
            data[i++] = 204;
            data[i++] = 207;
            data[i] = 207;
            return data;
        }
        return new int[0];
    }

    /**
     * This method returns true is the device configuration is allowed. else false
     *
     * @param int[] factoryData
     *
     * @return boolean
     */
    public boolean isConfigAllowed(int[] factoryData) {
        // A value of 10 at index 18 is the mark that setAccessCode writes. Arrays with 18 or fewer
        // elements are always allowed.
        if (factoryData.length > 18 && factoryData[18] == 10) {
            return false;
        }
        return true;
    }

    /**
     *  It returns the device calibrated data array from the received HEX bytes stream
     * 
     *  @param  ByteArrayOutputStream stream
     *  @return int[]
     */
    public int[] getReceivedCalibratedDataArray(ByteArrayOutputStream stream) {
        // Same decoding as getReceivedConfigDataArray, but it reads the given stream directly and
        // sizes the result from its byte count, which for ASCII equals its character count.
        if (stream.size() > 5) {
            int[] receivedDataArr = new int[(stream.size() / 2) + 1];

            try {
                String text = new String(stream.toByteArray(), "US-ASCII"); // for ASCII encoding
                char[] ch = text.toCharArray();
                int[] arr = new int[ch.length - 5];

                for (int i = 3; i < ch.length - 2; i++) {
                    arr[i - 3] = convertToInt(ch[i]);
                }
                int count = 0;
                for (int i = 0; i < 3; i++) {
                    receivedDataArr[count++] = 0;
                }
                for (int i = 0; i < arr.length; i += 2) {
                    receivedDataArr[count++] = arr[i] * 16 + arr[i + 1];
                }
            } catch (IOException ioe) {
                System.err.println("IOException: " + ioe);
            }

            return receivedDataArr;
        }
        return new int[0];
    }

    /*
     * It returns formatted string showing total time.
     *
     * @param  int totalPoints
     * @param  long totalInterval
     * @return String
     */
    public String getTotalTime(int totalPoints, long totalInterval) {
        // One operand is long, so the product is computed in long. For example, 100 points at 600
        // s is 60000 s, which gives "16Hr 40Min 00Sec ".
        long totalTimeInSeconds = totalPoints * totalInterval;
        return getFormattedTime(totalTimeInSeconds);
    }

    /**
     * This method retrieves the configuration file data.
     *
     * @return String
     */
    public String getConfigurationFromFile() {
        StringBuffer sb = new StringBuffer();
        try {
            File file = Constant.FILE;
            // A missing configuration file is created empty, and an empty file returns "".
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String text = null;
            while ((text = reader.readLine()) != null) {
                // Each line is followed by '|', so the lines "a" and "b" return "a|b|".
                sb.append(text);
                sb.append("|");
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    private PdfPCell getCell(String data, int colSpan) {
        // All PDF cells use 8-point Helvetica; the variants below differ only in bold and colour.
        PdfPCell cell = new PdfPCell(new Phrase(data, FontFactory.getFont(FontFactory.HELVETICA, 8, com.itextpdf.text.Font.NORMAL)));
        cell.setColspan(colSpan);
        return cell;
    }
    
    private PdfPCell getHeaderCell(String data, int colSpan) {
        PdfPCell cell = new PdfPCell(new Phrase(data, FontFactory.getFont(FontFactory.HELVETICA, 8, com.itextpdf.text.Font.BOLD)));
        cell.setColspan(colSpan);
        return cell;
    }
    
    private PdfPCell getGreenStatusCell(String data, int colSpan) {
        // Green marks the data status when all points are within the alarm limits.
        PdfPCell cell = new PdfPCell(new Phrase(data, FontFactory.getFont(FontFactory.HELVETICA, 8, com.itextpdf.text.Font.BOLD, BaseColor.GREEN)));
        cell.setColspan(colSpan);
        return cell;
    }
    
    private PdfPCell getRedStatusCell(String data, int colSpan) {
        // Red is used for the date-format note and for the status when points fall outside the
        // limits.
        PdfPCell cell = new PdfPCell(new Phrase(data, FontFactory.getFont(FontFactory.HELVETICA, 8, com.itextpdf.text.Font.BOLD, BaseColor.RED)));
        cell.setColspan(colSpan);
        return cell;
    }
    
    public PdfPCell scaleImageForPDF(String imageFilePath) {
        Phrase ph = null;
        try {
            Image.getInstance(this.getClass().getResource(imageFilePath));
            
        } catch (Exception exc) {
        }
        return new PdfPCell(ph);
    }
    
    public Document getTableDocument(Document document, PdfContentByte cb, PdfTemplate tp, DataDAO dataDAO, boolean isDataForGraphOnly, boolean rangeSelected, boolean isDataForPDFOnly) {
        // The extra instance shares the same singletons as this one and is used only for scale
        // conversion.
        LoggerUtil util = new LoggerUtil();
        DateFormat formatter = Constant.DATE_FORMATTER;
        DateFormat timeFormatter =  Constant.TIME_FORMATTER;
        
        String factorySerialNum = dataDAO.getSerialNumber();
        String factoryConfigDate = dataDAO.getFactoryConfigDate();
        String factoryLoggerType = dataDAO.getLoggerType();
        String factoryLogPoints = dataDAO.getFactoryLoggedPoints();
        String[] dataArray = dataDAO.getLogData();
        String title = dataDAO.getTitle();
        long totalInterval = dataDAO.getTotalInterval();
        String strInterval = dataDAO.getLoggerInterval();
        String strDelay = dataDAO.getLoggerDelay();
        String stopMode = dataDAO.getStopMode();
        long adjustedDate = dataDAO.getAdjustedDate();
        String configDate = dataDAO.getConfigDate();
        String offloadTime = dataDAO.getOffloadTime();
        int loggedPoints = dataDAO.getDisplayLoggedPoints();
           //Channels unit measurement
           String unitOfMeasurement = "";
           // A THLogger's channel one is humidity, so the alarm unit shown comes from channel two.
           if(dataDAO.getLoggerType().equalsIgnoreCase("THLogger")){
               unitOfMeasurement = " ("+dataDAO.getChannelTwoUnit()+" )";
           }else{
               unitOfMeasurement = " ("+dataDAO.getChannelOneUnit()+" )";
           }
    
        
        // The alarm limits are converted to the record's display scale before the statistics run,
        // so the readings and limits are compared in the same unit.
        String lowAlarm = util.getTemperatureScaleValue(dataDAO.getLowAlarmLimit(), dataDAO.getFactoryUnitOfMeasurement(), dataDAO.getTemperatureScale());
        String highAlarm = util.getTemperatureScaleValue(dataDAO.getHighAlarmLimit(), dataDAO.getFactoryUnitOfMeasurement(), dataDAO.getTemperatureScale());
        StatisticalUtil statUtil = new StatisticalUtil();
        StatisticalInfo statInfo = statUtil.getStatisticalData(dataDAO, lowAlarm, highAlarm, lowAlarm, highAlarm, null, null, 83, false);
     
        // Widths are relative: the label column gets 40 and the value column 60. The extra columns
        // get 0, so value cells spanning to the end of the row fill the 60.
        List<Float> configWidthList = new ArrayList<>();        
        configWidthList.add(40.0f);
        configWidthList.add(60.0f);
        configWidthList.add(0f);
        configWidthList.add(0f);
        int colCount = 4;
        int channelType = dataDAO.getChannelType();  
        // A two-channel logger has five columns, matching the data table below, which needs one
        // column per channel.
        if(channelType != Constant.SOLO_CH && channelType != Constant.SOLO_HUMIDITY_CH){
            colCount = 5;
            configWidthList.add(0f);            
        }
        // This borderless spacer spans the full row and separates the sections.
        PdfPCell emptyCell = getCell("", colCount);
        emptyCell.setBorder(Rectangle.NO_BORDER);
        
        float[] configWidthArray = new float[configWidthList.size()];
        for(int i=0; i<configWidthList.size(); i++){
            configWidthArray[i] = configWidthList.get(i);
        }
        PdfPTable configTable = new PdfPTable(colCount);
        try {
            configTable.setWidths(configWidthArray);
        } catch (DocumentException ex) {
            ex.printStackTrace();
        }
              
        PdfPCell cell = getRedStatusCell("Note: Date & Time format (DD/MM/YY hh:mm:ss a)",colCount);
        cell.setBorder(Rectangle.NO_BORDER);
        configTable.addCell(cell);
        configTable.addCell(emptyCell);
        
        // iText raises a span below one to one and limits a span to the columns left in the row,
        // so span 0 fills one column and span colCount fills the rest of the row.
        cell = getHeaderCell("Data Status", 0);
        cell.setBorder(Rectangle.NO_BORDER);
        configTable.addCell(cell);
        boolean isDataWithinLimit = true;
        // The status turns red if any non-humidity channel has points below or above its limits.
        // Humidity channels never affect it.
        for (StatisticalInfo.ChannelData channelData : statInfo.getChannelData()) {
            if(!channelData.getChannelLabel().equalsIgnoreCase("Humidity")){
                if(channelData.getLowerLimitPoints() > 0 || channelData.getUpperLimitPoints() > 0){
                    isDataWithinLimit = false;
                }
            }
        }
        if(isDataWithinLimit) {
            cell = getGreenStatusCell("Points In Alarm Limit",0);
        } else {
            cell = getRedStatusCell("Points Out of Alarm Limit",0);
        }
        
        cell.setBorder(Rectangle.NO_BORDER);
        configTable.addCell(cell);
        configTable.addCell(emptyCell);
        
        cell = getHeaderCell("Device Information (Factory Settings)", colCount);
        cell.setBorder(Rectangle.NO_BORDER);
        configTable.addCell(cell);        
        configTable.addCell(getCell("Device", 0));
        configTable.addCell(getCell(factoryLoggerType, colCount));
        configTable.addCell(getCell("Serial Number", 0));
        configTable.addCell(getCell(factorySerialNum, colCount));
        configTable.addCell(getCell("ID", 0));
        configTable.addCell(getCell(title, colCount));
        configTable.addCell(getCell("Memory Capacity", 0));
        configTable.addCell(getCell(factoryLogPoints, colCount));
        configTable.addCell(emptyCell);
        
        cell = getHeaderCell("Device setup Information", colCount);
        cell.setBorder(Rectangle.NO_BORDER);
        configTable.addCell(cell);
        configTable.addCell(getCell("Logger Interval", 0));
        configTable.addCell(getCell(strInterval, colCount));
         //High & Low Alarm Limit
        configTable.addCell(getCell("High Alarm Limit"+unitOfMeasurement, 0));
        configTable.addCell(getCell(highAlarm, colCount));
        configTable.addCell(getCell("Low Alarm Limit"+unitOfMeasurement, 0));
        configTable.addCell(getCell(lowAlarm, colCount));
        configTable.addCell(emptyCell);
        
        cell = getHeaderCell("Recorded Data Information", colCount);
        cell.setBorder(Rectangle.NO_BORDER);
        configTable.addCell(cell);
        configTable.addCell(getCell("Factory Configuration Date", 0));
        configTable.addCell(getCell(factoryConfigDate, colCount));
        configTable.addCell(getCell("Total Logged Points", 0));
        configTable.addCell(getCell(String.valueOf(loggedPoints), colCount));
        // The selected-point count is set by getRangeDataDAO, and it is shown only when a range
        // was chosen.
        if(rangeSelected) {
            configTable.addCell(getCell("Total Selected Points", 0));
            configTable.addCell(getCell(String.valueOf(dataDAO.getSelectedPoints()), colCount));
        }
        configTable.addCell(getCell("Start After", 0));
        configTable.addCell(getCell(strDelay, colCount));
        configTable.addCell(getCell("Stop After", 0));
        configTable.addCell(getCell(stopMode, colCount));
        configTable.addCell(getCell("Logger Configuration Date", 0));
        configTable.addCell(getCell(configDate, colCount));
        configTable.addCell(getCell("Offload Time", 0));
        configTable.addCell(getCell(offloadTime, colCount));
        configTable.addCell(emptyCell);
        configTable.addCell(emptyCell);
        //statistical info
        if(isDataForPDFOnly) {
            // Statistics are added only for the PDF output. A channel labelled Temperature takes
            // channel two's unit and every other label takes channel one's.
            for (StatisticalInfo.ChannelData channelData : statInfo.getChannelData()) {
                String unitMeasurement = " ("+dataDAO.getChannelTwoUnit()+")";
                if(!channelData.getChannelLabel().equalsIgnoreCase("Temperature")){
                    unitMeasurement = " ("+dataDAO.getChannelOneUnit()+")";
                }
                configTable.addCell(getCell(channelData.getChannelLabel(), colCount));
                configTable.addCell(getCell("Minimum " + channelData.getChannelLabel() + unitMeasurement, 0));
                configTable.addCell(getCell(channelData.getMinValue(), colCount));
                configTable.addCell(getCell("Maximum " + channelData.getChannelLabel() + unitMeasurement, 0));
                configTable.addCell(getCell(channelData.getMaxValue(), colCount));
                configTable.addCell(getCell("Average " + channelData.getChannelLabel() + unitMeasurement, 0));
                configTable.addCell(getCell(channelData.getAverage(), colCount));
                configTable.addCell(getCell("Start Time ", 0));
                configTable.addCell(getCell(statInfo.getStartTime(), colCount));
                configTable.addCell(getCell("End Time ", 0));
                configTable.addCell(getCell(statInfo.getEndTime(), colCount));
                configTable.addCell(getCell("Standard Deviation of " + channelData.getChannelLabel(), 0));
                configTable.addCell(getCell(channelData.getStandardDeviation(), colCount));
                // Humidity channels get only min, max, average, times and deviation. They have no
                // alarm counts or mean kinetic value.
                if(channelData.getChannelLabel().equalsIgnoreCase("Humidity")){
                    configTable.addCell(emptyCell);
                    configTable.addCell(emptyCell);
                    continue;
                } 
                configTable.addCell(getCell("Number of points below low alarm " + channelData.getLowerLimit(), 0));                
                configTable.addCell(getCell(channelData.getLowerLimitPoints() + " (Time: " + channelData.getLowerLimitTotalTime() + ")", colCount));
                configTable.addCell(getCell("Number of points above high alarm " + channelData.getUpperLimit(), 0));
                configTable.addCell(getCell(channelData.getUpperLimitPoints() + " (Time: " + channelData.getUpperLimitTotalTime() + ")", colCount));
                configTable.addCell(getCell("Number of points within range", 0));
                configTable.addCell(getCell(channelData.getBetweenLimitPoints() + " (Time: " + channelData.getBetweenLimitTotalTime() + ")", colCount));
                configTable.addCell(getCell("Mean Kinetic " + channelData.getChannelLabel(), 0));
                configTable.addCell(getCell(channelData.getMeanKinetic(), colCount));
                configTable.addCell(emptyCell);
                configTable.addCell(emptyCell);                
            }
        }
        
        
        try {
            // A DocumentException from adding the table is printed and the document is still
            // returned.
            document.add(configTable);
            
        } catch (DocumentException ex) {
            ex.printStackTrace();
        }
        
        // The configuration table comes first. The next page then gets the template drawn at (5,
        // 50), and another new page begins before the data table.
        document.newPage();
        cb.addTemplate(tp, 5, 50);
        document.newPage();
        
        // For a graph-only document, the method returns before the data table.
        if(isDataForGraphOnly){
            return document;
        }
        List<Float> tableWidthList = new ArrayList<>();
        // Equal relative widths give every column the same share of the page.
        tableWidthList.add(25f);
        tableWidthList.add(25f);
        tableWidthList.add(25f);
        tableWidthList.add(25f);
        if(channelType != Constant.SOLO_CH && channelType != Constant.SOLO_HUMIDITY_CH){
            tableWidthList.add(25f);            
        }
        float[] tableWidthArray = new float[tableWidthList.size()];
        for(int i=0; i<tableWidthList.size(); i++){
            tableWidthArray[i] = tableWidthList.get(i);
        }
        PdfPTable table = new PdfPTable(colCount);
        try {
            table.setWidths(tableWidthArray);
        } catch (DocumentException ex) {
            ex.printStackTrace();
        }
        table.addCell(getHeaderCell("Seq #", 0));
        table.addCell(getHeaderCell("Date", 0));
        table.addCell(getHeaderCell("Time", 0));        
        table.addCell(getHeaderCell(dataDAO.getChannelOneLabel() + " (" + dataDAO.getChannelOneUnit() + ")", 0));
        if(channelType != Constant.SOLO_CH && channelType != Constant.SOLO_HUMIDITY_CH){
            table.addCell(getHeaderCell(dataDAO.getChannelTwoLabel() + " (" + dataDAO.getChannelTwoUnit() + ")", 0));            
        }
        
        PdfPCell formatCell;
        String tmpDate = "";
        String factoryUnitOfMeasurement = dataDAO.getFactoryUnitOfMeasurement();
            
        String temperatureScale =  dataDAO.getTemperatureScale();
        // Both limits must parse as numbers, because nothing catches a failure here. They are
        // converted as getTemperatureScaleValue does, so cell colouring compares readings and
        // limits in the same scale.
        double lowerLimitDouble = Double.parseDouble(dataDAO.getLowAlarmLimit());  
        double highLimitDouble = Double.parseDouble(dataDAO.getHighAlarmLimit());
        if(factoryUnitOfMeasurement.equals("C") && temperatureScale.equals("F")){
            lowerLimitDouble = (lowerLimitDouble * 9.0 / 5.0) + 32;
            highLimitDouble = (highLimitDouble * 9.0 / 5.0) + 32;
        } else if(factoryUnitOfMeasurement.equals("F") && temperatureScale.equals("C")){
            lowerLimitDouble = (lowerLimitDouble - 32) * 5.0 / 9.0;
            highLimitDouble = (highLimitDouble - 32) * 5.0 / 9.0;
        }
        
        int seqNum = 1;
        // columns: sequence, date, time, then one column per channel
        for(int dataIndex = 0; dataIndex<dataArray.length; ) {
            // The first three columns are sequence, date and time. Each later column takes the
            // next value, so a row uses one or two values. For example, four values in a
            // two-channel table make two rows. The value count must be a multiple of the channel
            // count.
            for(int column=0; column<colCount; column++){
                if (column < 3) {
                    if (column == 0) {
                        tmpDate = Integer.toString(seqNum++);
                    }
                    if (column == 1) {
                        tmpDate = formatter.format(adjustedDate);
                    }
                    if (column == 2) {
                        tmpDate = timeFormatter.format(adjustedDate);
                        // Time moves on by one interval after each row's time column. For example,
                        // an interval of 600 adds 600,000 ms.
                        adjustedDate += totalInterval * 1000;
                    }
                    table.addCell(getCell(tmpDate, 0));
                } else{
                    String temp = dataArray[dataIndex++];
                    // Humidity in the first channel column is shown scaled by getFormattedHumidity
                    // and is never coloured.
                    if(column == 3 &&
                            ((factoryLoggerType.equalsIgnoreCase("THLogger")) || factoryLoggerType.equalsIgnoreCase("HLogger")))
                    {                        
                        temp = getFormattedHumidity(temp);
                        table.addCell(getCell(temp, 0));

                    }else{
                        temp = getTemperatureScaleValue(temp, factoryUnitOfMeasurement, temperatureScale);
                        formatCell = getCell(temp, 0);
                        try {                            
                                // Values below the low limit get a blue background and values
                                // above the high limit a red one. Markers such as L_SIG fail the
                                // parse and stay uncoloured.
                                if(Double.compare(Double.parseDouble(temp), lowerLimitDouble )< 0 ){
                                    formatCell.setBackgroundColor(new BaseColor(140, 140, 240));
                                }
                                else if(Double.compare(Double.parseDouble(temp), highLimitDouble) > 0){
                                    formatCell.setBackgroundColor(new BaseColor(255, 125, 125));
                                }
                        } catch(Exception e){ }
                        table.addCell(formatCell);
                    }
                }
            }
        }
        try {
            document.add(table);

        } catch (DocumentException ex) {
            ex.printStackTrace();
        }
        return document;
    }
    
    public String getSummaryData(DataDAO dataDAO) {
        // Builds the tab-aligned plain-text summary from the same DAO fields and statistics as the
        // PDF configuration table.
        String factorySerialNum = dataDAO.getSerialNumber();
        String factoryConfigDate = dataDAO.getFactoryConfigDate();
        String factoryLoggerType = dataDAO.getLoggerType();
        String factoryLogPoints = dataDAO.getFactoryLoggedPoints();
        String[] dataArray = dataDAO.getLogData();
        String title = dataDAO.getTitle();
        String strInterval = dataDAO.getLoggerInterval();
        String strDelay = dataDAO.getLoggerDelay();
        String stopMode = dataDAO.getStopMode();
        String configDate = dataDAO.getConfigDate();
        String offloadTime = dataDAO.getOffloadTime();
        int loggedPoints = dataDAO.getDisplayLoggedPoints();

        int colCount = 3;
        int channelType = dataDAO.getChannelType();  
        if(channelType != Constant.SOLO_CH && channelType != Constant.SOLO_HUMIDITY_CH){
            colCount = 4;
        }

        StringBuffer sb = new StringBuffer("\n\t\t\t\t\tSummary Report\n");
        sb.append("\t\t\t\t---------------------------------------------------\n\n");
        sb.append("Note: Date & Time format (DD/MM/YY hh:mm:ss a)").append("\n\n");
        sb.append("-----------------------------------------------").append("\n");
        sb.append("| Device Information (Factory Settings) |").append("\n");
        sb.append("-----------------------------------------------").append("\n");
        sb.append("Device").append(": \t\t\t\t").append(factoryLoggerType).append("\n");
        sb.append("Serial Number").append(": \t\t\t").append(factorySerialNum).append("\n");
        sb.append("ID").append(": \t\t\t\t").append(title).append("\n");
        sb.append("Memory Capacity").append(": \t\t\t").append(factoryLogPoints).append("\n\n");
        
        LoggerUtil util = new LoggerUtil();
        // The limits are converted to the display scale for both the text and the statistics call
        // below.
        String scaledLowAlarm = util.getTemperatureScaleValue(dataDAO.getLowAlarmLimit(), dataDAO.getFactoryUnitOfMeasurement(), dataDAO.getTemperatureScale());
        String scaledHighAlarm = util.getTemperatureScaleValue(dataDAO.getHighAlarmLimit(), dataDAO.getFactoryUnitOfMeasurement(), dataDAO.getTemperatureScale());
        
      
        String unitOfMeasurement = "";
           // As in the PDF, a THLogger's alarm unit comes from channel two.
           if(dataDAO.getLoggerType().equalsIgnoreCase("THLogger")){
               unitOfMeasurement = dataDAO.getChannelTwoUnit();
           }else{
               unitOfMeasurement = dataDAO.getChannelOneUnit();
           }
        
        sb.append("---------------------------------").append("\n");
        sb.append("| Device Setup Information |").append("\n");
        sb.append("---------------------------------").append("\n");
        sb.append("Logger Interval").append(": \t\t\t").append(strInterval).append("\n");
        sb.append("High Alarm Limit").append(" (").append(unitOfMeasurement).append(")").append(": \t\t\t").append(scaledHighAlarm).append("\n");
        sb.append("Low Alarm Limit").append(" (").append(unitOfMeasurement).append(")").append(": \t\t\t").append(scaledLowAlarm).append("\n\n");
        sb.append("-----------------------------------").append("\n");
        sb.append("| Recorded Data Information |").append("\n");
        sb.append("-----------------------------------").append("  \n");
        sb.append("Factory Configuration Date").append(": \t\t").append(factoryConfigDate).append("\n");
        sb.append("Total Logged Points").append(": \t\t\t").append(String.valueOf(loggedPoints)).append("\n");
        sb.append("Total Selected Points").append(": \t\t\t").append(String.valueOf(loggedPoints)).append("\n");
        sb.append("Start After").append(": \t\t\t\t").append(strDelay).append("\n");
        sb.append("Stop After").append(": \t\t\t\t").append(stopMode).append("\n");
        sb.append("Logger Configuration Date").append(": \t\t").append(configDate).append("\n");
        sb.append("Offload Time").append(": \t\t\t").append(offloadTime).append("\n");
        sb.append("System Id").append(": \t\t\t\t").append(dataDAO.getSystemId()).append("\n");
        // "N/A" is the default set by getOutputArray when the header has no offloaded-by field, so
        // that line is left out then.
        if(!dataDAO.getOffloadedBy().equals("N/A")){
            sb.append("Offloaded By").append(": \t\t\t").append(dataDAO.getOffloadedBy()).append("\n");
        }
        sb.append("\n");
        //statistical info
        StatisticalUtil statUtil = new StatisticalUtil();
        // The statistics use the converted limits, so the point counts match the limits printed
        // above them.
        StatisticalInfo statInfo = statUtil.getStatisticalData(dataDAO, scaledLowAlarm, scaledHighAlarm, scaledLowAlarm, scaledHighAlarm, null, null, 83, false);
        for (StatisticalInfo.ChannelData channelData : statInfo.getChannelData()) {
            String formatPattern = "------------------------\n";
            String spaceFormat = ": \t\t";
            String unitMeasurement = " ("+dataDAO.getChannelTwoUnit()+")";
            // Non-temperature labels get different tab widths and dash lengths so the text columns
            // line up.
            if(!channelData.getChannelLabel().equalsIgnoreCase("Temperature")){
                unitMeasurement = " ("+dataDAO.getChannelOneUnit()+")";
                spaceFormat = ": \t\t\t";
                formatPattern = "-----------------------\n";
            }
            
            sb.append(formatPattern);
            sb.append("| ").append(channelData.getChannelLabel()).append(" ").append(unitMeasurement).append(" |").append("\n");
            sb.append(formatPattern);
            sb.append("Minimum ").append(channelData.getChannelLabel()).append(": \t\t\t").append(channelData.getMinValue()).append("\n");
            sb.append("Maximum ").append(channelData.getChannelLabel()).append(spaceFormat).append(channelData.getMaxValue()).append("\n");
            sb.append("Average ").append(channelData.getChannelLabel()).append(": \t\t\t").append(channelData.getAverage()).append("\n");
            sb.append("Start Time").append(": \t\t\t\t").append(statInfo.getStartTime()).append("\n");
            sb.append("End Time").append(": \t\t\t\t").append(statInfo.getEndTime()).append("\n");            
            sb.append("Standard Deviation of ").append(channelData.getChannelLabel()).append(": \t\t").append(channelData.getStandardDeviation()).append("\n");
            // Humidity sections end after the standard deviation and have no alarm counts or mean
            // kinetic line.
            if(channelData.getChannelLabel().equalsIgnoreCase("Humidity")){
                sb.append("\n");
                continue;
            }
            
            spaceFormat = ": \t";            
            // A lower-limit string of one character or less gets an extra tab to keep the value
            // column aligned.
            if(channelData.getLowerLimit().length()<=1){
                spaceFormat = ": \t\t";
            }
            sb.append("Number of points below low alarm ").append(scaledLowAlarm).append(spaceFormat).append(channelData.getLowerLimitPoints());
            sb.append(" (Time: ").append(channelData.getLowerLimitTotalTime()).append(")\n");
            sb.append("Number of points above high alarm ").append(scaledHighAlarm).append(": \t").append(channelData.getUpperLimitPoints());
            sb.append(" (Time: ").append(channelData.getUpperLimitTotalTime()).append(")\n");            
            sb.append("Number of points within range").append(": \t\t").append(channelData.getBetweenLimitPoints()).append(" (Time: ").append(channelData.getBetweenLimitTotalTime()).append(")\n");
            sb.append("Mean Kinetic ").append(channelData.getChannelLabel()).append(": \t\t").append(channelData.getMeanKinetic()).append("\n");            
        }

        return sb.toString();
    }

    /**
     * This method takes the inputs and returns the string containing all the log data.
     *
     * @param dataDAO
     *            data retrieved from the logger
     * @param isDataForGraphOnly
     *            if true, the logged data rows are left out
     * @param rangeSelected
     *            boolean representing whether a range of points is selected
     * @param isDataForPDFOnly
     *            if true, the statistical data is included
     * @return String
     */
    public String getPrintString(DataDAO dataDAO, boolean isDataForGraphOnly, boolean rangeSelected, boolean isDataForPDFOnly) {
        DateFormat formatter = Constant.DATE_FORMATTER;
        DateFormat timeFormatter = Constant.TIME_FORMATTER;
        String factorySerialNum = dataDAO.getSerialNumber();
        String factoryConfigDate = dataDAO.getFactoryConfigDate();
        String factoryLoggerType = dataDAO.getLoggerType();
        String factoryLogPoints = dataDAO.getFactoryLoggedPoints();
        String[] dataArray = dataDAO.getLogData();
        String title = dataDAO.getTitle();
        long totalInterval = dataDAO.getTotalInterval();
        String strInterval = dataDAO.getLoggerInterval();
        String strDelay = dataDAO.getLoggerDelay();
        String stopMode = dataDAO.getStopMode();
        long adjustedDate = dataDAO.getAdjustedDate();
        String configDate = dataDAO.getConfigDate();
        String offloadTime = dataDAO.getOffloadTime();
        int loggedPoints = dataDAO.getDisplayLoggedPoints();
        StringBuffer sb = new StringBuffer();
        sb.append("Logger Details \n\n");
        sb.append("Serial Number").append(":                     ").append(factorySerialNum).append("\n");
        sb.append("Factory Configuration Date").append(": ").append(factoryConfigDate).append("\n");
        sb.append("Logger Type").append(":                        ").append(factoryLoggerType).append("\n");
        sb.append("Log Points").append(":                           ").append(factoryLogPoints).append("\n");
        int colCount = 3;
        int channelType = dataDAO.getChannelType();
        // Two-channel loggers add a fourth column. The space padding in the column names is set
        // for each logger type to line up under the data.
        if(channelType != Constant.SOLO_CH && channelType != Constant.SOLO_HUMIDITY_CH){
            colCount = 4;
        }
        

        String[] columnNames = new String[colCount];
        columnNames[0] = "Date";
        columnNames[1] = "                              Time";
        columnNames[2] = "                                 " + dataDAO.getChannelOneLabel() + " (" + dataDAO.getChannelOneUnit() + ")";
        if(channelType != Constant.SOLO_CH && channelType != Constant.SOLO_HUMIDITY_CH){
            if(factoryLoggerType.equalsIgnoreCase("THLogger") || factoryLoggerType.equalsIgnoreCase("TTLogger")){
                columnNames[3] = "              " + dataDAO.getChannelTwoLabel() + " (" + dataDAO.getChannelTwoUnit() + ")";                
            } else{
                columnNames[3] = "                           " + dataDAO.getChannelTwoLabel() + " (" + dataDAO.getChannelTwoUnit() + ")";                
            }
        }
        

        sb.append("Title").append(":                                     ").append(title).append("\n");
        sb.append("Logger Interval").append(":                    ").append(strInterval).append("\n");
        sb.append("Start After").append(":                            ").append(strDelay).append("\n");
        sb.append("Stop After").append(":                            ").append(stopMode).append("\n");
        sb.append("Logger Configuration Date").append(":  ").append(configDate).append("\n");
        sb.append("Total Logged Points").append(":            ").append(loggedPoints).append("\n");
        sb.append("Offload Time").append(":                        ").append(offloadTime).append("\n");
        sb.append("System Id").append(":                             ").append(dataDAO.getSystemId()).append("\n");
        sb.append("Offloaded By").append(":                      ").append(dataDAO.getOffloadedBy()).append("\n");
        if(rangeSelected) {
            sb.append("Total Selected Points").append(":          ").append(dataDAO.getSelectedPoints()).append("\n");
        }
        sb.append("\n\n");
        if(isDataForPDFOnly) {
            // The statistics block is added only when PDF output is requested.
            StatisticalUtil statUtil = new StatisticalUtil();
            StatisticalInfo statInfo = statUtil.getStatisticalData(dataDAO, dataDAO.getLowAlarmLimit(), dataDAO.getHighAlarmLimit(), dataDAO.getLowAlarmLimit(), dataDAO.getHighAlarmLimit(), null, null, 83, false);
            String statData = statUtil.getFormattedStasticalData(statInfo);
            sb.append(statData);
            sb.append("\n\n");
        }
        // For a graph-only print, the method returns before the column headings and rows.
        if(isDataForGraphOnly){
            return sb.toString();
        }
        
        // Column headings are written on one line, with their padding built into the names.
        for (int column = 0; column < columnNames.length; column++)
            sb.append(columnNames[column]);
        sb.append("\n");
        String tmpDate = "";
           
        String factoryUnitOfMeasurement = dataDAO.getFactoryUnitOfMeasurement();
            
        String temperatureScale =  dataDAO.getTemperatureScale();
        // columns: date, time, then one column per channel
        for (int dataIndex = 0; dataIndex < dataArray.length;) {
            // Each row is date, time, then one or two values taken in order. As in the PDF, time
            // moves on by one interval after the time column.
            for (int column = 0; column < columnNames.length; column++) {
                if (column < 2) {
                    if (column == 0)
                        tmpDate = formatter.format(adjustedDate);
                    if (column == 1) {
                        tmpDate = timeFormatter.format(adjustedDate);
                        adjustedDate += totalInterval * 1000;
                    }
                    sb.append(tmpDate);
                    sb.append("                     ");
                }
                else {
                    String temp = dataArray[dataIndex++];
                    
                    // Humidity in the first value column goes through getFormattedHumidity, and
                    // every other value goes through scale conversion.
                    if(column == 2 &&
                            ((dataDAO.getLoggerType().equalsIgnoreCase("THLogger")) || dataDAO.getLoggerType().equalsIgnoreCase("HLogger"))){
                        temp = getFormattedHumidity(temp);
                    }else{
                        temp = getTemperatureScaleValue(temp, factoryUnitOfMeasurement, temperatureScale);
                    }                    
                    sb.append(temp);
                    sb.append("                                 ");
                }
            }
            sb.append("\n");
        }
        return sb.toString();
    }
    
    /**
     * Narrows the record to the rows fromRow to toRow, counted from 0 and both included: its log
     * data, the time of its first point and its selected points. The print and PDF options use
     * it for a range and, with the first and last row, for all points.
     */
    public DataDAO getRangeDataDAO(DataDAO dataDAO, int fromRow, int toRow) {
        // Works on the caller's DAO in place, so each call narrows the previous result again. For
        // example, a two-channel record with rows 2 to 4 keeps values 4 up to 10 (6 values) and
        // moves the start time on by 2 intervals.
        int channelCount = (dataDAO.getChannelType() == Constant.SOLO_CH || dataDAO.getChannelType() == Constant.SOLO_HUMIDITY_CH) ? 1 : 2;
        // Arrays.copyOfRange pads with nulls if toRow goes past the stored rows.
        dataDAO.setLogData(Arrays.copyOfRange(dataDAO.getLogData(), fromRow * channelCount, (toRow + 1) * channelCount));
        dataDAO.setAdjustedDate(dataDAO.getAdjustedDate() + (fromRow * dataDAO.getTotalInterval() * 1000L));
        dataDAO.setSelectedPoints(toRow - fromRow + 1);
        return dataDAO;
    }

    public String getTemperatureScaleValue(String originalValue, String factoryUnitOfMeasurement, String newTemperatureScale) {
        String newValue = originalValue;
        
        // Converts only when the factory unit is C or F and differs from the target scale, and
        // leaves the marker strings unchanged. The value must otherwise parse as a number, even
        // when the target is neither C nor F.
        if (!factoryUnitOfMeasurement.equals(newTemperatureScale) && (factoryUnitOfMeasurement.equals("C") || factoryUnitOfMeasurement.equals("F")) &&
                !originalValue.equals("L_SIG") && !originalValue.equals("H_SIG") && !originalValue.equals("LOBAT") && !originalValue.equals("OPSEN")) {
            double doubleOrigValue = Double.parseDouble(originalValue);
            // The pattern always shows a sign and one decimal. For example, 25 °C becomes 25 * 9 /
            // 5 + 32 = 77, which gives "+77.0".
            DecimalFormat df = new DecimalFormat("+#0.0;-#0.0");
            
            if(factoryUnitOfMeasurement.equals("C") && newTemperatureScale.equals("F")){
                newValue = df.format((doubleOrigValue * 9.0 / 5.0) + 32);
            } else if(factoryUnitOfMeasurement.equals("F") && newTemperatureScale.equals("C")){
                newValue = df.format((doubleOrigValue - 32) * 5.0 / 9.0);
            }
        }
        
        return newValue;
    }
    
    public String buildConfigData(String configCalibData) {
        // Input fields: 0 is the title, 1 the interval in minutes, 2 the delay in minutes, and 7
        // to 11 the day, month, year, hour and minute. The hex output places fields three below
        // the indexes that getReceivedConfigData reads.
        String[] configCalibArr = configCalibData.split(",");
    
        StringBuilder configSB = new StringBuilder();
        
        // The title is upper-cased and fixed at 40 bytes. Printable ASCII bytes are all at least
        // 0x20, so each prints as exactly two hex digits.
        byte[] titleBytes = getDataInASCII(configCalibArr[0].trim().toUpperCase(), 40);
        for(int i=0; i<titleBytes.length; i++){
            configSB.append(Integer.toHexString(titleBytes[i]));
        }
        
        // Eight spaces fill the gap between the title and the interval.
        byte[] dummyBytes = getDataInASCII("", 8);
        for(int i=0; i<dummyBytes.length; i++){
            configSB.append(Integer.toHexString(dummyBytes[i]));
        }
        
        // Minutes become seconds, written low byte first. For example, 90 minutes is 5400 s =
        // 0x1518, which writes "18" then "15". The third byte comes after the date.
        int totalIntervalSeconds = Integer.parseInt(configCalibArr[1]) *60;
        configSB.append(leftPadWithZeros(Integer.toHexString(totalIntervalSeconds & 0xFF), 2));
        configSB.append(leftPadWithZeros(Integer.toHexString((totalIntervalSeconds & 0xFF00) >>> 8), 2));
        
        int totalStartSeconds = Integer.parseInt(configCalibArr[2]) *60;
        configSB.append(leftPadWithZeros(Integer.toHexString(totalStartSeconds & 0xFF), 2));
        configSB.append(leftPadWithZeros(Integer.toHexString((totalStartSeconds & 0xFF00) >>> 8), 2));
        
        // Two zero bytes take the place of the stop count, which getReceivedConfigData reads at
        // positions 55 and 56.
        configSB.append("00");
        configSB.append("00");
        
        byte[] alarmBytes = getDataInASCII("", 26);
        for(int i=0; i<alarmBytes.length; i++){
            configSB.append(Integer.toHexString(alarmBytes[i]));
        }
        
        String dateFormat = configCalibArr[7] + " " + configCalibArr[8] + " " + configCalibArr[9] + " " + 
                            configCalibArr[10] + " " + configCalibArr[11] + " 00";
        
        // each date part is written as BCD
        String [] arrDate = dateFormat.split(" ");
        // Each part is written as BCD. For example, 23 becomes 2 * 16 + 3 = 0x23, which writes
        // "23". getReceivedConfigData reverses this by printing the byte in hex.
        for(String dateValue : arrDate) {
            Integer value = new Integer(dateValue);
            int total = (value/10*16)+ (value%10);
            configSB.append(leftPadWithZeros(Integer.toHexString(total), 2));
        }
        
        // The third bytes of the interval and the delay follow the date, where
        // getReceivedConfigData reads them at positions 89 and 90.
        configSB.append(leftPadWithZeros(Integer.toHexString((totalIntervalSeconds & 0xFF0000) >>> 16), 2));
        configSB.append(leftPadWithZeros(Integer.toHexString((totalStartSeconds & 0xFF0000) >>> 16), 2));
        
        // The stop mode is always written as F, which getReceivedConfigData shows as "When Full".
        byte[] fullByte = getDataInASCII("F", 1);
        for(int i=0; i<fullByte.length; i++){
            configSB.append(Integer.toHexString(fullByte[i]));
        }
        
        byte[] alarmLimitBytes = getDataInASCII("", 3);
        for(int i=0; i<alarmLimitBytes.length; i++){
            configSB.append(Integer.toHexString(alarmLimitBytes[i]));
        }
        
        return configSB.toString();
    }
    
    public String buildFactoryData(String configCalibData) {
        String[] configCalibArr = configCalibData.split(",");
    
        StringBuilder factorySB = new StringBuilder();
        
        int ch1 = 0;
        // Both channel values are zero, each written as two bytes, low byte first.
        factorySB.append(leftPadWithZeros(Integer.toHexString(ch1 & 0xFF), 2));
        factorySB.append(leftPadWithZeros(Integer.toHexString((ch1 & 0xFF00) >>> 8), 2));
        int ch2 = 0;
        factorySB.append(leftPadWithZeros(Integer.toHexString(ch2 & 0xFF), 2));
        factorySB.append(leftPadWithZeros(Integer.toHexString((ch2 & 0xFF00) >>> 8), 2));
        
        // Alarm limits are cut to whole numbers toward zero and kept as one byte each. For
        // example, -10 becomes 0xF6, which writes "F6".
        int highAlarm = new Double(configCalibArr[3]).intValue();
        factorySB.append(leftPadWithZeros(Integer.toHexString(highAlarm & 0xFF), 2));
        
        int lowAlarm = new Double(configCalibArr[4]).intValue();
        factorySB.append(leftPadWithZeros(Integer.toHexString(lowAlarm & 0xFF), 2));
        
        int highHumidAlarm = new Double(configCalibArr[5]).intValue();
        int lowHumidAlarm = new Double(configCalibArr[6]).intValue();
        
        // Field 79 is the capacity, written as two bytes, low byte first.
        int loggedData = Integer.parseInt(configCalibArr[79]);
        
        factorySB.append(leftPadWithZeros(Integer.toHexString(loggedData & 0xFF), 2));
        factorySB.append(leftPadWithZeros(Integer.toHexString((loggedData & 0xFF00) >>> 8), 2));
        factorySB.append("000000000000");
        //measurement unit
        byte[] unitBytes = getDataInASCII("C", 1);
        // The unit letter is always C.
        for(int i=0; i<unitBytes.length; i++){
            factorySB.append(Integer.toHexString(unitBytes[i]));
        }
        
        //Access code
        int accessType = Integer.parseInt(configCalibArr[80]);
        // Field 80 is the access code, the byte that setAccessCode and isConfigAllowed check.
        factorySB.append(leftPadWithZeros(Integer.toHexString(accessType), 2));
        
        String lType = configCalibArr[81];
        // Type 4 is written as 1, and types 2 and 5 as decimal 33 (hex "21"). Other types are
        // written as given, so 3 becomes "03".
        if(lType.equals("4")) {
            lType = "1"; //temperature driver
        } else if(lType.equals("2") || lType.equals("5")) {
            lType = "33"; //both temp and humid driver
        }
        int loggerType = Integer.parseInt(lType);
        
        factorySB.append(leftPadWithZeros(Integer.toHexString(loggerType), 2));
        
        
         //Battery date
        String batteryDateFormat = configCalibArr[82] + " " + configCalibArr[83] + " " + configCalibArr[84];
        // Fields 82 to 84 are the battery date. Its year is increased by one before the BCD
        // encoding.
        String [] batteryArrDate = batteryDateFormat.split(" ");
        int batteryYear = Integer.parseInt(batteryArrDate[2]) + 1;
        batteryArrDate[2] = String.valueOf(batteryYear);
        for(String batteryValue : batteryArrDate) {
            Integer value = new Integer(batteryValue);
            int total = (value/10*16)+ (value%10);
            factorySB.append(leftPadWithZeros(Integer.toHexString(total), 2));
        }
        
        //Calibration date
        String calibdateFormat = batteryDateFormat;
        // The calibration date uses the original three fields, without the year increase.
        String [] calibArrDate = calibdateFormat.split(" ");
        for(String calibValue : calibArrDate) {
            Integer value = new Integer(calibValue);
            int total = (value/10*16)+ (value%10);
            factorySB.append(leftPadWithZeros(Integer.toHexString(total), 2));
        }
        
        //Serial num
        byte[] serialNumBytes = getDataInASCII(configCalibArr[87].toUpperCase(), 10);
        // Field 87 is the serial number, upper-cased and fixed at 10 bytes.
        for(int i=0; i<serialNumBytes.length; i++){
            factorySB.append(Integer.toHexString(serialNumBytes[i]));
        }
        
        return factorySB.toString();
    }
    
    public String buildLoggedData(String dataStr, String loggerType) {
        StringBuilder dataSB = new StringBuilder();
        String[] arr = dataStr.split(",");
        String data;
        int channelCount = 0;
        for(int i=0; i<arr.length; i++){
            data = arr[i];            
            channelCount++;
            double point;
            String pointStr;
            // For types 2, 3 and 5, the first value of a row is in hundredths and shown with two
            // decimals. All other values are in tenths with one decimal. For example, type 2 input
            // "4512,253" gives "+45.12,+25.3,".
            if ((loggerType.equals("2") || loggerType.equals("3") || loggerType.equals("5")) && channelCount == 1) {
                point = Double.parseDouble(data)/100.0;
                pointStr = String.format(Locale.ROOT, "%.2f", point);
            } else{
                point = Double.parseDouble(data)/10.0;
                pointStr = String.format(Locale.ROOT, "%.1f", point);
            }            
            
            // Non-negative values get a '+', so every value carries a sign. The decimal mark is
            // always a point, whatever the default locale, since the values are comma-separated.
            if(point >= 0) {
                // getOutputArray joins the reading lines without a separator and splits on commas,
                // so every value must end with a comma.
                dataSB.append("+");
            }
            dataSB.append(pointStr);
            dataSB.append(",");
            
            // Single-channel types 1, 3 and 4 end a line after each value. Types 2 and 5 end one
            // after every second value.
            if(loggerType.equals("1") || loggerType.equals("3") || loggerType.equals("4")){
                dataSB.append("\n");
                channelCount = 0;
            } else if((loggerType.equals("2") || loggerType.equals("5")) && channelCount == 2){
                dataSB.append("\n");
                channelCount = 0;
            }
        }
        
        return dataSB.toString();
    }
    
    public int getNumLogPoints(String dataStr, String loggerType) {
        // Counts rows the way buildLoggedData groups them: a lone value left over by types 2 or 5
        // is not counted, and any other type counts 0. An empty string splits to one element, so a
        // single-channel type returns 1 for it.
        String[] arr = dataStr.split(",");
        
        int numLogPoints = 0;
        int channelCount = 0;
        for(int i=0; i<arr.length; i++){
            channelCount++;
            
            if(loggerType.equals("1") || loggerType.equals("3") || loggerType.equals("4")){
                numLogPoints++;
                channelCount = 0;
            } else if((loggerType.equals("2") || loggerType.equals("5")) && channelCount == 2){
                numLogPoints++;
                channelCount = 0;
            }
        }
        
        return numLogPoints;
    }
    
    public String convertHexToString(String hex) {
 
        // Each pair of hex digits becomes one character. An odd last digit is ignored, and a
        // non-hex pair throws NumberFormatException.
        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();
 
        //split the hex into pairs of two characters
        for( int i=0; i<hex.length()-1; i+=2 ){
 
            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char)decimal);
 
            temp.append(decimal);
        }
 
        return sb.toString();
    }
    
    public String getFormattedHumidity(String humidity){
        String formattedHumidity = humidity;
        // Marker strings pass through unchanged. Numbers are multiplied by 10 with a sign and one
        // decimal, so "4.51" becomes "+45.1".
        if (!humidity.equals("H_SIG") && !humidity.equals("L_SIG") && !humidity.equals("LOBAT") && !humidity.equals("OPSEN")) {
                double doubleHumidity = Double.parseDouble(humidity);
                DecimalFormat df = new DecimalFormat("+#0.0;-#0.0");
                formattedHumidity = df.format(doubleHumidity * 10.0);
        }
        return formattedHumidity;
    }
    
    public void displayConfiguredData(String selectedFilePath, String selectedFileName, String processType) {
        // A file that cannot be read gives "", which splits to one field and gets the error dialog
        // below.
        String configCalibData = readFile(selectedFilePath, selectedFileName);
        
        MainFrame mainFrame = MainFrame.getInstance();
        
        String[] configCalibArr = configCalibData.split(",");
        // Field indexes up to 87 are read below, so at least 88 fields are needed.
        if(configCalibArr.length < 88){
            JOptionPane.showMessageDialog(mainFrame, "Unable to read data.  Please try again and/or contact support.");
            return;
        }
        
        String batteryMonth = leftPadWithZeros(configCalibArr[82],2); 
        String batteryDay  = leftPadWithZeros(configCalibArr[83],2);
        String batteryYearNow  = leftPadWithZeros(configCalibArr[84],2);
        String calibrationYear = leftPadWithZeros(configCalibArr[85],2);
        String sleepFlagAck = leftPadWithZeros(configCalibArr[86],2);
        
        String configDate = leftPadWithZeros(configCalibArr[7],2); 
        String configMonth = leftPadWithZeros(configCalibArr[8],2); 
        String configYear = leftPadWithZeros(configCalibArr[9],2); 
        
        String configHour = leftPadWithZeros(configCalibArr[10],2); 
        String configMinute = leftPadWithZeros(configCalibArr[11],2); 
        
        StringBuilder configDateSB = new StringBuilder();
        configDateSB.append(configDate);
        configDateSB.append("/");
        configDateSB.append(configMonth);
        configDateSB.append("/");
        configDateSB.append(configYear);
        configDateSB.append(" ");
        configDateSB.append(configHour);
        configDateSB.append(":");
        configDateSB.append(configMinute);
        
        // Minutes are split into hours and minutes. For example, 90 becomes "01 HR 30 MIN".
        int intervalTime = Integer.parseInt(configCalibArr[1]);
        
        String intervalTimeHr = String.valueOf(intervalTime / 60);
        intervalTimeHr = leftPadWithZeros(intervalTimeHr,2); 
        String intervalTimeMin = String.valueOf(intervalTime % 60);
        intervalTimeMin = leftPadWithZeros(intervalTimeMin,2);
        
        int totalDelay = Integer.parseInt(configCalibArr[2]);
        String totalDelayHr = String.valueOf(totalDelay / 60);
        totalDelayHr = leftPadWithZeros(totalDelayHr,2);
        String totalDelayMin = String.valueOf(totalDelay % 60);
        totalDelayMin = leftPadWithZeros(totalDelayMin,2);
        
        String loggerType = configCalibArr[81];
        
        StringBuilder sb = new StringBuilder();
        sb.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~               \n");
        sb.append("@                        Device configured with the following value:                @\n");
        sb.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ \n");

        sb.append("----------------------------------------------------------------------------------- \n");
        sb.append("Serial Number:                  ").append(configCalibArr[87]).append("\n");
        sb.append("----------------------------------------------------------------------------------- \n");
        sb.append("Looger Type:                     ").append(getStringLoggerType(loggerType)).append("\n");
        sb.append("----------------------------------------------------------------------------------- \n");
        sb.append("Logger Capacity:              ").append(configCalibArr[79]).append("\n");
        sb.append("----------------------------------------------------------------------------------- \n");
        sb.append("Measurement Unit:          ").append("\u00b0").append("C\n");
        sb.append("----------------------------------------------------------------------------------- \n");
        sb.append("Title:                                   ").append(configCalibArr[0].trim()).append("\n");
        sb.append("----------------------------------------------------------------------------------- \n");
        sb.append("Start Delay:                        ").append(totalDelayHr).append(" HR ").append(totalDelayMin).append(" MIN\n");
        sb.append("----------------------------------------------------------------------------------- \n");
        sb.append("Logging Interval:               ").append(intervalTimeHr).append(" HR ").append(intervalTimeMin).append(" MIN\n");
        sb.append("----------------------------------------------------------------------------------- \n");   
        // Field 12 is the UTC offset of the configuration time. getLocalTime uses it to show the
        // same moment in the machine's zone.
        sb.append("Configuration Date:          ").append(configDateSB.toString()).append(" (UTC ").append(configCalibArr[12]).append(")\n"); 
        sb.append("Configuration Date:          ").append(getLocalTime(configDateSB.toString(), configCalibArr[12])).append(" (Local Time)\n");
        sb.append("----------------------------------------------------------------------------------- \n");        
        if(isTemperatureChannel(loggerType)){
            // "%.0f" rounds to whole degrees. For example, 25.6 is shown as 26.
            sb.append("Temp High Alarm:             ").append(String.format("%.0f", Float.valueOf(configCalibArr[3]))).append(" ").append("\u00b0").append("C\n");
            sb.append("Temp Low Alarm:             ").append(String.format("%.0f", Float.valueOf(configCalibArr[4]))).append(" ").append("\u00b0").append("C\n");
        }
        
        // A blank line separates the temperature alarms from the humidity alarms only when the
        // logger has both.
        if(isTemperatureChannel(loggerType) && isHumidityChannel(loggerType)) {
            sb.append("\n");
        }
        
        if(isHumidityChannel(loggerType)){
            sb.append("Humidity High Alarm:        ").append(String.format("%.0f", Float.valueOf(configCalibArr[5]))).append(" ").append("%RH").append("\n");
            sb.append("Humidity Low Alarm:        ").append(String.format("%.0f", Float.valueOf(configCalibArr[6]))).append(" ").append("%RH").append("\n");
        }
        
        
        sb.append("----------------------------------------------------------------------------------- \n");
       
        
        JOptionPane.showMessageDialog(mainFrame, sb.toString());
    }
    
    public String getLocalTime(String selectedDateStr, String offset) {
        String localTimeStr = "";
        try {
            // The offset must look like "+05:30" or "-03:30". A missing ':' or a non-numeric part
            // throws, because only ParseException is caught.
            String[] offsetArr = offset.split(":");
            
            int offSetHourInMilliseconds = Integer.parseInt(offsetArr[0]) * 60 * 60 * 1000;
            int offSetMinuteInMilliseconds = Integer.parseInt(offsetArr[1]) * 60 * 1000;
            int totalOffsetInMilliseconds;
            // For a negative hour, the minutes are added to its magnitude and the sign is put
            // back. For example, "-03:30" gives -(3 h + 30 min) = -12,600,000 ms.
            if(offSetHourInMilliseconds < 0) {
                totalOffsetInMilliseconds = offSetHourInMilliseconds * -1;
                totalOffsetInMilliseconds += offSetMinuteInMilliseconds;
                totalOffsetInMilliseconds *= -1;
            } else {
                totalOffsetInMilliseconds = offSetHourInMilliseconds + offSetMinuteInMilliseconds;
            }
            
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
            Date selectedDate = sdf.parse(selectedDateStr);
            
            // Parsing reads the text in the default zone, so adding that zone's offset and
            // subtracting the given one gives the real moment. For example, 10:00 at +05:30 shown
            // in a +01:00 zone becomes 05:30.
            Date localTime = new Date(selectedDate.getTime() + TimeZone.getDefault().getOffset(selectedDate.getTime()) - totalOffsetInMilliseconds);
            localTimeStr = sdf.format(localTime);
        } catch (ParseException ex) {
        }
        
        return localTimeStr;
    }
    
    public String leftPadWithZeros(String value, int length) {
        // The value is upper-cased for hex output and left-padded, never cut. For example, "a"
        // becomes "0A" and "123" stays "123".
        value = value.toUpperCase();
        while(value.length() < length) {
            value = "0" + value;
        }
        return value;
    }
    
    public String getStringLoggerType(String value) {
        String loggerType;
        // Maps numeric logger types to display names. getNumericLoggerType is the exact inverse,
        // and unknown values give "" in both directions.
        switch (value) {
            case "1":
                loggerType = "Temperature";
                break;
            case "2":
                loggerType = "Temp/Humidity";
                break;
            case "3":
                loggerType = "Humidity";
                break;
            case "4":
                loggerType = "Temperature Display";
                break;
            case "5":
                loggerType = "Temp/Humidity Display";
                break;
            default:
                loggerType = "";
                break;
        }
        return loggerType;
    }
    
    public String getNumericLoggerType(String value) {
        String loggerType;
        switch (value) {
            case "Temperature":
                loggerType = "1";
                break;
            case "Temp/Humidity":
                loggerType = "2";
                break;
            case "Humidity":
                loggerType = "3";
                break;
            case "Temperature Display":
                loggerType = "4";
                break;
            case "Temp/Humidity Display":
                loggerType = "5";
                break;
            default:
                loggerType = "";
                break;
        }
        return loggerType;
    }
    
    public String getStringAccessType(String value) {
        String accessType;
        // Unknown codes, including 2, give an empty name.
        switch (value) {
            case "1":
                accessType = "Single Use";
                break;
            case "11":
                accessType = "Multi Use";
                break;    
            case "10":
                accessType = "Configuration Not Allowed";
                break;
            default:
                accessType = "";
                break;
        }
        return accessType;
    }
    
    public String getUpdatedAccessType(String accessTypeCode) {
        // Each call moves 1 to 2 and 2 to 10, and leaves every other code unchanged. 10 is the
        // code that isConfigAllowed rejects.
        if(accessTypeCode.equalsIgnoreCase("1")) {
            accessTypeCode = "2";
        } else if(accessTypeCode.equalsIgnoreCase("2")) {
            accessTypeCode = "10";
        }
        return accessTypeCode;
    }
    
    public boolean isHumidityChannel(String loggerType) {
        // Types 2 and 5 count as both humidity and temperature, type 3 as humidity only, and types
        // 1 and 4 as temperature only.
        return loggerType.equals("2") || loggerType.equals("3") || loggerType.equals("5");
    }
    
    public boolean isTemperatureChannel(String loggerType) {
        return loggerType.equals("1") || loggerType.equals("2") || loggerType.equals("4") || loggerType.equals("5");
    }
    
    public String getCurrentTimeInGMTWithOffset(String offset) {
        java.util.Date date = new java.util.Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy HH:mm");
        // An offset such as "+05:30" becomes the zone id "GMT+05:30". TimeZone.getTimeZone falls
        // back to GMT for an id it cannot read.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT" + offset));
        return dateFormat.format(date);
    }
    
    public boolean isNumberWith1Decimal(String value) {
        // Accepts only whole numbers without leading zeros: "0", "12" and "-7" pass, while "1.5",
        // "007" and "-0" fail.
        return value.matches("-?[1-9]\\d*|0");
    }
    
    public boolean validateChannel(JTextField chField) {
        String chStr = chField.getText();
        // Needs a digit and allows at most one after the point, and the value must lie within -10
        // to 10 inclusive.
        if(chStr.matches(".*[0-9].*") && chStr.matches("(-)?[0-9]*(\\.)?[0-9]?")) {
            // A bare fraction such as ".5" also passes the pattern and parses as 0.5.
            double ch = Double.parseDouble(chStr);
            if(ch <= 10f && ch >= -10f){
                return true;
            }
        }
        return false;
    }
    
    public boolean validateDate(String dateToValidate, String dateFormat){
        
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // Strict parsing rejects impossible values, such as a day 31 in a 30-day month, instead of
        // rolling them over.
        sdf.setLenient(false);
        
        try {
            
            //if not valid, it will throw ParseException
            Date date = sdf.parse(dateToValidate);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
    
    public boolean validateTime(String timeToValidate){
        
        // Accepts a one- or two-digit hour from 0 to 23 and two-digit minutes. For example, "7:05"
        // and "23:59" pass, while "24:00" fails.
        Pattern pattern = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]");
        Matcher matcher = pattern.matcher(timeToValidate);
        return matcher.matches();
    }
    
    public void writeToInnFile(String dataStr) {
        try {
            JFileChooser fc = new JFileChooser();
            MainFrame mainFrame = MainFrame.getInstance();
            String fileExt = "inn";
            MyFileFilter filter = new MyFileFilter(fileExt, "All Logger Files (*." + fileExt + ")");
            
            fc.addChoosableFileFilter(filter);
            int returnVal = fc.showSaveDialog(mainFrame);
            // Cancelling the dialog writes nothing and shows no message.
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                if (!filter.accept(file)) {
                    // A name the filter does not accept gets the filter's default extension
                    // appended.
                    String newFileName = file.getAbsolutePath() + filter.getDefaultExtension();
                    file = new File(newFileName);
                }
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                    writer.write(EncryptionUtil.encrypt(dataStr));
                }
                // The dialog shows only after the write.
                JOptionPane.showMessageDialog(mainFrame, "Import Completed. Your file is ready.");
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(MainFrame.getInstance(), "Failed to save the file.\n" + e.getMessage());
        }
    }
    
    /**
     * Returns whether the file was written; a failure is shown to the user.
     */
    public boolean writeToFile(String dataStr, String filePath, String fileName) {
        System.out.println("Write time" + filePath+"  |  "+fileName);
        // The path and name are joined as they are, so filePath must end with a separator. An
        // existing file is overwritten.
        File file = new File(filePath+fileName);
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(dataStr);
            return true;
        } catch (IOException e) {
            JOptionPane.showMessageDialog(MainFrame.getInstance(), "Failed to save " + fileName + ".\n" + e.getMessage());
            return false;
        }
    }
    
    public String readFile(String filePath, String fileName) {
        StringBuilder contentBuilder = new StringBuilder();
        try {
            File file = new File(filePath+fileName);
            BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String text = null;
            // Every line, including the last, is followed by "\n". On an I/O error, the text read
            // so far is returned without notice.
            while ((text = reader.readLine()) != null) {
                contentBuilder.append(text);
                contentBuilder.append("\n");
            }
            reader.close();
            
        } catch (IOException e) {
        }
        return contentBuilder.toString();
    }
    
    public Map getDriveInUse() {
        FileSystemView fsv = FileSystemView.getFileSystemView();
        File[] paths = File.listRoots();
        Map fileMap = new TreeMap();
        for (File path : paths) {
            // Skips any root whose path contains "C:" and looks only at drives whose display name
            // contains PDF_LOGGER.
            if(!path.getAbsolutePath().contains("C:")){
                String driveLabel = fsv.getSystemDisplayName(path);
                if (driveLabel.contains("PDF_LOGGER")) {
                    File file = new File(path.getAbsolutePath());
                    String[] fileList = file.list();
                    for (String fileName : fileList) {
                        if (fileName.endsWith(".HRD")) {
                            // The key is the .HRD file's base name with "18" appended, so LOG1.HRD
                            // is stored as LOG118. TreeMap keeps keys sorted, and a repeated key
                            // keeps the last drive found.
                            fileMap.put(fileName.substring(0, fileName.lastIndexOf(".")) + "18", file);
                        }
                    }
                }
            }
            
        }
        return fileMap;
    }

}
