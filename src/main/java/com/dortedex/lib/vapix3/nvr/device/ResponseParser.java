/*
 * Turns XML replies from the NVR device CGIs into results or typed exceptions, reading each body
 * with a new Simple XML Persister. Both parse paths first demand a success or error element and
 * pass any error code to the shared GeneralErrorResponseParser. Discovery then returns the listed
 * devices, while create-device replies get device-specific code handling, where code 40 is logged
 * and accepted.
 */
package com.dortedex.lib.vapix3.nvr.device;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.InvalidRequestVapixException;
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException;
import com.dortedex.lib.vapix3.nvr.GeneralErrorResponseParser;
import com.dortedex.lib.vapix3.nvr.system.NvrDiscoveredDeviceResponse;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ResponseParser {
    private static final int NVR_DEVICE_UNAUTHORIZED_REQUEST_ERROR_CODE = 20;
    private static final int NVR_DEVICE_MAX_NBR_OF_DEVICES_REACHED_ERROR_CODE = 30;
    private static final int NVR_DEVICE_ALREADY_EXISTS_ERROR_CODE = 40;

    private GeneralErrorResponseParser errorResponseParser;

    public ResponseParser() {
        errorResponseParser = new GeneralErrorResponseParser();
    }

    /**
     * Package-private so a given GeneralErrorResponseParser can replace the one the public
     * constructor creates.
     */
    ResponseParser(GeneralErrorResponseParser errorResponseParser) {
        this.errorResponseParser = errorResponseParser;
    }

    public List<NvrDiscoveredDeviceResponse> parseDiscoverResponse(String data) throws InvalidServerResponseVapixException, InvalidRequestVapixException {

        Serializer serializer = new Persister();

        try {
            NvrDiscoverResponseXmlRoot response = serializer.read(NvrDiscoverResponseXmlRoot.class, data);

            // Checked first so a body with neither element is rejected with a clear message rather
            // than a null dereference further down.
            if (response.discoverSuccess == null && response.generalError == null) {
                throw new InvalidServerResponseVapixException("Both success and error missing.");
            }

            if (response.generalError != null) {
                errorResponseParser.handleErrorCode(response.generalError.code, response.generalError.description);
            }

            // If the error handler returns without throwing and DiscoverSuccess is absent, this
            // read throws NullPointerException, which the generic catch wraps; a DiscoverSuccess
            // lacking the required Devices element already fails in read.
            List<NvrDiscoveredDeviceResponse> devices = response.discoverSuccess.devicesList.devices;
            // A Devices element without Device entries can leave the list null, so an empty list
            // is returned in that case.
            if (devices == null) {
                devices = new ArrayList<>();
            }

            AxisLog.d("Found :" + devices.size() + " devices from the discovery on the nvr!");

            return devices;

        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException e) {
            // Typed exceptions pass through unchanged so the generic catch below does not wrap
            // them again; any other failure, such as malformed XML, becomes
            // InvalidServerResponseVapixException.
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    void validateCreateDeviceResponse(String data) throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        Serializer serializer = new Persister();

        try {
            NvrCreateDeviceResponseXmlRoot response = serializer.read(NvrCreateDeviceResponseXmlRoot.class, data);

            if (response.generalSuccessXmlRoot == null && response.generalError == null) {
                throw new InvalidServerResponseVapixException("Both success and error missing.");
            }

            if (response.generalError != null) {
                handleErrorCode(response.generalError.code, response.generalError.description);
            }

        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Runs the general parser first, then maps the numeric code: 20 throws
     * InvalidServerResponseVapixException, 30 throws InvalidRequestVapixException, 40 only logs,
     * and any other code throws InvalidServerResponseVapixException. A non-numeric code makes
     * parseInt throw NumberFormatException, which the caller's generic catch wraps.
     */
    private void handleErrorCode(String code, String description) throws InvalidRequestVapixException, InvalidServerResponseVapixException {
        errorResponseParser.handleErrorCode(code, description);

        int errorCodeNumber = Integer.parseInt(code);

        if (errorCodeNumber == NVR_DEVICE_UNAUTHORIZED_REQUEST_ERROR_CODE) {
            throw new InvalidServerResponseVapixException(errorResponseParser.createExceptionMessage("Request was unauthorized", code, description));

        } else if (errorCodeNumber == NVR_DEVICE_MAX_NBR_OF_DEVICES_REACHED_ERROR_CODE) {
            throw new InvalidRequestVapixException(errorResponseParser.createExceptionMessage("Maximum amount of devices reached", code, description));

        } else if (errorCodeNumber == NVR_DEVICE_ALREADY_EXISTS_ERROR_CODE) {
            AxisLog.d("Errorcode: " + code + " description: " + description);
            AxisLog.d("Device already exists. Proceed with installation");

        } else {
            throw new InvalidServerResponseVapixException(errorResponseParser.createExceptionMessage("Invalid server response", code, description));
        }
    }

    /**
     * strict = false lets unknown elements through; the inherited error element and the optional
     * DiscoverSuccess decide the outcome.
     */
    @Root(name = "NVRSystemResponse", strict = false)
    private static final class NvrDiscoverResponseXmlRoot extends GeneralErrorResponseParser.GeneralErrorXml {
        @Element(name = "DiscoverSuccess", required = false)
        public DiscoverSuccessXmlRoot discoverSuccess;

        @Root(name = "DiscoverSuccess", strict = false)
        private static final class DiscoverSuccessXmlRoot {
            @Element(name = "Devices")
            public DevicesXmlRoot devicesList;

            @Root(name = "Devices", strict = false)
            private static final class DevicesXmlRoot {
                /**
                 * Device entries sit directly inside Devices with no wrapper; required = false
                 * lets an empty Devices parse.
                 */
                @ElementList(entry = "Device", inline = true, required = false)
                public List<NvrDiscoveredDeviceResponse> devices;
            }
        }
    }

    /**
     * GeneralSuccess has no fields; validateCreateDeviceResponse only checks whether it is
     * present.
     */
    @Root(name = "NVRDeviceResponse", strict = false)
    private static final class NvrCreateDeviceResponseXmlRoot extends GeneralErrorResponseParser.GeneralErrorXml {
        @Element(name = "GeneralSuccess", required = false)
        public GeneralSuccessXmlRoot generalSuccessXmlRoot;

        @Root(name = "GeneralSuccess", strict = false)
        private static final class GeneralSuccessXmlRoot {
        }
    }
}
