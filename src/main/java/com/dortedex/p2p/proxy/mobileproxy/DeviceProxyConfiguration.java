/*
 * Java handle on a Go configuration record holding a status string and a port. The getters and
 * setters are native, so they read and write the Go fields directly. equals, hashCode and toString
 * fetch both fields through those getters at call time, so their results change whenever a setter
 * runs.
 */
package com.dortedex.p2p.proxy.mobileproxy;

import go.Seq;

import java.util.Arrays;

// Wraps the Go type com.dortedex.p2p.proxy.mobileproxy.DeviceProxyConfiguration
// DeviceProxyConfiguration is holding information about the configuration of a
// specific proxy device
public final
class DeviceProxyConfiguration
        implements Seq.Proxy {
    static {
        Mobileproxy.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    DeviceProxyConfiguration(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Allocates a fresh Go value through __New and tracks it like any wrapped reference.
     */
    public DeviceProxyConfiguration() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getStatus();

    public final native void setStatus(String v);

    public final native long getPort();

    public final native void setPort(long v);


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof DeviceProxyConfiguration)) {
            return false;
        }
        DeviceProxyConfiguration that = (DeviceProxyConfiguration) o;

        // Two null statuses count as equal, while a null on only one side makes the objects
        // unequal.
        String b1_Status = this.getStatus();
        String b2_Status = that.getStatus();
        if (b1_Status == null) {
            if (b2_Status != null)
                return false;
        } else if (!b1_Status.equals(b2_Status))
            return false;
        long b1_Port = this.getPort();
        long b2_Port = that.getPort();
        // Ports are compared as primitive longs, so 8080 and 8080 match.
        if (b1_Port != b2_Port)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Port is boxed to Long, so the hash combines the same two fields that equals checks and
        // equal objects get equal hashes.
        return java.util.Arrays.hashCode(new Object[]{getStatus(), getPort()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeviceProxyConfiguration").append("{");
        b.append("Status:").append(getStatus()).append(",");
        // A comma follows the last field too, giving for example
        // DeviceProxyConfiguration{Status:ok,Port:8080,}.
        b.append("Port:").append(getPort()).append(",");
        return b.append("}").toString();
    }
}
