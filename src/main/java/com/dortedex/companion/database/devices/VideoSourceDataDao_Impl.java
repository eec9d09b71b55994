/*
 * Reads and writes VideoSourceData rows, each keyed by id and grouped by deviceId, through Room.
 * Writes use three adapters: an upserting insert for a single row, an insert that skips existing
 * ids for lists, and a delete by id. Two reusable UPDATE statements and an IN-list delete built on
 * each call handle the remaining writes, and each write runs in its own transaction. Reads share
 * one ordered SELECT in three forms: LiveData and Flow that rerun on any VideoSourceData change,
 * and blocking calls that release their statement at once. Rows are decoded by
 * __entityCursorConverter_VideoSourceData through __readList or __readFirst.
 */
package com.dortedex.companion.database.devices;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoSourceDataDao_Impl implements VideoSourceDataDao {
  private final RoomDatabase __db;

  // Upsert adapter, used only by the single-row insert.
  private final EntityInsertionAdapter<VideoSourceData> __insertionAdapterOfVideoSourceData;

  // Insert-or-ignore adapter, used by the list insert, so rows that already exist keep their
  // stored name and sortOrder.
  private final EntityInsertionAdapter<VideoSourceData> __insertionAdapterOfVideoSourceData_1;

  // Delete adapter that matches on id alone; every other field of the passed objects is ignored.
  private final EntityDeletionOrUpdateAdapter<VideoSourceData> __deletionAdapterOfVideoSourceData;

  // Compiled once and reused across calls; each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  // Reusable UPDATE that sets sortOrder for every row matching a device and source pair.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSortOrder;

  public VideoSourceDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoSourceData = new EntityInsertionAdapter<VideoSourceData>(__db) {
      @Override
      protected String createQuery() {
        // Example: inserting id "a" with name "X" and then again with name "Y" leaves a single row
        // named "Y".
        return "INSERT OR REPLACE INTO `VideoSourceData` (`id`,`deviceId`,`videoSource`,`name`,`sortOrder`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VideoSourceData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        // videoSource and sortOrder are ints, widened to long for binding.
        stmt.bindLong(3, value.getVideoSource());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getSortOrder());
      }
    };
    this.__insertionAdapterOfVideoSourceData_1 = new EntityInsertionAdapter<VideoSourceData>(__db) {
      @Override
      protected String createQuery() {
        // On a key conflict the row is skipped silently and the remaining rows in the list are
        // still inserted.
        return "INSERT OR IGNORE INTO `VideoSourceData` (`id`,`deviceId`,`videoSource`,`name`,`sortOrder`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VideoSourceData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        stmt.bindLong(3, value.getVideoSource());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getSortOrder());
      }
    };
    this.__deletionAdapterOfVideoSourceData = new EntityDeletionOrUpdateAdapter<VideoSourceData>(__db) {
      @Override
      protected String createQuery() {
        // Only id is bound, so deleting an object whose id matches no row changes nothing.
        return "DELETE FROM `VideoSourceData` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VideoSourceData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE VideoSourceData SET name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSortOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The row is addressed by the (deviceId, videoSource) pair rather than by id, so every row
        // sharing that pair receives the new sortOrder.
        final String _query = "UPDATE VideoSourceData SET sortOrder = ? WHERE deviceId = ? AND videoSource = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VideoSourceData videoSource) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single-row path replaces an existing row; the list path below keeps the existing row.
      __insertionAdapterOfVideoSourceData.insert(videoSource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<VideoSourceData> videoSources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A list containing ids that already exist inserts only the new ones, all in one
      // transaction.
      __insertionAdapterOfVideoSourceData_1.insert(videoSources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<VideoSourceData> videoSources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once for each element, all within the surrounding
      // transaction.
      __deletionAdapterOfVideoSourceData.handleMultiple(videoSources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<VideoSourceData>> getVideoSourcesForDevice(final String deviceId) {
    // Rows are grouped by videoSource, then ordered by sortOrder inside each group. For example,
    // (videoSource, sortOrder) pairs (1,2), (0,5), (1,0) come back as (0,5), (1,0), (1,2).
    final String _sql = "SELECT * FROM VideoSourceData WHERE deviceId = ? ORDER BY videoSource ASC, sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    // The LiveData reruns the callable when VideoSourceData is invalidated while it has active
    // observers. The statement is released only through finalize, when the callable is collected.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VideoSourceData"}, false, new Callable<List<VideoSourceData>>() {
      @Override
      public List<VideoSourceData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<VideoSourceData>> getVideoSourcesForDeviceAsFlow(final String deviceId) {
    final String _sql = "SELECT * FROM VideoSourceData WHERE deviceId = ? ORDER BY videoSource ASC, sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    // Same query as the LiveData variant, but delivered as a Flow that re-emits after each write
    // to the table.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"VideoSourceData"}, new Callable<List<VideoSourceData>>() {
      @Override
      public List<VideoSourceData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<VideoSourceData> getSynchronously(final String deviceId) {
    final String _sql = "SELECT * FROM VideoSourceData WHERE deviceId = ? ORDER BY videoSource ASC, sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    // Runs on the calling thread. The finally block returns the pooled statement even if the query
    // or the conversion throws.
    __db.assertNotSuspendingTransaction();
    try {
      return __readList(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<VideoSourceData> getSynchronouslyForList(final List<String> deviceIds) {
    // The IN list is built per call because the number of placeholders depends on the list size.
    // For example, three ids give "in (?,?,?)", bound at indices 1 to 3 in iteration order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM VideoSourceData WHERE deviceId in (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY videoSource ASC, sortOrder ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    try {
      return __readList(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public VideoSourceData getVideoSourceSynchronously(final String videoSourceId) {
    final String _sql = "SELECT * FROM VideoSourceData WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (videoSourceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, videoSourceId);
    }
    __db.assertNotSuspendingTransaction();
    try {
      // Gives null when no row has that id.
      return __readFirst(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flow<List<VideoSourceData>> get() {
    // Returns every row with no ORDER BY, so the row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM VideoSourceData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"VideoSourceData"}, new Callable<List<VideoSourceData>>() {
      @Override
      public List<VideoSourceData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteDevices(final List<String> deviceIds) {
    // The statement is compiled fresh on each call rather than pooled, because the placeholder
    // count changes with the list size.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM VideoSourceData WHERE deviceId in (");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : deviceIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateName(final String videoSourceId, final String name) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement comes from the shared instance and must go back through release in
    // the outer finally below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    // name fills the first placeholder because it appears first, in the SET clause; the id in the
    // WHERE clause is second.
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    if (videoSourceId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, videoSourceId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Sits in the outer finally, so the statement is released even if beginTransaction or the
      // update throws.
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  @Override
  public void updateSortOrder(final String deviceId, final int videoSource, final int newSortOrder) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSortOrder.acquire();
    // The order follows the placeholders: new sortOrder, then deviceId, then videoSource.
    _stmt.bindLong(1, newSortOrder);
    if (deviceId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, deviceId);
    }
    _stmt.bindLong(3, videoSource);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateSortOrder.release(_stmt);
    }
  }

  @Override
  public void updateSortOrderTransaction(final List<VideoSourceDataDao.VideoSourceIdentifier> identifiers) {
    // Runs the interface's default body inside one transaction, so all of its writes commit
    // together or roll back together.
    __db.beginTransaction();
    try {
      VideoSourceDataDao.super.updateSortOrderTransaction(identifiers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private List<VideoSourceData> __readList(final Cursor _cursor) {
    try {
      // The list is presized from the row count, and the cursor is closed even when a conversion
      // throws.
      final List<VideoSourceData> _result = new ArrayList<VideoSourceData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_VideoSourceData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private VideoSourceData __readFirst(final Cursor _cursor) {
    try {
      // Reads only the first row and gives null on an empty cursor.
      return _cursor.moveToFirst() ? __entityCursorConverter_VideoSourceData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private VideoSourceData __entityCursorConverter_VideoSourceData(Cursor cursor) {
    // Columns are found by name, and a missing column throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
    final int _cursorIndexOfVideoSource = CursorUtil.getColumnIndexOrThrow(cursor, "videoSource");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpDeviceId = cursor.isNull(_cursorIndexOfDeviceId) ? null : cursor.getString(_cursorIndexOfDeviceId);
    // A NULL videoSource or sortOrder reads as 0, because getInt returns 0 for NULL.
    final int _tmpVideoSource = cursor.getInt(_cursorIndexOfVideoSource);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final int _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
    return new VideoSourceData(_tmpId, _tmpDeviceId, _tmpVideoSource, _tmpName, _tmpSortOrder);
  }

  // Reports that this entity needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
