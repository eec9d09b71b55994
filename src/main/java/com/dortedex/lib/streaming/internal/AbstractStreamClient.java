/*
 * Base for client threads bound to one stream request; it hands the controller and the client's
 * role to AbstractClient and keeps the request for subclasses.
 */
package com.dortedex.lib.streaming.internal;

import com.dortedex.lib.streaming.StreamRequest;

/**
 * A client thread working on one stream request.
 */
public abstract class AbstractStreamClient extends AbstractClient {

    protected final StreamRequest request;

    public AbstractStreamClient(VideoController videoController, StreamRequest request,
                                VideoController.ThreadClient client) {
        super(videoController, client);
        this.request = request;
    }
}
