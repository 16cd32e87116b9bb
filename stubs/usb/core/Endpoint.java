/*
 * Stand-in for the usb.core host API, which no package registry serves: only the members that
 * USBDriver calls, reading the real USB tree of this machine through usb4java.
 */
package usb.core;

import org.usb4java.EndpointDescriptor;

public class Endpoint {

    private final EndpointDescriptor descriptor;

    Endpoint(EndpointDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * The transfer type: 0 control, 1 isochronous, 2 bulk, 3 interrupt.
     */
    public int getType() {
        return descriptor.bmAttributes() & 0x03;
    }

    public boolean isInput() {
        return (descriptor.bEndpointAddress() & 0x80) != 0;
    }
}
