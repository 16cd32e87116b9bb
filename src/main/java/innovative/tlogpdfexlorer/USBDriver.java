/*
 * Looks for a USB device through the usb.core host API as soon as an instance is constructed. It
 * walks each bus's root hub ports from 1 upward, takes the first attached child device and prints
 * its descriptor. It then goes through that device's interfaces at alternate setting 0, and their
 * endpoints, until a temporary file has been created. Only the first device found is examined;
 * when none is found it prints NO DEVICE, and any exception ends the scan with a stack trace.
 */
package innovative.tlogpdfexlorer;

import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.util.LoggerUtil;

import java.io.File;
import java.io.IOException;

import usb.core.Bus;
import usb.core.Configuration;
import usb.core.Device;
import usb.core.Endpoint;
import usb.core.Host;
import usb.core.HostFactory;
import usb.core.Interface;

public class USBDriver {

    MainFrame mainFrame = null;
    DataContainer dataContainer = null;

    public USBDriver() {

        mainFrame = MainFrame.getInstance();
        dataContainer = DataContainer.getInstance();



        initUSBDevice();
    }

    private void initUSBDevice() {


        LoggerUtil loggerUtil = new LoggerUtil();

        try {
            Host host = HostFactory.getHost();
            Bus[] bus = host.getBusses();


            int total_bus = bus.length;

            boolean isDeviceAvailable = false;
            boolean isReached = false;
            for (int i = 0; i < total_bus; i++) {

                // Once a device is found, the remaining buses are skipped.
                if (!isDeviceAvailable) // If device available then don't execute again
                {
                    Device root = bus[i].getRootHub();

                    // Parent (Main) device
                    int total_port = root.getNumPorts();

                    // child device
                    for (int j = 1; j <= total_port; j++) {

                        if (!isDeviceAvailable) // If device available then don't execute again
                        {
                            Device device = root.getChild(j);
                            if (device != null) {
                                // Any attached child counts, whatever kind of device it is.
                                isDeviceAvailable = true;
                                System.out.println("DEVICE FOUND " + device.getDeviceDescriptor());

                                Configuration config = device.getConfiguration();
                                int total_interface = config.getNumInterfaces();


                                for (int k = 0; k < total_interface && !isReached; k++) {


                                    // Only alternate setting 0 of each interface is used.
                                    Interface itf = config.getInterface(k, 0);
                                    int total_ep = itf.getNumEndpoints();


                                    for (int l = 0; l < total_ep && !isReached; l++) {
                                        Endpoint ep = itf.getEndpoint(l);
                                        final int type = ep.getType();
                                        final boolean isInput = ep.isInput();
                                        try {
                                            // With a null suffix the file gets ".tmp" and is
                                            // placed in the system temp folder; isReached is set
                                            // only after creation succeeds, so a failure moves on
                                            // to the next endpoint.
                                            File.createTempFile("Data", null);
                                            isReached = true;
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }


                                    }

                                }
                            }
                        }// End if device available

                    }
                }// End if devices available


            }


            // If no device present
            if (!isDeviceAvailable) {
                System.out.println("NO DEVICE");
            }


        } catch (Exception e) {
            // Any exception, including runtime ones from the host API, is printed and ends the
            // scan at whatever point it had reached.
            e.printStackTrace();
        }

    }
}
