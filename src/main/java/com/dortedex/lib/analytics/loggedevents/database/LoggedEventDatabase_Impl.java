/*
 * Opens the SQLite file behind LoggedEventDatabase and hands out its single DAO. On open, Room's
 * helper creates the LoggedEventData table on a fresh file and compares the stored identity hash
 * to detect a changed schema. After a migration it checks the table's columns against the expected
 * shape. The invalidation tracker follows the one table, and clearing deletes its rows and then
 * compacts the file.
 */
package com.dortedex.lib.analytics.loggedevents.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoggedEventDatabase_Impl extends LoggedEventDatabase {
  // Volatile, so a DAO built under the lock on one thread is seen fully built by other threads
  // that read it without the lock.
  private volatile LoggedEventDao _loggedEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1. The two strings after the delegate are the identity hash and the legacy
    // hash that Room checks against the stored one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // event is TEXT NOT NULL and the primary key, matching the non-null event property of
        // LoggedEventData.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoggedEventData` (`event` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `event_count` INTEGER NOT NULL, PRIMARY KEY(`event`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of Room's master table stores the identity hash; INSERT OR REPLACE keeps a single
        // such row however often the tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d3c5e0f8a1b47e2c9d0f3a4b5c6d7e8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration: the table is dropped with all its rows, then each
        // registered callback is notified.
        _db.execSQL("DROP TABLE IF EXISTS `LoggedEventData`");
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is set first, so the tracker setup and the callbacks run with it
        // already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape is three non-null columns, with event at primary key position 1, the
        // others at 0, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsLoggedEventData = new HashMap<String, TableInfo.Column>(3);
        _columnsLoggedEventData.put("event", new TableInfo.Column("event", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggedEventData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggedEventData.put("event_count", new TableInfo.Column("event_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoggedEventData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoggedEventData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoggedEventData = new TableInfo("LoggedEventData", _columnsLoggedEventData, _foreignKeysLoggedEventData, _indicesLoggedEventData);
        final TableInfo _existingLoggedEventData = TableInfo.read(_db, "LoggedEventData");
        // If the table read from disk differs in any column, key, index or foreign key, validation
        // fails and the open stops with the Expected and Found text.
        if (!_infoLoggedEventData.equals(_existingLoggedEventData)) {
          return new RoomOpenHelper.ValidationResult(false, "LoggedEventData(com.dortedex.lib.analytics.loggedevents.database.LoggedEventData).\n"
                  + " Expected:\n" + _infoLoggedEventData + "\n"
                  + " Found:\n" + _existingLoggedEventData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d3c5e0f8a1b47e2c9d0f3a4b5c6d7e8", "1b2c3d4e5f60718293a4b5c6d7e8f901");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LoggedEventData is tracked, with no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LoggedEventData");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LoggedEventData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In WAL mode, the full checkpoint writes logged pages back to the main file before VACUUM
      // rebuilds it. VACUUM is skipped while an outer transaction is still open, because SQLite
      // does not allow it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LoggedEventDao.class, LoggedEventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the first caller builds the DAO, and every later call returns the same
  // instance.
  @Override
  public LoggedEventDao loggedEventDao() {
    if (_loggedEventDao != null) {
      return _loggedEventDao;
    } else {
      synchronized(this) {
        if(_loggedEventDao == null) {
          _loggedEventDao = new LoggedEventDao_Impl(this);
        }
        return _loggedEventDao;
      }
    }
  }
}
