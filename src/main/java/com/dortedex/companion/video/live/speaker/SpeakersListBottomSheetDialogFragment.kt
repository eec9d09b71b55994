/*
 * Shows the known speakers in a bottom sheet grid and lets the user pick one. The list and the
 * current selection come from a SpeakerFABViewModel. onCreateView seeds the adapter with whatever
 * values that view model already holds, and onViewCreated then observes both LiveData objects for
 * as long as the view exists. A tap writes the chosen device back to the view model, logs
 * analytics only when the choice changed, and closes the sheet.
 */
package com.dortedex.companion.video.live.speaker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.databinding.DialogSpeakersListBinding
import com.dortedex.lib.analytics.AnalyticsScreen
import com.dortedex.lib.log.AxisLog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SpeakersListBottomSheetDialogFragment : BottomSheetDialogFragment(),
    SpeakersListAdapter.SpeakerSelectedListener {

    private lateinit var binding: DialogSpeakersListBinding
    private lateinit var speakersListAdapter: SpeakersListAdapter

    /**
     * Scoped to the activity when one is attached, so it shares state with the rest of the screen;
     * otherwise it falls back to an instance scoped to this fragment.
     */
    private val speakersViewModel: SpeakerFABViewModel by lazy {
        activity?.let {
            (ViewModelProvider(it).get(SpeakerFABViewModel::class.java))
        } ?: ViewModelProvider(this).get(SpeakerFABViewModel::class.java)
    }

    override fun onSpeakerSelected(device: CompanionDevice) {
        // Tapping the speaker that is already selected still closes the sheet, but it is not
        // logged as a new selection.
        if (speakersViewModel.selectedSpeaker.value?.id != device.id) {
            AnalyticsSpeakers.logSpeakerSelect()
        }

        speakersViewModel.setSelectedSpeaker(device)
        this.dismiss()
    }

    private val knownSpeakersObserver = Observer<List<CompanionDevice>> { list ->
        AxisLog.d("Received new speakers list")
        speakersListAdapter.replaceSpeakers(list)
    }

    private val selectedSpeakerObserver = Observer<CompanionDevice> { device ->
        AxisLog.d("Received selected speaker, ${device?.serialNumber}")
        // A null device is ignored, so the previous highlight stays in place.
        device?.let { speakersListAdapter.setSelectedSpeaker(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.SpeakersListBottomSheetDialogTheme)
        // The instance survives configuration changes, so the lazy view model and the observer
        // fields are reused while the view is recreated.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LayoutInflater.from(context).apply {
            dialog?.setContentView(inflate(R.layout.dialog_speakers_list, null))
        }

        // Initialize list
        val speakersList = speakersViewModel.speakersLiveData.value ?: listOf()
        // Seeded from the current value so the first layout is not empty; if nothing has been
        // received yet, this is an empty list.
        speakersListAdapter = SpeakersListAdapter(speakersList, this)

        // Select correct speaker (in case viewmodel has already received value)
        speakersViewModel.selectedSpeaker.value?.let { speakersListAdapter.setSelectedSpeaker(it) }

        binding = DataBindingUtil.inflate(
                inflater, R.layout.dialog_speakers_list,
                container, false
        )

        // The column count is fixed from this first list; lists that arrive later through the
        // observer do not change it.
        binding.speakersListRecyclerView.layoutManager = GridLayoutManager(activity, getGridSpan(speakersList))
        binding.speakersListRecyclerView.adapter = speakersListAdapter
        // Make sure notifyDataSetChanged() from livedata isn't animated
        binding.speakersListRecyclerView.itemAnimator = null

        binding.executePendingBindings()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so the observers are removed when the view is destroyed, even
        // though the retained fragment lives on.
        speakersViewModel.speakersLiveData.observe(viewLifecycleOwner, knownSpeakersObserver)
        speakersViewModel.selectedSpeaker.observe(viewLifecycleOwner, selectedSpeakerObserver)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsScreen.logEntered(activity, this)
    }

    /**
     * For example, 1 or 2 speakers give 2 columns, 3 or 5 give 3, and exactly 4 give 2, which
     * makes a 2 by 2 grid.
     */
    private fun getGridSpan(speakers: List<CompanionDevice>) =
        when (speakers.size) {
            // Only 2 rows if there are 4 speakers
            4 -> 2
            // Or if there are 2 or less speakers
            in 0..2 -> 2
            // Otherwise 3
            else -> 3
        }

}
