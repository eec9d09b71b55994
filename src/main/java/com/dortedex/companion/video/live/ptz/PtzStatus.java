/*
 * Maps PTZ support states to fixed integer codes, with a reverse lookup from code to constant
 * built once when the class loads.
 */
package com.dortedex.companion.video.live.ptz;

import android.util.SparseArray;

public enum PtzStatus {
    UNSUPPORTED(0), SUPPORTED(1), UNKNOWN(2);

    private static SparseArray<PtzStatus> map = new SparseArray<>();
    static {
        for (PtzStatus ptzStatus : PtzStatus.values()) {
            map.put(ptzStatus.value, ptzStatus);
        }
    }

    private final int value;

    PtzStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes other than 0, 1 or 2 give null rather than UNKNOWN, since SparseArray.get returns null
     * for absent keys.
     */
    public static PtzStatus valueOf(int ptzStatus) {
        return map.get(ptzStatus);
    }
}
