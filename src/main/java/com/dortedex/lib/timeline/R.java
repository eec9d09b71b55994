package com.dortedex.lib.timeline;

public final class R
{
    private R()
    {
    }

    public static final class styleable
    {
        private styleable()
        {
        }

        public static final int TimelineView_axis_borderColor = 0;
        public static final int TimelineView_axis_borderWidth = 1;
        public static final int TimelineView_axis_centerLineColor = 2;
        public static final int TimelineView_axis_centerTimeBackground = 3;
        public static final int TimelineView_axis_centerTimeForeground = 4;
        public static final int TimelineView_axis_contentBackground = 5;
        public static final int TimelineView_axis_defaultExportIntervalMillis = 6;
        public static final int TimelineView_axis_errorTimeboxColor = 7;
        public static final int TimelineView_axis_findOutsideTimeline = 8;
        public static final int TimelineView_axis_foreground = 9;
        public static final int TimelineView_axis_intervalLineColor = 10;
        public static final int TimelineView_axis_intervalTextColor = 11;
        public static final int TimelineView_axis_loadingTimeboxBackgroundColor = 12;
        public static final int TimelineView_axis_loadingTimeboxStripeColor = 13;
        public static final int TimelineView_axis_maxExportIntervalMillis = 14;
        public static final int TimelineView_axis_minVisibleTimeIntervalMillis = 15;
        public static final int TimelineView_axis_outOfBoundsColor = 16;
        public static final int TimelineView_axis_prio1EventColor = 17;
        public static final int TimelineView_axis_prio2EventColor = 18;
        public static final int TimelineView_axis_prio3EventColor = 19;
        public static final int TimelineView_axis_prio4EventColor = 20;
        public static final int TimelineView_axis_prio5EventColor = 21;
        public static final int TimelineView_axis_prio6EventColor = 22;
        public static final int TimelineView_axis_punchInOutColor = 23;
        public static final int TimelineView_axis_scrubbingEnabled = 24;
        public static final int TimelineView_axis_spaceBottom = 25;
        public static final int TimelineView_axis_timelineLengthDays = 26;

        /**
         * TimelineView styleable attribute.
         */
        public static final int[] TimelineView = {
                R.attr.axis_borderColor,
                R.attr.axis_borderWidth,
                R.attr.axis_centerLineColor,
                R.attr.axis_centerTimeBackground,
                R.attr.axis_centerTimeForeground,
                R.attr.axis_contentBackground,
                R.attr.axis_defaultExportIntervalMillis,
                R.attr.axis_errorTimeboxColor,
                R.attr.axis_findOutsideTimeline,
                R.attr.axis_foreground,
                R.attr.axis_intervalLineColor,
                R.attr.axis_intervalTextColor,
                R.attr.axis_loadingTimeboxBackgroundColor,
                R.attr.axis_loadingTimeboxStripeColor,
                R.attr.axis_maxExportIntervalMillis,
                R.attr.axis_minVisibleTimeIntervalMillis,
                R.attr.axis_outOfBoundsColor,
                R.attr.axis_prio1EventColor,
                R.attr.axis_prio2EventColor,
                R.attr.axis_prio3EventColor,
                R.attr.axis_prio4EventColor,
                R.attr.axis_prio5EventColor,
                R.attr.axis_prio6EventColor,
                R.attr.axis_punchInOutColor,
                R.attr.axis_scrubbingEnabled,
                R.attr.axis_spaceBottom,
                R.attr.axis_timelineLengthDays,
        };
    }

    public static final class attr
    {
        private attr()
        {
        }

        public static final int axis_borderColor = 0x7f040050;
        public static final int axis_borderWidth = 0x7f040051;
        public static final int axis_centerLineColor = 0x7f040052;
        public static final int axis_centerTimeBackground = 0x7f040053;
        public static final int axis_centerTimeForeground = 0x7f040054;
        public static final int axis_contentBackground = 0x7f040055;
        public static final int axis_defaultExportIntervalMillis = 0x7f040056;
        public static final int axis_errorTimeboxColor = 0x7f040057;
        public static final int axis_findOutsideTimeline = 0x7f040058;
        public static final int axis_foreground = 0x7f040059;
        public static final int axis_intervalLineColor = 0x7f04005a;
        public static final int axis_intervalTextColor = 0x7f04005b;
        public static final int axis_loadingTimeboxBackgroundColor = 0x7f040063;
        public static final int axis_loadingTimeboxStripeColor = 0x7f040064;
        public static final int axis_maxExportIntervalMillis = 0x7f040065;
        public static final int axis_minVisibleTimeIntervalMillis = 0x7f040066;
        public static final int axis_outOfBoundsColor = 0x7f040067;
        public static final int axis_prio1EventColor = 0x7f040068;
        public static final int axis_prio2EventColor = 0x7f040069;
        public static final int axis_prio3EventColor = 0x7f04006a;
        public static final int axis_prio4EventColor = 0x7f04006b;
        public static final int axis_prio5EventColor = 0x7f04006c;
        public static final int axis_prio6EventColor = 0x7f04006d;
        public static final int axis_punchInOutColor = 0x7f04006e;
        public static final int axis_scrubbingEnabled = 0x7f04006f;
        public static final int axis_spaceBottom = 0x7f040070;
        public static final int axis_timelineLengthDays = 0x7f040071;
    }

    public static final class color
    {
        private color()
        {
        }

        public static final int event_unknown = 0x7f0600c1;
        public static final int export_exclude = 0x7f0600c5;
        public static final int timebox_error = 0x7f0603d9;

    }
}
