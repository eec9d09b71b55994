package com.dortedex.lib.scrubbing;

public final class R {
    private R() { }
}
