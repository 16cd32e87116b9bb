package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.util.DataGraph;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.text.DateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;

/**
 * Creates a panel which holds the PDF data in table format after successful
 * extraction. It also displays the graph for the data.
 */
public class TableFormDataPanel extends JPanel {

    //Container to hold the data. Singleton class.
    DataContainer dataContainer = null;
    //Data in the PDF file of the LOG_DATA section is saved in this model.
    //This model is then used to display the data in the table along with graph.
    DefaultTableModel model = null;
    //Header to be displayed in data display table.
    String displayHeader;
    //User added comment.
    String displayUserComment;
    //Date formatter instance
    DateFormat timeFormatter = Constant.TIME_FORMATTER;
    DateFormat formatter = Constant.DATE_FORMATTER;
    private JTable displayDataTable;
    private JLabel displayIdLabel;
    private JScrollPane graphScrollPane;
    private JPanel headerPanel;
    private JSplitPane splitPane;
    private JScrollPane tableScrollPane;
    private JLabel titleTableLabel;

    /**
     * Creates new TableFormDataPanel
     *
     * @param file - PDF file from which data is extracted.
     * @param dataDAO - DataDAO which contains all different headers and log
     * data.
     */
    public TableFormDataPanel(File file, DataDAO dataDAO) {
        // Builds a two-line header, turns the flat log values into table rows, and registers the
        // table model with DataContainer. It then draws the graph from a copy of the model that
        // has the alarm limit columns added. The header and model must both be set before
        // initComponents, because it reads both fields.
        dataContainer = DataContainer.getInstance();
        int i = 0;
        StringBuffer headerSB = new StringBuffer("");
        headerSB.append("Title: ").append(dataDAO.getTitle());
        headerSB.append("  |  Serial Number: ").append(dataDAO.getSerialNumber());

        headerSB.append("  |  Logger Interval: ").append(dataDAO.getLoggerInterval());
        headerSB.append("  |  Total Logged Points: ").append(dataDAO.getDisplayLoggedPoints());
        
        // This is the only newline in the header. initComponents splits on it to fill the upper
        // and lower header labels.
        headerSB.append("\nOffloaded Time: ").append(dataDAO.getOffloadTime());
        headerSB.append("  |  System Id: ").append(dataDAO.getSystemId());
        // The comparison is exact and case-sensitive, so only the literal "N/A" hides the
        // Offloaded By entry.
        if (!dataDAO.getOffloadedBy().equals("N/A"))
            headerSB.append("  |  Offloaded By: ").append(dataDAO.getOffloadedBy());
       
        displayUserComment = dataDAO.getUserComment();

        displayHeader = headerSB.toString();

        //Converting number of milliseconds to actual date format.
        long totalInterval = dataDAO.getTotalInterval();
        long adjustedDate = dataDAO.getAdjustedDate();
        int channelType = dataDAO.getChannelType();

        //Populating column names; channel types 1 and 2 have a single channel.
        int colCount = 3;
        // Channel types 1 and 2 give Date, Time and one channel column. Any other type adds a
        // second channel column.
        if (channelType == Constant.SOLO_CH || channelType == Constant.SOLO_HUMIDITY_CH) {
            colCount = 3;
        } else {
            colCount = 4;
        }
        String[] columnNames = new String[colCount];
        columnNames[0] = "Date (DD/MM/YY)";
        columnNames[1] = "Time";

        columnNames[2] = dataDAO.getChannelOneLabel() + " (" + dataDAO.getChannelOneUnit() + ")";
        if (channelType != Constant.SOLO_CH && channelType != Constant.SOLO_HUMIDITY_CH) {
            columnNames[3] = dataDAO.getChannelTwoLabel() + " (" + dataDAO.getChannelTwoUnit() + ")";
        }
        //Populating row data.
        String[] dataArray = dataDAO.getLogData();
        // Each row takes one value per channel column. With two channels the array is read in
        // pairs, channel one then channel two, so 10 values make 5 rows. A two-channel array is
        // therefore expected to have an even length.
        int length = dataArray.length;
        if (columnNames.length == 4) {
            length /= 2;
        }
        String arrDataObj[][] = new String[length][columnNames.length];
        String s = "";
        int noOfElements = 0;

        //Class to make conversions.
        LoggerUtil util = new LoggerUtil();

        //Temperature scale.
        String factoryUnitOfMeasurement = dataDAO.getFactoryUnitOfMeasurement();
        String temperatureScale = dataDAO.getTemperatureScale();

        // The index i moves forward only when a channel value is read. The date and time columns
        // take nothing from the array.
        for (i = 0; i < dataArray.length;) {
            for (int j = 0; j < columnNames.length; j++) {
                if (j < 2) {
                    if (j == 0) {
                        s = formatter.format(adjustedDate);
                    }
                    if (j == 1) {
                        // Date and time come from the same timestamp, which is advanced only after
                        // the time column. The interval is in seconds: with an interval of 60,
                        // each row is 60000 ms after the one before.
                        s = timeFormatter.format(adjustedDate);
                        adjustedDate += (totalInterval * 1000);//millisecond
                    }
                    arrDataObj[noOfElements][j] = s;
                } else if (j == 2 && ((dataDAO.getLoggerType().equalsIgnoreCase("THLogger") 
                        || dataDAO.getLoggerType().equalsIgnoreCase("HLogger")))) {
                    
                    // For THLogger and HLogger the first channel is formatted as humidity. Every
                    // other channel value is converted to the chosen temperature scale.
                    arrDataObj[noOfElements][j] = util.getFormattedHumidity(dataArray[i++]);
                } else {
                    arrDataObj[noOfElements][j] = util.getTemperatureScaleValue(dataArray[i++], factoryUnitOfMeasurement, temperatureScale);
                }
            }
            noOfElements++;
        }

        //Creating a DefaultTableModel.
        model = new DefaultTableModel(arrDataObj, columnNames) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        // The same model instance is both stored as the current model and shown in the table.
        dataContainer.setCurrentModel(model);

        //Init components.
        initComponents();

        //Create another model for drawing graph.
        DefaultTableModel graphModel = updateModel(columnNames, arrDataObj, dataDAO);

        //Accumulating all the data when user continuously extracts PDF file. The overlay draws
        //these models, so they carry the alarm limit columns too.
        dataContainer.insertModel(file, graphModel);

        //Drawing graph.
        drawGraph(graphModel);

        // Lays out the components again now that the table and chart have been added.
        validate();
    }

