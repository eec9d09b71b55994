/*
 * Tests the user settings side panel that tapping "User settings" on the more tab opens, reading
 * its Compose content through the shell's semantics nodes and texts. One test checks the signed-in
 * user's name, address and sign-out label. The other opens notifications, flips a topic's switch,
 * and waits for that topic to appear in the cloud stub's topics array.
 */
package com.dortedex.companion.navigation.usersettings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.usersettings.notifications.PushTopic
import com.dortedex.stubs.Stubs
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** User settings and notification settings, in the side panel the more tab's account icon opens. */
@RunWith(RobolectricTestRunner::class)
class UserSettingsTest {
    private val shell = Shell()

    @After
    fun stop() = shell.stop()

    private fun string(id: Int) = shell.activity.getString(id)

    private fun openUserSettings() {
        shell.openMoreTab()
        shell.tap("User settings")
    }

    /** Clicks the switch of the row showing [title] (it stands beside the title, not around it). */
    private fun toggle(title: String) {
        // Depth-first: the node itself if it has a click action, else the first clickable
        // descendant, else null.
        fun clickable(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: n.children.firstNotNullOfOrNull { clickable(it) }
        // The last node whose text contains the title is taken, so when the title appears more
        // than once the latest match in node order is used.
        var row = shell.nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { title in it.text } == true }
        // Climbs from the label until some ancestor holds a clickable node, which reaches the row
        // because the switch is a sibling of the title. A title with no clickable ancestor stops
        // at parent!! with a NullPointerException.
        while (clickable(row) == null) row = row.parent!!
        // Invokes the semantics click action directly instead of sending a touch event.
        clickable(row)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shell.settle(500)
    }

    @Test
    fun userSettingsShowTheSignedInUser() {
        openUserSettings()
        assertTrue(shell.texts().toString(), shell.waitFor { shell.texts().any { "Sam Taylor" in it } && shell.texts().any { "sam.taylor@company.example" in it } })
        assertTrue(shell.texts().any { string(R.string.sign_out) in it })
    }

    @Test
    fun turningATopicOnSubscribesToItInTheCloud() {
        openUserSettings()
        assertTrue(shell.waitFor { shell.texts().any { string(R.string.notifications_title) in it } })
        shell.tap(string(R.string.notifications_title))
        val doorStation = string(R.string.user_notification_settings_door_station_calls_title)
        assertTrue(shell.texts().toString(), shell.waitFor { shell.texts().any { doorStation in it } })

        toggle(doorStation)
        val topics = Stubs.cloud.state.getAsJsonArray("topics")
        // The wrapped matching string is compared with JsonArray.contains, which relies on element
        // equality, so the topic must be stored as that exact primitive.
        assertTrue(topics.toString(), shell.waitFor { JsonPrimitive(PushTopic.DOOR_STATION.matchingString) in topics })
    }
}
