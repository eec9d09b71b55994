// Stand-in for RtspStreamTimeInfo of the native RTSP (ffmpeg) client library (com.dortedex.mobileapps.rtspclient.lib),
// which can't be had here: a stream's time base and creation time.
package com.dortedex.mobileapps.rtspclient.lib;

public class RtspStreamTimeInfo {

    private final long timebaseNumerator;
    private final long timebaseDenominator;
    private final String creationTime;

    /**
     * @param creationTime UTC time as "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", or null when the stream has none.
     */
    public RtspStreamTimeInfo(final long timebaseNumerator, final long timebaseDenominator,
            final String creationTime) {
        this.timebaseNumerator = timebaseNumerator;
        this.timebaseDenominator = timebaseDenominator;
        this.creationTime = creationTime;
    }

    public long getTimebaseNumerator() {
        return timebaseNumerator;
    }

    public long getTimebaseDenominator() {
        return timebaseDenominator;
    }

    public String getCreationTime() {
        return creationTime;
    }
}
