/*
 * Stores and watches stream profile rows in the StreamProfileData table through Room. The
 * constructor builds one insertion adapter, and insert writes a whole list through it as an upsert
 * inside a single transaction. getStreamProfiles binds the source id once, then hands Room a
 * callable that reruns the query and maps each row through
 * __entityCursorConverter_StreamProfileData. The callable runs again whenever StreamProfileData is
 * written, so the Flow emits a fresh list after each change.
 */
package com.dortedex.companion.database.devices;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StreamProfileDataDao_Impl implements StreamProfileDataDao {
  // Database that every query and transaction runs against; the insertion adapter is built on the
  // same instance.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StreamProfileData> __insertionAdapterOfStreamProfileData;

  public StreamProfileDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreamProfileData = new EntityInsertionAdapter<StreamProfileData>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row whose key conflicts with an existing one overwrite it instead of
        // failing. The four placeholders are filled in the same order by bind below.
        return "INSERT OR REPLACE INTO `StreamProfileData` (`name`,`videoSourceId`,`resolutionWidth`,`resolutionHeight`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StreamProfileData value) {
        // Nullable string columns get SQL NULL when the getter returns null; the two resolution
        // ints are widened to long by bindLong.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getVideoSourceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoSourceId());
        }
        stmt.bindLong(3, value.getResolutionWidth());
        stmt.bindLong(4, value.getResolutionHeight());
      }
    };
  }

  @Override
  public void insert(final List<StreamProfileData> streamProfile) {
    // Refuses to run on a thread that holds a suspending (coroutine) transaction, where this
    // blocking write must not be mixed in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row goes in under one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole list.
      __insertionAdapterOfStreamProfileData.insert(streamProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<StreamProfileData>> getStreamProfiles(final String videoSourceId) {
    // LIKE treats the bound id as a pattern, so % and _ inside it act as wildcards, and SQLite's
    // LIKE ignores ASCII case.
    final String _sql = "SELECT * FROM StreamProfileData WHERE videoSourceId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (videoSourceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, videoSourceId);
    }
    // false means the callable is not wrapped in a transaction. Room reruns it each time the
    // StreamProfileData table is invalidated.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"StreamProfileData"}, new Callable<List<StreamProfileData>>() {
      @Override
      public List<StreamProfileData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<StreamProfileData> __readList(final Cursor _cursor) {
    try {
      // getCount presizes the list. The finally block closes the cursor even if converting a row
      // throws.
      final List<StreamProfileData> _result = new ArrayList<StreamProfileData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_StreamProfileData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private StreamProfileData __readFirst(final Cursor _cursor) {
    try {
      // Only the first row is read; an empty result gives null.
      return _cursor.moveToFirst() ? __entityCursorConverter_StreamProfileData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private StreamProfileData __entityCursorConverter_StreamProfileData(Cursor cursor) {
    // Columns are located by name, so the column order of SELECT * does not matter; a missing
    // column throws.
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfVideoSourceId = CursorUtil.getColumnIndexOrThrow(cursor, "videoSourceId");
    final int _cursorIndexOfResolutionWidth = CursorUtil.getColumnIndexOrThrow(cursor, "resolutionWidth");
    final int _cursorIndexOfResolutionHeight = CursorUtil.getColumnIndexOrThrow(cursor, "resolutionHeight");
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpVideoSourceId = cursor.isNull(_cursorIndexOfVideoSourceId) ? null : cursor.getString(_cursorIndexOfVideoSourceId);
    // Android cursors return 0 from getInt on a NULL value, so a missing resolution reads as 0.
    final int _tmpResolutionWidth = cursor.getInt(_cursorIndexOfResolutionWidth);
    final int _tmpResolutionHeight = cursor.getInt(_cursorIndexOfResolutionHeight);
    return new StreamProfileData(_tmpName, _tmpVideoSourceId, _tmpResolutionWidth, _tmpResolutionHeight);
  }

  // Reports that no type converters are needed to read or write this entity's columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
