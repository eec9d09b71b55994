/*
 * Holds the state from one Digest challenge: the realm, the nonce and an optional algorithm. It
 * also keeps an atomic counter of how many times that nonce has been used, and HttpDigestHelper
 * reads this counter for every Authorization header it builds. The counter is raised by one
 * through either incrementNonceCount or incrementUseCount, and concurrent callers never lose an
 * increment.
 */
package com.dortedex.lib.http.httpdigest;

import com.dortedex.lib.http.httpauth.HttpAuthenticationSession;

import java.util.concurrent.atomic.AtomicInteger;

public class HttpDigestAuthenticationSession implements HttpAuthenticationSession {
    private final String realm;
    private final String nonce;
    private final String algorithm;
    private final AtomicInteger nonceCount;

    public HttpDigestAuthenticationSession(String realm, String algorithm, String nonce) {
        if (realm == null) {
            throw new IllegalArgumentException("realm cannot be null");
        }

        if (nonce == null) {
            throw new IllegalArgumentException("nonce cannot be null");
        }

        this.realm = realm;
        this.nonce = nonce;
        // Algorithm may be null, unlike realm and nonce; a null algorithm leaves that directive
        // out of the header.
        this.algorithm = algorithm;
        // Starting at 1 gives the first header nc=00000001. The helper only reads the count, so
        // callers must increment it after each use.
        this.nonceCount = new AtomicInteger(1);
    }

    public String getRealm() {
        return realm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getNonce() {
        return nonce;
    }

    public int getNonceCount() {
        return nonceCount.get();
    }

    public void incrementNonceCount() {
        nonceCount.incrementAndGet();
    }

    @Override
    public void incrementUseCount() {
        incrementNonceCount();
    }

    @Override
    public String toString() {
        return "HttpDigestAuthenticationSession{" +
                "realm='" + realm + '\'' +
                ", algorithm='" + algorithm + '\'' +
                ", nonce='" + nonce + '\'' +
                ", nonceCount=" + nonceCount +
                '}';
    }
}
