/*
 * Builds a time-series chart panel from a Swing table model in which columns 0 and 1 hold a date
 * and a time and every later column holds numbers. getChartPanel stores the header and user
 * comment in static fields, then createDataset turns the model into one series per data column,
 * and createChart styles the chart and reads those static fields. The fields must therefore be set
 * before createChart runs.
 */
package innovative.tlogpdfexlorer.util;

import innovative.tlogpdfexlorer.Constant;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.ApplicationFrame;
import org.jfree.ui.RectangleInsets;

public class DataGraph
    extends ApplicationFrame {

    /**
     * These are static, so every DataGraph shares them and each getChartPanel call overwrites what
     * an earlier call set.
     */
    private static String      displayHeader      = "";
    private static String      displayUserComment = "";

    /**
     * Creates the frame.
     *
     * @param title the frame title.
     */
    public DataGraph(final String title) {
        super(title);
    }

    /**
     * Returns the chart panel.
     *
     * @return The chart panel.
     */
    public ChartPanel getChartPanel(TableModel model, String header, String userComment) {
        displayHeader = header;
        displayUserComment = userComment;
        final JFreeChart chart = createChart(createDataset(model));
        // add the chart to a panel...
        final ChartPanel chartPanel = new ChartPanel(chart);
        // Passing null removes the chart's right-click popup menu from this panel.
        chartPanel.setPopupMenu(null);
        return chartPanel;
    }

    /**
     * Creates a chart.
     *
     * @param dataset  a dataset.
     *
     * @return A chart.
     */
    private static JFreeChart createChart(final XYDataset dataset) {

        JFreeChart chart = ChartFactory.createTimeSeriesChart(
            displayHeader,
            "Date and Time (DD-MM-YY hh:mm:ss a)",
            "Data",
            dataset,
            true,
            true,
            false
        );

        chart.setBackgroundPaint(Color.white);
        Font f = new Font("SansSerif", Font.BOLD, 10);
        chart.getTitle().setFont(f);

        // The user comment appears as a plain, non-bold subtitle beneath the bold title.
        TextTitle subtitle = new TextTitle(displayUserComment,  new Font("SansSerif", Font.PLAIN, 10));
        chart.addSubtitle(subtitle);

        XYPlot plot = (XYPlot)chart.getPlot();
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
        plot.setDomainCrosshairVisible(true);
        plot.setRangeCrosshairVisible(true);

        XYItemRenderer r = plot.getRenderer();
        if (r instanceof XYLineAndShapeRenderer) {
            XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer)r;
            // These settings apply only when the plot's renderer is an XYLineAndShapeRenderer; any
            // other renderer keeps its defaults.
            renderer.setItemLabelsVisible(true);
            renderer.setBaseShapesFilled(true);
        }

        // Change date format
        DateAxis axis = (DateAxis)plot.getDomainAxis();
        // The axis uses the same formatter that createDataset uses to parse timestamps, so tick
        // labels follow the input's date-time format.
        axis.setDateFormatOverride(Constant.DATE_TIME_FORMATTER);
        axis.setVerticalTickLabels(true);

        return chart;

    }

    /**
     * Creates the dataset from the given table model.
     *
     * @return A dataset.
     */
    private static XYDataset createDataset(TableModel model) {

        // 1. Initialize number of columns and rows
        int numCols = model.getColumnCount();
        int numRows = model.getRowCount();

        // 2. Create timestamps (translate from date and time first)
        DateFormat dateFormatter = Constant.DATE_TIME_FORMATTER;
        // Rows whose date and time do not parse get Long.MIN_VALUE as a marker, and every series
        // later skips them; if row 3 is unreadable, no series gets a point from row 3.
        long[] dateTime = new long[numRows];
        for (int i = 0; i < numRows; i++) {
            try {
                // The two cells are joined with one space before parsing, so cells "A" and "B"
                // become "A B".
                String newString = (String)model.getValueAt(i, 0) + " " + (String)model.getValueAt(i, 1);
                dateTime[i] = dateFormatter.parse(newString).getTime();
            } catch (ParseException pe) {
                // A row without a readable time is not plotted.
                dateTime[i] = Long.MIN_VALUE;
            }
        }

        List list = new ArrayList();
        // Data starts at column 2 because columns 0 and 1 form the timestamp; with 5 columns,
        // columns 2, 3 and 4 give three series.
        for (int j = 2; j < numCols; j++) {
            // With autosort off and duplicate x values allowed, points stay in row order and rows
            // sharing a timestamp each keep their point.
            XYSeries s = new XYSeries(model.getColumnName(j), false, true);
            for (int i = 0; i < numRows; i++) {
                try {
                    if (dateTime[i] == Long.MIN_VALUE) {
                        continue;
                    }
                    // A cell that is not a number throws NumberFormatException and only that point
                    // is dropped.
                    Double d = new Double((String)model.getValueAt(i, j));
                    s.add(dateTime[i], d.doubleValue());
                } catch (NumberFormatException nfe) {
                    // Cannot be plotted
                }
            }
            // A series is added even if none of its points could be plotted.
            list.add(s);
        }
        final XYSeriesCollection dataset = new XYSeriesCollection();
        for (int i = 0; i < list.size(); i++) {
            dataset.addSeries((XYSeries) list.get(i));
        }
        return dataset;
    }

}
