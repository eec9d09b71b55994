/*
 * Stores feed events and a per-event seen value in two tables, FeedEventData and
 * FeedEventExtrasData, which share the id value, and reads them back singly or paired. Inserts
 * upsert through two adapters, each call in its own transaction, and a pooled DELETE clears the
 * events of one folder. A MetadataEventTypeConverter held in a field turns metadataEvent into a
 * string column on write and back into a MetadataEvent on read. The two site queries read a
 * folder's events, batch-load the extras with matching ids through
 * __fetchRelationshipFeedEventExtrasData, and pair each event with its extras or null inside one
 * transaction. Observers of those queries are rerun when either table changes.
 */
package com.dortedex.companion.database.events;

import android.database.Cursor;
import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.MetadataEvent;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedEventDataDao_Impl implements FeedEventDataDao {
  private final RoomDatabase __db;

  // Upserts FeedEventData rows, shared by both event insert overloads.
  private final EntityInsertionAdapter<FeedEventData> __insertionAdapterOfFeedEventData;

  // Reusable DELETE bound to a single folder id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsForFolder;

  // Upserts FeedEventExtrasData rows, shared by both extras insert methods.
  private final EntityInsertionAdapter<FeedEventExtrasData> __insertionAdapterOfFeedEventExtrasData;

  // One converter instance serves both the insert binding and the cursor decoding.
  private final MetadataEventTypeConverter __metadataEventTypeConverter = new MetadataEventTypeConverter();

  public FeedEventDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedEventData = new EntityInsertionAdapter<FeedEventData>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `FeedEventData` (`id`,`utcTimestamp`,`folderId`,`deviceId`,`metadataEvent`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FeedEventData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUtcTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUtcTimestamp());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceId());
        }
        // A null metadataEvent is stored as NULL; otherwise its converted string is stored and
        // later read back by toMetaDataEvent in __entityCursorConverter_FeedEventData.
        final String _tmpMetadataEvent = value.getMetadataEvent() == null ? null : __metadataEventTypeConverter.toString(value.getMetadataEvent());
        if (_tmpMetadataEvent == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpMetadataEvent);
        }
      }
    };
    this.__preparedStmtOfDeleteEventsForFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FeedEventData WHERE folderId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfFeedEventExtrasData = new EntityInsertionAdapter<FeedEventExtrasData>(__db) {
      @Override
      protected String createQuery() {
        // Writing extras for an id that already has a row replaces its seen value.
        return "INSERT OR REPLACE INTO `FeedEventExtrasData` (`id`,`seen`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FeedEventExtrasData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // seen is an int, widened to long for binding.
        stmt.bindLong(2, value.getSeen());
      }
    };
  }

  @Override
  public void insert(final List<FeedEventData> feedEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure part-way rolls back every row
      // in it.
      __insertionAdapterOfFeedEventData.insert(feedEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final FeedEventData feedEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedEventData.insert(feedEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEventsForFolder(final String folderId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired from the shared instance and is released in the outer finally even
    // if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsForFolder.acquire();
    if (folderId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, folderId);
    }
    try {
      __db.beginTransaction();
      try {
        // Removes only FeedEventData rows; any FeedEventExtrasData rows with the same ids remain.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEventsForFolder.release(_stmt);
    }
  }

  @Override
  public void insert(final FeedEventExtrasData feedEventExtrasData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedEventExtrasData.insert(feedEventExtrasData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertExtras(final List<FeedEventExtrasData> feedEventExtrasData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole extras list.
      __insertionAdapterOfFeedEventExtrasData.insert(feedEventExtrasData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<FeedEventData>> get(final String folderId, final int number) {
    // Gives the newest rows first, sorted by utcTimestamp compared as text, and at most number of
    // them. A number of 0 gives an empty list, and SQLite treats a negative LIMIT as no limit.
    final String _sql = "SELECT * FROM FeedEventData WHERE FeedEventData.folderId = ? ORDER BY utcTimestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    _statement.bindLong(2, number);
    // Reruns while observed whenever FeedEventData changes, with both bound values fixed for the
    // LiveData's life.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FeedEventData"}, false, new Callable<List<FeedEventData>>() {
      @Override
      public List<FeedEventData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<FeedEventData> getSynchronously(final String folderId) {
    final String _sql = "SELECT * FROM FeedEventData WHERE FeedEventData.folderId = ? ORDER BY utcTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    __db.assertNotSuspendingTransaction();
    try {
      // Same ordering as get but without a limit, run on the calling thread, with the statement
      // released in the finally block.
      return __readList(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public FeedEventData getEventSynchronously(final String eventId) {
    final String _sql = "SELECT * FROM FeedEventData WHERE FeedEventData.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (eventId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, eventId);
    }
    __db.assertNotSuspendingTransaction();
    try {
      // Gives null when no event has that id.
      return __readFirst(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<FeedEventExtrasData> getExtras(final String id) {
    final String _sql = "SELECT * FROM FeedEventExtrasData WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // The LiveData emits null while no extras row exists for the id, and emits the row again after
    // each write to FeedEventExtrasData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FeedEventExtrasData"}, false, new Callable<FeedEventExtrasData>() {
      @Override
      public FeedEventExtrasData call() throws Exception {
        return __readExtrasFirst(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<FeedEventExtrasData>> getAllExtras() {
    final String _sql = "SELECT * FROM FeedEventExtrasData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"FeedEventExtrasData"}, new Callable<List<FeedEventExtrasData>>() {
      @Override
      public List<FeedEventExtrasData> call() throws Exception {
        // Emits every extras row in no set order, again after each write to the table.
        return __readExtrasList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FeedEventDataAndFeedEventExtrasData>> getAllInSite(final String folderId) {
    final String _sql = "SELECT * FROM FeedEventData WHERE FeedEventData.folderId = ? ORDER BY utcTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    // true makes Room run the callable in a transaction, and both tables are watched, so writing a
    // seen value also refreshes this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FeedEventExtrasData", "FeedEventData"}, true, new Callable<List<FeedEventDataAndFeedEventExtrasData>>() {
      @Override
      public List<FeedEventDataAndFeedEventExtrasData> call() throws Exception {
        // The transaction keeps the event rows and the extras lookup consistent with each other.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // The first pass records each event id as a key with a null placeholder value;
            // ArrayMap keeps only one entry for a repeated id.
            final ArrayMap<String, FeedEventExtrasData> _collectionFeedEventExtrasData = new ArrayMap<String, FeedEventExtrasData>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
              if (_tmpKey != null) {
                _collectionFeedEventExtrasData.put(_tmpKey, null);
              }
            }
            // Rewinds to before the first row so the second pass visits every event again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipFeedEventExtrasData(_collectionFeedEventExtrasData);
            final List<FeedEventDataAndFeedEventExtrasData> _result = new ArrayList<FeedEventDataAndFeedEventExtrasData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final FeedEventData _tmpFeedEventData = __entityCursorConverter_FeedEventData(_cursor);
              final String _tmpKey_1 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
              // An event with no extras row keeps the null placeholder. For example, events a and
              // b with only a seen row for a give (a, extrasA) and (b, null).
              final FeedEventExtrasData _tmpFeedEventExtrasData = _tmpKey_1 != null ? _collectionFeedEventExtrasData.get(_tmpKey_1) : null;
              _result.add(new FeedEventDataAndFeedEventExtrasData(_tmpFeedEventData, _tmpFeedEventExtrasData));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<FeedEventDataAndFeedEventExtrasData>> getEventsInSite(final String folderId) {
    final String _sql = "SELECT * FROM FeedEventData WHERE FeedEventData.folderId = ? ORDER BY utcTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    // Same two-pass pairing as getAllInSite, delivered as a Flow; true again runs each emission in
    // a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"FeedEventExtrasData", "FeedEventData"}, new Callable<List<FeedEventDataAndFeedEventExtrasData>>() {
      @Override
      public List<FeedEventDataAndFeedEventExtrasData> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final ArrayMap<String, FeedEventExtrasData> _collectionFeedEventExtrasData = new ArrayMap<String, FeedEventExtrasData>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
              if (_tmpKey != null) {
                _collectionFeedEventExtrasData.put(_tmpKey, null);
              }
            }
            _cursor.moveToPosition(-1);
            // Fills the placeholder values in place before the second pass reads them.
            __fetchRelationshipFeedEventExtrasData(_collectionFeedEventExtrasData);
            final List<FeedEventDataAndFeedEventExtrasData> _result = new ArrayList<FeedEventDataAndFeedEventExtrasData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final FeedEventData _tmpFeedEventData = __entityCursorConverter_FeedEventData(_cursor);
              final String _tmpKey_1 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
              final FeedEventExtrasData _tmpFeedEventExtrasData = _tmpKey_1 != null ? _collectionFeedEventExtrasData.get(_tmpKey_1) : null;
              _result.add(new FeedEventDataAndFeedEventExtrasData(_tmpFeedEventData, _tmpFeedEventExtrasData));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<FeedEventExtrasData> __readExtrasList(final Cursor _cursor) {
    try {
      // Presized from the row count; the cursor is closed even when a conversion throws.
      final List<FeedEventExtrasData> _result = new ArrayList<FeedEventExtrasData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FeedEventExtrasData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private FeedEventExtrasData __readExtrasFirst(final Cursor _cursor) {
    try {
      // Reads only the first row and gives null for an empty cursor.
      return _cursor.moveToFirst() ? __entityCursorConverter_FeedEventExtrasData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private FeedEventExtrasData __entityCursorConverter_FeedEventExtrasData(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(cursor, "seen");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    // A NULL seen reads as 0, because getInt returns 0 for NULL.
    final int _tmpSeen = cursor.getInt(_cursorIndexOfSeen);
    return new FeedEventExtrasData(_tmpId, _tmpSeen);
  }

  // Replaces the null values in _map, in place, with the FeedEventExtrasData rows whose id is a
  // key. Keys with no matching row stay null.
  private void __fetchRelationshipFeedEventExtrasData(final ArrayMap<String, FeedEventExtrasData> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query at all.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // With more keys than one statement may bind, the keys are split into chunks of
    // MAX_BIND_PARAMETER_CNT and each chunk is handled by a recursive call. For example, with a
    // limit of 999 and 2,100 keys the loop issues chunks of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, FeedEventExtrasData> _tmpInnerMap = new ArrayMap<String, FeedEventExtrasData>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipFeedEventExtrasData(_tmpInnerMap);
          // putAll copies the filled chunk back, overwriting the placeholder nulls in _map.
          _map.putAll((Map<String, FeedEventExtrasData>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, FeedEventExtrasData>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the last partial chunk, which is left over when the key count is not a multiple of
      // the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshipFeedEventExtrasData(_tmpInnerMap);
        _map.putAll((Map<String, FeedEventExtrasData>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only the two columns the extras converter reads.
    _stringBuilder.append("SELECT `id`,`seen` FROM `FeedEventExtrasData` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while (_cursor.moveToNext()) {
        final FeedEventExtrasData _item_1 = __entityCursorConverter_FeedEventExtrasData(_cursor);
        // Guards against storing a row whose id is not one of the requested keys.
        if (_map.containsKey(_item_1.getId())) {
          _map.put(_item_1.getId(), _item_1);
        }
      }
    } finally {
      _cursor.close();
      // The pooled statement is released only after its cursor is closed.
      _stmt.release();
    }
  }

  private List<FeedEventData> __readList(final Cursor _cursor) {
    try {
      final List<FeedEventData> _result = new ArrayList<FeedEventData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FeedEventData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private FeedEventData __readFirst(final Cursor _cursor) {
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_FeedEventData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private FeedEventData __entityCursorConverter_FeedEventData(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfUtcTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "utcTimestamp");
    final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
    final int _cursorIndexOfMetadataEvent = CursorUtil.getColumnIndexOrThrow(cursor, "metadataEvent");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpUtcTimestamp = cursor.isNull(_cursorIndexOfUtcTimestamp) ? null : cursor.getString(_cursorIndexOfUtcTimestamp);
    final String _tmpFolderId = cursor.isNull(_cursorIndexOfFolderId) ? null : cursor.getString(_cursorIndexOfFolderId);
    final String _tmpDeviceId = cursor.isNull(_cursorIndexOfDeviceId) ? null : cursor.getString(_cursorIndexOfDeviceId);
    final String _tmpMetadataEventValue = cursor.isNull(_cursorIndexOfMetadataEvent) ? null : cursor.getString(_cursorIndexOfMetadataEvent);
    // The converter runs only for a non-null stored string; a NULL column gives a null
    // metadataEvent.
    final MetadataEvent _tmpMetadataEvent = _tmpMetadataEventValue == null ? null : __metadataEventTypeConverter.toMetaDataEvent(_tmpMetadataEventValue);
    return new FeedEventData(_tmpId, _tmpUtcTimestamp, _tmpFolderId, _tmpDeviceId, _tmpMetadataEvent);
  }

  // Returns an empty list even though this class uses a converter of its own.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
