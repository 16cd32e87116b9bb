/*
 * Shows a device's low and high alarm limits in two read-only fields and lets the user edit them
 * and send them back. The constructor reads the limits from the bytes held by the shared
 * DataContainer before it builds the widgets, because the text fields are filled from the
 * lowAlarmLimit and highAlarmLimit fields during layout. The Modify button makes the fields
 * editable and relabels itself as Save. Pressing it again validates the input, rebuilds the
 * received factory data with the new limits, sends it through SerialPortDriver and then re-reads
 * the limits into the fields. Exit disposes the enclosing window.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.SerialPortDriver;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.util.LoggerUtil;
import innovative.tlogpdfexlorer.util.OutputInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AlarmPanel extends JPanel
{  
    /**
     * Limits as text, filled by getAlarmData from the received factory data. They stay null until
     * that first runs, and they reach the text fields during initComponents and after a successful
     * save.
     */
    private String lowAlarmLimit  = null;
    private String highAlarmLimit = null;
    
    /**
     * Shared instances taken from getInstance in the constructor. mainFrame runs checkDataProcess,
     * shows status text and parents the validation dialog, while dataContainer supplies the
     * received bytes and the codes passed to checkDataProcess.
     */
    private MainFrame      mainFrame      = null;
    private DataContainer  dataContainer  = null;
    
    private JPanel dataPanel;
    private JButton exitButton;
    private JPanel exitPanel;
    private JLabel highAlarmLabel;
    private JTextField highAlarmTextField;
    private JSeparator separator;
    private JLabel lowAlarmLabel;
    private JTextField lowAlarmTextField;
    private JButton modifyButton;
    
    /**
     * getAlarmData must come before initComponents, otherwise the text fields would be set from
     * limits that are still null.
     */
    public AlarmPanel()
    {           
        mainFrame      = MainFrame.getInstance();
        
        dataContainer  = DataContainer.getInstance();       
        
        getAlarmData();
        
        initComponents();
    }

    private void initComponents() 
    {
        dataPanel = new JPanel();
        lowAlarmLabel = new JLabel();
        highAlarmLabel = new JLabel();
        lowAlarmTextField = new JTextField();
        highAlarmTextField = new JTextField();
        exitPanel = new JPanel();
        separator = new JSeparator();
        exitButton = new JButton();
        modifyButton = new JButton();

        setLayout(new BorderLayout());

        // In these Font calls style 0 is Font.PLAIN and 1 is Font.BOLD, so the values show bold
        // and larger than their labels.
        lowAlarmLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lowAlarmLabel.setText("Low Alarm (\u00b0C)   :");
        lowAlarmLabel.setToolTipText("");
        lowAlarmLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        highAlarmLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        highAlarmLabel.setText("High Alarm (\u00b0C)  :");

        // The fields start read-only, and only the Modify button makes them editable.
        lowAlarmTextField.setEditable(false);
        lowAlarmTextField.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lowAlarmTextField.setText(lowAlarmLimit);

        highAlarmTextField.setEditable(false);
        highAlarmTextField.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        highAlarmTextField.setText(highAlarmLimit);

        GroupLayout dataPanelLayout = new GroupLayout(dataPanel);
        dataPanel.setLayout(dataPanelLayout);
        // In these GroupLayout calls -1 is GroupLayout.DEFAULT_SIZE and -2 is
        // GroupLayout.PREFERRED_SIZE. The labels share one column and the fields share a second
        // column that takes up extra width.
        dataPanelLayout.setHorizontalGroup(dataPanelLayout.createParallelGroup(Alignment.LEADING).
                addGroup(dataPanelLayout.createSequentialGroup().addGap(18, 18, 18).
                        addGroup(dataPanelLayout.createParallelGroup(Alignment.LEADING, false).
                                addComponent(lowAlarmLabel, -1, -1, Short.MAX_VALUE).
                                addComponent(highAlarmLabel, -1, -1, Short.MAX_VALUE)).
                        addPreferredGap(ComponentPlacement.RELATED).addGroup(dataPanelLayout.createParallelGroup(Alignment.LEADING).
                                addComponent(lowAlarmTextField, -2, 0, Short.MAX_VALUE).
                                addComponent(highAlarmTextField, Alignment.TRAILING, -1, 107, Short.MAX_VALUE)).
                        addContainerGap()));

        dataPanelLayout.setVerticalGroup(dataPanelLayout.createParallelGroup(Alignment.LEADING).
                addGroup(Alignment.TRAILING, dataPanelLayout.createSequentialGroup().addContainerGap(-1,
                Short.MAX_VALUE).addGroup(dataPanelLayout.createParallelGroup(Alignment.LEADING, false).
                        addComponent(lowAlarmLabel, -1, -1, Short.MAX_VALUE).
                        addComponent(lowAlarmTextField, -1, 48, Short.MAX_VALUE)).
                addPreferredGap(ComponentPlacement.RELATED).addGroup(dataPanelLayout.createParallelGroup(Alignment.BASELINE).
                        addComponent(highAlarmLabel, -2, 43, -2).
                        addComponent(highAlarmTextField, -1, 48, Short.MAX_VALUE)).addContainerGap()));

        add(dataPanel, BorderLayout.CENTER);

        exitButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        exitButton.setText("Exit");
        exitButton.setAlignmentY(0.0F);
        exitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exitButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                exitButtonActionPerformed(evt);
            }
        });

        modifyButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        modifyButton.setText("Modify");
        modifyButton.setAlignmentY(0.0F);
        modifyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        modifyButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                modifyButtonActionPerformed(evt);
            }
        });

        GroupLayout exitPanelLayout = new GroupLayout(exitPanel);
        exitPanel.setLayout(exitPanelLayout);
        exitPanelLayout.setHorizontalGroup(exitPanelLayout.createParallelGroup(Alignment.LEADING).
                addGroup(exitPanelLayout.createSequentialGroup().addContainerGap().addComponent(separator).
                addContainerGap()).addGroup(exitPanelLayout.createSequentialGroup().addGap(55, 55, 55).
                addComponent(modifyButton, -2, 69, -2).
                addPreferredGap(ComponentPlacement.RELATED).
                addComponent(exitButton, -2, 69, -2).addContainerGap(50, Short.MAX_VALUE)));

        exitPanelLayout.setVerticalGroup(exitPanelLayout.createParallelGroup(Alignment.LEADING).
                addGroup(Alignment.TRAILING, exitPanelLayout.createSequentialGroup().addContainerGap().
                addComponent(separator, -2, 2, -2).addPreferredGap(ComponentPlacement.RELATED).
                addGroup(exitPanelLayout.createParallelGroup(Alignment.BASELINE).
                addComponent(exitButton).addComponent(modifyButton)).addContainerGap(-1, Short.MAX_VALUE)));

        add(exitPanel, BorderLayout.SOUTH);        
    }
    
    /**
     * Closes the window that contains the Exit button, found from the event source rather than
     * from a stored reference.
     */
    private void exitButtonActionPerformed(ActionEvent evt)
    {
        Window w = SwingUtilities.windowForComponent((Component)evt.getSource());
        w.dispose();
    }
        
    /**
     * The button's label doubles as the mode: text containing Modify means view mode, and anything
     * else, here the padded " Save " label, means edit mode. The work is queued with invokeLater,
     * so it runs as a later event on the event dispatch thread.
     */
    private void modifyButtonActionPerformed(ActionEvent evt) 
    {
        EventQueue.invokeLater(new Runnable(){
            public void run()
            {                
                if (modifyButton.getText().contains("Modify"))
                {
                    lowAlarmTextField.setEditable(true);
                       
                    highAlarmTextField.setEditable(true);
                    
                    modifyButton.setText(" Save ");
                }
                else
                {
                    // On invalid input the method returns before anything changes, so the fields
                    // stay editable and the label stays Save for the user to correct and press
                    // again.
                    if(!validateData())
                        return;
                    
                    lowAlarmTextField.setEditable(false);
                       
                    highAlarmTextField.setEditable(false);
                    
                    modifyButton.setText("Modify");
                    
                    // The frame is built and sent only when checkDataProcess returns true for the
                    // factory code. Otherwise the fields become read-only with the typed values
                    // and nothing is sent.
                    boolean deviceFlag=mainFrame.checkDataProcess(dataContainer.getFactoryCode()); 
                    if(deviceFlag){                    
                        LoggerUtil loggerUtil=new LoggerUtil();
                        ByteArrayOutputStream temp=dataContainer.getReceivedBytes();
                        int[] factoryArr=loggerUtil.getReceivedCalibratedDataArray(temp);
                        List<Integer> list=new ArrayList<Integer>();
                        try{
                            // frame header, factory data with the new alarm limits at 7 and 8, frame trailer
                            list.add(0xCC);
                            list.add(0xCA);
                            list.add(0xCA);
                            // Starting at 3 skips the first three entries, which the header
                            // replaces, so list positions match factoryArr positions. For a
                            // 20-entry array the list holds 3 + 17 + 3 = 23 values, with the high
                            // limit at position 7 and the low limit at 8. parseInt cannot fail
                            // here because validateData has already matched each text to an
                            // optional minus and at most nine digits.
                            for(int i=3;i<factoryArr.length;i++){
                                if(i==7){
                                    list.add(Integer.parseInt(highAlarmTextField.getText()));
                                }else if(i==8){
                                    list.add(Integer.parseInt(lowAlarmTextField.getText()));    
                                }else{
                                    list.add(factoryArr[i]);
                                }
                                
                            }
                            list.add(0xCC);
                            list.add(0xCF);
                            list.add(0xCF);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Copies the list into the int array that SerialPortDriver takes, and
                        // prints each value to standard output with no separator.
                        int[] dataArr=new int[list.size()];
                        for(int i=0;i<list.size();i++){
                            dataArr[i]=list.get(i);
                            System.out.print(dataArr[i]);
                        }                                                 
                                               
                        try{                            
                            // Two checks must pass in turn: the confirm-connection code before the
                            // frame goes out, then the factory code again after a 2000 ms pause.
                            // Only then are the limits re-read. If either check returns false, the
                            // fields keep the values the user typed.
                            boolean connected=mainFrame.checkDataProcess(dataContainer.getConfirmConnectionCode());
                            if(connected){                        
                                new SerialPortDriver(dataArr);
                                Thread.currentThread().sleep(2000);
                                if(mainFrame.checkDataProcess(dataContainer.getFactoryCode())){
                                    mainFrame.setStatus("Getting the alarm setting...");
                                    // Overwrites both limit fields from the container's current
                                    // received bytes, which are then shown in place of the typed
                                    // values.
                                    getAlarmData();
                                    System.out.println("New "+highAlarmLimit+"  "+lowAlarmLimit);
                                    highAlarmTextField.setText(highAlarmLimit);
                                    lowAlarmTextField.setText(lowAlarmLimit);
                                    mainFrame.setStatus("Alarm setting received.");
                                }
                           }
                       }catch(Exception e){
                           e.printStackTrace();
                       }                        
                   }                
               }
            }
        });
    }
    
    /**
     * Returns true only when both texts are whole numbers inside the Constant alarm range and low
     * is not above high. On false it shows one message dialog parented on mainFrame.
     */
    private boolean validateData()
    {
        boolean isDataValid = true;
        StringBuffer errorsSB = new StringBuffer("");
        
        // The pattern accepts only an optional leading minus followed by one to nine digits, so
        // texts such as "+5", " 5" or "2.5" fail the first check.
        String lowAlarm  = lowAlarmTextField.getText();       
        String highAlarm = highAlarmTextField.getText();       
        
        // The branches exclude each other, so at most one message is collected and shown.
        // At most nine digits, so the text always fits an int.
        if (lowAlarm.equals("") || !(lowAlarm.matches("(-)?[0-9]{1,9}")) || highAlarm.equals("") || !(highAlarm.matches("(-)?[0-9]{1,9}")))
        {
            isDataValid = false;
            errorsSB.append("Low and High Alarm must be numerical between ").append(Constant.LOWEST_ALARM_VALUE);
            errorsSB.append(" and " ).append(Constant.HIGHEST_ALARM_VALUE).append(".\n");
        }
        else
        {                        
            // The range check comes before the order check. With low 30 and high 20, both inside
            // the range, the message is the ordering one, while equal values such as 25 and 25
            // pass.
            int lowAlarmInt  = Integer.parseInt(lowAlarm);
            int highAlarmInt = Integer.parseInt(highAlarm);
             
            if (lowAlarmInt < Constant.LOWEST_ALARM_VALUE  || lowAlarmInt > Constant.HIGHEST_ALARM_VALUE ||
                highAlarmInt < Constant.LOWEST_ALARM_VALUE || highAlarmInt > Constant.HIGHEST_ALARM_VALUE)
            {
                isDataValid = false;
                errorsSB.append("Low and High Alarm must be between ").append(Constant.LOWEST_ALARM_VALUE);
                errorsSB.append(" and " ).append(Constant.HIGHEST_ALARM_VALUE).append(".\n");
            }
            else
            {  
                if (lowAlarmInt > highAlarmInt)
                {
                    isDataValid = false;
                    errorsSB.append("Low Alarm must be less than High Alarm.\n");
                }
            }
        }
        
        if (!isDataValid)
        {
            JOptionPane.showMessageDialog(mainFrame, "Validation Error:\n" + errorsSB.toString());
        }        
        
        return isDataValid;            
    } 
    
    /**
     * Reads the same received bytes used by the constructor and the save path, and asks OutputInfo
     * for each limit as text, passing offset 3 into the factory array. It replaces only the limit
     * fields, not the text fields, so callers copy the values over themselves.
     */
    private void getAlarmData()
    {
        LoggerUtil    loggerUtil    = new LoggerUtil();    
        DataContainer dataContainer = DataContainer.getInstance();
        
        OutputInfo outputInfo = new OutputInfo();
         
        int[] factoryData = loggerUtil.getReceivedCalibratedDataArray(dataContainer.getReceivedBytes());
        
        lowAlarmLimit  = outputInfo.getLowAlarmLimit(factoryData, 3);
        highAlarmLimit = outputInfo.getHighAlarmLimit(factoryData, 3);        
    } 
}
