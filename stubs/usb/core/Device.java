/*
 * Stand-in for the usb.core host API, which no package registry serves: only the members that
 * USBDriver calls, reading the real USB tree of this machine through usb4java.
 */
package usb.core;

import java.util.List;

import org.usb4java.ConfigDescriptor;
import org.usb4java.DeviceDescriptor;
import org.usb4java.LibUsb;
import org.usb4java.LibUsbException;

/**
 * A device on a bus; a hub's children are the devices plugged into its ports.
 */
public class Device {

    private final org.usb4java.Device device;
    private final List<org.usb4java.Device> busDevices;

    Device(org.usb4java.Device device, List<org.usb4java.Device> busDevices) {
        this.device = device;
        this.busDevices = busDevices;
    }

    /**
     * The highest port number in use below this device.
     */
    public int getNumPorts() {
        int ports = 0;
        for (org.usb4java.Device child : busDevices) {
            if (device.equals(LibUsb.getParent(child))) {
                ports = Math.max(ports, LibUsb.getPortNumber(child));
            }
        }
        return ports;
    }

    /**
     * The device on port (from 1), or null when the port is empty.
     */
    public Device getChild(int port) {
        for (org.usb4java.Device child : busDevices) {
            if (device.equals(LibUsb.getParent(child)) && LibUsb.getPortNumber(child) == port) {
                return new Device(child, busDevices);
            }
        }
        return null;
    }

    public DeviceDescriptor getDeviceDescriptor() {
        DeviceDescriptor descriptor = new DeviceDescriptor();
        int result = LibUsb.getDeviceDescriptor(device, descriptor);
        if (result != LibUsb.SUCCESS) {
            throw new LibUsbException("Unable to read device descriptor", result);
        }
        return descriptor;
    }

    /**
     * The active configuration.
     */
    public Configuration getConfiguration() {
        ConfigDescriptor descriptor = new ConfigDescriptor();
        int result = LibUsb.getActiveConfigDescriptor(device, descriptor);
        if (result != LibUsb.SUCCESS) {
            throw new LibUsbException("Unable to read configuration descriptor", result);
        }
        return new Configuration(descriptor);
    }
}
