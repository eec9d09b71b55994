/*
 * Exercises the application on Robolectric after its real onCreate, with Stubs started once for
 * the class. One test checks what onCreate set up, and that coming to the foreground sends the
 * device's SDK level to the flag service. Another loads a stored site and switches sites, and a
 * third fills the database and preferences and checks that clearData empties them. Asynchronous
 * results are polled with waitFor.
 */
package com.dortedex.companion

import android.app.Activity
import androidx.lifecycle.LiveData
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.connectapi.vapixservice.VapixDeviceUrlConfiguration
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderData
import com.dortedex.companion.navigation.SignedIn
import com.dortedex.companion.navigation.sites.CurrentSitePreferences
import com.dortedex.companion.offline.OfflinePreferences
import com.dortedex.companion.privacy.PrivacyPreferences
import com.dortedex.companion.user.UserPreferencesDataStore
import com.dortedex.companion.user.UserPreferencesDataStore.UserPreference.RemoteConfigSdkVersionTrait
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.configuration.VapixGlobalConfig
import com.dortedex.companion.start.ProcessStart
import com.dortedex.companion.start.ProcessStart.Companion.waitFor
import com.dortedex.stubs.Stubs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The application's core as the program runs it: CompanionApplication.onCreate (the application Robolectric
 * makes from the manifest), the current site and the wipe of the local data on sign-out, on the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionCoreTest {
    companion object {
        /**
         * Started before the first test and stopped after the last, so every test shares the same
         * Stubs state.
         */
        @BeforeClass @JvmStatic fun start() { Stubs.start() }
        @AfterClass @JvmStatic fun stop() = Stubs.stop()
    }

    /**
     * Attaches an observer that is never removed and returns a reader of the latest value, which
     * is null until the first one arrives; observeForever must run on the main thread, which is
     * the test's thread here.
     */
    private fun <T> LiveData<T>.observed(): () -> T? {
        var value: T? = null
        observeForever { value = it }
        return { value }
    }

    @Test
    fun onCreateSetsUpTheApplicationAndItsForegroundWork() {
        // Robolectric created the application from the manifest and ran its onCreate before the
        // test began.
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is CompanionApplication)
        assertSame(application, CompanionApplication.context)
        assertTrue(AxisLog.isFileLoggingEnabled)
        assertTrue(VapixGlobalConfig.getUrlConfigurationInstance() is VapixDeviceUrlConfiguration)
        assertEquals(PrivacyPreferences.isDataCollectionAllowed(), DataAnalyticsManager.isAnalyticsEnabled)

        // The last SDK level sent was an older one: when the process comes to the foreground with its first
        // activity, the observers onCreate registered run, and the flag service gets the device's level.
        runBlocking { UserPreferencesDataStore.instance.setPreference(RemoteConfigSdkVersionTrait, 34) }
        ProcessStart.run()
        // setup() takes the activity through create, start and resume; the next line checks that
        // the process now counts as in the foreground.
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(ForegroundLiveData.isInForeground())
        // The identity under which the flag service stores the traits.
        val identity = runBlocking { ServiceFactory.getRemoteConfigProvider().getRemoteConfigIdentity().value }
        // Fetches the identity's traits afresh on each call, so waitFor can poll until the sent
        // level shows up.
        val traits = {
            OkHttpClient().newCall(
                Request.Builder().url("https://edge.api.flagsmith.example/api/v1/identities/?identifier=$identity")
                    .header("X-Environment-Key", "any").build()
            ).execute().body!!.string()
        }
        // Raw JSON match: the trait must now be 35, not the 34 stored above.
        assertTrue(waitFor { traits().contains(""""trait_key":"sdk","trait_value":35""") })
    }

    @Test
    fun theCurrentSiteLoadsTheStoredSiteAndSwitches() {
        SignedIn.signIn()
        // Stored before the manager exists, so initializeCurrentSite starts from this site.
        CurrentSitePreferences(CompanionApplication.context).siteId = "a1e4-site2"
        val manager = CurrentSiteManager()
        val site = manager.currentSiteLiveData.observed()
        manager.initializeCurrentSite()

        // Both the folder name and the LOADED state must hold at once.
        val loaded = waitFor { site()?.folder?.name == "Shop" && site()?.state == CurrentSiteManager.CurrentSite.State.LOADED }
        assertTrue("${site()}", loaded)
        assertTrue(waitFor { site()?.devices?.map { it.deviceData.name } == listOf("Counter") })

        // switchSite suspends, so it is launched in MainScope and the waits below see its results.
        MainScope().launch { manager.switchSite("a1e4-site1") }
        assertTrue(waitFor { site()?.folder?.name == "House" })
        // Sorted, so the device order is not part of the check.
        assertTrue(waitFor { site()?.devices?.map { it.deviceData.name }?.sorted() == listOf("Front door", "Garden", "Gate station", "Hall speaker") })
        assertEquals("a1e4-site1", CurrentSitePreferences(CompanionApplication.context).siteId)
    }

    @Test
    fun clearDataWipesTheDatabaseAndThePreferences() {
        SignedIn.signIn()
        val context = CompanionApplication.context
        val folders = CompanionDatabase.getInstance().folderDataDao()
        // Room refuses queries on the main thread, which is the test's thread under Robolectric.
        val stored = { runBlocking(Dispatchers.IO) { folders.getAllSynchronously() } }
        // Runs on Dispatchers.IO for the same reason as stored.
        runBlocking(Dispatchers.IO) { folders.insert(FolderData("a1e4-site1", "2b7d0c11-org1", "House", UserRole.ADMIN)) }
        CurrentSitePreferences(context).siteId = "a1e4-site1"
        OfflinePreferences.getInstance().storePassword("a1e4-site1", "secret")

        // sessionExpired = true is the case under test; the checks below cover the auth state, the
        // site, the database and the offline password.
        CompanionApplication.clearData(sessionExpired = true)

        assertFalse(AuthenticationPreferences.instance.authState.isAuthorized)
        assertNull(CurrentSitePreferences(context).siteId)
        // Polled, so the wipe need not be finished when clearData returns.
        assertTrue(waitFor { stored().isEmpty() })
        assertNull(OfflinePreferences.getInstance().getPassword("a1e4-site1"))
    }
}
