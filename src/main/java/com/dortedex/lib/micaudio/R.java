package com.dortedex.lib.micaudio;

public final class R {

    private R( ) {
        // Private constructor for utility class.
    }

}
