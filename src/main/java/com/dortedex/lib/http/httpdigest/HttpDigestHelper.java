/*
 * Implements the client side of HTTP Digest authentication with qop=auth and MD5 hashing. A caller
 * first checks a 401 response with isResponseContainingChallenge, or picks the challenge with
 * findHttpDigestChallenge. It turns that challenge into a session with
 * createAuthenticationSessionFromChallenge, then calls createAuthorizationRequestHeader for each
 * request. That method reads realm, nonce, algorithm and nonce count from the session, hashes the
 * credentials, method and URI into the response value, and writes every directive into one header
 * string. The session's count is read but never advanced here.
 */
package com.dortedex.lib.http.httpdigest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class HttpDigestHelper {

    @Deprecated
    public static final String HTTP_HEADER_WWW_AUTHENTICATE = "www-authenticate";
    public static final String HTTP_HEADER_AUTHORIZATION = "authorization";

    private static final String AUTHORIZE_HEADER_START = "Digest ";
    /**
     * Compared case-insensitively as a prefix, and its length, 6, is also the number of characters
     * parseChallenge strips before reading directives.
     */
    private static final String WWW_AUTHENTICATE_CHALLENGE_START = "digest";
    private static final String DIGEST_DIRECTIVE_REALM = "realm";
    private static final String DIGEST_DIRECTIVE_ALGORITHM = "algorithm";
    private static final String DIGEST_DIRECTIVE_NONCE = "nonce";
    private static final String DIGEST_DIRECTIVE_USERNAME = "username";
    private static final String DIGEST_DIRECTIVE_URI = "uri";
    private static final String DIGEST_DIRECTIVE_CNONCE = "cnonce";
    private static final String DIGEST_DIRECTIVE_NC = "nc";
    private static final String DIGEST_DIRECTIVE_QOP = "qop";
    private static final String DIGEST_DIRECTIVE_RESPONSE = "response";

    /**
     * One shared generator for client nonces; createRandomNonce is synchronized around it.
     */
    private static final Random clientNonceRandom = new SecureRandom();
    /**
     * Eight random bytes hex-encode to a 16-character cnonce.
     */
    private static final int CLIENT_NONCE_LENGTH = 8;

    /**
     * @param wwwAuthenticateHeaders The values of the WWW-Authenticate headers.
     */
    public static boolean isResponseContainingChallenge(int responseStatus, Collection<String> wwwAuthenticateHeaders) {
        // Only a 401 status counts as a challenge, whatever headers are present.
        if (responseStatus != HttpURLConnection.HTTP_UNAUTHORIZED) {
            return false;
        }
        return findHttpDigestChallenge(wwwAuthenticateHeaders) != null;
    }

    /**
     * @param authenticateHeaders The values of the WWW-Authenticate headers.
     */
    public static String findHttpDigestChallenge(Collection<String> authenticateHeaders) {
        // Returns the first header whose value starts with "digest" in any case, so a Basic
        // challenge listed earlier is skipped; the collection and its elements must be non-null.
        for (String authenticateHeader : authenticateHeaders) {
            if (isWwwAuthenticateHeaderHttpDigestChallenge(authenticateHeader)) {
                return authenticateHeader;
            }
        }
        return null;
    }

    public static HttpDigestAuthenticationSession createAuthenticationSessionFromChallenge(String wwwAuthenticateChallenge) {
        Map<String, String> directives = parseChallenge(wwwAuthenticateChallenge);
        String realm = directives.get(DIGEST_DIRECTIVE_REALM);
        String algorithm = directives.get(DIGEST_DIRECTIVE_ALGORITHM);
        String nonce = directives.get(DIGEST_DIRECTIVE_NONCE);

        // Realm and nonce are required, so a challenge missing either yields null; a missing
        // algorithm is allowed and stays null in the session.
        if (realm != null && nonce != null) {
            return new HttpDigestAuthenticationSession(realm, algorithm, nonce);
        } else {
            return null;
        }
    }

    public static String createAuthorizationRequestHeader(String username, String password, String httpMethod, URL url,
                                                          HttpDigestAuthenticationSession authenticationSession) {
        // Generates a fresh random cnonce per header, so two calls with the same session differ in
        // cnonce and response.
        return createAuthorizationRequestHeader(username, password, httpMethod, url, createRandomNonce(), authenticationSession);
    }

    public static String createAuthorizationRequestHeader(String username, String password,
                                                          String httpMethod, URL url, String clientNonce,
                                                          HttpDigestAuthenticationSession authenticationSession) {
        String realm = authenticationSession.getRealm();
        String nonce = authenticationSession.getNonce();
        // The count is written as eight lowercase hex digits, e.g. 1 becomes 00000001 and 26
        // becomes 0000001a.
        String nonceCount = formatNonceCount(authenticationSession.getNonceCount());
        String uri = url.getFile();

        // The qop value "auth" passed here must match the qop=auth directive written below, or the
        // hashed response and the header disagree.
        String response = createResponse(username, password, realm, httpMethod, uri, nonce, clientNonce, nonceCount, "auth");

        StringBuilder authorizationHeaderBuilder = new StringBuilder(AUTHORIZE_HEADER_START);
        authorizationHeaderBuilder.append(DIGEST_DIRECTIVE_USERNAME + "=" + quote(username) + ",");
        authorizationHeaderBuilder.append(DIGEST_DIRECTIVE_REALM + "=" + quote(realm) + ",");
        authorizationHeaderBuilder.append(DIGEST_DIRECTIVE_NONCE + "=" + quote(nonce) + ",");
        authorizationHeaderBuilder.append(DIGEST_DIRECTIVE_URI + "=" + quote(uri) + ",");
        authorizationHeaderBuilder.append(DIGEST_DIRECTIVE_CNONCE + "=" + quote(clientNonce) + ",");
        authorizationHeaderBuilder.append(DIGEST_DIRECTIVE_NC + "=" + nonceCount + ",");
        authorizationHeaderBuilder.append(DIGEST_DIRECTIVE_QOP + "=auth,");
        // The algorithm is echoed unquoted and only when the challenge gave one; the response is
        // hashed with MD5 either way.
        if (authenticationSession.getAlgorithm() != null) {
            authorizationHeaderBuilder.append(DIGEST_DIRECTIVE_ALGORITHM + "=" + authenticationSession.getAlgorithm() + ",");
        }
        // The response goes last so the header ends without a trailing comma.
        authorizationHeaderBuilder.append(DIGEST_DIRECTIVE_RESPONSE + "=" + quote(response));

        return authorizationHeaderBuilder.toString();
    }

    private static Map<String, String> parseChallenge(String wwwAuthenticateChallenge) {
        // By removing the first 6 characters ("digest"), only the key/value pairs
        // remain, each of the form key=value, and separated by ','.
        if (wwwAuthenticateChallenge == null || wwwAuthenticateChallenge.length() < 6) {
            return Collections.emptyMap();
        }
        Map<String, String> directives = new HashMap<String, String>();
        // Split on ',' and then on the first '=' only, so a value such as nonce="ab==" keeps its
        // "ab==". Pieces without '=' are dropped.
        String keysAndValues = wwwAuthenticateChallenge.substring(WWW_AUTHENTICATE_CHALLENGE_START.length());
        for (String keyAndValue : keysAndValues.split(",")) {
            String[] keyAndValueSplit = keyAndValue.split("=", 2);
            if (keyAndValueSplit.length == 2) {
                String key = trimAndUnquote(keyAndValueSplit[0]);
                String value = trimAndUnquote(keyAndValueSplit[1]);
                // Keys are lowercased, so Realm= and realm= land on the same entry, and a later
                // duplicate overwrites an earlier one.
                directives.put(key.toLowerCase(Locale.US), value);
            }
        }
        return directives;
    }

    private static boolean isWwwAuthenticateHeaderHttpDigestChallenge(String headerValue) {
        if (headerValue.length() < WWW_AUTHENTICATE_CHALLENGE_START.length()) {
            return false;
        }
        // Matches "Digest realm=...", "DIGEST ..." and similar, but not "Basic ...".
        return headerValue.substring(0, WWW_AUTHENTICATE_CHALLENGE_START.length()).equalsIgnoreCase(WWW_AUTHENTICATE_CHALLENGE_START);
    }

    private static String createResponse(String username, String password, String realm, String httpMethod,
                                         String uri, String nonce, String clientNonce,
                                         String nonceCount, String qop) {
        // A new digest instance per call, because MessageDigest objects are not thread-safe and
        // these static methods can run concurrently.
        MessageDigest messageDigest = createMd5MessageDigest();
        String a1 = createHashedA1(username, realm, password, messageDigest);
        String a2 = createHashedA2(httpMethod, uri, messageDigest);

        // The nested join yields one colon-separated string: MD5 of HA1:nonce:nc:cnonce:qop:HA2,
        // where HA1 = MD5(username:realm:password) and HA2 = MD5(method:uri).
        return hash(joinWithColon(a1, joinWithColon(nonce, nonceCount, clientNonce, qop), a2), messageDigest);
    }


    private static String createHashedA1(String username, String realm, String password, MessageDigest messageDigest) {
        return hash(joinWithColon(username, realm, password), messageDigest);
    }

    private static String createHashedA2(String httpMethod, String uri, MessageDigest messageDigest) {
        return hash(joinWithColon(httpMethod, uri), messageDigest);
    }

    private static MessageDigest createMd5MessageDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static String hash(String a, MessageDigest messageDigest) {
        // The same digest object hashes three strings in turn, so it is reset before each.
        messageDigest.reset();
        messageDigest.update(a.getBytes());
        return encodeHexString(messageDigest.digest());
    }

    private static String encodeHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking before shifting avoids sign extension: the byte -1 gives (0xF0 >> 4) = 15
            // and 15, printed "ff"; 0x0A prints "0a", always two lowercase digits.
            sb.append(Integer.toHexString((b & 0xF0) >> 4));
            sb.append(Integer.toHexString(b & 0x0F));
        }
        return sb.toString();
    }

    private static String joinWithColon(String... words) {
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            // A separator goes only between words, so ("a","b","c") gives "a:b:c"; a null word is
            // appended as "null".
            if (sb.length() != 0) {
                sb.append(":");
            }
            sb.append(word);
        }
        return sb.toString();
    }

    private static String formatNonceCount(int nonceCount) {
        return String.format("%08x", nonceCount);
    }

    private static String quote(String str) {
        return "\"" + str + "\"";
    }

    private static String trimAndUnquote(String str) {
        str = str.trim();
        // Strips one pair of quotes only when both ends have one; a lone '"' stays as is.
        if (str.length() >= 2 && str.charAt(0) == '\"' && str.charAt(str.length() - 1) == '\"') {
            return str.substring(1, str.length() - 1);
        } else {
            return str;
        }
    }

    private synchronized static String createRandomNonce() {
        byte[] bytes = new byte[CLIENT_NONCE_LENGTH];
        clientNonceRandom.nextBytes(bytes);
        return encodeHexString(bytes);
    }
}
