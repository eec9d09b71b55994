/*
 * Maps a video element's attributes from a recording list into a serializable value object that
 * Simple XML fills and getters expose.
 */
package com.dortedex.lib.vapix3.timebox.xml.recording.list1;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

public class Video implements Serializable {

    @Attribute
    private String mimetype;
    /**
     * Bound as int, so a width or height attribute that is not an integer fails the read, unlike
     * the string attributes around it.
     */
    @Attribute
    private int width;
    @Attribute
    private int height;
    /**
     * Framerate and resolution are kept as raw strings and are not checked against width and
     * height.
     */
    @Attribute
    private String framerate;
    @Attribute
    private String resolution;
    /**
     * The only optional attribute; it is null when absent.
     */
    @Attribute(required = false)
    private String source;

    public String getMimetype() {
        return mimetype;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFramerate() {
        return framerate;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "Video [mimetype=" + mimetype + ", width=" + width + ", height=" + height + ", framerate=" + framerate
                + ", resolution=" + resolution + ", source=" + source + "]";
    }


}
