/*
 * Persists the chosen CommunicationMode in a named preferences file and mirrors each change into
 * LiveData for observers. The getter reads the stored enum name and defaults to AUTO. The setter
 * writes the name first and then updates the LiveData.
 */
package com.dortedex.companion.p2p

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.CompanionApplication
import com.dortedex.lib.security.PrefsHelper

class P2PCommunicationModePrefs(
        context: Context = CompanionApplication.context,
) : PrefsHelper(context, PREFS_NAME) {

    var communicationMode: CommunicationMode
        get() {
            // Stores the enum name (for example "TURN"), not its value string, and valueOf throws
            // on an unrecognised stored name.
            val s = prefs.getString(KEY_CONNECTION_TYPE, CommunicationMode.AUTO.name) ?: CommunicationMode.AUTO.name
            return CommunicationMode.valueOf(s)
        }
        set(connectionType) {
            prefs.edit {
                putString(KEY_CONNECTION_TYPE, connectionType.name)
            }
            // LiveData value assignment must happen on the main thread, so calling this setter
            // from another thread throws.
            _observableConnectionType.value = connectionType
        }

    /**
     * Seeded from the persisted mode at construction, so observers see the stored value before any
     * set.
     */
    private val _observableConnectionType = MutableLiveData(communicationMode)
    val observableConnectionType: MutableLiveData<CommunicationMode> = _observableConnectionType

    companion object {
        private const val PREFS_NAME = "p2p_connection_prefs_file"
        private const val KEY_CONNECTION_TYPE = "connection_type"
    }
}
