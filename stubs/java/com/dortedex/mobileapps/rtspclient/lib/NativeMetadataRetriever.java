// Stands in for NativeMetadataRetriever of the native RTSP (ffmpeg-wrapper) client library, whose native
// code can't be had here. Plain stand-in: hands on to the platform's android.media.MediaMetadataRetriever
// and gives frames as JPEG bytes (what BitmapFactory reads back).
package com.dortedex.mobileapps.rtspclient.lib;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public class NativeMetadataRetriever {

    private static final int JPEG_QUALITY = 90;

    private MediaMetadataRetriever retriever;

    public void createMediadataRetriever() {
        retriever = new MediaMetadataRetriever();
    }

    public void setDataSource(final String uri) throws IllegalArgumentException {
        if (retriever == null) {
            return;
        }
        retriever.setDataSource(uri);
    }

    public void setDataSource(final String uri, final Map<String, String> headers)
            throws IllegalArgumentException {
        if (retriever == null) {
            return;
        }
        retriever.setDataSource(uri, headers);
    }

    /**
     * Keys "video_width" and "video_height".
     */
    public String extractMetadata(final String key) {
        if (retriever == null) {
            return null;
        }
        if ("video_width".equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        } else if ("video_height".equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        }
        return null;
    }

    /**
     * Options 0 to 3 (previous sync, next sync, closest sync, closest), as the platform numbers them.
     */
    public byte[] getFrameAtTime(final long timeUs, final int option) {
        if (retriever == null) {
            return null;
        }
        if (option < MediaMetadataRetriever.OPTION_PREVIOUS_SYNC || option > MediaMetadataRetriever.OPTION_CLOSEST) {
            throw new IllegalArgumentException("Unsupported option: " + option);
        }
        Bitmap frame = retriever.getFrameAtTime(timeUs, option);
        if (frame == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    public void release() {
        if (retriever == null) {
            return;
        }
        try {
            retriever.release();
        } catch (IOException e) {
            // nothing held any more
        }
        retriever = null;
    }
}
