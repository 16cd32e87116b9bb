/*
 * A dialog that edits one note for the current tab, at most Constant.SUBTITLE_SIZE characters
 * long. The constructor reads the tab's existing note from its output text and puts that note into
 * DataContainer's subtitle right away. OK replaces the subtitle with the trimmed field text, and
 * Cancel sets the note read at construction again. Input is capped by a PlainDocument that cuts
 * each insertion down to the room left.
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
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Edits the note shown under the graph's title of the selected tab. The note chosen is left in
 * DataContainer's subtitle, which MainFrame writes into the file once this window closes.
 */
public class SubtitlePanel extends JPanel
{
    /**
     * The shared singleton; the subtitle set on it is the only result of this dialog.
     */
    private DataContainer dataContainer = null;
    /**
     * The note read at construction, or empty when no file is open. It fills the field and is what
     * Cancel restores.
     */
    private String currentNote = "";

    private JButton cancelButton;
    private JLabel noteLabel;
    private JTextField noteTextField;
    private JButton okButton;

    public SubtitlePanel()
    {
        dataContainer = DataContainer.getInstance();
        File currFile = MainFrame.getInstance().getCurrentFileName();
        // With no open file the note stays empty, so the subtitle is cleared.
        if (currFile != null)
        {
            String dataStr = (String) dataContainer.getOutputFileMap().get(currFile);
            // The read note ends with the line break before its end marker.
            currentNote = new LoggerUtil().getOutputArray(dataStr).getUserComment().trim();
        }
        // Closing the window without OK keeps the tab's current note.
        dataContainer.setSubtitle(currentNote);
        // Must run after currentNote is read, because initComponents places it in the field.
        initComponents();
    }

    private void initComponents()
    {
        noteLabel = new JLabel();
        noteTextField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();

        noteLabel.setFont(new Font("Tahoma", 0, 14));
        noteLabel.setText("Notes (up to " + Constant.SUBTITLE_SIZE + " characters):");

        noteTextField.setFont(new Font("Tahoma", 0, 14));
        // The capped document has to be set before setText below, so that the initial note is also
        // held to the cap.
        noteTextField.setDocument(new PlainDocument()
        {
            @Override
            public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
            {
                // Typed, pasted and programmatic text all pass through here. Example: if the cap
                // were 10 and 8 characters were present, inserting "abcd" would add only "ab".
                if (text != null && getLength() + text.length() > Constant.SUBTITLE_SIZE)
                {
                    // Math.max keeps the cut at zero when the field is already full, so an empty
                    // string is inserted instead of an exception.
                    text = text.substring(0, Math.max(0, Constant.SUBTITLE_SIZE - getLength()));
                }
                super.insertString(offset, text, attributes);
            }
        });
        // A stored note longer than the cap is cut here. currentNote itself stays whole, so Cancel
        // restores the full note.
        noteTextField.setText(currentNote);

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
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The field is 450 pixels wide by preference and grows with the window. The two 80 pixel
        // buttons sit on the trailing edge.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(noteLabel)
                                .addComponent(noteTextField, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap()));
        // The field has a fixed height of 28 pixels, and the buttons sit 18 pixels below it.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(noteLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(noteTextField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(okButton).addComponent(cancelButton))
                        .addContainerGap()));
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        // Trimming keeps surrounding spaces out of the saved note; an empty field stores an empty
        // note.
        dataContainer.setSubtitle(noteTextField.getText().trim());
        SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        // Sets the same value the constructor stored, so any later change to the subtitle is
        // discarded.
        dataContainer.setSubtitle(currentNote);
        SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
    }
}
