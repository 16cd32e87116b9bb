/*
 * Stand-in for the javax.comm serial port API, which no package registry serves: only the members
 * that SerialPortDriver, MainFrame and ConfigurationPanel call, doing the work through jSerialComm.
 */
package javax.comm;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * An open serial port.
 */
public class SerialPort {

    public static final int DATABITS_8 = 8;
    public static final int STOPBITS_1 = 1;
    public static final int PARITY_NONE = 0;

    private final com.fazecast.jSerialComm.SerialPort port;
    private final List<CommPortOwnershipListener> listeners;

    SerialPort(com.fazecast.jSerialComm.SerialPort port, List<CommPortOwnershipListener> listeners) {
        this.port = port;
        this.listeners = listeners;
        // Reads block until data comes, as they do on a port without a receive timeout.
        port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_BLOCKING, 0, 0);
    }

    public InputStream getInputStream() {
        return port.getInputStream();
    }

    public OutputStream getOutputStream() {
        return port.getOutputStream();
    }

    public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) throws UnsupportedCommOperationException {
        if (!port.setComPortParameters(baudRate, dataBits, stopBits, parity)) {
            throw new UnsupportedCommOperationException("Parameters not supported by " + port.getSystemPortName());
        }
    }

    public void setDTR(boolean state) {
        if (state) {
            port.setDTR();
        } else {
            port.clearDTR();
        }
    }

    public void setRTS(boolean state) {
        if (state) {
            port.setRTS();
        } else {
            port.clearRTS();
        }
    }

    public void close() {
        port.closePort();
        for (CommPortOwnershipListener listener : listeners) {
            listener.ownershipChange(CommPortOwnershipListener.PORT_UNOWNED);
        }
    }
}
