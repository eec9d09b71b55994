/*
 * Stores and reads per-device firmware records in the FirmwareData SQLite table through Room,
 * implementing the FirmwareDataDao interface. The constructor builds the SQL for inserts, deletes
 * and status updates once and keeps it in reusable statements. Every read goes through __readList
 * or __readFirst, which turn cursor rows into FirmwareData objects with
 * __entityCursorConverter_FirmwareData. Version and status values pass through type converters in
 * both directions, and nulls bypass the converters. Flow and LiveData reads rerun their query
 * whenever Room reports that the FirmwareData table has changed.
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
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortedex.companion.database.typeconverters.DeviceFirmwareStatusTypeConverter;
import com.dortedex.companion.database.typeconverters.FirmwareVersionTypeConverter;
import com.dortedex.companion.firmware.DeviceFirmwareStatus;
import com.dortedex.lib.data.Version;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FirmwareDataDao_Impl implements FirmwareDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FirmwareData> __insertionAdapterOfFirmwareData;

  private final EntityDeletionOrUpdateAdapter<FirmwareData> __deletionAdapterOfFirmwareData;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus_1;

  private final DeviceFirmwareStatusTypeConverter __deviceFirmwareStatusTypeConverter = new DeviceFirmwareStatusTypeConverter();

  // Filled on first use by the synchronized accessor below and not in the constructor; the
  // database supplies this instance, as getRequiredConverters declares.
  private FirmwareVersionTypeConverter __firmwareVersionTypeConverter;

  // Synchronized so that concurrent first calls from different threads look up the converter from
  // the database only once and then share the cached instance.
  private synchronized FirmwareVersionTypeConverter __firmwareVersionTypeConverter() {
    if (__firmwareVersionTypeConverter == null) {
      __firmwareVersionTypeConverter = __db.getTypeConverter(FirmwareVersionTypeConverter.class);
    }
    return __firmwareVersionTypeConverter;
  }

  public FirmwareDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that a row conflicting on a unique key is overwritten rather than
    // causing a constraint failure. Bind indexes 1 to 4 must follow the column order in the
    // statement text.
    this.__insertionAdapterOfFirmwareData = new EntityInsertionAdapter<FirmwareData>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `FirmwareData` (`deviceId`,`folderId`,`availableVersion`,`firmwareStatus`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FirmwareData value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
        // Null checks come before the converter, so a null version or status is stored as SQL NULL
        // and never reaches toString.
        final String _tmpAvailableVersion = value.getAvailableVersion() == null ? null : __firmwareVersionTypeConverter().toString(value.getAvailableVersion());
        if (_tmpAvailableVersion == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpAvailableVersion);
        }
        final String _tmpFirmwareStatus = value.getFirmwareStatus() == null ? null : __deviceFirmwareStatusTypeConverter.toString(value.getFirmwareStatus());
        if (_tmpFirmwareStatus == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpFirmwareStatus);
        }
      }
    };
    // Matches rows by deviceId alone, so the other fields of the passed object play no part in
    // which row is deleted.
    this.__deletionAdapterOfFirmwareData = new EntityDeletionOrUpdateAdapter<FirmwareData>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `FirmwareData` WHERE `deviceId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FirmwareData value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The folder value is bound to both placeholders. A null folder matches only rows whose
        // folderId is NULL, because a plain LIKE NULL matches nothing. LIKE treats % and _ in the
        // value as wildcards and ignores ASCII case, so "a_b" also deletes "AXB".
        final String _query = "DELETE FROM FirmwareData WHERE CASE WHEN ? IS NULL THEN folderId IS NULL ELSE folderId LIKE ? END";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // deviceId is compared with LIKE, so wildcard characters in the id can update several
        // rows, and a null id updates none.
        final String _query = "UPDATE FirmwareData SET firmwareStatus = ? WHERE deviceId LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bind order is status, then version, then deviceId, which follows the placeholders from
        // the SET clause to the WHERE clause.
        final String _query = "UPDATE FirmwareData SET firmwareStatus = ?, availableVersion = ? WHERE deviceId LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FirmwareData firmwareData) {
    // Throws if called inside a suspending transaction, where this blocking call could deadlock
    // the coroutine's transaction thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFirmwareData.insert(firmwareData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<FirmwareData> firmwareData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception on any item rolls back the
      // items written before it.
      __insertionAdapterOfFirmwareData.insert(firmwareData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<FirmwareData>> getAll(final String folderId) {
    // Both placeholders receive the same folderId below; the CASE makes a null folder select the
    // rows with a NULL folderId.
    final String _sql = "SELECT * FROM FirmwareData WHERE CASE WHEN ? IS NULL THEN folderId IS NULL ELSE folderId LIKE ? END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    if (folderId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, folderId);
    }
    // The callable reruns on each invalidation of FirmwareData, so the statement has to outlive a
    // single query. It is released only when the callable is finalized, not after the first
    // emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"FirmwareData"}, new Callable<List<FirmwareData>>() {
      @Override
      public List<FirmwareData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FirmwareData>> getAllAsLiveData(final String folderId) {
    final String _sql = "SELECT * FROM FirmwareData WHERE CASE WHEN ? IS NULL THEN folderId IS NULL ELSE folderId LIKE ? END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    if (folderId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, folderId);
    }
    // Same pattern as the Flow variant: the query runs again whenever the table changes while the
    // LiveData is observed, so the statement stays acquired until the callable is finalized.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FirmwareData"}, false, new Callable<List<FirmwareData>>() {
      @Override
      public List<FirmwareData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<FirmwareData> getAllSynchronously(final String folderId) {
    final String _sql = "SELECT * FROM FirmwareData WHERE CASE WHEN ? IS NULL THEN folderId IS NULL ELSE folderId LIKE ? END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    if (folderId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, folderId);
    }
    // This blocking read returns a list that is never null. With no match it is empty, and the
    // statement is released in finally even if the query throws.
    __db.assertNotSuspendingTransaction();
    try {
      return __readList(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flow<FirmwareData> getAsFlow(final String deviceId) {
    // A null deviceId makes LIKE evaluate to NULL, so no rows match and the flow emits null.
    final String _sql = "SELECT * FROM FirmwareData WHERE deviceId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    // Each emission is built from only the first matching row, so any further rows that LIKE
    // matches through wildcards or case are ignored.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"FirmwareData"}, new Callable<FirmwareData>() {
      @Override
      public FirmwareData call() throws Exception {
        return __readFirst(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FirmwareData getSynchronously(final String deviceId) {
    final String _sql = "SELECT * FROM FirmwareData WHERE deviceId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    try {
      // Returns null when no row matches. Like the other single-row reads, it uses only the first
      // of several matches.
      return __readFirst(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<FirmwareData> get(final String deviceId) {
    final String _sql = "SELECT * FROM FirmwareData WHERE deviceId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"FirmwareData"}, false, new Callable<FirmwareData>() {
      @Override
      public FirmwareData call() throws Exception {
        return __readFirst(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void delete(final List<FirmwareData> firmwareData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one DELETE per item inside the surrounding transaction; if an item fails,
      // endTransaction runs without success and none of the deletes are kept.
      __deletionAdapterOfFirmwareData.handleMultiple(firmwareData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String folderId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused. The outer finally hands it back so that
    // later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (folderId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, folderId);
    }
    if (folderId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, folderId);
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
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final String deviceId, final DeviceFirmwareStatus.StatusEnum firmwareStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    // A null status is bound as SQL NULL, which clears firmwareStatus on the matching rows instead
    // of leaving it unchanged.
    final String _tmpFirmwareStatus = firmwareStatus == null ? null : __deviceFirmwareStatusTypeConverter.toString(firmwareStatus);
    if (_tmpFirmwareStatus == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmpFirmwareStatus);
    }
    if (deviceId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, deviceId);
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
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final String deviceId, final DeviceFirmwareStatus.StatusEnum firmwareStatus, final Version availableVersion) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus_1.acquire();
    final String _tmpFirmwareStatus = firmwareStatus == null ? null : __deviceFirmwareStatusTypeConverter.toString(firmwareStatus);
    if (_tmpFirmwareStatus == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmpFirmwareStatus);
    }
    // A null version clears availableVersion on the matching rows, so callers that only want to
    // change the status should use the two-argument overload.
    final String _tmpAvailableVersion = availableVersion == null ? null : __firmwareVersionTypeConverter().toString(availableVersion);
    if (_tmpAvailableVersion == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, _tmpAvailableVersion);
    }
    if (deviceId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, deviceId);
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
      __preparedStmtOfUpdateStatus_1.release(_stmt);
    }
  }

  private List<FirmwareData> __readList(final Cursor _cursor) {
    try {
      // The cursor's row count only sizes the list ahead of time. The loop starts before the first
      // row, so moveToNext visits every row exactly once.
      final List<FirmwareData> _result = new ArrayList<FirmwareData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FirmwareData(_cursor));
      }
      return _result;
    } finally {
      // Closed in finally so that a failure while converting a row does not leak the cursor.
      _cursor.close();
    }
  }

  private FirmwareData __readFirst(final Cursor _cursor) {
    try {
      // moveToFirst returns false on an empty result, which is how callers get null for "not
      // found".
      return _cursor.moveToFirst() ? __entityCursorConverter_FirmwareData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  // Column indexes are looked up by name for every row; getColumnIndexOrThrow throws if a column
  // is missing from the result. A NULL column yields a null field without calling any converter.
  private FirmwareData __entityCursorConverter_FirmwareData(Cursor cursor) {
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
    final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
    final int _cursorIndexOfAvailableVersion = CursorUtil.getColumnIndexOrThrow(cursor, "availableVersion");
    final int _cursorIndexOfFirmwareStatus = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareStatus");
    final String _tmpDeviceId = cursor.isNull(_cursorIndexOfDeviceId) ? null : cursor.getString(_cursorIndexOfDeviceId);
    final String _tmpFolderId = cursor.isNull(_cursorIndexOfFolderId) ? null : cursor.getString(_cursorIndexOfFolderId);
    final String _tmpAvailableVersionValue = cursor.isNull(_cursorIndexOfAvailableVersion) ? null : cursor.getString(_cursorIndexOfAvailableVersion);
    final Version _tmpAvailableVersion = _tmpAvailableVersionValue == null ? null : __firmwareVersionTypeConverter().toVersion(_tmpAvailableVersionValue);
    final String _tmpFirmwareStatusValue = cursor.isNull(_cursorIndexOfFirmwareStatus) ? null : cursor.getString(_cursorIndexOfFirmwareStatus);
    final DeviceFirmwareStatus.StatusEnum _tmpFirmwareStatus = _tmpFirmwareStatusValue == null ? null : __deviceFirmwareStatusTypeConverter.toFirmwareStatus(_tmpFirmwareStatusValue);
    return new FirmwareData(_tmpDeviceId, _tmpFolderId, _tmpAvailableVersion, _tmpFirmwareStatus);
  }

  // Lists the converter that this class fetches from the database instead of creating itself; the
  // device status converter is not listed because it is constructed directly.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(FirmwareVersionTypeConverter.class);
  }
}
