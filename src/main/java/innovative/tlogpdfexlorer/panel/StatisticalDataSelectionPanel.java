/*
 * Builds a Swing form where the user chooses the full logged cycle or a from/to slice of it, an
 * activation energy and lower/upper limits per channel, then turns the current file's readings
 * into a text statistics report. The constructor loads the file's DataDAO, and getDataForSummary
 * turns its flat value array into rows of date, time and one or two channel values; it also sets
 * the logger type, channel type and interval fields and writes the report header into summarySB.
 * The radio buttons and the from box fill the two combo boxes from those rows, and a null from
 * selection means the whole cycle. Show Statistical Data validates the inputs, then
 * getStatisticalData, getStandardDeviation and getMeanKineticTemperature each walk the same rows
 * over the chosen range. The finished report is handed to DataContainer and shown in a modal
 * dialog holding ShowStatisticalDataPanel.
 */
package innovative.tlogpdfexlorer.panel;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.MainFrame;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * This class is used for statistical panel.
 * 
 */
public class StatisticalDataSelectionPanel extends JPanel {
	/**
	 * Shared singleton; its output file map supplies the current file's data string, and it
	 * receives the finished report.
	 */
	DataContainer dataContainer = null;
	/**
	 * Singleton that names the current file and is the parent of the error and result dialogs.
	 */
	MainFrame mainFrame = null;
	private DateFormat timeFormatter = Constant.TIME_FORMATTER;
	private DateFormat formatter = Constant.DATE_FORMATTER;
	/**
	 * Set by getDataForSummary and compared, ignoring case, with "TLogger", "HLogger" and
	 * "THLogger"; it stays empty when there is no current file, so none of those branches run.
	 */
	private String factoryLoggerType = "";
	/**
	 * Compared with the Constant channel codes to pick 3 or 4 columns, which channel-two fields
	 * are hidden and which validation rules apply.
	 */
	private int factoryChannelType = 0;
	/**
	 * One row per logged point: date, time, channel-one value and, in 4-column rows, channel-two
	 * value. It stays null when there is no current file.
	 */
	private String[][] summaryStr = null;
	/**
	 * Parsed from the form during validation and read later by getStatisticalData for the kinetic
	 * value; it is stored even when out of range, but no report is built in that case.
	 */
	private double hValue = 0.0;
	/**
	 * Holds the header from getDataForSummary followed by the per-channel sections from
	 * getStatisticalData; nothing here clears it.
	 */
	private StringBuffer summarySB = new StringBuffer("");
	/**
	 * Seconds between points: getDataForSummary multiplies it by 1000 to step the millisecond
	 * timestamp, and the report passes it to getTotalTime.
	 */
	private long totalInterval = 0L;
	private String channelOneLabel = "";
	private String channelTwoLabel = "";
	/**
	 * Parsed data for the current file; null when the constructor finds no current file.
	 */
	private DataDAO dataDAO = null;

	/**
	 * Constructor of this class
	 */
	public StatisticalDataSelectionPanel() {
		mainFrame = MainFrame.getInstance();
		dataContainer = DataContainer.getInstance();
		File currFile = mainFrame.getCurrentFileName();
		if (currFile != null){
			// The map is keyed by File, and its String value is what LoggerUtil.getOutputArray
			// parses into the DAO.
			Map map = dataContainer.getOutputFileMap();
			String str = (String) map.get(currFile);
			LoggerUtil util = new LoggerUtil();
			dataDAO = util.getOutputArray(str);
			channelOneLabel = dataDAO.getChannelOneLabel();
			channelTwoLabel = dataDAO.getChannelTwoLabel();
			// Rows are built once here and reused by the combo boxes and by every statistics pass.
			summaryStr = getDataForSummary();
		}
		// initComponents uses the channel labels for captions, and updateDisplayScreen reads
		// factoryChannelType set by getDataForSummary, so both have to follow the data load.
		initComponents();
		updateDisplayScreen();
	}//end constructor()

