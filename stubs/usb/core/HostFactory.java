/*
 * Stand-in for the usb.core host API, which no package registry serves: only the members that
 * USBDriver calls, reading the real USB tree of this machine through usb4java.
 */
package usb.core;

import org.usb4java.LibUsb;
import org.usb4java.LibUsbException;

public class HostFactory {

    private static Host host = null;

    public static synchronized Host getHost() {
        if (host == null) {
            int result = LibUsb.init(null);
            if (result != LibUsb.SUCCESS) {
                throw new LibUsbException("Unable to initialize libusb", result);
            }
            host = new Host();
        }
        return host;
    }
}
