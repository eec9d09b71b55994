package com.dortedex.companion.navigation.appupdate

import android.net.Uri
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.user.UserPreferencesDataStore
import com.dortedex.remoteconfig.service.flagsmith.FlagsmithRemoteConfigService
import com.dortedex.stubs.Stubs
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A required version above the app's, set in the remote config, shows the update sheet; its button opens the store page. A recommendation dismissed stays hidden. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateSheetTest {
    private var shell: Shell? = null

    // As in a fresh process: no flag service (a test's one keeps its flags cached for an hour), before and after
    private fun newFlagService() =
        FlagsmithRemoteConfigService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @After
    fun stop() {
        shell?.stop()
        newFlagService()
    }

    /** The navigation shell started with the remote config's [flag] set to [version]. */
    private fun shellWith(flag: String, version: String): Shell {
        newFlagService()
        Stubs.start().cloud.state.getAsJsonArray("flags").add(JsonObject().apply {
            addProperty("feature", flag)
            addProperty("enabled", true)
            addProperty("value", version)
        })
        return Shell().also { shell = it }
    }

    @Test
    fun requiredVersionShowsTheSheetAndItsButtonOpensTheStore() {
        val shell = shellWith("required_app_version", "99.0.0")
        val title = shell.activity.getString(R.string.app_update_tool_required_title)
        assertTrue(shell.texts().toString(), shell.waitFor { shell.texts().any { title in it } })

        shell.tap(shell.activity.getString(R.string.app_update_tool_update_button_text))
        val store = shadowOf(shell.activity).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.dortedex.companion"), store.data)
    }

    @Test
    fun aDismissedRecommendationStaysHidden() {
        val shell = shellWith("recommended_app_version", "9.0.0")
        val title = shell.activity.getString(R.string.app_update_tool_recommended_title)
        assertTrue(shell.texts().toString(), shell.waitFor { shell.texts().any { title in it } })

        // the dismissed version is stored and read back: the same recommendation shows no more
        shell.tap(shell.activity.getString(R.string.app_update_tool_cancel_button_text))
        assertTrue(shell.waitFor { shell.texts().none { title in it } })
        val dismissed = UserPreferencesDataStore.instance.getPreference(UserPreferencesDataStore.UserPreference.DismissedUpdateVersion)
        assertEquals("9.0.0", runBlocking { dismissed.first() })
        shell.settle(1000)
        assertTrue(shell.texts().none { title in it })
    }
}
