package com.dortedex.lib.vapix3;

/**
 * A device reached over VAPIX: the host (name or IP address) and port the requests go to, and the
 * credentials they answer an HTTP challenge with. Credentials and serial number may be null, for
 * example for a device that is still locked.
 */
public class VapixDevice {
    private final String address;
    private final int port;
    private final String username;
    private final String password;
    private final String serialNumber;

    public VapixDevice(String address, int port, String username, String password, String serialNumber) {
        this.address = address;
        this.port = port;
        this.username = username;
        this.password = password;
        this.serialNumber = serialNumber;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * True when the address is a proxy URL that handles authentication itself, so requests are
     * neither signed up front nor answered when challenged. A plain device address is not.
     */
    public boolean usesProxyUrl() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + address + ":" + port + ", serial number " + serialNumber + "]";
    }
}
