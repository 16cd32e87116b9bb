/*
 * Shows a block of text, read-only, above a Close button, as the content of its own window. The
 * no-argument constructor shows DataContainer's statistical data; the package-private one shows
 * any text it is given. The text is set once, during construction, and getText returns it.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.dao.DataContainer;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * Shows, read-only, the statistics that StatisticalDataSelectionPanel stored in DataContainer.
 */
public class ShowStatisticalDataPanel extends JPanel
{
    /**
     * Disposes the hosting window and changes no data.
     */
    private JButton closeButton;
    private JScrollPane dataScrollPane;
    private JTextArea dataTextArea;

    /**
     * The statistics are read once here, so changes made to DataContainer later are not shown.
     */
    public ShowStatisticalDataPanel()
    {
        this(DataContainer.getInstance().getStatisticalData());
    }

    /**
     * Shows the given text; SummaryPanel uses this for its summary.
     */
    ShowStatisticalDataPanel(String text)
    {
        initComponents(text);
    }

    private void initComponents(String text)
    {
        dataScrollPane = new JScrollPane();
        dataTextArea = new JTextArea();
        closeButton = new JButton();

        // Read-only, so getText always returns the text passed at construction.
        dataTextArea.setEditable(false);
        dataTextArea.setFont(new Font("Tahoma", 0, 12));
        dataTextArea.setText(text);
        // Moves the caret back to the start after setText, so the scroll pane opens at the top of
        // the text rather than wherever the caret was left.
        dataTextArea.setCaretPosition(0);
        dataScrollPane.setViewportView(dataTextArea);

        closeButton.setFont(new Font("Tahoma", 0, 12));
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The text, 700 pixels wide by preference, grows with the window. The 100 pixel Close
        // button stays on the trailing edge.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(dataScrollPane, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE).addContainerGap())
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE)
                        .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // The text area, 500 pixels high by preference, takes any extra height, so the button
        // stays at the bottom.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(dataScrollPane, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(closeButton).addContainerGap()));
    }

    /**
     * The text shown.
     */
    public String getText()
    {
        return dataTextArea.getText();
    }

    private void closeButtonActionPerformed(ActionEvent evt)
    {
        // Works for any host window, whether it shows this panel or a SummaryPanel.
        SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
    }
}
