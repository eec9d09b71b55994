/*
 * Runs the SQL behind LoggedEventDao on the LoggedEventData table, where each event name owns one
 * row holding its last timestamp and a count. Room runs insert and update as suspend functions in
 * a write transaction. The two reads block on the calling thread and map cursor rows back to
 * LoggedEventData. The insert and update statements are built once in the constructor and reused
 * on every call.
 */
package com.dortedex.lib.analytics.loggedevents.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoggedEventDao_Impl implements LoggedEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoggedEventData> __insertionAdapterOfLoggedEventData;

  // Shared so that one compiled update statement is reused whenever no other call holds it.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public LoggedEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the three columns in the order of the INSERT text. Because of OR IGNORE, a second
    // insert for a name already stored leaves the old row untouched.
    this.__insertionAdapterOfLoggedEventData = new EntityInsertionAdapter<LoggedEventData>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `LoggedEventData` (`event`,`timestamp`,`event_count`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LoggedEventData value) {
        if (value.getEvent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEvent());
        }
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindLong(3, value.getEvent_count());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Increments the count instead of setting it: a row with event_count 3 becomes 4, and its
        // timestamp is replaced by the bound time. A name with no row changes nothing.
        final String _query = "UPDATE LoggedEventData SET timestamp = ?, event_count = event_count + 1 WHERE event = ?";
        return _query;
      }
    };
  }

  // The Object return and the Continuation argument are how this suspend function looks from Java.
  // With OR IGNORE, an insert for an existing name adds no row, and Android's insert call then
  // returns -1 instead of a row id.
  @Override
  public Object insert(final LoggedEventData event, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLoggedEventData.insertAndReturnId(event);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final String event, final long timestamp, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement is returned even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        // Index 1 is the new timestamp and index 2 the event name matched in the WHERE clause,
        // following the placeholders in the SQL.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (event == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, event);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public List<LoggedEventData> getAllLoggedEvents() {
    final String _sql = "SELECT * FROM LoggedEventData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails at once when the calling thread is inside a suspending transaction, where a blocking
    // query is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once; a missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "event_count");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<LoggedEventData> _result = new ArrayList<LoggedEventData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LoggedEventData _item;
        final String _tmpEvent;
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _tmpEvent = null;
        } else {
          _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpEvent_count;
        _tmpEvent_count = _cursor.getInt(_cursorIndexOfEventCount);
        _item = new LoggedEventData(_tmpEvent, _tmpTimestamp, _tmpEvent_count);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LoggedEventData getLoggedEvent(final String event) {
    final String _sql = "SELECT * FROM LoggedEventData WHERE event = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (event == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, event);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "event_count");
      final LoggedEventData _result;
      // event is the primary key, so at most one row matches, and no match gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpEvent;
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _tmpEvent = null;
        } else {
          _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpEvent_count;
        _tmpEvent_count = _cursor.getInt(_cursorIndexOfEventCount);
        _result = new LoggedEventData(_tmpEvent, _tmpTimestamp, _tmpEvent_count);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LoggedEventData holds only strings and numbers, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
