/*
 * Turns XML bodies from local-storage disk requests into model objects with the Simple XML
 * Persister, building a new serializer on each call and using lenient roots (strict = false) that
 * ignore unknown elements. The job requests (format, mount, unmount and job status) share one
 * path: parseJobResponse deserializes the job and turns a non-OK result into
 * InvalidRequestVapixException, then the caller checks that the job matches the disk ID and
 * action, or the job ID, it expected. InvalidRequestVapixException marks a rejected request and
 * InvalidServerResponseVapixException marks an unparseable or inconsistent reply. Each method
 * rethrows its own deliberate exceptions and wraps anything else as the latter.
 */
package com.dortedex.lib.vapix3.disks;

import com.dortedex.lib.vapix3.InvalidRequestVapixException;
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

class LocalStorageDiskResponseParser {

    /*
     * Error codes related to (local) file system.
     */
    private static final String INVALID_REQUEST_ERROR_CODE = "20";
    /**
     * Together with code 20 above, these are the only codes isInvalidRequestErrorCode maps to
     * InvalidRequestVapixException; every other code becomes InvalidServerResponseVapixException.
     */
    private static final String NOT_SUPPORTED_FILE_SYSTEM_ERROR_CODE = "30";
    private static final String SPECIFIED_VERSION_NOT_SUPPORTED = "40";

    /**
     * Non-inline list, so the disk entries sit inside a wrapping element instead of directly under
     * the root.
     */
    @Root(strict = false)
    private static final class ListDisksResponseXmlRoot {
        @ElementList
        public List<VapixDisk> disks;
    }

    /**
     * Inline and optional, so disk entries sit directly under the root and a reply with no entries
     * parses instead of failing.
     */
    @Root(strict = false)
    private static final class GetDiskCapabilitiesXmlRoot {
        @ElementList(entry = "disk", inline = true, required = false)
        public List<VapixDiskCapabilities> disks;
    }

    /**
     * All four elements are optional so that both the success and the error shape parse;
     * validateGenericDiskPropertiesResponse then decides which one arrived.
     */
    @Root(strict = false)
    private static final class VapixDiskPropertiesResponse {
        @Element(name = "ErrorCode", required = false)
        public String errorCode;
        @Element(name = "GeneralError", required = false)
        public String generalError;
        @Element(name = "Success", required = false)
        public String success;
        @Element(name = "Error", required = false)
        public String error;
    }

    /**
     * The job element is required, so a reply without it fails to parse and is wrapped as a
     * server-response error.
     */
    @Root(strict = false)
    private static final class StartOrGetJobXmlRoot {
        @Element
        public VapixJob job;
    }

