/*
 * Test harness that launches the program once per JVM and drives it like a user. start copies a
 * bundled passcode file into place, deletes Constant.FILE, starts a daemon thread that every 100
 * ms answers showing dialogs on the event thread, then fills in the Create System ID dialog. Tests
 * queue answers, passcodes and nextFile before the action that opens a dialog; the answerer takes
 * them and records each message box text in messages. Other helpers run code on the event thread,
 * poll conditions with a 20 s limit, and find components, menu items, private fields and methods
 * by text or name.
 */
package innovative.tlogpdfexlorer;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Starts the program once for all tests as a new user would (first-run passcode file, Create
 * System ID), then answers its message boxes, passcode prompts and file choosers from a
 * background thread the way the tests ask.
 */
public final class TestApp {

    /**
     * The ID and passcode chosen in the Create System ID dialog; tests compare the passcode file
     * against them.
     */
    public static final String USER_ID = "tester";
    public static final String PASSCODE = "secret1";

    /** Texts of the message boxes shown, in order. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    /** Button to press in the next option boxes; the first button when empty. */
    public static final ConcurrentLinkedDeque<String> answers = new ConcurrentLinkedDeque<String>();
    /** Passcodes to type in the next passcode prompts. */
    public static final ConcurrentLinkedDeque<String> passcodes = new ConcurrentLinkedDeque<String>();
    /** File for the next file chooser; null cancels it. */
    public static volatile File nextFile = null;

    /**
     * Set when start finishes; status, tabs and clickMenu read it, so they need start first.
     */
    private static MainFrame mainFrame = null;

    private TestApp() {
    }

