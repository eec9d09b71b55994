/*
 * Keeps folder membership in the FolderUserData table: each row ties a user to a folder and holds
 * the user's names, email, a role string and a pending flag. Reads return a folder's members
 * either as LiveData, which is re-queried whenever Room reports that FolderUserData changed, or as
 * a blocking list. Writes go through shared single-statement updates and deletes keyed by user and
 * folder id, or through Room's entity insert and delete adapters, each in its own transaction. The
 * pending flag is stored as 1 or 0 and read back with any nonzero value meaning true.
 */
package com.dortedex.companion.database.folders;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderUserDataDao_Impl implements FolderUserDataDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  private final EntityInsertionAdapter<FolderUserData> __insertionAdapterOfFolderUserData;

  private final EntityDeletionOrUpdateAdapter<FolderUserData> __deletionAdapterOfFolderUserData;

  public FolderUserDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Ids are compared with LIKE, so SQLite's LIKE rules apply: ASCII case is ignored, and a %
        // or _ inside a bound id matches any characters.
        final String _query = "UPDATE FolderUserData SET role = ? WHERE userId LIKE ? AND folderId LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FolderUserData WHERE userId LIKE ? AND folderId LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the user-specific statements, this compares folderId with exact equality,
        // removing every member row of that one folder.
        final String _query = "DELETE FROM FolderUserData WHERE folderId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfFolderUserData = new EntityInsertionAdapter<FolderUserData>(__db) {
      @Override
      protected String createQuery() {
        // The column order puts userId last, so it binds at position 7, after the pending flag.
        return "INSERT OR REPLACE INTO `FolderUserData` (`folderId`,`userFirstName`,`userLastName`,`role`,`email`,`pending`,`userId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FolderUserData value) {
        if (value.getFolderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFolderId());
        }
        if (value.getUserFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserFirstName());
        }
        if (value.getUserLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserLastName());
        }
        if (value.getRole() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRole());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        // The boolean is stored as the integer 1 or 0; the cursor mapping reads any nonzero value
        // back as true.
        final int _tmpPending = value.getPending() ? 1 : 0;
        stmt.bindLong(6, _tmpPending);
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
      }
    };
    this.__deletionAdapterOfFolderUserData = new EntityDeletionOrUpdateAdapter<FolderUserData>(__db) {
      @Override
      protected String createQuery() {
        // Rows are deleted by the pair of userId and folderId, and userId binds first to match
        // this SQL.
        return "DELETE FROM `FolderUserData` WHERE `userId` = ? AND `folderId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FolderUserData value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
      }
    };
  }

  @Override
  public LiveData<List<FolderUserData>> getFolderUsers(final String folderId) {
    final String _sql = "SELECT * FROM FolderUserData WHERE folderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    // The folder id is bound once, and the LiveData re-runs this query whenever FolderUserData is
    // invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FolderUserData"}, false, new Callable<List<FolderUserData>>() {
      @Override
      public List<FolderUserData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      // The pooled query is released only when the Callable is collected, because each re-query
      // reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<FolderUserData> getFolderUsersSynchronously(final String folderId) {
    final String _sql = "SELECT * FROM FolderUserData WHERE folderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    // Blocking read, rejected by Room while a coroutine-based transaction is in progress; it
    // returns an empty list for a folder with no rows.
    __db.assertNotSuspendingTransaction();
    try {
      return __readList(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public void update(final String folderId, final String userId, final String role) {
    __db.assertNotSuspendingTransaction();
    // The binding order is role at 1, userId at 2 and folderId at 3, following the SQL, even
    // though the method takes folderId first.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    if (role == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, role);
    }
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
    if (folderId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, folderId);
    }
    // A failed update skips setTransactionSuccessful, so endTransaction rolls it back, and the
    // outer finally still releases the shared statement.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void remove(final String folderId, final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    // userId binds at position 1 and folderId at position 2 to match the WHERE clause, the reverse
    // of the method's parameter order.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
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
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public void removeAll(final String folderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    // A null folder id becomes folderId = NULL, which deletes nothing.
    if (folderId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, folderId);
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
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public void insert(final FolderUserData user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The REPLACE insert means adding a user who conflicts on a unique key overwrites that row
      // rather than failing.
      __insertionAdapterOfFolderUserData.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<FolderUserData> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted under one transaction, so one failing row rolls back every row
      // in the call.
      __insertionAdapterOfFolderUserData.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<FolderUserData> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once for each entity using its userId and folderId; the other fields are
      // ignored and the returned count is discarded.
      __deletionAdapterOfFolderUserData.handleMultiple(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Maps every row in cursor order into a list presized to the row count, and closes the cursor in
  // all cases.
  private List<FolderUserData> __readList(final Cursor _cursor) {
    try {
      final List<FolderUserData> _result = new ArrayList<FolderUserData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FolderUserData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns null when the cursor is empty, else the first row mapped, closing the cursor either
  // way.
  private FolderUserData __readFirst(final Cursor _cursor) {
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_FolderUserData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private FolderUserData __entityCursorConverter_FolderUserData(Cursor cursor) {
    final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
    final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "userFirstName");
    final int _cursorIndexOfUserLastName = CursorUtil.getColumnIndexOrThrow(cursor, "userLastName");
    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(cursor, "role");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
    final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(cursor, "pending");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final String _tmpFolderId = cursor.isNull(_cursorIndexOfFolderId) ? null : cursor.getString(_cursorIndexOfFolderId);
    final String _tmpUserFirstName = cursor.isNull(_cursorIndexOfUserFirstName) ? null : cursor.getString(_cursorIndexOfUserFirstName);
    final String _tmpUserLastName = cursor.isNull(_cursorIndexOfUserLastName) ? null : cursor.getString(_cursorIndexOfUserLastName);
    final String _tmpRole = cursor.isNull(_cursorIndexOfRole) ? null : cursor.getString(_cursorIndexOfRole);
    final String _tmpEmail = cursor.isNull(_cursorIndexOfEmail) ? null : cursor.getString(_cursorIndexOfEmail);
    // The flag is read without a null check; only 0 maps to false.
    final boolean _tmpPending = cursor.getInt(_cursorIndexOfPending) != 0;
    final String _tmpUserId = cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId);
    return new FolderUserData(_tmpFolderId, _tmpUserFirstName, _tmpUserLastName, _tmpRole, _tmpEmail, _tmpPending, _tmpUserId);
  }

  // Returns an empty list because this class binds and reads only strings and a boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
