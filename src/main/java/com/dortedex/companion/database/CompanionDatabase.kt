/*
 * Defines the app's single Room database: the annotation lists every entity table and the schema
 * version, the abstract accessors let Room generate one DAO per table, and the companion object
 * lazily builds one shared instance. Callers go through getInstance(), which opens the file named
 * for the build type, applies the chained schema migrations and registers converter instances.
 * When no migration path exists, it rebuilds the schema from scratch. Every DAO obtained from that
 * instance works on the same database file.
 */
package com.dortedex.companion.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.GradleBuild
import com.dortedex.companion.customaction.CustomAction
import com.dortedex.companion.database.armdisarm.ArmDisarmData
import com.dortedex.companion.database.armdisarm.ArmDisarmDataDao
import com.dortedex.companion.database.armdisarm.SiteUserDataDao
import com.dortedex.companion.database.devices.CustomActionDao
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.FirmwareData
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.companion.database.devices.StreamProfileData
import com.dortedex.companion.database.devices.StreamProfileDataDao
import com.dortedex.companion.database.devices.VideoSourceData
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.database.events.FeedEventData
import com.dortedex.companion.database.events.FeedEventExtrasData
import com.dortedex.companion.database.events.MetadataEventTypeConverter
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.database.folders.FolderData
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.database.folders.FolderUserData
import com.dortedex.companion.database.folders.FolderUserDataDao
import com.dortedex.companion.database.folders.UserRoleTypeConverter
import com.dortedex.companion.database.migrations.Migration10To11
import com.dortedex.companion.database.migrations.Migration11To12
import com.dortedex.companion.database.migrations.Migration12To13
import com.dortedex.companion.database.migrations.Migration13To14
import com.dortedex.companion.database.migrations.Migration14To15
import com.dortedex.companion.database.migrations.Migration15To16
import com.dortedex.companion.database.migrations.Migration16To17
import com.dortedex.companion.database.migrations.Migration19To20
import com.dortedex.companion.database.migrations.Migration1To2
import com.dortedex.companion.database.migrations.Migration20To21
import com.dortedex.companion.database.migrations.Migration21To22
import com.dortedex.companion.database.migrations.Migration22To23
import com.dortedex.companion.database.migrations.Migration23To24
import com.dortedex.companion.database.migrations.Migration24To25
import com.dortedex.companion.database.migrations.Migration25To26
import com.dortedex.companion.database.migrations.Migration2To3
import com.dortedex.companion.database.migrations.Migration3To4
import com.dortedex.companion.database.migrations.Migration4To5
import com.dortedex.companion.database.migrations.Migration5To6
import com.dortedex.companion.database.migrations.Migration6To7
import com.dortedex.companion.database.migrations.Migration7To8
import com.dortedex.companion.database.migrations.Migration8To9
import com.dortedex.companion.database.migrations.Migration9To10
import com.dortedex.companion.database.migrations.ModifiedMishappedMigration17To18
import com.dortedex.companion.database.migrations.Repair17to18MigrationWith18To19
import com.dortedex.companion.database.pia.PiaData
import com.dortedex.companion.database.pia.PiaDataDao
import com.dortedex.companion.database.siteuser.SiteUserData
import com.dortedex.companion.database.sourcevalues.DeviceValueData
import com.dortedex.companion.database.sourcevalues.DeviceValueDataDao
import com.dortedex.companion.database.sourcevalues.VideoSourceValueData
import com.dortedex.companion.database.sourcevalues.VideoSourceValueDataDao
import com.dortedex.companion.database.typeconverters.AccessDataConverter
import com.dortedex.companion.database.typeconverters.ArmDisarmStateTypeConverter
import com.dortedex.companion.database.typeconverters.ConnectedServicesOnboardingStateConverter
import com.dortedex.companion.database.typeconverters.CustomActionTypeConverter
import com.dortedex.companion.database.typeconverters.DeviceFirmwareStatusTypeConverter
import com.dortedex.companion.database.typeconverters.DeviceTiltOrientationTypeConverter
import com.dortedex.companion.database.typeconverters.DeviceValueNameConverter
import com.dortedex.companion.database.typeconverters.FirmwareVersionTypeConverter
import com.dortedex.companion.database.typeconverters.NetworkStatusTypeConverter
import com.dortedex.companion.database.typeconverters.VideoSourceValueNameConverter

/**
 * Every class in entities becomes a table in this schema. The version must equal the end version
 * of the last registered migration; raising it without adding a matching migration makes Room take
 * the destructive fallback set below and drop existing data.
 */
