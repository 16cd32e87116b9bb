/*
 * Lists the serial ports that javax.comm reports in a combo box and preselects the port read back
 * from the saved settings text. On OK it sets the session state before writing the file, so a
 * failed write is reported while the in-memory choice still holds, and the window closes either
 * way. Both buttons close the window holding the panel, not only the panel.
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
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * Chooses the serial port of the logger. OK keeps the choice in DataContainer and in
 * Constant.FILE, whose last choice is selected when the window opens; Cancel keeps nothing.
 */
public class ConfigurationPanel extends JPanel
{
    /**
     * Used only as the parent of the message dialogs.
     */
    private MainFrame mainFrame = null;
    private DataContainer dataContainer = null;

    private JButton cancelButton;
    private JButton okButton;
    private JComboBox portComboBox;
    private JLabel portLabel;

    public ConfigurationPanel()
    {
        // Fetched before the components exist, so the OK handler can rely on both.
        mainFrame = MainFrame.getInstance();
        dataContainer = DataContainer.getInstance();
        initComponents();
    }

    private void initComponents()
    {
        portLabel = new JLabel();
        portComboBox = new JComboBox();
        okButton = new JButton();
        cancelButton = new JButton();

        portLabel.setFont(new Font("Tahoma", 0, 14));
        portLabel.setText("Serial Port:");

        portComboBox.setFont(new Font("Tahoma", 0, 14));
        // Only ports of serial type are added; any others the library lists, such as parallel
        // ports, are skipped, and with none found the combo stays empty.
        Enumeration ports = CommPortIdentifier.getPortIdentifiers();
        while (ports.hasMoreElements())
        {
            CommPortIdentifier portIdentifier = (CommPortIdentifier) ports.nextElement();
            if (portIdentifier.getPortType() == CommPortIdentifier.PORT_SERIAL)
            {
                portComboBox.addItem(portIdentifier.getName());
            }
        }
        // The file holds the device, the port and the baud rate, one a line.
        String[] lastChoice = new LoggerUtil().getConfigurationFromFile().split("\\|");
        // The saved text is split on '|' and the second piece is taken as the port, matching the
        // order OK writes: device, port, baud rate. With fewer than two pieces nothing is
        // preselected and the first listed port stays selected.
        if (lastChoice.length > 1)
        {
            // JComboBox ignores a non-editable selection that isn't in its list, so a saved port
            // that is no longer present leaves the first port selected.
            portComboBox.setSelectedItem(lastChoice[1]);
        }

        okButton.setFont(new Font("Tahoma", 0, 12));
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("Tahoma", 0, 12));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup().addComponent(portLabel)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(portComboBox, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(portLabel)
                                .addComponent(portComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(okButton).addComponent(cancelButton))
                        .addContainerGap()));
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        Object port = portComboBox.getSelectedItem();
        // An empty combo gives null; the handler stops here and keeps the window open so the user
        // can retry or cancel.
        if (port == null)
        {
            JOptionPane.showMessageDialog(mainFrame, "No serial port found. Connect the device and retry.");
            return;
        }
        // State is set before the file is written, so the choice is used for this session even if
        // saving fails.
        dataContainer.setDeviceInUse(Constant.SERIAL_PORT);
        dataContainer.setPortInUse(port.toString());
        dataContainer.setBaudRate(Constant.BAUD_RATE);
        try
        {
            // Passing false makes FileWriter replace the file rather than append, so each save
            // replaces the previous three values.
            BufferedWriter bw = new BufferedWriter(new FileWriter(Constant.FILE, false));
            bw.write(Constant.SERIAL_PORT);
            bw.newLine();
            bw.write(port.toString());
            bw.newLine();
            // The baud rate is written as decimal text with no line break after it.
            bw.write(String.valueOf(Constant.BAUD_RATE));
            bw.close();
        }
        catch (IOException e)
        {
            // A failed save is only reported; the window still closes below.
            JOptionPane.showMessageDialog(mainFrame, "Error saving port configuration.");
        }
        SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
    }
}
