/*
 * Holds the immutable settings of one I/O port: its index, its usage text, its direction and its
 * output pulse time. The nested IODirection enum maps direction text to a constant, falling back
 * to UNKNOWN for text it does not recognise.
 */
package com.dortedex.companion.video.live.doorstation;

public class IOPortOptions {
    private final int portIndex;
    private final String usage;
    private final IODirection direction;
    /**
     * In milliseconds when built by IOParameterParser, where 0 means missing or unparsable.
     */
    private final int outputPulseTime;

    public IOPortOptions(int portIndex, String usage, IODirection direction, int pulseTime) {
        this.portIndex = portIndex;
        this.usage = usage;
        this.direction = direction;
        this.outputPulseTime = pulseTime;
    }

    public int getPortIndex() {
        return portIndex;
    }

    public String getUsage() {
        return usage;
    }

    public IODirection getDirection() {
        return direction;
    }

    public int getPulseTime() {
        return outputPulseTime;
    }

    public enum IODirection {
        INPUT("input"),
        OUTPUT("output"),
        UNKNOWN("unknown");

        private final String direction;

        IODirection(String direction) {
            this.direction = direction;
        }

        @Override
        public String toString() {
            // Returns the lowercase text, such as "output", and not the constant name.
            return this.direction;
        }

        /**
         * Matching ignores case, so "Input" and "INPUT" both give INPUT. Null or unmatched text
         * also yields UNKNOWN, as does the text "unknown".
         */
        public static IODirection fromString(String text) {
            for (IODirection direction : IODirection.values()) {
                if (direction.direction.equalsIgnoreCase(text)) {
                    return direction;
                }
            }
            return IODirection.UNKNOWN;
        }
    }
}
