/*
 * Room database holding the LoggedEventData table, with one shared instance per process.
 * getDatabase builds it lazily under a lock, and loggedEventDao gives callers the DAO.
 */
package com.dortedex.lib.analytics.loggedevents.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = arrayOf(LoggedEventData::class), version = 1, exportSchema = false)
internal abstract class LoggedEventDatabase : RoomDatabase() {

    abstract fun loggedEventDao(): LoggedEventDao

    companion object {
        @Volatile
        private var INSTANCE: LoggedEventDatabase? = null

        /**
         * Double-checked: the volatile read skips locking once built, and the second check inside
         * synchronized stops two threads each building a database. The application context keeps
         * the singleton from holding the passed-in context.
         */
        fun getDatabase(context: Context): LoggedEventDatabase {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    LoggedEventDatabase::class.java,
                    "logged_event_database"
                ).build()
                INSTANCE = instance
                instance
            }
        }
    }
}
