package innovative.tlogpdfexlorer.util;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.dao.DataContainer;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.ApplicationFrame;
import org.jfree.ui.RectangleInsets;

public class CategoryGraph
    extends ApplicationFrame {

    private static String      displayHeader      = "";
    private static DataContainer dataContainer = null;

    /**
     * Creates the frame.
     *
     * @param title the frame title.
     */
    public CategoryGraph(final String title) {
        super(title);
    }

    /**
     * Returns the chart panel.
     *
     * @return The chart panel.
     */
    public ChartPanel getChartPanel(String header) {
        displayHeader = header;

        final JFreeChart chart = createChart(createDataset());

        // add the chart to a panel...
        return new ChartPanel(chart);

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
            "Date and Time",
            "Data",
            dataset,
            true,
            true,
            false
        );

        chart.setBackgroundPaint(Color.white);
        Font f = new Font("SansSerif", Font.BOLD, 10);
        chart.getTitle().setFont(f);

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
            renderer.setItemLabelsVisible(true);
            renderer.setBaseShapesFilled(true);
        }

        // Change date format
        DateAxis axis = (DateAxis)plot.getDomainAxis();
        axis.setDateFormatOverride(Constant.DATE_TIME_FORMATTER);
        axis.setVerticalTickLabels(true);

        return chart;

    }

    /**
     * Creates the dataset from all table models of the data container.
     *
     * @return A dataset.
     */
    private static XYDataset createDataset() {
      dataContainer = DataContainer.getInstance();

      // 1. Create a auxiliary container list of serie for temporary purpose
      List list = new ArrayList();

      // 2. Get the current table models
      Map map = dataContainer.getModelMap();

      // 3. Add series table by table
      Iterator it = map.keySet().iterator();
      while (it.hasNext()) {

        // 3.1 Get the file and its table model
        File file = (File) it.next();
        TableModel model = (TableModel) map.get(file);

        // 3.2 Initialize number of columns and rows
        int numCols = model.getColumnCount();
        int numRows = model.getRowCount();

        // Create timestamps (translate from date and time first)
        DateFormat dateFormatter = Constant.DATE_TIME_FORMATTER;
        long[] dateTime = new long[numRows];
        for (int i = 0; i < numRows; i++) {
          try {
           String newString = (String)model.getValueAt(i, 0) + " " + (String)model.getValueAt(i, 1);
           dateTime[i] = dateFormatter.parse(newString).getTime();
         } catch (ParseException pe) {
           // A row without a readable time is not plotted.
           dateTime[i] = Long.MIN_VALUE;
         }
       }

       for (int j = 2; j < numCols; j++) {
         XYSeries s = new XYSeries(file.getName() + " " + model.getColumnName(j), false, true);
         for (int i = 0; i < numRows; i++) {
           try {
            if (dateTime[i] == Long.MIN_VALUE) {
              continue;
            }
            Double d = new Double((String)model.getValueAt(i, j));
            s.add(dateTime[i], d.doubleValue());
          } catch (NumberFormatException nfe) {
            // Cannot be plotted
          }
        }
        list.add(s);
      }
    }


    final XYSeriesCollection dataset = new XYSeriesCollection();
    for (int i = 0; i < list.size(); i++) {
      dataset.addSeries((XYSeries) list.get(i));
    }
    return dataset;

  }

}
