// Stands in for the P2P mobile proxy library (gomobile-bound Go code, native, not available here).
// Each added device proxy listens on a loopback port and relays every connection to the device
// address named, when the connection comes, by the system property "mobileproxy.target.<id>" (id = the
// first argument of addDeviceProxy, the device serial) or else "mobileproxy.target" (host:port); without
// one, the connection is closed. The status is "turn" when TURN is asked for, otherwise "p2plocal".
package com.dortedex.p2p.proxy.mobileproxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudBridge {
    private final Map<String, ServerSocket> listeners = new ConcurrentHashMap<>();
    private final Map<String, DeviceProxyConfiguration> configurations = new ConcurrentHashMap<>();

    public CloudBridge(String serverAddr, String username, String password, String ownerKey, String cluster,
                       String clientId, TokenHandlerInterface tokenHandlerInterface) {
    }

    public long addDeviceProxy(String proxyTransport, String udpDialAddr, String tcpDialAddr) throws Exception {
        return addDeviceProxyV2(proxyTransport, udpDialAddr, tcpDialAddr, "");
    }

    public long addDeviceProxyV2(String proxyTransport, String udpDialAddr, String tcpDialAddr, String proxyConfig)
            throws Exception {
        deleteDeviceProxy(proxyTransport);
        ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        DeviceProxyConfiguration configuration = new DeviceProxyConfiguration();
        configuration.setStatus("turn".equals(tcpDialAddr) ? "turn" : "p2plocal");
        configuration.setPort(listener.getLocalPort());
        listeners.put(proxyTransport, listener);
        configurations.put(proxyTransport, configuration);
        Thread acceptor = new Thread(() -> accept(listener, proxyTransport), "mobileproxy-" + proxyTransport);
        acceptor.setDaemon(true);
        acceptor.start();
        return listener.getLocalPort();
    }

    public void deleteAllDeviceProxies() {
        for (String id : listeners.keySet()) {
            deleteDeviceProxy(id);
        }
    }

    public void deleteDeviceProxy(String id) {
        ServerSocket listener = listeners.remove(id);
        configurations.remove(id);
        if (listener != null) {
            try {
                listener.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
    }

    public DeviceProxyConfiguration getDeviceProxyConfiguration(String id) {
        return configurations.get(id);
    }

    public void updateProxyAddress(String addr) {
    }

    private static void accept(ServerSocket listener, String id) {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                String target = System.getProperty("mobileproxy.target." + id, System.getProperty("mobileproxy.target"));
                if (target == null) {
                    client.close();
                    continue;
                }
                int colon = target.lastIndexOf(':');
                Socket device = new Socket(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)));
                relay(client, device);
                relay(device, client);
            } catch (IOException e) {
                // The listener was closed, or the device did not answer; the next connection tries again.
            }
        }
    }

    private static void relay(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                in.transferTo(out);
            } catch (IOException ignored) {
                // One side closed.
            } finally {
                try {
                    from.close();
                    to.close();
                } catch (IOException ignored) {
                    // Already closed.
                }
            }
        }, "mobileproxy-relay");
        thread.setDaemon(true);
        thread.start();
    }
}
