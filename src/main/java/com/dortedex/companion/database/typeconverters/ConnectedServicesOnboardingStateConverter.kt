/*
 * Room type converter that stores ConnectedServicesOnboardingState as text. The two known states
 * map to fixed keys, and any other string is kept inside Unknown so it survives a read and write
 * round trip.
 */
package com.dortedex.companion.database.typeconverters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.dortedex.companion.database.devices.ConnectedServicesOnboardingState

/**
 * Because the converter is marked as provided, Room does not create it itself, and an instance
 * must be passed to the database builder.
 */
@ProvidedTypeConverter
internal class ConnectedServicesOnboardingStateConverter {

    @TypeConverter
    fun toString(state: ConnectedServicesOnboardingState): String {
        return when(state) {
            ConnectedServicesOnboardingState.NotOnboarded -> NOT_ONBOARDED_KEY
            ConnectedServicesOnboardingState.Onboarded -> ONBOARDED_KEY
            is ConnectedServicesOnboardingState.Unknown -> state.name
        }
    }

    @TypeConverter
    fun toState(state: String): ConnectedServicesOnboardingState {
        return when(state) {
            NOT_ONBOARDED_KEY -> ConnectedServicesOnboardingState.NotOnboarded
            ONBOARDED_KEY -> ConnectedServicesOnboardingState.Onboarded
            else -> ConnectedServicesOnboardingState.Unknown(state)
        }
    }

    companion object {
        private const val NOT_ONBOARDED_KEY = "not_onboarded"
        private const val ONBOARDED_KEY = "onboarded"
    }
}
