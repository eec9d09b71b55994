package com.dortedex.companion.discovery.jmdns;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.dortedex.companion.CompanionApplication;
import com.dortedex.companion.extensions.ServiceInfoKt;
import com.dortedex.lib.log.AxisLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * Wrapper around jmdns discovery.
 * Keeps a Map of all discovered cameras, a set of discovered TV devices and a couple of status
 * variables.
 */
public class BonjourDiscovery {

    /**
     * Matched case-insensitively against the TXT property names in getMacAddress.
     */
    private static final String MAC_PROPERTY = "macaddress";
    private static final String EMPTY_MAC_ADDRESS = "";
    private static JmDNS jmdns;
    private static WifiManager.MulticastLock multicastLock;

    /**
     * HashMap will contain all discovered resolved devices. If a discovered device could not be resolved
     * it will never be added.
     * Map<MacAddress, ServiceInfo>
     */
    private static Map<String, ServiceInfo> discoveredDevices = new HashMap<>();

    private static Set<ServiceInfo> discoveredTvDevices = new TreeSet<>(new ServiceInfoComparator());

    private static long startedMillis;
    private static boolean isStarted;

    private static ServiceListener serviceListener;
    private static List<String> deviceTypes = Collections.emptyList();

    private static Set<DiscoveryListener> discoveryListeners = new HashSet<>();

