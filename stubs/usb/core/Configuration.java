/*
 * Stand-in for the usb.core host API, which no package registry serves: only the members that
 * USBDriver calls, reading the real USB tree of this machine through usb4java.
 */
package usb.core;

import org.usb4java.ConfigDescriptor;

public class Configuration {

    private final ConfigDescriptor descriptor;

    Configuration(ConfigDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public int getNumInterfaces() {
        return descriptor.bNumInterfaces() & 0xFF;
    }

    /**
     * Interface number index with alternate setting alt.
     */
    public Interface getInterface(int index, int alt) {
        return new Interface(descriptor.iface()[index].altsetting()[alt]);
    }
}
