/*
 * Persists one ArmDisarmState per folder id in the ArmDisarmData table through Room. Each write
 * goes through a shared insertion adapter or a statement built per call and runs inside its own
 * transaction, which commits only when the statement finishes without throwing. Reads return a
 * Flow that Room re-queries whenever the ArmDisarmData table changes; each query turns the first
 * matching row back into an ArmDisarmData, or null. The state is stored as text and converted in
 * both directions by one ArmDisarmStateTypeConverter instance.
 */
package com.dortedex.companion.database.armdisarm;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dortedex.companion.armdisarm.ArmDisarmState;
import com.dortedex.companion.database.typeconverters.ArmDisarmStateTypeConverter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArmDisarmDataDao_Impl implements ArmDisarmDataDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ArmDisarmData> __insertionAdapterOfArmDisarmData;

  // Bind and read share this converter, so stored text comes from its toString and is read back
  // through its toState.
  private final ArmDisarmStateTypeConverter __armDisarmStateTypeConverter = new ArmDisarmStateTypeConverter();

  public ArmDisarmDataDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfArmDisarmData = new EntityInsertionAdapter<ArmDisarmData>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that collides with an existing one on a unique constraint replace
        // it instead of failing; placeholder 1 is folderId and 2 is state, matching bind below.
        return "INSERT OR REPLACE INTO `ArmDisarmData` (`folderId`,`state`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ArmDisarmData value) {
        if (value.getFolderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFolderId());
        }
        final String _tmp;
        _tmp = __armDisarmStateTypeConverter.toString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(final ArmDisarmData data) {
    // Fails fast if called inside a suspending transaction, because this blocking method manages
    // its own transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfArmDisarmData.insert(data);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Flow<ArmDisarmData> get(final String folderId) {
    final String _sql = "SELECT * FROM ArmDisarmData WHERE folderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null folderId binds SQL NULL, and folderId = NULL is never true, so the flow then emits
    // null.
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    // false means the query is not wrapped in a transaction; the table array tells Room which
    // table's changes re-run the Callable.
    return CoroutinesRoom.createFlow(db, false, new String[]{"ArmDisarmData"}, new Callable<ArmDisarmData>() {
      @Override
      public ArmDisarmData call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final ArmDisarmData _result;
          // Only the first row is read; when nothing matches, the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpFolderId;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null;
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            }
            final ArmDisarmState _tmpState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            _tmpState = __armDisarmStateTypeConverter.toState(_tmp);
            _result = new ArmDisarmData(_tmpFolderId,_tmpState);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query object only when the Callable is garbage collected, because every
      // re-run of the flow reuses the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void delete(final List<String> folderIds) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ArmDisarmData WHERE folderId in (");
    final int _inputSize = folderIds.size();
    // One placeholder per id: three ids give "in (?,?,?)", bound at positions 1 to 3; an empty
    // list leaves the parentheses empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : folderIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // No type converters need to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
