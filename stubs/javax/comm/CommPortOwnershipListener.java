/*
 * Stand-in for the javax.comm serial port API, which no package registry serves: only the members
 * that SerialPortDriver, MainFrame and ConfigurationPanel call, doing the work through jSerialComm.
 */
package javax.comm;

/**
 * Told when this program opens or closes a port.
 */
public interface CommPortOwnershipListener {

    int PORT_OWNED = 1;
    int PORT_UNOWNED = 2;

    void ownershipChange(int type);
}
