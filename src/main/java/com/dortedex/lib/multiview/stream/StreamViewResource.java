/*
 * Supplies a stream item with its configuration, its reaction to a player error and a way to
 * cancel pending requests, and implementers must provide these three. The other hooks default to
 * doing nothing, and getDrawableResourceFor defaults to null.
 */
package com.dortedex.lib.multiview.stream;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dortedex.lib.multiview.ViewItemResource;
import com.dortedex.lib.streaming.player.VideoPlayerError;

public interface StreamViewResource extends ViewItemResource {

    default Integer getDrawableResourceFor(final StreamViewState state) {
        return null;
    }

    default void getStreamRequest(final StreamRequestListener streamRequestListener) {
    }

    default void requestSnapshot(final ImageView imageView, final SnapshotRequestListener listener) {
    }

    default void requestScrubFrame(Long pos, final ImageView imageView) {
    }

    default void activate() {
    }

    StreamViewConfig getStreamViewConfig();

    StreamViewAction getStreamViewAction(final VideoPlayerError videoPlayerError);

    void cancelRequests();

    default void deactivate() {
    }

    default void capturedSnapshot(final Bitmap bitmap) {
    }

}
