// Stands in for NativeRtspClient of the native RTSP (ffmpeg-wrapper) client library, whose native code
// can't be had here. Plain stand-in: openStream really connects to the stream's host over TCP and, for
// rtsp:// URLs and http:// ones (RTSP over HTTP), asks DESCRIBE (answering a digest challenge) and reads
// the codec, codec configuration, clock rate, size and audio from the SDP answer, then asks PLAY from the start
// time (npt, seconds into a recording). Nothing is decoded: readFrame gives the video frames of the RTP packets
// (one NAL unit each) the server interleaves in its PLAY answer, timed from the start of the range it answers;
// without them (PLAY refused) no frames (null every half second). An end-of-stream frame comes once the server
// closes the connection, null once the client is cancelled or closed.
// Clip export is not available and fails with an error code.
package com.dortedex.mobileapps.rtspclient.lib;

import android.util.Base64;

import com.dortedex.lib.log.AxisLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * openStream must come first: through describe, parseSdp and play it fills the fields that the
 * getters return afterwards (codec name, configuration data, resolution, time bases, audio
 * parameters), and it leaves the PLAY answer in media, where readFrame reads RTP packets from. The
 * socket is shared by openStream, readFrame and closeStream under socketLock. A cancel or
 * closeStream from another thread closes it, so a blocked read fails and readFrame answers null. A
 * second openStream before closeStream answers ALREADY_OPEN, and closeStream does not clear the
 * values parsed from the SDP.
 */
public class NativeRtspClient {

    public static final int SUCCESS = 0;
    public static final int ALREADY_OPEN = -9;
    public static final int CERTIFICATE_VERIFY_FAILED = -10;
    public static final int NATIVE_CLIENT_UNINITIALIZED_RESULT = Integer.MIN_VALUE;
    public static final int STREAM_INFO_ERROR = -7;
    public static final int VIDEO_STREAM_INDEX_ERROR = -8;

    // errno values, negated as ffmpeg's AVERROR does
    private static final int ERROR_IO = -5;
    private static final int ERROR_ACCESS = -13;
    private static final int ERROR_INVALID = -22;
    private static final int ERROR_NOT_IMPLEMENTED = -38;
    private static final int ERROR_CONNECTION_REFUSED = -111;

    // ffmpeg's codec ids, as AudioSubmitterClient maps them
    private static final int CODEC_ID_MULAW = 65542;
    private static final int CODEC_ID_AAC = 86018;

    private static final int CONNECT_TIMEOUT_MILLIS = 10000;
    private static final int READ_TIMEOUT_MILLIS = 500;
    private static final byte[] START_CODE = {0, 0, 0, 1};

    private static boolean debug;

    private final Collection<ProgressChangedListener> progressListeners = new HashSet<>();
    private final Object socketLock = new Object();
    private Socket socket;

    private String videoCodecName;
    private byte[] videoConfigurationData;
    private int[] videoResolution;
    private long videoClockRate;
    private int[] audioParameters;
    private byte[] audioConfigurationData;
    private long audioClockRate;
    private String challenge;
    private InputStream media;
    private double rangeStart;   // seconds, the npt start of the PLAY answer's range

