/*
 * Shows the list of devices waiting to be installed, and moves on to the device-preparation screen
 * when the next button fires. onCreateView inflates the data-binding layout. onViewCreated reads
 * devicesToInstall from the shared InstallationNavigationActivity.installationData, builds the
 * list adapter with a site name, and collects the next-button click flow in the view lifecycle
 * scope. The site name is the current folder's name if there is one, otherwise the stored site
 * name, otherwise a timestamped default that is written back into installationData.
 */
package com.dortedex.companion.installation.tobeinstalled

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentToBeInstalledBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.installation.InstallationNavigationActivity
import com.dortedex.companion.notifications.local.InstallationCompleteNotification
import com.dortedex.companion.notifications.local.NotificationUtils
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.log.AxisLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class ToBeInstalledFragment : AnalyticsFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var fragmentBinding: FragmentToBeInstalledBinding
    private lateinit var nextButtonViewModel: ToBeInstalledNextButtonViewModel
    /**
     * Only assigned when both the activity and the device list are present; the early returns
     * leave it uninitialized.
     */
    private lateinit var adapter: ToBeInstalledListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_to_be_installed, container, false)
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity
        if (activity == null) {
            AxisLog.e("No activity found!")
            return
        }

        val data = InstallationNavigationActivity.installationData
        val devicesToInstall = data.devicesToInstall
        // Returning here skips setting up the adapter, the view model and the click collection, so
        // the next button never navigates.
        if (devicesToInstall == null) {
            AxisLog.e("No devices to install!")
            return
        }

        adapter = ToBeInstalledListAdapter(devicesToInstall, getSiteName(activity))
        fragmentBinding.swipeView.adapter = adapter
        fragmentBinding.swipeView.layoutManager = LinearLayoutManager(activity)

        val decoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        context?.let { ctx ->
            ContextCompat.getDrawable(ctx, R.drawable.list_divider_lower_contrast)?.let { decoration.setDrawable(it) }
        }
        fragmentBinding.swipeView.addItemDecoration(decoration)

        nextButtonViewModel = createViewModel { ToBeInstalledNextButtonViewModel() }

        fragmentBinding.nextButtonArea.setViewModel(nextButtonViewModel)
        fragmentBinding.lifecycleOwner = viewLifecycleOwner

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again when the view is recreated. Each emission navigates once.
        viewLifecycleOwner.lifecycleScope.launch {
            nextButtonViewModel.onButtonClicked.collect { onNextButtonClicked() }
        }
    }

    private fun onNextButtonClicked() {
        // Cancel the installation complete notification when leaving this screen
        val notificationUtils = NotificationUtils(CompanionApplication.context)
        // Cancelled before navigating, so the notification does not outlive this screen.
        notificationUtils.cancel(InstallationCompleteNotification())
        // Navigate to next screen
        findNavController().apply {
            navigate(R.id.action_toBeInstalledFragment_to_prepareDevicesFragment)
        }
    }

    companion object {
        /**
         * Locale.ROOT keeps the timestamp format the same whatever the device locale is.
         */
        private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)

        private fun getSiteName(context: Context): String {
            val currentFolder = InstallationNavigationActivity.installationData.currentFolder
            if (currentFolder != null) {
                // A folder whose name is null falls through to the stored site name.
                currentFolder.name?.let { return it }
            }

            // The generated default is stored on the first call, so later calls return that same
            // name instead of a new timestamp.
            return InstallationNavigationActivity.installationData.siteName ?: run {
                val defaultSiteName =
                    context.getString(R.string.installation_default_site_name_with_date, dateFormatter.format(Date()))
                InstallationNavigationActivity.installationData.siteName = defaultSiteName
                defaultSiteName
            }
        }
    }
}