@Database(
    entities = [FolderData::class, DeviceData::class, VideoSourceData::class,
        DeviceValueData::class, VideoSourceValueData::class, StreamProfileData::class, FeedEventData::class,
        FeedEventExtrasData::class,
        CustomAction::class, PiaData::class, ArmDisarmData::class, FolderUserData::class, SiteUserData::class,
        FirmwareData::class],
    version = 26)
/**
 * Non-primitive column types such as Version, ArmDisarmState and DeviceNetworkStatus are stored
 * through these converters.
 */
@TypeConverters(UserRoleTypeConverter::class, NetworkStatusTypeConverter::class, FirmwareVersionTypeConverter::class,
    DeviceTiltOrientationTypeConverter::class, ConnectedServicesOnboardingStateConverter::class,
    DeviceFirmwareStatusTypeConverter::class, CustomActionTypeConverter::class, MetadataEventTypeConverter::class,
    DeviceValueNameConverter::class, VideoSourceValueNameConverter::class, ArmDisarmStateTypeConverter::class,
    AccessDataConverter::class)
/**
 * Room generates the concrete subclass, and the implementation behind each abstract DAO accessor,
 * at build time.
 */
abstract class CompanionDatabase : RoomDatabase() {

    /**
     * Each accessor returns Room's generated implementation of that DAO, operating on this
     * database instance.
     */
    abstract fun folderDataDao(): FolderDataDao
    abstract fun deviceDataDao(): DeviceDataDao
    abstract fun videoSourceDataDao(): VideoSourceDataDao
    abstract fun deviceValueDataDao(): DeviceValueDataDao
    abstract fun videoSourceValueDataDao(): VideoSourceValueDataDao
    abstract fun streamProfileDataDao(): StreamProfileDataDao
    abstract fun feedEventDataDao(): FeedEventDataDao
    abstract fun customActionDataDao(): CustomActionDao
    abstract fun piaDataDao(): PiaDataDao
    abstract fun armDisarmDataDao(): ArmDisarmDataDao
    abstract fun folderUserDataDao(): FolderUserDataDao
    abstract fun siteUserDataDao(): SiteUserDataDao
    abstract fun firmwareDataDao(): FirmwareDataDao

    companion object {
        /**
         * Volatile makes the instance assigned inside the lock visible to threads that read it on
         * the lock-free fast path.
         */
        @Volatile
        private var INSTANCE: CompanionDatabase? = null
        /**
         * A private lock object means no outside code can synchronize on the same monitor and
         * stall database creation.
         */
        private val instanceLock = Object()
        /**
         * Beta builds open companionbeta.db and all other build types open companion.db, so their
         * data lives in separate files.
         */
        private val DATABASE_NAME =
            if (GradleBuild.type === GradleBuild.Type.BETA) "companionbeta.db" else "companion.db"

        /**
         * Double-checked locking: the first null check skips the lock once the database exists,
         * and the second check inside synchronized stops two threads that both saw null from
         * building two instances. For example, threads A and B both miss; A builds and assigns the
         * instance; B then enters the lock, finds INSTANCE set and returns it.
         */
        fun getInstance(): CompanionDatabase =
            INSTANCE ?: synchronized(instanceLock) {
                // Room runs the migrations in sequence from the stored version up to 26, so a
                // version-24 file goes through 24 to 25 and then 25 to 26. Five converter
                // instances are handed over explicitly; the other converter classes named in
                // @TypeConverters are not passed here. If Room finds no path from the stored
                // version, fallbackToDestructiveMigration drops and recreates all tables, and the
                // local data is lost instead of the app crashing. The builder reads
                // CompanionApplication.context, so that context must be available before the first
                // call.
                INSTANCE ?: Room.databaseBuilder(CompanionApplication.context, CompanionDatabase::class.java, DATABASE_NAME)
                    .addMigrations(
                        Migration1To2(),
                        Migration2To3(),
                        Migration3To4(),
                        Migration4To5(),
                        Migration5To6(),
                        Migration6To7(),
                        Migration7To8(),
                        Migration8To9(),
                        Migration9To10(),
                        Migration10To11(),
                        Migration11To12(),
                        Migration12To13(),
                        Migration13To14(),
                        Migration14To15(),
                        Migration15To16(),
                        Migration16To17(),
                        ModifiedMishappedMigration17To18(),
                        Repair17to18MigrationWith18To19(),
                        Migration19To20(),
                        Migration20To21(),
                        Migration21To22(),
                        Migration22To23(),
                        Migration23To24(),
                        Migration24To25(),
                        Migration25To26())
                    .addTypeConverter(FirmwareVersionTypeConverter())
                    .addTypeConverter(ConnectedServicesOnboardingStateConverter())
                    .addTypeConverter(CustomActionTypeConverter())
                    .addTypeConverter(DeviceValueNameConverter())
                    .addTypeConverter(VideoSourceValueNameConverter())
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
    }
}
