/*
 * Stand-in for the javax.comm serial port API, which no package registry serves: only the members
 * that SerialPortDriver, MainFrame and ConfigurationPanel call, doing the work through jSerialComm.
 */
package javax.comm;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Names one serial port of this machine, or one registered with addPortName.
 */
public class CommPortIdentifier {

    public static final int PORT_SERIAL = 1;

    private static final Set<String> addedNames = new LinkedHashSet<String>();

    private final String name;
    private final List<CommPortOwnershipListener> listeners = new ArrayList<CommPortOwnershipListener>();

    private CommPortIdentifier(String name) {
        this.name = name;
    }

    /**
     * The serial ports that the machine lists, then the names added with addPortName.
     */
    public static Enumeration getPortIdentifiers() {
        Vector<CommPortIdentifier> ports = new Vector<CommPortIdentifier>();
        for (String portName : getPortNames()) {
            ports.add(new CommPortIdentifier(portName));
        }
        return ports.elements();
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        if (portName == null || !getPortNames().contains(portName)) {
            throw new NoSuchPortException("No such port: " + portName);
        }
        return new CommPortIdentifier(portName);
    }

    public static void addPortName(String portName, int portType, CommDriver driver) {
        synchronized (addedNames) {
            addedNames.add(portName);
        }
    }

    private static Set<String> getPortNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
            names.add(port.getSystemPortName());
        }
        synchronized (addedNames) {
            names.addAll(addedNames);
        }
        return names;
    }

    public String getName() {
        return name;
    }

    public int getPortType() {
        return PORT_SERIAL;
    }

    public void addPortOwnershipListener(CommPortOwnershipListener listener) {
        listeners.add(listener);
    }

    public void removePortOwnershipListener(CommPortOwnershipListener listener) {
        listeners.remove(listener);
    }

    /**
     * Opens the port; timeout is how long, in milliseconds, a port that is busy is waited for.
     */
    public SerialPort open(String appName, int timeout) throws PortInUseException {
        com.fazecast.jSerialComm.SerialPort port = com.fazecast.jSerialComm.SerialPort.getCommPort(name);
        long end = System.currentTimeMillis() + timeout;
        while (!port.openPort()) {
            if (System.currentTimeMillis() >= end) {
                throw new PortInUseException(name + " cannot be opened");
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new PortInUseException(name + " cannot be opened");
            }
        }
        for (CommPortOwnershipListener listener : listeners) {
            listener.ownershipChange(CommPortOwnershipListener.PORT_OWNED);
        }
        return new SerialPort(port, listeners);
    }
}
