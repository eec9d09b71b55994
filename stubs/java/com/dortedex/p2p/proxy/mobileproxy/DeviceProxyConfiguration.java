// Stands in for the P2P mobile proxy library (gomobile-bound Go code, native, not available here):
// the status and local port of one device proxy.
package com.dortedex.p2p.proxy.mobileproxy;

public final class DeviceProxyConfiguration {
    private volatile String status;
    private volatile long port;

    public DeviceProxyConfiguration() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String v) {
        status = v;
    }

    public long getPort() {
        return port;
    }

    public void setPort(long v) {
        port = v;
    }

    @Override
    public String toString() {
        return "DeviceProxyConfiguration{Status:" + status + ",Port:" + port + ",}";
    }
}
