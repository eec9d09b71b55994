// Stands in for the P2P mobile proxy library (a Go library bound through gomobile, native code that
// can't be had here). Plain stand-in: the cloud bridge opens a local port per device and relays it
// to the device address a setting names (see CloudBridge); no cloud tunnel is built.
package com.dortedex.p2p.proxy.mobileproxy;

public abstract class Mobileproxy {
    private Mobileproxy() {
    }

    public static CloudBridge newCloudBridge(String serverAddr, String username, String password, String ownerKey,
                                             String cluster, String clientId, TokenHandlerInterface tokenHandlerInterface) {
        return new CloudBridge(serverAddr, username, password, ownerKey, cluster, clientId, tokenHandlerInterface);
    }
}
