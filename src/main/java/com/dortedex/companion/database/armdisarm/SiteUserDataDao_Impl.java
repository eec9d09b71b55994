/*
 * Stores the users of a site, keyed by site id, organization id and user id, in the SiteUserData
 * table through Room. Inserting a list, updating one user's access, removing one user and removing
 * all users of a site each run in their own transaction. The three fixed statements are shared
 * objects that are acquired before binding and released afterwards. get returns a Flow that Room
 * re-runs whenever SiteUserData changes, and each run rebuilds the full list for one site and
 * organization. Access is held as text through AccessDataConverter, and isPending is held as 1 or
 * 0.
 */
package com.dortedex.companion.database.armdisarm;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dortedex.companion.database.siteuser.AccessData;
import com.dortedex.companion.database.siteuser.SiteUserData;
import com.dortedex.companion.database.typeconverters.AccessDataConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SiteUserDataDao_Impl implements SiteUserDataDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<SiteUserData> __insertionAdapterOfSiteUserData;

  // A SharedSQLiteStatement hands out its cached compiled statement through acquire when that
  // statement is free, so every caller must release it in a finally block for the next acquire to
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  private final SharedSQLiteStatement __preparedStmtOfRemoveForSite;

  private final AccessDataConverter __accessDataConverter = new AccessDataConverter();

  public SiteUserDataDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfSiteUserData = new EntityInsertionAdapter<SiteUserData>(__db) {
      @Override
      protected String createQuery() {
        // Column order fixes the bind positions: siteId 1, organizationId 2, userId 3, name 4,
        // email 5, access 6, isPending 7; OR REPLACE lets a row that collides on a unique
        // constraint overwrite the stored one.
        return "INSERT OR REPLACE INTO `SiteUserData` (`siteId`,`organizationId`,`userId`,`name`,`email`,`access`,`isPending`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SiteUserData value) {
        // Each text column binds SQL NULL when its getter returns null, instead of failing.
        if (value.getSiteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSiteId());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrganizationId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        // Access goes through the converter, and a null result is stored as SQL NULL.
        final String _tmp;
        _tmp = __accessDataConverter.toString(value.getAccess());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final int _tmp_1;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; get
        // turns any nonzero value back into true.
        _tmp_1 = value.isPending() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only access changes; a row must match all three keys, and a null key binds NULL, which
        // never compares equal with =, so nothing is updated.
        final String _query = "UPDATE SiteUserData SET access = ? WHERE userId = ? AND siteId = ? AND  organizationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SiteUserData WHERE userId = ? AND siteId = ? AND  organizationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveForSite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SiteUserData WHERE siteId = ? AND  organizationId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<SiteUserData> users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception partway through leaves none
      // of it committed.
      __insertionAdapterOfSiteUserData.insert(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final String userId, final String siteId, final String organizationId,
      final AccessData access) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    final String _tmp;
    // Access binds first because SET comes before WHERE in the SQL; the keys follow at positions
    // 2, 3 and 4.
    _tmp = __accessDataConverter.toString(access);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (siteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, siteId);
    }
    _argIndex = 4;
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    // The outer finally releases the statement even when execution or the transaction throws,
    // which keeps the shared statement reusable.
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Deletes the single row for one user at one site; no row matches when any of the three keys
  // differs.
  @Override
  public void remove(final String userId, final String siteId, final String organizationId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (siteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, siteId);
    }
    _argIndex = 3;
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  // This two-argument overload deletes every user row of the site and organization pair, whatever
  // the user id.
  @Override
  public void remove(final String siteId, final String organizationId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveForSite.acquire();
    int _argIndex = 1;
    if (siteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, siteId);
    }
    _argIndex = 2;
    if (organizationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, organizationId);
    }
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoveForSite.release(_stmt);
    }
  }

  @Override
  public Flow<List<SiteUserData>> get(final String siteId, final String organizationId) {
    final String _sql = "SELECT * FROM SiteUserData WHERE siteId = ? AND organizationId = ?";
    // The query object comes from a pool sized for two arguments and stays bound for the life of
    // the flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    _argIndex = 2;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    // Each change to SiteUserData re-runs call, which reads all matching rows again and emits a
    // new list.
    return CoroutinesRoom.createFlow(db, false, new String[]{"SiteUserData"}, new Callable<List<SiteUserData>>() {
      @Override
      public List<SiteUserData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // Capacity is set to the row count, so adding every row never resizes the list; an empty
          // result gives an empty list, not null.
          final List<SiteUserData> _result = new ArrayList<SiteUserData>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once, in cursor
          // order.
          while(_cursor.moveToNext()) {
            final SiteUserData _item;
            final String _tmpSiteId;
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpSiteId = null;
            } else {
              _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            }
            final String _tmpOrganizationId;
            if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
              _tmpOrganizationId = null;
            } else {
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final AccessData _tmpAccess;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAccess)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAccess);
            }
            // A NULL access column reaches the converter as null.
            _tmpAccess = __accessDataConverter.toAccess(_tmp);
            final boolean _tmpIsPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPending);
            // Reverses the 1/0 encoding used by insert.
            _tmpIsPending = _tmp_1 != 0;
            _item = new SiteUserData(_tmpSiteId,_tmpOrganizationId,_tmpUserId,_tmpName,_tmpEmail,_tmpAccess,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only once the Callable is collected, because every re-run reuses
      // the bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no converters that need outside supply; AccessDataConverter is created here as a
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
