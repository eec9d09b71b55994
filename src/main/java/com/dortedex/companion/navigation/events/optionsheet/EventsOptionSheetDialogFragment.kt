/*
 * Shows a bottom sheet with an action that marks every event in one folder as seen, and closes the
 * sheet when that action finishes. launch puts the folder into the fragment's arguments and shows
 * the sheet. onCreateView reads the folder back, builds a MarkAllAsSeenViewModel for it through a
 * custom factory, binds it to the layout and registers a callback that dismisses the dialog. The
 * callback is removed in onDestroyView, because the view model is scoped to the fragment and can
 * outlive its view.
 */
package com.dortedex.companion.navigation.events.optionsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.databinding.FragmentEventOptionsBinding
import com.dortedex.lib.analytics.AnalyticsScreen
import com.dortedex.lib.log.AxisLog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.fragment.app.FragmentActivity

class EventsOptionSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        private const val FOLDER_BUNDLE_KEY: String = "folder"
        private const val EVENT_OPTIONS_BOTTOM_SHEET_FRAGMENT_TAG: String = "events_options_bottom_sheet_fragment_tag"

        /**
         * A null activity returns without a log entry. A null folder is logged and nothing is
         * shown.
         */
        fun launch(activity: FragmentActivity?, folder: CompanionFolder?) {
            if (activity == null) {
                return
            }

            if (folder == null) {
                AxisLog.d("No folder provided, will not show event options.")
                return
            }

            val fragment = EventsOptionSheetDialogFragment()

            val bundle = Bundle()
            bundle.putSerializable(FOLDER_BUNDLE_KEY, folder)
            fragment.arguments = bundle

            val fragmentManager = activity.supportFragmentManager

            val fragmentTransaction = fragmentManager.beginTransaction()
            fragment.show(fragmentTransaction, EVENT_OPTIONS_BOTTOM_SHEET_FRAGMENT_TAG)
        }
    }

    /**
     * Kept in a field so that onDestroyView removes the exact instance that was added. The list
     * removes by equality, and a newly created lambda would not match.
     */
    private val markAllAsSeenObserver: () -> Unit = {
        dialog?.dismiss()
    }

    private lateinit var markAllAsSeenViewModel: MarkAllAsSeenViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dataBinding = DataBindingUtil.inflate<FragmentEventOptionsBinding>(
            inflater,
            R.layout.fragment_event_options,
            container,
            false
        )

        // The cast depends on launch having stored a CompanionFolder under this key. A fragment
        // created without these arguments fails here.
        val folder = requireArguments().getSerializable(FOLDER_BUNDLE_KEY) as CompanionFolder
        // Factory that builds the view model for the folder passed in the arguments
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = MarkAllAsSeenViewModel(folder) as T
        }
        // After a configuration change the provider returns the instance it already holds, so the
        // factory runs only when none exists for this fragment.
        markAllAsSeenViewModel =
            ViewModelProvider(this, factory).get(MarkAllAsSeenViewModel::class.java)

        markAllAsSeenViewModel.addMarkAllEventsAsSeenObserver(markAllAsSeenObserver)

        dataBinding.markAllAsSeenViewModel = markAllAsSeenViewModel

        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsScreen.logEntered(activity, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        markAllAsSeenViewModel.removeMarkAllEventsAsSeenObserver(markAllAsSeenObserver)
    }
}
