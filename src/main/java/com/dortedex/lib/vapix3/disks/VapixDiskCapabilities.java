/*
 * Simple XML fills this from one disk element of a getcapabilities reply. Because strict is off,
 * any attributes or children that are not mapped here are skipped.
 */
package com.dortedex.lib.vapix3.disks;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * What one disk supports, from a getcapabilities reply.
 */
@Root(name = "disk", strict = false)
public class VapixDiskCapabilities {
    @Attribute(name = "diskid")
    private String diskId;
    /**
     * This attribute is optional. When the reply leaves it out, the flag stays false.
     */
    @Attribute(name = "encryption", required = false)
    private boolean encryptionSupported;

    public String getDiskId() {
        return diskId;
    }

    public boolean isEncryptionSupported() {
        return encryptionSupported;
    }

    @Override
    public String toString() {
        return "VapixDiskCapabilities[" + diskId + ", encryption " + encryptionSupported + "]";
    }
}
