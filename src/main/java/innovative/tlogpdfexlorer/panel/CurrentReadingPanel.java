/*
 * Shows the logger's current values in two read-only fields, with an Exit button that disposes of
 * the window holding the panel. The constructor fetches the MainFrame and DataContainer singletons
 * once and keeps them. startRead passes the DataContainer's current-reading code to the MainFrame
 * and calls showReading only when that check returns true. showReading takes the value array from
 * a new LoggerUtil and formats each value with its channel's unit from the DataContainer. It hides
 * the channel 2 row when the array has fewer than two values, and getChannel2Text then reports an
 * empty string.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * Shows the logger's current reading: channel 1, and channel 2 when the logger has one, with the
 * units MainFrame.setChannelUnit stored before.
 */
public class CurrentReadingPanel extends JPanel
{
    private MainFrame mainFrame = null;
    private DataContainer dataContainer = null;

    private JLabel channel1Label;
    private JTextField channel1TextField;
    private JLabel channel2Label;
    private JTextField channel2TextField;
    private JButton exitButton;

    public CurrentReadingPanel()
    {
        mainFrame = MainFrame.getInstance();
        dataContainer = DataContainer.getInstance();
        initComponents();
    }

    private void initComponents()
    {
        channel1Label = new JLabel();
        channel1TextField = new JTextField();
        channel2Label = new JLabel();
        channel2TextField = new JTextField();
        exitButton = new JButton();

        // Style 0 is Font.PLAIN and 1 is Font.BOLD, so the values stand out in bold 18 point
        // beside plain 14 point labels.
        channel1Label.setFont(new Font("Tahoma", 0, 14));
        channel1Label.setText("Channel 1 :");
        channel2Label.setFont(new Font("Tahoma", 0, 14));
        channel2Label.setText("Channel 2 :");
        // Users can't type in these fields; only showReading sets their text.
        channel1TextField.setEditable(false);
        channel1TextField.setFont(new Font("Tahoma", 1, 18));
        channel2TextField.setEditable(false);
        channel2TextField.setFont(new Font("Tahoma", 1, 18));

        exitButton.setFont(new Font("Tahoma", 0, 12));
        exitButton.setText("Exit");
        exitButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // windowForComponent walks up from the clicked button to its enclosing window, so
                // Exit closes whatever dialog or frame hosts this panel.
                SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the two labels form one column after an 18 px gap and the fields form a
        // second column, each field 200 px wide, with Exit right-aligned under them at 69 px.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(channel1Label).addComponent(channel2Label))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(channel1TextField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addComponent(channel2TextField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addComponent(exitButton, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        // Vertically, each label shares a baseline with its 40 px high field, and an 18 px gap
        // separates the second row from Exit.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(channel1Label)
                                .addComponent(channel1TextField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(channel2Label)
                                .addComponent(channel2TextField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18).addComponent(exitButton).addContainerGap()));
    }

    /**
     * Sends the current-reading command and shows the values of the reply.
     */
    public void startRead()
    {
        // When the check returns false nothing is redrawn, so the fields keep the text of the
        // previous reading.
        if (mainFrame.checkCurrentReadingDataProcess(dataContainer.getCurrentReadingCode()))
        {
            showReading();
        }
    }

    /**
     * Shows the values of the last reply; channel 2 only when the reply has a second value.
     */
    void showReading()
    {
        // An empty array updates neither field and hides channel 2.
        String[] dataArray = new LoggerUtil().getCurrentDataArray();
        if (dataArray.length > 0)
        {
            channel1TextField.setText(getReadingText(dataArray[0], dataContainer.getCh1UnitMeasure()));
        }
        // A reply with one value, for example, sets channel 1 and hides the channel 2 label and
        // field.
        boolean hasChannel2 = dataArray.length > 1;
        if (hasChannel2)
        {
            channel2TextField.setText(getReadingText(dataArray[1], dataContainer.getCh2UnitMeasure()));
        }
        // Visibility is recomputed on every call, so a one-value reply hides a channel 2 row that
        // an earlier two-value reply showed; the hidden field keeps its old text.
        channel2Label.setVisible(hasChannel2);
        channel2TextField.setVisible(hasChannel2);
    }

    private String getReadingText(String value, String unit)
    {
        // The value is trimmed before it is compared with the sign constants, so padded signs
        // still match. A value " 23.5 " with unit u becomes "23.5 u".
        value = value.trim();
        if (value.equals(Constant.LOW_BATTERY_SIGN))
        {
            return "Low Battery";
        }
        if (value.equals(Constant.HARDWARE_DISCONNECTED_SIGN))
        {
            return "Sensor Disconnected";
        }
        return value + " " + unit;
    }

    public String getChannel1Text()
    {
        return channel1TextField.getText();
    }

    public String getChannel2Text()
    {
        // Hidden channel 2 text is stale from an earlier reply, so it is reported as empty rather
        // than returned.
        return channel2TextField.isVisible() ? channel2TextField.getText() : "";
    }
}
