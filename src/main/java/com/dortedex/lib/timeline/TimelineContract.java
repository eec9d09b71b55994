package com.dortedex.lib.timeline;

import android.net.Uri;

/**
 * Defines the database structure and URIs. Tables define columns for storing objects and
 * also provides URIs for using ContentProvider. The URIs can not be set until the
 * {@link com.dortedex.lib.timeline.TimelineProvider#onCreate()} (which gets the application context).
 * Application context is needed for fetching app package.
 * Warning: Changing the database structure requires increasing the database version number in
 * {@link TimelineProvider}; the upgrade wipes all cached data.
 */

public class TimelineContract {
    /**
     * Null until the provider's onCreate calls setContractUris. Until then every getContentUri
     * method returns null.
     */
    private static String authority = null;

    /**
     * Store the authority string in this class and trigger building the URIs in the table
     * classes.
     * @param authorityParam The authority string.
     */
    public static void setContractUris(String authorityParam){
        // Only the first authority is kept; later calls are ignored even when they pass a
        // different value.
        if (authority != null){
            return;
        }

        authority = authorityParam;
        Uri contentUri = Uri.parse("content://" + authority);

        TIMEBOX.setContentUri(contentUri);
        EVENT.setContentUris(contentUri);
    }

    public static class TIMEBOX {
        public static final String TABLE = "time_box";

        //Columns
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String SERIAL_NUMBER = "serial_number";
        public static final String VIDEO_SOURCE = "video_source";
        public static final String PARTIAL = "partial";

        //Index names
        public static final String ALL_COLUMNS_INDEX = "timebox_all_columns_index";

        private static Uri CONTENT_URI;

        public static Uri getContentUri(){
            return CONTENT_URI;
        }

        private static void setContentUri(Uri contentUri){
            CONTENT_URI = Uri.withAppendedPath(contentUri, TABLE);
        }
    }

    public static class EVENT{
        public static final String TABLE = "ui_event";

        public static final String TIMEBOX_ID = "timebox_id";
        public static final String ID = "id";
        public static final String ORIGINAL_START_TIME = "original_start_time";
        public static final String START_TIME = "start_time";
        public static final String ORIGINAL_END_TIME = "original_end_time";
        public static final String END_TIME = "end_time";
        public static final String UI_TYPE = "ui_type";
        public static final String METADATA = "metadata";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String FRAME_RATE = "frame_rate";

        public static final String LIMIT_ONE = "limit_one";

        private static Uri CONTENT_URI;
        private static Uri CONTENT_URI_LIMIT_ONE;

        public static Uri getContentUri(){
            return CONTENT_URI;
        }

        public static Uri getContentUriLimitOne(){
            return CONTENT_URI_LIMIT_ONE;
        }

        private static void setContentUris(Uri contentUri){
            CONTENT_URI = Uri.withAppendedPath(contentUri, TABLE);
            // Nested under the event URI as .../ui_event/limit_one, which the provider matches to
            // a query limited to one row.
            CONTENT_URI_LIMIT_ONE = Uri.withAppendedPath(CONTENT_URI, LIMIT_ONE);
        }
    }
}
