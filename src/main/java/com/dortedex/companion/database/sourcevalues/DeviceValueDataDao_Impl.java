/*
 * Stores and reads per-device named values in the DeviceValueData table through Room. Writes go
 * through one INSERT OR REPLACE adapter, so a row that clashes with an existing key or unique
 * constraint replaces the old row. Reads come back as a Flow that re-runs the query whenever Room
 * reports a change to that table. Deletes build an IN list sized to the input. The valueName
 * column is a string on disk and a SourceValue.Device.Name in memory, and a
 * DeviceValueNameConverter fetched lazily from the database translates it in both directions,
 * shared by the insert binder and the cursor reader.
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
import com.dortedex.companion.database.typeconverters.DeviceValueNameConverter;
import com.dortedex.companion.video.live.sourcevalue.SourceValue;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceValueDataDao_Impl implements DeviceValueDataDao {
  // Every statement in this class runs against this database, and the converter is also obtained
  // from it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceValueData> __insertionAdapterOfDeviceValueData;

  // Null until the accessor below first fills it; read it only through that accessor.
  private DeviceValueNameConverter __deviceValueNameConverter;

  // Synchronized so that the insert binder and the Flow's query, which may run on different
  // threads, fetch the converter from the database once and then share the same instance.
  private synchronized DeviceValueNameConverter __deviceValueNameConverter() {
    if (__deviceValueNameConverter == null) {
      __deviceValueNameConverter = __db.getTypeConverter(DeviceValueNameConverter.class);
    }
    return __deviceValueNameConverter;
  }

  public DeviceValueDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its statement once per batch and calls bind for each entity in turn.
    // Each of the three nullable string columns is bound with bindNull when its getter returns
    // null, because bindString does not accept a null value.
    this.__insertionAdapterOfDeviceValueData = new EntityInsertionAdapter<DeviceValueData>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DeviceValueData` (`deviceId`,`valueName`,`value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DeviceValueData value) {
        if (value.getDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceId());
        }
        // A null name skips the converter and is stored as SQL NULL; otherwise the converter turns
        // the name into the string that is stored.
        final String _tmpValueName = value.getValueName() == null ? null : __deviceValueNameConverter().toString(value.getValueName());
        if (_tmpValueName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpValueName);
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
  }

  @Override
  public void insert(final List<DeviceValueData> values) {
    // Refuses to run this blocking write inside a coroutine transaction, where it could block the
    // transaction's thread.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any row throws, setTransactionSuccessful is
    // never reached and endTransaction rolls back every row. An empty list commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceValueData.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<DeviceValueData>> get(final String id) {
    // The column name in the WHERE clause is matched by SQLite regardless of case, so DeviceId
    // finds the deviceId column.
    final String _sql = "SELECT * FROM DeviceValueData WHERE DeviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and because "DeviceId = NULL" is never true in SQL, the Flow then
    // emits only empty lists.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // The Flow watches the DeviceValueData table, so every committed insert or delete on it makes
    // call() run again and emit a fresh list. The false argument means the query is not wrapped in
    // a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"DeviceValueData"}, new Callable<List<DeviceValueData>>() {
      @Override
      public List<DeviceValueData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void delete(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL text is built on each call because the number of placeholders depends on the input
    // size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM DeviceValueData WHERE DeviceId in (");
    // With one "?" per id, three ids give "DeviceId in (?,?,?)". An empty list gives "in ()",
    // which SQLite accepts and which matches no row.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite arguments are 1-based, so the first id binds at position 1, and the ids are bound in
    // list order.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only the execution is inside the transaction; compiling and binding happen before it begins.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Closes the cursor in finally, so it is released even if converting a row throws.
  private List<DeviceValueData> __readList(final Cursor _cursor) {
    try {
      // getCount sizes the list up front, so adding the rows never needs to grow it.
      final List<DeviceValueData> _result = new ArrayList<DeviceValueData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_DeviceValueData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private DeviceValueData __readFirst(final Cursor _cursor) {
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_DeviceValueData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private DeviceValueData __entityCursorConverter_DeviceValueData(Cursor cursor) {
    // Column indexes are resolved on every call, that is, once per row; getColumnIndexOrThrow
    // throws if the result has no such column.
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
    final int _cursorIndexOfValueName = CursorUtil.getColumnIndexOrThrow(cursor, "valueName");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
    final String _tmpDeviceId = cursor.isNull(_cursorIndexOfDeviceId) ? null : cursor.getString(_cursorIndexOfDeviceId);
    final String _tmpValueNameValue = cursor.isNull(_cursorIndexOfValueName) ? null : cursor.getString(_cursorIndexOfValueName);
    // A stored NULL stays null; any other string is mapped back to a name by the same converter
    // the insert path uses.
    final SourceValue.Device.Name _tmpValueName = _tmpValueNameValue == null ? null : __deviceValueNameConverter().toName(_tmpValueNameValue);
    final String _tmpValue = cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue);
    return new DeviceValueData(_tmpDeviceId, _tmpValueName, _tmpValue);
  }

  // Room checks this list so that the database has a DeviceValueNameConverter instance to hand out
  // through getTypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(DeviceValueNameConverter.class);
  }
}
