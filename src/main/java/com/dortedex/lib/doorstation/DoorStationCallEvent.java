package com.dortedex.lib.doorstation;

/**
 * Events that can change or end a call.
 */
public enum DoorStationCallEvent {
    INITIATED_BY_REMOTE,
    ACCEPTED_BY_REMOTE,
    NO_ANSWER_BY_REMOTE,
    ANSWERED_BY_USER,
    DECLINED_BY_USER,
    HANG_UP_BY_USER,
    /**
     * Ends the call in any state, the same way a decline or hang-up does.
     */
    ABANDON_CALL,
    TIMEOUT_REACHED,
    FAILED,
    UNKNOWN,
    TERMINATED
}
