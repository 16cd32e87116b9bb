package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.util.ConfigureDevicePrintUtil;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.jfree.chart.ChartPanel;

/**
 * Prints the selected tab's details, with its data rows or without, and its graph, for all points
 * or a From/To range.
 */
public class PrintComponentPanel extends RangeSelectionPanel
{
    private ButtonGroup contentButtonGroup;
    private JRadioButton graphOnlyRadioButton;
    private JRadioButton graphDataRadioButton;

    public PrintComponentPanel()
    {
        super();
        contentButtonGroup = new ButtonGroup();
        graphDataRadioButton = new JRadioButton();
        graphOnlyRadioButton = new JRadioButton();

        contentButtonGroup.add(graphDataRadioButton);
        contentButtonGroup.add(graphOnlyRadioButton);
        graphDataRadioButton.setFont(new Font("Tahoma", 0, 12));
        graphDataRadioButton.setText("Graph with data");
        graphDataRadioButton.setSelected(true);
        graphOnlyRadioButton.setFont(new Font("Tahoma", 0, 12));
        graphOnlyRadioButton.setText("Graph only");

        optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.Y_AXIS));
        optionPanel.add(graphDataRadioButton);
        optionPanel.add(graphOnlyRadioButton);
        actionButton.setText("Print");
    }

    /**
     * The details text on as many pages as it needs, then the graph of the chosen points on its own
     * page: the tab's graph for all points.
     */
    Book getPrintBook(PageFormat pf) throws IOException
    {
        DataDAO dataDAO = getSelectedDAO();
        if (dataDAO == null)
        {
            return null;
        }
        String details = new LoggerUtil().getPrintString(dataDAO, graphOnlyRadioButton.isSelected(), isRangeSelected(), false);
        ConfigureDevicePrintUtil detailsPages = new ConfigureDevicePrintUtil(details, pf);
        Book book = new Book();
        book.append(detailsPages, pf, detailsPages.getNumberOfPages());
        JComponent graphPanel = (JComponent) mainFrame.getTabbedPane().getSelectedComponent();
        if (isRangeSelected())
        {
            // The graph of the chosen rows, drawn as the PDF export draws it. Its model is dropped
            // again, because the overlay draws every model that DataContainer holds.
            File rangeFile = new File("RangeData");
            graphPanel = new TableFormDataPanel(rangeFile, dataDAO);
            DataContainer.getInstance().removeModel(rangeFile);
        }
        // A Book hands each printable its page number in the book, but the chart prints only as
        // page 0.
        final ChartPanel chartPanel = getChartPanel(graphPanel);
        book.append((graphics, format, pageIndex) -> chartPanel.print(graphics, format, 0), pf);
        return book;
    }

    /**
     * The graph of a table and graph panel, the bottom of its split.
     */
    private ChartPanel getChartPanel(JComponent tablePanel)
    {
        JSplitPane splitPane = (JSplitPane) tablePanel.getComponent(1);
        return (ChartPanel) ((JScrollPane) splitPane.getBottomComponent()).getViewport().getView();
    }

    @Override
    protected void actionButtonActionPerformed(ActionEvent evt)
    {
        PrinterJob pj = PrinterJob.getPrinterJob();
        try
        {
            Book book = getPrintBook(pj.defaultPage());
            if (book == null)
            {
                return;
            }
            closeWindow(evt);
            pj.setPageable(book);
            if (pj.printDialog())
            {
                pj.print();
                mainFrame.setStatus("");
            }
            else
            {
                mainFrame.setStatus("Printing is cancelled.");
            }
        }
        catch (IOException | PrinterException e)
        {
            System.err.println(e);
        }
    }
}
