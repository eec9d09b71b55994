package com.dortedex.lib.timeline;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.dortedex.lib.log.AxisLog;

public class TimelineProvider extends ContentProvider {

    /**
     * Ordinals serve as UriMatcher codes and are decoded with values()[code], so codes and
     * constants always agree.
     */
    private enum MatchUri {
        TIME_BOX, TIME_BOX_ID, CAMERA_EVENT, CAMERA_EVENT_ID, CAMERA_EVENT_LIMIT_ONE
    }

    private CameraEventDatabaseHelper dbHelper;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String AUTHORITY_SUFFIX = ".timeline";
    private static final String SORT_ORDER_ASCENDING = "ASC";

    @Override
    public boolean onCreate() {
        //Create database
        dbHelper = new CameraEventDatabaseHelper(getContext());

        // Fills in TimelineContract's URIs, which stay null until this runs. getContext is
        // available here.
        TimelineContract.setContractUris(getAuthority());
        setupUriMatcher();
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Cursor queryCursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        MatchUri matchedUri = MatchUri.values()[uriMatcher.match(uri)];
        String defaultSortOrder = "_id " + SORT_ORDER_ASCENDING;
        String[] whereArgs;
        String tableName;
        String groupBy = null;
        String having = null;
        String limit = null;

        switch (matchedUri) {
            // For id URIs, the caller's selection and selectionArgs are replaced by an _id match
            // on the last path segment.
            case TIME_BOX_ID:
                whereArgs = new String[1];
                whereArgs[0] = uri.getLastPathSegment();
                tableName = TimelineContract.TIMEBOX.TABLE;
                selection = "_id = ?";
                break;
            case TIME_BOX:
                tableName = TimelineContract.TIMEBOX.TABLE;
                whereArgs = selectionArgs;
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = defaultSortOrder;
                }
                break;
            case CAMERA_EVENT_ID:
                whereArgs = new String[1];
                whereArgs[0] = uri.getLastPathSegment();
                tableName = TimelineContract.EVENT.TABLE;
                selection = "_id = ?";
                break;
            // Same table as CAMERA_EVENT but at most one row. With no sort order given, that is
            // the row with the lowest _id.
            case CAMERA_EVENT_LIMIT_ONE:
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = defaultSortOrder;
                }
                tableName = TimelineContract.EVENT.TABLE;
                whereArgs = selectionArgs;
                limit = "1";
                break;
            case CAMERA_EVENT:
                tableName = TimelineContract.EVENT.TABLE;
                whereArgs = selectionArgs;
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = defaultSortOrder;
                }
                break;
            default:
                throw new IllegalStateException("Could not match URI.");
        }

        // groupBy and having are always null here.
        queryCursor = db.query(tableName, projection, selection, whereArgs, groupBy, having,
                sortOrder, limit);

        return queryCursor;
    }

    @Override
    public String getType(Uri uri) {

        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName;

        // Only collection URIs accept inserts; id and limit_one URIs throw.
        switch (MatchUri.values()[uriMatcher.match(uri)]) {
            case TIME_BOX:
                tableName = TimelineContract.TIMEBOX.TABLE;
                break;
            case CAMERA_EVENT:
                tableName = TimelineContract.EVENT.TABLE;
                break;
            default:
                throw new IllegalStateException("Could not match URI.");
        }

        // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure. A
        // duplicate timebox (same start, end, serial number and video source) is rejected this
        // way. An event with the same start time, id and timebox id instead replaces the old row.
        long id = db.insert(tableName, null, values);

        //Insertion error
        if(id == -1){
            return null;
        }

        //Append id to the end of the Uri
        return Uri.withAppendedPath(uri, Long.toString(id));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String tableName;
        String[] whereArgs;

        // limit_one URIs are for queries only; an update through one throws.
        switch (MatchUri.values()[uriMatcher.match(uri)]) {
            case TIME_BOX_ID:
                tableName = TimelineContract.TIMEBOX.TABLE;
                whereArgs = new String[1];
                whereArgs[0] = uri.getLastPathSegment();
                selection = "_id = ?";
                break;
            case TIME_BOX:
                tableName = TimelineContract.TIMEBOX.TABLE;
                whereArgs = selectionArgs;
                break;
            case CAMERA_EVENT_ID:
                tableName = TimelineContract.EVENT.TABLE;
                whereArgs = new String[1];
                whereArgs[0] = uri.getLastPathSegment();
                selection = "_id = ?";
                break;
            case CAMERA_EVENT:
                tableName = TimelineContract.EVENT.TABLE;
                whereArgs = selectionArgs;
                break;
            default:
                throw new IllegalStateException("Could not match URI.");
        }

        // On a collection URI, a null selection updates every row of the table.
        return db.update(tableName, values, selection, whereArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName = "";

        // Deleting a timebox also deletes its events through ON DELETE CASCADE, because onOpen
        // enables foreign keys on writable connections.
        switch (MatchUri.values()[uriMatcher.match(uri)]) {
            case TIME_BOX_ID:
                tableName = TimelineContract.TIMEBOX.TABLE;
                selectionArgs = new String[1];
                selectionArgs[0] = uri.getLastPathSegment();
                selection = "_id = ?";
                break;
            case TIME_BOX:
                tableName = TimelineContract.TIMEBOX.TABLE;
                break;
            case CAMERA_EVENT_ID:
                tableName = TimelineContract.EVENT.TABLE;
                selectionArgs = new String[1];
                selectionArgs[0] = uri.getLastPathSegment();
                selection = "_id = ?";
                break;
            case CAMERA_EVENT:
                tableName = TimelineContract.EVENT.TABLE;
                break;
            default:
                throw new IllegalStateException("Could not match URI.");
        }
        return db.delete(tableName, selection, selectionArgs);
    }

    private void setupUriMatcher(){
        // "#" matches only numeric segments, so limit_one never collides with the id pattern.
        uriMatcher.addURI(getAuthority(), TimelineContract.TIMEBOX.TABLE, MatchUri.TIME_BOX.ordinal());
        uriMatcher.addURI(getAuthority(), TimelineContract.TIMEBOX.TABLE + "/#", MatchUri.TIME_BOX_ID.ordinal());

        uriMatcher.addURI(getAuthority(), TimelineContract.EVENT.TABLE, MatchUri.CAMERA_EVENT.ordinal());
        uriMatcher.addURI(getAuthority(), TimelineContract.EVENT.TABLE + "/#", MatchUri.CAMERA_EVENT_ID.ordinal());
        uriMatcher.addURI(getAuthority(), TimelineContract.EVENT.TABLE + "/" + TimelineContract.EVENT.LIMIT_ONE, MatchUri.CAMERA_EVENT_LIMIT_ONE.ordinal());
    }

    private static final class CameraEventDatabaseHelper extends SQLiteOpenHelper {

        /**
         * Must be raised whenever the schema changes; onUpgrade then drops all cached data.
         */
        private static final int DB_VERSION = 5;
        private static final String DB_NAME = "TimelineProviderDatabase";

        /**
         * LONG columns get NUMERIC affinity in SQLite, which still stores whole millisecond values
         * as integers.
         */
        private static final String SQL_CREATE_TIME_BOX_TABLE = "CREATE TABLE "
                + TimelineContract.TIMEBOX.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TimelineContract.TIMEBOX.START_TIME + " LONG, "
                + TimelineContract.TIMEBOX.END_TIME + " LONG, "
                + TimelineContract.TIMEBOX.SERIAL_NUMBER + " TEXT, "
                + TimelineContract.TIMEBOX.VIDEO_SOURCE + " INTEGER, "
                + TimelineContract.TIMEBOX.PARTIAL + " INTEGER, "
                + "UNIQUE (" + TimelineContract.TIMEBOX.START_TIME + ", "
                + TimelineContract.TIMEBOX.END_TIME + ", "
                + TimelineContract.TIMEBOX.SERIAL_NUMBER + ", "
                + TimelineContract.TIMEBOX.VIDEO_SOURCE
                + ")"
                + ")";

        /**
         * Re-inserting an event with the same start time, id and timebox id deletes the old row,
         * and the new row gets a fresh _id. ON UPDATE CASCADE keeps timebox_id in step if a
         * timebox's _id changes.
         */
        private static final String SQL_CREATE_CAMERA_EVENT_TABLE = "CREATE TABLE "
                + TimelineContract.EVENT.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TimelineContract.EVENT.TIMEBOX_ID + " INTEGER, "
                + TimelineContract.EVENT.ID + " TEXT, "
                + TimelineContract.EVENT.ORIGINAL_START_TIME + " LONG, "
                + TimelineContract.EVENT.ORIGINAL_END_TIME + " LONG, "
                + TimelineContract.EVENT.START_TIME + " LONG, "
                + TimelineContract.EVENT.END_TIME + " LONG, "
                + TimelineContract.EVENT.UI_TYPE + " TEXT, "
                + TimelineContract.EVENT.METADATA + " TEXT, "
                + TimelineContract.EVENT.WIDTH + " INTEGER, "
                + TimelineContract.EVENT.HEIGHT + " INTEGER, "
                + TimelineContract.EVENT.FRAME_RATE + " INTEGER, "

                + "UNIQUE (" + TimelineContract.EVENT.START_TIME + ", "
                + TimelineContract.EVENT.ID + ", "
                + TimelineContract.EVENT.TIMEBOX_ID
                + ") ON CONFLICT REPLACE, "

                + "FOREIGN KEY ("
                + TimelineContract.EVENT.TIMEBOX_ID
                + ") REFERENCES " + TimelineContract.TIMEBOX.TABLE
                + "(_id)"
                + " ON UPDATE CASCADE ON DELETE CASCADE "
                + ")";

        private static final String SQL_CREATE_TIMEBOX_ALL_COLUMNS_INDEX = "CREATE UNIQUE INDEX "
                + TimelineContract.TIMEBOX.ALL_COLUMNS_INDEX
                + " ON " + TimelineContract.TIMEBOX.TABLE + " (" +
                TimelineContract.TIMEBOX.START_TIME + ", " +
                TimelineContract.TIMEBOX.END_TIME + ", " +
                TimelineContract.TIMEBOX.SERIAL_NUMBER + ", " +
                TimelineContract.TIMEBOX.VIDEO_SOURCE + ")";

        CameraEventDatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TIME_BOX_TABLE);
            db.execSQL(SQL_CREATE_CAMERA_EVENT_TABLE);
            db.execSQL(SQL_CREATE_TIMEBOX_ALL_COLUMNS_INDEX);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AxisLog.i("Upgrading database from version "
                    + oldVersion + " to " + newVersion + ", which will destroy all old data");
            // Any upgrade drops the tables whatever oldVersion is; nothing is migrated.
            db.execSQL("DROP TABLE IF EXISTS " + TimelineContract.TIMEBOX.TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + TimelineContract.EVENT.TABLE);
            db.execSQL("DROP INDEX IF EXISTS " + TimelineContract.TIMEBOX.ALL_COLUMNS_INDEX);
            onCreate(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            if(!db.isReadOnly()) {
                // Enabling foreign key constraints for onDelete cascade.
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
        }
    }

    private String getAuthority(){
        // For example, package com.example.app gives authority com.example.app.timeline. The same
        // value goes to TimelineContract and the matcher, so their URIs agree.
        return getContext().getPackageName() + AUTHORITY_SUFFIX;
    }
}