    /**
     * Any parse failure, such as a missing or malformed disks list, is wrapped as
     * InvalidServerResponseVapixException.
     */
    static List<VapixDisk> parseListResponse(final String xmlResponse) throws InvalidServerResponseVapixException {
        Serializer serializer = new Persister();
        try {
            return serializer.read(ListDisksResponseXmlRoot.class, xmlResponse).disks;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    static VapixJob parseFormatResponse(final String xmlResponse, String diskId) throws InvalidServerResponseVapixException,
            InvalidRequestVapixException {
        return parseStartJobResponse(xmlResponse, diskId, "format");
    }

    static VapixJob parseMountResponse(final String xmlResponse, String diskId) throws InvalidServerResponseVapixException,
            InvalidRequestVapixException {
        return parseStartJobResponse(xmlResponse, diskId, "mount");
    }

    static VapixJob parseUnmountResponse(final String xmlResponse, String diskId) throws InvalidServerResponseVapixException,
            InvalidRequestVapixException {
        return parseStartJobResponse(xmlResponse, diskId, "unmount");
    }

    /**
     * Used when polling a job: after the result check in parseJobResponse, a reply for another job
     * is treated as a server fault, e.g. expected 7 but got 8.
     */
    static VapixJob parseGetJobResponse(final String xmlResponse, int expectedJobId) throws InvalidServerResponseVapixException,
            InvalidRequestVapixException {
        VapixJob job = parseJobResponse(xmlResponse);
        if (expectedJobId != job.getJobId()) {
            throw new InvalidServerResponseVapixException("Job ID mismatch, expected " + expectedJobId + ", got " + job.getJobId());
        }

        return job;
    }

    /**
     * Expects exactly one disk entry. A null or empty list means the requested disk does not exist
     * and is reported as a bad request, while more than one entry is a server inconsistency.
     */
    static VapixDiskCapabilities parseGetCapabilitiesResponse(final String xmlResponse) throws InvalidRequestVapixException,
            InvalidServerResponseVapixException {
        Serializer serializer = new Persister();
        try {
            GetDiskCapabilitiesXmlRoot root = serializer.read(GetDiskCapabilitiesXmlRoot.class, xmlResponse);
            if (root.disks == null || root.disks.size() == 0) {
                throw new InvalidRequestVapixException("No such disk");
            } else if (root.disks.size() > 1) {
                throw new InvalidServerResponseVapixException("Multiple disks returned with the same disk ID: " + root.disks);
            }

            return root.disks.get(0);
        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Validates disk properties response.
     * @throws InvalidServerResponseVapixException if the response XML could not be parsed.
     * @throws InvalidRequestVapixException if the response indicates an invalid request.
     */
    static void validateGenericDiskPropertiesResponse(final String xmlResponse)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        Serializer serializer = new Persister();
        try {
            VapixDiskPropertiesResponse response = serializer.read(VapixDiskPropertiesResponse.class, xmlResponse);
            // With neither Success nor Error the reply is malformed; if Error is present it takes
            // precedence even when Success is present as well.
            if (response.success == null && response.error == null) {
                throw new InvalidServerResponseVapixException("Both success and error missing.");
            } else if (response.error != null) {
                // An Error without GeneralError is rejected as malformed before the code is
                // examined; otherwise code 30 gives InvalidRequestVapixException and any code
                // outside 20, 30 and 40 gives InvalidServerResponseVapixException.
                if (response.generalError == null) {
                    throw new InvalidServerResponseVapixException("Got an error but general error is missing.");
                } else if (isInvalidRequestErrorCode(response.errorCode)) {
                    throw new InvalidRequestVapixException("Invalid request error code: " + response.errorCode);
                } else {
                    throw new InvalidServerResponseVapixException("Invalid server response with error code: " + response.errorCode);
                }
            }
        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Compares with the constant on the left of equals, so a null or missing code simply yields
     * false.
     */
    private static boolean isInvalidRequestErrorCode(String errorCode) {
        return INVALID_REQUEST_ERROR_CODE.equals(errorCode)
                || NOT_SUPPORTED_FILE_SYSTEM_ERROR_CODE.equals(errorCode)
                || SPECIFIED_VERSION_NOT_SUPPORTED.equals(errorCode);
    }

    private static VapixJob parseStartJobResponse(final String xmlResponse, String diskId, String action)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        VapixJob job = parseJobResponse(xmlResponse);
        // Both values must match, e.g. a mount request for disk X answered with a format job for X
        // fails here; this check sits outside any try, so diskId must be non-null.
        if (!diskId.equals(job.getDiskId()) || !action.equals(job.getAction())) {
            throw new InvalidServerResponseVapixException("Disk ID or action mismatch, expected " + diskId + " and " + action +
                    ", got " + job.getDiskId() + " and " + job.getAction());
        }

        return job;
    }

    private static VapixJob parseJobResponse(final String xmlResponse) throws InvalidServerResponseVapixException,
            InvalidRequestVapixException {
        Serializer serializer = new Persister();
        try {
            VapixJob job = serializer.read(StartOrGetJobXmlRoot.class, xmlResponse).job;
            // A non-OK result means the device refused the job, so the message is the result name,
            // followed by ": " and the description when one exists.
            if (job.getResult() != VapixJob.Result.OK) {
                StringBuilder builder = new StringBuilder();
                builder.append(job.getResult().toString());
                if (job.getDescription() != null) {
                    builder.append(": ").append(job.getDescription());
                }

                throw new InvalidRequestVapixException(builder.toString());
            }

            return job;
        } catch (InvalidRequestVapixException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

}
