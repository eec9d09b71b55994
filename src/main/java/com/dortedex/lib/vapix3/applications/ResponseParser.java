/*
 * Turns bodies returned by the device's application endpoints into either a normal return or an
 * exception. Plain-text upload and control replies are trimmed and uppercased, then accepted when
 * they read OK; otherwise they must read ERROR: followed by a number, which is mapped per
 * operation to a request exception for known codes and to InvalidServerResponseVapixException for
 * anything else. XML replies are read either with Simple XML into the private holder classes or
 * with DOM, and their result attribute decides success. Every method is static, and no state is
 * shared between calls.
 */
package com.dortedex.lib.vapix3.applications;

import com.dortedex.lib.vapix3.InvalidRequestVapixException;
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*package*/ final class ResponseParser {

    private static final String REPLY = "reply";
    /**
     * Compared after uppercasing, so a body such as "error: 4" also matches.
     */
    private static final String ERROR_WITH_COLON = "ERROR:";

    private static final String OK_UPPERCASE = "OK";
    /**
     * Codes that follow ERROR: in upload replies; GENERIC_ERROR (10) is shared with the control
     * codes below.
     */
    private static final int UPLOAD_APPLICATION_ERROR_PACKAGE_NOT_VALID = 1;
    private static final int UPLOAD_APPLICATION_ERROR_VERIFICATION_FAILED = 2;
    private static final int UPLOAD_APPLICATION_ERROR_PACKAGE_TOO_LARGE = 3;
    private static final int UPLOAD_APPLICATION_ERROR_PACKAGE_NOT_COMPATIBLE = 5;
    private static final int UPLOAD_APPLICATION_ERROR_UPLOAD_CURRENTLY_UNAVAILABLE = 12;

    /**
     * Control codes 4 and 6 get their own exception types, and the rest of this group map to
     * InvalidRequestVapixException.
     */
    private static final int APPLICATION_CONTROL_ERROR_APPLICATION_NOT_FOUND = 4;
    private static final int APPLICATION_CONTROL_ERROR_APPLICATION_ALREADY_RUNNING = 6;
    private static final int APPLICATION_CONTROL_ERROR_APPLICATION_NOT_RUNNING = 7;
    private static final int APPLICATION_CONTROL_ERROR_FAILED_TO_START_APPLICATION = 8;
    private static final int APPLICATION_CONTROL_ERROR_ANOTHER_APPLICATION_IS_RUNNING = 9;
    private static final int GENERIC_ERROR = 10;

    /**
     * List parsing compares this exactly, while GenericResponse compares it ignoring case.
     */
    private static final String OK_LOWERCASE = "ok";

    private ResponseParser() {

    }

    /**
     * @param response string body
     * @throws InvalidServerResponseVapixException if response from server isn't recognized
     * @throws InvalidRequestVapixException        if server rejected the request because for example authentication failed, invalid parameters, generic error
     */
    /*package*/
    static void validateUploadApplicationResponse(String response) throws InvalidServerResponseVapixException, InvalidRequestVapixException {

        // Example: " ok\n" becomes "OK" and passes, while "Error: 3" becomes "ERROR: 3" and ends
        // as "Package too large".
        String trimmedUpperCase = response.trim().toUpperCase(Locale.ENGLISH);
        if (!OK_UPPERCASE.equals(trimmedUpperCase)) {
            validateUploadErrorUploadErrorResult(trimmedUpperCase);
        }


    }

    /**
     * @param response string body
     * @throws InvalidServerResponseVapixException if response from server isn't recognized
     * @throws InvalidRequestVapixException        if server rejected the request because for example authentication failed, invalid parameters, generic error
     */
    /*package*/
    static void validateApplicationControlResponse(String response) throws InvalidServerResponseVapixException, InvalidRequestVapixException {

        // The same normalisation as for uploads, but codes are looked up in the control table, so
        // "ERROR: 1" is an unknown code here.
        String trimmedUpperCase = response.trim().toUpperCase(Locale.ENGLISH);

        if (!OK_UPPERCASE.equals(trimmedUpperCase)) {
            validateApplicationControlResult(trimmedUpperCase);
        }

    }

    /*package*/
    static void validateSetApplicationConfigurationResponse(String response) throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        GenericResponse responseXmlReplyRoot;

        Serializer serializer = new Persister();

        try {
            // The root is non-strict, so extra elements and attributes are ignored, but a missing
            // result attribute fails the read because it is required.
            responseXmlReplyRoot = serializer.read(GenericResponse.class, response);

        } catch (Exception e) {
            // Any read failure, including a missing result, becomes a server-response error; the
            // cause is dropped and only the body goes into the message.
            throw new InvalidServerResponseVapixException("Invalid response: " + response);
        }

        // Example: result="OK" or result="ok" succeeds, and any other value is reported as a
        // rejected request.
        if (!responseXmlReplyRoot.isSuccess()) {
            throw new InvalidRequestVapixException("Response result: " + responseXmlReplyRoot.result);
        }
    }

    /*package*/
    static Document parseGetApplicationConfigurationRequest(byte[] response) throws InvalidServerResponseVapixException, InvalidRequestVapixException {


        // Remove first head
        Document document;
        // Declared outside the try so the finally block can close it whether parsing succeeds or
        // throws.
        ByteArrayInputStream inputStream = null;

        try {
            final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                // Disallowing DOCTYPE rejects documents that declare entities; a parser that lacks
                // this feature is still used, with entity expansion turned off on the next line.
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // Parser doesn't support the feature
            }
            documentBuilderFactory.setExpandEntityReferences(false);
            inputStream = new ByteArrayInputStream(response);
            document = documentBuilderFactory.newDocumentBuilder().parse(inputStream, "utf-8");
        } catch (Exception e) {
            // Any parser or configuration failure ends here; the body is decoded with the platform
            // default charset for the message.
            throw new InvalidServerResponseVapixException("Invalid response: " + new String(response));
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Don't care
                }
            }
        }

        // Only the document's first child node is examined, so a leading comment or processing
        // instruction before the reply element also fails this check.
        Node reply = document.getFirstChild();
        if (reply == null || !reply.getNodeName().equals(REPLY)) {
            throw new InvalidServerResponseVapixException("Invalid response: " + new String(response));
        }

        try {
            // A missing result attribute makes getNamedItem return null, and the resulting
            // NullPointerException is turned into a server-response error below.
            String resultValue = reply.getAttributes().getNamedItem("result").getTextContent();
            if (!"OK".equalsIgnoreCase(resultValue)) {
                throw new InvalidRequestVapixException("Invalid request: " + new String(response));
            }
        } catch (InvalidRequestVapixException e) {
            // Rethrown unchanged so the catch-all below does not turn a rejected request into a
            // server-response error.
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException("Invalid response: " + new String(response));
        }

        // Text and whitespace children of reply are skipped; only the first element is kept and
        // any later siblings are dropped.
        Node firstElementNode = getFirstElementNode(reply.getChildNodes());
        if (firstElementNode == null) {
            throw new InvalidServerResponseVapixException("Invalid response: " + new String(response));
        }
        // The reply must be removed first because a Document may hold only one element child;
        // moving the configuration element up makes it the new document root.
        document.removeChild(reply);
        document.appendChild(firstElementNode);
        return document;
    }


    /*package*/
    static List<VapixApplication> parseListInstalledApplicationsResponse(String response) throws InvalidRequestVapixException, InvalidServerResponseVapixException {

        ListApplicationsResponseXmlReplyRoot listApplicationsResponseXmlReplyRoot;


        Serializer serializer = new Persister();


        try {
            // Each inline element named application becomes a VapixApplication; with none present,
            // the list stays the empty ArrayList because the list is optional.
            listApplicationsResponseXmlReplyRoot = serializer.read(ListApplicationsResponseXmlReplyRoot.class, response);


            String result = listApplicationsResponseXmlReplyRoot.result;

            // Exact lowercase match: a reply with result="OK" is reported as a failed request.
            if (result.equals(OK_LOWERCASE)) {
                return listApplicationsResponseXmlReplyRoot.applications;
            } else {
                throw new InvalidRequestVapixException("List installed applications failed, result " + result);
            }

        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException e) {
            // Rethrown unchanged so that only parsing failures are wrapped below, with their cause
            // kept.
            throw e;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }

    }

    private static void validateApplicationControlResult(String trimmedUpperCase) throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        // Any body without the prefix, including an empty one, counts as unrecognised.
        if (!trimmedUpperCase.startsWith(ERROR_WITH_COLON)) {
            throw new InvalidServerResponseVapixException("Invalid server Response: " + trimmedUpperCase);
        }
        // Example: "ERROR: 6" gives "6", which parses to 6 and ends as "already running".
        String errorCodeStr = trimmedUpperCase.substring(ERROR_WITH_COLON.length()).trim();

        try {
            int errorCode = Integer.parseInt(errorCodeStr);

            if (errorCode == APPLICATION_CONTROL_ERROR_APPLICATION_NOT_FOUND) {
                throw new VapixApplicationNotFoundException("Application Not Found");
            } else if (errorCode == APPLICATION_CONTROL_ERROR_APPLICATION_ALREADY_RUNNING) {
                throw new VapixApplicationAlreadyRunningException("The application is already running");
            } else if (errorCode == APPLICATION_CONTROL_ERROR_APPLICATION_NOT_RUNNING) {
                throw new InvalidRequestVapixException("Response: The application is not running");
            } else if (errorCode == APPLICATION_CONTROL_ERROR_FAILED_TO_START_APPLICATION) {
                throw new InvalidRequestVapixException("Response: Failed to start application");
            } else if (errorCode == APPLICATION_CONTROL_ERROR_ANOTHER_APPLICATION_IS_RUNNING) {
                throw new InvalidRequestVapixException("Response: Another application is already running");
            } else if (errorCode == GENERIC_ERROR) {
                throw new InvalidRequestVapixException("Response: Generic Error");
            } else {
                // Codes outside the control table, such as the upload-only codes 1 or 12, are
                // treated as unrecognised server output.
                throw new InvalidServerResponseVapixException("Invalid server Response: " + trimmedUpperCase);
            }

        } catch (NumberFormatException e) {
            // Example: "ERROR:" with nothing after it leaves "", which fails parseInt and lands
            // here.
            throw new InvalidServerResponseVapixException("Invalid server Response: " + trimmedUpperCase);
        }
    }

    private static void validateUploadErrorUploadErrorResult(String trimmedUpperCase) throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        if (!trimmedUpperCase.startsWith(ERROR_WITH_COLON)) {
            throw new InvalidServerResponseVapixException("Invalid server Response: " + trimmedUpperCase);
        }
        String errorCodeStr = trimmedUpperCase.substring(ERROR_WITH_COLON.length()).trim();

        try {
            // Codes 4 to 9 from the control table are unknown here, so "ERROR: 4" ends as a
            // server-response error.
            int errorCode = Integer.parseInt(errorCodeStr);

            if (errorCode == UPLOAD_APPLICATION_ERROR_PACKAGE_NOT_VALID) {
                throw new InvalidRequestVapixException("Response: Package not valid");
            } else if (errorCode == UPLOAD_APPLICATION_ERROR_VERIFICATION_FAILED) {
                throw new InvalidRequestVapixException("Response: Verification failed");
            } else if (errorCode == UPLOAD_APPLICATION_ERROR_PACKAGE_TOO_LARGE) {
                throw new InvalidRequestVapixException("Response: Package too large");
            } else if (errorCode == UPLOAD_APPLICATION_ERROR_PACKAGE_NOT_COMPATIBLE) {
                throw new InvalidRequestVapixException("Response: Package not compatible");
            } else if (errorCode == UPLOAD_APPLICATION_ERROR_UPLOAD_CURRENTLY_UNAVAILABLE) {
                throw new InvalidRequestVapixException("Response: Upload currently unavailable");
            } else if (errorCode == GENERIC_ERROR) {
                throw new InvalidRequestVapixException("Response: Generic Error");
            } else {
                throw new InvalidServerResponseVapixException("Invalid server Response: " + trimmedUpperCase);
            }

        } catch (NumberFormatException e) {
            throw new InvalidServerResponseVapixException("Invalid server Response: " + trimmedUpperCase);
        }

    }

    /**
     * Non-strict so that any children of the reply element are ignored and only the result
     * attribute is needed.
     */
    @Root(strict = false)
    private static final class GenericResponse {
        @Attribute(name = "result",required = true)
        public String result;

        private boolean isSuccess() {
            return OK_LOWERCASE.equalsIgnoreCase(result);
        }


    }

    @Root(strict = false)
    private static final class ListApplicationsResponseXmlReplyRoot {

        /**
         * Inline with a fixed entry name, so application elements sit directly under the root
         * without a wrapper element.
         */
        @ElementList(inline = true, entry = "application", required = false)
        public List<VapixApplication> applications = new ArrayList<>();

        @Attribute(name = "result")
        public String result;
    }

    /**
     * Returns null when the list is empty or holds no element node, and the caller reports that as
     * an invalid response.
     */
    private static Node getFirstElementNode(NodeList nl) {
        for (int i = 0, len = nl.getLength(); i < len; i++) {
            Node item = nl.item(i);
            if (item.getNodeType() == Node.ELEMENT_NODE) {
                return item;
            }
        }
        return null;
    }
}
