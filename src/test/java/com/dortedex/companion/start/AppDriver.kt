package com.dortedex.companion.start

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.service.notification.StatusBarNotification
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SiteCameras
import com.dortedex.stubs.Camera
import com.dortedex.stubs.Stubs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView
import java.io.File
import java.time.Instant

/**
 * Runs the app from its launcher activity under Robolectric and lets a person drive it with a plain-text
 * script (README: "Start"). One step a line:
 *
 *     start                      the launcher activity, as the home screen starts it
 *     intent <uri>               an ACTION_VIEW intent for the launcher (an app link or the sign-in redirect)
 *     tap <id>|"<text>"|<x>,<y>  a finger's tap on the view with that id (or the view or composable showing that
 *                                text on the top window showing one, a text that is it before one holding it,
 *                                else the notification with that title: its content intent, as the shade
 *                                sends it), or on a point of the screen in dp (the top window takes it); a
 *                                disabled view, one in a disabled parent, or a disabled composable takes no tap
 *                                and the step fails
 *     longpress <target> [ms]    a finger held on a target (as for tap) for ms (a long press's timeout and half)
 *     swipe <target> left|right|up|down  a finger's drag across the target (from a point: 160 dp)
 *     type <id>|"<label>" <text> text into an EditText by id (tapped first), or a text field by its label
 *     back                       the system's back key to the top window (a dialog's, when one is shown)
 *     home                       the home button, then back to the app (it goes to the background and returns)
 *     push key=value ...         a push message handed to the app's FCM service; `{minutesAgo:N}` in a value is
 *                                replaced by the UTC time N minutes ago, to the microsecond, as a device
 *                                writes its event times (e.g. 2026-12-17T11:45:00.123456Z)
 *     browser [email password]   the browser's part of the sign-in: the sign-in stand-in signs the data file's
 *                                user in on the page the app opened, and the redirect comes back as an app link
 *     wait [ms]                  lets background work finish and the main looper go idle
 *
 * A tap on a view is a touch (down, then up) at the centre of its visible part, sent to the window that shows
 * it (on a text's link, a clickable span, whose words the quoted text is: the centre of those words): a view inside a scrolling parent is scrolled into view first; of
 * several views with one id, the one that shows; a view not shown, with no size, none of it on the
 * screen, or under another view or window that takes the touch can't be tapped, and the step fails. A composable
 * is tapped the same way, at the centre of its bounds on the screen.
 *
 * A permission the app asks for is allowed, as a user does in the system's dialog (the app's own rationale
 * screens can decline). After each step it prints the screen as text (activity, fragments, visible views with
 * ids and texts, [off screen] where none of a view is on it, composables' texts, the notifications posted with
 * channel, title and text) and saves it as target/driver/<n>-<step>.png; before it, each exception that went uncaught on
 * the main thread during the step (on a phone the app would crash there), as a failed step's `!!!` line. The stand-ins for the outside hosts
 * (stubs/server) run for the whole script; the camera stand-ins have recorded the last hour, so playback of a
 * recent event plays.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [com.dortedex.companion.installation.NsdManagerReportingStopLater::class])
class AppDriver {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val out = File("target/driver").apply { mkdirs() }
    private var webPage: String? = null
    private var phone: Phone? = null

    private var strict = false

    @Test
    fun run() {
        val script = File(System.getProperty("driver.script") ?: error("give -Ddriver.script=<file>"))
        // the site's cameras as the tests reach them (the P2P proxy stand-in relays the app's device calls to the camera
        // stand-in, unless -Dmobileproxy.target names another; the manifest's timeline provider; the phone's decoder)
        val target = System.getProperty("mobileproxy.target")
        SiteCameras.start(timeline = true, decoder = true)
        if (target != null) System.setProperty("mobileproxy.target", target)
        Stubs.cameras.values.forEach { it.record(Instant.now().minusSeconds(3600), 60) }
        catchUncaught()
        ProcessStart.run()
        installBrowser()
        phone = Phone(app).apply { start() }
        // view animations run as the driver draws frames (settle), as on a phone, not by Robolectric's runner
        ShadowView.setUseRealViewAnimations(true)
        try { steps(script.readLines()) } finally { Stubs.stop(); ShadowView.setUseRealViewAnimations(false); Thread.setDefaultUncaughtExceptionHandler(handler) }
    }

    /**
     * For tests of the app's jobs: runs [lines] as a script's steps, a failing step failing the test, and
     * returns the activity on top. The test starts and stops the stand-ins.
     */
    internal fun drive(vararg lines: String): Activity {
        if (!strict) {
            catchUncaught()
            ProcessStart.run()
            installBrowser()
            ShadowView.setUseRealViewAnimations(true)
        }
        strict = true
        steps(lines.toList())
        return top
    }

    /** Ends the activities the steps left running, top first, as leaving the app does. */
    internal fun close() {
        var top = true
        while (stack.isNotEmpty()) { close(stack.removeLast(), top); top = false }
        settle(100)
        ShadowView.setUseRealViewAnimations(false)
        strict = false
        printUncaught("close")
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    /** What went uncaught on the main thread since the last step (on a phone the app would crash there). */
    private val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
    private var handler: Thread.UncaughtExceptionHandler? = null

    /**
     * Keeps what goes uncaught on the main thread (a coroutine's exception on Dispatchers.Main goes to the thread's
     * handler; a task of the main looper throws out of [settle]); other threads' go on to the handler there was.
     */
    private fun catchUncaught() {
        val main = Looper.getMainLooper().thread
        handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> if (thread === main) uncaught += e else handler?.uncaughtException(thread, e) }
    }

    /** Prints each exception that went uncaught on the main thread during [step], where it was thrown, as a failed step (a test's fails). */
    private fun printUncaught(step: String) {
        val thrown = synchronized(uncaught) { uncaught.toList().also { uncaught.clear() } }
        thrown.forEach { e ->
            println("!!! $step: uncaught on the main thread: $e")
            generateSequence(e) { it.cause?.takeIf { c -> c !== it } }.forEachIndexed { i, t ->
                if (i > 0) println("    caused by $t")
                t.stackTrace.take(6).forEach { println("        at $it") }
            }
        }
        if (strict && thrown.isNotEmpty()) throw AssertionError("uncaught on the main thread during $step", thrown.first())
    }

    private fun steps(lines: List<String>) {
        lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            .forEachIndexed { n, step ->
                println("\n=== ${n + 1}: $step")
                runCatching { perform(step) }.onFailure { println("!!! $step: $it"); if (strict) throw it }
                settle(300)
                // what the system runs on the main thread for the app (its services, the activities it started, the
                // permission answer) throws as a crash of the app would, printed with the step's uncaught exceptions
                phone?.run { runCatching { afterStep() }.onFailure { uncaught += it }; settle(300) }
                runCatching { follow() }.onFailure { uncaught += it }
                if (runCatching { allowPermissions() }.onFailure { uncaught += it }.getOrDefault(false)) settle(300)
                printUncaught(step)
                show("%02d-%s".format(n + 1, step.split(" ").first()))
            }
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(' ')
        val rest = step.substringAfter(' ', "").trim()
        when (verb) {
            "start" -> launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            "intent" -> launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse(rest)))
            "tap" -> tap(rest)
            "longpress" -> rest.substringAfterLast(' ').toLongOrNull()
                ?.let { press(rest.substringBeforeLast(' ').trim(), it) } ?: press(rest, ViewConfiguration.getLongPressTimeout() * 3L / 2)
            "swipe" -> swipe(rest.substringBeforeLast(' ').trim(), rest.substringAfterLast(' '))
            "type" -> type(rest)
            "back" -> back()
            "home" -> { stack.last().pause().stop(); settle(500); stack.last().restart().resume() }
            "push" -> push(rest)
            "browser" -> browser(rest)
            "wait" -> settle(rest.toLongOrNull() ?: 1000)
            else -> check(phone?.step(verb) == true) { "unknown step" }
        }
    }

    /**
     * Starts [intent]'s activity as the activity manager does: NEW_TASK|CLEAR_TASK empties the stack first;
     * CLEAR_TOP, SINGLE_TOP (on the top one) and singleTask hand the intent to the running instance.
     * [caller] gets the started activity's result when it finishes.
     */
    private fun launch(intent: Intent, caller: Activity? = null) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            var top = true
            while (stack.isNotEmpty()) { close(stack.removeLast(), top); top = false }
        }
        val singleTask = app.packageManager.getActivityInfo(intent.component!!, 0).launchMode ==
            android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
        val running = stack.indexOfLast { it.get().javaClass == cls }
        val clearTop = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || singleTask
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 && running == stack.lastIndex
        if (running >= 0 && (clearTop || singleTop)) {
            val wasTop = running == stack.lastIndex
            while (stack.lastIndex > running) close(stack.removeLast(), true)
            if (wasTop) stack.last().pause()
            stack.last().newIntent(intent)
            if (wasTop) stack.last().resume() else stack.last().restart().resume()
            return
        }
        stack.lastOrNull()?.pause()?.stop()
        val controller = Robolectric.buildActivity(cls, intent)
        if (caller != null) callers[controller.get()] = caller to intent
        stack.addLast(controller.setup())
    }

    /** The intents the app sent to other apps (web pages, share sheets), in order. */
    internal val outside = mutableListOf<Intent>()

    private val callers = mutableMapOf<Activity, Pair<Activity, Intent>>()

    private fun close(controller: ActivityController<out Activity>, top: Boolean) {
        if (top) controller.pause().stop()
        controller.destroy()
    }

    /** Starts what the app started, and drops what it finished. */
    private fun follow() {
        val started = ArrayDeque<Intent>()
        while (true) {
            // Robolectric hands the last started first; they start in the order the app started them (a notification's task stack)
            started.addAll(generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed())
            val next = started.removeFirstOrNull() ?: break
            val component = next.component ?: next.resolveActivity(app.packageManager)
            if (component == null || component.packageName != app.packageName) {
                // another app's screen (kept for tests): a web page the app opened is kept for the browser step
                outside += next
                if (next.action == Intent.ACTION_VIEW && next.data?.scheme in setOf("http", "https")) webPage = next.dataString
                continue
            }
            launch(next.setComponent(component), stack.lastOrNull()?.get())
            settle(200)
        }
        while (stack.size > 0 && stack.last().get().isFinishing) {
            val finished = stack.removeLast().pause().stop().destroy().get()
            val next = stack.lastOrNull() ?: continue
            next.restart()
            // the result of an activity started for result goes back to the activity that started it
            callers.remove(finished)?.takeIf { it.first === next.get() }?.let { (caller, request) ->
                val result = shadowOf(finished)
                runCatching { shadowOf(caller).receiveResult(request, result.resultCode, result.resultIntent) }
            }
            next.resume()
            settle(200)
            if (shadowOf(app).peekNextStartedActivity() != null) return follow()
        }
    }

    private var answered: Any? = null

    /** Answers the system's permission dialog the app opened as a user who allows; true when there was one. */
    private fun allowPermissions(): Boolean {
        val activity = stack.lastOrNull()?.get() ?: return false
        val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered } ?: return false
        answered = request
        val permissions = request.requestedPermissions
        println("permission dialog: ${permissions.joinToString()} allowed")
        shadowOf(app).grantPermissions(*permissions)
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        return true
    }

    /** Lets background work finish; the main looper's clock moves on as time passes, and frames are drawn (as in [Shell]). */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            // a main looper task that throws would crash the app on a phone: it is kept, and the looper goes on
            try { Shell.run(20) } catch (e: Throwable) { uncaught += e }
            if (stack.isNotEmpty()) windows().forEach { Shell.frame(it); if (animating(it)) draw(it, Canvas(frame(it))) }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        try { Shell.run(0) } catch (e: Throwable) { uncaught += e }
    }

    private val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }
    private val drawingTime = Class.forName("android.view.View\$AttachInfo").getDeclaredField("mDrawingTime").apply { isAccessible = true }
    private var frame: Bitmap? = null

    private fun frame(root: View): Bitmap = frame?.takeIf { it.width == root.width && it.height == root.height }
        ?: Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { frame = it }

    private fun animating(view: View): Boolean =
        view.width > 0 && (view.animation != null || view is ViewGroup && (0 until view.childCount).any { animating(view.getChildAt(it)) })

    /** Draws [root]'s window as the phone's frame at the clock's time: a view's animation moves on, and ends, as it is drawn. */
    private fun draw(root: View, canvas: Canvas) {
        drawingTime.setLong(attachInfo.get(root), SystemClock.uptimeMillis())
        root.draw(canvas)
    }

    internal val top: Activity get() = stack.last().get()

    private fun tap(target: String) {
        val quoted = target.removeSurrounding("\"")
        if (point(target) != null || findView(target) != null) return press(target, 0)
        val (_, node) = findNode(target)
            ?: return if (quoted != target) openNotification(quoted) else error("no view or composable shows $target")
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        check(clickable != null) { "$target is not clickable" }
        check(SemanticsProperties.Disabled !in clickable.config) { "$target is disabled" }
        press(target, 0)
    }

    private val notificationManager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val StatusBarNotification.title get() = notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    /** Opens the notification whose title shows [title], as a tap in the notification shade does. */
    private fun openNotification(title: String) {
        val posted = notificationManager.activeNotifications.firstOrNull { it.title?.contains(title) == true }
            ?: error("no view, composable or notification shows \"$title\"")
        (posted.notification.contentIntent ?: error("the notification \"$title\" opens nothing")).send()
        if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager.cancel(posted.tag, posted.id)
    }

    private fun type(args: String) {
        val (target, text) = if (args.startsWith("\"")) {
            args.substring(0, args.indexOf('"', 1) + 1) to args.substring(args.indexOf('"', 1) + 1).trim()
        } else {
            args.substringBefore(' ') to args.substringAfter(' ', "")
        }
        val label = target.removeSurrounding("\"")
        // a finger taps the field on the screen first
        (if (label == target) findView(target) as? EditText else null)?.let { press(target, 0); it.setText(text); return }
        val node = composeNodes().firstOrNull {
            it.config.getOrNull(SemanticsActions.SetText) != null && (nodeText(it)?.contains(label) == true || it.testTag() == label)
        } ?: error("no text field $target")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    /**
     * The system's back: the back key down and up in the top window, as the system sends it; a dialog over the
     * activity gets it in its own window, an activity's reaches its onKeyUp and own onBackPressed.
     */
    private fun back() {
        val window = windows().firstOrNull() ?: top.window.decorView
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
    }

    private fun findView(target: String): View? {
        val quoted = target.removeSurrounding("\"")
        if (quoted == target) return windows().flatMap { findIds(target, it) }.minByOrNull { if (shows(it)) 0 else 1 }
        return findShown(quoted, views = true) as? View
    }

    /** The composable showing [target] (its text, or its test tag) with its Compose view, as [findShown] finds it. */
    @Suppress("UNCHECKED_CAST")
    private fun findNode(target: String): Pair<ViewRootForTest, SemanticsNode>? {
        val quoted = target.removeSurrounding("\"")
        return findShown(quoted, views = quoted != target) as? Pair<ViewRootForTest, SemanticsNode>
    }

    /**
     * What a finger finds showing [text] (a composable also by its test tag; a view only when [views]): on the topmost
     * window showing one, one whose text is [text] before one whose text holds it (a dialog's button "Activate", not
     * its title "Activate device", nor the screen's "Activate" under the dialog). A view, or a composable with its Compose view.
     */
    private fun findShown(text: String, views: Boolean): Any? {
        for (window in windows()) {
            val nodes = composeRoots(window).flatMap { root -> all(root.semanticsOwner.unmergedRootSemanticsNode).map { root to it } }
            for (exact in listOf(true, false)) {
                if (views) findText(window, text, exact)?.let { return it }
                nodes.firstOrNull { (_, node) -> node.testTag() == text || nodeText(node)?.let { if (exact) it == text else text in it } == true }
                    ?.let { return it }
            }
        }
        return null
    }

    private fun point(target: String) = Regex("""(\d+(?:\.\d+)?)\s*,\s*(\d+(?:\.\d+)?)""").matchEntire(target)

    /** Where a finger touches a target: the root of the window showing it, its part on the screen there, and who may take the touch. */
    private class Spot(val root: View, val rect: Rect, val takes: (View) -> Boolean)

    /**
     * The spot of [target]: a point in dp on the screen (a 200 dp square about it, in the top window), a view (scrolled
     * into view when in a scrolling parent) or a composable (its bounds in its window). A tap's touch belongs to the view,
     * a view inside it, or its parents up to the one whose click it is; a drag's, to any of its parents.
     */
    private fun spot(target: String, drag: Boolean): Spot {
        point(target)?.let { m ->
            val root = windows().first()
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            val density = app.resources.displayMetrics.density
            val x = (m.groupValues[1].toFloat() * density).toInt() - at[0]
            val y = (m.groupValues[2].toFloat() * density).toInt() - at[1]
            val half = (100 * density).toInt()
            return Spot(root, Rect(x - half, y - half, x + half, y + half)) { true }
        }
        val view = findView(target)
        if (view != null) {
            // a finger's touch on a disabled view, or on one inside a disabled parent, does nothing
            val disabled = generateSequence(view) { it.parent as? View }.firstOrNull { !it.isEnabled }
            check(disabled == null) { "$target is disabled" + if (disabled !== view) " (in ${disabled!!.javaClass.simpleName})" else "" }
            check(view.isShown) { "$target (${label(view)}) is not shown" }
            check(view.width > 0 && view.height > 0) { "$target (${label(view)}) has no size" }
            val rect = Rect()
            if (!view.getGlobalVisibleRect(rect) || rect.width() * rect.height() < view.width * view.height) {
                // a finger scrolls a scrolling parent (ScrollView, NestedScrollView, RecyclerView) until it shows the view
                view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
                settle(100)
            }
            check(view.getGlobalVisibleRect(rect)) { "$target (${label(view)}) is not on the screen" }
            // a finger taps a link in a text on its words
            val words = target.removeSurrounding("\"")
            if (words != target && view is TextView) linkWords(view, words)?.let { if (it.intersect(rect)) rect.set(it) }
            val parents = generateSequence(view) { it.parent as? View }.toList()
            val owner = parents.indexOfFirst { it.isClickable || it.isLongClickable }
            val mine = if (drag) parents else parents.take(owner + 1).ifEmpty { listOf(view) }
            return Spot(view.rootView, rect) { it in mine || view in generateSequence(it) { v -> v.parent as? View } }
        }
        val (compose, node) = findNode(target) ?: error("no view or composable shows $target")
        // its bounds clipped by its parents, and by the part of its Compose view on the screen
        val rect = node.boundsInWindow.run { Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()) }
        val shown = Rect()
        check(!rect.isEmpty && compose.view.getGlobalVisibleRect(shown) && rect.intersect(shown)) { "$target is not on the screen" }
        return Spot(compose.view.rootView, rect) { compose.view in generateSequence(it) { v -> v.parent as? View } }
    }

    /** Where [view]'s text shows [words] inside a clickable span (a link), on their first line, in its window; null when no link holds them. */
    private fun linkWords(view: TextView, words: String): Rect? {
        val text = view.text as? Spanned ?: return null
        val layout = view.layout ?: return null
        val span = text.getSpans(0, text.length, ClickableSpan::class.java)
            .firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).contains(words) } ?: return null
        val start = text.indexOf(words, text.getSpanStart(span))
        val line = layout.getLineForOffset(start)
        val end = minOf(start + words.length, layout.getLineEnd(line))
        val right = if (end < layout.getLineEnd(line)) layout.getPrimaryHorizontal(end) else layout.getLineRight(line)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.totalPaddingLeft - view.scrollX
        val y = at[1] + view.totalPaddingTop - view.scrollY
        return Rect(x + layout.getPrimaryHorizontal(start).toInt(), y + layout.getLineTop(line), x + right.toInt(), y + layout.getLineBottom(line))
    }

    private val touchTarget = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }
    private val touchChild = Class.forName("android.view.ViewGroup\$TouchTarget").getDeclaredField("child").apply { isAccessible = true }

    private fun touch(root: View, action: Int, x: Float, y: Float, down: Long): Boolean {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        event.source = InputDevice.SOURCE_TOUCHSCREEN
        return root.dispatchTouchEvent(event).also { event.recycle() }
    }

    /**
     * The window a touch at ([x], [y]) of [root]'s window goes to, as the system picks it: the topmost touchable one that
     * holds the point or takes every touch (a touch-modal one, as a dialog's).
     */
    private fun windowAt(root: View, x: Float, y: Float): View {
        val at = IntArray(2).also { root.getLocationOnScreen(it) }
        return windows().firstOrNull { window ->
            val flags = (window.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0
            val frame = IntArray(2).also { window.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + window.width, it[1] + window.height) }
            flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 &&
                (flags and WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL == 0 || frame.contains((at[0] + x).toInt(), (at[1] + y).toInt()))
        } ?: root
    }

    /**
     * A finger down at ([x], [y]) of [spot]'s window; fails (the touch cancelled) when the view that takes it (the last
     * of the windows' touch targets) is not one [spot] allows. Returns the down's time.
     */
    private fun down(spot: Spot, x: Float, y: Float, target: String): Long {
        check(windowAt(spot.root, x, y) === spot.root) { "the touch at $target lands on a window over it" }
        val down = SystemClock.uptimeMillis()
        var taker: View? = if (touch(spot.root, MotionEvent.ACTION_DOWN, x, y, down)) spot.root else null
        while (taker is ViewGroup) taker = touchTarget.get(taker)?.let { touchChild.get(it) as View } ?: break
        if (taker == null || !spot.takes(taker)) {
            touch(spot.root, MotionEvent.ACTION_CANCEL, x, y, down)
            error(if (taker == null) "nothing takes a touch at $target" else "the touch at $target lands on ${label(taker)}")
        }
        return down
    }

    /** A finger on [target]'s centre for [hold] ms (the main looper running), then up: a tap, or a long press. */
    private fun press(target: String, hold: Long) {
        val spot = spot(target, drag = false)
        val (x, y) = spot.rect.exactCenterX() to spot.rect.exactCenterY()
        val down = down(spot, x, y, target)
        if (hold > 0) settle(hold)
        touch(spot.root, MotionEvent.ACTION_UP, x, y, down)
    }

    /** A finger's drag across [target]'s visible part (its middle four fifths) towards [direction]. */
    private fun swipe(target: String, direction: String) {
        val (dx, dy) = when (direction) {
            "left" -> -1 to 0
            "right" -> 1 to 0
            "up" -> 0 to -1
            "down" -> 0 to 1
            else -> error("swipe <target> left|right|up|down")
        }
        val spot = spot(target, drag = true)
        val (x, y) = spot.rect.exactCenterX() - dx * spot.rect.width() * 0.4f to spot.rect.exactCenterY() - dy * spot.rect.height() * 0.4f
        val down = down(spot, x, y, target)
        for (i in 1..10) {
            Shell.run(16)
            touch(spot.root, MotionEvent.ACTION_MOVE, x + dx * spot.rect.width() * 0.08f * i, y + dy * spot.rect.height() * 0.08f * i, down)
        }
        Shell.run(16)
        touch(spot.root, MotionEvent.ACTION_UP, x + dx * spot.rect.width() * 0.8f, y + dy * spot.rect.height() * 0.8f, down)
    }

    /** A web browser in the package manager, so that AppAuth finds one to open the sign-in page in. */
    private fun installBrowser() {
        val browser = ComponentName("org.stubs.browser", "org.stubs.browser.Browser")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName
            versionName = "1.0"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /** The sign-in page the app opened, signed in on by the stand-in; its redirect comes back to the app. */
    private fun browser(args: String) {
        val page = webPage ?: error("the app opened no web page")
        val (email, password) = args.split(' ').filter { it.isNotEmpty() }.let { it.getOrNull(0) to it.getOrNull(1) }
        webPage = null
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse(Stubs.auth.signIn(page, email, password))))
    }

    /** Hands a push message to the app's FCM service, as Firebase does when one arrives ([Phone.push]). */
    private fun push(args: String) {
        val ago = Regex("""\{minutesAgo:(\d+)}""")
        val data = args.split(' ').filter { '=' in it }.associate { pair ->
            pair.substringBefore('=') to ago.replace(pair.substringAfter('=')) { Camera.time.format(Instant.now().minusSeconds(it.groupValues[1].toLong() * 60)) }
        }
        (phone ?: Phone(app)).push(data)
    }

    /** The views with id [name] in [root], the ones that show first (with a size, on the screen), as a finger finds one. */
    private fun findIds(name: String, root: View): List<View> {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        if (id == 0) return emptyList()
        fun all(view: View): List<View> =
            listOfNotNull(view.takeIf { it.id == id }) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(root).sortedBy { if (shows(it)) if (it.getGlobalVisibleRect(Rect())) 0 else 1 else 2 }
    }

    /** Whether [view] shows, with a size, as a finger can find it. */
    private fun shows(view: View) = view.isShown && view.width > 0 && view.height > 0

    /**
     * The root views of the top activity's windows, topmost first, as Android stacks them: the activity's own window
     * below its dialogs, sheets and popups, system windows above them, each kind in the order they were added.
     */
    private fun windows(): List<View> {
        val below = stack.dropLast(1).map { it.get().window.decorView }
        fun rank(window: View) = when ((window.layoutParams as? WindowManager.LayoutParams)?.type ?: 0) {
            WindowManager.LayoutParams.TYPE_BASE_APPLICATION -> 0
            in 0 until WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW -> 1
            else -> 2
        }
        return (WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<*>).filterIsInstance<View>()
            .filter { it.isShown && it !in below }.sortedBy { rank(it) }.reversed()
    }

    /** The view in [view] showing [text]: a text that is it ([exact]) or holds it, or a content description that is it. */
    private fun findText(view: View, text: String, exact: Boolean): View? {
        if (!view.isShown) return null
        if (view is TextView && view.text?.toString()?.let { if (exact) it == text else text in it } == true) return view
        if (view.contentDescription?.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text, exact)?.let { return it }
        return null
    }

    private fun composeRoots(view: View = top.window.decorView): List<ViewRootForTest> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeNodes(): List<SemanticsNode> =
        windows().flatMap { composeRoots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.testTag() = config.getOrNull(SemanticsProperties.TestTag)

    private fun nodeText(node: SemanticsNode): String? {
        val parts = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
        return parts.joinToString(" ").ifEmpty { null }
    }

    private fun show(name: String) {
        phone?.print(outside)
        notificationManager.activeNotifications.forEach {
            val text = it.notification.extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""
            println("notification ${it.notification.channelId} \"${it.title ?: ""}\" \"$text\"")
        }
        val activity = stack.lastOrNull()?.get() ?: return println("(no activity)")
        println("activity ${activity.javaClass.name}")
        if (activity is FragmentActivity) fragments(activity.supportFragmentManager.fragments, "  ")
        val windows = windows().filter { it !== activity.window.decorView }.reversed() + activity.window.decorView
        windows.forEach { println(tree(it, "  ")) }
        windows.flatMap { composeRoots(it) }.forEach { root ->
            all(root.semanticsOwner.unmergedRootSemanticsNode).forEach { node ->
                val text = nodeText(node)
                val tag = node.testTag()
                val click = when {
                    SemanticsProperties.Disabled in node.config -> " [disabled]"
                    node.config.getOrNull(SemanticsActions.OnClick) != null -> " [tap]"
                    else -> ""
                }
                if (text != null || tag != null) println("  compose ${tag ?: ""} \"${text ?: ""}\"$click")
            }
        }
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            draw(root, canvas)
            // the dialogs and sheets over the activity, where they lie on the screen
            windows.dropLast(1).forEach { window ->
                val at = IntArray(2).also { window.getLocationOnScreen(it) }
                canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); draw(window, canvas); canvas.restore()
            }
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (saved ${File(out, "$name.png")})")
        }
    }

    private fun fragments(list: List<Fragment>, indent: String) {
        list.filter { it.isAdded }.forEach {
            println("${indent}fragment ${it.javaClass.name}")
            fragments(it.childFragmentManager.fragments, "$indent  ")
        }
    }

    private fun label(view: View): String {
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        return "${view.javaClass.simpleName}$id$text"
    }

    private fun tree(view: View, indent: String): String {
        if (!view.isShown) return ""
        val line = "$indent${label(view)}" + when {
            !view.isEnabled -> " [disabled]"
            view.isClickable -> " [tap]"
            else -> ""
        } + if (!view.getGlobalVisibleRect(Rect())) " [off screen]" else ""
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).map { tree(g.getChildAt(it), "$indent  ") } }
        return (listOf(line) + (children ?: emptyList()).filter { it.isNotEmpty() }).joinToString("\n")
    }
}
