/*
 * Immutable disk details read from a GetDiskInformationSuccess element by Simple XML through the
 * annotated private constructor, which also converts the position text to HDDPosition. The public
 * constructor takes the enum and routes through the same path, so an unknown position throws
 * IllegalArgumentException either way.
 */
package com.dortedex.lib.vapix3.nvr.disk;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class NvrDiskInformationResponse {

    @Element(name = "HDDModel")
    private final String hddModel;

    @Element(name = "HDDSerial")
    private final String hddSerial;

    /**
     * The raw text is kept beside the enum because equals and hashCode compare it.
     */
    @Element(name = "HDDPosition")
    private final String hddPositionString;
    private final HDDPosition hddPosition;

    @Element(name = "HDDCapacity")
    private final long hddCapacity;

    /**
     * Kept as text and parsed only on demand by getHddFreeCapacity.
     */
    @Element(name = "HDDUsedCapacity")
    private final String hddUsedCapacityString;

    @Element(name = "HDDFileSystem")
    private final String hddFileSystem;

    public NvrDiskInformationResponse(String hddModel, String hddSerial, HDDPosition hddPosition, long hddCapacity,
                                String hddUsedCapacity, String hddFileSystem) {
        this(hddModel, hddSerial, hddPosition.xmlRepresentation, hddCapacity, hddUsedCapacity, hddFileSystem);
    }

    /**
     * Simple XML matches each parameter to its element by name, which lets it fill the final
     * fields without setters.
     */
    private NvrDiskInformationResponse(@Element(name = "HDDModel") String hddModel,
                                      @Element(name = "HDDSerial") String hddSerial,
                                      @Element(name = "HDDPosition") String hddPosition,
                                      @Element(name = "HDDCapacity") long hddCapacity,
                                      @Element(name = "HDDUsedCapacity") String hddUsedCapacity,
                                      @Element(name = "HDDFileSystem")String hddFileSystem) {
        this.hddModel = hddModel;
        this.hddSerial = hddSerial;
        this.hddPositionString = hddPosition;
        this.hddPosition = HDDPosition.fromXmlString(hddPosition);
        this.hddCapacity = hddCapacity;
        this.hddUsedCapacityString = hddUsedCapacity;
        this.hddFileSystem = hddFileSystem;
    }

    public String getHddModel() {
        return this.hddModel;
    }

    public String getHddSerial() {
        return this.hddSerial;
    }

    public HDDPosition getHddPosition() {
        return this.hddPosition;
    }

    public long getHddCapacity() {
        return this.hddCapacity;
    }

    public String getHddUsedCapacity() {
        return this.hddUsedCapacityString;
    }

    public String getHddFileSystem() {
        return this.hddFileSystem;
    }

    /**
     * Subtracts the parsed used capacity from the total, e.g. capacity 1000 with used "250" gives
     * 750.0; used text that is not a number makes parseDouble throw NumberFormatException.
     */
    public Double getHddFreeCapacity() {
        return (double) this.hddCapacity - Double.parseDouble(this.hddUsedCapacityString);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NvrDiskInformationResponse that = (NvrDiskInformationResponse) o;

        // Only model, serial and position count; capacity, used capacity and file system are
        // ignored.
        return hddPositionString.equals(that.hddPositionString) && hddModel.equals(that.hddModel) && hddSerial.equals(that.hddSerial) && this.hddPosition == that.hddPosition;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, the enum aside since it follows from the
        // position text.
        int result = 31 + hddModel.hashCode();
        result = 31 * result + hddSerial.hashCode();
        result = 31 * result + hddPositionString.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints the enum constant name for position, not its XML text.
        return "NvrDiskInformationResponse{" +
                "HDDModel=" + hddModel  +
                ", HDDSerial=" + hddSerial +
                ", HDDPosition=" + hddPosition +
                ", HDDCapacity=" + hddCapacity +
                ", HDDUsedCapacity=" + hddUsedCapacityString +
                ", HDDFileSystem=" + hddFileSystem +
                "}";
    }
}
