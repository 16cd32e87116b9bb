/*
 * Holds the program's shared fixed values as public static final fields: device and channel names,
 * captions for logger properties, unit and status markers, numeric limits and type codes, Windows
 * file locations, date and time patterns with ready-made formatter objects, icon resource paths,
 * messages, and a table pairing each UTC offset with the places that use it. The class has no
 * methods and no state beyond these fields, each set once when the class is first loaded. Several
 * fields hold the same text, so code that compares strings cannot tell those constants apart.
 */
package innovative.tlogpdfexlorer;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Every member is static, so values are read through the class name, as in Constant.DEVICE, and an
 * instance adds nothing.
 */
public class Constant {

    public static final String CONFIRMATION_STRING = "LOGGER"; // Confirmation string from the logger

    // Device Choices
    public static final String TLOGGER = "TLogger";
    public static final String HLOGGER = "HLogger";
    public static final String THLOGGER = "THLogger";
    public static final String TTLOGGER = "TTLogger";
    /**
     * Holds the same text as HUMIDITY_LABEL and SOLO_HUMIDITY, so an equals check against any one
     * of the three also matches the other two.
     */
    public static final String HUMIDITY = "Humidity";
    public static final String VLOGGER = "VLogger";
    public static final String VVLOGGER = "VVLogger";


    // Device Possible choices and Dropdown values
    public static final String TEMP_LABEL = "Temperature";
    public static final String HUMIDITY_LABEL = "Humidity";
    /**
     * This is the full word, while VOLT further down is the one-letter unit "V".
     */
    public static final String VOLT_LABEL = "Volt";

    // Configuration file storage path
    public static final File FILE = new File("C:\\MSRBLineTemp\\Config.txt");
    // Pdf Excel Password storage file
    public static final File PASSWORD_FILE = new File("C:\\MSRBLineTemp\\DoNotModify.pwd");

    // Device channel numbers
    public static final int SOLO_CH = 1;
    public static final int SOLO_HUMIDITY_CH = 2;
    public static final int DUAL_HUMIDITY_CH = 33;
    public static final int DUAL_CH = 34;
    /**
     * Default limits are kept as signed decimal text; Double.parseDouble accepts the leading plus,
     * so "+60.0" parses to 60.0 and "-30.0" to -30.0.
     */
    public static final String LOW_TEMPERATURE = "-30.0";
    public static final String HIGH_TEMPERATURE = "+60.0";
    /**
     * Humidity defaults use the same signed-text form as the temperature pair above.
     */
    public static final String LOW_HUMIDITY = "+0.0";
    public static final String HIGH_HUMIDITY = "+10.0";
    public static final String H_SIG = "H_SIG";
    public static final String L_SIG = "L_SIG";
    /**
     * Each string from here is the readable name of a logger setting or reading property, written
     * with spaces and capitals.
     */
    public static final String SERIAL_PORT = "Serial Port";
    /**
     * Boxed as an Integer rather than an int; at 19200 baud a byte with its start and stop bits
     * takes ten bit times, about 0.52 ms, so roughly 1920 bytes arrive per second.
     */
    public static final Integer BAUD_RATE = 19200;
    public static final String DEVICE = "Device";
    public static final String SERIAL_NUMBER = "Serial Number";
    public static final String ID = "ID";
    public static final String MEMORY_CAPACITY = "Memory Capacity";
    public static final String HIGH_ALARM_LIMIT = "High Alarm Limit";
    public static final String LOW_ALARM_LIMIT = "Low Alarm Limit";
    public static final String FACTORY_CONFIG_DATE = "Factory Configuration Date";
    public static final String LOGGER_TYPE = "Logger Type";
    public static final String LOG_POINTS = "Log Points";
    public static final String LOGGER_CAPACITY = "Logger Capacity";
    public static final String MEASUREMENT_UNIT = "Measurement Unit";
    public static final String TITLE = "Title";
    public static final String LOGGER_INTERVAL = "Logger Interval";
    public static final String START_AFTER = "Start After";
    public static final String STOP_AFTER = "Stop After";
    public static final String LOGGER_CONFIG_DATE = "Logger Configuration Date";

    /**
     * Captions for details recorded about an offload and the points it holds.
     */
    public static final String OFFLOAD_TIME = "Offload Time";
    public static final String SYSTEM_ID = "System Id";
    public static final String OFFLOADED_BY = "Offloaded By";
    public static final String TOTAL_POINTS = "Total Logged Points";
    public static final String TOTAL_SELECTED_POINTS = "Total Selected Points";
    /**
     * WRAP and WHEN_FULL are the long forms of the one-letter codes W and F just below.
     */
    public static final String WRAP = "Wrap";
    public static final String WHEN_FULL = "When Full";

