/*
 * Immutable disk list entry of id and position, built by Simple XML through the private annotated
 * constructor or by callers through the public one taking HDDPosition.
 */
package com.dortedex.lib.vapix3.nvr.disk;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Immutable class representing disk list information
 */
@Root(strict = false)
public class NvrListedDiskResponse {

    @Element(name = "DiskId")
    private final int id;

    @Element(name = "HDDPosition")
    private final String hddPositionString;
    private final HDDPosition hddPosition;

    public NvrListedDiskResponse(int id, HDDPosition hddPosition) {
        this(id, hddPosition.xmlRepresentation);
    }

    /**
     * Both constructors end here, so the position text always goes through
     * HDDPosition.fromXmlString and an unknown value throws IllegalArgumentException.
     */
    private NvrListedDiskResponse(@Element(name = "DiskId") int id,
                                  @Element(name = "HDDPosition") String hddPosition) {
        this.id = id;
        this.hddPositionString = hddPosition;
        this.hddPosition = HDDPosition.fromXmlString(hddPosition);
    }

    public int getId() {
        return this.id;
    }

    public HDDPosition getHddPosition() {
        return this.hddPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NvrListedDiskResponse that = (NvrListedDiskResponse) o;

        // Equal only when id, position text and position enum all match.
        if (this.id != that.id) {
            return false;
        }
        if (!hddPositionString.equals(that.hddPositionString)) {
            return false;
        }
        return hddPosition == that.hddPosition;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + hddPositionString.hashCode();
        // The enum's hashCode is identity-based, so hash values are stable within one JVM run but
        // can differ between runs.
        result = 31 * result + hddPosition.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NvrListedDiskResponse{" +
                "id=" + id +
                ", hddPosition=" + hddPosition +
                "}";
    }
}
