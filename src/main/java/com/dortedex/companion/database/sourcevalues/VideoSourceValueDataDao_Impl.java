/*
 * Persists values tied to one video source of a device in the VideoSourceValueData table. A row is
 * keyed by device id, video source index and value name. Inserts replace conflicting rows through
 * one prepared adapter. Reads return a Flow filtered by both the device id and the index, and Room
 * re-runs the query whenever that table changes. Deletes remove every row for the given device
 * ids, whatever their source index. A VideoSourceValueNameConverter, fetched lazily and shared by
 * the insert binder and the cursor reader, maps between the stored valueName string and
 * SourceValue.VideoSource.Name.
 */
package com.dortedex.companion.database.sourcevalues;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortedex.companion.database.typeconverters.VideoSourceValueNameConverter;
import com.dortedex.companion.video.live.sourcevalue.SourceValue;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoSourceValueDataDao_Impl implements VideoSourceValueDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoSourceValueData> __insertionAdapterOfVideoSourceValueData;

  // Null until first requested; always read through the synchronized accessor below.
  private VideoSourceValueNameConverter __videoSourceValueNameConverter;

  // The synchronization ensures a single fetch from the database even when writes and Flow queries
  // arrive on different threads.
  private synchronized VideoSourceValueNameConverter __videoSourceValueNameConverter() {
    if (__videoSourceValueNameConverter == null) {
      __videoSourceValueNameConverter = __db.getTypeConverter(VideoSourceValueNameConverter.class);
    }
    return __videoSourceValueNameConverter;
  }

  public VideoSourceValueDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the four placeholders in column order: deviceId, videoSourceIndex, valueName, value.
    // The string columns fall back to bindNull when null, because bindString rejects null.
    this.__insertionAdapterOfVideoSourceValueData = new EntityInsertionAdapter<VideoSourceValueData>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `VideoSourceValueData` (`deviceId`,`videoSourceIndex`,`valueName`,`value`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VideoSourceValueData value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        // The index is a primitive int, so it is always bound and can never be NULL, whatever the
        // other columns hold.
        stmt.bindLong(2, value.getVideoSourceIndex());
        // The converter runs only for a non-null name; a null name is stored as SQL NULL.
        final String _tmpValueName = value.getValueName() == null ? null : __videoSourceValueNameConverter().toString(value.getValueName());
        if (_tmpValueName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpValueName);
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
      }
    };
  }

  @Override
  public void insert(final List<VideoSourceValueData> values) {
    // Blocking write: asserts that it is not inside a suspending transaction, then commits the
    // whole batch atomically. If any row fails, endTransaction rolls back all of them, since the
    // transaction was never marked successful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoSourceValueData.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<VideoSourceValueData>> get(final String id, final int videoSourceIndex) {
    // Both conditions must hold: get("a", 2) returns rows for device "a" with source index 2 only,
    // never rows for index 0 or 1 of the same device.
    final String _sql = "SELECT * FROM VideoSourceValueData WHERE DeviceId = ? AND VideoSourceIndex = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Binding NULL here makes "DeviceId = ?" false for every row, so a null id produces only empty
    // lists.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Bound as a long, matching how the insert path stores the index.
    _statement.bindLong(2, videoSourceIndex);
    // Observes only the VideoSourceValueData table. Any committed change to it, even to another
    // device's rows, makes call() run the same query again and emit a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"VideoSourceValueData"}, new Callable<List<VideoSourceValueData>>() {
      @Override
      public List<VideoSourceValueData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        // The query object is reused for every re-emission, so it is released only once the
        // callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public void delete(final List<String> ids) {
    // Must not be called from within a suspending transaction, because the delete below blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filters on the device id alone, so deleting ["a"] removes every video-source row of device
    // "a", whatever its index.
    _stringBuilder.append("DELETE FROM VideoSourceValueData WHERE DeviceId in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The compiled statement carries one placeholder per id; the loop below binds them at
    // positions 1 to n in list order, and a null entry binds NULL, which matches nothing.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only running the delete is inside the transaction; building, compiling and binding the
    // statement are done beforehand.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every row into a list presized to the row count and closes the cursor in finally, so it
  // is closed even when a row fails to convert.
  private List<VideoSourceValueData> __readList(final Cursor _cursor) {
    try {
      // With zero rows the result is an empty list, never null.
      final List<VideoSourceValueData> _result = new ArrayList<VideoSourceValueData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_VideoSourceValueData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private VideoSourceValueData __readFirst(final Cursor _cursor) {
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_VideoSourceValueData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private VideoSourceValueData __entityCursorConverter_VideoSourceValueData(Cursor cursor) {
    // Column indexes are looked up by name on every call; a missing column throws.
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
    final int _cursorIndexOfVideoSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoSourceIndex");
    final int _cursorIndexOfValueName = CursorUtil.getColumnIndexOrThrow(cursor, "valueName");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
    final String _tmpDeviceId = cursor.isNull(_cursorIndexOfDeviceId) ? null : cursor.getString(_cursorIndexOfDeviceId);
    // getInt is used without an isNull check, so a NULL index would read as 0.
    final int _tmpVideoSourceIndex = cursor.getInt(_cursorIndexOfVideoSourceIndex);
    final String _tmpValueNameValue = cursor.isNull(_cursorIndexOfValueName) ? null : cursor.getString(_cursorIndexOfValueName);
    // A NULL name stays null; otherwise the converter rebuilds the name from its stored string.
    final SourceValue.VideoSource.Name _tmpValueName = _tmpValueNameValue == null ? null : __videoSourceValueNameConverter().toName(_tmpValueNameValue);
    final String _tmpValue = cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue);
    return new VideoSourceValueData(_tmpDeviceId, _tmpVideoSourceIndex, _tmpValueName, _tmpValue);
  }

  // Room uses this list to require a VideoSourceValueNameConverter instance, which the accessor
  // later obtains with getTypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(VideoSourceValueNameConverter.class);
  }
}
