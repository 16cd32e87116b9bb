/*
 * Stand-in for the usb.core host API, which no package registry serves: only the members that
 * USBDriver calls, reading the real USB tree of this machine through usb4java.
 */
package usb.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.usb4java.DeviceList;
import org.usb4java.LibUsb;
import org.usb4java.LibUsbException;

/**
 * The USB host of this machine.
 */
public class Host {

    Host() {
    }

    /**
     * One Bus for each bus number that has devices, in bus order.
     */
    public Bus[] getBusses() {
        DeviceList list = new DeviceList();
        int result = LibUsb.getDeviceList(null, list);
        if (result < 0) {
            throw new LibUsbException("Unable to get device list", result);
        }
        Map<Integer, List<org.usb4java.Device>> busMap = new TreeMap<Integer, List<org.usb4java.Device>>();
        for (org.usb4java.Device device : list) {
            int busNumber = LibUsb.getBusNumber(device);
            if (!busMap.containsKey(busNumber)) {
                busMap.put(busNumber, new ArrayList<org.usb4java.Device>());
            }
            busMap.get(busNumber).add(LibUsb.refDevice(device));
        }
        LibUsb.freeDeviceList(list, true);
        List<Bus> busses = new ArrayList<Bus>();
        for (List<org.usb4java.Device> devices : busMap.values()) {
            busses.add(new Bus(devices));
        }
        return busses.toArray(new Bus[0]);
    }
}
