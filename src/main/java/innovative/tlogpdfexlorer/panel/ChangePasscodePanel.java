/*
 * Lets the user replace the passcode stored for a system id. The constructor keeps the id and the
 * stored value, which is later compared with EncryptionUtil.getHashedPassword of the typed current
 * passcode, and then builds the form. Update first checks the current passcode, then checks that
 * the new one has more than one character and matches its confirmation. Only when both checks pass
 * does it write the id and the hash of the new passcode to Constant.PASSWORD_FILE and close the
 * window. Each failed check shows a dialog and clears fields instead, and Cancel closes the window
 * without writing.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.util.EncryptionUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

public class ChangePasscodePanel extends JPanel
{
       
    /**
     * Both start empty and are replaced by the constructor arguments. passcode must be in the form
     * getHashedPassword returns, since update compares it with the hash of what was typed.
     */
    private String systemId = "";
    private String passcode = "";
    /**
     * Static, so all instances share it and each constructor reassigns it. It only serves as the
     * parent of the message dialogs.
     */
    private static MainFrame mainFrame = null;
    
    public ChangePasscodePanel(String sId, String pCode)
    {         
        mainFrame    = MainFrame.getInstance();
        
        systemId = sId;
        passcode = pCode;
        
        initComponents();        
    }
                       
    /**
     * Creates every component field declared at the end of the class. They stay null until this
     * runs, and the constructor calls it once.
     */
    private void initComponents()
    {
        existingPasswordField = new JPasswordField();
        existingPasswordLabel = new JLabel();
        newPasswordLabel = new JLabel();
        newPasswordField = new JPasswordField();
        confirmPasswordField = new JPasswordField();
        confirmPasswordLabel = new JLabel();
        updateButton = new JButton();
        cancelButton = new JButton();
        systemIdLabel2 = new JLabel();
        systemIdLabel = new JLabel();

        existingPasswordField.setFont(new Font("Tahoma", 0, 14));

        existingPasswordLabel.setFont(new Font("Tahoma", 0, 14));
        existingPasswordLabel.setText("Current Passcode");

        newPasswordLabel.setFont(new Font("Tahoma", 0, 14));
        newPasswordLabel.setText("New Passcode");

        newPasswordField.setFont(new Font("Tahoma", 0, 14));

        confirmPasswordField.setFont(new Font("Tahoma", 0, 14));

        confirmPasswordLabel.setFont(new Font("Tahoma", 0, 14));
        confirmPasswordLabel.setText("Confirm New Passcode");

        updateButton.setFont(new Font("Tahoma", 1, 14));
        updateButton.setText("Update Passcode");
        updateButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("Tahoma", 0, 14));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // systemIdLabel2 shows the id value passed to the constructor, while systemIdLabel carries
        // the System ID caption.
        systemIdLabel2.setFont(new Font("Tahoma", 0, 14));
        systemIdLabel2.setText(systemId);

        systemIdLabel.setFont(new Font("Tahoma", 0, 14));
        systemIdLabel.setText("System ID");
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the captions and the Update button form a left column, and the fields, the
        // id value and the Cancel button form a right column. systemIdLabel sits in its own group
        // at the left edge so that it stands beside the id value.
        layout.setHorizontalGroup(
                            layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(
                                layout.createSequentialGroup().addContainerGap()
                                    .addGroup(
                                        layout.createParallelGroup(Alignment.LEADING, false)
                                            .addComponent(updateButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(confirmPasswordLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(newPasswordLabel)
                                            .addComponent(existingPasswordLabel))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                    .addGroup(layout.createSequentialGroup().addGroup(
                                                        layout.createParallelGroup(Alignment.LEADING).
                                                        addComponent(confirmPasswordField)
                                                            .addComponent(newPasswordField)
                                                            .addComponent(existingPasswordField))
                                                                .addGap(33, 33, 33))
                            .addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(systemIdLabel2, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)).addGap(0, 34, Short.MAX_VALUE))))
                                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                            .addContainerGap()
                                            .addComponent(systemIdLabel, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                                            .addContainerGap(232, Short.MAX_VALUE)))
    );
        // Vertically, the id value comes first after a 23-pixel gap, then the three passcode rows
        // 18 pixels apart, then the buttons 30 pixels lower. The caption group starts at 26
        // pixels, which puts it on the id row.
        layout.setVerticalGroup(
        layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addGap(23, 23, 23)
                .addComponent(systemIdLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(
            ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                .addComponent(existingPasswordField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addComponent(existingPasswordLabel)).addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(newPasswordField, GroupLayout.PREFERRED_SIZE,
                26, GroupLayout.PREFERRED_SIZE).addComponent(newPasswordLabel)).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(confirmPasswordField, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(confirmPasswordLabel)).addGap(30, 30, 30)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false).addComponent(updateButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(31, Short.MAX_VALUE)).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup()
        .addGap(26, 26, 26).addComponent(systemIdLabel).addContainerGap(204, Short.MAX_VALUE))));
    }
    
    private void updateButtonActionPerformed(ActionEvent evt)
    {        
        // getPassword returns char arrays, which are turned into Strings here so they can be
        // hashed and compared.
        String currentCode = new String(existingPasswordField.getPassword());
        String newCode     = new String(newPasswordField.getPassword());
        String confirmCode = new String(confirmPasswordField.getPassword());
        
        // The typed current passcode is hashed before the comparison, so the stored value is never
        // compared with plain text.
        if (passcode.equals(EncryptionUtil.getHashedPassword(currentCode)))
        {       
            // The new passcode needs at least two characters as well as a matching confirmation. A
            // one-character entry such as "a" typed twice gets the mismatch message below.
            if (newCode.length() > 1 && newCode.equals(confirmCode))
            {
                // change passcode
                // false overwrites the file. It ends up with exactly two lines, first the system id
                // and then the hash of the new passcode. The writer is closed on every path.
                try (BufferedWriter bw = new BufferedWriter(new FileWriter(Constant.PASSWORD_FILE, false)))
                {
                    bw.write(systemId);
                    bw.newLine();

                    bw.write(EncryptionUtil.getHashedPassword(newCode));
                    bw.close();
                    
                    // The window closes only after the write and close succeed. If an IOException
                    // occurs, the window stays open with the fields unchanged and says why.
                    Window w = SwingUtilities.windowForComponent((Component) evt.getSource());
                    w.dispose();
                }
                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(mainFrame, "Unable to save the new passcode.\n" + e.getMessage());
                }
            }        
            else
            {
                // Only the new and confirm fields are cleared here, so the correct current
                // passcode stays entered.
                JOptionPane.showMessageDialog(mainFrame, "New passcode mismatch. Reenter new passcode.");
                newPasswordField.setText("");
                confirmPasswordField.setText("");
            }
        }
        else
        {
            // A wrong current passcode clears all three fields, so the user fills in the form
            // again.
            JOptionPane.showMessageDialog(mainFrame, "Incorrect current passcode. Reenter current passcode.");
            existingPasswordField.setText("");
            newPasswordField.setText("");
            confirmPasswordField.setText("");
        }         
    }
    
    /**
     * Closes the window found from the event source without touching the passcode file.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) 
    {
        Window w = SwingUtilities.windowForComponent((Component) evt.getSource());
        w.dispose();        
    }
    
    /**
     * These fields are declared after the methods but assigned in initComponents, which the
     * constructor calls, so they are set on every constructed instance.
     */
    private JButton cancelButton;
    private JPasswordField confirmPasswordField;
    private JLabel confirmPasswordLabel;
    private JPasswordField existingPasswordField;
    private JLabel existingPasswordLabel;
    private JPasswordField newPasswordField;
    private JLabel newPasswordLabel;
    private JLabel systemIdLabel;
    private JLabel systemIdLabel2;
    private JButton updateButton;
}
