/*
 * Records the sign-in moment in a dedicated preferences file and reports how many whole days have
 * passed since then.
 */
package com.dortedex.companion

import android.content.Context
import androidx.core.content.edit
import com.dortedex.lib.security.PrefsHelper
import java.util.concurrent.TimeUnit

class SessionDurationTracker(
  context: Context = CompanionApplication.context
) : PrefsHelper(context, SESSION_DURATION_PREFS_NAME) {

  fun signIn() {
    prefs.edit {
      putLong(USER_SIGNED_IN_KEY, System.currentTimeMillis())
    }
  }

  fun getDuration(): Int? {
    // Long.MIN_VALUE marks a missing timestamp, so getDuration returns null until signIn has run.
    val signedInTime = prefs.getLong(USER_SIGNED_IN_KEY, Long.MIN_VALUE)

    if (signedInTime == Long.MIN_VALUE) {
      return null
    }

    // toDays truncates, so a sign-in made 47 hours ago gives 1.
    return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - signedInTime).toInt()
  }

  companion object {

    private const val SESSION_DURATION_PREFS_NAME = "session_duration_prefs"

    private const val USER_SIGNED_IN_KEY = "signed_in"
  }
}
