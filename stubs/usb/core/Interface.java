/*
 * Stand-in for the usb.core host API, which no package registry serves: only the members that
 * USBDriver calls, reading the real USB tree of this machine through usb4java.
 */
package usb.core;

import org.usb4java.InterfaceDescriptor;

public class Interface {

    private final InterfaceDescriptor descriptor;

    Interface(InterfaceDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public int getNumEndpoints() {
        return descriptor.bNumEndpoints() & 0xFF;
    }

    public Endpoint getEndpoint(int index) {
        return new Endpoint(descriptor.endpoint()[index]);
    }
}
