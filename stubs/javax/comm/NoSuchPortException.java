/*
 * Stand-in for the javax.comm serial port API, which no package registry serves: only the members
 * that SerialPortDriver, MainFrame and ConfigurationPanel call, doing the work through jSerialComm.
 */
package javax.comm;

public class NoSuchPortException extends Exception {

    public NoSuchPortException(String message) {
        super(message);
    }
}
