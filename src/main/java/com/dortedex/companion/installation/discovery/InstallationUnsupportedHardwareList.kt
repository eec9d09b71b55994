/*
 * Decides whether a device model is on an unsupported-hardware list that is loaded once, lazily,
 * from a string-array resource.
 */
package com.dortedex.companion.installation.discovery

import android.content.Context
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import java.util.Locale

class InstallationUnsupportedHardwareList(
    context: Context = CompanionApplication.context
){
    fun isExcluded(deviceModel: String): Boolean {
        // Matching is by substring after normalising the model, so "abc_12" becomes "ABC 12" and
        // matches an entry "ABC 1". Entries must be upper-case to match at all.
        return installationUnsupportedHardware.any { excluded ->
            deviceModel.uppercase(Locale.US).replace("_", " ").contains(excluded)
        }
    }

    private val installationUnsupportedHardware: Array<String> by lazy {
        context.resources.getStringArray(R.array.installation_unsupported_hardware_list)
    }
}
