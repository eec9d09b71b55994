/*
 * Factory function that returns a new SpeakersListBottomSheetDialogFragment every time it is
 * invoked.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.video.live.speaker.SpeakersListBottomSheetDialogFragment

object SpeakersListDialogProvider : () -> SpeakersListBottomSheetDialogFragment {
    override fun invoke(): SpeakersListBottomSheetDialogFragment {
        return SpeakersListBottomSheetDialogFragment()
    }
}