    /**
     * F here equals FARENHEIT, so code must know which field it reads before matching this letter.
     */
    public static final String WRAP_ABBREVIATE = "W";
    public static final String WHEN_FULL_ABBREVIATE = "F";
    public static final String NUMBER_READING_ABBREVIATE = "N";


    /**
     * Humidity uses "%RH", while the temperature units are bare letters; DEGREE_SIGN followed by
     * CENTIGRADE gives "°C".
     */
    public static final String HUMIDITY_UNIT_MEASURE = "%RH";
    public static final String CENTIGRADE = "C";
    public static final String FARENHEIT = "F";
    public static final String VOLT = "V";
    /**
     * Unicode U+00B0 written as an escape, so the value does not depend on the source file's
     * encoding.
     */
    public static final String DEGREE_SIGN = "\u00B0";
    /**
     * The same "+" and "-" forms that lead the default limit strings above.
     */
    public static final String PLUS_SIGN = "+";
    public static final String MINUS_SIGN = "-";
    public static final String LOW_BATTERY_SIGN = "LOBAT";
    public static final String HARDWARE_DISCONNECTED_SIGN = "OPSEN";

    /**
     * All 24 low bits set, which is 16,777,215; the top byte is zero.
     */
    public static final int EXTERNAL_TRIGGER_TIME = 0x00FFFFFF;

    public static final int MAX_POINT_BEFORE_TAG_DATE = 65000;


    /**
     * Use-type codes as ints; the string forms below carry the same digits, so 1 pairs with "1",
     * 11 with "11" and 10 with "10".
     */
    public static final int SINGLE_USE_TYPE = 1;
    public static final int MULTI_USE_TYPE = 11;
    public static final int CONFIGURATION_NOT_ALLOWED_TYPE = 10;

    public static final String SINGLE_USE_STRING_TYPE = "1";
    /**
     * Has no int counterpart among the codes above.
     */
    public static final String DOUBLE_USE_STRING_TYPE = "2";
    public static final String MULTI_USE_STRING_TYPE = "11";
    public static final String CONFIGURATION_NOT_ALLOWED_STRING_TYPE = "10";

    /**
     * SOLO_TEMP has the same text as TEMP_LABEL, and SOLO_HUMIDITY the same as HUMIDITY and
     * HUMIDITY_LABEL.
     */
    public static final String SOLO_TEMP = "Temperature";
    public static final String SOLO_HUMIDITY = "Humidity";
    public static final String TEMP_HUMIDITY = "Temp/Humidity";
    /**
     * The display variants add the word Display to the plain names, so a startsWith("Temperature")
     * test matches both SOLO_TEMP and SOLO_TEMP_DISPLAY.
     */
    public static final String SOLO_TEMP_DISPLAY = "Temperature Display";
    public static final String TEMP_HUMIDITY_DISPLAY = "Temp/Humidity Display";

    /**
     * Readable names for the three int use-type codes, in the order 1, 11 and 10.
     */
    public static final String SINGLE_USE = "Single Use";
    public static final String MULTI_USE = "Multi Use";
    public static final String CONFIGURATION_NOT_ALLOWED = "Configuration Not Allowed";

    /**
     * Equals 8.314472 J/(mol·K) divided by 1000, so the unit is kJ per mole per kelvin.
     */
    public static final double R_MEAN_KINETIC = 0.008314472; // Universal Gas Coefficient
    /**
     * Added to a Celsius reading to give kelvin, so 25.0 °C becomes 298.15 K.
     */
    public static final double TEMPERATURE_IN_KELVIN = 273.15;// in K
    public static final String RECEIVED_DATE_TIME_FORMATTER = "dd/MM/yy HH:mm";
    /**
     * These formatters are single shared static instances, built at class load with the default
     * locale and time zone.
     */
    public static final DateFormat DATE_FORMATTER = new SimpleDateFormat("dd/MM/yy");
    /**
     * hh with a is a 12-hour clock with an AM or PM marker, so 14:05:09 prints as 02:05:09 PM in
     * an English locale.
     */
    public static final DateFormat TIME_FORMATTER = new SimpleDateFormat("hh:mm:ss a");
    public static final DateFormat DATE_TIME_FORMATTER = new SimpleDateFormat("dd/MM/yy hh:mm:ss a");
    /**
     * Six two-digit fields separated by spaces in 24-hour form, so splitting on spaces yields day,
     * month, year, hour, minute and second in that order.
     */
    public static final SimpleDateFormat BCD_DATE_TIME_FORMATTER = new SimpleDateFormat("dd MM yy HH mm ss"); // When Encoding or Decoding
    /**
     * Same pattern as DATE_TIME_FORMATTER, but a separate object.
     */
    public static final DateFormat TAG_DATE_FORMATTER = new SimpleDateFormat("dd/MM/yy hh:mm:ss a"); // Putting date or decoding date

