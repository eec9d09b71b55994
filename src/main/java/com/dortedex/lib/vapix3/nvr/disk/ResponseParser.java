/*
 * Parses NVR disk CGI replies with a new Simple XML Persister per call, mapping the DiskResponse
 * root to a disk list or to one disk's details. Any failure, including a missing success element
 * or an unknown HDDPosition, is wrapped in InvalidServerResponseVapixException.
 */
package com.dortedex.lib.vapix3.nvr.disk;

import com.dortedex.lib.vapix3.InvalidServerResponseVapixException;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

class ResponseParser {

    /**
     * Parses the response from the nvr-cgi
     * @param data string containing the response from the HttpRequest.
     * @throws InvalidServerResponseVapixException if data cannot be interpreted.
     */
    static List<NvrListedDiskResponse> parseListResponse(String data) throws InvalidServerResponseVapixException {
        Serializer serializer = new Persister();

        try {
            NvrListDisksResponseXmlRoot response = serializer.read(NvrListDisksResponseXmlRoot.class, data);
            // ListDisksSuccess is required, so a reply without it fails in read and never reaches
            // this dereference.
            return response.listDisksSuccess.disks;

        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Parses the response from the nvr-cgi
     * @param data string containing the response from the HttpRequest.
     * @throws InvalidServerResponseVapixException if data cannot be interpreted.
     */
    static NvrDiskInformationResponse parseDiskInfoResponse(String data) throws InvalidServerResponseVapixException {
        Serializer serializer = new Persister();

        try {
            NvrListDisksInfoResponseXmlRoot diskInfoResponse = serializer.read(NvrListDisksInfoResponseXmlRoot.class, data);
            return diskInfoResponse.listDisksInfoSuccess;

        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Both roots carry the name DiskResponse; the class passed to read decides which success child
     * is required.
     */
    @Root(name = "DiskResponse", strict = false)
    private static final class NvrListDisksResponseXmlRoot {

        @Element(name = "ListDisksSuccess")
        public ListDisksSuccessXmlRoot listDisksSuccess;

        @Root(name = "ListDisksSuccess", strict = false)
        private static final class ListDisksSuccessXmlRoot {
            /**
             * required = false lets a ListDisksSuccess with no Disk entries parse; the field
             * starts as an empty list rather than null.
             */
            @ElementList(entry = "Disk", inline = true, required = false)
            public List<NvrListedDiskResponse> disks = new ArrayList<>();
        }
    }

    @Root(name = "DiskResponse", strict = false)
    private static final class NvrListDisksInfoResponseXmlRoot {

        /**
         * Simple XML builds NvrDiskInformationResponse directly from this element through its
         * annotated constructor.
         */
        @Element(name = "GetDiskInformationSuccess")
        public NvrDiskInformationResponse listDisksInfoSuccess;
    }
}
