/*
 * Lets the user choose all rows of the current tab, or a From/To range of them, and then acts on
 * that choice; here the action is a PDF export. The constructor reads the current file's output
 * text from DataContainer once and parses it into date and time rows. The two combo boxes are
 * filled from that same rows array, so From index i is row i and To index j is row i+1+j.
 * getSelectedDAO turns those indices back into row numbers and has LoggerUtil build a DataDAO for
 * them. Subclasses override actionButtonActionPerformed and reuse getSelectedDAO, isRangeSelected,
 * closeWindow, optionPanel and actionButton.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.util.LoggerUtil;
import innovative.tlogpdfexlorer.util.MyFileFilter;
import innovative.tlogpdfexlorer.util.PdfUtil;
import innovative.tlogpdfexlorer.util.StatisticalUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * PDF export of the selected tab, for all points or a From/To range of its rows.
 * PrintComponentPanel uses the same choices for printing.
 */
public class RangeSelectionPanel extends JPanel
{
    /**
     * Taken from the singleton in the constructor; subclasses use it for dialogs, the status line
     * and the tabbed pane.
     */
    protected MainFrame mainFrame = null;
    /**
     * The current tab's raw output text, or empty when no file is open; getSelectedDAO parses it
     * again on every call.
     */
    private String dataStr = "";
    // One "date" and "time" per row of the selected tab, as its table shows them.
    private String[][] rows = new String[0][];

    private JRadioButton allPointsRadioButton;
    protected JButton actionButton;
    private JButton cancelButton;
    private JComboBox fromComboBox;
    private JLabel fromLabel;
    private JSeparator separator;
    protected JPanel optionPanel;
    private ButtonGroup rangeButtonGroup;
    private JRadioButton rangeRadioButton;
    private JLabel titleLabel;
    private JComboBox toComboBox;
    private JLabel toLabel;

    /**
     * The data is captured once here, so switching tabs while this window is open does not change
     * what it offers or exports.
     */
    public RangeSelectionPanel()
    {
        mainFrame = MainFrame.getInstance();
        File currFile = mainFrame.getCurrentFileName();
        // With no open file, dataStr stays empty and rows stays empty. The range boxes then get no
        // items, and all points asks LoggerUtil for rows 0 to -1.
        if (currFile != null)
        {
            dataStr = (String) DataContainer.getInstance().getOutputFileMap().get(currFile);
            // getSelectedDAO later parses the same dataStr, so the combo indices line up with the
            // row numbers it passes on.
            rows = new StatisticalUtil().getDataForSummary(new LoggerUtil().getOutputArray(dataStr), false);
        }
        initComponents();
    }

