/*
 * Interprets XML replies to network-share requests (add, modify, bind, unbind and list) by
 * deserializing each one into a single lenient NetworkShareResponse root whose optional children
 * cover every success and error shape. Each entry point looks for the success child it expects and
 * returns that child's payload. Otherwise it reads GeneralError and chooses the exception by error
 * code: codes the method counts as the caller's fault raise InvalidRequestVapixException, other
 * codes raise InvalidServerResponseVapixException, and both carry the device's ErrorDescription.
 * Each call builds its own Persister, and any parse failure or other unexpected exception is
 * wrapped as InvalidServerResponseVapixException, while the two deliberate exceptions pass through
 * unchanged.
 */
package com.dortedex.lib.vapix3.disks.networkshare;

import com.dortedex.lib.vapix3.InvalidRequestVapixException;
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Parser to VAPIX 3 network share responses.
 */
class NetworkShareResponseParser {

    /**
     * Error codes as they appear in GeneralError/ErrorCode; they are compared as exact strings, so
     * " 20" or "020" would not match "20".
     */
    private static final String ERROR_CODE_BIND_NO_AVAILABLE_DISK = "300";
    private static final String ERROR_CODE_BIND_DISK_ALREADY_BOUND = "310";
    private static final String ERROR_CODE_UNBIND_IS_MOUNTED = "400";
    private static final String ERROR_CODE_INVALID_REQUEST = "20";
    private static final String ERROR_CODE_SPECIFIED_VERSION_NOT_SUPPORTED = "40";
    private static final String ERROR_CODE_INVALID_NETWORK_SHARE_ID_PARAMETER = "200";
    private static final String ERROR_CODE_NOT_UNIQUE_NETWORK_SHARE_ID_PARAMETER = "210";
    private static final String ERROR_CODE_NOT_UNIQUE_NICE_NAME_PARAMETER = "220";
    private static final String ERROR_CODE_MAXIMUM_NUMBER_OF_NETWORK_SHARES_REACHED = "230";
    private static final String ERROR_CODE_INVALID_PORT_PARAMETER = "240";
    /**
     * Codes 600 to 640 are consulted only through VALID_MODIFY_NETWORK_SHARE_RESPONSE_ERROR_CODES.
     */
    private static final String ERROR_CODE_MODIFY_SHARE_SHARE_IS_BOUND = "600";
    private static final String ERROR_CODE_MODIFY_SHARE_NOT_UNIQUE_SHARE_ID = "610";
    private static final String ERROR_CODE_MODIFY_SHARE_NOT_UNIQUE_NICENAME = "620";
    private static final String ERROR_CODE_MODIFY_SHARE_INVALID_NEW_SHARE_ID = "630";
    private static final String ERROR_CODE_MODIFY_SHARE_INVALID_PORT_PARAMETER = "640";

    /**
     * Every child is optional so one class can hold any reply; the methods learn what the device
     * sent from which fields are non-null.
     */
    @Root(name = "NetworkShareResponse", strict = false)
    private static final class NetworkShareResponseXmlRoot {

        @Element(name = "AddSuccess", required = false)
        public AddSuccessXmlRoot addSuccess;

        @Element(name = "BindSuccess", required = false)
        public BindSuccessXmlRoot bindSuccess;

        @Element(name = "GeneralError", required = false)
        public GeneralErrorXmlRoot generalError;

        @Element(name = "GeneralSuccess", required = false)
        public GeneralSuccessXmlRoot generalSuccess;

        @Element(name = "ListSuccess", required = false)
        public ListSuccessXmlRoot listSuccess;

    }

    /**
     * ShareId is a required attribute, so an AddSuccess element without it fails to parse.
     */
    @Root(strict = false)
    private static final class AddSuccessXmlRoot {

        @Attribute(name = "ShareId")
        public String shareId;
    }

    /**
     * Both children are required, so a GeneralError that lacks ErrorCode or ErrorDescription fails
     * to parse and is wrapped as a server-response error.
     */
    @Root(strict = false)
    private static final class GeneralErrorXmlRoot {

        @Element(name = "ErrorCode")
        public String errorCode;

        @Element(name = "ErrorDescription")
        public String errorDescription;
    }

    @Root(strict = false)
    private static final class BindSuccessXmlRoot {

        @Attribute(name = "DiskId")
        public String diskId;
    }

    @Root(strict = false)
    private static final class GeneralSuccessXmlRoot {

        // Intentionally blank. Exists to provide validation that GeneralSuccess
        // is present in an error handling manner and not trigger an exception.
    }

