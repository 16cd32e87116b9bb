/*
 * Sends a command to a data logger over a javax.comm serial port and collects the reply into
 * DataContainer. Creating an instance with a command array does all the work. The constructor
 * resolves the port named by DataContainer, opens it if no port is held, drains stale input, sets
 * 8 data bits, one stop bit and no parity at DataContainer's baud rate, and then calls process.
 * process writes the command one byte at a time, waits a second, and reads either text lines up to
 * the one containing DATA or raw bytes while any are waiting, storing the result with
 * setReceivedBytes. closeConnection releases the port and streams; the open port is held in a
 * static field shared by all instances.
 */
package innovative.tlogpdfexlorer;

import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.util.LoggerUtil;
import innovative.tlogpdfexlorer.util.OutputInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.comm.CommPortIdentifier;
import javax.comm.CommPortOwnershipListener;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

public class SerialPortDriver implements CommPortOwnershipListener {

    InputStream inputStream;
    OutputStream outputStream;
    /**
     * Static, so every instance shares one identifier and one open port; closeConnection sets
     * serialPort back to null, which lets the next instance open the port again.
     */
    private static CommPortIdentifier portId;
    private static SerialPort serialPort;
    DataContainer dataContainer = null;
    /**
     * Command bytes to send, one int per byte; the array's contents also decide how process reads
     * the reply.
     */
    int dataCode[] = null;
    MainFrame mainFrame = null;

    public SerialPortDriver(int[] p_Code) {

        // Runs the empty no-arg constructor first, then fills in the fields it leaves null.
        this();
        dataCode = p_Code;

        dataContainer = DataContainer.getInstance();
        mainFrame = MainFrame.getInstance();
        try {

            String portName = dataContainer.getPortInUse(); // Fetch the current port
            portId = CommPortIdentifier.getPortIdentifier(portName);
        } catch (NoSuchPortException e) {
            // On an unknown port name the constructor returns before a listener is added or
            // anything is sent, so process never runs and the received bytes stay as they were.
            JOptionPane.showMessageDialog(mainFrame, "No Such port.");
            System.err.println("No such port: " + e);
            // Nothing is sent, as when the port is busy below.
            mainFrame.stopProgressBar();
            mainFrame.setStatus("");
            return;
        }

        // Whether own by the program
        portId.addPortOwnershipListener(this);

        // Connect
        try {

            // Opens the port only when none is held, so a port still open from an earlier instance
            // is reused without the DTR and RTS settings below; open waits up to 2000 ms and
            // registers this owner name.
            if (serialPort == null) {

                serialPort = (SerialPort) portId.open("SerialPortDriver", 2000);
                serialPort.setDTR(true);
                serialPort.setRTS(false);
            }

        } catch (PortInUseException e) {
            // A busy port ends setup quietly, with no dialog shown.
            mainFrame.stopProgressBar();
            mainFrame.setStatus("");
            return;
        }


        try {
            // Get input and output stream
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();

            // Drain any pending input
            while (inputStream.available() > 0) {
                // Each stale byte is discarded with a 7 ms pause, which lets bytes still in flight
                // arrive so they do not leak into the reply read later.
                inputStream.read();

                try {
                    Thread.currentThread().sleep(7); // 7 millisec
                } catch (InterruptedException ex) {
                    closeConnection();
                    ex.printStackTrace();
                }

            }// End while end
        } catch (IOException e) {
            closeConnection();
            JOptionPane.showMessageDialog(mainFrame, "Current application is already in use.");
            System.err.println("IO exception: " + e);
            return;
        }

        // The line settings are applied only after the drain has emptied the input.
        try {
            // Initialization
            serialPort.setSerialPortParams(dataContainer.getBaudRate(), // Fetch baud rate
                    SerialPort.DATABITS_8,
                    SerialPort.STOPBITS_1,
                    SerialPort.PARITY_NONE);
        } catch (UnsupportedCommOperationException e) {
            // The command is not sent at settings the port refused.
            System.err.println("Comm operation not supported: " + e);
            closeConnection();
            return;
        }


        // Reached only when every setup step above has succeeded.
        process();

    }

