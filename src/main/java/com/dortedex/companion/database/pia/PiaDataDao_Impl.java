/*
 * Caches PiaData rows, each pairing an integer piaId with a model string, and lets callers observe
 * them by model as coroutine Flows. insert writes one row in its own transaction, replacing any
 * row that conflicts on a unique key. Each get binds its query once and returns a Flow that
 * re-runs it whenever Room reports that the PiaData table changed. The single-model lookup emits
 * the first matching row or null; the multi-model lookup emits every row whose model is among
 * those given.
 */
package com.dortedex.companion.database.pia;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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
public final class PiaDataDao_Impl implements PiaDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PiaData> __insertionAdapterOfPiaData;

  public PiaDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPiaData = new EntityInsertionAdapter<PiaData>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `PiaData` (`piaId`,`model`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PiaData value) {
        // piaId is an int widened to bindLong and read back with getInt.
        stmt.bindLong(1, value.getPiaId());
        if (value.getModel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModel());
        }
      }
    };
  }

  @Override
  public void insert(final PiaData value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPiaData.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<PiaData> get(final String model) {
    // SQLite column names are case-insensitive, so Model here matches the model column; a null
    // model binds NULL, which matches no row, and the Flow emits null.
    final String _sql = "SELECT * FROM PiaData WHERE Model = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (model == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, model);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"PiaData"}, new Callable<PiaData>() {
      @Override
      public PiaData call() throws Exception {
        return __readFirst(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<PiaData>> get(final List<String> models) {
    // The IN list grows to the list size, so for three models the SQL becomes "SELECT * FROM
    // PiaData WHERE Model in (?,?,?)". A null list throws at size(), before any query is built.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM PiaData WHERE Model in (");
    final int _inputSize = models.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no fixed parameters, so the argument count is just the list size; for three models
    // it is 3, and positions 1 to 3 are bound.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Models are bound in iteration order starting at position 1; a null entry binds NULL, which
    // never satisfies IN, so it adds no row.
    for (String _item : models) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The same bound query is re-run on every PiaData invalidation and is returned to the pool
    // only when the Callable is collected.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"PiaData"}, new Callable<List<PiaData>>() {
      @Override
      public List<PiaData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<PiaData> __readList(final Cursor _cursor) {
    try {
      final List<PiaData> _result = new ArrayList<PiaData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_PiaData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private PiaData __readFirst(final Cursor _cursor) {
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_PiaData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private PiaData __entityCursorConverter_PiaData(Cursor cursor) {
    final int _cursorIndexOfPiaId = CursorUtil.getColumnIndexOrThrow(cursor, "piaId");
    final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(cursor, "model");
    // piaId is read without a null check, and only model can come back as null.
    final int _tmpPiaId = cursor.getInt(_cursorIndexOfPiaId);
    final String _tmpModel = cursor.isNull(_cursorIndexOfModel) ? null : cursor.getString(_cursorIndexOfModel);
    return new PiaData(_tmpPiaId, _tmpModel);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
