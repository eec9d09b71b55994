/*
 * Holds one application element of a list reply as Simple XML maps it: attributes fill private
 * fields that the getters read. Only Name is required, and the others stay null when absent. The
 * raw Status text is kept and mapped to the enum on each call.
 */
package com.dortedex.lib.vapix3.applications;

import java.util.Locale;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * An application (ACAP) installed on the device, as listed by applications/list.cgi.
 */
@Root(name = "application", strict = false)
public class VapixApplication {

    public enum ApplicationStatus {
        RUNNING,
        STOPPED,
        IDLE,
        UNKNOWN
    }

    @Attribute(name = "Name")
    private String name;
    @Attribute(name = "NiceName", required = false)
    private String niceName;
    @Attribute(name = "Vendor", required = false)
    private String vendor;
    @Attribute(name = "Version", required = false)
    private String version;
    @Attribute(name = "Status", required = false)
    private String status;

    public String getName() {
        return name;
    }

    public String getNiceName() {
        return niceName;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The Status attribute ("Running", "Stopped", "Idle"); anything else or none is UNKNOWN.
     */
    public ApplicationStatus getApplicationStatus() {
        if (status == null) {
            return ApplicationStatus.UNKNOWN;
        }
        try {
            // Trims and upper-cases in the English locale, so "running" or " Running " both match
            // RUNNING regardless of the default locale. valueOf throws for any other text.
            return ApplicationStatus.valueOf(status.trim().toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return ApplicationStatus.UNKNOWN;
        }
    }

    @Override
    public String toString() {
        return "VapixApplication[" + name + " " + version + ", " + status + "]";
    }
}