    @Root(strict = false)
    private static final class ListSuccessXmlRoot {

        /**
         * Required, so a ListSuccess without a NetworkShares child fails to parse.
         */
        @Element(name = "NetworkShares")
        public NetworkShares networkShares;
    }

    /**
     * Bind treats only codes 20, 300 and 310 as request errors; any other bind code becomes a
     * server-response error.
     */
    private static final Collection<String> VALID_BIND_RESPONSE_ERROR_CODES = Collections
            .unmodifiableList(Arrays.asList(ERROR_CODE_INVALID_REQUEST, ERROR_CODE_BIND_NO_AVAILABLE_DISK, ERROR_CODE_BIND_DISK_ALREADY_BOUND));

    /**
     * Unbind treats only 20 and 400 as request errors.
     */
    private static final Collection<String> VALID_UNBIND_RESPONSE_ERROR_CODES = Collections
            .unmodifiableList(Arrays.asList(ERROR_CODE_INVALID_REQUEST, ERROR_CODE_UNBIND_IS_MOUNTED));

    /**
     * Modify accepts the generic code 20 plus its own codes 600 to 640 as request errors.
     */
    private static final Collection<String> VALID_MODIFY_NETWORK_SHARE_RESPONSE_ERROR_CODES = Collections.unmodifiableList(Arrays
            .asList(ERROR_CODE_INVALID_REQUEST, ERROR_CODE_MODIFY_SHARE_SHARE_IS_BOUND, ERROR_CODE_MODIFY_SHARE_NOT_UNIQUE_SHARE_ID,
                    ERROR_CODE_MODIFY_SHARE_NOT_UNIQUE_NICENAME, ERROR_CODE_MODIFY_SHARE_INVALID_NEW_SHARE_ID,
                    ERROR_CODE_MODIFY_SHARE_INVALID_PORT_PARAMETER));

    /**
     * List counts only the generic invalid-request code as the caller's fault.
     */
    private static final Collection<String> LIST_NETWORK_SHARES_RESPONSE_ERROR_CODES = Collections
            .unmodifiableList(Arrays.asList(ERROR_CODE_INVALID_REQUEST));

    /**
     * Parses the response body for an 'AddNetworkShare' VAPIX request.
     *
     * @param xmlResponse The response body.
     * @return The ID of the newly added network share.
     * @throws InvalidServerResponseVapixException If the server response contained
     *                                             unexpected data.
     * @throws InvalidRequestVapixException        If the request was invalid.
     */
    static String parseAddNetworkShareResponse(final String xmlResponse)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        Serializer serializer = new Persister();
        try {
            NetworkShareResponseXmlRoot root = serializer.read(NetworkShareResponseXmlRoot.class, xmlResponse);
            // Success needs both the AddSuccess element and its ShareId; any other reply is
            // expected to carry GeneralError.
            if (root.addSuccess != null && root.addSuccess.shareId != null) {
                return root.addSuccess.shareId;
            } else {
                // When GeneralError is also absent, this dereference throws and the generic catch
                // reports it as a server-response error. Here isInvalidRequestErrorCode classifies
                // the code instead of a list, e.g. 230 gives InvalidRequestVapixException and 600
                // gives InvalidServerResponseVapixException.
                if (isInvalidRequestErrorCode(root.generalError.errorCode)) {
                    throw new InvalidRequestVapixException(root.generalError.errorDescription);
                } else {
                    throw new InvalidServerResponseVapixException(root.generalError.errorDescription);
                }
            }
        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Parses the response body for an 'ModifyNetworkShare' VAPIX request.
     *
     * @param xmlResponse The response body.
     * @throws InvalidServerResponseVapixException If the server response contained
     *                                             unexpected data.
     * @throws InvalidRequestVapixException        If the request was invalid.
     */
    static void validateModifyNetworkShareResponse(final String xmlResponse)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        validateSimpleSuccessRespons(xmlResponse, VALID_MODIFY_NETWORK_SHARE_RESPONSE_ERROR_CODES);
    }

