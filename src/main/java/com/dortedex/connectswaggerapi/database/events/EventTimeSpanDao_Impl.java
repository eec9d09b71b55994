/*
 * Room DAO implementation for the event_time_spans table. The constructor prepares an upsert
 * adapter, a delete-by-id adapter and a reusable delete-all statement, all bound to one
 * RoomDatabase. Timestamps pass as text through a single OffsetDateTimeTypeConverter in both
 * directions. Each write method runs in its own transaction. getTimeSpansForFolder returns a Flow
 * that re-reads a folder's spans whenever the table is invalidated.
 */
package com.dortedex.connectswaggerapi.database.events;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortedex.connectswaggerapi.database.typeconverter.OffsetDateTimeTypeConverter;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventTimeSpanDao_Impl implements EventTimeSpanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventTimeSpan> __insertionAdapterOfEventTimeSpan;

  // Created here rather than supplied by the database, which is why getRequiredConverters reports
  // none.
  private final OffsetDateTimeTypeConverter __offsetDateTimeTypeConverter = new OffsetDateTimeTypeConverter();

  private final EntityDeletionOrUpdateAdapter<EventTimeSpan> __deletionAdapterOfEventTimeSpan;

  // Acquired and released on each call, so the compiled DELETE can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EventTimeSpanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventTimeSpan = new EntityInsertionAdapter<EventTimeSpan>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes this an upsert keyed on id: a span whose id already exists replaces the
        // stored row.
        return "INSERT OR REPLACE INTO `event_time_spans` (`id`,`folderId`,`earliestTimestamp`,`latestTimestamp`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EventTimeSpan value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getFolderId());
        // Timestamps are stored in the converter's text form. The columns are NOT NULL in the
        // schema, so the converted strings must not be null.
        final String _tmp = __offsetDateTimeTypeConverter.toString(value.getEarliestTimestamp());
        stmt.bindString(3, _tmp);
        final String _tmp_1 = __offsetDateTimeTypeConverter.toString(value.getLatestTimestamp());
        stmt.bindString(4, _tmp_1);
      }
    };
    this.__deletionAdapterOfEventTimeSpan = new EntityDeletionOrUpdateAdapter<EventTimeSpan>(__db) {
      @Override
      protected String createQuery() {
        // Deletion matches on the primary key alone, so the span's other fields play no part.
        return "DELETE FROM `event_time_spans` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EventTimeSpan value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_time_spans";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<EventTimeSpan> timeSpans) {
    // Rejects this blocking call when it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so if any row fails, none are kept. An empty list
    // commits without writing anything.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventTimeSpan.insert(timeSpans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTimeSpan(final EventTimeSpan timeSpan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventTimeSpan.handle(timeSpan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceTimeSpans(final EventTimeSpan[] remove, final EventTimeSpan add) {
    // The interface's default body runs inside this one transaction. If it throws, success is
    // never marked and endTransaction rolls back both the removal and the addition.
    __db.beginTransaction();
    try {
      EventTimeSpanDao.super.replaceTimeSpans(remove, add);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The outer finally returns the shared statement even if the transaction itself fails.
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
  public Flow<List<EventTimeSpan>> getTimeSpansForFolder(final String folderId) {
    final String _sql = "SELECT * FROM event_time_spans WHERE folderId = ?";
    // The query is acquired once with one argument slot. folderId is bound at index 1 and kept for
    // every re-query the Flow makes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, folderId);
    // false means the read is not wrapped in a transaction. The table array tells the invalidation
    // tracker which writes should re-run this callable.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"event_time_spans"}, new Callable<List<EventTimeSpan>>() {
      @Override
      public List<EventTimeSpan> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfEarliestTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "earliestTimestamp");
          final int _cursorIndexOfLatestTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latestTimestamp");
          // The list is sized from the row count. No matching rows yield an empty list, not null.
          final List<EventTimeSpan> _result = new ArrayList<EventTimeSpan>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            // The stored text is parsed back through the same converter used when binding.
            final OffsetDateTime _tmpEarliestTimestamp = __offsetDateTimeTypeConverter.fromString(_cursor.getString(_cursorIndexOfEarliestTimestamp));
            final OffsetDateTime _tmpLatestTimestamp = __offsetDateTimeTypeConverter.fromString(_cursor.getString(_cursorIndexOfLatestTimestamp));
            _result.add(new EventTimeSpan(_tmpId, _tmpFolderId, _tmpEarliestTimestamp, _tmpLatestTimestamp));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement lives as long as the callable, because each emission reuses it. It is
        // released only when the callable is finalized.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because the only converter is a field of this class.
    return Collections.emptyList();
  }
}
