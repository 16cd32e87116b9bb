/*
 * Main Swing window of a data-logger viewer. It builds the toolbar, the menus and a footer holding
 * a device drop-down, checks a stored passcode at startup, talks to the logger, and shows
 * offloaded, opened or imported readings in tabs. Device work follows one pattern: isPortSet
 * clears the reply held in the DataContainer singleton, a SerialPortDriver is constructed with a
 * command code, and the reply is then read back from the container and judged by its byte count.
 * Open tabs are tracked through two container maps, tab index to file and file to decrypted data
 * string, which save, close and reopen keep in step with the JTabbedPane. The static mainFrame and
 * tabbedPane are assigned in main, so the handlers rely on main having run. Long device and file
 * tasks run on new threads, while modal dialogs from addPanelToMainFrame block their caller until
 * closed, so the caller can then read what the panel left in the container.
 */
package innovative.tlogpdfexlorer;

import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.panel.AlarmPanel;
import innovative.tlogpdfexlorer.panel.BatteryPanel;
import innovative.tlogpdfexlorer.panel.ChangePasscodePanel;
import innovative.tlogpdfexlorer.panel.ConfigurationPanel;
import innovative.tlogpdfexlorer.panel.ConfigureDevicePanel;
import innovative.tlogpdfexlorer.panel.CreateUserPanel;
import innovative.tlogpdfexlorer.panel.CurrentReadingPanel;
import innovative.tlogpdfexlorer.panel.DataProcessPanel;
import innovative.tlogpdfexlorer.panel.OverlayPanel;
import innovative.tlogpdfexlorer.panel.PrintComponentPanel;
import innovative.tlogpdfexlorer.panel.RangeSelectionPanel;
import innovative.tlogpdfexlorer.panel.StatisticalDataSelectionPanel;
import innovative.tlogpdfexlorer.panel.SubtitlePanel;
import innovative.tlogpdfexlorer.panel.SummaryPanel;
import innovative.tlogpdfexlorer.panel.TagDatePanel;
import innovative.tlogpdfexlorer.util.ConfigureDevicePrintUtil;
import innovative.tlogpdfexlorer.util.EncryptionUtil;
import innovative.tlogpdfexlorer.util.ExcelDataUtil;
import innovative.tlogpdfexlorer.util.LoggerUtil;
import innovative.tlogpdfexlorer.util.MyFileFilter;
import innovative.tlogpdfexlorer.util.OutputInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.comm.CommDriver;
import javax.comm.CommPortIdentifier;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Acts as its own window listener because the default close operation is disabled, so
 * windowClosing decides whether the application exits.
 */
public class MainFrame extends JFrame implements WindowListener {

	/**
	 * Singleton set by getInstance. Handlers, inner runnables and OpenAction reach the frame
	 * through this field rather than through this.
	 */
	private static MainFrame mainFrame = null;
	/**
	 * Shared state holder: the device and port in use, the last device reply, command codes, the
	 * tab-to-file map and the file-to-data map all live here and are read back after each device
	 * exchange or dialog.
	 */
	private static DataContainer dataContainer = null;
	/**
	 * Assigned in main after getInstance returns. Every method that reads the selected tab index
	 * relies on main having run first.
	 */
	private static JTabbedPane tabbedPane = null;
	/**
	 * Look and feel applied in main before the frame is built. If it cannot be loaded, the
	 * exception is ignored and the default look stays.
	 */
	private static String windowsClassName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
	/**
	 * Formatter for the date lines that startOffload and isLoggerOffline put at the head of the
	 * data strings they parse.
	 */
	private DateFormat dateFormatter = Constant.DATE_TIME_FORMATTER;
	/**
	 * Set to true only by closeActionPerform when the user picks Cancel on a save prompt.
	 * windowClosing and the Exit handler reset it, then read it to stop closing tabs and to skip
	 * System.exit.
	 */
	private boolean isCancelled;
	/**
	 * Named logger that initializeLogger attaches a file handler to. loadComPort writes its
	 * progress here.
	 */
	private Logger logger = Logger.getLogger("MSRBLineLogger");
	/**
	 * Device label to path map, replaced by setSerialComboBox. The drop-down items are its keys,
	 * so a selected item is looked up here to find the folder of that device's files. A TreeMap
	 * lists the labels in sorted key order.
	 */
	private Map driveMap = new TreeMap();

	private JMenuItem alarmSettingMenuItem;
	private JMenuItem batteryVoltMenuItem;
	private JMenuItem changePasscodeMenuItem;
	private JMenuItem closeMenuItem;
	private JLabel comPortLabel;
	private JLabel comPortValueLabel;
	private JMenuItem commPortConfigMenuItem;
	private JMenuItem configureDeviceMenuItem;
	private JButton connectBarButton;
	private JMenuItem connectMenuItem;
	private JMenuItem currReadingMenuItem;
	private JMenuItem exitMenuItem;
	private JMenuItem exportToExcelMenuItem;
	private JMenu exportToMenu;
	private JMenuItem exportToPdfMenuItem;
	private JMenu fileMenu;
	private JPanel footerPanel;
	private JToggleButton graphBarButton;
	private JMenuItem graphMenuItem;
	private JMenu graphSettingsjMenu;
	private JMenu helpMenu;
	private JMenuItem importFromDeviceMenuItem;
	private JMenuItem importFromPCMenuItem;
	private JMenu importMenu;
	private JMenu fileLoggerSpacerMenu;
	private JMenu loggerViewSpacerMenu;
	private JMenu settingHelpSpacerMenu;
	private JMenu viewSettingSpacerMenu;
	private JMenu loggerMenu;
	private JMenuBar loggerMenuBar;
	private JPanel mainPanel;
	private JMenuItem manualMenuItem;
	private JMenuItem offLoadMenuItem;
	private JButton offloadBarButton;
	private JButton openBarButton;
	private JMenuItem openMenuItem;
	private JButton overlayBarButton;
	private JMenuItem overlayMenuItem;
	private JButton printBarButton;
	private JMenuItem printMenuItem;
	private JButton processBarButton;
	private JMenuItem processConfigMenuItem;
	private JLabel progressLabel1;
	private JLabel progressLabel2;
	private JLabel progressLabel3;
	private JMenuItem readConfigDataMenuItem;
	private JMenuItem recoverMenuItem;
	private JMenuItem saveAsMenuItem;
	private JButton saveBarButton;
	private JMenuItem saveMenuItem;
	private JButton scanDeviceButton;
	private JMenuItem sendMail;
	private JComboBox serialComboBox;
	private JMenu settingJMenu;
	private JMenuItem statisticalMenuItem;
	private JLabel statusLabel;
	private JMenuItem stopLoggerMenuItem;
	private JMenuItem subtitleMenuItem;
	private JMenuItem summaryMenuItem;
	private JToggleButton tableBarButton;
	private JMenuItem tableGraphMenuItem;
	private JMenuItem tableMenuItem;
	private JMenuItem temperatureScaleMenuItem;
	private JToolBar toolBar;
	private JPanel toolPanel;
	private JSeparator toolSeperator;
	private JMenu viewMenu;

	/**
	 * Main Frame.
	 */
	public MainFrame() {
		dataContainer = DataContainer.getInstance();
		initComponents();
		setStatus(" Welcome to MSR BLine.");
		// checkUserAccess only queues its work with invokeLater. It therefore runs after main's
		// runnable has finished, when mainFrame is assigned and the window is already visible.
		checkUserAccess();
	}

