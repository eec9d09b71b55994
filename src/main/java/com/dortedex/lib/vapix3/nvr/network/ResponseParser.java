/*
 * Turns the XML body of an NVR network request into the requested configuration object, or into an
 * exception. Each parse method reads the text into NetworkResponseXml with a fresh Simple XML
 * Persister and requires either its own success element or a general error. It then passes the
 * result through throwIfGeneralError before returning the success element. A general error goes
 * first to the shared errorResponseParser and then to NetworkExceptionFactory, which maps its code
 * to one of the two checked exception types; any other failure while reading is wrapped as
 * InvalidServerResponseVapixException.
 */
package com.dortedex.lib.vapix3.nvr.network;

import com.dortedex.lib.vapix3.InvalidRequestVapixException;
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException;
import com.dortedex.lib.vapix3.nvr.GeneralErrorResponseParser;
import com.dortedex.lib.vapix3.nvr.NvrExceptionFactory;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Responsible for parsing server responses.
 */
public class ResponseParser {
    /**
     * The codes are compared as strings because createException receives the error code as text;
     * NetworkExceptionFactory switches on these three values.
     */
    private static final String ERROR_CODE_VERSION_NOT_SUPPORTED = "40";
    private static final String ERROR_CODE_PROCESSING_REQUEST = "10";
    private static final String ERROR_CODE_INVALID_REQUEST = "20";

    /**
     * Kept for the parser's lifetime and consulted on every general error before the
     * network-specific exception is built.
     */
    private GeneralErrorResponseParser errorResponseParser;

    /**
     * Creates a new network response parser.
     *
     */
    ResponseParser() {
        // Without an injected parser, each instance creates its own GeneralErrorResponseParser.
        errorResponseParser = new GeneralErrorResponseParser();
    }

    /**
     * Creates a new network response parser.
     *
     * @param errorResponseParser Parser for response error handling
     */
    ResponseParser(final GeneralErrorResponseParser errorResponseParser) {
        // Whatever parser is passed here handles every general error this instance sees; it is not
        // checked for null.
        this.errorResponseParser = errorResponseParser;
    }

    /**
     * Parse a Ntp Configuration response string.
     *
     * @param response
     *            raw response
     * @return parsed response
     * @throws InvalidServerResponseVapixException
     *             server gave invalid response
     * @throws InvalidRequestVapixException
     *             request was invalid
     */
    NvrNtpConfigurationResponse parseNtpConfigurationResponse(final String response)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        Serializer s = new Persister();
        try {
            // The root is NetworkResponse with strict false, so unknown child elements are
            // skipped; malformed XML or a null response makes read throw, which the last catch
            // wraps.
            NetworkResponseXml result = s.read(NetworkResponseXml.class, response);
            // A body with neither GetNtpConfigSuccess nor a general error is rejected here; a body
            // with both still reaches throwIfGeneralError, so the error wins.
            if (result.nvrNtpConfigurationResponse == null && result.generalError == null) {
                throw new InvalidServerResponseVapixException("Both success and error missing.");
            }
            throwIfGeneralError(result);
            return result.nvrNtpConfigurationResponse;
        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException apex) {
            throw apex;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Parse Ip4 Configuration response string.
     *
     * @param response
     *              raw response
     *
     * @return parsed response
     *
     * @throws InvalidServerResponseVapixException
     *              server gave invalid response
     *
     * @throws InvalidRequestVapixException
     *              request was invalid
     */
    NvrIpv4Configuration parseIpv4ConfigurationResponse(final String response)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        Serializer s = new Persister();
        try {
            NetworkResponseXml result = s.read(NetworkResponseXml.class, response);
            // Same check as in the NTP parser, applied to GetIpv4ConfigSuccess.
            if (result.nvrIpv4ConfigurationResponse== null && result.generalError == null) {
                throw new InvalidServerResponseVapixException("Both success and error missing.");
            }
            throwIfGeneralError(result);
            return result.nvrIpv4ConfigurationResponse;
        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException apex) {
            throw apex;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Parse Ip6 Configuration response string.
     *
     * @param response
     *              raw response
     *
     * @return parsed response
     *
     * @throws InvalidServerResponseVapixException
     *              server gave invalid response
     *
     * @throws InvalidRequestVapixException
     *              request was invalid
     */
    NvrIpv6Configuration parseIpv6ConfigurationResponse(final String response)
            throws InvalidServerResponseVapixException, InvalidRequestVapixException {
        Serializer s = new Persister();
        try {
            NetworkResponseXml result = s.read(NetworkResponseXml.class, response);
            // Same check as in the NTP parser, applied to GetIpv6ConfigSuccess.
            if (result.nvrIpv6ConfigurationResponse == null && result.generalError == null) {
                throw new InvalidServerResponseVapixException("Both success and error missing.");
            }
            throwIfGeneralError(result);
            return result.nvrIpv6ConfigurationResponse;
        } catch (InvalidRequestVapixException | InvalidServerResponseVapixException apex) {
            throw apex;
        } catch (Exception e) {
            throw new InvalidServerResponseVapixException(e);
        }
    }

    /**
     * Declared to throw Exception because createException returns a plain Exception; the factory
     * itself only builds the two Vapix types, which the callers rethrow as they are.
     */
    private void throwIfGeneralError(final NetworkResponseXml result)
            throws Exception {
        if (result.generalError != null) {
            errorResponseParser.handleErrorCode(result.generalError.code, result.generalError.description);
            // Reached only if handleErrorCode returns normally. For example, code "20" yields an
            // InvalidRequestVapixException carrying the description.
            throw new NetworkExceptionFactory()
                    .createException(result.generalError.code, result.generalError.description);
        }
    }

    @Root(name = "NetworkResponse", strict = false)
    private static final class NetworkResponseXml extends GeneralErrorResponseParser.GeneralErrorXml {
        @Element(name = "GetNtpConfigSuccess", required = false)
        NvrNtpConfigurationResponse nvrNtpConfigurationResponse;
        @Element(name = "GetIpv4ConfigSuccess", required = false)
        NvrIpv4Configuration nvrIpv4ConfigurationResponse;
        @Element(name = "GetIpv6ConfigSuccess", required = false)
        NvrIpv6Configuration nvrIpv6ConfigurationResponse;
        /**
         * Lets a GeneralSuccess element bind; the empty class with strict false ignores any
         * content inside it.
         */
        @Element(name = "GeneralSuccess", required = false)
        public GeneralSuccessXmlRoot generalSuccessXmlRoot;

        @Root(strict = false)
        private static final class GeneralSuccessXmlRoot {

        }
    }

    static class NetworkExceptionFactory implements NvrExceptionFactory {
        @Override
        public Exception createException(final String code, final String description) {
            // Codes 40 and 20 map to InvalidRequestVapixException, while 10 and every unlisted
            // code map to InvalidServerResponseVapixException. A null code makes the string switch
            // throw NullPointerException, which the parse methods wrap.
            switch (code) {
                case ERROR_CODE_VERSION_NOT_SUPPORTED:
                    return new InvalidRequestVapixException(description);
                case ERROR_CODE_PROCESSING_REQUEST:
                    return new InvalidServerResponseVapixException(description);
                case ERROR_CODE_INVALID_REQUEST:
                    return new InvalidRequestVapixException(description);
                default:
                    return new InvalidServerResponseVapixException(description);
            }
        }
    }

}
