/*
 * Simple XML fills this from one Device element of the NVR discover reply. Elements that are not
 * mapped here are ignored.
 */
package com.dortedex.lib.vapix3.nvr.system;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A device the NVR found on one of its network interfaces (e.g. a switch port).
 */
@Root(name = "Device", strict = false)
public class NvrDiscoveredDeviceResponse {
    /**
     * Defaults to the empty string, so getInterface is non-null when the element is absent. The
     * MAC and IP fields stay null in that case.
     */
    @Element(name = "Interface", required = false)
    private String networkInterface = "";
    @Element(name = "MACAddress", required = false)
    private String macAddress;
    @Element(name = "IPAddress", required = false)
    private String ipAddress;

    public String getInterface() {
        return networkInterface;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public String toString() {
        return "NvrDiscoveredDeviceResponse[" + networkInterface + ", " + macAddress + ", " + ipAddress + "]";
    }
}
