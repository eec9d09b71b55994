/*
 * Shows a device's custom actions in a bottom sheet by feeding CustomActionViewModel.customActions
 * LiveData into a CustomActionListAdapter. The view model comes from the host activity when there
 * is one, so it is shared with that activity; otherwise it is scoped to the fragment. onCreateView
 * must create the binding and adapter before onViewCreated registers the observer that uses them.
 * Cancelling the sheet sends a signal on sheetDismissed. The sheet's width is set again on resume
 * and on every configuration change.
 */
package com.dortedex.companion.customaction

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.dortedex.companion.databinding.DialogCustomActionListBinding
import com.dortedex.companion.extensions.pxToDp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * BottomSheetDialogFragment class used to display the custom action list
 */
class CustomActionBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Lazy, so the activity is looked up on first use in onViewCreated, when the fragment is
     * already attached.
     */
    private val customActionViewModel: CustomActionViewModel by lazy {
        activity?.let { ViewModelProvider(it).get(CustomActionViewModel::class.java) }
            ?: ViewModelProvider(this).get(CustomActionViewModel::class.java)
    }

    private lateinit var binding: DialogCustomActionListBinding
    private lateinit var customActionListAdapter: CustomActionListAdapter

    /**
     * No replay and one buffer slot that drops the oldest value, so tryEmit never suspends. A
     * signal sent while no collector is active is lost.
     */
    private val _sheetDismissed = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    val sheetDismissed: SharedFlow<Unit> = _sheetDismissed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retain data when rotating
        setRetainInstance(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_custom_action_list, null)

        // Set the content view on the dialog if it already exists
        dialog?.setContentView(contentView)

        binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_custom_action_list, container, false
        )
        // The adapter gets the view lifecycle owner rather than the fragment, so anything it
        // observes stops with the view.
        customActionListAdapter = CustomActionListAdapter(viewLifecycleOwner)
        with (binding) {
            customActionRecyclerView.adapter = customActionListAdapter
            executePendingBindings()
        }

        return binding.root
    }

    /**
     * Only cancellation, such as back press or a touch outside, emits here; a plain dismiss() call
     * does not.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Notify observers that the sheet was dismissed
        _sheetDismissed.tryEmit(Unit)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientation()
    }

    override fun onResume() {
        super.onResume()
        // The dialog window exists by onResume, so the layout can be applied here.
        handleOrientation()

    }

    private fun handleOrientation() {
        val mainActLandscapeWidth = resources.getDimensionPixelSize(R.dimen.custom_action_landscape_width)
        // Compares dp to dp: for example, screenWidthDp 800 against a converted limit of 400 takes
        // the narrow branch, which sets the width in pixels and keeps the full height.
        if (resources.configuration.screenWidthDp > mainActLandscapeWidth.pxToDp()) {
            // Limit the sheet width on wide screens
            dialog?.window?.setLayout(mainActLandscapeWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            // Screens no wider than the limit get a full-screen sheet.
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission replaces the adapter's whole list instead of merging into it.
        customActionViewModel.customActions.observe(viewLifecycleOwner) {
            customActionListAdapter.replaceCustomActionList(it)
        }
        // Don't dim the content behind the sheet
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    companion object {
        const val FRAGMENT_TAG = "custom_action_dialog_tag"
    }
}
