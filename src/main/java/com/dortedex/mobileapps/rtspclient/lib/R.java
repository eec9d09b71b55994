package com.dortedex.mobileapps.rtspclient.lib;

/**
 * Resource wrapper class for the library project. No resources are present, so the class has
 * no members.
 */
public final class R {
    private R() {
        // Private constructor to restrict instantiation.
    }
}
