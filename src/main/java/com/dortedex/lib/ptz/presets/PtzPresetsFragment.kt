/*
 * newInstance gives a fragment its camera and mode communicators. onCreateView inflates the layout
 * and creates a view model tied to the view's lifecycle. It then starts collecting the presets
 * into a list adapter before asking for them. A tapped row is mapped back to its preset through
 * the list last collected. A fragment that lacks the communicators, as happens when it is created
 * without newInstance, removes itself and shows an empty view.
 */
package com.dortedex.lib.ptz.presets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.dortedex.lib.ptz.communication.PtzCommunicator
import com.dortedex.lib.ptz.communication.PtzModeCommunicator
import com.dortedex.lib.ptz.communication.PtzPreset
import com.dortedex.lib.ptz.databinding.FragmentPtzPresetsBinding
import kotlinx.coroutines.launch

/**
 * The PTZ presets panel: the PTZ mode switch and the camera's presets, a tap on one moving the
 * camera there. A tap outside the list closes the panel through the [PtzPresetsFragmentListener].
 */
class PtzPresetsFragment : Fragment() {

    /**
     * As a fun interface, the listener can be passed as a lambda.
     */
    fun interface PtzPresetsFragmentListener {
        fun onPtzPresetsClosed()
    }

    /**
     * Only newInstance sets these, and they are not stored in the arguments.
     */
    private lateinit var ptzCommunicator: PtzCommunicator
    private lateinit var ptzModeCommunicator: PtzModeCommunicator
    private var ptzPresetsFragmentListener: PtzPresetsFragmentListener? = null

    fun setPtzPresetListener(listener: PtzPresetsFragmentListener?) {
        ptzPresetsFragmentListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When either communicator is missing, the panel cannot work, so the fragment takes itself
        // out.
        if (!::ptzCommunicator.isInitialized || !::ptzModeCommunicator.isInitialized) {
            // Its back stack entry goes too, so the host can show the panel again.
            tag?.let { parentFragmentManager.popBackStack(it, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
            // Allowing state loss means the removal does not throw if the manager's state has
            // already been saved.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            // onCreateView must return a non-null View, so an empty placeholder is returned.
            return View(inflater.context)
        }
        val binding = FragmentPtzPresetsBinding.inflate(inflater, container, false)
        // The view lifecycle scope cancels the fetch and the collection when the view is
        // destroyed.
        val viewModel = PtzPresetsViewModel(ptzCommunicator, ptzModeCommunicator, viewLifecycleOwner.lifecycleScope)
        binding.presetsViewModel = viewModel
        binding.closeClickListener = this

        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        binding.list.adapter = adapter
        // Kept in the same order as the adapter's rows, so a clicked position picks the matching
        // preset.
        var shown = emptyList<PtzPreset>()
        binding.list.setOnItemClickListener { _, _, position, _ -> viewModel.goToPreset(shown[position]) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.presets.collect { presets ->
                shown = presets
                adapter.clear()
                // A preset without a name is labelled by its number, so PtzPreset(3, null) shows
                // as "3".
                adapter.addAll(presets.map { it.name ?: it.number.toString() })
            }
        }
        // This is called after the collector is launched; because a StateFlow keeps its latest
        // value, no result is lost either way.
        viewModel.fetchPresets()
        return binding.root
    }

    @Suppress("UNUSED_PARAMETER")
    fun onClose(view: View) {
        // When no listener is set, a close tap does nothing.
        ptzPresetsFragmentListener?.onPtzPresetsClosed()
    }

    companion object {
        @JvmStatic
        fun newInstance(ptzCommunicator: PtzCommunicator, ptzModeCommunicator: PtzModeCommunicator) =
            PtzPresetsFragment().apply {
                // Stored in fields, so they live only as long as this instance.
                this.ptzCommunicator = ptzCommunicator
                this.ptzModeCommunicator = ptzModeCommunicator
            }
    }
}