    // Date Format
    public static final String DATE_FORMAT = "dd/MM/yy";
    /**
     * Pattern strings matching DATE_FORMATTER and DATE_TIME_FORMATTER, for code that needs the
     * text rather than a formatter.
     */
    public static final String DATE_TIME_FORMAT = "dd/MM/yy hh:mm:ss a";


    /**
     * The hour is 0 to 19, with or without a leading zero, or 20 to 23, followed by a colon and
     * exactly two minute digits; with String.matches, "9:05", "09:05" and "23:59" pass while
     * "24:00" and "7:5" fail. With no anchors, Matcher.find also accepts a match inside longer
     * text, such as "23:45" within "123:45".
     */
    public static final String TIME24HOURS_PATTERN = "([01]?[0-9]|2[0-3]):[0-5][0-9]";
    /**
     * Placeholder text used when no user name is available.
     */
    public static final String USER_NOT_AVAILABLE = "N/A";
    public static final String PDF_EXCEL_PASSWORD = "secret_pass";

    public static final String DEFAULT_HASH_PASSWORD = "dd97a2598a1c79bb8c7324946f9cdb5f4ffbd193c90154ab0e290f472c07458c";

    /**
     * END_USER_COMMENT_STRING contains USER_COMMENT_STRING, so a contains or indexOf test for the
     * start marker also hits the end marker; testing the longer one first tells them apart.
     */
    public static final String CURRENT_DATE_STRING = "CURRENT";
    public static final String TAG_DATE_STRING = "TAG";
    public static final String USER_COMMENT_STRING = "USER COMMENT";
    public static final String END_USER_COMMENT_STRING = "END USER COMMENT";

    /**
     * Has no leading dot, unlike CONFIG_FILE_EXTENSION and DATA_FILE_EXTENSION, which include one.
     */
    public static final String FILE_EXTENSION = "inn"; // File extension for loading saved file.
    /**
     * Symmetric limits that fit in a signed byte, whose range is -128 to 127.
     */
    public static final int LOWEST_ALARM_VALUE = -127;
    public static final int HIGHEST_ALARM_VALUE = +127;

    /**
     * Humidity alarm limits are narrower, from 10 to 95.
     */
    public static final int HUMIDITY_LOWEST_ALARM_VALUE = 10;
    public static final int HUMIDITY_HIGHEST_ALARM_VALUE = 95;

    public static final int SUBTITLE_SIZE = 60;
    // File derived
    public static final String QUICK_GUIDE_FILE_PATH = System.getProperty("user.dir") + "\\Document\\QuickGuide.pdf";
    /**
     * The quick guide path above is built from user.dir once, when the class loads, so it follows
     * the working directory at that moment; these are fixed absolute paths in the same folder as
     * FILE and PASSWORD_FILE, kept as strings rather than File objects.
     */
    public static final String COMPORT_FILE_PATH = "C:\\MSRBLineTemp\\comport.txt";
    public static final String LOG_FILE_PATH = "C:\\MSRBLineTemp\\MSRBLine.log";



    // Icons
    public static final String DATA_STATUS_RED = "/innovative/datalogger/icons/red_circle.png";
    /**
     * Both paths start with a slash, so Class.getResource resolves them from the classpath root
     * rather than from the calling class's package.
     */
    public static final String DATA_STATUS_GREEN = "/innovative/datalogger/icons/green_circle.png";

    // Connection error message
    public static final String ERROR_CONNECTION_MSG = "Ensure device is connected firmly to PC.\n" +
            "Tighten any loose ends.\n" +
            "Close & restart software application.";

    /**
     * Status captions for points inside and outside the alarm limits.
     */
    public static final String DATA_STATUS_WITHIN_RANGE = "Points In Alarm Limit";
    public static final String DATA_STATUS_OUTOF_RANGE = "Points Out of Alarm Limit";


