/*
 * Shows one overlay chart above a Close button, as the content of its own window. The chart panel
 * is built once, in the constructor, from a CategoryGraph titled "Overlay Graph", and nothing here
 * rebuilds or refreshes it afterwards. Closing disposes the window that holds the button, so the
 * panel has to be shown inside a Window.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.util.CategoryGraph;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;

/**
 * Shows the data of every open tab on one time axis.
 */
public class OverlayPanel extends JPanel
{
    /**
     * Created once by initComponents and handed out unchanged by getChartPanel.
     */
    private ChartPanel chartPanel;
    private JButton closeButton;

    public OverlayPanel()
    {
        initComponents();
    }

    private void initComponents()
    {
        // CategoryGraph reads the table models of all open tabs from DataContainer.
        chartPanel = new CategoryGraph("Overlay Graph").getChartPanel("Overlay Graph");
        // The only control: it closes the overlay window and changes no data.
        closeButton = new JButton();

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
        // The chart grows in both directions from a 900 pixel preferred width. The button keeps a
        // fixed 100 pixel width and is pushed to the trailing edge by a gap that can stretch up to
        // Short.MAX_VALUE.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(chartPanel, GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE).addContainerGap())
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE)
                        .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // The chart, 550 pixels high by preference, takes any extra height, so the button stays at
        // the bottom.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(chartPanel, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED).addComponent(closeButton).addContainerGap()));
    }

    /**
     * The overlay chart.
     */
    public ChartPanel getChartPanel()
    {
        return chartPanel;
    }

    private void closeButtonActionPerformed(ActionEvent evt)
    {
        // Disposes the ancestor window of the clicked button, whichever dialog or frame hosts this
        // panel.
        SwingUtilities.windowForComponent((Component) evt.getSource()).dispose();
    }
}
