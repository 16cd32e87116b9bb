/*
 * Writes a logger's data to a PDF file. getDataComponent builds a TableFormDataPanel on a
 * temporary "RangeData" file and adds it as the main frame's last tab. addComponentToPDF then
 * paints that panel's graph into a PDF template and passes the template to LoggerUtil for the
 * table part. Once the file is written, or on a file or document error, it removes that tab and
 * uses removeModel to drop the matching model from DataContainer.
 */
package innovative.tlogpdfexlorer.util;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.panel.TableFormDataPanel;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class PdfUtil {

	private MainFrame mainFrame = null;

	public PdfUtil() {
		// The main frame's tabbed pane is where getDataComponent adds its tab and where
		// addComponentToPDF later removes it.
		mainFrame = MainFrame.getInstance();
	}

	/**
	 * addComponentToPDF.
	 * 
	 * @param newFileName
	 *            file name to create.
	 * @param dataDAO
	 *            logger device information.
	 * 
	 * @return whether the file was written; a failure has been shown to the user.
	 */
	public boolean addComponentToPDF(final String newFileName, final DataDAO dataDAO) {
		FileOutputStream out = null;
		try {
			LoggerUtil util = new LoggerUtil();
			Component[] component = getDataComponent(dataDAO).getComponents();
			// The panel's second child must be a split pane whose bottom component is the graph;
			// any other layout fails this cast.
			JSplitPane splitComp = (JSplitPane) component[1];

			JComponent graphComponent = (JComponent) splitComp.getBottomComponent();
			PrinterJob pj = PrinterJob.getPrinterJob();
			PageFormat pf = pj.defaultPage();
			// The template is the printer's default page enlarged by 150 points in width and 430
			// in height.
			float width = (float) pf.getWidth() + 150;
			float height = (float) pf.getHeight() + 430;
			Document document = new Document(PageSize.A4);
			out = new FileOutputStream(newFileName);
			PdfWriter writer = PdfWriter.getInstance(document, out);

			writer.setEncryption(null, "secret_pass".getBytes(), -25, 2);

			StringBuffer headerSB = new StringBuffer("");
			headerSB.append("Serial Number").append(": ").append(dataDAO.getSerialNumber());
			headerSB.append(" | ");
			headerSB.append("Offload Time").append(": ").append(dataDAO.getOffloadTime());
			headerSB.append(" | ");
			headerSB.append("System Id").append(": ").append(dataDAO.getSystemId());
			headerSB.append(" | ");
			headerSB.append("Offloaded By").append(": ").append(dataDAO.getOffloadedBy());
			headerSB.append(" | ");
			headerSB.append("Total Logged Points").append(": ").append(dataDAO.getDisplayLoggedPoints());

			// The summary built above is passed to a HeaderAndFooter page event, which runs as
			// pages are written.
			writer.setPageEvent(new HeaderAndFooter(headerSB.toString()));

			document.open();

			if (graphComponent != null) {
				graphComponent.setSize(((int) width + 630), ((int) height - 630));
				graphComponent.validate();

				PdfContentByte cb = writer.getDirectContent();
				PdfTemplate tp = cb.createTemplate(width, height);
				Graphics2D g2d = tp.createGraphics(width, height);

				// These steps take effect in order: shift, then shrink to 0.855 across and 0.5
				// down, then shift 100 more and turn a quarter turn so the graph is drawn
				// sideways.
				g2d.translate(470, 525);
				g2d.scale(0.855, 0.5);

				AffineTransform transform = new AffineTransform();

				transform.setToTranslation(100.0, 0.0);
				transform.rotate(Math.PI / 2);
				g2d.transform(transform);

				graphComponent.paint(g2d);

				// The template and content byte go to LoggerUtil along with the DAO, and g2d is
				// disposed only after this call returns.
				document = util.getTableDocument(document, cb, tp, dataDAO, false, true, true);

				g2d.dispose();
			}

			document.close();

			JTabbedPane tPane = mainFrame.getTabbedPane();
			// This removes the last tab, which is taken to be the one getDataComponent added. This
			// step and removeModel run here only when no exception is thrown earlier; the catch
			// below does the same when the file can't be written.
			tPane.remove(tPane.getTabCount() - 1);

			removeModel();
			return true;

		} catch (FileNotFoundException | DocumentException e) {
			JTabbedPane tPane = mainFrame.getTabbedPane();
			tPane.remove(tPane.getTabCount() - 1);
			removeModel();
			JOptionPane.showMessageDialog(mainFrame, "Failed to save " + newFileName + ".\n" + e.getMessage());
			return false;
		} finally {
			try {
				// Closing the document closes the stream too; this closes it when writing failed.
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * removeModel.
	 */
	private void removeModel() {
		DataContainer dataContainer = DataContainer.getInstance();
		Map map = dataContainer.getModelMap();
		Iterator it = map.entrySet().iterator();
		File file = null;

		while (it.hasNext()) {
			// Every entry is scanned, so when several keys contain "RangeData" the one seen last
			// is removed. If none match, null is passed on.
			Map.Entry pairs = (Map.Entry) it.next();
			File tmpFile = (File) pairs.getKey();

			if (tmpFile.getAbsolutePath().contains("RangeData")) {
				file = tmpFile;
			}
		}

		dataContainer.removeModel(file);
	}

	/**
	 * getDataComponent.
	 * 
	 * @param dataDAO
	 *            logger device information.
	 * 
	 * @return panel the panel.
	 */
	public JPanel getDataComponent(final DataDAO dataDAO) {
		JPanel panel = null;

		try {
			// The "RangeData" prefix is what removeModel searches for, so the two must stay in
			// step. A null suffix gives ".tmp".
			File temp = File.createTempFile("RangeData", null);

			panel = new TableFormDataPanel(temp, dataDAO);

			JTabbedPane tPane = mainFrame.getTabbedPane();
			// The tab is added last, which is the index addComponentToPDF removes.
			tPane.addTab(temp.getName(), panel);

		} catch (IOException e) {
			// On failure the panel stays null and null is returned.
			System.err.println(e);
		}

		return panel;
	}
}