    /**
     * Initializes the GUI components.
     */
    private void initComponents() {
        headerPanel = new JPanel();
        titleTableLabel = new JLabel();
        displayIdLabel = new JLabel();
        splitPane = new JSplitPane();
        tableScrollPane = new JScrollPane();
        displayDataTable = new JTable();
        graphScrollPane = new JScrollPane();

        setMinimumSize(new Dimension(0, 0));
        setLayout(new BorderLayout());

        headerPanel.setLayout(new BorderLayout());

        titleTableLabel.setFont(new Font("Tahoma", 1, 11));
        titleTableLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleTableLabel.setText(displayHeader.split("\n")[0]);
        headerPanel.add(titleTableLabel, BorderLayout.NORTH);

        displayIdLabel.setFont(new Font("Tahoma", 1, 11));
        displayIdLabel.setHorizontalAlignment(SwingConstants.CENTER);
        displayIdLabel.setText(displayHeader.split("\n")[1]);
        headerPanel.add(displayIdLabel, BorderLayout.SOUTH);

        this.add(headerPanel, BorderLayout.NORTH);

        // The table sits above the graph, with the divider starting 250 pixels from the top.
        splitPane.setDividerLocation(250);
        splitPane.setDividerSize(12);
        splitPane.setForeground(new Color(0, 0, 0));
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setMinimumSize(new Dimension(0, 0));
        splitPane.setOneTouchExpandable(true);

        displayDataTable.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{}));
        displayDataTable.setModel(model);
        // A disabled table ignores clicks, so no cell can be selected or edited.
        displayDataTable.setEnabled(false);
        tableScrollPane.setViewportView(displayDataTable);

        splitPane.setTopComponent(tableScrollPane);
        splitPane.setBottomComponent(graphScrollPane);

        this.add(splitPane, BorderLayout.CENTER);
    }

    /**
     * Draw JFreeChart
     *
     * @param graphModel A table model instance.
     */
    public void drawGraph(DefaultTableModel graphModel) {
        DataGraph graph = new DataGraph("Data Graph");
        ChartPanel chart = graph.getChartPanel(graphModel, displayHeader, displayUserComment);
        graphScrollPane.setViewportView(chart);
    }

    /**
     * Updates table model for different plots.
     *
     * @param columnNames Column names
     * @param arrDataObj Row data
     * @param dataDAO Object of data.
     * @return Updates table model.
     */
    private DefaultTableModel updateModel(String[] columnNames, String[][] arrDataObj, DataDAO dataDAO) {

        // There are two extra columns at the end for the high and low alarm limits. The original
        // columns are copied across unchanged.
        String updatedArrDataObj[][] = new String[arrDataObj.length][columnNames.length + 2];
        String updatedColumnNames[] = new String[columnNames.length + 2];

        for (int i = 0; i < arrDataObj.length; i++) {
            for (int j = 0; j < arrDataObj[i].length; j++) {
                updatedArrDataObj[i][j] = arrDataObj[i][j];
            }
        }

        for (int i = 0; i < columnNames.length; i++) {
            updatedColumnNames[i] = columnNames[i];
        }

        //Setting the names of the columns that show the high and low alarm limits.
        String unitOfMeasurement = "";
      
        // For THLogger the first channel is humidity, so the limits use the second channel's unit.
        // Every other type uses the first channel's unit.
        if (dataDAO.getLoggerType().equalsIgnoreCase("THLogger")) {
            unitOfMeasurement = dataDAO.getChannelTwoUnit();
        } else {
            unitOfMeasurement = dataDAO.getChannelOneUnit();
        }

        updatedColumnNames[columnNames.length] = "High Alarm Limit (" + unitOfMeasurement + ")";
        updatedColumnNames[columnNames.length + 1] = "Low Alarm Limit (" + unitOfMeasurement + ")";

        LoggerUtil util = new LoggerUtil();

        //Filling the high and low alarm limit values into every row.
        for (int i = 0; i < updatedArrDataObj.length; i++) {
            for (int j = updatedColumnNames.length - 2; j < updatedColumnNames.length; j++) {
                if (j == updatedColumnNames.length - 2) {
                    // The limits are the same in every row, so each one plots as a flat line
                    // across the whole time range.
                    updatedArrDataObj[i][j] = util.getTemperatureScaleValue(dataDAO.getHighAlarmLimit(), dataDAO.getFactoryUnitOfMeasurement(), dataDAO.getTemperatureScale());
                }
                if (j == updatedColumnNames.length - 1) {
                    updatedArrDataObj[i][j] = util.getTemperatureScaleValue(dataDAO.getLowAlarmLimit(), dataDAO.getFactoryUnitOfMeasurement(), dataDAO.getTemperatureScale());
                }
            }
        }

        DefaultTableModel graphmodel = new DefaultTableModel(updatedArrDataObj, updatedColumnNames) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        return graphmodel;

    }
}
