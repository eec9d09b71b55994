/*
 * Factory function that returns a new speakers-list bottom sheet dialog fragment on every call,
 * without setting any arguments.
 */
package com.dortedex.companion.video.live

import com.dortedex.companion.video.live.speaker.SpeakersListBottomSheetDialogFragment

object SpeakersListDialogFactory : () -> SpeakersListBottomSheetDialogFragment {
    override fun invoke(): SpeakersListBottomSheetDialogFragment {
        return SpeakersListBottomSheetDialogFragment()
    }
}
