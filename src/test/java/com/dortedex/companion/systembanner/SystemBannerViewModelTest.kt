/*
 * Builds SystemBannerViewModel over hand-made publishers whose state flows the test sets directly,
 * and reads its LiveData only after idling the main looper. One publisher holds null from the
 * start, so an empty publisher is passed over. The test puts the shared banner visibility
 * preference back to Show at the end.
 */
package com.dortedex.companion.systembanner

import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.dortedex.companion.R
import com.dortedex.companion.extensions.HyperText
import com.dortedex.companion.systembanner.publisher.SystemBannerPublisher
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** System banners: the highest-priority banner of the publishers is shown, and closing hides it. */
@RunWith(RobolectricTestRunner::class)
class SystemBannerViewModelTest {

    private class Publisher(item: SystemBannerItem?) : SystemBannerPublisher {
        override val flow = MutableStateFlow(item)
    }

    /**
     * All banners share the link text, icon, colours and click action, so the pre-link text
     * resource alone shows which banner won.
     */
    private fun item(text: Int, priority: Int, type: BannerType) = SimpleBannerItem(
        HyperText(text, R.string.server_status_message_link_new, onClick = {}),
        priority, R.drawable.badge, R.color.axis_black, R.color.axis_black, type
    )

    /**
     * The observer is never removed. Idling the main looper delivers pending values, and the last
     * one seen is returned, or null if none arrived.
     */
    private fun <T> LiveData<T>.latest(): T? {
        var value: T? = null
        observeForever { value = it }
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    @Test
    fun showsTheHighestPriorityBannerUntilClosed() {
        val offline = Publisher(item(R.string.offline_mode_banner_entering_message, 2, BannerType.OfflineMode.Enter))
        // Priority 5 beats the offline banner's 2, even though this publisher comes last in the
        // list.
        val status = Publisher(item(R.string.server_status_message_new, 5, BannerType.ServiceStatus))
        val none = Publisher(null)
        val viewModel = SystemBannerViewModel(listOf(offline, none, status))

        val text = viewModel.hyperText.latest()
        assertEquals(R.string.server_status_message_new, text?.getOrNull()?.preLinkTextResource)
        assertEquals(true, viewModel.messageIsVisible.latest())

        // The service banner goes away: the offline one takes its place.
        status.flow.value = null
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.string.offline_mode_banner_entering_message, viewModel.hyperText.latest()?.getOrNull()?.preLinkTextResource)

        viewModel.onCloseBannerClicked(View(ApplicationProvider.getApplicationContext()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.messageIsVisible.latest())
        // SystemBannerSettings.instance outlives this test in the shared process, so the
        // preference is put back to Show after the close.
        SystemBannerSettings.instance.visibilityPreference.value = SystemBannerVisibilityPreference.Show
    }
}
