package com.dortedex.companion

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The app's fade binding (`app:fadeVisibility`), as the live view's speaker button is bound. */
@RunWith(RobolectricTestRunner::class)
class DataBindingAdaptersTest {

    /** A show bound while a hide's fade runs (the speakers arriving just after a rebind with none) leaves the view shown. */
    @Test
    fun showDuringFadeOutLeavesTheViewVisible() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = View(activity).also { activity.setContentView(it) }
        // one frame a frame's time, as on a phone, so the fade takes its time
        ShadowChoreographer.setPaused(true)
        fun frames(count: Int) = repeat(count) { shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()) }
        setVisibility(view, true)
        setVisibility(view, false)
        frames(3)
        assertTrue(view.animation?.hasStarted() == true && !view.animation.hasEnded())
        setVisibility(view, true)
        frames(30)
        assertEquals(View.VISIBLE, view.visibility)
    }
}
