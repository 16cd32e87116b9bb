/*
 * Lets the user pick an ID and a passcode and stores them as the program's one saved login. The
 * constructor builds the form. The Create User button checks the three fields, writes the ID and a
 * hash of the passcode to Constant.PASSWORD_FILE, and closes the enclosing window only after the
 * write succeeds. Invalid input keeps the window open, shows a message and clears some fields.
 * Cancel ends the whole program rather than just this form.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.util.EncryptionUtil;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Creates a panel for choosing a user ID and a new passcode.
 */
public class CreateUserPanel extends JPanel {

    //Main frame of the application.
    private static MainFrame mainFrame = null;

    private JButton cancelButton;
    private JPasswordField confirmPasswordField;
    private JLabel confirmPasswordLabel;
    private JPasswordField newPasswordField;
    private JLabel newPasswordLabel;
    /**
     * Labelled "Create User"; its click is handled by updateButtonActionPerformed.
     */
    private JButton updateButton;
    private JLabel userIdLabel;
    private JTextField userIdTextField;

    /**
     * Creates new CreateUserPanel
     */
    public CreateUserPanel() {
        // The field is static, so each new panel overwrites the same reference; it is used only as
        // the parent of the message dialogs.
        mainFrame = MainFrame.getInstance();
        initComponents();
    }

    /**
     * Initializes the GUI components.
     */
    private void initComponents() {
        userIdLabel = new JLabel();
        newPasswordLabel = new JLabel();
        newPasswordField = new JPasswordField();
        confirmPasswordField = new JPasswordField();
        confirmPasswordLabel = new JLabel();
        updateButton = new JButton();
        cancelButton = new JButton();
        userIdTextField = new JTextField();

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        userIdLabel.setFont(new Font("Tahoma", 0, 14));
        userIdLabel.setText("Choose User ID");

        newPasswordLabel.setFont(new Font("Tahoma", 0, 14));
        newPasswordLabel.setText("New Passcode");

        newPasswordField.setFont(new Font("Tahoma", 0, 14));

        confirmPasswordField.setFont(new Font("Tahoma", 0, 14));

        confirmPasswordLabel.setFont(new Font("Tahoma", 0, 14));
        confirmPasswordLabel.setText("Confirm New Passcode");

        updateButton.setFont(new Font("Tahoma", 0, 14));
        updateButton.setText("Create User");
        // The listener only forwards the event, which the handler needs to find and close the
        // window that holds this button.
        updateButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                updateButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("Tahoma", 0, 14));
        cancelButton.setText("Cancel");
        // Cancel goes to cancelButtonActionPerformed, which exits the JVM.
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        userIdTextField.setFont(new Font("Tahoma", 0, 14));

        // Horizontally there are two columns: the labels and the Create User button on the left,
        // and the fields and Cancel on the right. The left group is not resizable, so the button
        // and the confirm label, whose maximum is Short.MAX_VALUE, stretch to the width of the
        // widest label.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(updateButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(confirmPasswordLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(newPasswordLabel)
                                .addComponent(userIdLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(confirmPasswordField)
                                                .addComponent(newPasswordField)
                                                .addComponent(userIdTextField))
                                        .addGap(33, 33, 33))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(114, Short.MAX_VALUE))))
                );
        // Vertically there are four rows: user ID, new passcode, confirmation, then both buttons.
        // The first two fields are fixed at 26 pixels high.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(34, 34, 34)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(userIdLabel)
                                .addComponent(userIdTextField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(newPasswordField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addComponent(newPasswordLabel))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(confirmPasswordField, GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(confirmPasswordLabel))
                        .addGap(30, 30, 30)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(updateButton)
                                .addComponent(cancelButton))
                        .addContainerGap(26, Short.MAX_VALUE))
                );
    }

    private void updateButtonActionPerformed(ActionEvent evt) {

        // The user ID is stored as typed; only the length check below trims it, so leading or
        // trailing spaces are written to the file.
        String userId = userIdTextField.getText();
        // getPassword returns a char array; it is turned into a String for the length and equality
        // checks and for hashing.
        String newCode = new String(newPasswordField.getPassword());
        String confirmCode = new String(confirmPasswordField.getPassword());

        // The trimmed ID needs at least two characters: " a " trims to "a" with length 1 and is
        // rejected, while "ab" passes.
        if (userId.trim().length() > 1) {
            // The untrimmed passcode also needs at least two characters and must equal the
            // confirmation; a one-character passcode that matches still goes to the else branch.
            if (newCode.length() > 1 && newCode.equals(confirmCode)) {
                // Opening with append set to false overwrites the file. It then holds exactly two
                // lines: the user ID, then the hashed passcode. Any earlier user is replaced. The
                // writer is closed on every path.
                try (BufferedWriter bw = new BufferedWriter(new FileWriter(Constant.PASSWORD_FILE, false))) {
                    bw.write(userId);
                    bw.newLine();
                    // Only the hash from EncryptionUtil reaches the file, not the typed passcode.
                    bw.write(EncryptionUtil.getHashedPassword(newCode));
                    // Closing here flushes the buffered text before the window is disposed; the
                    // later close by try-with-resources then has no effect on the already closed
                    // writer.
                    bw.close();
                    // Closes the window that contains the clicked button, which happens only after
                    // both lines were written.
                    SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
                } catch (IOException ex) {
                    // On a write failure the window stays open and says why.
                    JOptionPane.showMessageDialog(mainFrame, "Unable to save the user.\n" + ex.getMessage());
                }
            } else {
                // Shown both for a passcode that is too short and for a mismatch; only the two
                // passcode fields are cleared, and the user ID is kept.
                JOptionPane.showMessageDialog(mainFrame, "New passcode mismatch. Reenter new passcode.");
                newPasswordField.setText("");
                confirmPasswordField.setText("");
            }
        } else {
            // An ID that is too short clears all three fields.
            JOptionPane.showMessageDialog(mainFrame, "Choose User ID for your MSR BLine software");
            userIdTextField.setText("");
            newPasswordField.setText("");
            confirmPasswordField.setText("");
        }
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Exits the whole application with status 0, so declining to create a user ends the
        // program.
        System.exit(0);
    }
}