    /**
     * When no device is selected, only closes the connection; otherwise sends dataCode, waits,
     * reads, and stores the reply, or null, in DataContainer.
     */
    public void process() {

        if (!dataContainer.getDeviceInUse().equals("")) {

            try {

                // A command that was not written in full is not waited for or read, and leaves no
                // reply.
                if (!writeToPort()) {
                    dataContainer.setReceivedBytes(null);
                    closeConnection();
                    return;
                }
                // The one-second pause gives the logger time to start answering before input is
                // checked.
                Thread.currentThread().sleep(1000);
            } catch (InterruptedException e) {
                closeConnection();
                System.err.println("Interrupted exception: " + e);
                // The closed streams are not read.
                dataContainer.setReceivedBytes(null);
                return;
            }

            try {


                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();


                // Its range is 0 to 100, but no progress is set here; it is closed once reading
                // ends.
                ProgressMonitor progressMonitor = new ProgressMonitor(mainFrame, "Offloading data", "", 0, 100);

                // Cleared before reading, so a failure inside this try leaves null rather than an
                // earlier reply.
                dataContainer.setReceivedBytes(null);


                // Text mode is chosen only for exactly three codes whose last two are 0xDD: {c,
                // 0xDD, 0xDD} reads lines, while {c, 0xDD} or a four-code command reads raw bytes.
                if (dataCode.length == 3 && dataCode[1] == 0xDD && dataCode[2] == 0xDD) // For Line Logger
                {
                    StringBuffer br = new StringBuffer();

                    // Text file is offloaded line by line until the line containing "DATA"
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    boolean loop = true;
                    int counter = 0;
                    boolean bRead = true;
                    int i = 1;
                    String s;
                    LoggerUtil loggerUtil = new LoggerUtil();
                    OutputInfo outputInfo = new OutputInfo();
                    int totalDataCount = 0;
                    // cc counts one-second polls below: up to ten tries, ending as soon as any
                    // byte is waiting.
                    int cc = 0;

                    // Wait up to 10 seconds for data to arrive
                    while (inputStream.available() <= 0 && cc < 10) {

                        cc++;

                        try {
                            Thread.currentThread().sleep(1000);
                        } catch (InterruptedException ex) {
                            java.util.logging.Logger.getLogger(SerialPortDriver.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }

                    while (loop) {

                        s = bufferedReader.readLine();
                        // A reply that ends before the line containing "DATA" is incomplete.
                        if (s == null) {
                            throw new EOFException("Reply ended before DATA");
                        }

                        // readLine drops the line ending, so each stored line ends with a single
                        // \n whether the logger sent \n or \r\n.
                        s += "\n";
                        br.append(s);

                        // The DATA line itself is kept and ends the loop; anything sent after it
                        // is not read here.
                        if (s.contains("DATA")) {

                            loop = false;
                        }

                        // Stamped once, when the fifth line arrives, with the PC's current time.
                        if (++counter == 5) {

                            Calendar cal = Calendar.getInstance();

                            dataContainer.setOffloadDate(cal.getTime());
                        }

                        // Shows the number of lines read minus eight, so after ten lines it reads
                        // 2, and during the first seven lines it is negative.
                        mainFrame.setStatus("Number of data offloaded: " + (counter - 8));

                    }

                    // The text is turned back into bytes with the platform default charset, the
                    // same one the InputStreamReader used.
                    byteArrayOutputStream.write(br.toString().getBytes());

                    // Closing the reader also closes the inputStream underneath it.
                    bufferedReader.close();


                } else {

                    // Else for H, T, TT ,TH; V And VV Logger

                    while (inputStream.available() > 0) {


                        // Receive by attaching with actual data
                        int aBuf = inputStream.read();

                        // read returns 0 to 255 here, so write(int) stores the exact byte.
                        byteArrayOutputStream.write(aBuf);


                        // The loop ends when no byte is waiting after a 7 ms pause, so a gap
                        // longer than that in the logger's output ends the reply.
                        try {
                            Thread.currentThread().sleep(7); // 7 millisec
                        } catch (InterruptedException ex) {
                            closeConnection();
                            ex.printStackTrace();
                        }

                    }
                }

                progressMonitor.close();
                // Closing a ByteArrayOutputStream has no effect, so the stored stream keeps its
                // bytes.
                dataContainer.setReceivedBytes(byteArrayOutputStream);
                byteArrayOutputStream.close();


            } catch (IOException ioe) {
                // Any read failure, including the EOFException for text that ends before DATA,
                // leaves the received bytes null from the earlier reset.
                System.err.println(ioe);
            } finally {
                closeConnection();
                mainFrame.setStatus("");
            }

        }// End if device in Use

        // When this runs after the finally block, serialPort is already null, so the port is not
        // closed twice.
        closeConnection();
    }

    /**
     * Removes the ownership listener, closes the port and clears the shared reference, then closes
     * both streams; the null checks let it run even when setup stopped early.
     */
    public void closeConnection() {

        mainFrame.setStatus("");

        // The listener that the constructor added goes with the connection.
        if (portId != null) {
            portId.removePortOwnershipListener(this);
        }

        try {

            if (serialPort != null) {
                serialPort.close();
                serialPort = null;
            }

            if (outputStream != null)
                outputStream.close();

            if (inputStream != null)
                inputStream.close();

        } catch (IOException e) {
            System.err.println("Connection closing exception " + e);
        }


    }

    /**
     * Sets nothing; the int[] constructor chains to it before filling the fields.
     */
    public SerialPortDriver() {
    }

    /**
     * Each int is written as one byte (its low 8 bits), with 20 ms between bytes. A 3-byte command
     * takes about 60 ms. Returns whether every byte was written.
     */
    public boolean writeToPort() {

        try {

            for (int i = 0; i < dataCode.length; i++) {
                outputStream.write(dataCode[i]);
                Thread.currentThread().sleep(20);
            }
            // Stops at the first failed byte; bytes already written stay sent.
            return true;
        } catch (IOException e) {
            System.err.println("IO exception: " + e);
        } catch (InterruptedException e) {
            System.err.println("Interrupted exception: " + e);
        }
        return false;
    }

    /*
        Receive signal for portID whether owned

     */
    @Override
    public void ownershipChange(int type) {

        boolean bOwned = false;

        switch (type) {

            case CommPortOwnershipListener.PORT_OWNED:
                bOwned = true;
                break;

            case CommPortOwnershipListener.PORT_UNOWNED:
                bOwned = false;
                break;
        }

    }
}