    /**
     * Parses the response body for an 'BindNetworkShare' VAPIX request.
     *
     * @param xmlResponse The response body.
     * @return The Vapix Disk ID of the network share which have been bound.
     * @throws InvalidServerResponseVapixException If the server response contained
     *                                             unexpected data.
     * @throws InvalidRequestVapixException        If the request was invalid.
     */
    static String parseBindNetworkShareResponse(final String xmlResponse)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        Serializer serializer = new Persister();
        try {
            NetworkShareResponseXmlRoot root = serializer.read(NetworkShareResponseXmlRoot.class, xmlResponse);
            if (root.bindSuccess != null && root.bindSuccess.diskId != null) {
                return root.bindSuccess.diskId;
            } else {
                // E.g. code 310 becomes InvalidRequestVapixException with the device's
                // description, while 400, which counts as a request error only for unbind, becomes
                // InvalidServerResponseVapixException.
                if (VALID_BIND_RESPONSE_ERROR_CODES.contains(root.generalError.errorCode)) {
                    throw new InvalidRequestVapixException(root.generalError.errorDescription);
                } else {
                    throw new InvalidServerResponseVapixException(root.generalError.errorDescription);
                }
            }
        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Parses the response body for an 'UnbindNetworkShare' VAPIX request.
     *
     * @param xmlResponse The response body.
     * @throws InvalidServerResponseVapixException If the server response contained
     *                                             unexpected data.
     * @throws InvalidRequestVapixException        If the request was invalid.
     */
    static void validateUnbindNetworkShareResponse(final String xmlResponse)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        validateSimpleSuccessRespons(xmlResponse, VALID_UNBIND_RESPONSE_ERROR_CODES);
    }

    /**
     * Shared by modify and unbind. The presence of GeneralSuccess alone means success, and the
     * method returns without reading any payload; otherwise the caller's code list decides which
     * exception is thrown.
     */
    static private void validateSimpleSuccessRespons(final String xmlResponse, Collection<String> validErrorCodes)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        Serializer serializer = new Persister();
        try {
            NetworkShareResponseXmlRoot root = serializer.read(NetworkShareResponseXmlRoot.class, xmlResponse);
            // A reply with neither GeneralSuccess nor GeneralError hits a null dereference on the
            // next line and ends up wrapped as a server-response error.
            if (root.generalSuccess == null) {
                if (validErrorCodes.contains(root.generalError.errorCode)) {
                    throw new InvalidRequestVapixException(root.generalError.errorDescription);
                } else {
                    throw new InvalidServerResponseVapixException(root.generalError.errorDescription);
                }
            }
        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Only ListSuccess counts as success, and its share list is returned; any other reply goes
     * through GeneralError, where only code 20 counts as a bad request.
     */
    static List<VapixNetworkShare> parseListNetworkShareResponse(final String xmlResponse)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        Serializer serializer = new Persister();
        try {
            NetworkShareResponseXmlRoot root = serializer.read(NetworkShareResponseXmlRoot.class, xmlResponse);
            if (root.listSuccess != null) {
                return root.listSuccess.networkShares.networkShareList;
            } else {
                if (LIST_NETWORK_SHARES_RESPONSE_ERROR_CODES.contains(root.generalError.errorCode)) {
                    throw new InvalidRequestVapixException(root.generalError.errorDescription);
                } else {
                    throw new InvalidServerResponseVapixException(root.generalError.errorDescription);
                }
            }
        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Used only by the add parser. It accepts the generic codes 20 and 40 plus the add-specific
     * codes 200 to 240, and a null code yields false.
     */
    private static boolean isInvalidRequestErrorCode(String errorCode) {
        return ERROR_CODE_INVALID_REQUEST.equals(errorCode)
                || ERROR_CODE_SPECIFIED_VERSION_NOT_SUPPORTED.equals(errorCode)
                || ERROR_CODE_INVALID_NETWORK_SHARE_ID_PARAMETER.equals(errorCode)
                || ERROR_CODE_NOT_UNIQUE_NETWORK_SHARE_ID_PARAMETER.equals(errorCode)
                || ERROR_CODE_NOT_UNIQUE_NICE_NAME_PARAMETER.equals(errorCode)
                || ERROR_CODE_MAXIMUM_NUMBER_OF_NETWORK_SHARES_REACHED.equals(errorCode)
                || ERROR_CODE_INVALID_PORT_PARAMETER.equals(errorCode);
    }

    /**
     * Maps the NetworkShares element. NumberOfShares is a required int attribute, so a missing or
     * non-numeric count makes the whole list reply fail to parse.
     */
    private static final class NetworkShares {

        /**
         * Inline with the entry name NetworkShare, so entries sit directly under NetworkShares
         * with no wrapping element; required = false lets a reply with no shares parse.
         */
        @ElementList(name = "", inline = true, entry = "NetworkShare", required = false)
        public List<VapixNetworkShare> networkShareList = new ArrayList<VapixNetworkShare>();

        @Attribute(name = "NumberOfShares")
        public int numberOfShares;

    }

}
