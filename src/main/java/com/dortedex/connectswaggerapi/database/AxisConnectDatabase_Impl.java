/*
 * Room database implementation for two text-keyed tables, events and event_time_spans.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema at version 4. The identity hash that createAllTables writes into room_master_table is the
 * same string handed to the helper. createInvalidationTracker watches both tables so that DAO
 * queries can react to writes. The two DAO getters each lazily build one shared DAO per database
 * under a lock, and clearAllTables empties both tables in one transaction before compacting the
 * file.
 */
package com.dortedex.connectswaggerapi.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dortedex.connectswaggerapi.database.events.EventTimeSpanDao;
import com.dortedex.connectswaggerapi.database.events.EventTimeSpanDao_Impl;
import com.dortedex.connectswaggerapi.events.AxisConnectEventDataDao;
import com.dortedex.connectswaggerapi.events.AxisConnectEventDataDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AxisConnectDatabase_Impl extends AxisConnectDatabase {
  // Assigned once under the lock in axisConnectEventDataDao. It is volatile so the unlocked first
  // read sees a fully built instance.
  private volatile AxisConnectEventDataDao _axisConnectEventDataDao;

  // Follows the same lazy single-instance pattern, served by eventTimeSpanDao.
  private volatile EventTimeSpanDao _eventTimeSpanDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 4 is the schema version. The first string after the delegate is the same identity hash
    // that createAllTables stores, so a freshly created file passes Room's identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types, nullability and text primary keys here must agree with
        // onValidateSchema, or opening an existing file fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `source` TEXT, `folderId` TEXT NOT NULL, `orgId` TEXT NOT NULL, `eventType` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_time_spans` (`id` TEXT NOT NULL, `folderId` TEXT NOT NULL, `earliestTimestamp` TEXT NOT NULL, `latestTimestamp` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row with id 42 that carries the identity hash. INSERT
        // OR REPLACE keeps it to one row when the tables are re-created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34d2fb8f59af5f4138212de1faafefab')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. Registered callbacks are then told a destructive
        // migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `event_time_spans`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set before any user callback runs,
        // so a callback's onOpen already has them.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected Column takes a name, a type, a not-null flag, a primary-key position (0
        // for none) and no default. For example, id is not-null at position 1, while source is
        // nullable at position 0, matching the plain `source TEXT` in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(6);
        _columnsEvents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("folderId", new TableInfo.Column("folderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("eventType", new TableInfo.Column("eventType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        // TableInfo.read describes the live table. Any difference in columns, keys or indices
        // rejects the file, and the message includes both descriptions.
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.dortedex.connectswaggerapi.events.AxisConnectDatabaseEvent).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        final HashMap<String, TableInfo.Column> _columnsEventTimeSpans = new HashMap<String, TableInfo.Column>(4);
        _columnsEventTimeSpans.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTimeSpans.put("folderId", new TableInfo.Column("folderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTimeSpans.put("earliestTimestamp", new TableInfo.Column("earliestTimestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTimeSpans.put("latestTimestamp", new TableInfo.Column("latestTimestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTimeSpans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTimeSpans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTimeSpans = new TableInfo("event_time_spans", _columnsEventTimeSpans, _foreignKeysEventTimeSpans, _indicesEventTimeSpans);
        final TableInfo _existingEventTimeSpans = TableInfo.read(_db, "event_time_spans");
        // The same comparison for event_time_spans, whose four columns are all not-null with id as
        // the key.
        if (!_infoEventTimeSpans.equals(_existingEventTimeSpans)) {
          return new RoomOpenHelper.ValidationResult(false, "event_time_spans(com.dortedex.connectswaggerapi.database.events.EventTimeSpan).\n"
                  + " Expected:\n" + _infoEventTimeSpans + "\n"
                  + " Found:\n" + _existingEventTimeSpans);
        }
        // Reached only when both tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "34d2fb8f59af5f4138212de1faafefab", "63b80745a027eb9a3e8310d9d5148dac");
    // The helper comes from the configured factory, using the configured file name and the
    // callback above, so whichever SQLite implementation the configuration supplies runs these
    // hooks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to both tables are observed. The empty maps mean there are no full-text-search shadow
    // tables and no views to expand.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events","event_time_spans");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread before the file is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `event_time_spans`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so the transaction ends even if a delete fails. The full WAL
      // checkpoint then writes the log back into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the converter classes its implementation declares.
    // EventTimeSpanDao_Impl declares none.
    _typeConvertersMap.put(AxisConnectEventDataDao.class, AxisConnectEventDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventTimeSpanDao.class, EventTimeSpanDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are generated, so an empty list is returned.
    return new ArrayList<Migration>();
  }

  @Override
  public AxisConnectEventDataDao axisConnectEventDataDao() {
    // Fast path that skips locking once the DAO exists.
    if (_axisConnectEventDataDao != null) {
      return _axisConnectEventDataDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock, so two threads that both passed the first check still
        // create only one instance.
        if(_axisConnectEventDataDao == null) {
          _axisConnectEventDataDao = new AxisConnectEventDataDao_Impl(this);
        }
        return _axisConnectEventDataDao;
      }
    }
  }

  @Override
  public EventTimeSpanDao eventTimeSpanDao() {
    if (_eventTimeSpanDao != null) {
      return _eventTimeSpanDao;
    } else {
      synchronized(this) {
        // The same double-checked creation, so the database holds at most one
        // EventTimeSpanDao_Impl.
        if(_eventTimeSpanDao == null) {
          _eventTimeSpanDao = new EventTimeSpanDao_Impl(this);
        }
        return _eventTimeSpanDao;
      }
    }
  }
}
