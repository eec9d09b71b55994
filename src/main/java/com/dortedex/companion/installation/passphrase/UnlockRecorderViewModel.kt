/*
 * Backs the unlock-recorders screen through data binding by deriving visibilities, string ids and
 * colour ids from the DiskUnlocker state and the input model. Each text edit, format toggle,
 * device change and unlocker state change calls notifyChange, so every bindable getter is re-read.
 * A FAILED unlock outranks the blank-input message.
 */
package com.dortedex.companion.installation.passphrase

import android.view.View
import androidx.databinding.Bindable
import com.dortedex.companion.R
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.utilities.ObservableViewModel

class UnlockRecorderViewModel(
    private val unlocker: DiskUnlocker
) : ObservableViewModel() {

    /**
     * Assigning a device forces a full rebind of the screen.
     */
    var device: OnboardingDevice? = null
        set(value) {
            field = value
            notifyChange()
        }

    val unlockRecorderInputModel = UnlockRecorderInputModel()

    init {
        observe(unlocker.state) {
            notifyChange()
        }
    }

    /**
     * Only the text is used; start, before and count are ignored. Calling unlocker.reset() before
     * notifyChange means the getters read the state that reset leaves.
     */
    fun onPassphraseChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        unlockRecorderInputModel.setPassphrase(charSequence.toString())
        unlocker.reset()
        notifyChange()
    }

    fun onFormatSwitched(checked: Boolean) {
        unlockRecorderInputModel.setFormat(checked)
        notifyChange()
    }

    @get:Bindable
    val headerVisibility
        get() = if (showDiskFormattingMessage()) View.VISIBLE else View.INVISIBLE

    @get:Bindable
    val infoTitleResId: Int
        get() = when (unlocker.state.value) {
            DiskUnlocker.State.FAILED -> R.string.installation_unlock_recorders_info_title_incorrect
            else -> R.string.installation_unlock_recorders_info_title_default
        }

    @get:Bindable
    val infoMessageResId: Int
        get() = when {
            // The FAILED check comes first. For example, a failed unlock followed by clearing the
            // field still shows the incorrect-passphrase message.
            unlocker.state.value == DiskUnlocker.State.FAILED
            -> R.string.installation_unlock_recorders_info_message_incorrect

            unlockRecorderInputModel.hasEdited && unlockRecorderInputModel.isBlank
            -> R.string.installation_password_not_set

            else -> R.string.installation_unlock_recorders_info_message_default
        }

    @get:Bindable
    val infoMessageColorId
        get() = when {
            // Because && binds tighter than ||, the text is red on failure or on edited blank
            // input. An untouched empty field stays in the secondary colour.
            unlocker.state.value == DiskUnlocker.State.FAILED
                    || !unlockRecorderInputModel.isAccepted && unlockRecorderInputModel.hasEdited
            -> R.color.axis_red

            else -> R.color.app_secondary_text
        }

    @get:Bindable
    val isUserInputEnabled
        get() = when (unlocker.state.value) {
            // Input is locked while unlocking is in progress and after it succeeds.
            DiskUnlocker.State.UNLOCKING,
            DiskUnlocker.State.SUCCESS -> false

            else -> true
        }

    @get:Bindable
    val headerResId: Int
        get() = R.string.installation_unlock_recorders_header

    /**
     * This and inputVisibility are opposites, so exactly one of the formatting message and the
     * input area shows. INVISIBLE keeps the layout space of the hidden one.
     */
    fun formattingSelectedVisibility(): Int =
        if (showDiskFormattingMessage()) View.VISIBLE else View.INVISIBLE

    fun inputVisibility(): Int =
        if (showDiskFormattingMessage()) View.INVISIBLE else View.VISIBLE

    @get:Bindable
    val formatInfoResId: Int
        get() = R.string.installation_unlock_recorders_format_info

    private fun showDiskFormattingMessage(): Boolean {
        // A null format value counts as the switch being off.
        return unlockRecorderInputModel.format.value ?: false
    }
}