    public int openStream(final String url, final String username,
            final Map<String, String> headers, final long startTime, final boolean useTcp,
            final String certificate, final String cryptographicAlgorithm,
            final String defaultAcceptedIssuers, final boolean verifyCertificate) {
        synchronized (socketLock) {
            if (socket != null) {
                return ALREADY_OPEN;
            }
        }
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            return ERROR_INVALID;
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
        int port = uri.getPort();
        if (port < 0) {
            port = scheme.startsWith("rtsp") ? 554 : scheme.equals("https") ? 443 : 80;
        }
        Socket connection = new Socket();
        try {
            connection.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT_MILLIS);
            connection.setSoTimeout(CONNECT_TIMEOUT_MILLIS);
        } catch (IOException | IllegalArgumentException e) {
            AxisLog.d("NativeRtspClient", "Could not connect to " + uri.getHost() + ":" + port + ": " + e);
            closeQuietly(connection);
            return ERROR_CONNECTION_REFUSED;
        }
        synchronized (socketLock) {
            socket = connection;
        }
        // RTSP over HTTP carries the same RTSP commands over the http:// connection.
        if (scheme.equals("rtsp") || scheme.equals("http")) {
            int result = describe(connection, url, uri.getRawUserInfo(), headers);
            if (result != SUCCESS) {
                closeStream();
                return result;
            }
            play(connection, url, uri.getRawUserInfo(), headers, startTime);
        }
        try {
            connection.setSoTimeout(READ_TIMEOUT_MILLIS);
        } catch (IOException e) {
            closeStream();
            return ERROR_IO;
        }
        return SUCCESS;
    }

    private int describe(final Socket connection, final String url, final String userInfo,
            final Map<String, String> headers) {
        return describe(connection, url, userInfo, headers, null);
    }

    /** DESCRIBE, answering a digest challenge (qop=auth) once on the same connection. */
    private int describe(final Socket connection, final String url, final String userInfo,
            final Map<String, String> headers, final String challenge) {
        StringBuilder request = new StringBuilder("DESCRIBE ").append(url).append(" RTSP/1.0\r\n")
                .append("CSeq: ").append(challenge == null ? 1 : 2).append("\r\nAccept: application/sdp\r\n");
        if (userInfo != null && challenge != null) {
            request.append("Authorization: ").append(digest("DESCRIBE", URI.create("x://" + userInfo + "@h").getUserInfo(), url, challenge))
                    .append("\r\n");
        } else if (userInfo != null) {
            request.append("Authorization: Basic ").append(Base64.encodeToString(
                    URI.create("x://" + userInfo + "@h").getUserInfo().getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP)).append("\r\n");
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
        }
        request.append("\r\n");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = connection.getInputStream();
            String status = readLine(in);
            String[] statusParts = status.split(" ");
            int code = statusParts.length > 1 ? Integer.parseInt(statusParts[1]) : 0;
            int contentLength = 0;
            String authenticate = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    contentLength = Integer.parseInt(line.substring(colon + 1).trim());
                } else if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("WWW-Authenticate")) {
                    authenticate = line.substring(colon + 1).trim();
                }
            }
            byte[] body = new byte[contentLength];
            int read = 0;
            while (read < contentLength) {
                int n = in.read(body, read, contentLength - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            if (code == 401 && challenge == null && userInfo != null && authenticate != null
                    && authenticate.startsWith("Digest ")) {
                this.challenge = authenticate;
                return describe(connection, url, userInfo, headers, authenticate);
            }
            if (code == 401 || code == 403) {
                return ERROR_ACCESS;
            }
            if (code != 200) {
                return ERROR_IO;
            }
            parseSdp(new String(body, 0, read, StandardCharsets.UTF_8));
            return videoCodecName == null ? VIDEO_STREAM_INDEX_ERROR : SUCCESS;
        } catch (IOException | RuntimeException e) {
            AxisLog.d("NativeRtspClient", "DESCRIBE failed: " + e);
            return ERROR_IO;
        }
    }

    /** PLAY on the same connection; a 200 answer goes on with the RTP packets (chunked when the server chunks its answer). */
    private void play(final Socket connection, final String url, final String userInfo, final Map<String, String> headers,
            final long startTime) {
        StringBuilder request = new StringBuilder("PLAY ").append(url).append(" RTSP/1.0\r\nCSeq: 3\r\n")
                .append("Range: npt=").append(startTime).append(".000-\r\n");
        if (userInfo != null) {
            String credentials = URI.create("x://" + userInfo + "@h").getUserInfo();
            request.append("Authorization: ").append(challenge != null ? digest("PLAY", credentials, url, challenge)
                    : "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).append("\r\n");
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
        }
        request.append("\r\n");
        try {
            connection.getOutputStream().write(request.toString().getBytes(StandardCharsets.UTF_8));
            InputStream in = connection.getInputStream();
            String[] status = readLine(in).split(" ");
            boolean chunked = false;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                chunked |= line.toLowerCase(Locale.US).replace(" ", "").equals("transfer-encoding:chunked");
                Matcher range = Pattern.compile("(?i)^range:\\s*npt=([0-9.]+)-").matcher(line);
                if (range.find()) {
                    rangeStart = Double.parseDouble(range.group(1));
                }
            }
            if (status.length > 1 && status[1].equals("200")) {
                media = chunked ? new ChunkedInputStream(in) : in;
            }
        } catch (IOException | RuntimeException e) {
            AxisLog.d("NativeRtspClient", "PLAY failed: " + e);
        }
    }

    /** The body of a chunked answer as one stream. */
    private static final class ChunkedInputStream extends InputStream {
        private final InputStream in;
        private int left;
        private boolean done;

        ChunkedInputStream(final InputStream in) {
            this.in = in;
        }

        @Override
        public int read() throws IOException {
            if (done) {
                return -1;
            }
            if (left == 0) {
                String size = readLine(in);
                if (size.isEmpty()) {
                    size = readLine(in);   // after the line end closing the chunk before
                }
                left = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (left == 0) {
                    done = true;
                    return -1;
                }
            }
            left--;
            return in.read();
        }
    }

    private static String digest(final String method, final String credentials, final String uri, final String challenge) {
        Map<String, String> fields = new java.util.HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(challenge.substring(7));
        while (m.find()) {
            fields.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        int colon = credentials.indexOf(':');
        String user = credentials.substring(0, colon);
        String cnonce = Long.toHexString(System.nanoTime());
        String ha1 = md5(user + ":" + fields.get("realm") + ":" + credentials.substring(colon + 1));
        String ha2 = md5(method + ":" + uri);
        String response = md5(ha1 + ":" + fields.get("nonce") + ":00000001:" + cnonce + ":auth:" + ha2);
        return "Digest username=\"" + user + "\", realm=\"" + fields.get("realm") + "\", nonce=\"" + fields.get("nonce")
                + "\", uri=\"" + uri + "\", qop=auth, nc=00000001, cnonce=\"" + cnonce + "\", response=\"" + response + "\"";
    }

    private static String md5(final String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readLine(final InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0) {
            throw new IOException("Connection closed");
        }
        return line.toString("UTF-8");
    }

    private void parseSdp(final String sdp) {
        String media = null;
        Pattern rtpmap = Pattern.compile("a=rtpmap:\\d+ ([^/]+)/(\\d+)(?:/(\\d+))?");
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                media = line.substring(2).split(" ")[0];
                continue;
            }
            Matcher m = rtpmap.matcher(line);
            if (m.find()) {
                String encoding = m.group(1).toUpperCase(Locale.US);
                long clockRate = Long.parseLong(m.group(2));
                if ("video".equals(media) && videoCodecName == null) {
                    videoCodecName = encoding.equals("H265") ? "hevc" : encoding.equals("AV1") ? "av1"
                            : encoding.equals("H264") ? "h264" : encoding.toLowerCase(Locale.US);
                    videoClockRate = clockRate;
                } else if ("audio".equals(media) && audioParameters == null) {
                    int channels = m.group(3) != null ? Integer.parseInt(m.group(3)) : 1;
                    int codecId = encoding.equals("PCMU") ? CODEC_ID_MULAW
                            : encoding.equals("MPEG4-GENERIC") ? CODEC_ID_AAC : 0;
                    audioParameters = new int[] {(int) clockRate, 0, channels, codecId};
                    audioClockRate = clockRate;
                }
                continue;
            }
            if (line.startsWith("a=fmtp:")) {
                if ("video".equals(media)) {
                    Matcher sets = Pattern.compile("sprop-parameter-sets=([^;\\s]+)").matcher(line);
                    if (sets.find()) {
                        ByteArrayOutputStream config = new ByteArrayOutputStream();
                        for (String set : sets.group(1).split(",")) {
                            config.write(START_CODE, 0, START_CODE.length);
                            byte[] nal = Base64.decode(set, Base64.DEFAULT);
                            config.write(nal, 0, nal.length);
                        }
                        videoConfigurationData = config.toByteArray();
                    }
                } else if ("audio".equals(media)) {
                    Matcher config = Pattern.compile("config=([0-9A-Fa-f]+)").matcher(line);
                    if (config.find()) {
                        String hex = config.group(1);
                        byte[] data = new byte[hex.length() / 2];
                        for (int i = 0; i < data.length; i++) {
                            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                        }
                        audioConfigurationData = data;
                    }
                }
                continue;
            }
            Matcher size = Pattern.compile("a=(?:x-dimensions:|framesize:\\d+ )(\\d+)[,-](\\d+)").matcher(line);
            if ("video".equals(media) && size.find()) {
                videoResolution = new int[] {Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2))};
            }
        }
    }

    public int[] getVideoResolution() {
        return videoResolution != null ? videoResolution : new int[] {0, 0};
    }

    /**
     * The next video frame of the PLAY answer (null for a packet of another channel); without media, null
     * while the connection stays open. An end-of-stream frame once the server has closed it, an error frame
     * on a read failure, null after cancel or close.
     */
    public MediaFrame readFrame() {
        Socket connection;
        synchronized (socketLock) {
            connection = socket;
        }
        if (connection == null) {
            return null;
        }
        try {
            InputStream in = media;
            if (in != null) {
                int marker = in.read();
                if (marker < 0) {
                    return new MediaFrame(0, MediaFrame.MEDIASTATUS_STREAM_EOF, null, MediaFrame.MEDIATYPE_UNKNOWN);
                }
                if (marker != '$') {
                    return null;
                }
                int channel = in.read();
                byte[] packet = new byte[(in.read() << 8) | in.read()];
                for (int i = 0; i < packet.length; i++) {
                    int b = in.read();
                    if (b < 0) {
                        return new MediaFrame(0, MediaFrame.MEDIASTATUS_STREAM_EOF, null, MediaFrame.MEDIATYPE_UNKNOWN);
                    }
                    packet[i] = (byte) b;
                }
                int header = 12 + 4 * (packet.length > 0 ? packet[0] & 0x0f : 0);
                if (channel != 0 || packet.length <= header) {
                    return null;
                }
                long timestamp = (((packet[4] & 0xffL) << 24) | ((packet[5] & 0xff) << 16) | ((packet[6] & 0xff) << 8) | (packet[7] & 0xff))
                        + Math.round(rangeStart * videoClockRate);
                byte[] frame = new byte[START_CODE.length + packet.length - header];
                System.arraycopy(START_CODE, 0, frame, 0, START_CODE.length);
                System.arraycopy(packet, header, frame, START_CODE.length, packet.length - header);
                boolean idr = (packet[header] & 0x1f) == 5;
                return new MediaFrame(timestamp, idr ? MediaFrame.MEDIASTATUS_SYNC_FRAME : MediaFrame.MEDIASTATUS_MEDIASTATE_OK,
                        frame, MediaFrame.MEDIATYPE_VIDEO);
            }
            byte[] buffer = new byte[4096];
            if (connection.getInputStream().read(buffer) < 0) {
                return new MediaFrame(0, MediaFrame.MEDIASTATUS_STREAM_EOF, null, MediaFrame.MEDIATYPE_UNKNOWN);
            }
            return null;
        } catch (SocketTimeoutException e) {
            return null;
        } catch (IOException e) {
            if (connection.isClosed()) {
                return null;
            }
            return new MediaFrame(0, MediaFrame.MEDIASTATUS_UNKNOWN_ERROR, null, MediaFrame.MEDIATYPE_UNKNOWN);
        }
    }

    public byte[] getVideoConfigurationData() {
        return videoConfigurationData;
    }

    public byte[] getAudioConfigurationData() {
        return audioConfigurationData;
    }

    public void closeStream() {
        media = null;
        synchronized (socketLock) {
            closeQuietly(socket);
            socket = null;
        }
    }

    public RtspStreamTimeInfo getVideoTimeBaseInfo() {
        return videoClockRate > 0 ? new RtspStreamTimeInfo(1, videoClockRate, null) : null;
    }

    public RtspStreamTimeInfo getAudioTimeBaseInfo() {
        return audioClockRate > 0 ? new RtspStreamTimeInfo(1, audioClockRate, null) : null;
    }

    /**
     * Exporting needs the native muxer; this stand-in fails with an error code.
     */
    public int exportClip(final String url, final String username,
            final Map<String, String> headers, final String outputFile,
            final long clipExportStartTime, final long clipExportEndTime, final boolean useTcp) {
        return ERROR_NOT_IMPLEMENTED;
    }

    public void cancel() {
        closeStream();
    }

    public String getVideoCodecName() {
        return videoCodecName;
    }

    public boolean streamHasAudio() {
        return audioParameters != null;
    }

    public AudioParameters getAudioParameters() {
        return audioParameters == null ? null : new AudioParameters(audioParameters);
    }

    public void registerProgressListener(final ProgressChangedListener listener) {
        progressListeners.add(listener);
    }

    public void unregisterProgressListener(final ProgressChangedListener listener) {
        progressListeners.remove(listener);
    }

    public String getErrorMessageForCode(final int errorCode) {
        switch (errorCode) {
            case ALREADY_OPEN:
                return "A stream is already opened.";
            case VIDEO_STREAM_INDEX_ERROR:
                return "Could not find index for video stream.";
            case STREAM_INFO_ERROR:
                return "Could not read stream information. Resolution will be 0x0.";
            case CERTIFICATE_VERIFY_FAILED:
                return "The certificate could not be verified.";
            case ERROR_IO:
                return "FFMPEG result :I/O error";
            case ERROR_ACCESS:
                return "FFMPEG result :Permission denied";
            case ERROR_INVALID:
                return "FFMPEG result :Invalid argument";
            case ERROR_NOT_IMPLEMENTED:
                return "FFMPEG result :Function not implemented";
            case ERROR_CONNECTION_REFUSED:
                return "FFMPEG result :Connection refused";
            default:
                return "FFMPEG result :Error number " + errorCode + " occurred";
        }
    }

    public static void nativeEnableDebug() {
        debug = true;
    }

    public static void nativeDisableDebug() {
        debug = false;
    }

    private static void closeQuietly(final Socket connection) {
        if (connection == null) {
            return;
        }
        try {
            connection.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
