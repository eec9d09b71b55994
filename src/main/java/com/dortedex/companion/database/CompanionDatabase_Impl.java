/*
 * Implements the app's Room database: it creates, validates and drops fourteen SQLite tables,
 * registers them for change tracking, empties them on request and hands out one data-access object
 * per DAO interface. When the database is opened, the RoomOpenHelper built in createOpenHelper
 * chooses creation, migration or a destructive reset, and runs onValidateSchema after creating or
 * migrating. onValidateSchema compares each live table with the columns this code expects. onOpen
 * stores the opened database and starts the invalidation tracker before any user callback runs.
 * Each DAO is created lazily, at most once per database instance, and receives this database, so
 * all DAOs share its helper, transactions and tracker.
 */
package com.dortedex.companion.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dortedex.companion.database.armdisarm.ArmDisarmDataDao;
import com.dortedex.companion.database.armdisarm.ArmDisarmDataDao_Impl;
import com.dortedex.companion.database.armdisarm.SiteUserDataDao;
import com.dortedex.companion.database.armdisarm.SiteUserDataDao_Impl;
import com.dortedex.companion.database.devices.CustomActionDao;
import com.dortedex.companion.database.devices.CustomActionDao_Impl;
import com.dortedex.companion.database.devices.DeviceDataDao;
import com.dortedex.companion.database.devices.DeviceDataDao_Impl;
import com.dortedex.companion.database.devices.FirmwareDataDao;
import com.dortedex.companion.database.devices.FirmwareDataDao_Impl;
import com.dortedex.companion.database.devices.StreamProfileDataDao;
import com.dortedex.companion.database.devices.StreamProfileDataDao_Impl;
import com.dortedex.companion.database.devices.VideoSourceDataDao;
import com.dortedex.companion.database.devices.VideoSourceDataDao_Impl;
import com.dortedex.companion.database.events.FeedEventDataDao;
import com.dortedex.companion.database.events.FeedEventDataDao_Impl;
import com.dortedex.companion.database.folders.FolderDataDao;
import com.dortedex.companion.database.folders.FolderDataDao_Impl;
import com.dortedex.companion.database.folders.FolderUserDataDao;
import com.dortedex.companion.database.folders.FolderUserDataDao_Impl;
import com.dortedex.companion.database.pia.PiaDataDao;
import com.dortedex.companion.database.pia.PiaDataDao_Impl;
import com.dortedex.companion.database.sourcevalues.DeviceValueDataDao;
import com.dortedex.companion.database.sourcevalues.DeviceValueDataDao_Impl;
import com.dortedex.companion.database.sourcevalues.VideoSourceValueDataDao;
import com.dortedex.companion.database.sourcevalues.VideoSourceValueDataDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass that supplies the schema, open-helper hooks, change tracking and DAO instances
 * that CompanionDatabase declares; unchecked and deprecation warnings are silenced for the whole
 * class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CompanionDatabase_Impl extends CompanionDatabase {
  // Each DAO field starts null and is assigned at most once, by its accessor below, while holding
  // this database's monitor; volatile lets the accessor's unlocked fast-path read see a fully
  // constructed DAO that another thread published.
  private volatile FolderDataDao _folderDataDao;

  private volatile DeviceDataDao _deviceDataDao;

  private volatile VideoSourceDataDao _videoSourceDataDao;

  private volatile FeedEventDataDao _feedEventDataDao;

  private volatile FirmwareDataDao _firmwareDataDao;

  // Backs customActionDataDao(); the field and accessor names differ, so trace CustomActionData
  // access by type rather than by name.
  private volatile CustomActionDao _customActionDao;

  private volatile FolderUserDataDao _folderUserDataDao;

  private volatile VideoSourceValueDataDao _videoSourceValueDataDao;

  private volatile DeviceValueDataDao _deviceValueDataDao;

  private volatile ArmDisarmDataDao _armDisarmDataDao;

  private volatile SiteUserDataDao _siteUserDataDao;

  private volatile StreamProfileDataDao _streamProfileDataDao;

  private volatile PiaDataDao _piaDataDao;

  // Builds the SQLite open helper by wrapping the delegate below in a RoomOpenHelper and passing
  // it as the callback to the helper factory from the Room configuration. The context and database
  // name also come from that configuration; a null name, as used for in-memory databases, is
  // passed through unchanged.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 26 given to the Delegate is the schema version the helper compares with the file's
    // stored version to choose between the create, upgrade and downgrade paths. The two strings
    // after the delegate are the identity hash and legacy hash that RoomOpenHelper checks against
    // the file. Any change to the statements or expected columns below must go together with a new
    // version and matching hashes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(26) {
      // Runs for a new file and again after a destructive reset. Because every statement uses IF
      // NOT EXISTS, running it over tables that already exist leaves those tables and their rows
      // untouched. Each definition must match onValidateSchema exactly, including NOT NULL flags
      // and primary-key column order, or validation fails right after creation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The single-column TEXT primary key means no two folder rows can share an id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FolderData` (`id` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `name` TEXT NOT NULL, `userRole` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Fifteen columns are NOT NULL. The other eight, certificateThumbprint,
        // connectedServicesId, supportsDewarp and the five REAL columns, may be left unset.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceData` (`id` TEXT NOT NULL, `videoSourceProviderId` TEXT NOT NULL, `folderId` TEXT NOT NULL, `serialNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `model` TEXT NOT NULL, `type` TEXT NOT NULL, `address` TEXT NOT NULL, `port` INTEGER NOT NULL, `networkStatus` TEXT NOT NULL, `recordedVideoProviderId` TEXT NOT NULL, `firmwareVersion` TEXT NOT NULL, `communicationAgentId` TEXT NOT NULL, `tiltOrientation` TEXT NOT NULL, `certificateThumbprint` TEXT, `connectedServicesOnboardingState` TEXT NOT NULL, `connectedServicesId` TEXT, `supportsDewarp` INTEGER, `radialDistortionX` REAL, `radialDistortionY` REAL, `radialDistortionZ` REAL, `opticalCenterX` REAL, `opticalCenterY` REAL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoSourceData` (`id` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `videoSource` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // utcTimestamp is stored as TEXT, so any ordering on it in SQL compares strings, not
        // instants. Events may have no folder or device.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedEventData` (`id` TEXT NOT NULL, `utcTimestamp` TEXT NOT NULL, `folderId` TEXT, `deviceId` TEXT, `metadataEvent` TEXT, PRIMARY KEY(`id`))");
        // Uses the same id column name as FeedEventData but declares no foreign key, so rows in
        // the two tables are linked only by matching values, and deleting one leaves the other in
        // place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedEventExtrasData` (`id` TEXT NOT NULL, `seen` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by deviceId alone, so each device has at most one firmware row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FirmwareData` (`deviceId` TEXT NOT NULL, `folderId` TEXT NOT NULL, `availableVersion` TEXT NOT NULL, `firmwareStatus` TEXT NOT NULL, PRIMARY KEY(`deviceId`))");
        // A device can hold several actions, but each (deviceId, actionRuleId) pair must be
        // unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomActionData` (`deviceId` TEXT NOT NULL, `actionRuleId` INTEGER NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `port` INTEGER NOT NULL, `customActionType` TEXT NOT NULL, PRIMARY KEY(`deviceId`, `actionRuleId`))");
        // The key order is userId then folderId, even though folderId is declared first;
        // onValidateSchema records this as positions 1 and 2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FolderUserData` (`folderId` TEXT NOT NULL, `userFirstName` TEXT NOT NULL, `userLastName` TEXT NOT NULL, `role` TEXT NOT NULL, `email` TEXT NOT NULL, `pending` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`userId`, `folderId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceValueData` (`deviceId` TEXT NOT NULL, `valueName` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`deviceId`, `valueName`))");
        // A three-part key allows one value per name, per video source index, per device; for
        // example, (d1, 0, x) and (d1, 1, x) can both exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoSourceValueData` (`deviceId` TEXT NOT NULL, `videoSourceIndex` INTEGER NOT NULL, `valueName` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`deviceId`, `videoSourceIndex`, `valueName`))");
        // One arm state per folder, since folderId alone is the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArmDisarmData` (`folderId` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`folderId`))");
        // Three-part key; name is the only nullable column, while email, access and isPending must
        // always be supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SiteUserData` (`siteId` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `userId` TEXT NOT NULL, `name` TEXT, `email` TEXT NOT NULL, `access` TEXT NOT NULL, `isPending` INTEGER NOT NULL, PRIMARY KEY(`siteId`, `organizationId`, `userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StreamProfileData` (`name` TEXT NOT NULL, `videoSourceId` TEXT NOT NULL, `resolutionWidth` INTEGER NOT NULL, `resolutionHeight` INTEGER NOT NULL, PRIMARY KEY(`name`, `videoSourceId`))");
        // A single INTEGER column declared as the primary key becomes an alias for SQLite's rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PiaData` (`piaId` INTEGER NOT NULL, `model` TEXT NOT NULL, PRIMARY KEY(`piaId`))");
        // room_master_table is created alongside the entity tables so the helper can read the
        // stored identity hash back on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps this a single row, even when createAllTables
        // runs again after a destructive reset.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '875fe9cb200139f04a95824d5d068ec4')");
      }

      // Used when the helper performs a destructive reset: it drops every entity table, then lets
      // each registered callback react. room_master_table is not dropped; the createAllTables call
      // that follows overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FolderData`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceData`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoSourceData`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedEventData`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedEventExtrasData`");
        _db.execSQL("DROP TABLE IF EXISTS `FirmwareData`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomActionData`");
        _db.execSQL("DROP TABLE IF EXISTS `FolderUserData`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceValueData`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoSourceValueData`");
        _db.execSQL("DROP TABLE IF EXISTS `ArmDisarmData`");
        _db.execSQL("DROP TABLE IF EXISTS `SiteUserData`");
        _db.execSQL("DROP TABLE IF EXISTS `StreamProfileData`");
        _db.execSQL("DROP TABLE IF EXISTS `PiaData`");
        // Callbacks run only after all drops, so each one sees the empty schema. A null list means
        // no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called by the helper once the tables exist in a newly created file, so callbacks can seed
      // rows into them.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation, migration or validation has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker and callbacks run, so any code they trigger
        // uses this opened connection.
        mDatabase = _db;
        // Prepares change tracking on this connection so that writes to the tables listed in
        // createInvalidationTracker reach observers. Without this step, observable queries would
        // not refresh.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and removes Room's FTS content-sync triggers so migrations can
      // change tables freely. None of the tables created above is a virtual FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the tables one at a time and returns at the first mismatch, so a failure message
      // names only the first bad table. The result is valid only when all fourteen tables match;
      // the helper turns an invalid result into an exception carrying the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column holds a name, declared type, a notNull flag, its position in the primary key
        // (0 when it is not part of the key), a default value (null, since none is declared) and
        // where the definition came from. The map capacity equals the column count.
        final HashMap<String, TableInfo.Column> _columnsFolderData = new HashMap<String, TableInfo.Column>(4);
        _columnsFolderData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderData.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderData.put("userRole", new TableInfo.Column("userRole", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the table is expected to carry no foreign keys and no entity-declared
        // indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolderData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolderData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolderData = new TableInfo("FolderData", _columnsFolderData, _foreignKeysFolderData, _indicesFolderData);
        // Reads the live table's definition from the database; for a table that does not exist,
        // the result has no columns and so fails the comparison below.
        final TableInfo _existingFolderData = TableInfo.read(_db, "FolderData");
        // The comparison ignores column order but checks each column's type affinity, nullability
        // and primary-key position.
        if (!_infoFolderData.equals(_existingFolderData)) {
          // The message includes both TableInfo descriptions, so a log shows the expected and
          // found schemas side by side.
          return new RoomOpenHelper.ValidationResult(false, "FolderData(com.dortedex.companion.database.folders.FolderData).\n"
                  + " Expected:\n" + _infoFolderData + "\n"
                  + " Found:\n" + _existingFolderData);
        }
        // DeviceData's 23 columns are checked individually. The eight entries with notNull set to
        // false must match the columns created without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDeviceData = new HashMap<String, TableInfo.Column>(23);
        // Only id has key position 1 and every other column has 0, so DeviceData has a
        // single-column key.
        _columnsDeviceData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("videoSourceProviderId", new TableInfo.Column("videoSourceProviderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("folderId", new TableInfo.Column("folderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("networkStatus", new TableInfo.Column("networkStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("recordedVideoProviderId", new TableInfo.Column("recordedVideoProviderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("communicationAgentId", new TableInfo.Column("communicationAgentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("tiltOrientation", new TableInfo.Column("tiltOrientation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable, matching the CREATE TABLE statement; making one side non-null without the
        // other would fail validation.
        _columnsDeviceData.put("certificateThumbprint", new TableInfo.Column("certificateThumbprint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("connectedServicesOnboardingState", new TableInfo.Column("connectedServicesOnboardingState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("connectedServicesId", new TableInfo.Column("connectedServicesId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // supportsDewarp and the five REAL columns that follow are nullable here exactly as in
        // CREATE TABLE.
        _columnsDeviceData.put("supportsDewarp", new TableInfo.Column("supportsDewarp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("radialDistortionX", new TableInfo.Column("radialDistortionX", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("radialDistortionY", new TableInfo.Column("radialDistortionY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("radialDistortionZ", new TableInfo.Column("radialDistortionZ", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("opticalCenterX", new TableInfo.Column("opticalCenterX", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceData.put("opticalCenterY", new TableInfo.Column("opticalCenterY", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceData = new TableInfo("DeviceData", _columnsDeviceData, _foreignKeysDeviceData, _indicesDeviceData);
        final TableInfo _existingDeviceData = TableInfo.read(_db, "DeviceData");
        if (!_infoDeviceData.equals(_existingDeviceData)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceData(com.dortedex.companion.database.devices.DeviceData).\n"
                  + " Expected:\n" + _infoDeviceData + "\n"
                  + " Found:\n" + _existingDeviceData);
        }
        // VideoSourceData: five non-null columns with id as the only key.
        final HashMap<String, TableInfo.Column> _columnsVideoSourceData = new HashMap<String, TableInfo.Column>(5);
        _columnsVideoSourceData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoSourceData.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Declared INTEGER NOT NULL, so the entity field must map to an integer type that always
        // has a value.
        _columnsVideoSourceData.put("videoSource", new TableInfo.Column("videoSource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoSourceData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoSourceData.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoSourceData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoSourceData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoSourceData = new TableInfo("VideoSourceData", _columnsVideoSourceData, _foreignKeysVideoSourceData, _indicesVideoSourceData);
        final TableInfo _existingVideoSourceData = TableInfo.read(_db, "VideoSourceData");
        if (!_infoVideoSourceData.equals(_existingVideoSourceData)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoSourceData(com.dortedex.companion.database.devices.VideoSourceData).\n"
                  + " Expected:\n" + _infoVideoSourceData + "\n"
                  + " Found:\n" + _existingVideoSourceData);
        }
        // FeedEventData: id and utcTimestamp are required, while folderId, deviceId and
        // metadataEvent are nullable.
        final HashMap<String, TableInfo.Column> _columnsFeedEventData = new HashMap<String, TableInfo.Column>(5);
        _columnsFeedEventData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEventData.put("utcTimestamp", new TableInfo.Column("utcTimestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEventData.put("folderId", new TableInfo.Column("folderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEventData.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEventData.put("metadataEvent", new TableInfo.Column("metadataEvent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedEventData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedEventData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedEventData = new TableInfo("FeedEventData", _columnsFeedEventData, _foreignKeysFeedEventData, _indicesFeedEventData);
        final TableInfo _existingFeedEventData = TableInfo.read(_db, "FeedEventData");
        if (!_infoFeedEventData.equals(_existingFeedEventData)) {
          return new RoomOpenHelper.ValidationResult(false, "FeedEventData(com.dortedex.companion.database.events.FeedEventData).\n"
                  + " Expected:\n" + _infoFeedEventData + "\n"
                  + " Found:\n" + _existingFeedEventData);
        }
        // FeedEventExtrasData: two columns, id as key and a required seen flag stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsFeedEventExtrasData = new HashMap<String, TableInfo.Column>(2);
        _columnsFeedEventExtrasData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedEventExtrasData.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedEventExtrasData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedEventExtrasData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedEventExtrasData = new TableInfo("FeedEventExtrasData", _columnsFeedEventExtrasData, _foreignKeysFeedEventExtrasData, _indicesFeedEventExtrasData);
        final TableInfo _existingFeedEventExtrasData = TableInfo.read(_db, "FeedEventExtrasData");
        if (!_infoFeedEventExtrasData.equals(_existingFeedEventExtrasData)) {
          return new RoomOpenHelper.ValidationResult(false, "FeedEventExtrasData(com.dortedex.companion.database.events.FeedEventExtrasData).\n"
                  + " Expected:\n" + _infoFeedEventExtrasData + "\n"
                  + " Found:\n" + _existingFeedEventExtrasData);
        }
        // FirmwareData: deviceId has position 1, so there is one firmware row per device.
        final HashMap<String, TableInfo.Column> _columnsFirmwareData = new HashMap<String, TableInfo.Column>(4);
        _columnsFirmwareData.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirmwareData.put("folderId", new TableInfo.Column("folderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirmwareData.put("availableVersion", new TableInfo.Column("availableVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirmwareData.put("firmwareStatus", new TableInfo.Column("firmwareStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirmwareData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirmwareData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFirmwareData = new TableInfo("FirmwareData", _columnsFirmwareData, _foreignKeysFirmwareData, _indicesFirmwareData);
        final TableInfo _existingFirmwareData = TableInfo.read(_db, "FirmwareData");
        if (!_infoFirmwareData.equals(_existingFirmwareData)) {
          return new RoomOpenHelper.ValidationResult(false, "FirmwareData(com.dortedex.companion.database.devices.FirmwareData).\n"
                  + " Expected:\n" + _infoFirmwareData + "\n"
                  + " Found:\n" + _existingFirmwareData);
        }
        // CustomActionData has a two-column key, deviceId at position 1 and actionRuleId at
        // position 2.
        final HashMap<String, TableInfo.Column> _columnsCustomActionData = new HashMap<String, TableInfo.Column>(6);
        _columnsCustomActionData.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 places actionRuleId second in PRIMARY KEY(deviceId, actionRuleId); swapping
        // the positions would make this check disagree with the created table.
        _columnsCustomActionData.put("actionRuleId", new TableInfo.Column("actionRuleId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomActionData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomActionData.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomActionData.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomActionData.put("customActionType", new TableInfo.Column("customActionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomActionData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomActionData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomActionData = new TableInfo("CustomActionData", _columnsCustomActionData, _foreignKeysCustomActionData, _indicesCustomActionData);
        final TableInfo _existingCustomActionData = TableInfo.read(_db, "CustomActionData");
        if (!_infoCustomActionData.equals(_existingCustomActionData)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomActionData(com.dortedex.companion.customaction.CustomAction).\n"
                  + " Expected:\n" + _infoCustomActionData + "\n"
                  + " Found:\n" + _existingCustomActionData);
        }
        // FolderUserData: seven columns, all non-null, with a composite key.
        final HashMap<String, TableInfo.Column> _columnsFolderUserData = new HashMap<String, TableInfo.Column>(7);
        // folderId has position 2 even though it is listed first, because the created key is
        // (userId, folderId).
        _columnsFolderUserData.put("folderId", new TableInfo.Column("folderId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderUserData.put("userFirstName", new TableInfo.Column("userFirstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderUserData.put("userLastName", new TableInfo.Column("userLastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderUserData.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderUserData.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderUserData.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // userId has position 1 and leads the composite key.
        _columnsFolderUserData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolderUserData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolderUserData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolderUserData = new TableInfo("FolderUserData", _columnsFolderUserData, _foreignKeysFolderUserData, _indicesFolderUserData);
        final TableInfo _existingFolderUserData = TableInfo.read(_db, "FolderUserData");
        if (!_infoFolderUserData.equals(_existingFolderUserData)) {
          return new RoomOpenHelper.ValidationResult(false, "FolderUserData(com.dortedex.companion.database.folders.FolderUserData).\n"
                  + " Expected:\n" + _infoFolderUserData + "\n"
                  + " Found:\n" + _existingFolderUserData);
        }
        // DeviceValueData: a key of deviceId (position 1) and valueName (position 2), plus a
        // required value.
        final HashMap<String, TableInfo.Column> _columnsDeviceValueData = new HashMap<String, TableInfo.Column>(3);
        _columnsDeviceValueData.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceValueData.put("valueName", new TableInfo.Column("valueName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceValueData.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceValueData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceValueData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceValueData = new TableInfo("DeviceValueData", _columnsDeviceValueData, _foreignKeysDeviceValueData, _indicesDeviceValueData);
        final TableInfo _existingDeviceValueData = TableInfo.read(_db, "DeviceValueData");
        if (!_infoDeviceValueData.equals(_existingDeviceValueData)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceValueData(com.dortedex.companion.database.sourcevalues.DeviceValueData).\n"
                  + " Expected:\n" + _infoDeviceValueData + "\n"
                  + " Found:\n" + _existingDeviceValueData);
        }
        // VideoSourceValueData: positions 1, 2 and 3 follow PRIMARY KEY(deviceId,
        // videoSourceIndex, valueName) in the created table.
        final HashMap<String, TableInfo.Column> _columnsVideoSourceValueData = new HashMap<String, TableInfo.Column>(4);
        _columnsVideoSourceValueData.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoSourceValueData.put("videoSourceIndex", new TableInfo.Column("videoSourceIndex", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoSourceValueData.put("valueName", new TableInfo.Column("valueName", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoSourceValueData.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoSourceValueData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoSourceValueData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoSourceValueData = new TableInfo("VideoSourceValueData", _columnsVideoSourceValueData, _foreignKeysVideoSourceValueData, _indicesVideoSourceValueData);
        final TableInfo _existingVideoSourceValueData = TableInfo.read(_db, "VideoSourceValueData");
        if (!_infoVideoSourceValueData.equals(_existingVideoSourceValueData)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoSourceValueData(com.dortedex.companion.database.sourcevalues.VideoSourceValueData).\n"
                  + " Expected:\n" + _infoVideoSourceValueData + "\n"
                  + " Found:\n" + _existingVideoSourceValueData);
        }
        // ArmDisarmData: folderId is the only key column and state is required.
        final HashMap<String, TableInfo.Column> _columnsArmDisarmData = new HashMap<String, TableInfo.Column>(2);
        _columnsArmDisarmData.put("folderId", new TableInfo.Column("folderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArmDisarmData.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArmDisarmData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArmDisarmData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArmDisarmData = new TableInfo("ArmDisarmData", _columnsArmDisarmData, _foreignKeysArmDisarmData, _indicesArmDisarmData);
        final TableInfo _existingArmDisarmData = TableInfo.read(_db, "ArmDisarmData");
        if (!_infoArmDisarmData.equals(_existingArmDisarmData)) {
          return new RoomOpenHelper.ValidationResult(false, "ArmDisarmData(com.dortedex.companion.database.armdisarm.ArmDisarmData).\n"
                  + " Expected:\n" + _infoArmDisarmData + "\n"
                  + " Found:\n" + _existingArmDisarmData);
        }
        // SiteUserData: siteId, organizationId and userId take key positions 1 to 3.
        final HashMap<String, TableInfo.Column> _columnsSiteUserData = new HashMap<String, TableInfo.Column>(7);
        _columnsSiteUserData.put("siteId", new TableInfo.Column("siteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteUserData.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteUserData.put("userId", new TableInfo.Column("userId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        // name is the only nullable column in SiteUserData.
        _columnsSiteUserData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteUserData.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteUserData.put("access", new TableInfo.Column("access", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteUserData.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteUserData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSiteUserData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteUserData = new TableInfo("SiteUserData", _columnsSiteUserData, _foreignKeysSiteUserData, _indicesSiteUserData);
        final TableInfo _existingSiteUserData = TableInfo.read(_db, "SiteUserData");
        if (!_infoSiteUserData.equals(_existingSiteUserData)) {
          return new RoomOpenHelper.ValidationResult(false, "SiteUserData(com.dortedex.companion.database.siteuser.SiteUserData).\n"
                  + " Expected:\n" + _infoSiteUserData + "\n"
                  + " Found:\n" + _existingSiteUserData);
        }
        // StreamProfileData is keyed by (name, videoSourceId), so the same profile name can appear
        // once for each video source.
        final HashMap<String, TableInfo.Column> _columnsStreamProfileData = new HashMap<String, TableInfo.Column>(4);
        _columnsStreamProfileData.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamProfileData.put("videoSourceId", new TableInfo.Column("videoSourceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamProfileData.put("resolutionWidth", new TableInfo.Column("resolutionWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamProfileData.put("resolutionHeight", new TableInfo.Column("resolutionHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreamProfileData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreamProfileData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreamProfileData = new TableInfo("StreamProfileData", _columnsStreamProfileData, _foreignKeysStreamProfileData, _indicesStreamProfileData);
        final TableInfo _existingStreamProfileData = TableInfo.read(_db, "StreamProfileData");
        if (!_infoStreamProfileData.equals(_existingStreamProfileData)) {
          return new RoomOpenHelper.ValidationResult(false, "StreamProfileData(com.dortedex.companion.database.devices.StreamProfileData).\n"
                  + " Expected:\n" + _infoStreamProfileData + "\n"
                  + " Found:\n" + _existingStreamProfileData);
        }
        // PiaData: piaId is the single INTEGER key and model is required.
        final HashMap<String, TableInfo.Column> _columnsPiaData = new HashMap<String, TableInfo.Column>(2);
        _columnsPiaData.put("piaId", new TableInfo.Column("piaId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPiaData.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPiaData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPiaData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPiaData = new TableInfo("PiaData", _columnsPiaData, _foreignKeysPiaData, _indicesPiaData);
        final TableInfo _existingPiaData = TableInfo.read(_db, "PiaData");
        if (!_infoPiaData.equals(_existingPiaData)) {
          return new RoomOpenHelper.ValidationResult(false, "PiaData(com.dortedex.companion.database.pia.PiaData).\n"
                  + " Expected:\n" + _infoPiaData + "\n"
                  + " Found:\n" + _existingPiaData);
        }
        // Reached only when all fourteen tables match; there is no message to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is done after migrations; tables are used as the migrations left them.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "875fe9cb200139f04a95824d5d068ec4", "589919488cd883418f1185438a0e0026");
    // Registers the RoomOpenHelper as the callback so SQLite's create, upgrade, downgrade and open
    // events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration chooses the SQLite implementation; the file itself is
    // opened later, when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers all fourteen entity tables for change tracking, with no shadow tables and no views.
  // A table left out of this list would never notify observers of its writes, and
  // room_master_table is deliberately not tracked.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FolderData","DeviceData","VideoSourceData","FeedEventData","FeedEventExtrasData","FirmwareData","CustomActionData","FolderUserData","DeviceValueData","VideoSourceValueData","ArmDisarmData","SiteUserData","StreamProfileData","PiaData");
  }

  // Empties every entity table but keeps the schema and room_master_table, so the stored identity
  // hash is unchanged.
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the database was built to allow main-thread
    // queries, since the deletes and VACUUM can block.
    super.assertNotMainThread();
    // The same writable connection is used afterwards, outside the transaction, for the checkpoint
    // and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so either every table is emptied or, if a statement
      // throws, none is.
      super.beginTransaction();
      // No foreign keys link these tables, so the order of the deletes carries no constraint.
      _db.execSQL("DELETE FROM `FolderData`");
      _db.execSQL("DELETE FROM `DeviceData`");
      _db.execSQL("DELETE FROM `VideoSourceData`");
      _db.execSQL("DELETE FROM `FeedEventData`");
      _db.execSQL("DELETE FROM `FeedEventExtrasData`");
      _db.execSQL("DELETE FROM `FirmwareData`");
      _db.execSQL("DELETE FROM `CustomActionData`");
      _db.execSQL("DELETE FROM `FolderUserData`");
      _db.execSQL("DELETE FROM `DeviceValueData`");
      _db.execSQL("DELETE FROM `VideoSourceValueData`");
      _db.execSQL("DELETE FROM `ArmDisarmData`");
      _db.execSQL("DELETE FROM `SiteUserData`");
      _db.execSQL("DELETE FROM `StreamProfileData`");
      _db.execSQL("DELETE FROM `PiaData`");
      // Without this mark, endTransaction would roll back every delete above.
      super.setTransactionSuccessful();
    } finally {
      // In the finally block, the transaction is always closed, even when a delete throws.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables is called within an outer
      // transaction, the inner endTransaction leaves it open, so the vacuum is skipped and the
      // deletes commit with the outer transaction.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the space freed by the deletes is returned.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the thirteen DAO interfaces to the converter classes its implementation reports
  // as required. The base class reads this map to match DAOs with the converter instances supplied
  // when the database was built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FolderDataDao.class, FolderDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDataDao.class, DeviceDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoSourceDataDao.class, VideoSourceDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FeedEventDataDao.class, FeedEventDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FirmwareDataDao.class, FirmwareDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomActionDao.class, CustomActionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FolderUserDataDao.class, FolderUserDataDao_Impl.getRequiredConverters());
    // Entries are keyed by interface, so their order here has no effect.
    _typeConvertersMap.put(VideoSourceValueDataDao.class, VideoSourceValueDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceValueDataDao.class, DeviceValueDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArmDisarmDataDao.class, ArmDisarmDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SiteUserDataDao.class, SiteUserDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StreamProfileDataDao.class, StreamProfileDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PiaDataDao.class, PiaDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed; an empty mutable set is returned.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations are defined, so version changes rely on migrations supplied when the
  // database is built, or on a destructive reset where that is allowed.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // Double-checked lazy creation: a fast unlocked read of the volatile field, then a recheck under
  // this database's monitor, so threads racing on first use all receive the same
  // FolderDataDao_Impl.
  @Override
  public FolderDataDao folderDataDao() {
    if (_folderDataDao != null) {
      return _folderDataDao;
    } else {
      synchronized(this) {
        if(_folderDataDao == null) {
          _folderDataDao = new FolderDataDao_Impl(this);
        }
        return _folderDataDao;
      }
    }
  }

  // Same lazy pattern; one DeviceDataDao_Impl serves the whole life of this database instance.
  @Override
  public DeviceDataDao deviceDataDao() {
    if (_deviceDataDao != null) {
      return _deviceDataDao;
    } else {
      synchronized(this) {
        if(_deviceDataDao == null) {
          _deviceDataDao = new DeviceDataDao_Impl(this);
        }
        return _deviceDataDao;
      }
    }
  }

  // Lazily creates and caches the single VideoSourceDataDao_Impl; later calls return the cached
  // instance without locking.
  @Override
  public VideoSourceDataDao videoSourceDataDao() {
    if (_videoSourceDataDao != null) {
      return _videoSourceDataDao;
    } else {
      synchronized(this) {
        if(_videoSourceDataDao == null) {
          _videoSourceDataDao = new VideoSourceDataDao_Impl(this);
        }
        return _videoSourceDataDao;
      }
    }
  }

  // Lazily creates the FeedEventDataDao_Impl once. The recheck inside the lock stops a second
  // instance when two threads pass the first null test together.
  @Override
  public FeedEventDataDao feedEventDataDao() {
    if (_feedEventDataDao != null) {
      return _feedEventDataDao;
    } else {
      synchronized(this) {
        if(_feedEventDataDao == null) {
          _feedEventDataDao = new FeedEventDataDao_Impl(this);
        }
        return _feedEventDataDao;
      }
    }
  }

  // Returns the shared FirmwareDataDao_Impl, building it on first use under this database's
  // monitor.
  @Override
  public FirmwareDataDao firmwareDataDao() {
    if (_firmwareDataDao != null) {
      return _firmwareDataDao;
    } else {
      synchronized(this) {
        if(_firmwareDataDao == null) {
          _firmwareDataDao = new FirmwareDataDao_Impl(this);
        }
        return _firmwareDataDao;
      }
    }
  }

  // The accessor is named customActionDataDao but returns the object held in _customActionDao,
  // created once with this database.
  @Override
  public CustomActionDao customActionDataDao() {
    if (_customActionDao != null) {
      return _customActionDao;
    } else {
      synchronized(this) {
        if(_customActionDao == null) {
          _customActionDao = new CustomActionDao_Impl(this);
        }
        return _customActionDao;
      }
    }
  }

  // Lazily builds one FolderUserDataDao_Impl; because the field is volatile, the unsynchronised
  // read sees it only after it is fully constructed.
  @Override
  public FolderUserDataDao folderUserDataDao() {
    if (_folderUserDataDao != null) {
      return _folderUserDataDao;
    } else {
      synchronized(this) {
        if(_folderUserDataDao == null) {
          _folderUserDataDao = new FolderUserDataDao_Impl(this);
        }
        return _folderUserDataDao;
      }
    }
  }

  // Creates the VideoSourceValueDataDao_Impl on first call and reuses it for every later call on
  // this database.
  @Override
  public VideoSourceValueDataDao videoSourceValueDataDao() {
    if (_videoSourceValueDataDao != null) {
      return _videoSourceValueDataDao;
    } else {
      synchronized(this) {
        if(_videoSourceValueDataDao == null) {
          _videoSourceValueDataDao = new VideoSourceValueDataDao_Impl(this);
        }
        return _videoSourceValueDataDao;
      }
    }
  }

  // Same double-checked creation for DeviceValueDataDao_Impl; the lock is taken only while the
  // field is still null.
  @Override
  public DeviceValueDataDao deviceValueDataDao() {
    if (_deviceValueDataDao != null) {
      return _deviceValueDataDao;
    } else {
      synchronized(this) {
        if(_deviceValueDataDao == null) {
          _deviceValueDataDao = new DeviceValueDataDao_Impl(this);
        }
        return _deviceValueDataDao;
      }
    }
  }

  // Returns the single ArmDisarmDataDao_Impl, building it under this database's monitor the first
  // time.
  @Override
  public ArmDisarmDataDao armDisarmDataDao() {
    if (_armDisarmDataDao != null) {
      return _armDisarmDataDao;
    } else {
      synchronized(this) {
        if(_armDisarmDataDao == null) {
          _armDisarmDataDao = new ArmDisarmDataDao_Impl(this);
        }
        return _armDisarmDataDao;
      }
    }
  }

  // Lazily creates the SiteUserDataDao_Impl once; every caller then shares it.
  @Override
  public SiteUserDataDao siteUserDataDao() {
    if (_siteUserDataDao != null) {
      return _siteUserDataDao;
    } else {
      synchronized(this) {
        if(_siteUserDataDao == null) {
          _siteUserDataDao = new SiteUserDataDao_Impl(this);
        }
        return _siteUserDataDao;
      }
    }
  }

  // Builds the StreamProfileDataDao_Impl on first use and caches it in the volatile field for
  // lock-free reads afterwards.
  @Override
  public StreamProfileDataDao streamProfileDataDao() {
    if (_streamProfileDataDao != null) {
      return _streamProfileDataDao;
    } else {
      synchronized(this) {
        if(_streamProfileDataDao == null) {
          _streamProfileDataDao = new StreamProfileDataDao_Impl(this);
        }
        return _streamProfileDataDao;
      }
    }
  }

  // Last of the thirteen lazy accessors; the PiaDataDao_Impl is created at most once per database
  // instance.
  @Override
  public PiaDataDao piaDataDao() {
    if (_piaDataDao != null) {
      return _piaDataDao;
    } else {
      synchronized(this) {
        if(_piaDataDao == null) {
          _piaDataDao = new PiaDataDao_Impl(this);
        }
        return _piaDataDao;
      }
    }
  }
}
