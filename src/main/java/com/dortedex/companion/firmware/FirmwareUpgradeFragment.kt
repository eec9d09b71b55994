/*
 * Shows a closable list of devices with their firmware state and an upgrade button, and pops
 * itself off the navigation back stack when asked to close. The view builds a fragment-scoped list
 * provider from the activity-shared firmware manager's status flow and the current site. It then
 * hands that provider's single LiveData to both the list adapter and the button's view model. The
 * button view model sends back the failure dialog and the tear-down signal. The back key, the
 * close button and a true tear-down all leave through close().
 */
package com.dortedex.companion.firmware

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentFirmwareUpgradeBinding
import com.dortedex.companion.firmware.recyclerview.FirmwareFragmentListAdapter
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.ui.fragments.DialogManager

class FirmwareUpgradeFragment : AnalyticsFragment() {

    /**
     * Resolved on first use. When an activity is attached, the holder is activity-scoped, so every
     * fragment of that activity gets the same firmware manager; otherwise it falls back to one
     * scoped to this fragment.
     */
    private val firmwareManagerHolder by lazy {
        activity?.let {
            ViewModelProvider(it)[FirmwareManagerHolder::class.java]
        } ?: ViewModelProvider(this)[FirmwareManagerHolder::class.java]
    }

    companion object {
        private const val FIRMWARE_UPGRADE_FAILED_DIALOG_TAG = "firmware_upgrade_failed_dialog_tag"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed. Because it is enabled from the start, it takes over the back key
        // and closes the screen instead of running the default back handling.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    close()
                }
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding =
            DataBindingUtil.inflate<FragmentFirmwareUpgradeBinding>(
                inflater,
                R.layout.fragment_firmware_upgrade,
                container,
                false,
            )
        // Fragment-scoped, so the provider and its combined flow survive view re-creation and
        // configuration changes instead of being rebuilt on each onCreateView. The factory runs
        // only when no holder exists yet, and it ignores modelClass.
        val listProviderViewModelHolder =
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        FirmwareUpgradeListProviderHolder(
                            FirmwareUpgradeListProvider(
                                firmwareManagerHolder.firmwareManager.siteFirmwareStatus,
                                CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
                            ),
                        ) as T
                },
            )[FirmwareUpgradeListProviderHolder::class.java]

        binding.closeButton.setOnClickListener {
            close()
        }

        binding.upgradeList.adapter =
            FirmwareFragmentListAdapter(
                viewLifecycleOwner,
                listProviderViewModelHolder.firmwareUpgradeListProvider.fwUpgradeList,
            )
        val decoration = DividerItemDecoration(activity as Context, DividerItemDecoration.VERTICAL)
        // The divider is added only when the drawable resolves; if it doesn't, the list shows no
        // dividers at all.
        context?.let { cxt ->
            ContextCompat.getDrawable(cxt, R.drawable.list_divider_lower_contrast)
                ?.let { drawable ->
                    decoration.setDrawable(drawable)
                    binding.upgradeList.addItemDecoration(decoration)
                }
        }
        activity?.apply {
            binding.upgradeList.layoutManager = LinearLayoutManager(this)
        }

        val buttonViewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    UpgradeButtonViewModel(listProviderViewModelHolder.firmwareUpgradeListProvider.fwUpgradeList) as T
            },
        )[UpgradeButtonViewModel::class.java]

        buttonViewModel.dialogLiveData.observe(
            viewLifecycleOwner,
        ) { dialogData ->
            activity?.let {
                DialogManager.showDialog(
                    it,
                    it.supportFragmentManager,
                    FIRMWARE_UPGRADE_FAILED_DIALOG_TAG,
                    dialogData,
                )
            }
        }

        binding.upgradeButton.viewModel = buttonViewModel
        // The button's enabled state and text are LiveData, observed for the view's lifetime.
        binding.lifecycleOwner = viewLifecycleOwner
        // Only a true value closes the screen; false leaves it open.
        buttonViewModel.tearDown.observe(
            viewLifecycleOwner,
        ) { tearDown ->
            if (tearDown) close()
        }

        return binding.root
    }

    private fun close() {
        findNavController().popBackStack()
    }
}