	/**
	 * Creates the widgets, wires each listener to its handler, and lays out the settings panel in
	 * CENTER and the button strip in SOUTH. Full cycle starts selected, and both combo boxes start
	 * disabled and empty, so the default report covers every row.
	 */
	private void initComponents() {

		cycleButtonGroup = new ButtonGroup();
		selectionPanel = new JPanel();
		separator = new JSeparator();
		cancelButton = new JButton();
		showStatDataButton = new JButton();
		configDataPanel = new JPanel();
		fullDataRadioButton = new JRadioButton();
		fullDataRadioButton.setSelected(true);
		partialDataRadioButton = new JRadioButton();
		fromComboBox = new JComboBox();
		fromComboBox.setEnabled(false);
		fromLabel = new JLabel();
		toLabel = new JLabel();
		toComboBox = new JComboBox();
		toComboBox.setEnabled(false);
		titleLabel = new JLabel();
		hLabel = new JLabel();
		hValueField = new JTextField();
		unitLabel = new JLabel();
		hintLabel = new JLabel();
		belowPointLabel = new JLabel();
		belowPointTextField = new JTextField();
		abovePointLabel = new JLabel();
		abovePointTextField = new JTextField();
		below2PointLabel = new JLabel();
		below2PointTextField = new JTextField();
		above2PointLabel = new JLabel();
		above2PointTextField = new JTextField();

		// The group makes the two radio buttons exclusive, so exactly one range mode is active.
		cycleButtonGroup.add(fullDataRadioButton);
		cycleButtonGroup.add(partialDataRadioButton);

		setLayout(new BorderLayout());

		cancelButton.setFont(new Font("Tahoma", 0, 12));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		showStatDataButton.setFont(new Font("Tahoma", 0, 12));
		showStatDataButton.setText("Show Statistical Data");
		showStatDataButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showStatDataButtonActionPerformed(evt);
			}
		});

		GroupLayout selectionPanelLayout = new GroupLayout(selectionPanel);
		selectionPanel.setLayout(selectionPanelLayout);
		selectionPanelLayout.setHorizontalGroup(selectionPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						selectionPanelLayout.createSequentialGroup()
								.addContainerGap(-1, Short.MAX_VALUE)
								.addGroup(
										selectionPanelLayout
											.createParallelGroup(
													GroupLayout.Alignment.LEADING)
											.addGroup(
													GroupLayout.Alignment.TRAILING,
													selectionPanelLayout
														.createSequentialGroup()
														.addComponent(
																showStatDataButton)
														.addGap(28, 28, 28)
														.addComponent(
																cancelButton,
																GroupLayout.PREFERRED_SIZE,
																143,
																GroupLayout.PREFERRED_SIZE)
														.addGap(75, 75, 75))
											.addGroup(
														GroupLayout.Alignment.TRAILING,
														selectionPanelLayout
															.createSequentialGroup()
															.addComponent(
																	separator,
																	GroupLayout.PREFERRED_SIZE,
																	437,
																	GroupLayout.PREFERRED_SIZE)
															.addContainerGap()))));
		selectionPanelLayout
				.setVerticalGroup(selectionPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								selectionPanelLayout
										.createSequentialGroup()
										.addComponent(separator,
												GroupLayout.PREFERRED_SIZE, 10,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(
												selectionPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																showStatDataButton)
														.addComponent(
																cancelButton))
										.addContainerGap()));
		add(selectionPanel, BorderLayout.SOUTH);

		fullDataRadioButton.setFont(new Font("Tahoma", 0, 12));
		fullDataRadioButton.setText("Statistical data of full cycle");
		fullDataRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,
				0));
		fullDataRadioButton.setMargin(new Insets(0, 0, 0, 0));
		fullDataRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fullDataRadioButtonActionPerformed(evt);
			}
		});

		partialDataRadioButton.setFont(new Font("Tahoma", 0, 12));
		partialDataRadioButton.setText("Statistical data of partial cycle");
		partialDataRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0,
				0, 0));
		partialDataRadioButton.setMargin(new Insets(0, 0, 0, 0));
		partialDataRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				partialDataRadioButtonActionPerformed(evt);
			}
		});

		fromComboBox.setFont(new Font("Tahoma", 0, 12));
		fromComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				fromComboBoxItemStateChanged(evt);
			}
		});

		fromLabel.setFont(new Font("Tahoma", 0, 12));
		fromLabel.setText("Date From:");

		toLabel.setFont(new Font("Tahoma", 0, 12));
		toLabel.setText("Data To:");

		toComboBox.setFont(new Font("Tahoma", 0, 12));

		titleLabel.setFont(new Font("Tahoma", 1, 18));
		titleLabel.setText("Statistical Data Selection");

		hLabel.setFont(new Font("Tahoma", 0, 12));
		hLabel.setText("Activation Energy H for MKT:");

		hValueField.setFont(new Font("Tahoma", 0, 12));
		// The default value lies inside the 60 to 100 range that the submit handler checks.
		hValueField.setText("83.14472");

		unitLabel.setFont(new Font("Tahoma", 0, 12));
		unitLabel.setText("kJ/mol");

		hintLabel.setFont(new Font("Tahoma", 0, 12));
		hintLabel.setText("(Value should be >=  60 and <= 100)");

		belowPointLabel.setFont(new Font("Tahoma", 0, 12));
		// Captions join the channel labels read in the constructor; they are empty when no file
		// was loaded.
		belowPointLabel.setText(channelOneLabel + " lower limit");

		belowPointTextField.setFont(new Font("Tahoma", 0, 12));

		abovePointLabel.setFont(new Font("Tahoma", 0, 12));
		abovePointLabel.setText(channelOneLabel + " upper limit");

		abovePointTextField.setFont(new Font("Tahoma", 0, 12));

		below2PointLabel.setFont(new Font("Tahoma", 0, 12));
		below2PointLabel.setText(channelTwoLabel + " lower limit");

		below2PointTextField.setFont(new Font("Tahoma", 0, 12));

		above2PointLabel.setFont(new Font("Tahoma", 0, 12));
		above2PointLabel.setText(channelTwoLabel + " upper limit");

		above2PointTextField.setFont(new Font("Tahoma", 0, 12));

		GroupLayout configDataPanelLayout = new GroupLayout(configDataPanel);
		configDataPanel.setLayout(configDataPanelLayout);
		configDataPanelLayout
			.setHorizontalGroup(configDataPanelLayout
					.createParallelGroup(
							GroupLayout.Alignment.LEADING)
					.addGroup(
							configDataPanelLayout
									.createSequentialGroup()
									.addGap(96, 96, 96)
									.addGroup(
											configDataPanelLayout
													.createParallelGroup(
															GroupLayout.Alignment.LEADING)
													.addGroup(
															configDataPanelLayout
																.createSequentialGroup()
																.addComponent(
																		above2PointLabel)
																.addContainerGap())
													.addGroup(
															configDataPanelLayout
																.createSequentialGroup()
																.addGroup(
																		configDataPanelLayout
																			.createParallelGroup(
																					GroupLayout.Alignment.LEADING)
																			.addGroup(
																					configDataPanelLayout
																							.createSequentialGroup()
																							.addComponent(
																									hLabel)
																							.addPreferredGap(
																									LayoutStyle.ComponentPlacement.RELATED)
																							.addComponent(
																											hValueField,
																											GroupLayout.PREFERRED_SIZE,
																											68,
																											GroupLayout.PREFERRED_SIZE)
																							.addPreferredGap(
																									LayoutStyle.ComponentPlacement.RELATED,
																									GroupLayout.DEFAULT_SIZE,
																									Short.MAX_VALUE)
																							.addComponent(
																									unitLabel))
																			.addGroup(
																					configDataPanelLayout
																							.createSequentialGroup()
																							.addGap(9,
																									9,
																									9)
																							.addComponent(
																											titleLabel,
																											GroupLayout.DEFAULT_SIZE,
																											GroupLayout.DEFAULT_SIZE,
																											Short.MAX_VALUE))
																			.addGroup(
																					configDataPanelLayout
																							.createSequentialGroup()
																							.addGroup(
																									configDataPanelLayout
																										.createParallelGroup(
																												GroupLayout.Alignment.LEADING)
																										.addComponent(partialDataRadioButton)
																										.addComponent(fullDataRadioButton)
																										.addComponent(
																												hintLabel)
																										.addGroup(
																												configDataPanelLayout
																													.createSequentialGroup()
																													.addGroup(
																															configDataPanelLayout
																																.createParallelGroup(
																																		GroupLayout.Alignment.LEADING)
																																.addComponent(below2PointLabel)
																																.addComponent(belowPointLabel)
																																.addComponent(abovePointLabel))
																													.addGap(8,
																															8,
																															8)
																													.addGroup(
																															configDataPanelLayout
																																.createParallelGroup(
																																		GroupLayout.Alignment.TRAILING,
																																		false)
																																.addComponent(
																																		belowPointTextField,
																																		GroupLayout.PREFERRED_SIZE,
																																		56,
																																		GroupLayout.PREFERRED_SIZE)
																																.addComponent(
																																		abovePointTextField)
																																.addComponent(
																																		above2PointTextField,
																																		GroupLayout.Alignment.LEADING)
																																.addComponent(
																																		below2PointTextField,
																																		GroupLayout.Alignment.LEADING))))
																							.addGap(
																									0,
																									0,
																									Short.MAX_VALUE))
																			.addGroup(
																					configDataPanelLayout
																							.createSequentialGroup()
																							.addGap(17,
																									17,
																									17)
																							.addGroup(
																									configDataPanelLayout
																										.createParallelGroup(
																												GroupLayout.Alignment.LEADING)
																										.addComponent(
																												fromLabel)
																										.addComponent(
																												toLabel))
																							.addPreferredGap(
																									LayoutStyle.ComponentPlacement.RELATED)
																							.addGroup(
																									configDataPanelLayout
																										.createParallelGroup(
																												GroupLayout.Alignment.LEADING)
																										.addComponent(
																												toComboBox,
																												0,
																												GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.addComponent(
																												fromComboBox,
																												0,
																												GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE))))
																.addGap(
																		113,
																		113,
																		113)))));
		configDataPanelLayout
			.setVerticalGroup(configDataPanelLayout
					.createParallelGroup(
							GroupLayout.Alignment.LEADING)
					.addGroup(
							configDataPanelLayout
									.createSequentialGroup()
									.addGap(32, 32, 32)
									.addComponent(titleLabel)
									.addGap(25, 25, 25)
									.addComponent(fullDataRadioButton)
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(partialDataRadioButton)
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(
											configDataPanelLayout
													.createParallelGroup(
															GroupLayout.Alignment.BASELINE)
													.addComponent(fromLabel)
													.addComponent(
															fromComboBox,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.DEFAULT_SIZE,
															GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(
											configDataPanelLayout
													.createParallelGroup(
															GroupLayout.Alignment.LEADING)
													.addComponent(toLabel)
													.addComponent(
															toComboBox,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.DEFAULT_SIZE,
															GroupLayout.PREFERRED_SIZE))
									.addGap(27, 27, 27)
									.addGroup(
											configDataPanelLayout
													.createParallelGroup(
															GroupLayout.Alignment.BASELINE)
													.addComponent(hLabel)
													.addComponent(
															hValueField,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.DEFAULT_SIZE,
															GroupLayout.PREFERRED_SIZE)
													.addComponent(unitLabel))
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(hintLabel)
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED,
											GroupLayout.DEFAULT_SIZE,
											Short.MAX_VALUE)
									.addGroup(
											configDataPanelLayout
													.createParallelGroup(
															GroupLayout.Alignment.BASELINE)
													.addComponent(belowPointLabel)
													.addComponent(
															belowPointTextField,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.DEFAULT_SIZE,
															GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(
											configDataPanelLayout
													.createParallelGroup(
															GroupLayout.Alignment.BASELINE)
													.addComponent(
															abovePointLabel)
													.addComponent(
															abovePointTextField,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.DEFAULT_SIZE,
															GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(
											configDataPanelLayout
													.createParallelGroup(
															GroupLayout.Alignment.BASELINE)
													.addComponent(
															below2PointLabel)
													.addComponent(
															below2PointTextField,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.DEFAULT_SIZE,
															GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(
											configDataPanelLayout
													.createParallelGroup(
															GroupLayout.Alignment.BASELINE)
													.addComponent(
															above2PointLabel)
													.addComponent(
															above2PointTextField,
															GroupLayout.PREFERRED_SIZE,
															GroupLayout.DEFAULT_SIZE,
															GroupLayout.PREFERRED_SIZE))
									.addGap(28, 28, 28)));
		add(configDataPanel, BorderLayout.CENTER);
	}//end initComponents()

	/**
	 * For single-channel types the channel-two limit fields are hidden and their text stays empty.
	 * Their rows have only 3 columns, so nothing reads those limits for statistics.
	 */
	private void updateDisplayScreen(){
		if ((factoryChannelType == Constant.SOLO_CH)
				|| (factoryChannelType == Constant.SOLO_HUMIDITY_CH)){
			below2PointLabel.setVisible(false);
			below2PointTextField.setVisible(false);
			above2PointLabel.setVisible(false);
			above2PointTextField.setVisible(false);
		}
	}//end updateDisplayScreen()

	/**
	 * Every problem found is added to errorsSB before acting, so the user sees all of them at
	 * once. An empty buffer is the only thing that lets the handler move on to the next stage.
	 */
	private void showStatDataButtonActionPerformed(ActionEvent evt) {
		StringBuffer errorsSB = new StringBuffer("");

		// For example, "55" parses but adds the range message, and "abc" throws and adds the
		// numeric message instead.
		try{
			hValue = Double.parseDouble(hValueField.getText());
			if ((hValue < 60.0) || (hValue > 100.0)){
				errorsSB.append("Activation Energy must be between 60 and 100.\n");
			}
		}catch(NumberFormatException e){
			errorsSB.append("Activation Energy must be numerical value.\n");
		}

		// Dual humidity loggers need whole digits for the channel-one limits, and the channel-two
		// limits may have at most one decimal place.
		if (factoryChannelType == Constant.DUAL_HUMIDITY_CH){
			if (!isHumidityPointDataValid(belowPointTextField.getText())){
				errorsSB.append(channelOneLabel + " lower limit must be whole number.\n");
			}
			if (!isHumidityPointDataValid(abovePointTextField.getText())){
				errorsSB.append(channelOneLabel + " upper limit must be whole number.\n");
			}
			if (!isPointDataValid(below2PointTextField.getText())){
				errorsSB.append(channelTwoLabel + " lower limit must be numerical with 1 decimal place.\n");
			}
			if (!isPointDataValid(above2PointTextField.getText())){
				errorsSB.append(channelTwoLabel + " upper limit must be numerical with 1 decimal place.\n");
			}
		}else{
			if (!isPointDataValid(belowPointTextField.getText())){
				errorsSB.append(channelOneLabel + " lower limit must be numerical with 1 decimal place.\n");
			}
			if (!isPointDataValid(abovePointTextField.getText())){
				errorsSB.append(channelOneLabel + " upper limit must be numerical with 1 decimal place.\n");
			}
			if (factoryChannelType == Constant.DUAL_CH){
				if (!isPointDataValid(below2PointTextField.getText())){
					errorsSB.append(channelTwoLabel + " lower limit must be numerical with 1 decimal place.\n");
				}
				if (!isPointDataValid(above2PointTextField.getText())){
					errorsSB.append(channelTwoLabel + " upper limit must be numerical with 1 decimal place.\n");
				}
			}
		}

		// This stage runs only after the format checks pass, so the parseDouble calls on the
		// channel-one fields get text that the patterns accepted.
		if (errorsSB.toString().equals("")){
			//do another validation
			double belowPoint = Double.parseDouble(belowPointTextField.getText());
			double abovePoint = Double.parseDouble(abovePointTextField.getText());
			double below2Point = 0.0;
			double above2Point = 0.0;
			// TLogger and HLogger leave both channel-two limits at 0.0, so the later
			// lower-above-upper check passes for them.
			if (!factoryLoggerType.equalsIgnoreCase("TLogger")
				&& !factoryLoggerType.equalsIgnoreCase("HLogger")){
				below2Point = Double.parseDouble(below2PointTextField.getText());
				above2Point = Double.parseDouble(above2PointTextField.getText());
			}

			// Equal limits are allowed; only a lower limit above the upper one is rejected, for
			// example 8.0 and 2.0.
			if (belowPoint > abovePoint){
				errorsSB.append(channelOneLabel + " upper limit must be greater than lower limit.\n");
			}
			if (below2Point > above2Point){
				errorsSB.append(channelTwoLabel + " upper limit must be greater than lower limit.\n");
			}
		}

		if (errorsSB.toString().equals("")){
			// The report is built before the window closes, because getStatisticalData reads this
			// panel's combo boxes and text fields.
			String statData = getStatisticalData();
			dataContainer.setStatisticalData(statData);
			(SwingUtilities.windowForComponent((Component) evt.getSource())).dispose();
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					// The dialog is modal, parented to mainFrame and centred on the screen,
					// because setLocationRelativeTo(null) centres a window.
					JDialog dialog = new JDialog(mainFrame);
					JPanel panel = new ShowStatisticalDataPanel();
					dialog.setTitle("Statistical Data");
					dialog.setModal(true);
					dialog.add(panel);
					dialog.pack();
					dialog.setLocationRelativeTo(null);
					dialog.setVisible(true);
				}
			});

		}else{
			JOptionPane.showMessageDialog(mainFrame, "Validation Error:\n"
					+ errorsSB.toString());
		}
	}//end showStatDataButtonActionPerformed()

	/**
	 * Requires a full match of one or more digits: "45" passes, while "45.0", "-5" and the empty
	 * string fail.
	 */
	private boolean isHumidityPointDataValid(String value){
		boolean retVal = false;
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher matcher = pattern.matcher(value);
		if (matcher.matches()){
			retVal = true;
		}
		return retVal;
	}//end isHumidityPointDataValid()

	/**
	 * The pattern is an optional sign, any digits, an optional point and exactly one final digit,
	 * so "25.5", "-3.0", "25" and ".5" pass, while "25.55", "25." and the empty string fail.
	 */
	private boolean isPointDataValid(String value){
		boolean retVal = false;
		Pattern pattern = Pattern.compile("[+-]?[0-9]*[.]?[0-9]");
		Matcher matcher = pattern.matcher(value);
		if (matcher.matches()){
			retVal = true;
		}
		return retVal;
	}//end isPointDataValid()

	/**
	 * Swing sends item events both for the old item being deselected and the new one being
	 * selected. The deferred runnable looks at the current selection, so it refills the to box
	 * only when a start is chosen and does nothing after the box is cleared.
	 */
	private void fromComboBoxItemStateChanged(ItemEvent evt) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (fromComboBox.getSelectedItem()!=null){
					toComboBox.setEnabled(true);
					setToDate();
				}
			}
		});
	}//end fromComboBoxItemStateChanged()

	/**
	 * The first click fills the from box with every row timestamp; a click while it is filled
	 * keeps it as it is.
	 */
	private void partialDataRadioButtonActionPerformed(ActionEvent evt) {
		// Adding the first item to an empty JComboBox selects it, so this fill triggers the
		// from-box listener, which enables and fills the to box.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				fromComboBox.setEnabled(true);
				if (fromComboBox.getItemCount() == 0) {
					setFromDate();
				}
			}
		});
	}//end partialDataRadioButtonActionPerformed()

	/**
	 * Clearing the selections and items leaves getSelectedItem null, which every statistics method
	 * reads as the full cycle. The empty from box also lets the next partial click fill it again.
	 */
	private void fullDataRadioButtonActionPerformed(ActionEvent evt) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				fromComboBox.setEnabled(false);
				toComboBox.setEnabled(false);
				fromComboBox.setSelectedItem(null);
				toComboBox.setSelectedItem(null);
				fromComboBox.removeAllItems();
				toComboBox.removeAllItems();
			}
		});
	}//end fullDataRadioButtonActionPerformed()

	/**
	 * Closes the window that holds this panel without building a report.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {
		(SwingUtilities.windowForComponent((Component) evt.getSource())).dispose();
	}//end cancelButtonActionPerformed()

	/**
	 * Checks characters only, not number format: "+21.5" passes, and "H_SIG" fails on its letters,
	 * which sends marker cells to substitution. Null returns false, while an empty string returns
	 * true because the loop never runs.
	 */
	private boolean isDataValid(String value) {
		boolean retVal = true;
		String tmpString = "";
		String validateString = "0123456789\\.\\+\\-";
		if (value != null) {
			for (int i = 0; i < value.length(); i++) {
				tmpString = value.substring(i, (i + 1));
				if (validateString.indexOf(tmpString) > -1) {
					retVal = true;
				}else{
					retVal = false;
					break;
				}
			}
		}else{
			retVal = false;
		}
		return retVal;
	}//end isDataValid()

	/**
	 * Adds one item per row: columns 0 and 1 joined by a space, added when the loop reaches column
	 * 2, which every row has. The items keep row order and are the same text that the statistics
	 * methods compare against.
	 */
	public void setFromDate(){
		for (int row=0; row<summaryStr.length; row++){
			String tmpStr ="";
			for (int col=0; col<summaryStr[row].length; col++){
				if (col==0){
					tmpStr = summaryStr[row][col];
				}
				if (col==1){
					tmpStr = tmpStr + " " + summaryStr[row][col];
				}
				if (col==2){
					fromComboBox.addItem(tmpStr);
				}
			}
		}
	}//end setFromDate()

	/**
	 * Fills the to box with every timestamp after the chosen start. For rows A, B and C, choosing
	 * B leaves only C, and choosing C leaves the to box empty.
	 */
	public void setToDate(){
		String fromDate = fromComboBox.getSelectedItem().toString();
		boolean fromFlag = false;

		for (int row=0; row<summaryStr.length; row++){
			String tmpStr ="";
			for (int col=0; col<summaryStr[row].length; col++){
				if (col==0){
					tmpStr = summaryStr[row][col];
				}
				if (col==1){
					tmpStr = tmpStr + " " + summaryStr[row][col];
				}
				// On the start row itself, the match at column 1 clears the box and sets the flag.
				// Column 2 then adds the start timestamp, but the same match at column 2 clears it
				// again, so only later rows remain.
				if (fromFlag){
					if (col==2){
						toComboBox.addItem(tmpStr);
					}
				}
				// Any later row with the same timestamp clears the list again and restarts it from
				// there.
				if (fromDate.equals(tmpStr)){
					toComboBox.removeAllItems();
					fromFlag = true;
				}
			}
		}
	}//end setToDate()

	/**
	 * Returns the population standard deviation of one column over the range: squared differences
	 * from the average are summed, divided by counter and square-rooted, then shown to one
	 * decimal. For example, 20.0 and 22.0 with average 21.0 give (1 + 1) / 2 = 1, shown as "1.0".
	 * A counter of 0 gives NaN.
	 */
	public String getStandardDeviation(double average, int columnIndex, int counter, String type) {
		double totalColumnValues = 0;
		boolean startFlag = false;
		boolean endFlag = false;

		for (int row = 0; row < summaryStr.length; row++) {
			String tmpDateStr = "";
			for (int col = 0; col < summaryStr[row].length; col++) {
				// startFlag is set when a row's timestamp equals the from item and then stays set.
				// endFlag stops the loop after the matching row, so the end row is included. A
				// null from selection counts every row.
				if (fromComboBox.getSelectedItem()!=null){
					if (col == 0) {
						tmpDateStr = summaryStr[row][col];
					}
					if (col == 1) {
						tmpDateStr = tmpDateStr + " " + summaryStr[row][col];
						if (tmpDateStr.equals(fromComboBox.getSelectedItem()
											.toString())) {
							startFlag = true;
						}
						// With no to item, String.valueOf gives "null", which no timestamp equals,
						// so the loop runs on to the last row.
						if (tmpDateStr.equals(String.valueOf(toComboBox.getSelectedItem()))) {
							endFlag = true;
						}
					}
				}else{
					startFlag = true;
				}

				String tmpValueStr = summaryStr[row][col];
				boolean flag = this.isDataValid(tmpValueStr);

				// Substitute values here depend on row width and column, not on logger type. In
				// 4-column rows, column 2 gets +10.0 or +0.0 and column 3 gets +60.0 or -30.0. In
				// 3-column rows, column 2 gets +60.0 or -30.0. For column 2 of 4-column rows, this
				// differs from getStatisticalData for loggers other than THLogger and HLogger.
				if (!flag) {
					if (tmpValueStr.contains("H_SIG")) {
						if (col == 2) {
							if (summaryStr[row].length == 4) {
								tmpValueStr = "+10.0";
							}
							if (summaryStr[row].length == 3) {
								tmpValueStr = "+60.0";
							}
						}
						if (col == 3) {
							tmpValueStr = "+60.0";
						}
						flag = true;
					}
					if (tmpValueStr.contains("L_SIG")) {
						if (col == 2) {
							if (summaryStr[row].length == 4) {
								tmpValueStr = "+0.0";
							}
							if (summaryStr[row].length == 3) {
								tmpValueStr = "-30.0";
							}
						}
						if (col == 3) {
							tmpValueStr = "-30.0";
						}
						flag = true;
					}
				}

				// Every valid cell in range is parsed, but only columnIndex is added to the sum.
				// Humidity values are scaled by 10 to match the average, which the caller has
				// already multiplied by 10.
				if (startFlag && flag) {
					double tmpValueDouble = Double.parseDouble(tmpValueStr);
					if (type.equals("Humidity")){
						tmpValueDouble = tmpValueDouble*10;
					}
					if (col == columnIndex) {
						double value = Math.pow(tmpValueDouble
										- average, 2.0);
						totalColumnValues = totalColumnValues + value;
					}
				}
			}
			if (endFlag){
				break;
			}
		}

		DecimalFormat df = new DecimalFormat("#0.0");
		return df.format(Math.pow((totalColumnValues/counter), 0.5));
	}//end getStandardDeviation()

	/**
	 * Computes the kinetic value as (H/R) / (-ln(mean of exp(-H / (R(T + K))))) - K over the
	 * column's values in range. As a check, if every value equals T, the mean is exp(-H / (R(T +
	 * K))), the logarithm undoes it and T comes back. The parameter hValue hides the field of the
	 * same name.
	 */
	public String getMeanKineticTemperature(double hValue, int columnIndex, int counter){
		double totalColumnValues = 0;
		boolean startFlag = false;
		boolean endFlag = false;

		for (int row = 0; row < summaryStr.length; row++) {
			String tmpDateStr = "";
			for (int col = 0; col < summaryStr[row].length; col++) {
				if (fromComboBox.getSelectedItem()!=null){
					if (col == 0) {
						tmpDateStr = summaryStr[row][col];
					}
					if (col == 1) {
						tmpDateStr = tmpDateStr + " " + summaryStr[row][col];
						if (tmpDateStr.equals(fromComboBox.getSelectedItem()
											.toString())) {
							startFlag = true;
						}
						if (tmpDateStr.equals(String.valueOf(toComboBox.getSelectedItem()))) {
							endFlag = true;
						}
					}
				}else{
					startFlag = true;
				}

				String tmpValueStr = summaryStr[row][col];
				boolean flag = this.isDataValid(tmpValueStr);

				if (!flag) {
					if (tmpValueStr.contains("H_SIG")) {
						if (col == 2) {
							if (summaryStr[row].length == 4) {
								tmpValueStr = "+10.0";
							}
							if (summaryStr[row].length == 3) {
								tmpValueStr = "+60.0";
							}
						}
						if (col == 3) {
							tmpValueStr = "+60.0";
						}
						flag = true;
					}
					if (tmpValueStr.contains("L_SIG")) {
						if (col == 2) {
							if (summaryStr[row].length == 4) {
								tmpValueStr = "+0.0";
							}
							if (summaryStr[row].length == 3) {
								tmpValueStr = "-30.0";
							}
						}
						if (col == 3) {
							tmpValueStr = "-30.0";
						}
						flag = true;
					}
				}

				// Range and substitution follow getStandardDeviation exactly, with no humidity
				// scaling.
				if (startFlag && flag) {
					double tmpValueDouble = Double.parseDouble(tmpValueStr);
					if (col == columnIndex) {
						double value = Math.exp(
									(-1.0 * hValue)
									/ (Constant.R_MEAN_KINETIC
									* (tmpValueDouble + Constant.TEMPERATURE_IN_KELVIN))
								);
						totalColumnValues = totalColumnValues + value;
					}

				}
			}
			if (endFlag){
				break;
			}
		}
		// The mean exponential term is inverted into a temperature on the absolute scale and
		// shifted back by the Kelvin constant.
		double dividerValue = -1.0 * Math.log(totalColumnValues / counter);
		double wholeValue = hValue / Constant.R_MEAN_KINETIC;
		DecimalFormat df = new DecimalFormat("#0.0");
		return df.format(wholeValue/dividerValue - Constant.TEMPERATURE_IN_KELVIN);
	}//end getMeanKineticTemperature()

	/**
	 * Walks the range once to collect, for each channel, count, sum, maximum, minimum and limit
	 * tallies, then writes one section per channel. It calls getStandardDeviation and
	 * getMeanKineticTemperature, which scan the rows again, and returns the whole buffer including
	 * the earlier header.
	 */
	public String getStatisticalData() {
		double maxTempHum = 0.0;
		double minTempHum = 0.0;
		double maxTemp = 0.0;
		double minTemp = 0.0;
		String maxTempHumStr = "";
		String minTempHumStr = "";
		String maxTempStr = "";
		String minTempStr = "";
		double totalTemp = 0.0;
		double totalTempHum = 0.0;
		boolean startFlag = false;
		boolean endFlag = false;
		int startRow = 0;
		int counter = 0;
		int counterTemp = 0;
		String startTime = "";
		String endTime = "";
		int counterTempHumPointTo = 0;
		int counterTempHumPointFrom = 0;
		int counterTempHumPointFromTo = 0;
		int counterTempPointTo = 0;
		int counterTempPointFrom = 0;
		int counterTempPointFromTo = 0;
		double tempHumPointFromValue = 0.0;
		double tempHumPointToValue = 0.0;
		double tempPointFromValue = 0.0;
		double tempPointToValue = 0.0;

		// The limits are parsed again from the text fields, which the submit handler has already
		// validated.
		tempHumPointFromValue = Double.parseDouble(belowPointTextField.getText());
		tempHumPointToValue = Double.parseDouble(abovePointTextField.getText());

		// Channel-two limits are read only when rows have 4 columns and otherwise stay 0.0; this
		// reads row 0, so at least one row is needed.
		if (summaryStr[0].length==4){
			tempPointFromValue = Double.parseDouble(below2PointTextField.getText());
			tempPointToValue = Double.parseDouble(above2PointTextField.getText());
		}

		// For humidity loggers, channel-one limits are divided by 10 to match the stored values.
		// For example, an entered 45 becomes 4.5, the same scale the report later multiplies by 10
		// for the average.
		if (factoryLoggerType.equalsIgnoreCase("THLogger")
			|| factoryLoggerType.equalsIgnoreCase("HLogger")){
			tempHumPointFromValue = tempHumPointFromValue/10;
			tempHumPointToValue = tempHumPointToValue/10;
		}

		for (int row = 0; row < summaryStr.length; row++) {
			String tmpDateStr = "";
			for (int col = 0; col < summaryStr[row].length; col++) {
				if (fromComboBox.getSelectedItem()!=null){
					// In partial mode, the start and end text comes from the combo boxes; startRow
					// records where the range begins so the maximum and minimum can be seeded
					// there.
					startTime = fromComboBox.getSelectedItem().toString();
					// With the last timestamp as start the to box is empty, and the range is that
					// one point.
					endTime = toComboBox.getSelectedItem() == null ? startTime : toComboBox.getSelectedItem().toString();

					if (col == 0) {
						tmpDateStr = summaryStr[row][col];
					}
					if (col == 1) {
						tmpDateStr = tmpDateStr + " " + summaryStr[row][col];
						if (tmpDateStr.equals(startTime)) {
							startFlag = true;
							startRow = row;
						}
						if (tmpDateStr.equals(endTime)) {
							endFlag = true;
						}
					}
				}else{
					// In full-cycle mode, the start and end times come from the first and last
					// rows, every row counts, and startRow stays 0.
					startTime = summaryStr[0][0] + " " + summaryStr[0][1];
					endTime = summaryStr[summaryStr.length-1][0] + " " + summaryStr[summaryStr.length-1][1];
					startFlag = true;
				}

				String tmpValueStr = summaryStr[row][col];
				// Substitution here depends on the logger type: the humidity column of THLogger and
				// HLogger rows with four columns uses +10.0 and +0.0, and every other cell uses
				// +60.0 and -30.0.
				boolean flag = this.isDataValid(tmpValueStr);

				if (!flag) {
					if (tmpValueStr.contains("H_SIG")) {
						tmpValueStr = "+60.0";
						if (col == 2 && summaryStr[row].length==4
								&& (factoryLoggerType.equalsIgnoreCase("THLogger")
									|| factoryLoggerType.equalsIgnoreCase("HLogger"))){
							tmpValueStr = "+10.0";
						}
						flag = true;
					}
					if (tmpValueStr.contains("L_SIG")) {
						tmpValueStr = "-30.0";
						if (col == 2 && summaryStr[row].length==4
								&& (factoryLoggerType.equalsIgnoreCase("THLogger")
									|| factoryLoggerType.equalsIgnoreCase("HLogger"))){
							tmpValueStr = "+0.0";
						}
						flag = true;
					}
				}

				if (startFlag && flag) {
					double tmpValueDouble = Double.parseDouble(tmpValueStr);

					// Max and min are seeded from the first row in range before the comparisons
					// below, so they never start from the 0.0 initial values. startRow is 0 in
					// full-cycle mode.
					if (row == startRow && col == 2) {
						maxTempHum = tmpValueDouble;
						maxTempHumStr = tmpValueStr;
						minTempHum = tmpValueDouble;
						minTempHumStr = tmpValueStr;
					}

					// counter counts column 2 and counterTemp column 3, each the point count for
					// its channel's average, deviation and kinetic value.
					if (col == 2) {
						counter++;
						totalTempHum = totalTempHum
								+ tmpValueDouble;
						if (maxTempHum < tmpValueDouble) {
							maxTempHum = tmpValueDouble;
							maxTempHumStr = tmpValueStr;
						}
						if (minTempHum > tmpValueDouble) {
							minTempHum = tmpValueDouble;
							minTempHumStr = tmpValueStr;
						}
						//find points value
						if (tempHumPointFromValue > tmpValueDouble){
							counterTempHumPointFrom++;
						}
						if (tempHumPointToValue < tmpValueDouble){
							counterTempHumPointTo++;
						}
						if ((tempHumPointFromValue <= tmpValueDouble) &&
								(tmpValueDouble <= tempHumPointToValue)){
							counterTempHumPointFromTo++;
						}
					}

					// Channel two is seeded from the start row in the same way, so its maximum and
					// minimum also never come from the 0.0 initial values.
					if (row == startRow && col == 3) {
						maxTemp = tmpValueDouble;
						minTemp = tmpValueDouble;
						maxTempStr = tmpValueStr;
						minTempStr = tmpValueStr;
					}

					if (col == 3) {
						counterTemp++;
						totalTemp = totalTemp + tmpValueDouble;
						if (maxTemp < tmpValueDouble) {
							maxTemp = tmpValueDouble;
							maxTempStr = tmpValueStr;
						}
						if (minTemp > tmpValueDouble) {
							minTemp = tmpValueDouble;
							minTempStr = tmpValueStr;
						}
						//find points value
						if (tempPointFromValue > tmpValueDouble){
							counterTempPointFrom++;
						}
						if (tempPointToValue < tmpValueDouble){
							counterTempPointTo++;
						}
						if ((tempPointFromValue <= tmpValueDouble) &&
								(tmpValueDouble <= tempPointToValue)){
							counterTempPointFromTo++;
						}
					}
				}
			}
			if (endFlag){
				break;
			}
		}

		// summarySB already holds the header from getDataForSummary, so this section follows it.
		LoggerUtil util = new LoggerUtil();
		summarySB.append("Statistical Data From: " + startTime);
		summarySB.append(" To: " + endTime);
		summarySB.append("\nTotal Statistical Points: " + counter);
		summarySB.append(" | Total Time: " + util.getTotalTime(counter,totalInterval));
		summarySB.append("\n\n");
		DecimalFormat df = new DecimalFormat("#0.0");
		// The per-channel loop covers only index 2 for single-channel types and indexes 2 and 3
		// otherwise, matching the row columns.
		int totalColumns = 3;
		if ((factoryChannelType != Constant.SOLO_CH)
			&& (factoryChannelType != Constant.SOLO_HUMIDITY_CH)){
			totalColumns = 4;
		}

		// Only the display strings for humidity are reformatted; the numeric totals and limits are
		// unchanged.
		if (factoryLoggerType.equalsIgnoreCase("THLogger")
			|| factoryLoggerType.equalsIgnoreCase("HLogger")){
			maxTempHumStr = util.getFormattedHumidity(maxTempHumStr);
			minTempHumStr = util.getFormattedHumidity(minTempHumStr);
		}

		for (int index = 2; index < totalColumns; index++) {
			String channelLabel = "";
			double totalValue = 0.0;
			String maxValueStr = "";
			String minValueStr = "";
			String belowPoint = "";
			String abovePoint = "";
			int counterValuePointFrom = 0;
			int counterValuePointTo = 0;
			// The point count starts as channel one's counter and is replaced by counterTemp for
			// channel two.
			int pointCount = counter;
			int counterValuePointFromTo = 0;

			if (index == 2) {
				channelLabel = channelOneLabel;
				totalValue = totalTempHum;
				maxValueStr = maxTempHumStr;
				minValueStr = minTempHumStr;
				belowPoint = belowPointTextField.getText();
				abovePoint = abovePointTextField.getText();
				counterValuePointFrom = counterTempHumPointFrom;
				counterValuePointTo = counterTempHumPointTo;
				counterValuePointFromTo = counterTempHumPointFromTo;
			} else {
				channelLabel = channelTwoLabel;
				pointCount = counterTemp;
				totalValue = totalTemp;
				maxValueStr = maxTempStr;
				minValueStr = minTempStr;
				belowPoint = below2PointTextField.getText();
				abovePoint = above2PointTextField.getText();
				counterValuePointFrom = counterTempPointFrom;
				counterValuePointTo = counterTempPointTo;
				counterValuePointFromTo = counterTempPointFromTo;
			}
			// The unit follows the label text, not the index: a label equal to "Temperature" in
			// any case gets the channel-two unit, and any other label gets the channel-one unit.
			String unitMeasurement = " ("+dataDAO.getChannelTwoUnit()+")";
			if (!channelLabel.equalsIgnoreCase("Temperature")){
				unitMeasurement = " ("+dataDAO.getChannelOneUnit()+")";
			}
			summarySB.append("==================================================\n");
			summarySB.append(channelLabel).append(unitMeasurement).append("\n");
			summarySB.append("==================================================\n");
			summarySB.append("Maximum " + channelLabel + ": " + maxValueStr + "\n");
			summarySB.append("Minimum " + channelLabel + ": " + minValueStr + "\n");
			// With no points in range pointCount is 0 and the average is NaN.
			double avgValue = totalValue / pointCount;
			String stdDev = "";
			if ((factoryLoggerType.equalsIgnoreCase("THLogger")
				|| factoryLoggerType.equalsIgnoreCase("HLogger")) && index == 2){
				// For humidity loggers, the channel-one average is scaled by 10 for display, and
				// the "Humidity" type makes getStandardDeviation scale each cell to match. For
				// example, a stored mean of 4.53 is shown as 45.3.
				avgValue = avgValue * 10;
				stdDev = getStandardDeviation(avgValue, index, pointCount, "Humidity");
			}else{
				stdDev = getStandardDeviation(avgValue, index, pointCount, "");
			}

			summarySB.append("Average " + channelLabel + ": " + df.format(avgValue) + "\n");
			summarySB.append("Standard Deviation of " + channelLabel + ": " + stdDev + "\n");
			//The MKT is only shown for non-humidity channels
			String mktEnergy = getMeanKineticTemperature(hValue, index, pointCount);
			if (!channelLabel.equalsIgnoreCase("Humidity")){
				summarySB.append("Mean Kinetic " + channelLabel + ": " + mktEnergy + "\n");
			}

			// The limit shown is the text as entered, not the value divided by 10 that was used
			// for the humidity counts.
			summarySB.append("Number of points for " + channelLabel
				+ " below lower limit " + belowPoint + " : "
				+ counterValuePointFrom + " (Time: " + util.getTotalTime(counterValuePointFrom, totalInterval)
				+ ")" + "\n");
			summarySB.append("Number of points for " + channelLabel
				+ " above upper limit " + abovePoint + " : "
				+ counterValuePointTo + " (Time: " + util.getTotalTime(counterValuePointTo, totalInterval)
				+ ")" + "\n");
			summarySB.append("Number of points for " + channelLabel
				+ " between " + belowPoint + " and " + abovePoint
				+ " : " + counterValuePointFromTo + " (Time: "
				+ util.getTotalTime(counterValuePointFromTo,totalInterval) + ")" + "\n");
			summarySB.append("\n");
		}

		return summarySB.toString();
	}//end getStatisticalData()

	/**
	 * In this method, data is populated into 2 dimensional array
	 * that is used for the statistical summary.
	 *
	 * @return object of 2 dimensional array.
	 */
	public String[][] getDataForSummary() {
		// Besides returning the rows, this sets the logger type, channel type and interval fields
		// and appends the header to summarySB, so it has to run before anything that reads them.
		String factorySerialNum = dataDAO.getSerialNumber();
		factoryLoggerType = dataDAO.getLoggerType();
		factoryChannelType = dataDAO.getChannelType();
		String[] dataArray = dataDAO.getLogData();
		String title = dataDAO.getTitle();
		totalInterval = dataDAO.getTotalInterval();
		String strInterval = dataDAO.getLoggerInterval();
		long adjustedDate = dataDAO.getAdjustedDate();
		String offloadTime = dataDAO.getOffloadTime();
		int loggedPoints = dataDAO.getDisplayLoggedPoints();
		// Single-channel types give 3 columns (date, time, value); all other types give 4.
		int colCount = 3;
		if ((factoryChannelType != Constant.SOLO_CH)
				&& (factoryChannelType != Constant.SOLO_HUMIDITY_CH)) {
			colCount = 4;
		}

		// columns
		String[] columnNames = new String[colCount];
		columnNames[0] = "Date";
		columnNames[1] = "Time";
		columnNames[2] = channelOneLabel;
		if (colCount==4){
			columnNames[3] = channelTwoLabel;
		}

		// rows
		int length = dataArray.length;
		if (columnNames.length == 4) {
			length = length / 2;
		}
		summarySB.append("Note: Date & Time format (DD/MM/YY hh:mm:ss a)\n\n");
		summarySB.append("Title: ").append(title);
		summarySB.append("  |  Serial Number: ").append(factorySerialNum);
		summarySB.append("  |  Logger Interval: ").append(strInterval);
		summarySB.append("  |  Total Logged Points: ").append(loggedPoints);
		summarySB.append("\nOffloaded Time: ").append(offloadTime);
		summarySB.append("  |  System Id: ").append(dataDAO.getSystemId());
		// The offloaded-by part is left out when the DAO reports "N/A".
		if (!dataDAO.getOffloadedBy().equals("N/A")){
			summarySB.append("  |  Offloaded By: ").append(dataDAO.getOffloadedBy());
		}
		summarySB.append("\n\n\n");
		String[][] arrDataObj = new String[length][columnNames.length];

		String tmpDate = "";

		int index = 0;
		LoggerUtil util = new LoggerUtil();
		String factoryUnitOfMeasurement = dataDAO.getFactoryUnitOfMeasurement();
		String temperatureScale = dataDAO.getTemperatureScale();
		// index moves on once per row, while data moves on once per value consumed, so each row
		// takes one value for each channel column.
		for (int data = 0; data < dataArray.length; index++) {
			for (int col = 0; col < columnNames.length; col++) {
				if (col < 2) {
					if (col == 0) {
						// Date and time are formatted from the same instant, and the time steps
						// forward only after column 1. With an interval of 60, each row is one
						// minute after the previous one, starting at adjustedDate.
						tmpDate = formatter.format(adjustedDate);
					}
					if (col == 1) {
						tmpDate = timeFormatter.format(adjustedDate);
						adjustedDate = adjustedDate + (totalInterval * 1000);
					}
					arrDataObj[index][col] = tmpDate;
				} else {
					// Channel-one values of humidity loggers are stored as given, and every other
					// value cell is converted through getTemperatureScaleValue using the file's
					// unit and scale.
					if ((col == 2)
						&& (dataDAO.getLoggerType().equalsIgnoreCase("THLogger")
							|| dataDAO.getLoggerType().equalsIgnoreCase("HLogger"))) {
						arrDataObj[index][col] = dataArray[data++];
					} else {
						arrDataObj[index][col] = util.getTemperatureScaleValue(
								dataArray[data++], factoryUnitOfMeasurement, temperatureScale);
					}
				}
			}
		}
		return arrDataObj;
	}//end getDataForSummary()

	// Variables declaration
	private JLabel above2PointLabel;
	private JTextField above2PointTextField;
	private JLabel abovePointLabel;
	private JTextField abovePointTextField;
	private JLabel below2PointLabel;
	private JTextField below2PointTextField;
	private JLabel belowPointLabel;
	private JTextField belowPointTextField;
	private JButton cancelButton;
	private JPanel configDataPanel;
	private ButtonGroup cycleButtonGroup;
	/**
	 * Items are "date time" strings; a null selection means the full cycle for every statistics
	 * method.
	 */
	private JComboBox fromComboBox;
	private JLabel fromLabel;
	private JRadioButton fullDataRadioButton;
	private JLabel hLabel;
	/**
	 * Text is parsed into hValue only when Show Statistical Data is pressed.
	 */
	private JTextField hValueField;
	private JLabel hintLabel;
	private JSeparator separator;
	private JRadioButton partialDataRadioButton;
	private JPanel selectionPanel;
	private JButton showStatDataButton;
	private JLabel titleLabel;
	/**
	 * Holds the timestamps after the chosen start, and is empty when the start is the last row.
	 */
	private JComboBox toComboBox;
	private JLabel toLabel;
	private JLabel unitLabel;
	// End of variables declaration

}//end class
