/*
 * Reports, per view item, which of the five StreamType connection kinds carries its stream.
 */
package com.dortedex.lib.multiview.stream;

import com.dortedex.lib.multiview.ViewItemInfo;

public interface ConnectionInfo {

    enum StreamType {
        OFFLINE_LOCAL,
        LOCAL,
        P2P,
        TURN,
        OTHER
    }

    StreamType getStreamType(ViewItemInfo itemInfo);

}
