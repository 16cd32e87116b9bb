/*
 * Stand-in for the usb.core host API, which no package registry serves: only the members that
 * USBDriver calls, reading the real USB tree of this machine through usb4java.
 */
package usb.core;

import java.util.List;

import org.usb4java.LibUsb;

/**
 * One USB bus and the devices on it.
 */
public class Bus {

    private final List<org.usb4java.Device> devices;

    Bus(List<org.usb4java.Device> devices) {
        this.devices = devices;
    }

    /**
     * The device of this bus that has no parent, or null.
     */
    public Device getRootHub() {
        for (org.usb4java.Device device : devices) {
            if (LibUsb.getParent(device) == null) {
                return new Device(device, devices);
            }
        }
        return null;
    }
}
