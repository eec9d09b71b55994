/*
 * Entry point for the package. Its static block loads the native library and then initialises Go,
 * and the other classes call touch() so that this happens first.
 */
package com.dortedex.p2p.proxy.mobileproxy;

import go.Seq;

public abstract
class Mobileproxy {
    private Mobileproxy() {
    }

    public static native CloudBridge newCloudBridge(String serverAddr, String username, String password, String ownerKey, String cluster, String clientId, TokenHandlerInterface tokenHandlerInterface);

    private static native void _init();

    private static final
    class proxyTokenHandlerInterface
            implements Seq.Proxy, TokenHandlerInterface {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyTokenHandlerInterface(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native String getAccessToken();
    }

    /**
     * Has no body; calling it is enough to run the static block once.
     */
    public static void touch() {
    }

    static {
        Seq.touch(); // for loading the native library
        // Must follow Seq.touch, because _init is native and needs the library loaded.
        _init();
    }
}
