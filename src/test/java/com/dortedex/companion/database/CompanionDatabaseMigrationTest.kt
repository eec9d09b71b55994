/*
 * Checks that two databases left at old schema versions open through their migrations. Each test
 * first writes a bare SQLite file at an old `user_version` under the database's file name, so the
 * later `getInstance()` has to upgrade it rather than create a fresh schema. The DAO calls then
 * run on a single worker thread.
 */
package com.dortedex.companion.database

import android.database.sqlite.SQLiteDatabase
import com.dortedex.companion.armdisarm.ArmDisarmState
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.database.armdisarm.ArmDisarmData
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DewarpData
import com.dortedex.companion.database.folders.FolderData
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.DeviceTiltOrientation
import com.dortedex.companion.database.devices.ConnectedServicesOnboardingState
import com.dortedex.connectswaggerapi.database.AxisConnectDatabase
import com.dortedex.connectswaggerapi.database.events.EventTimeSpan
import com.dortedex.lib.data.Version
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.OffsetDateTime
import java.util.concurrent.Executors

/** A database left at schema version 1 opens through every migration up to 26, and the DAOs work on it. */
@RunWith(RobolectricTestRunner::class)
class CompanionDatabaseMigrationTest {

    @Test
    fun versionOneDatabaseMigratesToCurrentSchemaAndDaosReadBack() {
        val context = RuntimeEnvironment.getApplication()
        // `openOrCreateDatabase` followed by `version = 1` leaves an empty file whose
        // `user_version` is 1, so the next open migrates from 1.
        context.getDatabasePath("companion.db").also { it.parentFile?.mkdirs() }.let { file ->
            SQLiteDatabase.openOrCreateDatabase(file, null).apply { version = 1; close() }
        }

        // Room refuses queries on the main thread, which is the test's thread under Robolectric.
        Executors.newSingleThreadExecutor().submit {
            // The first open of the file happens here, so any failing migration step throws at
            // this line.
            val db = CompanionDatabase.getInstance()
            db.folderDataDao().insert(FolderData("f1", "org", "Home", UserRole.ADMIN))
            assertEquals("Home", db.folderDataDao().getSynchronously("f1")?.name)

            // Positional arguments, including the nested `DewarpData` and the null fields. The
            // equality check below compares the whole object, so every column has to read back
            // unchanged after the migrations.
            val device = DeviceData("d1", "vsp", "f1", "ACCC", "Door", "M3106", "camera", "10.0.0.2", 443,
                DeviceNetworkStatus.CONNECTED, "rvp", Version(10, 12), "agent", DeviceTiltOrientation.CEILING,
                DewarpData(true, 1.0, 2.0, 3.0), null, ConnectedServicesOnboardingState.Onboarded, null)
            db.deviceDataDao().insert(device)
            db.deviceDataDao().updateNameForDevice("d1", "Front door")
            // `copy(name = ...)` expects the rename to change only `name` and leave every other
            // column as inserted.
            assertEquals(device.copy(name = "Front door"), db.deviceDataDao().getDeviceSynchronously("d1"))
            // The folder lookup on the device DAO returns the ids of the devices stored under
            // folder "f1", here just "d1".
            assertEquals(listOf("d1"), db.deviceDataDao().getSynchronously("f1").map { it.id })
            // Deleting by folder id removes "d1", which was stored under "f1", so the next lookup
            // by device id returns null.
            db.deviceDataDao().deleteDevicesInFolder("f1")
            assertNull(db.deviceDataDao().getDeviceSynchronously("d1"))

            // a folder with no row, or no arm/disarm state yet, emits null
            assertNull(runBlocking { db.folderDataDao().getAsFlow("f2").first() })
            // `first()` takes only the flow's first emission. `runBlocking` is allowed here
            // because this block runs on the executor's thread, not the main one.
            assertNull(runBlocking { db.armDisarmDataDao().get("f1").first() })
            db.armDisarmDataDao().insert(ArmDisarmData("f1", ArmDisarmState.Armed))
            assertEquals(ArmDisarmState.Armed, runBlocking { db.armDisarmDataDao().get("f1").first() }?.state)
            db.armDisarmDataDao().delete(listOf("f1"))
            assertNull(runBlocking { db.armDisarmDataDao().get("f1").first() })
        }.get()
    }

    /** The events database left at version 2 (its span and event tables in an older shape) opens at 4, both tables remade. */
    @Test
    fun axisConnectVersionTwoDatabaseMigratesToCurrentSchema() {
        val context = RuntimeEnvironment.getApplication()
        context.getDatabasePath("axisconnect.db").also { it.parentFile?.mkdirs() }.let { file ->
            SQLiteDatabase.openOrCreateDatabase(file, null).apply {
                // The older shape of the span table has no folder column. The folder-keyed insert
                // and query below can only succeed on the table the migration rebuilds.
                execSQL("CREATE TABLE event_time_spans (id TEXT not null, earliestTimestamp TEXT not null, latestTimestamp TEXT not null, PRIMARY KEY(id))")
                execSQL("CREATE TABLE events (id TEXT not null, timestamp TEXT not null, source TEXT, folderId TEXT not null, orgId TEXT not null, PRIMARY KEY(id))")
                version = 2; close()
            }
        }
        // Clears the private static `INSTANCE` by reflection so that `getInstance()` opens the
        // file written above rather than returning an instance left over from an earlier test in
        // the same JVM.
        AxisConnectDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)

        // `get()` blocks until the block finishes and rethrows any assertion failure inside it,
        // wrapped in an `ExecutionException`, so failures on the worker still fail the test.
        Executors.newSingleThreadExecutor().submit {
            val spans = AxisConnectDatabase.getInstance().eventTimeSpanDao()
            val time = OffsetDateTime.parse("2026-12-17T10:00:00Z")
            // The span ends one hour after its start. The value "f1" passed here is the one the
            // folder query on the next line filters by.
            spans.insert(listOf(EventTimeSpan("s1", "f1", time, time.plusHours(1))))
            assertEquals(listOf("s1"), runBlocking { spans.getTimeSpansForFolder("f1").first() }.map { it.id })
        }.get()
        // Cleared again so that no later test receives this instance.
        AxisConnectDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