	/**
	 * Startup gate. The passcode file holds the system ID on its first line and a hashed passcode
	 * on its second. A missing second line ends the program. The special ID "Default" with the
	 * fixed hash opens the create-user dialog. Any other pair prompts until the hash of the typed
	 * text matches. Any exception, such as a missing file, is logged and ends the program.
	 */
	private void checkUserAccess() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					BufferedReader br = new BufferedReader(new FileReader(Constant.PASSWORD_FILE));
					String systemId = br.readLine();
					String passCode = br.readLine();
					br.close();
					if (passCode == null) {
						JOptionPane.showMessageDialog(mainFrame, "System error. Reinstall MSR BLine.");
						// Exit status 0 is used even on this error path, as on every exit in this
						// window.
						System.exit(0);
					} else if (systemId.equals("Default")
							&& passCode.equals("dd9da050e980b90cf986c48ce1ba5dadc2d69d5ef0d9e28f7c6a09fe170c8803")) {
						// The dialog is modal, so the check waits here until the create-user panel
						// is closed.
						addPanelToMainFrame(new CreateUserPanel(), "Create System ID Window");

					} else {
						// The field and panel are reused on every round of the loop, so a correct
						// entry stays in the field and ends the loop at the next condition check.
						JPasswordField passwordField = new JPasswordField(15);
						JPanel panel = new JPanel();
						panel.add(new JLabel("System ID: " + systemId));
						panel.add(passwordField);

						// The condition is tested before the first prompt, using the field's
						// initial content. After that it is tested after every dialog, so the loop
						// ends only once the hash of the typed text equals the stored hash.
						while (!passCode.equals(EncryptionUtil.getHashedPassword(new String(passwordField.getPassword())))) {
							int returnCode = JOptionPane.showConfirmDialog(mainFrame, panel, "Enter your passcode",
									JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

							String newCode = new String(passwordField.getPassword());
							// The error message appears only for a non-empty wrong entry; pressing
							// OK with an empty field just shows the prompt again. The field is
							// cleared so the next round starts empty.
							if (newCode.length() >= 1 && !passCode.equals(EncryptionUtil.getHashedPassword(newCode))) {
								passwordField.setText("");
								JOptionPane.showMessageDialog(mainFrame, "Incorrect passcode. Reenter your passcode.");
							}
							// -1 is the closed-dialog result and 2 is Cancel. Both end the
							// program. Because this test comes after the mismatch check, a wrong
							// entry followed by Cancel shows the error message first and then
							// exits.
							if (returnCode == -1 || returnCode == 2) {
								System.exit(0);
							}
						}
					}
				} catch (Exception ex) {
					// Logs at SEVERE with no message text, only the exception, before exiting.
					Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
					System.exit(0);

				}
			}
		});
	}

	@Override
	public void windowClosing(WindowEvent e) {
		isCancelled = false;
		// The count is taken once, because closeActionPerform shrinks the map as tabs close.
		int size = dataContainer.getTabIndexFileMap().size();
		for (int i = 0; i < size; i++) {
			closeActionPerform();
			// A Cancel on any save prompt stops the loop, leaving the remaining tabs open.
			if (isCancelled) {
				break;
			}
		}

		// The exit is queued behind any event work already pending, and it happens only when no
		// save prompt was cancelled.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (!isCancelled) {
					System.exit(0);
				}
			}
		});
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	public JPanel getMainPanel() {
		return mainPanel;
	}

	/**
	 * Used from worker threads as well as the event thread. It writes the footer status label
	 * directly.
	 */
	public void setStatus(String status) {
		statusLabel.setText(status);
	}

	/**
	 * Creates all widgets and wires each button and menu item to its handler. Several device items
	 * are created hidden: connect, start logging, offload, stop, battery, alarm, recover, current
	 * reading, communication settings, send mail, the quick guide and the COM port labels. The
	 * visible logger menu keeps Configure Device, Show Configured Data and Import Data.
	 */
	private void initComponents() {

		toolPanel = new JPanel();
		toolBar = new JToolBar();
		openBarButton = new JButton();
		saveBarButton = new JButton();
		printBarButton = new JButton();
		connectBarButton = new JButton();
		connectBarButton.setVisible(false);
		processBarButton = new JButton();
		processBarButton.setVisible(false);
		offloadBarButton = new JButton();
		offloadBarButton.setVisible(false);
		tableBarButton = new JToggleButton();
		graphBarButton = new JToggleButton();
		overlayBarButton = new JButton();
		progressLabel1 = new JLabel();
		progressLabel2 = new JLabel();
		progressLabel3 = new JLabel();
		mainPanel = new JPanel();
		toolSeperator = new JSeparator();
		footerPanel = new JPanel();
		statusLabel = new JLabel();
		comPortLabel = new JLabel();
		comPortLabel.setVisible(false);
		comPortValueLabel = new JLabel();
		comPortValueLabel.setVisible(false);
		scanDeviceButton = new JButton();
		serialComboBox = new JComboBox();
		loggerMenuBar = new JMenuBar();
		fileMenu = new JMenu();
		openMenuItem = new JMenuItem();
		closeMenuItem = new JMenuItem();
		saveMenuItem = new JMenuItem();
		saveAsMenuItem = new JMenuItem();
		printMenuItem = new JMenuItem();
		exportToMenu = new JMenu();
		exportToPdfMenuItem = new JMenuItem();
		exportToExcelMenuItem = new JMenuItem();
		exitMenuItem = new JMenuItem();
		fileLoggerSpacerMenu = new JMenu();
		loggerMenu = new JMenu();
		connectMenuItem = new JMenuItem();
		connectMenuItem.setVisible(false);
		processConfigMenuItem = new JMenuItem();
		processConfigMenuItem.setVisible(false);
		configureDeviceMenuItem = new JMenuItem();
		offLoadMenuItem = new JMenuItem();
		offLoadMenuItem.setVisible(false);
		stopLoggerMenuItem = new JMenuItem();
		stopLoggerMenuItem.setVisible(false);
		readConfigDataMenuItem = new JMenuItem();
		batteryVoltMenuItem = new JMenuItem();
		batteryVoltMenuItem.setVisible(false);
		alarmSettingMenuItem = new JMenuItem();
		alarmSettingMenuItem.setVisible(false);
		recoverMenuItem = new JMenuItem();
		recoverMenuItem.setVisible(false);
		currReadingMenuItem = new JMenuItem();
		currReadingMenuItem.setVisible(false);
		importMenu = new JMenu();
		importFromDeviceMenuItem = new JMenuItem();
		currReadingMenuItem.setVisible(false);
		importFromPCMenuItem = new JMenuItem();
		currReadingMenuItem.setVisible(false);
		loggerViewSpacerMenu = new JMenu();
		viewMenu = new JMenu();
		summaryMenuItem = new JMenuItem();
		statisticalMenuItem = new JMenuItem();
		tableGraphMenuItem = new JMenuItem();
		graphMenuItem = new JMenuItem();
		tableMenuItem = new JMenuItem();
		overlayMenuItem = new JMenuItem();
		graphSettingsjMenu = new JMenu();
		subtitleMenuItem = new JMenuItem();
		viewSettingSpacerMenu = new JMenu();
		settingJMenu = new JMenu();
		commPortConfigMenuItem = new JMenuItem();
		temperatureScaleMenuItem = new JMenuItem();
		sendMail = new JMenuItem();
		sendMail.setVisible(false);
		settingHelpSpacerMenu = new JMenu();
		helpMenu = new JMenu();
		manualMenuItem = new JMenuItem();
		changePasscodeMenuItem = new JMenuItem();

		// Closing is routed through windowClosing so that unsaved temporary tabs can be offered
		// for saving first.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		setTitle("MSR BLine Dashboard");
		setIconImage(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/Logo_MBLine.gif")).getImage());
		setLocationByPlatform(true);
		setName("MSRBLine");
		// A vertical box stacks the three rows in order: the tool panel, the main panel and the
		// footer.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		toolPanel.setLayout(new BoxLayout(toolPanel, BoxLayout.LINE_AXIS));

		toolBar.setFloatable(false);
		toolBar.setMinimumSize(new java.awt.Dimension(0, 0));

		openBarButton.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/open_icon.gif"))); // NOI18N
		openBarButton.setToolTipText("Open");
		openBarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openBarButtonActionPerformed(evt);
			}
		});
		toolBar.add(openBarButton);

		saveBarButton.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/save_icon.gif"))); // NOI18N
		saveBarButton.setToolTipText("Save");
		saveBarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveBarButtonActionPerformed(evt);
			}
		});
		toolBar.add(saveBarButton);

		printBarButton.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/print_icon.gif"))); // NOI18N
		printBarButton.setToolTipText("Print");
		printBarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				printBarButtonActionPerformed(evt);
			}
		});
		toolBar.add(printBarButton);

		connectBarButton.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/connect_icon.png"))); // NOI18N
		connectBarButton.setToolTipText("Connect");
		connectBarButton.setFocusable(false);
		connectBarButton.setHorizontalTextPosition(SwingConstants.CENTER);
		connectBarButton.setVerticalTextPosition(SwingConstants.BOTTOM);

		// The 25 by 25 separator splits the file buttons (open, save, print) from the device and
		// view buttons.
		toolBar.addSeparator(new Dimension(25, 25));
		connectBarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				connectBarButtonActionPerformed(evt);
			}
		});
		toolBar.add(connectBarButton);

		processBarButton.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/arrow_icon.gif"))); // NOI18N
		processBarButton.setToolTipText("Configure");
		processBarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				processBarButtonActionPerformed(evt);
			}
		});
		toolBar.add(processBarButton);

		offloadBarButton.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/down_icon.gif"))); // NOI18N
		offloadBarButton.setToolTipText("Offload");
		offloadBarButton.setFocusable(false);
		offloadBarButton.setHorizontalTextPosition(SwingConstants.CENTER);
		offloadBarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		offloadBarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				offloadBarButtonActionPerformed(evt);
			}
		});
		toolBar.add(offloadBarButton);

		tableBarButton.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/table_icon.gif"))); // NOI18N
		tableBarButton.setToolTipText("Table");
		tableBarButton.setOpaque(true);
		tableBarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tableBarButtonActionPerformed(evt);
			}
		});
		toolBar.add(tableBarButton);

		graphBarButton.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/graph_icon.gif"))); // NOI18N
		graphBarButton.setToolTipText("Graph");
		graphBarButton.setOpaque(true);
		graphBarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				graphBarButtonActionPerformed(evt);
			}
		});
		toolBar.add(graphBarButton);

		overlayBarButton.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/overlay_icon.gif"))); // NOI18N
		overlayBarButton.setToolTipText("Overlay");
		overlayBarButton.setFocusable(false);
		overlayBarButton.setHorizontalTextPosition(SwingConstants.CENTER);
		overlayBarButton.setVerticalTextPosition(SwingConstants.BOTTOM);

		toolBar.addSeparator();
		overlayBarButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				overlayBarButtonActionPerformed(evt);
			}
		});
		toolBar.add(overlayBarButton);

		// The overlay button's parent is the toolbar it was just added to. The glue pushes the
		// progress icons added after it to the right end of the bar.
		overlayBarButton.getParent().add(Box.createHorizontalGlue());

		// The three loading icons are always shown and hidden together by startProgressBar and
		// stopProgressBar.
		progressLabel1.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/circle_loading.gif"))); // NOI18N
		progressLabel1.setVisible(false);
		toolBar.add(progressLabel1);
		progressLabel2.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/circle_loading.gif"))); // NOI18N
		progressLabel2.setVisible(false);
		toolBar.add(progressLabel2);
		progressLabel3.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/circle_loading.gif"))); // NOI18N
		progressLabel3.setVisible(false);
		toolBar.add(progressLabel3);

		toolPanel.add(toolBar);
		getContentPane().add(toolPanel);

		mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		mainPanel.setLayout(new BorderLayout());

		mainPanel.add(toolSeperator, BorderLayout.NORTH);
		getContentPane().add(mainPanel);

		// GridLayout with one row and zero columns gives every component added to the footer an
		// equal-width cell.
		footerPanel.setLayout(new java.awt.GridLayout(1, 0));

		statusLabel.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
		statusLabel.setForeground(new java.awt.Color(0, 0, 102));
		statusLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		footerPanel.add(statusLabel);

		comPortLabel.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
		comPortLabel.setForeground(new java.awt.Color(0, 0, 102));
		comPortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		comPortLabel.setText("COM Port: ");
		comPortLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		footerPanel.add(comPortLabel);

		comPortValueLabel.setForeground(new java.awt.Color(0, 0, 102));
		footerPanel.add(comPortValueLabel);

		// The status label's parent is the footer. Under its grid layout the glue simply takes one
		// equal cell between the COM port value and the scan button.
		statusLabel.getParent().add(Box.createHorizontalGlue());

		scanDeviceButton.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
		scanDeviceButton.setForeground(new java.awt.Color(0, 0, 102));
		scanDeviceButton.setText("Scan Device");
		scanDeviceButton.setToolTipText("Click to refresh");
		scanDeviceButton.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
		scanDeviceButton.setBorderPainted(false);
		scanDeviceButton.setFocusable(false);
		scanDeviceButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				scanDeviceButtonActionPerformed(evt);
			}
		});
		footerPanel.add(scanDeviceButton);

		// Swing also fires this listener when setSerialComboBox adds the first item to an empty
		// box, because that item becomes selected.
		serialComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				serialComboBoxActionPerformed(evt);
			}
		});
		footerPanel.add(serialComboBox);

		getContentPane().add(footerPanel);

		fileMenu.setBackground(new java.awt.Color(0, 102, 204));
		fileMenu.setForeground(new java.awt.Color(255, 255, 255));
		fileMenu.setMnemonic('F');
		fileMenu.setText("File");
		fileMenu.setFont(new java.awt.Font("Segoe UI", 1, 16)); // NOI18N
		// The large icon-text gaps and margins widen the coloured top-level menus. The spacer
		// menus added between them hold no items and only add space.
		fileMenu.setIconTextGap(36);
		fileMenu.setMargin(new java.awt.Insets(3, 30, 3, 30));
		fileMenu.setOpaque(true);

		openMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		openMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		openMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/open_icon.gif"))); // NOI18N
		openMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke("ctrl O"));
		openMenuItem.setText("Open");
		openMenuItem.setToolTipText("");
		openMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(openMenuItem);

		closeMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		closeMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		closeMenuItem.setText("Close");
		closeMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeMenuItemActionPerformed(evt);

			}
		});
		fileMenu.add(closeMenuItem);

		saveMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		saveMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		saveMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/save_icon.gif"))); // NOI18N
		saveMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke("ctrl S"));
		saveMenuItem.setText("Save");
		saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(saveMenuItem);

		saveAsMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		saveAsMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		saveAsMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/saveas_icon.gif"))); // NOI18N
		saveAsMenuItem.setText("Save As ...");
		saveAsMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveAsMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(saveAsMenuItem);

		printMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		printMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		printMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/print_icon.gif"))); // NOI18N
		printMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke("ctrl P"));
		printMenuItem.setText("Print");

		fileMenu.addSeparator();
		printMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				printMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(printMenuItem);

		exportToMenu.setForeground(new java.awt.Color(0, 0, 102));
		exportToMenu.setText("Export To");
		exportToMenu.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N

		exportToPdfMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		exportToPdfMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		exportToPdfMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/pdf.gif"))); // NOI18N
		exportToPdfMenuItem.setText("PDF");

		fileMenu.addSeparator();
		exportToPdfMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exportToPdfMenuItemActionPerformed(evt);
			}
		});
		exportToMenu.add(exportToPdfMenuItem);

		exportToExcelMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		exportToExcelMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		exportToExcelMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/excel.gif"))); // NOI18N
		exportToExcelMenuItem.setText("Excel");
		exportToExcelMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exportToExcelMenuItemActionPerformed(evt);
			}
		});
		exportToMenu.add(exportToExcelMenuItem);

		fileMenu.add(exportToMenu);

		exitMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		exitMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		exitMenuItem.setText("Exit");
		fileMenu.addSeparator();
		exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitMenuItemActionPerformed(evt);
			}
		});
		fileMenu.add(exitMenuItem);

		loggerMenuBar.add(fileMenu);

		fileLoggerSpacerMenu.setToolTipText("");
		fileLoggerSpacerMenu.setIconTextGap(20);
		loggerMenuBar.add(fileLoggerSpacerMenu);

		loggerMenu.setBackground(new java.awt.Color(0, 102, 204));
		loggerMenu.setForeground(new java.awt.Color(255, 255, 255));
		loggerMenu.setMnemonic('L');
		loggerMenu.setText("Logger");
		loggerMenu.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		loggerMenu.setFont(new java.awt.Font("Segoe UI", 1, 16)); // NOI18N
		loggerMenu.setIconTextGap(53);
		loggerMenu.setMargin(new java.awt.Insets(3, 10, 3, 10));
		loggerMenu.setOpaque(true);

		connectMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		connectMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		connectMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/connect_icon.png"))); // NOI18N
		connectMenuItem.setText("Connect");
		connectMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				connectMenuItemActionPerformed(evt);
			}
		});
		loggerMenu.add(connectMenuItem);

		processConfigMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		processConfigMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		processConfigMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/arrow_icon.gif"))); // NOI18N
		processConfigMenuItem.setText("Start Logging");
		processConfigMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				processConfigMenuItemActionPerformed(evt);
			}
		});
		loggerMenu.add(processConfigMenuItem);

		configureDeviceMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		configureDeviceMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		configureDeviceMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/arrow_icon.gif"))); // NOI18N
		configureDeviceMenuItem.setText("Configure Device");
		configureDeviceMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				configureDeviceMenuItemActionPerformed(evt);
			}
		});
		loggerMenu.add(configureDeviceMenuItem);

		offLoadMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		offLoadMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		offLoadMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/down_icon.gif"))); // NOI18N
		offLoadMenuItem.setText("Offload Data");
		offLoadMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				offLoadMenuItemActionPerformed(evt);
			}
		});
		loggerMenu.add(offLoadMenuItem);

		stopLoggerMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		stopLoggerMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		stopLoggerMenuItem.setText("Stop Logging");
		stopLoggerMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				stopLoggerMenuItemActionPerformed(evt);
			}
		});
		loggerMenu.add(stopLoggerMenuItem);

		readConfigDataMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		readConfigDataMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		readConfigDataMenuItem.setText("Show Configured Data");
		readConfigDataMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				readConfigDataMenuItemActionPerformed(evt);
			}
		});
		loggerMenu.add(readConfigDataMenuItem);

		batteryVoltMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		batteryVoltMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		batteryVoltMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/battery.gif"))); // NOI18N
		batteryVoltMenuItem.setText("Show Battery Status");
		batteryVoltMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				batteryVoltMenuItemActionPerformed(evt);
			}
		});
		loggerMenu.add(batteryVoltMenuItem);

		alarmSettingMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		alarmSettingMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		alarmSettingMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/alarm.gif"))); // NOI18N
		alarmSettingMenuItem.setText("Show Alarm Setting");
		alarmSettingMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				alarmSettingMenuItemActionPerformed(evt);
			}
		});
		loggerMenu.add(alarmSettingMenuItem);

		recoverMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		recoverMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		recoverMenuItem.setText("Recover EEP");
		recoverMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				recoverMenuItemActionPerformed(evt);
			}
		});
		loggerMenu.add(recoverMenuItem);

		currReadingMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		currReadingMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		currReadingMenuItem.setText("Show Current Reading");
		currReadingMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				currReadingMenuItemActionPerformed(evt);
			}
		});
		loggerMenu.add(currReadingMenuItem);

		importMenu.setForeground(new java.awt.Color(0, 0, 102));
		importMenu.setText("Import Data");
		importMenu.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N

		loggerMenu.addSeparator();

		importFromDeviceMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		importFromDeviceMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		importFromDeviceMenuItem.setText("From Connected Device");
		importFromDeviceMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				importFromDeviceMenuItemActionPerformed(evt);
			}
		});
		importMenu.add(importFromDeviceMenuItem);

		importFromPCMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		importFromPCMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		importFromPCMenuItem.setText("From PC");
		importFromPCMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				importFromPCMenuItemActionPerformed(evt);
			}
		});
		importMenu.add(importFromPCMenuItem);

		loggerMenu.add(importMenu);

		loggerMenuBar.add(loggerMenu);

		loggerViewSpacerMenu.setToolTipText("");
		loggerViewSpacerMenu.setIconTextGap(20);
		loggerMenuBar.add(loggerViewSpacerMenu);

		viewMenu.setBackground(new java.awt.Color(0, 102, 204));
		viewMenu.setForeground(new java.awt.Color(255, 255, 255));
		viewMenu.setText("View");
		viewMenu.setFont(new java.awt.Font("Segoe UI", 1, 16)); // NOI18N
		viewMenu.setIconTextGap(40);
		viewMenu.setOpaque(true);

		summaryMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		summaryMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		summaryMenuItem.setText("Summary");
		summaryMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				summaryMenuItemActionPerformed(evt);
			}
		});
		viewMenu.add(summaryMenuItem);

		statisticalMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		statisticalMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		statisticalMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/stat_icon.gif"))); // NOI18N
		statisticalMenuItem.setText("Statistical");
		statisticalMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				statisticalMenuItemActionPerformed(evt);
			}
		});
		viewMenu.add(statisticalMenuItem);

		tableGraphMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		tableGraphMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		tableGraphMenuItem.setText("Table + Graph");

		viewMenu.addSeparator();
		tableGraphMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tableGraphMenuItemActionPerformed(evt);
			}
		});
		viewMenu.add(tableGraphMenuItem);

		graphMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		graphMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		graphMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/graph_icon.gif"))); // NOI18N
		graphMenuItem.setText("Graph");
		graphMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				graphMenuItemActionPerformed(evt);
			}
		});
		viewMenu.add(graphMenuItem);

		tableMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		tableMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		tableMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/table_icon.gif"))); // NOI18N
		tableMenuItem.setText("Table");
		tableMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tableMenuItemActionPerformed(evt);
			}
		});
		viewMenu.add(tableMenuItem);

		overlayMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		overlayMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		overlayMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/overlay_icon.gif"))); // NOI18N
		overlayMenuItem.setText("Overlay");

		viewMenu.addSeparator();
		overlayMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				overlayMenuItemActionPerformed(evt);
			}
		});
		viewMenu.add(overlayMenuItem);

		graphSettingsjMenu.setForeground(new java.awt.Color(0, 0, 102));
		graphSettingsjMenu.setText("Edit Graph");
		graphSettingsjMenu.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		viewMenu.addSeparator();

		subtitleMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		subtitleMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		subtitleMenuItem.setText("Add Notes");
		subtitleMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				subtitleMenuItemActionPerformed(evt);
			}
		});
		graphSettingsjMenu.add(subtitleMenuItem);

		viewMenu.add(graphSettingsjMenu);

		loggerMenuBar.add(viewMenu);

		viewSettingSpacerMenu.setIconTextGap(20);
		loggerMenuBar.add(viewSettingSpacerMenu);

		settingJMenu.setBackground(new java.awt.Color(0, 102, 204));
		settingJMenu.setForeground(new java.awt.Color(255, 255, 255));
		settingJMenu.setMnemonic('O');
		settingJMenu.setText("Options");
		settingJMenu.setFont(new java.awt.Font("Segoe UI", 1, 16)); // NOI18N
		settingJMenu.setIconTextGap(66);
		settingJMenu.setMargin(new java.awt.Insets(3, 10, 3, 10));
		settingJMenu.setOpaque(true);

		commPortConfigMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		commPortConfigMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		commPortConfigMenuItem.setText("Communication");
		commPortConfigMenuItem.setVisible(false);
		commPortConfigMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				commPortConfigMenuItemActionPerformed(evt);
			}
		});
		settingJMenu.add(commPortConfigMenuItem);

		temperatureScaleMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		temperatureScaleMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		// The label text comes from getTemperatureScaleLabel, which needs no frame state, so it
		// can be called during construction.
		temperatureScaleMenuItem.setText(getTemperatureScaleLabel());
		temperatureScaleMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				temperatureScaleMenuItemActionPerformed(evt);
			}
		});
		settingJMenu.add(temperatureScaleMenuItem);

		sendMail.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		sendMail.setForeground(new java.awt.Color(0, 0, 102));
		sendMail.setText("Send E-Mail");
		sendMail.setToolTipText("");
		sendMail.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sendMailActionPerformed(evt);
			}
		});
		settingJMenu.add(sendMail);

		loggerMenuBar.add(settingJMenu);

		settingHelpSpacerMenu.setToolTipText("");
		settingHelpSpacerMenu.setIconTextGap(20);
		loggerMenuBar.add(settingHelpSpacerMenu);

		helpMenu.setBackground(new java.awt.Color(0, 102, 204));
		helpMenu.setForeground(new java.awt.Color(255, 255, 255));
		helpMenu.setMnemonic('H');
		helpMenu.setText("Help");
		helpMenu.setFont(new java.awt.Font("Segoe UI", 1, 16)); // NOI18N
		helpMenu.setIconTextGap(47);
		helpMenu.setMargin(new java.awt.Insets(3, 10, 3, 10));
		helpMenu.setOpaque(true);

		manualMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		manualMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		manualMenuItem.setIcon(new ImageIcon(getClass().getResource("/innovative/tlogpdfexlorer/icons/notes.gif"))); // NOI18N
		manualMenuItem.setText("Quick Guide (pdf)");
		manualMenuItem.setVisible(false);
		manualMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				manualMenuItemActionPerformed(evt);
			}
		});
		helpMenu.add(manualMenuItem);

		changePasscodeMenuItem.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
		changePasscodeMenuItem.setForeground(new java.awt.Color(0, 0, 102));
		changePasscodeMenuItem.setText("Change Passcode");
		changePasscodeMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				changePasscodeMenuItemActionPerformed(evt);
			}
		});
		helpMenu.add(changePasscodeMenuItem);

		loggerMenuBar.add(helpMenu);

		setJMenuBar(loggerMenuBar);

		// pack gives the frame its preferred size. main then replaces this with 90% of the screen.
		pack();

	}

	/**
	 * Hands the guide path to the Windows command shell so the platform opens the file with its
	 * associated program. Only a failure to start the process is reported; the shell's own result
	 * is not checked.
	 */
	private void manualMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_manualMenuItemActionPerformed

		try {
			String directory = Constant.QUICK_GUIDE_FILE_PATH;
			String command = "cmd /c \"" + directory + "\"";
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(mainFrame,
					"Error retrieving Quick Guide.\nQuick Guide available in:\n1) Directory C:/Program Files/Innovative/TLog/Document/\n2) Start->All Programs->TLog");

		}
	}// GEN-LAST:event_manualMenuItemActionPerformed

	private void recoverMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_recoverMenuItemActionPerformed
		setStatus("Recovering the data...");
		// The flag must be set before startOffload reads it, so that the offload sends the recover
		// code and names its temp file after the recovery.
		dataContainer.setIsDataFromRecoverEEP(true);
		startOffload();
	}// GEN-LAST:event_recoverMenuItemActionPerformed

	/**
	 * The graph and table toggles exclude each other. If the table toggle is on, the graph toggle
	 * is switched back off and the user is asked to turn the table off first. Otherwise every tab
	 * listed in the tab map is laid out: 0.0 collapses the first side of its split pane and gives
	 * the second side all the space, and 0.34 restores the shared layout.
	 */
	private void displayGraphData() {
		// Queued so that the toggle's selected state, already changed by the click, is read
		// together with the layout change on the event thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (tableBarButton.isSelected()) {
					graphBarButton.setSelected(false);
					JOptionPane.showMessageDialog(mainFrame, "Please turnoff table button from toolbar and retry.");
				} else {
					JTabbedPane pane = mainFrame.getTabbedPane();
					Map tabMap = dataContainer.getTabIndexFileMap();
					Iterator it = tabMap.keySet().iterator();
					while (it.hasNext()) {
						Integer index = (Integer) it.next();
						JComponent component = (JComponent) pane.getComponentAt(index.intValue());
						// Only tabs whose component has exactly two children are assumed to hold a
						// JSplitPane as the second child. Other tabs are left unchanged.
						if (component.getComponentCount() == 2) {
							JSplitPane splitPane = (JSplitPane) component.getComponent(1);
							if (graphBarButton.isSelected()) {
								splitPane.setDividerLocation(0.0);
							} else {
								splitPane.setDividerLocation(0.34);
							}
							splitPane.revalidate();

						}
					}
				}
			}
		});

	}

	private void graphBarButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_graphBarButtonActionPerformed
		displayGraphData();
	}

	/**
	 * Mirror of displayGraphData. Here 1.0 moves the divider to the far end, giving the first side
	 * of each split pane the whole area, and a graph toggle that is on blocks the change.
	 */
	private void displayTableData() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (graphBarButton.isSelected()) {
					tableBarButton.setSelected(false);
					JOptionPane.showMessageDialog(mainFrame, "Please turnoff graph button from toolbar and retry.");
				} else {
					JTabbedPane pane = mainFrame.getTabbedPane();
					Map tabMap = dataContainer.getTabIndexFileMap();
					Iterator it = tabMap.keySet().iterator();
					while (it.hasNext()) {
						Integer index = (Integer) it.next();
						JComponent component = (JComponent) pane.getComponentAt(index.intValue());
						if (component.getComponentCount() == 2) {
							JSplitPane splitPane = (JSplitPane) component.getComponent(1);
							if (tableBarButton.isSelected()) {
								splitPane.setDividerLocation(1.0);
							} else {
								splitPane.setDividerLocation(0.34);
							}
							splitPane.revalidate();

						}
					}
				}
			}
		});

	}

	/**
	 * Resets both toggles and puts every two-child tab back to the shared 0.34 split. It never
	 * warns, because no toggle remains on to conflict.
	 */
	private void displayTableGraphData() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				tableBarButton.setSelected(false);
				graphBarButton.setSelected(false);
				JTabbedPane pane = mainFrame.getTabbedPane();
				Map tabMap = dataContainer.getTabIndexFileMap();
				Iterator it = tabMap.keySet().iterator();
				while (it.hasNext()) {
					Integer index = (Integer) it.next();
					JComponent component = (JComponent) pane.getComponentAt(index.intValue());
					if (component.getComponentCount() == 2) {
						JSplitPane splitPane = (JSplitPane) component.getComponent(1);
						splitPane.setDividerLocation(0.34);
						splitPane.revalidate();

					}
				}
			}
		});

	}

	private void tableBarButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_tableBarButtonActionPerformed
		displayTableData();
	}

	private void statisticalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_statisticalMenuItemActionPerformed
		// The statistics dialog is opened only when the selected tab is mapped to a file.
		File currFile = mainFrame.getCurrentFileName();
		if (currFile != null) {
			addPanelToMainFrame(new StatisticalDataSelectionPanel(), "Statistical Data Window");
		} else {
			JOptionPane.showMessageDialog(mainFrame, "No file is opened for analysis");
		}
	}// GEN-LAST:event_statisticalMenuItemActionPerformed

	private void printBarButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_printBarButtonActionPerformed

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// A negative index means no tab is selected, and then nothing is printed.
				int index = tabbedPane.getSelectedIndex();
				if (index >= 0) {
					addPanelToMainFrame(new PrintComponentPanel(), "Print Option Window");
				}
			}
		});

	}// GEN-LAST:event_printBarButtonActionPerformed

	/**
	 * Stops logging after two checks. A factory probe must give a non-empty reply, then the user
	 * must confirm the warning. The device is probed again before the stop code is sent. When
	 * checkDataProcess returns false it has already shown its own message, so those branches add
	 * none.
	 */
	public void getStopDeviceRequest() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				boolean deviceFlag = checkDataProcess(dataContainer.getFactoryCode());
				if (deviceFlag) {
					LoggerUtil util = new LoggerUtil();
					ByteArrayOutputStream stream = dataContainer.getReceivedBytes();
					String dataStr = util.getByteOutputToString(stream);
					if (dataStr.length() > 0) {

						Object[] options = { "Yes", "No" };
						int n = JOptionPane.showOptionDialog(mainFrame,
								"WARNING: To restart the logger, device requires to configure again and current data will be lost.\nPlease ensure the current data is saved. \n\nDo you want to Stop Logger? ",
								"Stop Logger Request", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
						if (n == JOptionPane.YES_OPTION) {

							// The second probe refreshes the reply, because time may have passed
							// while the confirmation dialog was open.
							boolean flag = checkDataProcess(dataContainer.getFactoryCode());
							if (flag) {
								stream = dataContainer.getReceivedBytes();
								dataStr = util.getByteOutputToString(stream);
								if (dataStr.length() > 0) {
									checkDataProcess(dataContainer.getStopLoggedCode());
									JOptionPane.showMessageDialog(mainFrame,
											"Logger is stopped. Please save the current data before reconfiguring the device.");

								} else {
									JOptionPane.showMessageDialog(mainFrame,
											"Ensure device is connected firmly to PC.\nTighten any loose ends.\nClose & restart software application.");
								}
							}
						}
					} else {
						JOptionPane.showMessageDialog(mainFrame,
								"Ensure device is connected firmly to PC.\nTighten any loose ends.\nClose & restart software application.");

					}
				}
			}
		});

	}

	private void stopLoggerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_stopLoggerMenuItemActionPerformed
		mainFrame.setStatus("");
		getStopDeviceRequest();
	}// GEN-LAST:event_stopLoggerMenuItemActionPerformed

	/**
	 * Converts the selected tab's data string into a DataDAO, builds an HSSF workbook from it and
	 * writes the workbook where the user chooses. Nothing happens when no tab is mapped to a file.
	 */
	private void exportToExcelMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_exportToExcelMenuItemActionPerformed
		File currFile = getCurrentFileName();
		if (currFile != null) {
			startProgressBar();
			EventQueue.invokeLater(new Runnable() {
				public void run() {

					startProgressBar();

					Map map = dataContainer.getOutputFileMap();
					// The output map is keyed by File. getCurrentFileName returns the absolute
					// file, matching the keys that addToTabbedPane and startOffload store.
					String str = (String) map.get(currFile);
					ExcelDataUtil excelUtil = new ExcelDataUtil();
					LoggerUtil util = new LoggerUtil();
					DataDAO dataDAO = util.getOutputArray(str);
					File excelFile = null;
					HSSFWorkbook wb;
					try {
						wb = excelUtil.insertToWorksheet(currFile, dataDAO);
						JFileChooser fc = new JFileChooser();
						MyFileFilter filter = new MyFileFilter("xls", "Excel Workbook (*.xls)");
						fc.addChoosableFileFilter(filter);
						int returnVal = fc.showSaveDialog(mainFrame);
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							excelFile = fc.getSelectedFile();
							// When the filter rejects the chosen name, the filter's default
							// extension is appended to the full path before writing.
							if (!filter.accept(excelFile)) {
								String newFileName = excelFile.getAbsolutePath() + filter.getDefaultExtension();
								excelFile = new File(newFileName);
							}
							// try-with-resources closes the stream even if the write throws. The
							// IOException then reaches the handler below.
							try (FileOutputStream fileOut = new FileOutputStream(excelFile)) {
								wb.write(fileOut);
							}
							setStatus("Saved to excel file " + excelFile.getName() + ".");
						}
					} catch (FileNotFoundException e) {
						JOptionPane.showMessageDialog(mainFrame, excelFile + " is opened, please close and retry.");
						setStatus("Failed to save " + excelFile.getName() + ".");
					} catch (IOException e) {
						JOptionPane.showMessageDialog(mainFrame, "Failed to save " + excelFile.getName() + ".\n" + e.getMessage());
						setStatus("Failed to save " + excelFile.getName() + ".");
					} finally {
						// Runs on every path, including a cancelled save dialog, so the loading
						// icons never stay visible.
						stopProgressBar();
					}
				}
			});
		}
	}// GEN-LAST:event_exportToExcelMenuItemActionPerformed

	/**
	 * Opens the port settings as a modal dialog. After it closes, and only when both a device and
	 * a port are set, the connection is confirmed and the port name is shown in the footer, or
	 * cleared on failure.
	 */
	private void commPortConfigMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_commPortConfigMenuItemActionPerformed
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				addPanelToMainFrame(new ConfigurationPanel(), "Port Configuration Window");
				String deviceName = dataContainer.getDeviceInUse();
				String portName = dataContainer.getPortInUse();
				if ((deviceName != null && !deviceName.equals("")) && (portName != null && !portName.equals(""))) {
					boolean flag = checkDataProcess(dataContainer.getConfirmConnectionCode());
					if (flag) {
						comPortValueLabel.setText(portName);
					} else {
						comPortValueLabel.setText("");
					}
				}
			}
		});
	}// GEN-LAST:event_commPortConfigMenuItemActionPerformed

	/**
	 * Reads the factory data and, on a non-empty reply, passes it to
	 * LoggerUtil.setChannelTypeUnitMeasure. It returns false either when the probe failed, which
	 * checkDataProcess has already reported, or when the reply turned into an empty string, which
	 * is reported here.
	 */
	public boolean setChannelUnit() {
		boolean flag = checkDataProcess(dataContainer.getFactoryCode());
		if (flag) {
			LoggerUtil util = new LoggerUtil();
			ByteArrayOutputStream stream = dataContainer.getReceivedBytes();
			String dataStr = util.getByteOutputToString(stream);
			if (dataStr.length() > 0) {

				util.setChannelTypeUnitMeasure(dataStr);
				return true;
			} else {
				setStatus("Error getting current reading");
				JOptionPane.showMessageDialog(mainFrame, "Ensure device is connected firmly to PC.\nTighten any loose ends.\nClose & restart software application.");
				return false;
			}
		}
		return false;
	}

	/**
	 * Runs on a new thread. Channel units must be set and the connection confirmed first.
	 * startRead is called before the modal dialog opens, and the completion status is set only
	 * after the user closes it.
	 */
	private void currReadingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_currReadingMenuItemActionPerformed
		setStatus("");
		Thread thread = new Thread(new Runnable() {
			public void run() {
				boolean channelFlag = setChannelUnit();
				if (channelFlag) {
					boolean flag = checkDataProcess(dataContainer.getConfirmConnectionCode());
					if (flag) {
						setStatus("Getting the current data reading...");
						CurrentReadingPanel panel = new CurrentReadingPanel();
						panel.startRead();
						addPanelToMainFrame(panel, "Current Reading Window");
						setStatus("Current data reading completed.");
					}
				}
			}
		});

		thread.start();

	}// GEN-LAST:event_currReadingMenuItemActionPerformed

	/**
	 * Applies the current toggle state to the selected tab only: table on gives 1.0, graph on
	 * gives 0.0, and neither gives 0.34. Callers run it right after data has been put in a tab, so
	 * the tab selected at that moment gets the toolbar's layout.
	 */
	public void adjustOffloadDataToTableGraphBarButton() {
		JTabbedPane pane = mainFrame.getTabbedPane();
		// Reads the static field, which is the same pane getTabbedPane returned above.
		int index = tabbedPane.getSelectedIndex();
		if (index >= 0) {
			JComponent component = (JComponent) pane.getComponentAt(index);
			if (component.getComponentCount() == 2) {
				JSplitPane splitPane = (JSplitPane) component.getComponent(1);
				if (tableBarButton.isSelected()) {
					splitPane.setDividerLocation(1.0);
				} else {
					if (graphBarButton.isSelected()) {
						splitPane.setDividerLocation(0.0);
					} else {
						splitPane.setDividerLocation(0.34);
					}
				}
				splitPane.revalidate();
			}
		}
	}

	/**
	 * Judges from the last device reply whether logging has ended, by parsing it behind a date
	 * line built from the current time. The reply must still be in the container, so startOffload
	 * calls this, through getStartDate, before it clears the reply.
	 */
	public boolean isLoggerOffline() {
		boolean isOffline = false;
		LoggerUtil util = new LoggerUtil();
		ByteArrayOutputStream stream = dataContainer.getReceivedBytes();
		String offloadStr = util.getByteOutputToString(stream);
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		DataDAO dataDAO = util.getOutputArray(dateFormatter.format(date) + "\n" + offloadStr);
		int totalLoggedPoints = dataDAO.getTotalLoggedPoints();
		// Integer.parseInt throws NumberFormatException if the factory point count is not numeric.
		int factoryLoggedPoints = Integer.parseInt(dataDAO.getFactoryLoggedPoints());
		String stopMode = dataDAO.getStopMode();
		// Offline when the total reaches both the factory point count and the tag-date threshold,
		// or when the stop-mode text contains the total as a substring. For example, a stop mode
		// of "1200" with 200 points logged matches, because "1200" contains "200".
		if ((totalLoggedPoints >= factoryLoggedPoints && totalLoggedPoints >= Constant.MAX_POINT_BEFORE_TAG_DATE) || stopMode.contains(String.valueOf(totalLoggedPoints))) {
			isOffline = true;
		}
		return isOffline;
	}

	/**
	 * Returns null when the logger is still running. Otherwise it opens the tag-date dialog
	 * bounded by the two times and, once that modal dialog closes, returns whatever tag date the
	 * container then holds, which may still be null.
	 */
	public Date getStartDate(long beforeTagDate, long afterTagDate) {
		Date date = null;
		boolean isLoggerOffline = isLoggerOffline();
		if (isLoggerOffline) {
			addPanelToMainFrame(new TagDatePanel(beforeTagDate, afterTagDate), "Tag Date Window");
			date = dataContainer.getTagDate();
		}
		return date;
	}

	/**
	 * Offload sequence on a worker thread. It reads the factory data for the point count and unit,
	 * reads the configuration for the interval and configuration date, then requests the logged or
	 * recovery data. It adds a header line and stores the result under a new temp file. The temp
	 * file is registered in the output map, rendered and written before the reply is cleared.
	 */
	public void startOffload() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// The recover flag set by the recover menu item is taken and reset here, so it
				// never outlives one offload, even one that ends in an exception.
				boolean recoverEEP = dataContainer.getIsDataFromRecoverEEP();
				dataContainer.setIsDataFromRecoverEEP(false);
				boolean flag = false;
				LoggerUtil util = new LoggerUtil();
				ByteArrayOutputStream stream = null;
				OutputInfo info = new OutputInfo();
				boolean deviceFlag = checkDataProcess(dataContainer.getFactoryCode());
				if (!deviceFlag) {
					setStatus("");
				} else {
					stream = dataContainer.getReceivedBytes();
					int[] factoryArr = util.getReceivedCalibratedDataArray(stream);
					// The first three values of each reply are skipped: the factory fields are
					// read from offset 3, and the configuration array drops them below.
					long logPoints = Long.parseLong(info.getFactoryLogPoints(factoryArr, 3));
					new SerialPortDriver(dataContainer.getConfigCode());
					stream = dataContainer.getReceivedBytes();

					int[] configArrWithCode = util.getReceivedCalibratedDataArray(stream);
					// Copies the configuration reply without its first three values. For example,
					// a reply of 98 values leaves 95.
					int[] configArr = new int[configArrWithCode.length - 3];
					System.arraycopy(configArrWithCode, 3, configArr, 0, configArr.length);

					long totalInterval = info.getTotalInterval(configArr);
					// Start of the tag-date window: the threshold count of points times the
					// interval in seconds, in milliseconds, before now. For example, 1000 points
					// at a 60 s interval give 60,000,000 ms, which is 1000 minutes earlier.
					long beforeTagDate = System.currentTimeMillis() - (Constant.MAX_POINT_BEFORE_TAG_DATE * totalInterval * 1000L);
					long afterTagDate = info.getConfigDate(configArr);

					// Debug line printed to standard output with the computed times and counts.
					System.out.println(beforeTagDate + "   " + System.currentTimeMillis() + "   " + logPoints + "   " + totalInterval + "  " + afterTagDate);
					String unitOfMeasurement = info.getUnitOfMeasurement(factoryArr, 3);
					// isPortSet clears the stored reply, so the byte count checked below belongs
					// to the logged-data request that follows.
					boolean isSet = isPortSet();
					if (isSet) {
						startProgressBar();
						if (recoverEEP) {
							new SerialPortDriver(dataContainer.getRecoverEEPCode());
						} else {
							new SerialPortDriver(dataContainer.getLoggedCode());
						}
						stopProgressBar();
						// A missing reply or one of three bytes or fewer counts as failed. After a
						// 50 ms pause the same code is sent again through checkDataProcess, which
						// reports a second failure to the user itself.
						if (dataContainer.getReceivedBytes() == null || dataContainer.getReceivedBytes().size() <= 3) {
							try {
								Thread.currentThread().sleep(50);
							} catch (InterruptedException e) {

							}
							if (recoverEEP) {
								flag = checkDataProcess(dataContainer.getRecoverEEPCode());
							} else {
								flag = checkDataProcess(dataContainer.getLoggedCode());
							}
						} else {
							flag = true;
						}
					}
					if (flag) {
						stream = dataContainer.getReceivedBytes();

						if (stream.size() > 0) {

							// The offload time is read from the container as it stands after the
							// exchange.
							Date currentDate = dataContainer.getOffloadDate();
							StringBuffer dataSB = new StringBuffer("");
							dataSB.append(dateFormatter.format(currentDate)).append("~");
							// May open the modal tag-date dialog from this worker thread when the
							// logger is offline.
							Date date = getStartDate(beforeTagDate, afterTagDate);

							// The header has the form offloadDate~startDate|CURRENT|unit| when no
							// tag date was chosen, or with TAG and the chosen date otherwise. The
							// data parser and the temperature-scale toggle both look for these
							// markers.
							if (date == null) {
								dataSB.append(dateFormatter.format(currentDate)).append("|");
								dataSB.append("CURRENT").append("|");
							} else {
								dataSB.append(dateFormatter.format(date)).append("|");
								dataSB.append("TAG").append("|");
							}

							dataSB.append(unitOfMeasurement).append("|").append("\n");
							dataSB.append(util.getByteOutputToString(stream));

							DataDAO dataDAO = util.getOutputArray(dataSB.toString());
							// Clears the chosen tag date so that a later offload cannot pick it
							// up.
							dataContainer.setTagDate(null);
							try {
								File temp = null;
								if (recoverEEP) {
									temp = File.createTempFile("RecoverEEP", null);
								} else {
									temp = File.createTempFile("Data", null);
								}
								// The data is registered under the temp file first, because the
								// calls that follow are given only the file.
								dataContainer.setOutputFileMap(temp, dataSB.toString());
								util.getDataInTabularForm(temp, dataDAO);
								util.writeToFile(temp);
								adjustOffloadDataToTableGraphBarButton();
								// Drops the stored reply once the data has been kept in the output
								// map.
								dataContainer.setReceivedBytes(null);
								if (recoverEEP) {
									setStatus("Recovered EEP completed.");
								} else {
									setStatus("Offloading completed.");
								}
							} catch (IOException e) {
								setStatus("Error offloading.");
								JOptionPane.showMessageDialog(mainFrame, "Unable to store the offloaded data.\n" + e.getMessage());
							}
						} else {
							setStatus("Error offloading.");
							JOptionPane.showMessageDialog(mainFrame,
									"Ensure device is connected firmly to PC.\nTighten any loose ends.\nClose & restart software application.");
						}
					}
				}
			}
		});

		thread.start();
	}

	private void offLoadMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_offLoadMenuItemActionPerformed
		setStatus("Offloading the data...");
		startOffload();
	}// GEN-LAST:event_offLoadMenuItemActionPerformed

	/**
	 * Worker-thread variant of the configuration read. It requests the configuration and shows the
	 * formatted text in a message, or a connection hint when the configuration array comes back
	 * empty.
	 */
	public void startShowConfigData() {

		Thread thread = new Thread(new Runnable() {
			public void run() {
				boolean flag = checkDataProcess(dataContainer.getConfigCode());
				if (flag) {
					LoggerUtil util = new LoggerUtil();
					int[] data = util.getReceivedConfigDataArray();
					String msg = null;
					if (data.length > 0) {
						String receivedData = util.getReceivedConfigData(data);
						msg = util.displayConfigData(receivedData);
						setStatus("Configured data retrieved.");
					} else {
						setStatus("Error retrieving configured data.");
						msg = "Ensure device is connected firmly to PC.\nTighten any loose ends.\nClose & restart software application.";
					}
					JOptionPane.showMessageDialog(mainFrame, msg);
				}
			}
		});
		thread.start();
	}

	/**
	 * Reads the factory data, waits, then reads the configuration and shows both in a dialog
	 * offering Print. The wait is 2000 ms when the command equals "ReadDevice", ignoring case, and
	 * 5000 ms for any other command.
	 */
	public void startShowConfigureDeviceData(String command) {

		Thread thread = new Thread(new Runnable() {
			public void run() {
				boolean flag = checkDataProcess(dataContainer.getFactoryCode());
				setStatus("Retrieving data...");
				if (flag) {
					LoggerUtil util = new LoggerUtil();

					// The factory values are captured now, because the later configuration request
					// replaces the stored reply.
					int[] factoryData = util.getReceivedCalibratedDataArray(dataContainer.getReceivedBytes());
					try {
						int delayMillis = 5000;
						if (command.equalsIgnoreCase("ReadDevice")) {
							delayMillis = 2000;
						}
						
						Thread.currentThread().sleep(delayMillis);
					} catch (InterruptedException ex) {
						Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
					}
					flag = checkDataProcess(dataContainer.getConfigCode());
					// After a failed request the received bytes hold the probe's factory reply, so
					// they are not read as config data; checkDataProcess has told the user.
					int[] data = flag ? util.getReceivedConfigDataArray() : new int[0];
					String msg = null;
					if (data.length > 0) {
						String receivedData = util.getReceivedConfigData(data);
						msg = util.displayConfigureDeviceData(factoryData, receivedData);
						setStatus("Configured data retrieved.");
						final JTextArea textArea = new JTextArea(msg);
						textArea.setOpaque(false);
						textArea.setEditable(false);

						Object[] options = { "Print", "OK" };
						// "Print" sits at index 0, which equals YES_OPTION, so only that button
						// prints. Closing the dialog gives -1 and does nothing.
						int result = JOptionPane.showOptionDialog(mainFrame, textArea, "Configure Device Information", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
								null, options, options[1]);

						System.out.println("result " + result);
						if (result == JOptionPane.YES_OPTION) {
							setStatus("");
							printConfigureDevice(textArea.getText());
						}
					} else {
						setStatus("Error retrieving configured data.");
						msg = "Ensure device is connected firmly to PC.\nTighten any loose ends.\nClose & restart software application.";
						// The message is shown only when the request succeeded but returned no
						// data, since checkDataProcess has already reported a failed request.
						if (flag) {
							JOptionPane.showMessageDialog(mainFrame, msg);
						}
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * Prints the configuration text with ConfigureDevicePrintUtil. The renderer is built for the
	 * default page, and the user's page setup and printer choice are then applied.
	 */
	private void printConfigureDevice(String msg) {

		PrinterJob pj = PrinterJob.getPrinterJob();
		ConfigureDevicePrintUtil pageRenderer = null;
		PageFormat pf = pj.defaultPage();
		try {
			pageRenderer = new ConfigureDevicePrintUtil(msg, pf);
			// Packing the renderer inside a throwaway frame gives it a laid-out size before
			// printing. The frame is disposed straight away.
			JFrame tmpFrame = new JFrame();
			tmpFrame.getContentPane().add(pageRenderer);
			tmpFrame.pack();
			tmpFrame.dispose();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		PageFormat defaultPf = pj.defaultPage();
		// If the user cancels the page dialog, it returns the page format passed in, so printing
		// continues with the default page.
		pf = pj.pageDialog(pf);

		if (pageRenderer != null) {
			pageRenderer.pageFormatInitialize(pf);
		}
		pj.setPrintable(pageRenderer, pf);
		if (pj.printDialog()) {
			try {
				pj.print();
			} catch (PrinterException e) {
				// Printer errors go only to standard error, and the status is still cleared.
				System.err.println(e);
			}
			mainFrame.setStatus("");
		} else {
			mainFrame.setStatus("Printing is cancelled.");
		}
	}

	/**
	 * Shows the configuration stored in the selected device's .HRD file. The file name is the
	 * drop-down label with its last two characters removed; for example, the label "SN1234-A"
	 * gives "SN1234.HRD" in the folder mapped to that label.
	 */
	private void readConfigDataMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_readConfigDataMenuItemActionPerformed
		if (!isDeviceSelected()) {
			return;
		}
		String selectedSerial = serialComboBox.getSelectedItem().toString();
		String filePath = driveMap.get(selectedSerial).toString();

		String fileName = selectedSerial.substring(0, (selectedSerial.length() - 2)) + ".HRD";
		LoggerUtil util = new LoggerUtil();
		util.displayConfiguredData(filePath, fileName, "ShowProcess");
	}// GEN-LAST:event_readConfigDataMenuItemActionPerformed

	/**
	 * Like checkDataProcess, but a reply always needs more than three bytes. On failure it sends
	 * the confirm-connection code and reports "stopped mode" if the device answers, or
	 * "disconnected" if it does not.
	 */
	public boolean checkCurrentReadingDataProcess(int[] code) {
		boolean isSet = isPortSet();
		if (isSet) {
			startProgressBar();
			new SerialPortDriver(code);
			stopProgressBar();
			if (dataContainer.getReceivedBytes() != null && dataContainer.getReceivedBytes().size() > 3) {
				return true;
			} else {
				boolean flag = checkDataProcess(dataContainer.getConfirmConnectionCode());
				if (flag) {
					JOptionPane.showMessageDialog(mainFrame, "Device is in stopped mode.");
				} else {
					JOptionPane.showMessageDialog(mainFrame, "Device is disconnected.");
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Sends one command and judges the reply. When no port is set it returns false with no message
	 * here, because isPortSet has already opened the port dialog. On failure it probes with the
	 * factory code to choose between a stopped-mode message and a connection hint. That probe
	 * leaves the factory reply in the container.
	 */
	public boolean checkDataProcess(int[] code) {
		boolean flag = false;
		boolean isSet = isPortSet();
		if (isSet) {
			startProgressBar();
			new SerialPortDriver(code);
			stopProgressBar();
			String msg = "";
			if (dataContainer.getReceivedBytes() != null) {
				// Commands whose second value is 0xAB pass with a reply of three bytes or more,
				// while any other command needs more than three. For example, a 3-byte reply
				// passes for an 0xAB command and fails for the rest. The code array must therefore
				// hold at least two entries.
				if (dataContainer.getReceivedBytes().size() >= 3 && code[1] == 0xAB) {
					flag = true;
				} else if (dataContainer.getReceivedBytes().size() > 3) {
					flag = true;
				} else {
					flag = false;
				}
			} else {
				flag = false;
			}
			if (!flag) {
				new SerialPortDriver(dataContainer.getFactoryCode());
				if (dataContainer.getReceivedBytes() != null && dataContainer.getReceivedBytes().size() > 3) {
					JOptionPane.showMessageDialog(mainFrame, "Device is in stopped mode.");
				} else {
					JOptionPane.showMessageDialog(mainFrame, "Ensure device is connected firmly to PC.\nTighten any loose ends.\nClose & restart software application.");
				}
			}
			if (!msg.equals("")) {
				JOptionPane.showMessageDialog(mainFrame, msg);
			}
		}
		return flag;
	}

	private void processBarButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_processBarButtonActionPerformed
		getConfigRequest();
	}

	/**
	 * Configuration starts on the event thread with a factory probe. Single-use devices that are
	 * already configured are refused. After the user confirms the data-loss warning, the factory
	 * data is stored and the current configuration is read to prefill the configuration panel.
	 */
	public void getConfigRequest() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				boolean deviceFlag = checkDataProcess(dataContainer.getFactoryCode());
				if (deviceFlag && dataContainer.getReceivedBytes() != null) {
					stopProgressBar();
					LoggerUtil util = new LoggerUtil();
					int[] factoryData = util.getReceivedCalibratedDataArray(dataContainer.getReceivedBytes());
					// isConfigAllowed decides from the factory data alone whether this device may
					// still be configured.
					boolean flag = util.isConfigAllowed(factoryData);
					if (!flag) {
						JOptionPane.showMessageDialog(mainFrame, "Device is single use and configuration task has already performed.  It can't be reconfigured.");
						mainFrame.setStatus("");
					} else {
						Object[] options = { "Yes", "No" };
						int n = JOptionPane.showOptionDialog(mainFrame, "Current data from the device will be lost by configuring. \nDo you want to continue? ", "Configuration Request",
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
						if (n == JOptionPane.YES_OPTION) {
							// The factory data is stored in the container before the configuration
							// dialog opens.
							dataContainer.setFactoryData(factoryData);
							flag = checkDataProcess(dataContainer.getConfigCode());
							// This fixed placeholder is passed on when the configuration request
							// fails or returns fewer than 95 values. Otherwise the parsed
							// configuration is passed.
							String receivedConfigData = "||||";
							if (flag) {
								int[] data = util.getReceivedConfigDataArray();
								if (data.length >= 95) {
									receivedConfigData = util.getReceivedConfigData(data);
								}
							}
							doProcessAction(receivedConfigData);
						}
					}
				}
			}
		});
	}

	/**
	 * Opens the configuration panel as a modal dialog when a port is set. The "Configuring" status
	 * stays after the dialog closes unless the panel changes it.
	 */
	public void doProcessAction(String receivedConfigData) {
		setStatus("Configuring the device...");
		boolean isSet = isPortSet();
		if (isSet) {
			addPanelToMainFrame(new ConfigureDevicePanel(receivedConfigData), "Data Configuration Window");
		} else {
			setStatus("Error configuring the device.");
		}
	}

	private void processConfigMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_processConfigMenuItemActionPerformed
		getConfigRequest();
	}// GEN-LAST:event_processConfigMenuItemActionPerformed

	private void saveBarButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_saveBarButtonActionPerformed
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				doSaveAction();
			}
		});
	}// GEN-LAST:event_saveBarButtonActionPerformed

	/**
	 * Maps the selected tab index to its file. It returns null when no tab is selected or the
	 * index has no entry. The absolute form is returned because the output map is keyed by
	 * absolute files.
	 */
	public File getCurrentFileName() {
		int index = tabbedPane.getSelectedIndex();
		File file = null;
		if (index >= 0) {
			Map tabMap = dataContainer.getTabIndexFileMap();
			// The int index is boxed to an Integer key, which matches the keys the display and
			// close code read as Integer.
			if (tabMap.containsKey(index)) {
				file = (File) tabMap.get(index);
			}
		}
		if (file != null) {
			return file.getAbsoluteFile();
		} else {
			return null;
		}
	}

	/**
	 * Saves the selected tab's data. Tabs backed by a temp file, whose name ends in "tmp", or with
	 * no file entry go through a Save dialog and are reopened from the new file, and only that
	 * path returns true. Writing over an existing named file, a cancelled dialog, or having no
	 * data all return false. closeActionPerform relies on that true result.
	 */
	private boolean doSaveAction() {
		Map map = dataContainer.getOutputFileMap();
		String str = (String) map.get(getCurrentFileName());
		if (str != null) {
			Map tabMap = dataContainer.getTabIndexFileMap();
			File existFile = null;
			int index = tabbedPane.getSelectedIndex();
			if (tabMap.containsKey(index)) {
				existFile = (File) tabMap.get(index);
			}
			LoggerUtil util = new LoggerUtil();
			if (existFile == null || existFile.getName().endsWith("tmp")) {
				JFileChooser fc = new JFileChooser();
				String fileExt = "inn";
				MyFileFilter filter = new MyFileFilter(fileExt, "All Logger Files (*." + fileExt + ")");
				fc.addChoosableFileFilter(filter);
				int returnVal = fc.showSaveDialog(mainFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					if (!filter.accept(file)) {
						String newFileName = file.getAbsolutePath() + filter.getDefaultExtension();
						file = new File(newFileName);
					}
					// The data is registered under the chosen file before writeToFile, which is
					// given only the file.
					dataContainer.setOutputFileMap(file, str);

					util.writeToFile(file);
					setStatus(" Saved to " + file.getName() + ".");
					// The old tab, still the selected one, is closed and the saved file is opened
					// in its place, so the tab now refers to the permanent file instead of the
					// temp file.
					doCloseAction();
					addToTabbedPane(file);
					return true;
				}
			} else {

				util.writeToFile(existFile);
				setStatus(" Saved to " + existFile.getName() + ".");
			}
		}
		return false;
	}

	/**
	 * Reads the whole file, decrypts it, parses it and renders it through LoggerUtil, then applies
	 * the toolbar's table or graph layout. An empty result is reported to the user. An IOException
	 * is only printed.
	 */
	private void addToTabbedPane(File file) {
		try {
			StringBuffer tmpStrBuff = new StringBuffer("");
			BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
			String str;

			while ((str = reader.readLine()) != null) {
				// readLine drops the line breaks, so the lines are joined directly; for example,
				// "AB" and "CD" become "ABCD" before decryption.
				tmpStrBuff.append(str);
			}
			reader.close();

			String decryptStr = EncryptionUtil.decrypt(tmpStrBuff.toString());
			if (decryptStr.length() == 0) {
				JOptionPane.showMessageDialog(mainFrame, "No data available in the file " + file.getName() + ".");
			} else {
				LoggerUtil util = new LoggerUtil();
				DataDAO dataDAO = util.getOutputArray(decryptStr);
				// Stores the decrypted text under the absolute file, the key that
				// getCurrentFileName and the save handlers look up.
				dataContainer.setOutputFileMap(file.getAbsoluteFile(), decryptStr);
				util.getDataInTabularForm(file.getAbsoluteFile(), dataDAO);
				adjustOffloadDataToTableGraphBarButton();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void openBarButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_openBarButtonActionPerformed
		Thread thread = new Thread(new OpenAction());
		thread.start();
	}// GEN-LAST:event_openBarButtonActionPerformed

	/**
	 * File-open task, run on a new thread by both the toolbar button and the menu item. It refuses
	 * files that are already open and names the filter does not accept. The loading icons are
	 * shown after the chooser closes and hidden at the end of every path.
	 */
	protected class OpenAction implements Runnable {
		public void run() {
			JFileChooser fc = new JFileChooser();
			String fileExt = "inn";
			MyFileFilter filter = new MyFileFilter(fileExt, "All Logger Files (*." + fileExt + ")");
			fc.addChoosableFileFilter(filter);
			int returnVal = fc.showOpenDialog(mainFrame);
			startProgressBar();
			mainFrame.setStatus("Opening the file...");
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				// The duplicate check runs before the extension check, so an already open file is
				// reported as open even if its name would fail the filter.
				boolean existed = dataContainer.isFileOpened(file);
				if (existed) {
					JOptionPane.showMessageDialog(mainFrame, "File is already opened.");
					setStatus(file.getName() + " is already opened.");
				} else {
					if (!filter.accept(file)) {
						JOptionPane.showMessageDialog(mainFrame, "Select a ." + fileExt + " file");
						setStatus(file.getName() + " is invalid file.");
					} else {
						addToTabbedPane(file);
						mainFrame.setStatus(file.getName() + " is Opened.");
					}
				}
			} else {
				setStatus("Cancelled the file opening task.");
			}
			stopProgressBar();
		}
	}

	private void printMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_printMenuItemActionPerformed
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				int index = tabbedPane.getSelectedIndex();
				if (index >= 0) {
					addPanelToMainFrame(new PrintComponentPanel(), "Print Option Window");
				}
			}
		});

	}// GEN-LAST:event_printMenuItemActionPerformed

	private void closeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_closeMenuItemActionPerformed
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				closeActionPerform();
			}
		});
	}// GEN-LAST:event_closeMenuItemActionPerformed

	/**
	 * Closes the selected tab. Tabs whose name contains ".tmp" first ask whether to save. No
	 * closes the tab. Yes closes it only if doSaveAction succeeded. Cancel sets isCancelled and
	 * leaves the tab open. Closing the prompt with the window button does nothing and leaves
	 * isCancelled unchanged.
	 */
	public synchronized void closeActionPerform() {
		int index = tabbedPane.getSelectedIndex();
		if (index >= 0) {
			File file = null;
			Map tabMap = dataContainer.getTabIndexFileMap();
			if (tabMap.containsKey(index)) {
				file = (File) tabMap.get(index);
				String fileName = file.getName();
				if (fileName.contains(".tmp")) {
					int request = getFileSaveRequest(fileName);
					// getFileSaveRequest returns a single value, so at most one of these three
					// branches runs.
					if (request == JOptionPane.NO_OPTION) {
						doCloseAction();
					}
					if (request == JOptionPane.YES_OPTION) {
						boolean savedFlag = doSaveAction();
						if (savedFlag) {
							doCloseAction();
						}
					}
					if (request == JOptionPane.CANCEL_OPTION) {
						isCancelled = true;
					}
				} else {
					doCloseAction();
				}
			}
		}
	}

	/**
	 * Removes the selected tab, then renumbers the tab map so its keys keep matching JTabbedPane
	 * indexes. For example, closing index 1 of {0:A, 1:B, 2:C} removes 1, copies C to key 1 and
	 * removes key 2, giving {0:A, 1:C}. Closing the last tab only removes its key.
	 */
	private void doCloseAction() {
		mainFrame.setStatus("");
		int index = tabbedPane.getSelectedIndex();
		if (index >= 0) {
			tabbedPane.remove(index);
			File file = null;
			Map tabMap = dataContainer.getTabIndexFileMap();
			if (tabMap.containsKey(index)) {
				file = (File) tabMap.get(index);

				int size = tabMap.size();
				tabMap.remove(index);
				// shift the remaining tab indexes down by one
				for (int i = 0; i < size; i++) {
					Object obj = tabMap.get(i);
					if (i > index) {
						tabMap.put(i - 1, obj);
					}
					if (i + 1 == size) {
						tabMap.remove(i);
					}
				}
			}
			// The file's model is released through the container, whether or not the index had a
			// file entry.
			dataContainer.removeModel(file);
		}
	}

	/**
	 * Yes is the default button. Option indexes 0, 1 and 2 equal the YES, NO and CANCEL constants,
	 * and closing the dialog returns -1.
	 */
	public int getFileSaveRequest(String fileName) {
		Object[] options = { "Yes", "No", "Cancel" };
		return JOptionPane.showOptionDialog(mainFrame, "Do you want to save the file " + fileName + "?", "Data File", JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
	}

	/**
	 * Always asks for a new file, even for tabs already saved, then closes the selected tab and
	 * reopens the data from the new file. Nothing is done when the selected tab has no data in the
	 * output map.
	 */
	private void doSaveAsAction() {
		Map map = dataContainer.getOutputFileMap();
		String str = (String) map.get(getCurrentFileName());
		if (str != null) {
			JFileChooser fc = new JFileChooser();
			String fileExt = "inn";
			MyFileFilter filter = new MyFileFilter(fileExt, "All Logger Files (*." + fileExt + ")");
			fc.addChoosableFileFilter(filter);
			int returnVal = fc.showSaveDialog(mainFrame);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				if (!filter.accept(file)) {
					String newFileName = file.getAbsolutePath() + filter.getDefaultExtension();
					file = new File(newFileName);
				}
				LoggerUtil util = new LoggerUtil();

				dataContainer.setOutputFileMap(file, str);
				util.writeToFile(file);
				setStatus(" Saved to " + file.getName() + ".");
				doCloseAction();
				addToTabbedPane(file);
			}
		}
	}

	private void saveAsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_saveAsMenuItemActionPerformed
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				doSaveAsAction();
			}
		});
	}// GEN-LAST:event_saveAsMenuItemActionPerformed

	private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_saveMenuItemActionPerformed
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				doSaveAction();
			}
		});
	}// GEN-LAST:event_saveMenuItemActionPerformed

	private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_openMenuItemActionPerformed
		Thread thread = new Thread(new OpenAction());
		thread.start();
	}// GEN-LAST:event_openMenuItemActionPerformed

	/**
	 * Same closing sequence as windowClosing, but the whole loop is queued on the event thread.
	 * The tab count is taken before queueing.
	 */
	private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_exitMenuItemActionPerformed
		isCancelled = false;
		int size = dataContainer.getTabIndexFileMap().size();
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < size; i++) {
					closeActionPerform();
					if (isCancelled) {
						break;
					}
				}

				// A second invokeLater places the exit after any work the closes themselves
				// queued.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						if (!isCancelled) {
							System.exit(0);
						}
					}
				});
			}
		});
	}// GEN-LAST:event_exitMenuItemActionPerformed

	/**
	 * Makes sure a device is chosen and returns whether a request can be sent. It opens the port
	 * dialog when no device is set, or when a serial-port device has no port name. It always
	 * clears the stored reply, so the next reply read is fresh. For example, "Serial Port" with
	 * port "COM3" gives true, "Serial Port" with no port gives false, and any device name
	 * containing "usb" gives true.
	 */
	private boolean isPortSet() {
		String deviceName = dataContainer.getDeviceInUse();
		String portName = dataContainer.getPortInUse();
		// The null and empty test comes first, so toLowerCase is reached only for a non-null name.
		if ((deviceName == null || deviceName.equals("")) || (deviceName.toLowerCase().contains("port") && (portName == null))) {
			addPanelToMainFrame(new ConfigurationPanel(), "Port Configuration Window");
		}
		// The values are read again because the modal port dialog may have changed them.
		deviceName = dataContainer.getDeviceInUse();
		portName = dataContainer.getPortInUse();
		boolean isPortSet = false;
		dataContainer.setReceivedBytes(null);
		if ((deviceName != null && !deviceName.equals("")) && (deviceName.toLowerCase().contains("usb") || (deviceName.toLowerCase().contains("port") && (portName != null)))) {
			isPortSet = true;
		}
		return isPortSet;
	}

	private void overlayBarButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_overlayBarButtonActionPerformed
		addPanelToMainFrame(new OverlayPanel(), "Overlay Graph Window");
	}// GEN-LAST:event_overlayBarButtonActionPerformed

	/**
	 * Shows the range dialog for PDF export only when a tab is selected. The status text set here
	 * stays until something else replaces it.
	 */
	private void exportToPdfMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_exportToPdfMenuItemActionPerformed
		int index = tabbedPane.getSelectedIndex();
		if (index >= 0) {
			mainFrame.setStatus("Export data to PDF...");
			addPanelToMainFrame(new RangeSelectionPanel(), "PDF Option Window");
		}
	}// GEN-LAST:event_exportToPdfMenuItemActionPerformed

	private void scanDeviceButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_scanDeviceButtonActionPerformed
		// Clears the drop-down and fills it again from a fresh device scan on the event thread.
		EventQueue.invokeLater(() -> {
			serialComboBox.removeAllItems();
			setSerialComboBox();
		});
	}// GEN-LAST:event_scanDeviceButtonActionPerformed

	/**
	 * Switches the selected tab's temperature data between C and F. This works only when the
	 * factory unit is C or F. The updated data is registered under a new temp file and rendered
	 * from it, while the original file's entry is left unchanged.
	 */
	private void temperatureScaleMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_temperatureScaleMenuItemActionPerformed
		File currFile = mainFrame.getCurrentFileName();
		if (currFile != null) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					Map map = dataContainer.getOutputFileMap();
					String dataStr = (String) map.get(currFile);
					LoggerUtil util = new LoggerUtil();
					DataDAO dataDAO = util.getOutputArray(dataStr);

					String factoryUnit = dataDAO.getFactoryUnitOfMeasurement();
					String temperatureScale = dataDAO.getTemperatureScale();

					String updateDataStr = "";
					if (factoryUnit.equals("C") || factoryUnit.equals("F")) {
						// With no scale stored yet, the new scale is the opposite of the factory
						// unit. It is inserted at the first TAG or CURRENT marker; for example,
						// "x|CURRENT|F|" becomes "x||CURRENT|C||F|", because "\\|" in a
						// replacement string is a literal bar.
						if (temperatureScale.equals("")) {
							if (factoryUnit.equals("F")) {
								temperatureScale = "C";
								if (dataStr.contains("TAG")) {
									dataStr = dataStr.replaceFirst("TAG", "\\|TAG\\|C\\|");
								} else {
									dataStr = dataStr.replaceFirst("CURRENT", "\\|CURRENT\\|C\\|");
								}
							} else {
								temperatureScale = "F";
								if (dataStr.contains("TAG")) {
									dataStr = dataStr.replaceFirst("TAG", "\\|TAG\\|F\\|");
								} else {
									dataStr = dataStr.replaceFirst("CURRENT", "\\|CURRENT\\|F\\|");
								}
							}
							updateDataStr = dataStr;
						} else {
							// With a scale already stored, the first "|F|" in the string becomes
							// "|C|", or the reverse. Any scale other than "F" is treated as C.
							if (temperatureScale.equals("F")) {
								updateDataStr = dataStr.replaceFirst("\\|F\\|", "\\|C\\|");
								temperatureScale = "C";
							} else {
								updateDataStr = dataStr.replaceFirst("\\|C\\|", "\\|F\\|");
								temperatureScale = "F";
							}
						}
						dataDAO.setTemperatureScale(temperatureScale);
						String ch1Unit = dataDAO.getChannelOneUnit();
						String ch2Unit = dataDAO.getChannelTwoUnit();
						// Channel unit labels follow the new scale; for example, "°C" becomes "°F"
						// when the new scale is F.
						if (ch1Unit.contains("C")) {
							ch1Unit = ch1Unit.replace("C", temperatureScale);
						} else if (ch1Unit.contains("F")) {
							ch1Unit = ch1Unit.replace("F", temperatureScale);
						}
						if (ch2Unit.contains("C")) {
							ch2Unit = ch2Unit.replace("C", temperatureScale);
						} else if (ch2Unit.contains("F")) {
							ch2Unit = ch2Unit.replace("F", temperatureScale);
						}
						dataDAO.setChannelOneUnit(ch1Unit);
						dataDAO.setChannelTwoUnit(ch2Unit);
						try {
							// A fresh temp file keeps the converted data apart from the file the
							// tab was opened from.
							File temp = File.createTempFile("ScaleData", null);
							dataContainer.setOutputFileMap(temp, updateDataStr);
							util.getDataInTabularForm(temp, dataDAO);
							util.writeToFile(temp);
						} catch (IOException e) {
							System.err.println(e);
						}
						adjustOffloadDataToTableGraphBarButton();
					} else {
						JOptionPane.showMessageDialog(mainFrame, "This option is available for temperature scale only.");
					}
				}

			});
		} else {
			JOptionPane.showMessageDialog(mainFrame, "No file is opened for switch to new scale.");
		}
	}// GEN-LAST:event_temperatureScaleMenuItemActionPerformed

	/**
	 * Opens the battery dialog after a connection check. The check runs on the event thread, so
	 * the check's own message, if any, appears first.
	 */
	private void batteryVoltMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_batteryVoltMenuItemActionPerformed
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				boolean flag = checkDataProcess(dataContainer.getConfirmConnectionCode());
				if (flag) {
					setStatus("Getting the battery status...");
					addPanelToMainFrame(new BatteryPanel(), "Battery Status Window");
					setStatus("Battery status received.");
				}
			}
		});

	}// GEN-LAST:event_batteryVoltMenuItemActionPerformed

	/**
	 * Needs both a confirmed connection and a factory reply before the alarm dialog opens. The
	 * alarm panel is created while the factory reply is still in the container.
	 */
	private void alarmSettingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_alarmSettingMenuItemActionPerformed
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				boolean flag = checkDataProcess(dataContainer.getConfirmConnectionCode());
				if (flag) {
					flag = checkDataProcess(dataContainer.getFactoryCode());
					if (flag) {
						setStatus("Getting the alarm setting...");
						addPanelToMainFrame(new AlarmPanel(), "Alarm Setting Window");
						setStatus("Alarm setting received.");
					}
				}
			}
		});
	}// GEN-LAST:event_alarmSettingMenuItemActionPerformed

	/**
	 * Edits the graph notes. It opens the notes dialog, then rebuilds the file's text from the
	 * copy on disk rather than the in-memory data. Everything from the first "USER COMMENT" onward
	 * is dropped, and a new comment block is appended when the container holds a non-empty
	 * subtitle. For example, "DATA USER COMMENT old END USER COMMENT" with subtitle "new" becomes
	 * "DATA USER COMMENT", "new", "END USER COMMENT" on separate lines.
	 */
	private void subtitleMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_subtitleMenuItemActionPerformed
		int index = tabbedPane.getSelectedIndex();
		if (index >= 0) {
			setStatus("Setting user comment...");
			addPanelToMainFrame(new SubtitlePanel(), "Graph Comment Setting Window");
			File currentFile = getCurrentFileName();
			try {
				StringBuffer tmpStrBuff = new StringBuffer("");
				BufferedReader reader = new BufferedReader(new FileReader(currentFile.getAbsolutePath()));
				String str;
				while ((str = reader.readLine()) != null) {
					tmpStrBuff.append(str);
				}
				reader.close();
				String decryptStr = EncryptionUtil.decrypt(tmpStrBuff.toString());
				// Only element 0, the text before the first marker, is used. The marker inside
				// "END USER COMMENT" therefore has no effect.
				String[] decryptStrArr = decryptStr.split("USER COMMENT");
				if (dataContainer.getSubtitle() != null && !dataContainer.getSubtitle().equals("")) {
					StringBuffer sb = new StringBuffer();
					sb.append(decryptStrArr[0]);
					sb.append("USER COMMENT");
					sb.append("\n");
					sb.append(dataContainer.getSubtitle());
					sb.append("\n");
					sb.append("END USER COMMENT");

					decryptStr = sb.toString();

				} else {
					decryptStr = decryptStrArr[0];
				}

				dataContainer.setOutputFileMap(currentFile, decryptStr);
				System.out.println("FILE name " + currentFile.getName());
				// Temp tabs go through Save As so the user picks a real file. Named files are
				// written in place, then the tab is closed and reopened so it shows the new text.
				if (currentFile.getName().endsWith(".tmp")) {
					doSaveAsAction();
				} else {
					doSaveAction();
					doCloseAction();
					addToTabbedPane(currentFile);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			setStatus("User comment received.");
		}
	}// GEN-LAST:event_subtitleMenuItemActionPerformed

	/**
	 * Connect task on a worker thread. It tries each port listed in the port file, one per line,
	 * registers it with the Win32 comm driver, and stops at the first port whose confirm reply
	 * exceeds three bytes. On success it reads the factory data and shows the serial number on the
	 * scan button.
	 */
	private void connectAction() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				startProgressBar();
				dataContainer.setDeviceInUse("Serial Port");
				dataContainer.setBaudRate(Constant.BAUD_RATE);
				boolean isDeviceConnected = false;
				String file = "C:\\MSRBLineTemp\\comport.txt";
				try (BufferedReader br = new BufferedReader(new FileReader(file))) {
					String port;
					while ((port = br.readLine()) != null) {
						dataContainer.setPortInUse(port);

						// The driver class is loaded by name, so reflection failures land in the
						// catch blocks below, each of which reports the same port-file message.
						CommDriver win32Driver = (CommDriver) Class.forName("com.sun.comm.Win32Driver").newInstance();
						CommPortIdentifier.addPortName(port, CommPortIdentifier.PORT_SERIAL, win32Driver);

						new SerialPortDriver(dataContainer.getConfirmConnectionCode());
						if (dataContainer.getReceivedBytes() != null && dataContainer.getReceivedBytes().size() > 3) {
							isDeviceConnected = true;
							break;
						}

					}
					br.close();
				} catch (IOException e) {
					stopProgressBar();
					JOptionPane.showMessageDialog(mainFrame, "Error retrieving port file. Please restart application.");
				} catch (ClassNotFoundException ex) {
					stopProgressBar();
					Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
					JOptionPane.showMessageDialog(mainFrame, "Error retrieving port file. Please restart application.");
				} catch (InstantiationException ex) {
					stopProgressBar();
					Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
					JOptionPane.showMessageDialog(mainFrame, "Error retrieving port file. Please restart application.");
				} catch (IllegalAccessException ex) {
					stopProgressBar();
					Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
					JOptionPane.showMessageDialog(mainFrame, "Error retrieving port file. Please restart application.");
				}
				if (isDeviceConnected) {
					setStatus("Device is connected.");
					JOptionPane.showMessageDialog(mainFrame, "Device is connected.");
					boolean deviceFlag = checkDataProcess(dataContainer.getFactoryCode());
					if (deviceFlag) {
						LoggerUtil util = new LoggerUtil();
						ByteArrayOutputStream stream = dataContainer.getReceivedBytes();
						int[] factoryArr = util.getReceivedCalibratedDataArray(stream);
						OutputInfo info = new OutputInfo();
						String serialNumber = info.getFactorySerialNumber(factoryArr, 3);
						setStatus(" Serial Number is displayed.");
						scanDeviceButton.setText("  " + serialNumber + "  ");
					}
				} else {
					setStatus("Failed to connect device.");
					JOptionPane.showMessageDialog(mainFrame,
							"Ensure device is connected firmly to PC.\nTighten any loose ends.\nClose & restart software application.");
				}
				stopProgressBar();
			}
		});
		thread.start();
	}

	private void connectMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_connectMenuItemActionPerformed
		setStatus("Connecting device...");
		connectAction();
	}// GEN-LAST:event_connectMenuItemActionPerformed

	private void graphMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_graphMenuItemActionPerformed
		graphBarButton.setSelected(true);
		displayGraphData();
	}// GEN-LAST:event_graphMenuItemActionPerformed

	private void tableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_tableMenuItemActionPerformed
		tableBarButton.setSelected(true);
		displayTableData();
	}// GEN-LAST:event_tableMenuItemActionPerformed

	private void overlayMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_overlayMenuItemActionPerformed
		addPanelToMainFrame(new OverlayPanel(), "Overlay Graph Window");
	}// GEN-LAST:event_overlayMenuItemActionPerformed

	private void connectBarButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_connectBarButtonActionPerformed
		setStatus("Connecting device...");
		connectAction();
	}// GEN-LAST:event_connectBarButtonActionPerformed

	private void offloadBarButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_offloadBarButtonActionPerformed
		setStatus("Offloading the data...");
		startOffload();
	}// GEN-LAST:event_offloadBarButtonActionPerformed

	private void summaryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_summaryMenuItemActionPerformed
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				JDialog dialog = new JDialog(mainFrame);
				JPanel panel = new SummaryPanel();
				dialog.setTitle("Summary Data");
				dialog.setModal(true);
				dialog.add(panel);
				dialog.pack();
				dialog.setLocationRelativeTo(null);
				dialog.setVisible(true);
			}
		});
	}// GEN-LAST:event_summaryMenuItemActionPerformed

	private void tableGraphMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_tableGraphMenuItemActionPerformed
		displayTableGraphData();
	}// GEN-LAST:event_tableGraphMenuItemActionPerformed

	private void sendMailActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_sendMailActionPerformed
	}// GEN-LAST:event_sendMailActionPerformed

	/**
	 * Replaces driveMap with a fresh scan. When it is empty the user is told and the drop-down
	 * stays empty. Otherwise "Select Device" is added first, followed by each label in key order.
	 * isDeviceSelected rejects the placeholder because it contains "Select".
	 */
	private void setSerialComboBox() {
		LoggerUtil util = new LoggerUtil();
		driveMap = util.getDriveInUse();
		if (driveMap.isEmpty()) {
			JOptionPane.showMessageDialog(mainFrame, "Unable to find any device.\n" + "Please connect device and restart application.");
		} else {
			Set set = driveMap.entrySet();
			Iterator iterator = set.iterator();
			serialComboBox.addItem("Select Device");
			while (iterator.hasNext()) {
				Map.Entry driveListEntry = (Map.Entry) iterator.next();
				serialComboBox.addItem(driveListEntry.getKey().toString());
			}
		}

	}

	private void configureDeviceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_configureDeviceMenuItemActionPerformed
		dispalyConfigureView();
	}// GEN-LAST:event_configureDeviceMenuItemActionPerformed

	/**
	 * Reads the system ID and stored hash and passes both to the change-passcode dialog. A missing
	 * hash ends the program. Any other exception is ignored and no dialog opens.
	 */
	private void changePasscodeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_changePasscodeMenuItemActionPerformed
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					BufferedReader br = new BufferedReader(new FileReader(Constant.PASSWORD_FILE));
					String systemId = br.readLine();
					String passcode = br.readLine();
					br.close();
					if (passcode == null) {
						JOptionPane.showMessageDialog(mainFrame, "System error. Reinstall MSR BLine.");
						System.exit(0);
					}
					addPanelToMainFrame(new ChangePasscodePanel(systemId, passcode), "Change Passcode Window");
				} catch (Exception e) {

				}
			}
		});
	}// GEN-LAST:event_changePasscodeMenuItemActionPerformed

	/**
	 * Builds a viewer data string from a device file. The first line is a comma-separated
	 * configuration record of exactly 93 fields. The second line is hex-encoded readings ending in
	 * "EOD". The result gets a CURRENT header with scale C, is written to a temp file, and is
	 * opened through addToTabbedPane.
	 */
	private void importData(String filePath, String fileName) {
		LoggerUtil util = new LoggerUtil();
		StringBuilder sb = new StringBuilder();
		String data = util.readFile(filePath, fileName);
		String[] dataArr = data.split("\n");

		if (dataArr[0].length() > 0) {
			String[] configArr = dataArr[0].split(",");
			if (configArr.length == 93) {
				StringBuilder startDateSB = new StringBuilder();

				// Fields 88 to 92 are joined as "f88/f89/f90 f91:f92" and parsed by
				// getFormattedDate.
				startDateSB.append(configArr[88]).append("/");
				startDateSB.append(configArr[89]).append("/");
				startDateSB.append(configArr[90]).append(" ");
				startDateSB.append(configArr[91]).append(":");
				startDateSB.append(configArr[92]);

				Date startDate = util.getFormattedDate(startDateSB.toString());

				// Fields 1 and 2 hold minutes and are converted to seconds; for example, "5"
				// becomes 300.
				int totalIntervalSeconds = Integer.parseInt(configArr[1]) * 60;
				int totalDelaySeconds = Integer.parseInt(configArr[2]) * 60;

				String loggerType = configArr[81];

				String dataStr = util.convertHexToString(dataArr[1].replace("EOD", ""));
				int numLogPoints = util.getNumLogPoints(dataStr, loggerType);
				// The readings end one interval before the last point, plus the delay. With a 300
				// s interval, no delay and 13 points, that is 300 × 12 = 3600 s after the start.
				// The 1000L multiplies as long, because 300 × 1000 × 10000 points would already
				// exceed the int range.
				long offloadTimeInMilliseconds = startDate.getTime() + (totalIntervalSeconds * 1000L * (numLogPoints - 1)) + (totalDelaySeconds * 1000L);
				// hh with a gives a 12-hour clock with an AM or PM marker.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy hh:mm:ss a");
				String offloadDate = sdf.format(offloadTimeInMilliseconds);

				// The same span in seconds is stored as 8 hex digits; for example, 3600 is "e10",
				// padded by leftPadWithZeros to "00000e10".
				int startTime = (totalIntervalSeconds * (numLogPoints - 1)) + (totalDelaySeconds);

				sb.append(offloadDate).append("~").append(offloadDate).append("|").append("CURRENT").append("|").append("C").append("|").append("\n");
				sb.append("???").append("\n");
				sb.append(util.buildConfigData(dataArr[0]).toUpperCase());
				sb.append("\n\n\n");
				sb.append(util.buildFactoryData(dataArr[0]).toUpperCase());
				sb.append("\n\n\n");
				sb.append(util.leftPadWithZeros(Integer.toHexString(startTime), 8));
				sb.append("\n\n");
				sb.append("N");
				sb.append("\n\n");
				sb.append(util.buildLoggedData(dataStr, loggerType));
				sb.append("END OF DATA").append("\n");
				try {
					File temp = File.createTempFile("Data", null);
					dataContainer.setOutputFileMap(temp, sb.toString());
					util.writeToFile(temp);
					addToTabbedPane(temp);
				} catch (IOException e) {
					System.err.println(e);
				}
			} else {
				JOptionPane.showMessageDialog(mainFrame, "Failed to retrieve complete data.  Please try again.");
			}
		} else {
			JOptionPane.showMessageDialog(mainFrame, "Failed to retrieve data.  Please try again.");
		}
	}

	private void serialComboBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_serialComboBoxActionPerformed
		EventQueue.invokeLater(() -> {
			Object selectedItem = serialComboBox.getSelectedItem();
			// getSelectedItem is null while the box is empty, such as after removeAllItems during
			// a rescan.
			if (selectedItem == null) {
				return;
			}
			String selectedSerialNumber = selectedItem.toString();
			if (!selectedSerialNumber.equals("") && selectedSerialNumber.contains("Select")) {

			}

		});
	}// GEN-LAST:event_serialComboBoxActionPerformed

	private void importFromDeviceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_importFromDeviceMenuItemActionPerformed
		if (isDeviceSelected()) {
			String selectedSerial = serialComboBox.getSelectedItem().toString();
			String filePath = driveMap.get(selectedSerial).toString();

			// Same file naming as readConfigDataMenuItemActionPerformed, but with the .INR
			// extension for the logged readings.
			String fileName = selectedSerial.substring(0, (selectedSerial.length() - 2)) + ".INR";
			importData(filePath, fileName);
		}
	}// GEN-LAST:event_importFromDeviceMenuItemActionPerformed

	private void importFromPCMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_importFromPCMenuItemActionPerformed
		JFileChooser fc = new JFileChooser();
		// The dot is stripped, so the filter gets "inr" while the description shows "INR".
		String fileExt = ".INR";
		fileExt = fileExt.replaceAll("\\.", "");
		MyFileFilter filter = new MyFileFilter(fileExt.toLowerCase(), "All Logger Files (*." + fileExt + ")");
		fc.addChoosableFileFilter(filter);
		int returnVal = fc.showOpenDialog(mainFrame);
		startProgressBar();
		mainFrame.setStatus("Opening the file...");
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();

			if (!filter.accept(file)) {
				JOptionPane.showMessageDialog(mainFrame, "Select ." + fileExt + " file");
				setStatus(file.getName() + " is invalid file.");
			} else {
				importData(file.getParent().replace("\\", "//") + "//", file.getName());
			}

		} else {
			setStatus("Cancelled the file opening task.");
		}
		stopProgressBar();
	}// GEN-LAST:event_importFromPCMenuItemActionPerformed

	/**
	 * False for an empty box or the "Select Device" placeholder, and in both cases the user is
	 * told to pick a device.
	 */
	private boolean isDeviceSelected() {
		Object selectedItem = serialComboBox.getSelectedItem();
		String selectedSerialNumber = selectedItem == null ? "" : selectedItem.toString();
		if ((!selectedSerialNumber.equals("")) && !selectedSerialNumber.contains("Select")) {
			return true;
		} else {
			JOptionPane.showMessageDialog(mainFrame,
					"Unable to read data.  Please select device at bottom right dropdown. \nContact support if issue persists.");
			return false;
		}
	}

	/**
	 * Opens the configuration panel for the selected device's .HRD file. A file with fewer than 88
	 * comma-separated fields is refused before the panel is built.
	 */
	private void dispalyConfigureView() {
		if (!isDeviceSelected()) {
			return;
		}
		LoggerUtil util = new LoggerUtil();
		String selectedSerial = serialComboBox.getSelectedItem().toString();
		String filePath = driveMap.get(selectedSerial).toString();

		String fileName = selectedSerial.substring(0, (selectedSerial.length() - 2)) + ".HRD";
		String configCalibData = util.readFile(filePath, fileName);
		String[] configCalibArr = configCalibData.split(",");
		if (configCalibArr.length < 88) {
			JOptionPane.showMessageDialog(mainFrame, "Unable to read data.  Please try again and/or contact support.");
			return;
		}

		DataProcessPanel dataProcessPanel = new DataProcessPanel(configCalibData, filePath, fileName);
		addPanelToMainFrame(dataProcessPanel, "Configuration Window");
	}

	/**
	 * Shows the panel in a modal dialog centred on the screen. The call does not return until the
	 * dialog is closed, which lets callers such as getStartDate, isPortSet and checkUserAccess
	 * read what the panel stored right afterwards.
	 */
	public void addPanelToMainFrame(JPanel panel, String title) {
		JDialog dialog = new JDialog(mainFrame);
		dialog.setTitle(title);
		dialog.setModal(true);
		dialog.add(panel);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);

	}

	/**
	 * Attaches an appending file handler with a 1,000,000-byte limit and a count of 1, so only a
	 * single log file is kept. Setup errors are printed and logging continues without the file.
	 */
	private void initializeLogger() {
		try {
			int limit = 1000000; // 1 Mb
			FileHandler fh = new FileHandler("C:\\MSRBLineTemp\\MSRBLine.log", limit, 1, true);
			logger.addHandler(fh);
			SimpleFormatter formatter = new SimpleFormatter();
			fh.setFormatter(formatter);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Startup on the event thread. It sets the look and feel, builds the frame, whose constructor
	 * queues the passcode check, creates the tab pane and sizes the window. The device scan at the
	 * end therefore runs before the passcode prompt appears.
	 */
	public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// Set before getInstance creates any component, so every widget picks up the
					// chosen look.
					UIManager.setLookAndFeel(windowsClassName);
				} catch (UnsupportedLookAndFeelException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
				}
				mainFrame = MainFrame.getInstance();
				// Created only after the frame exists. Nothing that reads tabbedPane may run
				// before this line.
				tabbedPane = new JTabbedPane();
				mainFrame.initializeLogger();

				// The subclass only calls super.installDefaults, so the pane uses the basic tab UI
				// in place of the look-and-feel one.
				tabbedPane.setUI(new BasicTabbedPaneUI() {
					protected void installDefaults() {
						super.installDefaults();
					}
				});
				ChangeListener changeListener = new ChangeListener() {
					public void stateChanged(ChangeEvent changeEvent) {
						JTabbedPane sourceTabbedPane = (JTabbedPane) changeEvent.getSource();
						int index = sourceTabbedPane.getSelectedIndex();
						if (index >= 0) {
							// Whenever the selection changes, the selected tab's title is shown in
							// the status bar.
							mainFrame.setStatus(sourceTabbedPane.getTitleAt(index));
						}
					}
				};
				tabbedPane.addChangeListener(changeListener);

				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				int width = (int) d.getWidth();
				int height = (int) d.getHeight();
				// Places the window 5% in from the top-left corner and sizes it to 90% of the
				// screen; for example, a 1920×1080 screen gives position (96, 54) and size
				// 1728×972.
				mainFrame.setLocation(width / 20, height / 20);
				mainFrame.setSize(9 * width / 10, 9 * height / 10);
				mainFrame.validate();
				mainFrame.setVisible(true);
				mainFrame.setSerialComboBox();
			}
		});
	}

	/**
	 * Port discovery on a worker thread. It tries each serial port with the confirm code, keeps
	 * the first one whose reply exceeds three bytes, shows its name in the footer, and overwrites
	 * the port file with that single name, or with nothing. connectAction later reads the same
	 * file.
	 */
	private void loadComPort() {

		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					logger.info("Begin loading comport");
					String file = "C:\\MSRBLineTemp\\comport.txt";
					List<String> portList = new ArrayList<String>();

					Enumeration ports = CommPortIdentifier.getPortIdentifiers();
					CommPortIdentifier portIdentifier = null;
					dataContainer.setDeviceInUse("Serial Port");
					dataContainer.setBaudRate(Constant.BAUD_RATE);
					logger.info("Get comport of connected devices");
					while (ports.hasMoreElements()) {
						portIdentifier = (CommPortIdentifier) ports.nextElement();
						// Parallel and other non-serial ports are skipped.
						if (portIdentifier.getPortType() != CommPortIdentifier.PORT_SERIAL) {
							continue;
						}
						dataContainer.setPortInUse(portIdentifier.getName());
						logger.info("New port found : " + portIdentifier.getName());

						new SerialPortDriver(dataContainer.getConfirmConnectionCode());

						if (dataContainer.getReceivedBytes() != null && dataContainer.getReceivedBytes().size() > 3) {
							portList.add(portIdentifier.getName());
							comPortValueLabel.setText(portIdentifier.getName());
							break;
						}
					}
					logger.info("Write new ports to file.  Total new port to write : " + portList.size());
					// false opens the file for overwriting, so ports written by an earlier scan do
					// not remain.
					BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
					for (String portStr : portList) {
						bw.write(portStr);
						bw.newLine();
					}
					bw.close();
					logger.info("Finished writing new port to file.  Add new port to combobox for user to use");
					if (portList.size() <= 0) {
						mainFrame.stopProgressBar();
						mainFrame.setStatus("");
						JOptionPane.showMessageDialog(mainFrame,
								"Ensure device is connected firmly to PC.\nTighten any loose ends.\nClose & restart software application.");
					}
				} catch (IOException e) {
					JOptionPane.showMessageDialog(mainFrame, "Error retrieving port property file. Please restart application.");
				}
			}
		});
		thread.start();
	}

	/**
	 * @return the tabbedPane
	 */
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * Queued on the event thread so worker threads can call it. Calls are not counted: one
	 * stopProgressBar, such as the one inside checkDataProcess, hides the icons even while an
	 * outer task goes on.
	 */
	public void startProgressBar() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				progressLabel1.setVisible(true);
				progressLabel2.setVisible(true);
				progressLabel3.setVisible(true);
			}
		});
	}

	public void stopProgressBar() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				progressLabel1.setVisible(false);
				progressLabel2.setVisible(false);
				progressLabel3.setVisible(false);
			}
		});
	}

	public String getTemperatureScaleLabel() {
		StringBuffer sb = new StringBuffer("");
		sb.append("Temperature Scale: ");
		sb.append("\u00B0").append("C");
		sb.append(" to ");
		sb.append("\u00B0").append("F");
		return sb.toString();
	}

	/**
	 * Synchronized lazy creation. Only callers that go through this method share the single frame
	 * that the static field holds.
	 */
	public static synchronized MainFrame getInstance() {
		if (null == mainFrame) {
			mainFrame = new MainFrame();
		}
		return mainFrame;
	}

}