    /**
     * synchronized so two callers cannot both launch the program.
     */
    public static synchronized MainFrame start() throws Exception {
        if (mainFrame != null) {
            return mainFrame;
        }
        // Overwrites any existing passcode file, so each run begins from the same bundled copy.
        Files.copy(TestApp.class.getResourceAsStream("/DoNotModify.pwd"), Constant.PASSWORD_FILE.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.deleteIfExists(Constant.FILE.toPath());
        // A daemon thread, so its endless loop does not keep the JVM alive after the tests end.
        Thread answerer = new Thread(TestApp::answerLoop, "dialog answerer");
        answerer.setDaemon(true);
        answerer.start();
        MainFrame.main(new String[0]);
        JDialog createDialog = waitForDialog("Create System ID Window");
        // Too short an ID, then a passcode mismatch, then a valid choice.
        fillCreateUser(createDialog, "a", PASSCODE, PASSCODE);
        // The one-letter ID is refused with this prompt.
        waitForMessage("Choose User ID for your MSR BLine software");
        fillCreateUser(createDialog, USER_ID, PASSCODE, "other");
        waitForMessage("New passcode mismatch. Reenter new passcode.");
        fillCreateUser(createDialog, USER_ID, PASSCODE, PASSCODE);
        waitFor(() -> !createDialog.isShowing());
        mainFrame = MainFrame.getInstance();
        return mainFrame;
    }

    /**
     * Puts id into every plain text field and code and confirm into the first two password fields
     * in component order, then clicks Create User, all on the event thread.
     */
    private static void fillCreateUser(JDialog dialog, String id, String code, String confirm) throws Exception {
        onEdt(() -> {
            List<JPasswordField> fields = findAll(dialog, JPasswordField.class);
            for (JTextField field : findAll(dialog, JTextField.class)) {
                // A JPasswordField is also a JTextField, so it is skipped to keep the ID out of
                // the passcode fields.
                if (!(field instanceof JPasswordField)) {
                    field.setText(id);
                }
            }
            fields.get(0).setText(code);
            fields.get(1).setText(confirm);
            button(dialog, "Create User").doClick();
            return null;
        });
    }

    /**
     * Loops forever; a failed pass is printed and the loop goes on, so one bad dialog does not
     * stop the answering.
     */
    private static void answerLoop() {
        while (true) {
            try {
                Thread.sleep(100);
                // invokeAndWait keeps passes from overlapping; a modal dialog keeps the event
                // queue running, so this still works while the program waits on one.
                EventQueue.invokeAndWait(TestApp::answerShowingDialogs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each showing dialog is handled by kind: file chooser first, then an option pane with a
     * password field, then any other option pane; other dialogs are left alone.
     */
    private static void answerShowingDialogs() {
        for (Window window : Window.getWindows()) {
            if (!(window instanceof JDialog) || !window.isShowing()) {
                continue;
            }
            JDialog dialog = (JDialog) window;
            List<JFileChooser> choosers = findAll(dialog, JFileChooser.class);
            if (!choosers.isEmpty()) {
                // Taken and cleared at once so a value meant for one chooser is not reused by the
                // next.
                File file = nextFile;
                nextFile = null;
                if (file != null) {
                    choosers.get(0).setSelectedFile(file);
                    choosers.get(0).approveSelection();
                } else {
                    choosers.get(0).cancelSelection();
                }
                continue;
            }
            List<JOptionPane> panes = findAll(dialog, JOptionPane.class);
            if (panes.isEmpty()) {
                continue;
            }
            JOptionPane pane = panes.get(0);
            List<JPasswordField> passwordFields = findAll(dialog, JPasswordField.class);
            if (!passwordFields.isEmpty()) {
                String code = passcodes.poll();
                // With no queued passcode the shared PASSCODE is typed, so ordinary logins need no
                // setup.
                passwordFields.get(0).setText(code == null ? PASSCODE : code);
                button(dialog, "OK").doClick();
                continue;
            }
            // Recorded before the click, so a waiting test finds the text even though the box
            // closes in this pass.
            messages.add(String.valueOf(pane.getMessage()));
            List<AbstractButton> buttons = findAll(dialog, AbstractButton.class);
            // A one-button box is dismissed with that button and leaves answers untouched; with
            // more buttons a queued answer is used, else the first button.
            String answer = buttons.size() > 1 ? answers.poll() : null;
            AbstractButton chosen = answer == null ? buttons.get(0) : button(dialog, answer);
            chosen.doClick();
        }
    }

    /**
     * Runs callable on the event thread and waits, handing back its result or rethrowing its
     * exception on the caller's thread; it must not be called from the event thread, where
     * invokeAndWait throws.
     */
    public static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** Runs on the event thread without waiting, as a click does. */
    public static void later(Runnable runnable) {
        EventQueue.invokeLater(runnable);
    }

    /**
     * Polls every 100 ms with the condition read on the event thread; after 20 s it fails with an
     * AssertionError, and the condition is checked before the time on each pass.
     */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(() -> condition.getAsBoolean())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(100);
        }
    }

    public static void waitForMessage(String text) throws Exception {
        // Exact match against any recorded text, wherever it sits in the list.
        waitFor(() -> messages.contains(text));
    }

    public static JDialog waitForDialog(String title) throws Exception {
        AtomicReference<JDialog> found = new AtomicReference<JDialog>();
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // The first showing JDialog whose title matches exactly.
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    found.set((JDialog) window);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** The panel shown in the dialog of that title. */
    public static <T extends JPanel> T waitForPanel(String title, Class<T> type) throws Exception {
        JDialog dialog = waitForDialog(title);
        // The first component of that type inside the dialog.
        return onEdt(() -> findAll(dialog, type).get(0));
    }

    /**
     * Depth-first with a parent before its children, so get(0) is the first match in component
     * order.
     */
    public static <T> List<T> findAll(Component component, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                found.addAll(findAll(child, type));
            }
        }
        return found;
    }

    /**
     * First button whose text matches exactly; an AssertionError when there is none.
     */
    public static AbstractButton button(Component component, String text) {
        for (AbstractButton button : findAll(component, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /** Clicks an item of a menu of the frame's menu bar, as a user picks it. */
    public static void clickMenu(String menuText, String itemText) throws Exception {
        JMenuItem item = onEdt(() -> {
            JMenuBar bar = mainFrame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                if (menuText.equals(bar.getMenu(i).getText())) {
                    // The whole label first, so "Table" is not taken for "Table + Graph".
                    JMenuItem found = findItem(bar.getMenu(i), itemText, true);
                    found = found != null ? found : findItem(bar.getMenu(i), itemText, false);
                    if (found != null) {
                        return found;
                    }
                }
            }
            throw new AssertionError("No menu item " + itemText);
        });
        // Found on the event thread but clicked later, since the click may open a modal dialog
        // that would block the caller.
        later(item::doClick);
    }

    /**
     * Searches submenus depth-first, so "From PC" under Import Data is found from the Logger menu;
     * whole compares exactly, otherwise by prefix.
     */
    private static JMenuItem findItem(JMenu menu, String text, boolean whole) {
        for (Component child : menu.getMenuComponents()) {
            JMenuItem found = null;
            // A JMenu is also a JMenuItem, so it is checked first to search inside it rather than
            // match its own label.
            if (child instanceof JMenu) {
                found = findItem((JMenu) child, text, whole);
            } else if (child instanceof JMenuItem
                    && (whole ? ((JMenuItem) child).getText().equals(text) : ((JMenuItem) child).getText().startsWith(text))) {
                found = (JMenuItem) child;
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner.getClass();
        // Walks up from the runtime class to the first class declaring the name, so private fields
        // of a superclass are found too.
        while (!java.util.Arrays.stream(type.getDeclaredFields()).anyMatch(f -> f.getName().equals(name))) {
            type = type.getSuperclass();
        }
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static Object call(Object owner, String name) throws Exception {
        // getDeclaredMethod finds only a no-argument method declared on the runtime class itself.
        Method method = owner.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(owner);
    }

    /** The text of the frame's status bar. */
    public static String status() {
        try {
            return ((javax.swing.JLabel) field(mainFrame, "statusLabel")).getText();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static JTabbedPane tabs() {
        return mainFrame.getTabbedPane();
    }

    public static int tabCount() throws Exception {
        return onEdt(() -> tabs().getTabCount());
    }

    /** Closes every tab without saving. */
    public static void closeAllTabs() throws Exception {
        // Each round answers No to a save prompt, if one appears, and waits for the count to drop
        // before the next.
        while (tabCount() > 0) {
            int count = tabCount();
            answers.add("No");
            clickMenu("File", "Close");
            waitFor(() -> tabs().getTabCount() < count);
        }
        // A close that asked nothing leaves its No queued, so leftovers are cleared before they
        // answer a later box.
        answers.clear();
    }

    /**
     * Writes an .INR record: a one-channel (type 1) or two-channel (type 2) logger with the given
     * raw readings, logged every 5 minutes from 10/12/26 08:00, alarms 2 to 8 °C.
     */
    public static File writeInr(String name, String loggerType, String serial, int... readings) throws IOException {
        // 93 comma-separated header fields, all "0" except those set below.
        String[] fields = new String[93];
        java.util.Arrays.fill(fields, "0");
        String[] head = {"Test Room", "5", "0", "8", "2", "70", "30", "10", "12", "26", "08", "00", "+05:30"};
        System.arraycopy(head, 0, fields, 0, head.length);
        fields[79] = "8000";
        fields[80] = "11";
        fields[81] = loggerType;
        fields[82] = "15";
        fields[83] = "06";
        fields[84] = "25";
        fields[87] = serial;
        String[] start = {"10", "12", "26", "08", "00"};
        // The start time goes into fields 88 to 92.
        System.arraycopy(start, 0, fields, 88, start.length);
        StringBuilder values = new StringBuilder();
        // Each reading is written as decimal text plus a comma, then as upper-case ASCII hex: 250
        // becomes "250," and then 3235302C.
        for (int reading : readings) {
            values.append(reading).append(',');
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : values.toString().getBytes(StandardCharsets.US_ASCII)) {
            hex.append(String.format("%02X", b));
        }
        // A new temporary directory per call, so repeated names never collide.
        File file = new File(Files.createTempDirectory("inr").toFile(), name);
        // One header line, then the hex data line ending in EOD.
        Files.write(file.toPath(), (String.join(",", fields) + "\n" + hex + "EOD\n").getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    /** Imports the file with Logger > Import Data > From PC and waits for its tab. */
    public static void importFromPc(File inr) throws Exception {
        // Counting tabs first makes the wait end when exactly one more tab appears; nextFile
        // answers the chooser.
        int count = tabCount();
        nextFile = inr;
        clickMenu("Logger", "From PC");
        waitFor(() -> tabs().getTabCount() == count + 1);
    }
}
