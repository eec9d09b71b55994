/*
 * Converts ArmDisarmState to and from the text that Room stores. Writing goes through the
 * toPersistableString extension defined below. Reading maps the four keys back to their states.
 * Any other string is logged, reported as a non-fatal error, and turned into Unavailable, so a bad
 * row never makes reading fail.
 */
package com.dortedex.companion.database.typeconverters

import androidx.room.TypeConverter
import com.dortedex.companion.armdisarm.ArmDisarmState
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog

private const val DISARMED = "disarmed"
private const val UNAVAILABLE = "unavailable"
private const val ARMED = "armed"
private const val UNKNOWN = "unknown"

internal class ArmDisarmStateTypeConverter {

    @TypeConverter
    fun toString(state: ArmDisarmState): String {
        return state.toPersistableString()
    }

    @TypeConverter
    fun toState(string: String): ArmDisarmState {
        return when(string) {
            DISARMED -> ArmDisarmState.Disarmed
            // Both is stored under the "unknown" key, so the key names do not match the state
            // names one to one.
            UNKNOWN -> ArmDisarmState.Both
            ARMED -> ArmDisarmState.Armed
            UNAVAILABLE -> ArmDisarmState.Unavailable
            else -> {
                val errorMessage = "Faulty disarm state found: $string"

                AxisLog.e(errorMessage)
                DataAnalyticsManager().logNonFatalError(Exception(errorMessage))

                ArmDisarmState.Unavailable
            }
        }
    }
}

internal fun ArmDisarmState.toPersistableString(): String {
    return when (this) {
        is ArmDisarmState.Disarmed -> DISARMED
        is ArmDisarmState.Unavailable -> UNAVAILABLE
        is ArmDisarmState.Armed ->  ARMED
        is ArmDisarmState.Both ->  UNKNOWN
    }
}
