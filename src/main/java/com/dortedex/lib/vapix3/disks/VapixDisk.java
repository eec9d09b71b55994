/*
 * Simple XML fills the private fields from the attributes of one disk element, and the getters
 * only read them. Only diskid is required. When other attributes are absent, status stays empty
 * and the sizes and flag keep their zero or false defaults.
 */
package com.dortedex.lib.vapix3.disks;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One disk of a disks/list.cgi reply. Sizes are in kB.
 */
@Root(name = "disk", strict = false)
public class VapixDisk {
    @Attribute(name = "diskid")
    private String id;
    @Attribute(name = "status", required = false)
    private String status = "";
    @Attribute(name = "totalsize", required = false)
    private long totalSize;
    @Attribute(name = "freesize", required = false)
    private long freeSize;
    @Attribute(name = "diskencrypted", required = false)
    private boolean diskEncrypted;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getFreeSize() {
        return freeSize;
    }

    public boolean isDiskEncrypted() {
        return diskEncrypted;
    }

    @Override
    public String toString() {
        // Prints free size over total size, for example 1024/2048 kB.
        return "VapixDisk[" + id + ", " + status + ", " + freeSize + "/" + totalSize + " kB, encrypted " + diskEncrypted + "]";
    }
}
