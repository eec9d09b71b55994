/*
 * Enumerates disk positions with the exact text used for HDDPosition in NVR disk XML.
 */
package com.dortedex.lib.vapix3.nvr.disk;

public enum HDDPosition {
    INTERNAL("internal"),
    EXTERNAL("external");

    public final String xmlRepresentation;

    HDDPosition(String xmlRepresentation) {
        this.xmlRepresentation = xmlRepresentation;
    }

    public static HDDPosition fromXmlString(String xmlRepresentation) {
        for (HDDPosition hddPosition : values()) {
            if (hddPosition.xmlRepresentation.equals(xmlRepresentation)) {
                return hddPosition;
            }
        }
        // Matching is exact and case-sensitive; any other text, or null, ends here.
        throw new IllegalArgumentException("Invalid HDDPosition: " + xmlRepresentation);
    }
}
