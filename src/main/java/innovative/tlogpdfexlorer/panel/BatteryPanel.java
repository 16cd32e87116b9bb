/*
 * Builds a small Swing panel that reads the device's latest reply through LoggerUtil once, at
 * construction, and turns it into a one-line status. The status is shown read-only above an Exit
 * button that closes the enclosing window. It is worked out before the components are built and is
 * never refreshed, so a new reading needs a new panel.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.Constant;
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
 * Shows the battery voltage from the reply to the confirm-connection request, which MainFrame
 * sends right before building this panel: the confirmation text, then the voltage.
 */
public class BatteryPanel extends JPanel
{
    /**
     * Set once by the constructor and then read by initComponents and getBatteryStatus.
     */
    private String batteryStatus = "";

    private JLabel batteryLabel;
    private JTextField batteryTextField;
    private JButton exitButton;

    public BatteryPanel()
    {
        String[] dataArray = new LoggerUtil().getCurrentDataArray();
        // Needs at least two pieces and a first piece containing the confirmation text; an empty
        // or one-piece array goes to the error message instead of failing on index 1.
        if (dataArray.length > 1 && dataArray[0].contains(Constant.CONFIRMATION_STRING))
        {
            String voltage = dataArray[1].trim();
            // The trimmed second piece is compared whole: matching the low-battery sign gives Low
            // Battery, and anything else is shown as the reading, a space and the volt unit, so "
            // 3.6 " becomes 3.6 followed by the unit.
            batteryStatus = voltage.equals(Constant.LOW_BATTERY_SIGN) ? "Low Battery" : voltage + " " + Constant.VOLT;
        }
        else
        {
            batteryStatus = "Unable to read the battery status.";
        }
        // Runs after the status is set because initComponents copies it into the text field.
        initComponents();
    }

    private void initComponents()
    {
        batteryLabel = new JLabel();
        batteryTextField = new JTextField();
        exitButton = new JButton();

        batteryLabel.setFont(new Font("Tahoma", 0, 14));
        batteryLabel.setText("Battery Voltage :");

        batteryTextField.setEditable(false);
        batteryTextField.setFont(new Font("Tahoma", 1, 18));
        batteryTextField.setText(batteryStatus);

        exitButton.setFont(new Font("Tahoma", 0, 12));
        exitButton.setText("Exit");
        exitButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // Closes whatever window holds the button, not just this panel.
                SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup().addComponent(batteryLabel)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(batteryTextField, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
                                .addComponent(exitButton, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(batteryLabel)
                                .addComponent(batteryTextField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18).addComponent(exitButton).addContainerGap()));
    }

    /**
     * The status shown: the voltage with its unit, low battery, or that the reply was unreadable.
     */
    public String getBatteryStatus()
    {
        return batteryStatus;
    }
}
