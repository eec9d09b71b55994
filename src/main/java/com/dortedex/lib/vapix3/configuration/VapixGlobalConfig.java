/*
 * Holds process-wide hooks that other code reads when making vapix3 calls: a connection
 * customizer, a URL rewriter, a default X509 trust manager, a request and response logger, and an
 * optional per-host trust manager lookup. Each of the four main setters is synchronized, logs the
 * change at debug level and replaces a shared static field. Given null, a setter installs a fresh
 * built-in default instead, so those four getters can never return null. The defaults leave
 * connections and URLs unchanged, reject every certificate so that https needs a custom trust
 * manager, and log only the response status line. The per-host lookup has no default and yields
 * null until one is registered.
 */
package com.dortedex.lib.vapix3.configuration;

import bolts.CancellationToken;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.VapixDevice;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class VapixGlobalConfig {

    /**
     * Static state shared by all threads, initialized to the built-in defaults so it can be read
     * before any setter has run.
     */
    private static VapixConnectionConfiguration vapixConnectionConfigurationInstance = new DefaultConfigurationInstance();
    private static VapixUrlConfiguration vapixUrlConfigurationInstance = new DefaultUrlConfigurationInstance();
    /**
     * Starts as the rejecting default, so https handshakes fail until setTrustManagerInstance
     * supplies a real manager.
     */
    private static X509TrustManager vapixTrustManagerInstance = new DefaultTrustManagerInstance();
    private static VapixLogConfiguration vapixLogConfigurationInstance = new DefaultLogConfigurationInstance();

    /**
     * Null is replaced by a new no-op default rather than stored, so
     * getConnectionConfigurationInstance always has an instance to return.
     */
    public static synchronized void setConnectionConfiguration(VapixConnectionConfiguration vapixConnectionConfigurationInstance) {
        AxisLog.d("Reconfiguring vapix connections, this change will affect all outgoing vapix3 calls");
        if (vapixConnectionConfigurationInstance == null) {
            VapixGlobalConfig.vapixConnectionConfigurationInstance = new DefaultConfigurationInstance();
        } else {
            VapixGlobalConfig.vapixConnectionConfigurationInstance = vapixConnectionConfigurationInstance;
        }
    }

    public static synchronized void setLogConfiguration(VapixLogConfiguration vapixLogConfigurationInstance) {
        AxisLog.d("Reconfiguring vapix logging, this change will affect request and repsonse logging");
        if (vapixLogConfigurationInstance == null) {
            VapixGlobalConfig.vapixLogConfigurationInstance = new DefaultLogConfigurationInstance();
        } else {
            VapixGlobalConfig.vapixLogConfigurationInstance = vapixLogConfigurationInstance;
        }
    }

    public static synchronized void setUrlConfiguration(VapixUrlConfiguration vapixUrlConfigurationInstance) {
        AxisLog.d("Reconfiguring vapix Urls, this change will affect all outgoing vapix3 calls");
        if (vapixUrlConfigurationInstance == null) {
            VapixGlobalConfig.vapixUrlConfigurationInstance = new DefaultUrlConfigurationInstance();
        } else {
            VapixGlobalConfig.vapixUrlConfigurationInstance = vapixUrlConfigurationInstance;
        }
    }

    /**
     * Passing null puts back the manager that rejects all certificates, which turns https off
     * again.
     */
    public static synchronized void setTrustManagerInstance(X509TrustManager vapixTrustManagerInstance) {
        AxisLog.d("Reconfiguring vapix connections, this change will affect all outgoing vapix3 calls using https");
        if (vapixTrustManagerInstance == null) {
            VapixGlobalConfig.vapixTrustManagerInstance = new DefaultTrustManagerInstance();
        } else {
            VapixGlobalConfig.vapixTrustManagerInstance = vapixTrustManagerInstance;
        }
    }

    /**
     * Lets callers choose a trust manager per host name; getServerTrustManager delegates to it.
     */
    public interface ServerTrustManager {
        X509TrustManager getTrustManager(String host);
    }

    /**
     * Unlike the other hooks, null is stored as given here and means no per-host lookup is
     * registered.
     */
    private static ServerTrustManager serverTrustManager = null;
    public static synchronized void setServerTrustManager(ServerTrustManager serverTrustManager) {
        VapixGlobalConfig.serverTrustManager = serverTrustManager;
    }

    /**
     * Returns null when no lookup is set, and otherwise whatever the lookup returns for host,
     * which may itself be null, so callers must handle a null result.
     */
    public static synchronized X509TrustManager getServerTrustManager(String host) {
        return serverTrustManager != null ? serverTrustManager.getTrustManager(host) : null;
    }

    /**
     * Returns the instance last stored by setConnectionConfiguration, or the no-op default if none
     * was set.
     */
    public static VapixConnectionConfiguration getConnectionConfigurationInstance() {
        return vapixConnectionConfigurationInstance;
    }

    public static VapixLogConfiguration getLogConfigurationInstance() {
        return vapixLogConfigurationInstance;
    }

    public static VapixUrlConfiguration getUrlConfigurationInstance() {
        return vapixUrlConfigurationInstance;
    }

    public static X509TrustManager getTrustManagerInstance() {
        return vapixTrustManagerInstance;
    }

    /**
     * No-op connection hook used while no custom configuration is installed.
     */
    private static class DefaultConfigurationInstance implements VapixConnectionConfiguration {
        @Override
        public void customConfiguration(HttpURLConnection connection, VapixDevice device, CancellationToken cancellationToken) {
            //DO NOTHING
        }
    }

    /**
     * Returns the URL it was given, so requests go to the address that the caller built.
     */
    private static class DefaultUrlConfigurationInstance implements VapixUrlConfiguration {
        @Override
        public URL configureUrl(URL url, VapixDevice device) {
            return url;
        }
    }

    /**
     * Both check methods throw CertificateException, so any TLS handshake that uses this manager
     * fails.
     */
    private static class DefaultTrustManagerInstance implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("To use https a custom trust manager has to be implemented");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("To use https a custom trust manager has to be implemented");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    private static class DefaultLogConfigurationInstance implements VapixLogConfiguration {
        @Override
        public void logRequestDetails(int internalRequestId, HttpURLConnection connection) {
            //Do nothing
        }

        @Override
        public void logResponse(int internalRequestId, HttpURLConnection connection) throws IOException {
            // getResponseCode can trigger the request if it has not been sent yet and throws
            // IOException on failure, which is why this method declares IOException.
            AxisLog.d("Response (request #" + internalRequestId + "): " + connection.getResponseCode() + " " + connection.getResponseMessage());
        }
    }
}