    /**
     * Package-visible so it can be replaced. Supplier cannot throw checked exceptions, so
     * IOException is wrapped and then caught by the generic catch in start().
     */
    static Supplier<JmDNS> jmdnsCreator = () -> {
        try {
            return createJmDNS();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    };

    static {
        AxisLog.d("BonjourDiscovery class is loaded");
    }

    /**
     * Listeners are held in a set, so adding the same one twice has no extra effect.
     */
    public static synchronized void addDiscoveryListener(DiscoveryListener discoveryListener) {
        discoveryListeners.add(discoveryListener);
    }

    public static synchronized void removeDiscoveryListener(DiscoveryListener discoveryListener) {
        discoveryListeners.remove(discoveryListener);
    }

    /**
     * Start all types of Bonjour device discovery.
     * Does nothing if discovery is already running.
     * Previously discovered devices are cleared.
     */
    public static synchronized void start() {
        start(DeviceType.allFullyQualifiedTypes);
    }

    /**
     * Starts the bonjour device discovery of specified type.
     * Does nothing if discovery is already running.
     * Previously discovered devices are cleared.
     *
     * @param inDeviceType the type of bonjour device discovery.
     */
    public static synchronized void start(final String inDeviceType) {
       start(Collections.singletonList(inDeviceType));
    }

    /**
     * Starts the bonjour device discovery of specified types.
     * Does nothing if discovery is already running.
     * Previously discovered devices are cleared.
     *
     * @param inDeviceTypes the types of bonjour device discovery.
     */
    public static synchronized void start(final List<String> inDeviceTypes) {
        if (isStarted) {
            AxisLog.w("Already started.");
            return;
        }

        // Kept so stop() removes the listener from exactly the types it was added to. It also
        // stays readable through getDeviceTypes after stop.
        deviceTypes = inDeviceTypes;
        AxisLog.d("Starting discovery on thread " + Thread.currentThread().getName());
        // Set before the try so that stop() in the catch passes its isStarted check, releases the
        // multicast lock and notifies listeners.
        isStarted = true;
        startedMillis = System.currentTimeMillis();

        // Cleared on start, not on stop, so results remain readable after discovery ends.
        discoveredDevices.clear();
        discoveredTvDevices.clear();

        try {
            // The lock lets the Wi-Fi interface receive multicast mDNS replies, and is taken
            // before JmDNS starts listening.
            acquireMulticast();
            long startTime = System.currentTimeMillis();
            jmdns = jmdnsCreator.get();
            for (var entry : deviceTypes)
            {
                // Every type shares one listener instance, and stop() relies on getting that same
                // instance back.
                jmdns.addServiceListener(entry, getServiceListener());
                AxisLog.d("Discovery started for type: " + entry);
            }
            AxisLog.d("JmDNS create time is " + (System.currentTimeMillis() - startTime) + "ms.");
            notifyDiscoveryStarted();
        } catch (Exception e) {
            AxisLog.w("Failed to start discovery.");
            AxisLog.exception(e);
            BonjourDiscovery.stop();
        }
    }

    /**
     * Stops all types of device discovery of the JMDNS tool.
     * Does nothing if discovery is not running.
     * The service listener is removed and the multicast lock released.
     */
    public static synchronized void stop() {
        if (!isStarted) {
            AxisLog.w("Not started.");
            return;
        }

        if (jmdns != null) {
            // Must run while serviceListener still holds the registered instance. After the null
            // assignment, getServiceListener would build a new one that was never added.
            for (var entry : deviceTypes) {
                jmdns.removeServiceListener(entry, getServiceListener());
            }
            AxisLog.v("Removed Service listener.");
            serviceListener = null;
            // Close the current jmdns instance on a separate thread.
            new Thread(new Runnable() {
                // Captured when the Runnable is built, so a later start() assigning a new instance
                // does not change which one this thread closes. stop() does not wait for the close
                // to finish.
                JmDNS jmdns = BonjourDiscovery.jmdns;

                @Override
                public void run() {
                    try {
                        long startTime = System.currentTimeMillis();
                        jmdns.close();
                        AxisLog.d("JmDNS close time is " + (System.currentTimeMillis() - startTime) + "ms.");
                    } catch (IOException e) {
                        AxisLog.w("Looks like discovery never started.");
                    }
                }
            }).start();
        }

        AxisLog.d("Stopping discovery on thread " + Thread.currentThread().getName());
        isStarted = false;
        AxisLog.d("Discovery have been running for " + (System.currentTimeMillis() - startedMillis) + "ms.");
        // Failures are only logged inside, so listeners are still told that discovery stopped.
        releaseMulticast();
        AxisLog.d(String.format("Discovered cameras count: %s. Discovered TVs: %s", BonjourDiscovery.discoveredDevices.size(), discoveredTvDevices.size()));
        notifyDiscoveryStopped();
    }

    /**
     * Tells if discovery is currently ongoing of the JMDNS tool.
     *
     * @return true if discovery is running, otherwise false.
     */
    public static synchronized boolean isDiscovering() {
        return isStarted;
    }

    /**
     * Get the device types used by the latest started discovery.
     *
     * @return the device types, an empty list if discovery was never started.
     */
    public static synchronized List<String> getDeviceTypes() {
        // The same list instance passed to start(); the String overload passes a singleton list.
        return deviceTypes;
    }

    /**
     * Synchronized, so the map is read under the class lock.
     */
    public static synchronized boolean exists(String macAddress) {
        return discoveredDevices.containsKey(macAddress);
    }

    /**
     * Get an ip address for a discovered device from a given Mac address.
     *
     * @param macAddress the mac address of the device to return ip address from.
     * @return the associated ip address.
     */
    public static synchronized String getAddress(String macAddress) {
        // Throws NullPointerException if the MAC is not a key in discoveredDevices or has no
        // remote address. Keys are upper-case, as produced by getMacAddress.
        InetAddress ipAddress = ServiceInfoKt.getRemoteAddress(Objects.requireNonNull(discoveredDevices.get(macAddress)));
        return Objects.requireNonNull(ipAddress).toString();
    }

    /**
     * Get the port of the discovered service from a given Mac address.
     *
     * @param macAddress the mac address of the device to return the port from.
     * @return the associated port.
     */
    public static synchronized int getPort(String macAddress) {
        // Throws NullPointerException for a MAC that is not in discoveredDevices.
        return discoveredDevices.get(macAddress).getPort();
    }

    /**
     * Return the discovered devices.
     * Map contains all discovered resolved devices. If a discovered device could not be resolved
     * it will never be added.
     *
     * @return all discovered cameras.
     */
    public static synchronized Map<String, ServiceInfo> getDiscoveredDevices() {
        // A snapshot copy, as for the TV devices: the live map changes on JmDNS threads while the
        // caller reads it.
        return Collections.unmodifiableMap(new HashMap<>(discoveredDevices));
    }

    /**
     * Returns the discovered TV devices.
     *
     * @return the TV devices.
     */
    public static synchronized List<ServiceInfo> getDiscoveredTvDevices() {
        // A snapshot copy, so later changes to the TV set are not reflected.
        return Collections.unmodifiableList(new ArrayList<>(discoveredTvDevices));
    }

    /**
     * Returns the first property whose name equals MAC_PROPERTY ignoring case. The value is
     * upper-cased with Locale.US so map keys do not depend on the device locale. Returns
     * EMPTY_MAC_ADDRESS when no such property exists.
     */
    public static String getMacAddress(ServiceInfo serviceInfo) {
        Enumeration<String> propertyNames = serviceInfo.getPropertyNames();
        while (propertyNames.hasMoreElements()) {
            String name = propertyNames.nextElement();
            if (MAC_PROPERTY.equalsIgnoreCase(name)) {
                return serviceInfo.getPropertyString(name).toUpperCase(Locale.US);
            }
        }
        return EMPTY_MAC_ADDRESS;
    }

    private static class ServiceInfoComparator implements Comparator<ServiceInfo> {
        @Override
        public int compare(ServiceInfo thiz, ServiceInfo that) {
            return Objects.requireNonNull(ServiceInfoKt.getRemoteAddress(thiz)).getHostAddress().compareTo(
                    Objects.requireNonNull(ServiceInfoKt.getRemoteAddress(that)).getHostAddress());
        }
    }

    private static JmDNS createJmDNS() throws IOException {
        InetAddress bindAddress = getBindAddress();
        JmDNS jmDNS;
        if (bindAddress != null) {
            String inetName = bindAddress.getHostAddress();
            // Binds JmDNS to the Wi-Fi interface address and uses its literal as the instance
            // name.
            jmDNS = JmDNS.create(bindAddress, inetName);
        } else {
            // No bind address; use the default JmDNS creation.
            jmDNS = JmDNS.create();
        }
        return jmDNS;
    }

    private static InetAddress getBindAddress() throws UnknownHostException {
        String ipAddress = getIpAddress();
        return InetAddress.getByName(ipAddress);
    }

    private static String getIpAddress() {
        WifiManager wm = (WifiManager) CompanionApplication.Companion.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm.getConnectionInfo().getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }

    private static void acquireMulticast() {
        AxisLog.d("Acquire multicast lock.");
        WifiManager wm = (WifiManager) CompanionApplication.Companion.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        multicastLock = wm.createMulticastLock("com.dortedex.acc");
        // Each acquire needs a matching release. start() creates a new lock and acquires it once,
        // and stop() releases it once.
        multicastLock.setReferenceCounted(true);
        multicastLock.acquire();
    }

    private static void releaseMulticast() {
        AxisLog.d("Release multicast lock.");
        try {
            long startTime = System.currentTimeMillis();
            multicastLock.release();
            AxisLog.d("Multicast lock release time is " + (System.currentTimeMillis() - startTime) + "ms.");
        } catch (Exception e) {
            AxisLog.e("Failed to release multicast lock.");
            AxisLog.exception(e);
        }
    }

    private static void notifyDiscoveryStarted() {
        for (DiscoveryListener discoveryListener : discoveryListeners) {
            discoveryListener.onDiscoveryStarted();
        }
    }

    private static void notifyDiscoveryStopped() {
        for (DiscoveryListener discoveryListener : discoveryListeners) {
            discoveryListener.onDiscoveryStopped();
        }
    }

    private static void notifyServiceResolved(ServiceInfo serviceInfo) {
        for (DiscoveryListener discoveryListener : discoveryListeners) {
            discoveryListener.onServiceResolved(serviceInfo);
        }
    }

    private static void notifyServiceRemoved(ServiceInfo serviceInfo) {
        for (DiscoveryListener discoveryListener : discoveryListeners) {
            discoveryListener.onServiceRemoved(serviceInfo);
        }
    }

    /**
     * Every callback runs with the BonjourDiscovery class lock held, from start, stop or a JmDNS
     * event, so a listener must not wait on another thread that needs that lock.
     */
    interface DiscoveryListener {
        void onDiscoveryStarted();

        void onDiscoveryStopped();

        void onServiceResolved(ServiceInfo serviceInfo);

        void onServiceRemoved(ServiceInfo serviceInfo);
    }

    // The mDNS service types to discover
    public enum DeviceType {
        VIDEO_LOCAL("_axis-video._tcp.local."),
        NVR_LOCAL("_axis-nvr._tcp.local."),
        TV_LOCAL("_axis-companion-tv._tcp.local."),
        ;
        public final String fullyQualifiedType;
        private static final List<String> allFullyQualifiedTypes;
        static {
            // Built in declaration order, which is the order start() registers the types in.
            List<String> types = new ArrayList<>(DeviceType.values().length);
            for (var deviceType : DeviceType.values()) {
                types.add(deviceType.fullyQualifiedType);
            }
            allFullyQualifiedTypes = Collections.unmodifiableList(types);
        }

        DeviceType(final String fullyQualifiedType) {
            this.fullyQualifiedType = fullyQualifiedType;
        }
    }

    /**
     * Lazily creates one listener shared by all service types, under the same class lock as start
     * and stop.
     */
    private static synchronized ServiceListener getServiceListener() {
        if (serviceListener == null) {
            serviceListener = new ServiceListener() {
                @Override
                public void serviceResolved(ServiceEvent event) {
                    // Ignore events arriving while discovery is not running.
                    if (!isStarted) {
                        AxisLog.v("No discovery ongoing, ignoring service: " + event.getName());
                        return;
                    }

                    ServiceInfo serviceInfo = event.getInfo();
                    String macAddress = getMacAddress(serviceInfo);

                    // isStarted is checked again under the lock because stop() may have run since
                    // the unlocked check above.
                    synchronized (BonjourDiscovery.class) {
                        if (isStarted && !EMPTY_MAC_ADDRESS.equals(macAddress)) {
                            // A later resolution for the same MAC replaces the earlier entry.
                            discoveredDevices.put(macAddress, serviceInfo);

                            notifyServiceResolved(serviceInfo);

                            AxisLog.v("Resolved " + macAddress + " " + getAddress(macAddress) + ":" + getPort(macAddress));
                        } else {
                            // Reached for services without a MAC, or after stop() ran. TV-type
                            // services go into the TV set, and everything else is dropped.
                            if (serviceInfo.getType().equals(DeviceType.TV_LOCAL.fullyQualifiedType)) {
                                discoveredTvDevices.add(serviceInfo);
                                notifyServiceResolved(serviceInfo);
                            } else {
                                AxisLog.d("Resolved " + macAddress + " but isn't added to the discovered list. Mac address was either null or the Discovery have stopped.");
                            }
                        }
                    }
                }

                @Override
                public void serviceRemoved(ServiceEvent event) {
                    if (!isStarted) {
                        AxisLog.v("No discovery ongoing, ignoring service: " + event.getName());
                        return;
                    }

                    String macAddress = getMacAddress(event.getInfo());

                    synchronized (BonjourDiscovery.class) {
                        AxisLog.v("Removed " + macAddress);
                        // removedDevice is null when the MAC was never stored, and listeners then
                        // receive null.
                        ServiceInfo removedDevice = discoveredDevices.remove(macAddress);
                        discoveredTvDevices.removeIf(tv -> tv.getName().equals(event.getInfo().getName()));

                        notifyServiceRemoved(removedDevice);
                    }
                }

                @Override
                public void serviceAdded(ServiceEvent event) {
                    if (!isStarted) {
                        AxisLog.v("No discovery ongoing, ignoring service: " + event.getName());
                        return;
                    }

                    String type = event.getType();
                    String name = event.getName();

                    // Under the class lock so jmdns is not read while start() is replacing it.
                    synchronized (BonjourDiscovery.class) {
                        // Request resolution; the result arrives in serviceResolved.
                        jmdns.requestServiceInfo(type, name);
                    }
                }
            };
        }
        return serviceListener;
    }
}
