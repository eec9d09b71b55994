package com.dortedex.companion.navigation

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dortedex.companion.R
import com.dortedex.companion.start.ProcessStart
import com.dortedex.stubs.Stubs
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The navigation shell as the program starts it for a signed-in user: the stubs answer the cloud, the user is
 * signed in (having allowed notifications unless [notificationsAllowed] is false, so the notification rationale
 * shows only when asked for), NavigationWrapperActivity is created and resumed. Helpers find views,
 * composables and fragments.
 * With [fresh], the main looper runs in bounded steps (ProcessStart makes the app's process singletons anew for every test).
 */
class Shell(notificationsAllowed: Boolean = true, private val fresh: Boolean = false) {
    val controller: ActivityController<NavigationWrapperActivity>
    val activity: NavigationWrapperActivity get() = controller.get()

    /** The phone's microphone gives silence at its rate (16 samples a millisecond), as a device does, not as fast as it is read. */
    private val microphone = object : ShadowAudioRecord.AudioRecordSource {
        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
            Thread.sleep(sizeInShorts / 16L)
            return sizeInShorts
        }
    }

    init {
        Stubs.start()
        SignedIn.signIn()
        if (notificationsAllowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAudioRecord.setSource(microphone)
        ProcessStart.run()
        controller = Robolectric.buildActivity(NavigationWrapperActivity::class.java).setup()
        settle()
    }

    fun stop() {
        runCatching { controller.pause().stop().destroy() }
        // Runs what the destroyed screens left queued: Robolectric drops the main looper's queue between tests,
        // and a dropped dispatch leaves Compose's main dispatcher (a process singleton) waiting for it in the next.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        Stubs.stop()
    }

    /** Lets background work finish and the main looper go idle; the main looper's clock moves on as time passes (frames, animations). */
    fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        do {
            if (fresh) run(20) else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            windows().forEach { frame(it) }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        if (fresh) run(0) else shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Opens the more tab. Frames come only as the clock moves: the user settings panel's background animation
     * runs forever and would otherwise ask for the next frame at once, every frame.
     */
    fun openMoreTab() {
        ShadowChoreographer.setPaused(true)
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.moreFragment
        check(waitFor { texts().any { "User settings" in it } }) { "the more tab didn't open; texts: ${texts()}" }
    }

    /** Settles until [done] holds, at most [ms]. */
    fun waitFor(ms: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            if (runCatching(done).getOrDefault(false)) return true
            settle(100)
        }
        return runCatching(done).getOrDefault(false)
    }

    fun fragments(list: List<Fragment> = activity.supportFragmentManager.fragments): List<Fragment> =
        list.filter { it.isAdded }.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    inline fun <reified T : Fragment> fragment(): T? = fragments().filterIsInstance<T>().firstOrNull()

    fun view(text: String, root: View = activity.window.decorView): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text?.toString()?.contains(text) == true) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) view(text, root.getChildAt(i))?.let { return it }
        return null
    }

    private fun roots(view: View): List<ViewRootForTest> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /** Every composable node of the app's windows: the activity's, the dialogs' and the popups' (bottom sheets). */
    fun nodes(): List<SemanticsNode> =
        windows().flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** The root views of the app's windows: the activity's, the dialogs' and the popups'. */
    private fun windows(): List<View> = (WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        .get(WindowManagerGlobal.getInstance()) as List<*>).filterIsInstance<View>()

    fun texts(): List<String> = nodes().mapNotNull { text(it) }

    private fun text(node: SemanticsNode): String? {
        val parts = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
        return parts.joinToString(" ").ifEmpty { null }
    }

    /** Clicks the composable showing [text] (or its nearest clickable parent), or the view showing it. */
    fun tap(text: String) {
        val node = nodes().lastOrNull { text(it)?.contains(text) == true }
        if (node != null) {
            var clickable: SemanticsNode? = node
            while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
            clickable?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: error("$text is not clickable")
        } else {
            var v: View? = view(text) ?: error("nothing shows $text; texts: ${texts()}")
            while (v != null && !v.isClickable) v = v.parent as? View
            check(v?.performClick() == true) { "nothing handled the click on $text" }
        }
        settle(500)
    }

    internal companion object {
        private val evaluate = MotionLayout::class.java.getDeclaredMethod("evaluate", Boolean::class.javaPrimitiveType).apply { isAccessible = true }

        /**
         * Runs the main looper's tasks due in the next [ms] and moves its clock on by [ms]; a bounded number of tasks
         * at a time, so that an endless animation (a spinner) can't keep it busy for ever.
         */
        internal fun run(ms: Long) {
            val looper = shadowOf(Looper.getMainLooper())
            val until = SystemClock.uptimeMillis() + ms
            for (i in 0 until 500) {
                val next = looper.nextScheduledTaskTime.toMillis()
                if (next == 0L || next > until) break
                looper.runOneTask()
            }
            if (SystemClock.uptimeMillis() < until) ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()))
        }

        /**
         * Moves MotionLayout transitions and Compose layouts on as a drawn frame would (MotionLayout evaluates its
         * transition while drawing, Compose measures what changed in a window while drawing, and lazy lists compose
         * their items then; Robolectric draws no frames).
         */
        internal fun frame(view: View) {
            if (!view.isShown) return
            if (view is MotionLayout) evaluate.invoke(view, false)
            if (view is ViewRootForTest) view.measureAndLayoutForTest()
            if (view is ViewGroup) for (i in 0 until view.childCount) frame(view.getChildAt(i))
        }
    }
}
