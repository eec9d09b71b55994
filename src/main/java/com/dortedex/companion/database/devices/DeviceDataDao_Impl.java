/*
 * Room data access for DeviceData rows. It inserts rows that replace conflicting ones, updates one
 * column or deletes rows by device or folder, and reads all devices, one folder's devices or one
 * device. Reads come as LiveData or Flow, which re-run whenever the DeviceData table changes, or
 * as blocking calls on the calling thread. Each write runs in its own transaction on the shared
 * database. Network status and tilt orientation use converters built here; firmware version and
 * onboarding state use converters the database supplies on first use. The six dewarp columns are
 * written and read as one nullable group.
 */
package com.dortedex.companion.database.devices;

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
import com.dortedex.companion.database.typeconverters.ConnectedServicesOnboardingStateConverter;
import com.dortedex.companion.database.typeconverters.DeviceTiltOrientationTypeConverter;
import com.dortedex.companion.database.typeconverters.FirmwareVersionTypeConverter;
import com.dortedex.companion.database.typeconverters.NetworkStatusTypeConverter;
import com.dortedex.companion.devices.DeviceNetworkStatus;
import com.dortedex.companion.devices.DeviceTiltOrientation;
import com.dortedex.lib.data.Version;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDataDao_Impl implements DeviceDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceData> __insertionAdapterOfDeviceData;

  // The update and delete statements are compiled once and reused across calls through acquire and
  // release. Each call binds its own values before executing.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNameForDevice;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFirmwareForDevice;

  private final SharedSQLiteStatement __preparedStmtOfUpdateThumbprintForDevice;

  private final EntityDeletionOrUpdateAdapter<DeviceData> __deletionAdapterOfDeviceData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDevicesInFolder;

  // Created directly here, so unlike the firmware and onboarding converters they need nothing from
  // the database.
  private final DeviceTiltOrientationTypeConverter __deviceTiltOrientationTypeConverter = new DeviceTiltOrientationTypeConverter();

  private final NetworkStatusTypeConverter __networkStatusTypeConverter = new NetworkStatusTypeConverter();

  private FirmwareVersionTypeConverter __firmwareVersionTypeConverter;

  // Fetched from the database on first use under the object's lock, so concurrent first calls
  // share one instance. getRequiredConverters names it as required.
  private synchronized FirmwareVersionTypeConverter __firmwareVersionTypeConverter() {
    if (__firmwareVersionTypeConverter == null) {
      __firmwareVersionTypeConverter = __db.getTypeConverter(FirmwareVersionTypeConverter.class);
    }
    return __firmwareVersionTypeConverter;
  }

  private ConnectedServicesOnboardingStateConverter __connectedServicesOnboardingStateConverter;

  // Fetched lazily in the same way as the firmware converter.
  private synchronized ConnectedServicesOnboardingStateConverter __connectedServicesOnboardingStateConverter() {
    if (__connectedServicesOnboardingStateConverter == null) {
      __connectedServicesOnboardingStateConverter = __db.getTypeConverter(ConnectedServicesOnboardingStateConverter.class);
    }
    return __connectedServicesOnboardingStateConverter;
  }

  // Only prepares adapters and statements; nothing touches the database until a method runs.
  public DeviceDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceData = new EntityInsertionAdapter<DeviceData>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE removes any stored row that conflicts on a key or unique column and writes
        // the new one. Inserting a known device therefore overwrites every column, including
        // values set earlier through the update methods.
        return "INSERT OR REPLACE INTO `DeviceData` (`id`,`videoSourceProviderId`,`folderId`,`serialNumber`,`name`,`model`,`type`,`address`,`port`,`networkStatus`,`recordedVideoProviderId`,`firmwareVersion`,`communicationAgentId`,`tiltOrientation`,`certificateThumbprint`,`connectedServicesOnboardingState`,`connectedServicesId`,`supportsDewarp`,`radialDistortionX`,`radialDistortionY`,`radialDistortionZ`,`opticalCenterX`,`opticalCenterY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DeviceData value) {
        // Placeholders are filled strictly in the column order of the INSERT, from 1 for id to 23
        // for opticalCenterY. Each nullable text value gets bindNull instead of a string.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getVideoSourceProviderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoSourceProviderId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderId());
        }
        if (value.getSerialNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSerialNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getModel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModel());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        // port is a non-null int, so it is bound as a long with no null check.
        stmt.bindLong(9, value.getPort());
        // Network status goes through its converter to text. A null status is stored as NULL
        // without calling the converter, and the firmware, tilt and onboarding values below follow
        // the same rule.
        final String _tmpNetworkStatus = value.getNetworkStatus() == null ? null : __networkStatusTypeConverter.toString(value.getNetworkStatus());
        if (_tmpNetworkStatus == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpNetworkStatus);
        }
        if (value.getRecordedVideoProviderId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRecordedVideoProviderId());
        }
        // The firmware version is turned into text by the converter the database supplies; the
        // reader turns it back with toVersion.
        final String _tmpFirmwareVersion = value.getFirmwareVersion() == null ? null : __firmwareVersionTypeConverter().toString(value.getFirmwareVersion());
        if (_tmpFirmwareVersion == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmpFirmwareVersion);
        }
        if (value.getCommunicationAgentId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCommunicationAgentId());
        }
        final String _tmpTiltOrientation = value.getTiltOrientation() == null ? null : __deviceTiltOrientationTypeConverter.toString(value.getTiltOrientation());
        if (_tmpTiltOrientation == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmpTiltOrientation);
        }
        if (value.getCertificateThumbprint() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCertificateThumbprint());
        }
        final String _tmpConnectedServicesOnboardingState = value.getConnectedServicesOnboardingState() == null ? null : __connectedServicesOnboardingStateConverter().toString(value.getConnectedServicesOnboardingState());
        if (_tmpConnectedServicesOnboardingState == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmpConnectedServicesOnboardingState);
        }
        if (value.getConnectedServicesId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getConnectedServicesId());
        }
        // The dewarp fields are flattened into columns 18 to 23, with supportsDewarp stored as 1
        // or 0.
        final DewarpData _tmpDewarpData = value.getDewarpData();
        if (_tmpDewarpData != null) {
          final int _tmpSupportsDewarp = _tmpDewarpData.getSupportsDewarp() ? 1 : 0;
          stmt.bindLong(18, _tmpSupportsDewarp);
          stmt.bindDouble(19, _tmpDewarpData.getRadialDistortionX());
          stmt.bindDouble(20, _tmpDewarpData.getRadialDistortionY());
          stmt.bindDouble(21, _tmpDewarpData.getRadialDistortionZ());
          stmt.bindDouble(22, _tmpDewarpData.getOpticalCenterX());
          stmt.bindDouble(23, _tmpDewarpData.getOpticalCenterY());
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    this.__preparedStmtOfUpdateNameForDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The id is matched with LIKE, which in SQLite ignores ASCII case and treats % and _ as
        // wildcards. One call can therefore update every row whose id fits the pattern; for
        // example, "ab" also matches "AB".
        final String _query = "UPDATE DeviceData SET name = ? WHERE id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFirmwareForDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses the same id matching as the name update; the new firmware text comes from the
        // firmware converter.
        final String _query = "UPDATE DeviceData SET firmwareVersion = ? WHERE id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateThumbprintForDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses the same id matching as the name update, setting the stored certificate thumbprint
        // instead.
        final String _query = "UPDATE DeviceData SET certificateThumbprint = ? WHERE id LIKE ?";
        return _query;
      }
    };
    this.__deletionAdapterOfDeviceData = new EntityDeletionOrUpdateAdapter<DeviceData>(__db) {
      @Override
      protected String createQuery() {
        // Deletes compare id with =, so unlike the update and read queries the match is exact and
        // case-sensitive.
        return "DELETE FROM `DeviceData` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DeviceData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteDevicesInFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses =, so a null folderId binds NULL and matches no rows. The folder reads, by
        // contrast, use a CASE to select rows without a folder.
        final String _query = "DELETE FROM DeviceData WHERE folderId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DeviceData device) {
    // Room's guard that a blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceData.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<DeviceData> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a row that fails rolls back all of them.
      __insertionAdapterOfDeviceData.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DeviceData>> get() {
    final String _sql = "SELECT * FROM DeviceData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the query when DeviceData is invalidated while it has observers; the
    // table array names what to watch.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DeviceData"}, false, new Callable<List<DeviceData>>() {
      @Override
      public List<DeviceData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      // Every re-run reuses the prepared query, so it is released only when the callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<DeviceData>> getAsFlow() {
    final String _sql = "SELECT * FROM DeviceData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow emits a fresh list when collected and again after each change to DeviceData. false
    // means the query runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"DeviceData"}, new Callable<List<DeviceData>>() {
      @Override
      public List<DeviceData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<DeviceData>> get(final String folderId) {
    // The folder id is bound twice: the first placeholder chooses the branch and the second is the
    // LIKE pattern. A null folder selects devices that have no folder, since folderId = NULL would
    // match nothing. Folder "a1" takes the LIKE branch and also matches a stored "A1".
    final String _sql = "SELECT * FROM DeviceData WHERE CASE WHEN ? IS NULL THEN folderId IS NULL ELSE folderId LIKE ? END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    if (folderId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, folderId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"DeviceData"}, false, new Callable<List<DeviceData>>() {
      @Override
      public List<DeviceData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<DeviceData> getSynchronously(final String folderId) {
    // Uses the same query and binding as the LiveData form but runs once on the calling thread.
    // The query is released in finally even if reading fails.
    final String _sql = "SELECT * FROM DeviceData WHERE CASE WHEN ? IS NULL THEN folderId IS NULL ELSE folderId LIKE ? END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    if (folderId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, folderId);
    }
    __db.assertNotSuspendingTransaction();
    try {
      return __readList(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flow<List<DeviceData>> getDevicesInSiteAsFlow(final String folderId) {
    // Uses the same folder query as get(folderId), emitted as a Flow that repeats on each table
    // change.
    final String _sql = "SELECT * FROM DeviceData WHERE CASE WHEN ? IS NULL THEN folderId IS NULL ELSE folderId LIKE ? END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (folderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, folderId);
    }
    if (folderId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, folderId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"DeviceData"}, new Callable<List<DeviceData>>() {
      @Override
      public List<DeviceData> call() throws Exception {
        return __readList(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<DeviceData> getDevice(final String deviceId) {
    // With LIKE, more than one row can match. __readFirst returns only the first row the cursor
    // yields, or null when none match.
    final String _sql = "SELECT * FROM DeviceData WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"DeviceData"}, false, new Callable<DeviceData>() {
      @Override
      public DeviceData call() throws Exception {
        return __readFirst(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<DeviceData> getDeviceAsFlow(final String deviceId) {
    final String _sql = "SELECT * FROM DeviceData WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    // Emits null while no row matches, and a new value after every change to DeviceData, even one
    // that touched another device.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"DeviceData"}, new Callable<DeviceData>() {
      @Override
      public DeviceData call() throws Exception {
        return __readFirst(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DeviceData getDeviceSynchronously(final String deviceId) {
    final String _sql = "SELECT * FROM DeviceData WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    // The check runs after binding but before the query is executed; the query is released in
    // finally.
    __db.assertNotSuspendingTransaction();
    try {
      return __readFirst(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  @Override
  public void updateNameForDevice(final String deviceId, final String newName) {
    __db.assertNotSuspendingTransaction();
    // Values are bound before the transaction opens. The new name goes to placeholder 1 and the
    // device id pattern to 2, following the SET and WHERE order of the query.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameForDevice.acquire();
    if (newName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, newName);
    }
    if (deviceId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, deviceId);
    }
    // The outer finally returns the shared statement even if the update throws. The inner one ends
    // the transaction, which commits only if setTransactionSuccessful ran.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNameForDevice.release(_stmt);
    }
  }

  @Override
  public void updateFirmwareForDevice(final String deviceId, final Version firmwareVersion) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFirmwareForDevice.acquire();
    // A null version stores NULL without calling the converter, which clears the column.
    final String _tmpFirmwareVersion = firmwareVersion == null ? null : __firmwareVersionTypeConverter().toString(firmwareVersion);
    if (_tmpFirmwareVersion == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmpFirmwareVersion);
    }
    if (deviceId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, deviceId);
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
      __preparedStmtOfUpdateFirmwareForDevice.release(_stmt);
    }
  }

  @Override
  public void updateThumbprintForDevice(final String deviceId, final String thumbprint) {
    __db.assertNotSuspendingTransaction();
    // Follows the same steps as updateNameForDevice, with the thumbprint in place of the name.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThumbprintForDevice.acquire();
    if (thumbprint == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, thumbprint);
    }
    if (deviceId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, deviceId);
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
      __preparedStmtOfUpdateThumbprintForDevice.release(_stmt);
    }
  }

  @Override
  public void delete(final List<DeviceData> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes each device by exact id inside the single transaction; an empty
      // list changes nothing.
      __deletionAdapterOfDeviceData.handleMultiple(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevicesInFolder(final String folderId) {
    __db.assertNotSuspendingTransaction();
    // Removes every device whose folderId equals the argument, in one statement and one
    // transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevicesInFolder.acquire();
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
      __preparedStmtOfDeleteDevicesInFolder.release(_stmt);
    }
  }

  private List<DeviceData> __readList(final Cursor _cursor) {
    try {
      // The list is sized to the row count, and the cursor is closed in finally even if a row
      // fails to convert.
      final List<DeviceData> _result = new ArrayList<DeviceData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_DeviceData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private DeviceData __readFirst(final Cursor _cursor) {
    try {
      // moveToFirst is false on an empty result, which gives null; any rows after the first are
      // ignored.
      return _cursor.moveToFirst() ? __entityCursorConverter_DeviceData(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private DeviceData __entityCursorConverter_DeviceData(Cursor cursor) {
    // Indexes are found by column name, so the column order of SELECT * does not matter, and a
    // missing column throws instead of reading the wrong one.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfVideoSourceProviderId = CursorUtil.getColumnIndexOrThrow(cursor, "videoSourceProviderId");
    final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
    final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(cursor, "serialNumber");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(cursor, "model");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
    final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(cursor, "port");
    final int _cursorIndexOfNetworkStatus = CursorUtil.getColumnIndexOrThrow(cursor, "networkStatus");
    final int _cursorIndexOfRecordedVideoProviderId = CursorUtil.getColumnIndexOrThrow(cursor, "recordedVideoProviderId");
    final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
    final int _cursorIndexOfCommunicationAgentId = CursorUtil.getColumnIndexOrThrow(cursor, "communicationAgentId");
    final int _cursorIndexOfTiltOrientation = CursorUtil.getColumnIndexOrThrow(cursor, "tiltOrientation");
    final int _cursorIndexOfCertificateThumbprint = CursorUtil.getColumnIndexOrThrow(cursor, "certificateThumbprint");
    final int _cursorIndexOfConnectedServicesOnboardingState = CursorUtil.getColumnIndexOrThrow(cursor, "connectedServicesOnboardingState");
    final int _cursorIndexOfConnectedServicesId = CursorUtil.getColumnIndexOrThrow(cursor, "connectedServicesId");
    final int _cursorIndexOfSupportsDewarp = CursorUtil.getColumnIndexOrThrow(cursor, "supportsDewarp");
    final int _cursorIndexOfRadialDistortionX = CursorUtil.getColumnIndexOrThrow(cursor, "radialDistortionX");
    final int _cursorIndexOfRadialDistortionY = CursorUtil.getColumnIndexOrThrow(cursor, "radialDistortionY");
    final int _cursorIndexOfRadialDistortionZ = CursorUtil.getColumnIndexOrThrow(cursor, "radialDistortionZ");
    final int _cursorIndexOfOpticalCenterX = CursorUtil.getColumnIndexOrThrow(cursor, "opticalCenterX");
    final int _cursorIndexOfOpticalCenterY = CursorUtil.getColumnIndexOrThrow(cursor, "opticalCenterY");
    final String _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getString(_cursorIndexOfId);
    final String _tmpVideoSourceProviderId = cursor.isNull(_cursorIndexOfVideoSourceProviderId) ? null : cursor.getString(_cursorIndexOfVideoSourceProviderId);
    final String _tmpFolderId = cursor.isNull(_cursorIndexOfFolderId) ? null : cursor.getString(_cursorIndexOfFolderId);
    final String _tmpSerialNumber = cursor.isNull(_cursorIndexOfSerialNumber) ? null : cursor.getString(_cursorIndexOfSerialNumber);
    final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
    final String _tmpModel = cursor.isNull(_cursorIndexOfModel) ? null : cursor.getString(_cursorIndexOfModel);
    final String _tmpType = cursor.isNull(_cursorIndexOfType) ? null : cursor.getString(_cursorIndexOfType);
    final String _tmpAddress = cursor.isNull(_cursorIndexOfAddress) ? null : cursor.getString(_cursorIndexOfAddress);
    final int _tmpPort = cursor.getInt(_cursorIndexOfPort);
    final String _tmpNetworkStatusValue = cursor.isNull(_cursorIndexOfNetworkStatus) ? null : cursor.getString(_cursorIndexOfNetworkStatus);
    // Converted values are decoded only when the stored text is not NULL, so a NULL column gives a
    // null field without calling the converter. The firmware, tilt and onboarding columns below
    // follow the same rule.
    final DeviceNetworkStatus _tmpNetworkStatus = _tmpNetworkStatusValue == null ? null : __networkStatusTypeConverter.toNetworkStatus(_tmpNetworkStatusValue);
    final String _tmpRecordedVideoProviderId = cursor.isNull(_cursorIndexOfRecordedVideoProviderId) ? null : cursor.getString(_cursorIndexOfRecordedVideoProviderId);
    final String _tmpFirmwareVersionValue = cursor.isNull(_cursorIndexOfFirmwareVersion) ? null : cursor.getString(_cursorIndexOfFirmwareVersion);
    // Uses the database-supplied firmware converter, the same one the insert and the firmware
    // update write with.
    final Version _tmpFirmwareVersion = _tmpFirmwareVersionValue == null ? null : __firmwareVersionTypeConverter().toVersion(_tmpFirmwareVersionValue);
    final String _tmpCommunicationAgentId = cursor.isNull(_cursorIndexOfCommunicationAgentId) ? null : cursor.getString(_cursorIndexOfCommunicationAgentId);
    final String _tmpTiltOrientationValue = cursor.isNull(_cursorIndexOfTiltOrientation) ? null : cursor.getString(_cursorIndexOfTiltOrientation);
    final DeviceTiltOrientation _tmpTiltOrientation = _tmpTiltOrientationValue == null ? null : __deviceTiltOrientationTypeConverter.toDeviceTiltOrientation(_tmpTiltOrientationValue);
    final String _tmpCertificateThumbprint = cursor.isNull(_cursorIndexOfCertificateThumbprint) ? null : cursor.getString(_cursorIndexOfCertificateThumbprint);
    final String _tmpConnectedServicesOnboardingStateValue = cursor.isNull(_cursorIndexOfConnectedServicesOnboardingState) ? null : cursor.getString(_cursorIndexOfConnectedServicesOnboardingState);
    final ConnectedServicesOnboardingState _tmpConnectedServicesOnboardingState = _tmpConnectedServicesOnboardingStateValue == null ? null : __connectedServicesOnboardingStateConverter().toState(_tmpConnectedServicesOnboardingStateValue);
    final String _tmpConnectedServicesId = cursor.isNull(_cursorIndexOfConnectedServicesId) ? null : cursor.getString(_cursorIndexOfConnectedServicesId);
    final DewarpData _tmpDewarpData;
    // DewarpData is null only when all six dewarp columns are NULL. If any one of them holds a
    // value, all six are read and an object is built.
    if (!(cursor.isNull(_cursorIndexOfSupportsDewarp) && cursor.isNull(_cursorIndexOfRadialDistortionX) && cursor.isNull(_cursorIndexOfRadialDistortionY) && cursor.isNull(_cursorIndexOfRadialDistortionZ) && cursor.isNull(_cursorIndexOfOpticalCenterX) && cursor.isNull(_cursorIndexOfOpticalCenterY))) {
      // Any nonzero stored value means dewarp is supported.
      final boolean _tmpSupportsDewarp = cursor.getInt(_cursorIndexOfSupportsDewarp) != 0;
      final double _tmpRadialDistortionX = cursor.getDouble(_cursorIndexOfRadialDistortionX);
      final double _tmpRadialDistortionY = cursor.getDouble(_cursorIndexOfRadialDistortionY);
      final double _tmpRadialDistortionZ = cursor.getDouble(_cursorIndexOfRadialDistortionZ);
      final double _tmpOpticalCenterX = cursor.getDouble(_cursorIndexOfOpticalCenterX);
      final double _tmpOpticalCenterY = cursor.getDouble(_cursorIndexOfOpticalCenterY);
      _tmpDewarpData = new DewarpData(_tmpSupportsDewarp, _tmpRadialDistortionX, _tmpRadialDistortionY, _tmpRadialDistortionZ, _tmpOpticalCenterX, _tmpOpticalCenterY);
    } else {
      _tmpDewarpData = null;
    }
    // The constructor takes the dewarp data before the thumbprint, which differs from the column
    // order, so arguments follow the constructor's order and not the table's.
    return new DeviceData(_tmpId, _tmpVideoSourceProviderId, _tmpFolderId, _tmpSerialNumber, _tmpName, _tmpModel, _tmpType, _tmpAddress, _tmpPort, _tmpNetworkStatus, _tmpRecordedVideoProviderId, _tmpFirmwareVersion, _tmpCommunicationAgentId, _tmpTiltOrientation, _tmpDewarpData, _tmpCertificateThumbprint, _tmpConnectedServicesOnboardingState, _tmpConnectedServicesId);
  }

  // Names the two converters the database must supply; the other two are created by this class.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(FirmwareVersionTypeConverter.class, ConnectedServicesOnboardingStateConverter.class);
  }
}
