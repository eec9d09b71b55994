/*
 * Stores events in the SQLite table events through Room and reads them back. A list of events is
 * inserted in one transaction, and rows that hit a table constraint are skipped. deleteAll empties
 * the table. Two folder queries return Kotlin Flows that run again each time the events table
 * changes. The timestamp, source and event type go through the three type converters when bound
 * and again in __readList, which turns each cursor row back into an AxisConnectDatabaseEvent.
 */
package com.dortedex.connectswaggerapi.events;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortedex.connectswaggerapi.database.typeconverter.EventSourceTypeConverter;
import com.dortedex.connectswaggerapi.database.typeconverter.EventTypeTypeConverter;
import com.dortedex.connectswaggerapi.database.typeconverter.OffsetDateTimeTypeConverter;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AxisConnectEventDataDao_Impl implements AxisConnectEventDataDao {
  private final RoomDatabase __db;

  // Builds the INSERT OR IGNORE statement and binds one event per row; it is created once in the
  // constructor and reused by every insert call.
  private final EntityInsertionAdapter<AxisConnectDatabaseEvent> __insertionAdapterOfAxisConnectDatabaseEvent;

  private final OffsetDateTimeTypeConverter __offsetDateTimeTypeConverter = new OffsetDateTimeTypeConverter();

  private final EventSourceTypeConverter __eventSourceTypeConverter = new EventSourceTypeConverter();

  private final EventTypeTypeConverter __eventTypeTypeConverter = new EventTypeTypeConverter();

  // Holds one compiled DELETE statement that is shared between calls; each use must acquire it and
  // release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AxisConnectEventDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAxisConnectDatabaseEvent = new EntityInsertionAdapter<AxisConnectDatabaseEvent>(__db) {
      @Override
      protected String createQuery() {
        // With OR IGNORE, a row that would break a constraint of the table, such as a repeated
        // key, is dropped silently and the other rows in the batch are still written.
        return "INSERT OR IGNORE INTO `events` (`id`,`timestamp`,`source`,`folderId`,`orgId`,`eventType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AxisConnectDatabaseEvent value) {
        // Indexes 1 to 6 follow the column list of the query. The id, timestamp, folderId and
        // orgId are bound with bindString and no null check, so they must be non-null.
        stmt.bindString(1, value.getId());
        // The stored timestamp is the converter's string, so the later BETWEEN and ORDER BY
        // compare these strings as they sort, not as instants.
        final String _tmp = __offsetDateTimeTypeConverter.toString(value.getTimestamp());
        stmt.bindString(2, _tmp);
        // A missing source is stored as SQL NULL rather than passed to the converter; the event
        // type below is handled the same way.
        final String _tmp_1 = value.getSource() == null ? null : __eventSourceTypeConverter.toString(value.getSource());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindString(4, value.getFolderId());
        stmt.bindString(5, value.getOrgId());
        final String _tmp_2 = value.getEventType() == null ? null : __eventTypeTypeConverter.toString(value.getEventType());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM events";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<AxisConnectDatabaseEvent> events) {
    // Fails fast when this blocking method is called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes into one transaction. If any row throws, setTransactionSuccessful is
    // never reached, so endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAxisConnectDatabaseEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, so it goes back to Room even when the
    // delete or the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<AxisConnectDatabaseEvent>> getSortedEventsBetweenTimestamp(final String folderId,
      final OffsetDateTime laterTimestamp, final OffsetDateTime earlierTimestamp, final int limit) {
    // BETWEEN includes both bounds, and DESC with LIMIT keeps the newest matching rows, up to
    // limit of them.
    final String _sql = "\n"
            + "            SELECT * from events\n"
            + "            WHERE folderId = ? \n"
            + "            AND timestamp BETWEEN ? AND ?\n"
            + "            ORDER BY timestamp DESC\n"
            + "            LIMIT ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, folderId);
    _argIndex = 2;
    // The earlier timestamp fills the lower BETWEEN bound and the later one the upper bound, even
    // though laterTimestamp comes first in the signature. For example, earlier 10:00 and later
    // 12:00 give BETWEEN '10:00' AND '12:00'; if a caller swaps them, no row matches.
    final String _tmp = __offsetDateTimeTypeConverter.toString(earlierTimestamp);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    final String _tmp_1 = __offsetDateTimeTypeConverter.toString(laterTimestamp);
    _statement.bindString(_argIndex, _tmp_1);
    _argIndex = 4;
    // In SQLite a negative LIMIT sets no upper bound, so -1 returns every event in the range.
    _statement.bindLong(_argIndex, limit);
    // The Callable runs again on each invalidation of the events table and uses the same bound
    // statement each time. false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"events"}, new Callable<List<AxisConnectDatabaseEvent>>() {
      @Override
      public List<AxisConnectDatabaseEvent> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room only when the Callable is garbage collected, so
        // it stays bound for as long as the Flow can query again.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<AxisConnectDatabaseEvent>> getEvents(final String folderId) {
    // Returns all of the folder's events, newest first, with no range or limit.
    final String _sql = "SELECT * FROM events WHERE folderId = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, folderId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"events"}, new Callable<List<AxisConnectDatabaseEvent>>() {
      @Override
      public List<AxisConnectDatabaseEvent> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up each column index by name once before the loop; getColumnIndexOrThrow throws if a
  // column is missing. The list is sized to the row count, and the cursor is closed in finally
  // even when a converter throws partway through.
  private List<AxisConnectDatabaseEvent> __readList(final Cursor _cursor) {
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final List<AxisConnectDatabaseEvent> _result = new ArrayList<AxisConnectDatabaseEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpTimestampValue = _cursor.getString(_cursorIndexOfTimestamp);
        // Parses the stored text back into an OffsetDateTime with the same converter that wrote
        // it.
        final OffsetDateTime _tmpTimestamp = __offsetDateTimeTypeConverter.fromString(_tmpTimestampValue);
        // Only source and eventType are checked with isNull, and a NULL reaches the converter as a
        // null string. The other columns are read directly.
        final String _tmpSourceValue = _cursor.isNull(_cursorIndexOfSource) ? null : _cursor.getString(_cursorIndexOfSource);
        final EventSource _tmpSource = __eventSourceTypeConverter.toEventSource(_tmpSourceValue);
        final String _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        final String _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        final String _tmpEventTypeValue = _cursor.isNull(_cursorIndexOfEventType) ? null : _cursor.getString(_cursorIndexOfEventType);
        final EventType _tmpEventType = __eventTypeTypeConverter.toEventType(_tmpEventTypeValue);
        _result.add(new AxisConnectDatabaseEvent(_tmpId, _tmpTimestamp, _tmpSource, _tmpFolderId, _tmpOrgId, _tmpEventType));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list because the three converters are created in this class's fields, so none
  // has to be passed in from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
