/*
 * Asks for a date read from a tag and accepts it only if it lies between two bounds given to the
 * constructor. The constructor turns both millisecond bounds into Dates, formats them with the
 * shared Constant.TAG_DATE_FORMATTER and fills the text field with the later bound. The OK handler
 * parses the text strictly and checks the range. On success it stores the date in the
 * DataContainer singleton and closes the enclosing window; otherwise it shows a message and resets
 * the field.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.dao.DataContainer;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Creates a GUI with textbox for entering tag date
 */
public class TagDatePanel extends JPanel {

    /**
     * Text of the latest accepted date; it is used as the initial field value, in every error
     * message and as the reset value.
     */
    private String bTagDateFormat = null;
    private String aTagDateFormat = null;
    /**
     * The shared formatter from Constant; the strict parsing set in the OK handler stays on that
     * instance.
     */
    private DateFormat tagDateFormat = null;
    private DataContainer dataContainer = null;
    private MainFrame mainFrame = null;
    /**
     * Latest accepted date; input after it is rejected.
     */
    private Date bTagDate = null;
    /**
     * Earliest accepted date; input before it is rejected.
     */
    private Date aTagDate = null;
    private JTextField dateTextField;
    private JLabel formatLabel;
    private JLabel infoLabel;
    private JButton okButton;

    /**
     * Creates new TagDatePanel
     *
     * @param beforeTagDate latest accepted tag date, in milliseconds
     * @param afterTagDate earliest accepted tag date, in milliseconds
     */
    public TagDatePanel(long beforeTagDate, long afterTagDate) {
        // One Calendar converts both millisecond values in turn; getTime returns a new Date each
        // time, so the two fields do not share an object.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(beforeTagDate);
        this.bTagDate = calendar.getTime();
        calendar.setTimeInMillis(afterTagDate);
        this.aTagDate = calendar.getTime();

        tagDateFormat = Constant.TAG_DATE_FORMATTER;
        bTagDateFormat = tagDateFormat.format(bTagDate);
        aTagDateFormat = tagDateFormat.format(aTagDate);

        dataContainer = DataContainer.getInstance();
        mainFrame = MainFrame.getInstance();
        initComponents();
    }

    /**
     * Initializes the GUI components.
     */
    private void initComponents() {
        infoLabel = new JLabel();
        dateTextField = new JTextField();
        formatLabel = new JLabel();
        okButton = new JButton();

        infoLabel.setFont(new Font("Tahoma", 0, 14));
        infoLabel.setText("Enter date from the tag:");

        dateTextField.setFont(new Font("Tahoma", 0, 14));
        // Filled with the latest accepted date, so the field starts with a value that passes the
        // checks.
        dateTextField.setText(bTagDateFormat);

        formatLabel.setFont(new Font("Tahoma", 0, 12));
        // Fixed hint text; it is not read from the formatter.
        formatLabel.setText("dd-MM-yy hh:mm:ss a");

        okButton.setFont(new Font("Tahoma", 0, 12));
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(100, 100, 100)
                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(84, 84, 84)
                                        .addComponent(formatLabel))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(66, 66, 66)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(infoLabel)
                                                .addComponent(dateTextField, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE))))
                        .addContainerGap(51, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(44, 44, 44)
                        .addComponent(infoLabel)
                        .addGap(18, 18, 18)
                        .addComponent(dateTextField, GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(formatLabel)
                        .addGap(28, 28, 28)
                        .addComponent(okButton)
                        .addContainerGap(36, Short.MAX_VALUE)));
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        Date date = null;
        boolean isInputValid = true;
        try {
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over into the next year.
            tagDateFormat.setLenient(false);
            date = tagDateFormat.parse(dateTextField.getText());

            // Both bounds are inclusive because after and before are strict: a date equal to
            // bTagDate passes, and one a second later fails here.
            if (date.after(bTagDate)) {
                isInputValid = false;
                JOptionPane.showMessageDialog(mainFrame, "Date should be before " + bTagDateFormat);
            }
            // This check runs independently of the first, so if aTagDate were later than bTagDate,
            // one click could show both messages.
            if (date.before(aTagDate)) {
                isInputValid = false;
                JOptionPane.showMessageDialog(mainFrame, "Date should be after " + aTagDateFormat);
            }
        } catch (ParseException pe) {
            isInputValid = false;
            JOptionPane.showMessageDialog(mainFrame, "Enter valid date.\nEg." + bTagDateFormat);
        } catch (IllegalArgumentException e) {
            isInputValid = false;
            JOptionPane.showMessageDialog(mainFrame, "Enter valid date.\nEg." + bTagDateFormat);
        }

        if (isInputValid) {
            // DataContainer receives the date only when parsing and both range checks pass; the
            // window holding the OK button is then closed.
            dataContainer.setTagDate(date);
            SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
        } else {
            // Any failure puts the latest accepted date back into the field, discarding what was
            // typed.
            dateTextField.setText(bTagDateFormat);
        }
    }
}
