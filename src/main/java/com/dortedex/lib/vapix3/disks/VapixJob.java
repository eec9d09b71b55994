/*
 * Simple XML fills this from one job element of a disk job reply. Only jobid and result are
 * required, so a reply missing either one fails to parse. The other fields stay null or 0 when
 * their attribute is absent.
 */
package com.dortedex.lib.vapix3.disks;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A disk job (format, mount, unmount) as started or polled; progress runs 0-100.
 */
@Root(name = "job", strict = false)
public class VapixJob {
    public enum Result {
        OK,
        ERROR
    }

    @Attribute(name = "jobid")
    private int jobId;
    @Attribute(name = "diskid", required = false)
    private String diskId;
    @Attribute(name = "action", required = false)
    private String action;
    /**
     * The value is read by enum constant name, so anything other than OK or ERROR fails the read.
     */
    @Attribute(name = "result")
    private Result result;
    @Attribute(name = "progress", required = false)
    private int progress;
    @Attribute(name = "description", required = false)
    private String description;

    public int getJobId() {
        return jobId;
    }

    public String getDiskId() {
        return diskId;
    }

    public String getAction() {
        return action;
    }

    public Result getResult() {
        return result;
    }

    public int getProgress() {
        return progress;
    }

    public String getDescription() {
        return description;
    }
}