    // Config Data after Online Configuration File Name Extension
    public static final String CONFIG_FILE_EXTENSION = ".HRD";

    // Data file extension
    public static final String DATA_FILE_EXTENSION = ".INR";

    // Drive label
    public static final String DRIVE_LABEL = "PDF_LOGGER";

    public static final String SHOW_PROCESS = "ShowProcess"; // Standard Report, Dashboard Report
    public static final String CONFIG_PROCESS = "ConfigProcess"; // Config data(.hrd) Report


    public static final Object TIMEZONE_DETAILS[][] = {{"UTC-12:00","Baker Island, Howland Island (both uninhabited)"},
                                                {"UTC-11:00","American Samoa, Niue"},
                                                {"UTC-10:00","French Polynesia (most), United States (Hawaii)," +
                                                        "United States (Aleutian Islands)"},
                                                {"UTC-09:30","French Polynesia (Marquesas Islands)"},
                                                {"UTC-09:00","French Polynesia (Gambier Islands)," +
                                                        "United States (most of Alaska)"},
                                                {"UTC-08:00","Pitcairn Islands," +
                                                        "Canada (most of British Columbia), Mexico (Baja California), United States (California, most of Nevada, most of Oregon, Washington)"},
                                                {"UTC-07:00","Canada (northeastern British Columbia), Mexico (Sonora), United States (most of Arizona)," +
                                                        "Canada (Alberta), Mexico (Chihuahua), United States (Colorado)"},
                                                {"UTC-06:00","Belize, Canada (most of Saskatchewan), \u00a0Costa Rica, \u00a0Ecuador (Gal\u00e1pagos Islands), \u00a0El Salvador, \u00a0Guatemala, \u00a0Honduras, \u00a0Nicaragua," +
                                                        "Canada (Manitoba), United States (Illinois, most of Texas), Mexico (most), Chile (Easter Island)"},
                                                {"UTC-05:00","Brazil (Acre), \u00a0Colombia, \u00a0Ecuador (continental), \u00a0Haiti, \u00a0Jamaica, \u00a0Panama, \u00a0Peru," +
                                                        "Bahamas, Canada (most of Ontario, most of Quebec), \u00a0Cuba, United States (most of Florida, Georgia, New York, Ohio, Pennsylvania)"},
                                                {"UTC-04:30","Caracus"},
                                                {"UTC-04:00","Barbados, \u00a0Bolivia, Brazil (most of Amazonas, Rond\u00f4nia, Roraima), \u00a0Dominican Republic, " +
                                                        "Puerto Rico, \u00a0Trinidad and Tobago, Venezuela," +
                                                        "Brazil ( most of Mato Grosso, Mato Grosso do Sul), " +
                                                        "Canada ( Nova Scotia, New Brunswick and most of Labrador, Prince Edward Island), \u00a0Chile (continental), \u00a0Paraguay"},
                                                {"UTC-03:30","Canada ( island of Newfoundland, southeastern Labrador)"},
                                                {"UTC-03:00","Argentina, Brazil ( Bahia, Cear\u00e1, Maranh\u00e3o, Par\u00e1, Pernambuco), Chile (Magallanes Region), Falkland Islands, \u00a0Uruguay," +
                                                        "Brazil (Federal District, Minas Gerais, Paran\u00e1, Rio Grande do Sul, Rio de Janeiro, S\u00e3o Paulo), Greenland (most)"},
                                                {"UTC-02:00","Brazil (Fernando de Noronha), South Georgia and the South Sandwich Islands"},
                                                {"UTC-01:00","Cape Verde,\u00a0Portugal ( Azores)"},
                                                {"UTC+00:00","Ivory Coast, \u00a0Ghana, \u00a0Iceland, Saint Helena, \u00a0Senegal, \u00a0Mali,Faroe Islands, \u00a0Ireland, \u00a0Morocco, \u00a0Portugal (continental, Madeira), \u00a0Spain ( Canary Islands), \u00a0United Kingdom, \u00a0Western Sahara"},
                                                {"UTC+01:00","Algeria, \u00a0Angola, \u00a0Benin, \u00a0Cameroon, \u00a0Democratic Republic of the Congo (west), \u00a0Gabon, \u00a0Niger, \u00a0Nigeria, \u00a0Tunisia," +
                                                        "\u00a0Albania, \u00a0Austria, \u00a0Belgium, \u00a0Bosnia and Herzegovina, \u00a0Croatia, \u00a0Czech Republic, \u00a0Denmark, \u00a0France (metropolitan), Germany, \u00a0Hungary, \u00a0Italy, \u00a0Malta, \u00a0Macedonia, \u00a0Namibia, \u00a0Netherlands (European), \u00a0Norway, \u00a0Poland, \u00a0Serbia, \u00a0Slovakia, \u00a0Slovenia, \u00a0Spain (continental), \u00a0Sweden, \u00a0\u00a0Switzerland"},
                                                {"UTC+02:00","Burundi, \u00a0Egypt, \u00a0Jordan, \u00a0Malawi, \u00a0Mozambique, Russia ( Kaliningrad), \u00a0Rwanda, \u00a0South Africa, \u00a0Sudan, \u00a0Swaziland, \u00a0Zambia, \u00a0Zimbabwe," +
                                                        "Bulgaria, \u00a0Cyprus, \u00a0Estonia, \u00a0Finland, \u00a0Greece, \u00a0Israel, \u00a0Latvia, \u00a0Lebanon, \u00a0Lithuania, \u00a0Moldova, Palestine, \u00a0Romania, \u00a0Syria, \u00a0Ukraine"},
                                                {"UTC+03:00","Belarus, \u00a0Djibouti, \u00a0Eritrea, \u00a0Ethiopia, \u00a0Iraq, \u00a0Kenya, \u00a0Kuwait, \u00a0Madagascar, Northern Cyprus, Russia (most of European part), \u00a0Saudi Arabia, \u00a0Somalia, \u00a0South Sudan, \u00a0Tanzania, \u00a0Turkey, \u00a0Uganda, \u00a0Yemen"},
                                                {"UTC+03:30","Iran"},
                                                {"UTC+04:00","Armenia, \u00a0Azerbaijan, \u00a0Georgia, \u00a0Mauritius, \u00a0Oman, Russia ( Samara), \u00a0Seychelles, \u00a0United Arab Emirates"},
                                                {"UTC+04:30","Afghanistan"},
                                                {"UTC+05:00","Kazakhstan (west), \u00a0Maldives, \u00a0Pakistan, Russia ( Sverdlovsk, Chelyabinsk), \u00a0Uzbekistan"},
                                                {"UTC+05:30", "India, \u00a0Sri Lanka"},
                                                {"UTC+05:45", "Nepal"},
                                                {"UTC+06:00", "Bangladesh, Bhutan, British Indian Ocean Territory, \u00a0Kazakhstan (most), Russia ( Omsk)"},
                                                {"UTC+06:30", "Cocos Islands, \u00a0Myanmar,"},
                                                {"UTC+07:00", "Cambodia, \u00a0Indonesia (west), \u00a0Laos, Russia ( Krasnoyarsk), \u00a0Thailand, \u00a0Vietnam," +
                                                        "Mongolia (west)"},
                                                {"UTC+08:00", "Australia ( Western Australia), Brunei, \u00a0People's Republic of China, \u00a0Hong Kong, \u00a0Indonesia (central), \u00a0Macau, \u00a0Malaysia, \u00a0Philippines, Russia ( Irkutsk), \u00a0Singapore, \u00a0Republic of China," +
                                                        "Mongolia (most)"},
                                                {"UTC+08:45","Australia (Eucla unofficial)"},
                                                {"UTC+09:00","Timor-Leste, \u00a0Indonesia (east), \u00a0Japan, \u00a0North Korea[13], Russia ( most of Sakha), \u00a0South Korea"},
                                                {"UTC+09:30","Australia ( Northern Territory)," +
                                                        "Australia ( South Australia)"},
                                                {"UTC+10:00","Australia ( Queensland), \u00a0Papua New Guinea, Russia ( Primorsky)," +
                                                        "Australia ( New South Wales, Tasmania, Victoria)"},
                                                {"UTC+10:30","Lord Howe Island"},
                                                {"UTC+11:00","New Caledonia, Russia ( Magadan), \u00a0Solomon Islands, \u00a0Vanuatu,"},
                                                {"UTC+12:00", "Kiribati (Gilbert Islands), Russia ( Kamchatka),\u00a0Fiji, New Zealand (most)"},
                                                {"UTC+12:45","New Zealand (Chatham Islands)"},
                                                {"UTC+13:00","Kiribati (Phoenix Islands), Tokelau, Tonga,\u00a0Samoa"},
                                                {"UTC+14:00", "Kiribati (Line Islands)"}};
}
