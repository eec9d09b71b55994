/*
 * Room data access for CustomActionData rows, which are addressed by device id and action rule id.
 * Reads return the actions of one device as a list, either once on the calling thread or as
 * LiveData that re-queries whenever the table changes. Each write runs in its own transaction on
 * the shared database. The custom action type is stored as text through a converter the database
 * supplies, fetched on first use.
 */
package com.dortedex.companion.database.devices;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortedex.companion.customaction.CustomAction;
import com.dortedex.companion.customaction.CustomActionType;
import com.dortedex.companion.database.typeconverters.CustomActionTypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomActionDao_Impl implements CustomActionDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final EntityInsertionAdapter<CustomAction> __insertionAdapterOfCustomAction_1;

  private final EntityDeletionOrUpdateAdapter<CustomAction> __deletionAdapterOfCustomAction;

  // Fetched from the database on first use. The synchronized getter keeps concurrent first calls
  // from fetching it twice, and getRequiredConverters names it as one the database must be given.
  private CustomActionTypeConverter __customActionTypeConverter;

  private synchronized CustomActionTypeConverter __customActionTypeConverter() {
    if (__customActionTypeConverter == null) {
      __customActionTypeConverter = __db.getTypeConverter(CustomActionTypeConverter.class);
    }
    return __customActionTypeConverter;
  }

  public CustomActionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A reused compiled statement that deletes all actions of one device. acquire and release hand
    // out and take back the shared instance.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CustomActionData WHERE deviceId=?";
        return _query;
      }
    };
    // OR IGNORE skips a row that would break a key or unique constraint and keeps the stored one.
    // Inserting an existing action again therefore leaves its name, state, port and type
    // unchanged.
    this.__insertionAdapterOfCustomAction_1 = new EntityInsertionAdapter<CustomAction>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `CustomActionData` (`deviceId`,`actionRuleId`,`name`,`enabled`,`port`,`customActionType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomAction value) {
        // Placeholders are filled in column order, from 1 for deviceId to 6 for customActionType.
        // Null strings are bound with bindNull.
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        stmt.bindLong(2, value.getActionRuleId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // SQLite has no boolean type, so enabled is stored as 1 or 0.
        final int _tmpEnabled = value.getEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmpEnabled);
        stmt.bindLong(5, value.getPort());
        // A null type is stored as NULL without calling the converter.
        final String _tmpCustomActionType = value.getCustomActionType() == null ? null : __customActionTypeConverter().toString(value.getCustomActionType());
        if (_tmpCustomActionType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpCustomActionType);
        }
      }
    };
    // Deletes by the pair of deviceId and actionRuleId; the other fields of the passed objects are
    // ignored.
    this.__deletionAdapterOfCustomAction = new EntityDeletionOrUpdateAdapter<CustomAction>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `CustomActionData` WHERE `deviceId` = ? AND `actionRuleId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomAction value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        stmt.bindLong(2, value.getActionRuleId());
      }
    };
  }

  @Override
  public void delete(final String deviceId) {
    // Room's guard that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (deviceId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, deviceId);
    }
    // The outer finally returns the shared statement even if the transaction throws. The inner one
    // ends the transaction, which rolls back unless setTransactionSuccessful ran.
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
  public LiveData<List<CustomAction>> get(final String deviceId) {
    final String _sql = "SELECT * FROM CustomActionData WHERE deviceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    // The LiveData re-runs the query whenever CustomActionData is invalidated while it has
    // observers. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CustomActionData"}, false, new Callable<List<CustomAction>>() {
      @Override
      public List<CustomAction> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      // Every re-run reuses the bound query, so it is released only when the callable itself is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CustomAction> getSynchronously(final String deviceId) {
    final String _sql = "SELECT * FROM CustomActionData WHERE deviceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    // Runs on the calling thread and releases the query right after reading, even if reading
    // throws.
    __db.assertNotSuspendingTransaction();
    try {
      return __readList(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public void insert(final CustomAction customActionData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomAction_1.insert(customActionData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<CustomAction> customActionData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomAction_1.insert(customActionData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<CustomAction> customActionData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed delete once per action within the single transaction; an
      // empty list deletes nothing.
      __deletionAdapterOfCustomAction.handleMultiple(customActionData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private List<CustomAction> __readList(final Cursor _cursor) {
    try {
      // The list is sized to the row count up front, and the cursor is closed in finally whether
      // or not a row fails to convert.
      final List<CustomAction> _result = new ArrayList<CustomAction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CustomAction(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private CustomAction __readFirst(final Cursor _cursor) {
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_CustomAction(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private CustomAction __entityCursorConverter_CustomAction(Cursor cursor) {
    // Column indexes are looked up by name, so the column order of SELECT * does not matter, and a
    // missing column throws.
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
    final int _cursorIndexOfActionRuleId = CursorUtil.getColumnIndexOrThrow(cursor, "actionRuleId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
    final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(cursor, "port");
    final int _cursorIndexOfCustomActionType = CursorUtil.getColumnIndexOrThrow(cursor, "customActionType");
    final String _tmpDeviceId = cursor.isNull(_cursorIndexOfDeviceId) ? null : cursor.getString(_cursorIndexOfDeviceId);
    final int _tmpActionRuleId = cursor.getInt(_cursorIndexOfActionRuleId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    // Any nonzero stored value reads as enabled: 1 gives true and 0 gives false.
    final boolean _tmpEnabled = cursor.getInt(_cursorIndexOfEnabled) != 0;
    final int _tmpPort = cursor.getInt(_cursorIndexOfPort);
    final String _tmpCustomActionTypeValue = cursor.isNull(_cursorIndexOfCustomActionType) ? null : cursor.getString(_cursorIndexOfCustomActionType);
    final CustomActionType _tmpCustomActionType = _tmpCustomActionTypeValue == null ? null : __customActionTypeConverter().toCustomActionType(_tmpCustomActionTypeValue);
    return new CustomAction(_tmpDeviceId, _tmpActionRuleId, _tmpName, _tmpEnabled, _tmpPort, _tmpCustomActionType);
  }

  // Lists the converters the database must be given for this access object to work.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(CustomActionTypeConverter.class);
  }
}
