/*
 * Maps an audio element's attributes from a recording list into a serializable value object that
 * Simple XML fills and getters expose.
 */
package com.dortedex.lib.vapix3.timebox.xml.recording.list1;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class Audio implements Serializable {

    /**
     * The mimetype, bitrate and samplerate attributes are required, so an element lacking any of
     * them fails the read; their values stay as unparsed strings.
     */
    @Attribute
    private String mimetype;
    @Attribute
    private String bitrate;
    @Attribute
    private String samplerate;
    /**
     * Optional, so it stays null when the attribute is absent.
     */
    @Attribute(required = false)
    private String source;

    public String getMimetype() {
        return mimetype;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getSamplerate() {
        return samplerate;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "Audio [mimetype=" + mimetype + ", bitrate=" + bitrate + ", samplerate=" + samplerate + ", source="
                + source + "]";
    }

}
