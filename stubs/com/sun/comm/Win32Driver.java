/*
 * Stand-in for the javax.comm serial port API, which no package registry serves: only the members
 * that SerialPortDriver, MainFrame and ConfigurationPanel call, doing the work through jSerialComm.
 */
package com.sun.comm;

import javax.comm.CommDriver;

/**
 * The comm driver that MainFrame loads by name and hands to CommPortIdentifier.addPortName. The
 * ports it adds are opened through jSerialComm, as every port of this stand-in is.
 */
public class Win32Driver implements CommDriver {
}
