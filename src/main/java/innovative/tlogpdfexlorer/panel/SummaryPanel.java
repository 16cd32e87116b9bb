package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.io.File;

/**
 * Shows, read-only, the summary of the selected tab's data, laid out like the statistics window.
 */
public class SummaryPanel extends ShowStatisticalDataPanel
{
    public SummaryPanel()
    {
        super(getSummaryText());
    }

    /**
     * The summary of the selected tab, or MainFrame's message when no tab is open.
     */
    private static String getSummaryText()
    {
        File currFile = MainFrame.getInstance().getCurrentFileName();
        if (currFile == null)
        {
            return "No file is opened for analysis";
        }
        LoggerUtil util = new LoggerUtil();
        String dataStr = (String) DataContainer.getInstance().getOutputFileMap().get(currFile);
        return util.getSummaryData(util.getOutputArray(dataStr));
    }
}
