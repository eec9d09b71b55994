/*
 * Turns a flat map of device parameter names and string values into a read-only list of per-port
 * options. The number of ports is the input count plus the output count. Each port index from zero
 * up to that total is looked up through the per-port name formats, where the wildcard becomes "I"
 * plus the index. Each port's usage text, direction and output pulse time in milliseconds are
 * packed into an IOPortOptions. Only malformed port counts raise an error; missing or unreadable
 * per-port values fall back to null usage, UNKNOWN direction or DURATION_UNSET.
 */
package com.dortedex.companion.video.live.doorstation;

import com.dortedex.lib.log.AxisLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IOParameterParser {

    private static final String PARAM_INPUT_NBR_OF_INPUTS = "Input.NbrOfInputs";
    private static final String PARAM_INPUT_NBR_OF_OUTPUTS = "Output.NbrOfOutputs";

    /**
     * Wildcard names like this one go only into IO_PORT_PARAMETERS; lookups use the matching
     * format below, so index 2 reads "IOPort.I2.Usage".
     */
    private static final String PARAM_IO_PORT_USAGE = "IOPort.*.Usage";
    private static final String PARAM_IO_PORT_USAGE_FORMAT = "IOPort.I%d.Usage";

    private static final String PARAM_IO_PORT_DIRECTION = "IOPort.*.Direction";
    private static final String PARAM_IO_PORT_DIRECTION_FORMAT = "IOPort.I%d.Direction";

    private static final String PARAM_IOPORT_OUTPUT_PULSETIME = "IOPort.*.Output.PulseTime";
    private static final String PARAM_IOPORT_OUTPUT_PULSETIME_FORMAT = "IOPort.I%d.Output.PulseTime";

    private static final String OUTPUT_DURATION_HUNDREDTHS_OF_A_SECOND_SUFFIX = "h";
    private static final String OUTPUT_DURATION_SECONDS_SUFFIX = "s";
    /**
     * This is used with matches(), so the whole value must be digits plus at most one "h" or "s":
     * "25h" and "300" match, while "250ms" or " 5s" do not.
     */
    private static final String OUTPUT_DURATION_REGEX = "^(\\d+)([hs])?";
    private static final Pattern OUTPUT_DURATION_PATTERN = Pattern.compile(OUTPUT_DURATION_REGEX);

    /**
     * Zero is returned both for a missing or unparsable pulse time and for a literal "0", so
     * callers cannot tell those cases apart.
     */
    public static final int DURATION_UNSET = 0;

    /**
     * Collects the wildcard per-port names together with the two count names in one read-only set.
     */
    public static final Set<String> IO_PORT_PARAMETERS = Collections.unmodifiableSet(new HashSet<String>() {{
        add(PARAM_IO_PORT_USAGE);
        add(PARAM_IO_PORT_DIRECTION);
        add(PARAM_INPUT_NBR_OF_INPUTS);
        add(PARAM_INPUT_NBR_OF_OUTPUTS);
        add(PARAM_IOPORT_OUTPUT_PULSETIME);
    }});

    /**
     * With 2 inputs and 1 output, ports 0, 1 and 2 are read; with neither count present the result
     * is an empty list.
     */
    public static List<IOPortOptions> parseIOPorts(Map<String, String> parameters) throws ParseException {
        int nbrOfInputs = parseInputCount(parameters);
        int nbrOfOutputs = parseOutputCount(parameters);

        return parsePortIndex(parameters, nbrOfInputs + nbrOfOutputs);
    }

    private static int parseInputCount(Map<String, String> parameters) throws ParseException {
        // A missing count is treated as zero ports of that kind rather than as an error.
        if (!parameters.containsKey(PARAM_INPUT_NBR_OF_INPUTS)) {
            return 0;
        }

        String nbrOfInputs = parameters.get(PARAM_INPUT_NBR_OF_INPUTS);
        try {
            return Integer.parseInt(nbrOfInputs);
        } catch (NumberFormatException exception) {
            // The error offset is always 0 because the whole value is rejected, not a position
            // within it.
            throw new ParseException("Unable to parse number of inputs from " + nbrOfInputs, 0);
        }
    }

    private static int parseOutputCount(Map<String, String> parameters) throws ParseException {
        if (!parameters.containsKey(PARAM_INPUT_NBR_OF_OUTPUTS)) {
            return 0;
        }

        String nbrOfoutputs = parameters.get(PARAM_INPUT_NBR_OF_OUTPUTS);
        try {
            return Integer.parseInt(nbrOfoutputs);
        } catch (NumberFormatException exception) {
            throw new ParseException("Unable to parse number of outputs from " + nbrOfoutputs, 0);
        }
    }

    private static List<IOPortOptions> parsePortIndex(Map<String, String> parameters, int indexCount) {
        List<IOPortOptions> listParams = new ArrayList<>();

        // Inputs and outputs share one index range, so a port's index alone does not say whether
        // it was counted as an input or an output.
        for (int i = 0; i < indexCount; i++) {
            String usage = parameters.get(String.format(Locale.US, PARAM_IO_PORT_USAGE_FORMAT, i));
            // A missing direction is null, which fromString maps to UNKNOWN.
            String direction = parameters.get(String.format(Locale.US, PARAM_IO_PORT_DIRECTION_FORMAT, i));

            int pulseTime = parseOutputPulseTime(parameters, i);

            listParams.add(new IOPortOptions(
                    i,
                    usage,
                    IOPortOptions.IODirection.fromString(direction),
                    pulseTime));
        }
        return Collections.unmodifiableList(listParams);
    }

    private static int parseOutputPulseTime(Map<String, String> parameters, int outputIndex) {
        // A duration is a number, optionally followed by "h" (hundredths of a second) or "s" (seconds)
        String paramValue = parameters.get(String.format(Locale.US, PARAM_IOPORT_OUTPUT_PULSETIME_FORMAT, outputIndex));
        if (paramValue == null) {
            return DURATION_UNSET;
        }

        Matcher outputDurationMatcher = OUTPUT_DURATION_PATTERN.matcher(paramValue);

        if (!outputDurationMatcher.matches()) {
            return DURATION_UNSET; // doesn't start with a number and is therefore not a duration
        }

        int i;
        try {
            // Digits can still fail here when the number exceeds the int range, for example
            // "99999999999".
            i = Integer.valueOf(outputDurationMatcher.group(1));
        } catch (NumberFormatException e) {
            AxisLog.w("Failed to parse IO port output duration as integer, format " + paramValue);
            return DURATION_UNSET;
        }

        String suffix = outputDurationMatcher.group(2);
        // A bare number such as "300" is already in milliseconds and is returned as 300.
        if (suffix == null) { // no suffix means ms
            return i;
        }

        switch (suffix) {
            case OUTPUT_DURATION_SECONDS_SUFFIX:
                // "5s" becomes 5 * 1000 = 5000 ms.
                return i * 1000;
            case OUTPUT_DURATION_HUNDREDTHS_OF_A_SECOND_SUFFIX:
                // "25h" becomes 25 * 10 = 250 ms.
                return i * 10;
            default:
                AxisLog.d("Unhandled suffix parsing IO port duration, format" + paramValue);
                return DURATION_UNSET;
        }
    }
}
