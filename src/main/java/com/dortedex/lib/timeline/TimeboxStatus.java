package com.dortedex.lib.timeline;

/**
 * Where fetching the events of a timebox stands.
 */
public enum TimeboxStatus {
    INIT,
    LOADING,
    DONE,
    ERROR,
    UNKNOWN
}
