package com.dortedex.companion.navigation

import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog

/**
 * Subclasses get only user toggles through switchToggledByUser; other toggles just update
 * switchOn.
 */
abstract class SwitchViewModel : ObservableViewModel() {

    /** A value used to show a title in a non-default form */
    val title = MutableLiveData<String>()

    /** A value used to show a subtitle in a non-default form */
    val subtitle = MutableLiveData<String>()

    /** Determine if the subtitle should be visible or not. */
    val subtitleVisible = MutableLiveData(false)

    /** Defines if the switch is enabled or not. */
    val switchEnabled = MutableLiveData(false)

    /** Defines if the switch is in On switches state or not. */
    val switchOn = MutableLiveData(false)

    /** The image of the icon */
    val icon = MutableLiveData<Drawable>()

    /** Determine if the icon should be visible or not. */
    var iconVisible = MutableLiveData(false)

    /** TRUE if the switch is visible, FALSE otherwise */
    private val switchVisible: LiveData<Boolean> = MutableLiveData(true)

    companion object {
        /** The alpha value when a View should be visible. */
        protected const val ALPHA_ENABLED_VIEW = 1f

        /** The alpha value when a View is disabled. */
        protected const val ALPHA_DISABLED_VIEW = 0.15f
    }

    /** A flag to determine if the toggle of the switch was caused by a user interaction or by itself. */
    private var userInteraction = false

    /** Determines if the switch should be visible or not. */
    open fun isSwitchVisible(): LiveData<Boolean> = switchVisible

    /** Callback event when the switch is toggled. */
    abstract fun switchToggledByUser(checked: Boolean)

    /**
     * Returning false leaves the touch unconsumed so the switch still toggles; ACTION_UP marks the
     * coming toggle as user-made.
     */
    fun onTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            userInteraction = true
        }
        return false
    }

    fun switchToggled(checked: Boolean) {
        // The shown state follows every toggle, user or not; postValue applies it later on the
        // main thread.
        switchOn.postValue(checked)

        if (!userInteraction) {
            AxisLog.d("Toggle not initiated by user. No further action needed.")
            return
        }

        // Cleared before the callback so a toggle it causes, or any later one, is not treated as
        // user-made.
        userInteraction = false
        switchToggledByUser(checked)
    }

    /**
     * Callback event when the icon is pressed on the Switch ViewModel
     * Add this method where required to be able receive the callback
     * */
    open fun iconWasTapped() {}
}
