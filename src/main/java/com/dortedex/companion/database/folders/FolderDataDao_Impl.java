/*
 * Stores and reads folder rows in the FolderData table through Room, mapping each row to a
 * FolderData of id, organization id, name and user role. Reads come in three forms: blocking lists
 * or single rows, LiveData, and coroutine Flow. The LiveData and Flow forms re-run their query
 * whenever Room reports that FolderData changed. Writes either bind one column update or delete to
 * a reusable shared statement, or hand whole entities to Room's insert and delete adapters, and
 * each write runs inside its own transaction. UserRole values cross the database boundary as
 * strings through one UserRoleTypeConverter instance that both the write and read paths use.
 */
package com.dortedex.companion.database.folders;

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
import com.dortedex.companion.connectapi.UserRole;
import com.dortedex.companion.database.folders.UserRoleTypeConverter;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderDataDao_Impl implements FolderDataDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRole;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final EntityInsertionAdapter<FolderData> __insertionAdapterOfFolderData;

  private final EntityDeletionOrUpdateAdapter<FolderData> __deletionAdapterOfFolderData;

  // One converter instance serves the insert binding, updateRole and the cursor mapping, so a role
  // written as a string by toString must come back through toUserRole as the same role.
  private final UserRoleTypeConverter __userRoleTypeConverter = new UserRoleTypeConverter();

  // Only builds the statement holders and adapters; each holder supplies its SQL through
  // createQuery and is reused by every later call on this instance.
  public FolderDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE FolderData SET name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRole = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE FolderData SET userRole = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FolderData WHERE id = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfFolderData = new EntityInsertionAdapter<FolderData>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique constraint be replaced rather than
        // raising an error, so inserting a folder that already exists overwrites it.
        return "INSERT OR REPLACE INTO `FolderData` (`id`,`organizationId`,`name`,`userRole`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FolderData value) {
        // Placeholder positions 1 to 4 follow the column list order. Null fields are bound as SQL
        // NULL explicitly because bindString does not accept null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The role is converted before binding; a null role skips the converter and is stored as
        // NULL.
        final String _tmpUserRole = value.getUserRole() == null ? null : __userRoleTypeConverter.toString(value.getUserRole());
        if (_tmpUserRole == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpUserRole);
        }
      }
    };
    this.__deletionAdapterOfFolderData = new EntityDeletionOrUpdateAdapter<FolderData>(__db) {
      @Override
      protected String createQuery() {
        // Entities are deleted by id alone, so the other fields of a passed FolderData do not need
        // to match the stored row.
        return "DELETE FROM `FolderData` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FolderData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public Flow<List<FolderData>> selectAll() {
    final String _sql = "SELECT * FROM FolderData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query is bound once here and re-executed by the Flow each time Room invalidates the
    // FolderData table, so it cannot be released after the first read.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"FolderData"}, new Callable<List<FolderData>>() {
      @Override
      public List<FolderData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      // The pooled query is returned only when the Callable is collected, because every re-query
      // of the Flow reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<FolderData> getAllSynchronously() {
    final String _sql = "SELECT * FROM FolderData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read blocks the calling thread, and Room's assertion rejects the call while a
    // coroutine-based transaction is in progress.
    __db.assertNotSuspendingTransaction();
    try {
      return __readList(DBUtil.query(__db, _statement, false, null));
    } finally {
      // The query goes back to Room's pool even if reading the cursor throws.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<FolderData>> getAll() {
    final String _sql = "SELECT * FROM FolderData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the Callable whenever FolderData is invalidated; the false argument
    // means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FolderData"}, false, new Callable<List<FolderData>>() {
      @Override
      public List<FolderData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<FolderData> get(final String id) {
    // LIMIT 1 keeps at most one row, and __readFirst turns an empty result into null.
    final String _sql = "SELECT * FROM FolderData WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding NULL makes the condition id = NULL, which matches no row in SQL, so the LiveData
    // emits null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"FolderData"}, false, new Callable<FolderData>() {
      @Override
      public FolderData call() throws Exception {
        return __readFirst(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FolderData getSynchronously(final String id) {
    final String _sql = "SELECT * FROM FolderData WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    try {
      return __readFirst(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flow<FolderData> getAsFlow(final String id) {
    final String _sql = "SELECT * FROM FolderData WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"FolderData"}, new Callable<FolderData>() {
      @Override
      public FolderData call() throws Exception {
        return __readFirst(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The parameter holds an organization id; rows are matched on organizationId, and the result is
  // an empty list when no row matches.
  @Override
  public List<FolderData> getSynchronouslyForOrganization(final String id) {
    final String _sql = "SELECT * FROM FolderData WHERE organizationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    try {
      return __readList(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public void updateName(final String id, final String name) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound with name at position 1 and id at position 2, following the
    // SQL placeholders rather than the method's argument order.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    try {
      // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the change back.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement is released in the outer finally so it becomes reusable even when beginning
      // the transaction fails.
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  @Override
  public void updateRole(final String id, final UserRole role) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRole.acquire();
    // A null role is stored as NULL without calling the converter, mirroring the insert binding.
    final String _tmpRole = role == null ? null : __userRoleTypeConverter.toString(role);
    if (_tmpRole == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmpRole);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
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
      __preparedStmtOfUpdateRole.release(_stmt);
    }
  }

  @Override
  public void delete(final String folderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (folderId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, folderId);
    }
    try {
      __db.beginTransaction();
      try {
        // Deleting an id that has no row changes nothing and does not throw.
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
  public void insert(final FolderData folder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the REPLACE insert inside an explicit transaction; without setTransactionSuccessful
      // the write would be rolled back in endTransaction.
      __insertionAdapterOfFolderData.insert(folder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<FolderData> folders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All folders go in under one transaction, so a failure on any of them rolls back the whole
      // list.
      __insertionAdapterOfFolderData.insert(folders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<FolderData> folders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-based delete once per entity; the affected row count it returns
      // is discarded.
      __deletionAdapterOfFolderData.handleMultiple(folders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sizes the list from the cursor's row count, maps rows in cursor order, and closes the cursor
  // whether or not mapping throws.
  private List<FolderData> __readList(final Cursor _cursor) {
    try {
      final List<FolderData> _result = new ArrayList<FolderData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FolderData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns null for an empty cursor, otherwise maps only the first row, then closes the cursor.
  private FolderData __readFirst(final Cursor _cursor) {
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_FolderData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  // Column indexes are looked up by name, so the mapping does not depend on the order of columns
  // that SELECT * returns; a missing column throws.
  private FolderData __entityCursorConverter_FolderData(Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "organizationId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(cursor, "userRole");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpOrganizationId = cursor.isNull(_cursorIndexOfOrganizationId) ? null : cursor.getString(_cursorIndexOfOrganizationId);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpUserRoleValue = cursor.isNull(_cursorIndexOfUserRole) ? null : cursor.getString(_cursorIndexOfUserRole);
    // NULL in userRole yields a null role; any other string is passed to toUserRole.
    final UserRole _tmpUserRole = _tmpUserRoleValue == null ? null : __userRoleTypeConverter.toUserRole(_tmpUserRoleValue);
    return new FolderData(_tmpId, _tmpOrganizationId, _tmpName, _tmpUserRole);
  }

  // Returns an empty list, so no converter has to be supplied from outside; the UserRole converter
  // is created by this class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