    private void initComponents()
    {
        rangeButtonGroup = new ButtonGroup();
        titleLabel = new JLabel();
        allPointsRadioButton = new JRadioButton();
        rangeRadioButton = new JRadioButton();
        fromLabel = new JLabel();
        fromComboBox = new JComboBox();
        toLabel = new JLabel();
        toComboBox = new JComboBox();
        optionPanel = new JPanel();
        separator = new JSeparator();
        actionButton = new JButton();
        cancelButton = new JButton();

        titleLabel.setFont(new Font("Tahoma", 1, 14));
        titleLabel.setText("Select the points");

        // Grouping makes the two choices exclusive, with all points chosen by default.
        rangeButtonGroup.add(allPointsRadioButton);
        rangeButtonGroup.add(rangeRadioButton);
        allPointsRadioButton.setFont(new Font("Tahoma", 0, 12));
        allPointsRadioButton.setText("All points");
        allPointsRadioButton.setSelected(true);
        rangeRadioButton.setFont(new Font("Tahoma", 0, 12));
        rangeRadioButton.setText("Range of points");
        // Only the range button has a listener. Because the two buttons are grouped, choosing all
        // points deselects the range button, which fires an ItemEvent here too, so one listener
        // covers both directions.
        ItemListener rangeListener = new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                rangeRadioButtonStateChanged();
            }
        };
        rangeRadioButton.addItemListener(rangeListener);

        fromLabel.setFont(new Font("Tahoma", 0, 12));
        fromLabel.setText("From:");
        toLabel.setFont(new Font("Tahoma", 0, 12));
        toLabel.setText("To:");
        // The range boxes stay disabled until the range option is chosen.
        fromComboBox.setEnabled(false);
        toComboBox.setEnabled(false);
        // Filling or clearing the From box fires item events. Acting only on SELECTED rebuilds the
        // To box once for each new choice. The first addItem into an empty box selects that item,
        // so the To box is filled as soon as the From box is.
        fromComboBox.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                if (evt.getStateChange() == ItemEvent.SELECTED)
                {
                    setToDate();
                }
            }
        });

        actionButton.setFont(new Font("Tahoma", 0, 12));
        actionButton.setText("Export");
        // Delegating to an overridable method lets PrintComponentPanel's override run for the same
        // button.
        actionButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                actionButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("Tahoma", 0, 12));
        cancelButton.setText("Cancel");
        // Cancel only closes the window; no state here outlives it.
        cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                closeWindow(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The range labels and boxes are indented 24 pixels under the radio buttons, and each box
        // is fixed at 220 pixels. The two action buttons are 90 pixels each, aligned to the
        // trailing edge.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(titleLabel)
                                .addComponent(optionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(allPointsRadioButton)
                                .addComponent(rangeRadioButton)
                                .addGroup(layout.createSequentialGroup().addGap(24, 24, 24)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(fromLabel).addComponent(toLabel))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(fromComboBox, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(toComboBox, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)))
                                .addComponent(separator, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(actionButton, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap()));
        // optionPanel sits between the title and the radio buttons, so subclasses can add options
        // there without changing this layout.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(titleLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(optionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(allPointsRadioButton)
                        .addComponent(rangeRadioButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(fromLabel)
                                .addComponent(fromComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(toLabel)
                                .addComponent(toComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(actionButton).addComponent(cancelButton))
                        .addContainerGap()));
    }

    /**
     * Choosing the range fills the From box with every row's date and time; choosing all points
     * empties both boxes.
     */
    private void rangeRadioButtonStateChanged()
    {
        // Both the enabled state and the contents of the boxes follow this one radio state.
        boolean isRange = rangeRadioButton.isSelected();
        fromComboBox.setEnabled(isRange);
        toComboBox.setEnabled(isRange);
        // Clearing before refilling keeps repeated toggles from adding duplicate items. When all
        // points is chosen, both boxes end up empty.
        fromComboBox.removeAllItems();
        toComboBox.removeAllItems();
        if (isRange)
        {
            for (String[] row : rows)
            {
                // Each item is the row's date, a space, and its time. Its position in the box
                // equals its row index.
                fromComboBox.addItem(row[0] + " " + row[1]);
            }
        }
    }

    /**
     * The To box holds the rows after the one chosen in the From box.
     */
    private void setToDate()
    {
        // Cleared first so that only the rows after the newest From choice remain.
        toComboBox.removeAllItems();
        // Example: with 5 rows and From at index 2, the To box holds rows 3 and 4 as its indices 0
        // and 1. Choosing the last row leaves the To box empty.
        for (int row = fromComboBox.getSelectedIndex() + 1; row < rows.length; row++)
        {
            toComboBox.addItem(rows[row][0] + " " + rows[row][1]);
        }
    }

    protected boolean isRangeSelected()
    {
        return rangeRadioButton.isSelected();
    }

    /**
     * The selected tab's record, narrowed to the chosen range, or to all its rows, so that its
     * selected points are set in both cases. Null when a range lacks its To point.
     */
    protected DataDAO getSelectedDAO()
    {
        LoggerUtil util = new LoggerUtil();
        int fromRow = 0;
        // By default every row is covered. For example, 10 rows give rows 0 to 9.
        int toRow = rows.length - 1;
        if (isRangeSelected())
        {
            // An index of -1 means no choice was made, for example when From is on the last row
            // and the To box is therefore empty.
            if (fromComboBox.getSelectedIndex() < 0 || toComboBox.getSelectedIndex() < 0)
            {
                JOptionPane.showMessageDialog(mainFrame, "Select the From and To points of the range.");
                return null;
            }
            fromRow = fromComboBox.getSelectedIndex();
            // To index j stands for row fromRow+1+j. For example, From 2 and To 1 give rows 2 to
            // 4.
            toRow = fromRow + 1 + toComboBox.getSelectedIndex();
        }
        return util.getRangeDataDAO(util.getOutputArray(dataStr), fromRow, toRow);
    }

    /**
     * Asks for the PDF file name and writes the chosen points to it.
     */
    protected void actionButtonActionPerformed(ActionEvent evt)
    {
        // Null means the message has already been shown; the window stays open so the range can be
        // corrected.
        DataDAO dataDAO = getSelectedDAO();
        if (dataDAO == null)
        {
            return;
        }
        JFileChooser fc = new JFileChooser();
        MyFileFilter filter = new MyFileFilter("pdf", "PDF Files (*.pdf)");
        fc.addChoosableFileFilter(filter);
        // Cancelling the file chooser leaves this window open and writes nothing.
        if (fc.showSaveDialog(mainFrame) == JFileChooser.APPROVE_OPTION)
        {
            File file = fc.getSelectedFile();
            // Names the filter rejects get its default extension appended.
            if (!filter.accept(file))
            {
                // The default extension is appended directly to the full path as typed.
                file = new File(file.getAbsolutePath() + filter.getDefaultExtension());
            }
            // The window closes before writing, so it is gone even if the write fails; the outcome
            // appears on the main frame's status line.
            closeWindow(evt);
            // The boolean result picks the status text. Success shows the full path, and failure
            // shows only the file name.
            if (new PdfUtil().addComponentToPDF(file.getAbsolutePath(), dataDAO))
            {
                mainFrame.setStatus("Saved to pdf file " + file.getAbsolutePath() + ".");
            }
            else
            {
                mainFrame.setStatus("Failed to save " + file.getName() + ".");
            }
        }
    }

    protected void closeWindow(ActionEvent evt)
    {
        // Disposes the ancestor window of the clicked button. Cancel and both action paths use it.
        SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
    }
}
