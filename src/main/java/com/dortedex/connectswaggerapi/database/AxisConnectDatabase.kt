/*
 * Declares the Room database for events and event time spans at schema version 4, and hands out
 * one lazily built shared instance. Callers reach both tables only through the two DAO accessors
 * on that instance. The instance is built from the application context held by
 * AxisConnectContextProvider, and older schemas are upgraded through the three registered
 * migrations.
 */
package com.dortedex.connectswaggerapi.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dortedex.connectswaggerapi.database.events.EventTimeSpan
import com.dortedex.connectswaggerapi.database.events.EventTimeSpanDao
import com.dortedex.connectswaggerapi.database.migrations.Migration3To4
import com.dortedex.connectswaggerapi.database.migrations.ModifiedMishappedMigration1To2
import com.dortedex.connectswaggerapi.database.migrations.Repair1to2MigrationWith2To3
import com.dortedex.connectswaggerapi.database.typeconverter.EventSourceTypeConverter
import com.dortedex.connectswaggerapi.database.typeconverter.EventTypeTypeConverter
import com.dortedex.connectswaggerapi.database.typeconverter.OffsetDateTimeTypeConverter
import com.dortedex.connectswaggerapi.events.AxisConnectDatabaseEvent
import com.dortedex.connectswaggerapi.events.AxisConnectEventDataDao
import com.dortedex.connectswaggerapi.util.AxisConnectContextProvider

@Database(
    entities = [
        AxisConnectDatabaseEvent::class,
        EventTimeSpan::class
    ],
    version = 4
)
/**
 * These converters let Room store the OffsetDateTime columns, such as span timestamps, and the
 * events' source and type as JSON.
 */
@TypeConverters(value = [
    OffsetDateTimeTypeConverter::class,
    EventSourceTypeConverter::class,
    EventTypeTypeConverter::class
])
internal abstract class AxisConnectDatabase : RoomDatabase() {
    companion object {
        private val instanceLock = Object()
        /**
         * Volatile so that a write made inside the lock is seen by threads that read outside it.
         */
        @Volatile
        private var INSTANCE: AxisConnectDatabase? = null

        /**
         * Gets the singleton instance of [AxisConnectDatabase].
         */
        fun getInstance(): AxisConnectDatabase {
            // Double-checked locking: the unlocked read serves the common case, and the second
            // read inside the lock stops two threads that both saw null from each building a
            // database.
            return INSTANCE ?: synchronized(instanceLock) {
                return@synchronized INSTANCE ?: Room.databaseBuilder(
                    AxisConnectContextProvider.applicationContext,
                    AxisConnectDatabase::class.java,
                    DATABASE_NAME
                )
                    .addMigrations(
                        ModifiedMishappedMigration1To2(),
                        Repair1to2MigrationWith2To3(),
                        Migration3To4()
                    )
                    .build().also {
                        INSTANCE = it
                    }
            }
        }

        /**
         * File name on disk; changing it makes Room open a new, empty database instead of the
         * existing one.
         */
        private const val DATABASE_NAME = "axisconnect.db"
    }

    abstract fun axisConnectEventDataDao(): AxisConnectEventDataDao

    abstract fun eventTimeSpanDao(): EventTimeSpanDao
}
