/*
 * Java handle for a Go CloudBridge object. Each bridge operation is a native method that acts on
 * the Go object named by refnum. The public constructor creates that Go object through
 * __NewCloudBridge, and the package-private one wraps a reference Go already holds. Both register
 * the handle with Seq, and device proxies are then added, queried by id and deleted through it.
 */
package com.dortedex.p2p.proxy.mobileproxy;

import go.Seq;

import java.util.Arrays;

// Wraps the Go type com.dortedex.p2p.proxy.mobileproxy.CloudBridge
public final
class CloudBridge
        implements Seq.Proxy {
    static {
        // Runs Mobileproxy's static block, which loads the native library before any native method
        // here can be called.
        Mobileproxy.touch();
    }

    /**
     * Number identifying the Go object; it never changes for the life of this handle.
     */
    private final int refnum;

    @Override
    public final int incRefnum() {
        // Registers one more Go-side reference for this handle before its number is passed to Go.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public CloudBridge(String serverAddr, String username, String password, String ownerKey, String cluster, String clientId, TokenHandlerInterface tokenHandlerInterface) {
        this.refnum = __NewCloudBridge(serverAddr, username, password, ownerKey, cluster, clientId, tokenHandlerInterface);
        // Tracking ties the Go object's lifetime to this Java object.
        Seq.trackGoRef(refnum, this);
    }

    CloudBridge(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    private static native int __NewCloudBridge(String serverAddr, String username, String password, String ownerKey, String cluster, String clientId, TokenHandlerInterface tokenHandlerInterface);

    /**
     * A Go-side error comes back as a thrown Exception instead of a result.
     */
    public native long addDeviceProxy(String proxyTransport, String udpDialAddr, String tcpDialAddr) throws Exception;

    /**
     * Same as addDeviceProxy, with an extra proxyConfig string passed through to Go.
     */
    public native long addDeviceProxyV2(String proxyTransport, String udpDialAddr, String tcpDialAddr, String proxyConfig) throws Exception;

    public native void deleteAllDeviceProxies();

    public native void deleteDeviceProxy(String id);

    public native DeviceProxyConfiguration getDeviceProxyConfiguration(String id);

    public native void updateProxyAddress(String addr);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof CloudBridge)) {
            return false;
        }
        CloudBridge that = (CloudBridge) o;

        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CloudBridge").append("{");
        return b.append("}").toString();
    }
}
