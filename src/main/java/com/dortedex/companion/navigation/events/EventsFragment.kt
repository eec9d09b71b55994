/*
 * Shows the event list in one of two forms, chosen by a feature toggle each time the view is
 * created: a Compose EventsScreen backed by EdgeEventListViewModel and EventFiltersViewModel, or a
 * data-bound RecyclerView layout backed by EventsViewModel. Only the legacy path sets
 * eventsBinding and eventAdapter, so every binding call elsewhere goes through safe calls and does
 * nothing in Compose mode. The observers set up in onViewCreated for events, site installation,
 * installation navigation and feedback run in both modes. Tab reselection reaches Compose through
 * clickSelfTabTrigger, and event, filter and installation clicks are routed to the click-action
 * factory, the filter view model or the host activity.
 */
package com.dortedex.companion.navigation.events

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface
import com.dortedex.appcomposables.navigation.events.EventListItem
import com.dortedex.appcomposables.navigation.events.EventsScreen
import com.dortedex.appcomposables.navigation.events.filter.FilterGroup
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentEventsBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.installation.InstallationLauncherActivity
import com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel
import com.dortedex.companion.navigation.AnalyticsScrollToTop
import com.dortedex.companion.navigation.NavigationFragmentClickSelfHandler
import com.dortedex.companion.navigation.events.edge.EdgeEventListViewModel
import com.dortedex.companion.navigation.events.edge.EventFiltersViewModel
import com.dortedex.companion.navigation.events.edge.EventListEventClickActionFactory
import com.dortedex.companion.navigation.events.edge.EventListEventClickActionFactory.EventClickAction
import com.dortedex.companion.navigation.events.eventlist.EventListAdapter
import com.dortedex.companion.navigation.events.eventlist.EventListItemClickHandler
import com.dortedex.companion.navigation.events.eventlist.EventSeenSetter
import com.dortedex.companion.navigation.events.eventlist.feedback.AnalyticsFeedback
import com.dortedex.companion.navigation.events.eventlist.feedback.EventListFeedbackRequester
import com.dortedex.companion.navigation.events.eventlist.feedback.FeedbackDialogSupportFragment
import com.dortedex.companion.navigation.events.eventlist.feedback.UserFeedbackPreferences
import com.dortedex.companion.navigation.events.optionsheet.EventsOptionSheetDialogFragment
import com.dortedex.companion.utilities.SiteDeviceProvider
import com.dortedex.companion.video.playback.PlaybackActivity
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Implements NavigationFragmentClickSelfHandler through onClickSelf, which scrolls back to the top
 * and logs the scroll.
 */
class EventsFragment : AnalyticsFragment(), NavigationFragmentClickSelfHandler {

    companion object {
        /**
         * Read from the fragment arguments only in createLegacyView; a null value is ignored and
         * an empty value is only logged.
         */
        const val LAUNCH_ARGUMENT_SITE_ID_KEY = "siteid"
        private const val EVENT_LIST_FEEDBACK_DIALOG_FRAGMENT_TAG = "event_list_feedback_dialog"
    }

    /**
     * Set in createLegacyView and cleared in onDestroyView, so it is null in Compose mode and
     * whenever no view exists.
     */
    private var eventsBinding: FragmentEventsBinding? = null

    /**
     * Scoped to the activity when one is attached, so the same instance is shared with other users
     * of that activity; otherwise it falls back to this fragment's own store.
     */
    private val eventsViewModel: EventsViewModel by lazy {
        activity?.let {
            ViewModelProvider(it)[EventsViewModel::class.java]
        } ?: ViewModelProvider(this)[EventsViewModel::class.java]
    }

    /**
     * Built at construction with the fragment lifecycle's scope, not the view's; its trigger is
     * collected again for each view in onViewCreated.
     */
    private val eventListFeedBackRequester = EventListFeedbackRequester(lifecycle.coroutineScope)

    internal val eventFiltersViewModel: EventFiltersViewModel by lazy {
        activity?.let {
            ViewModelProvider(it)[EventFiltersViewModel::class.java]
        } ?: ViewModelProvider(this)[EventFiltersViewModel::class.java]
    }

    /**
     * Receives activeFilters from eventFiltersViewModel, so the first access also creates the
     * filter view model and the list follows its shared filter state.
     */
    internal val edgeEventListViewModel: EdgeEventListViewModel by lazy {
        createViewModel {
            EdgeEventListViewModel(filters = eventFiltersViewModel.activeFilters)
        }
    }

    internal val installationOngoingIndicatorViewModel: InstallationOngoingIndicatorViewModel by lazy {
        activity?.let {
            ViewModelProvider(it)[InstallationOngoingIndicatorViewModel::class.java]
        } ?: ViewModelProvider(this)[InstallationOngoingIndicatorViewModel::class.java]
    }

    /**
     * A MutableSharedFlow with no replay or buffer: emissions made while nothing collects are
     * dropped, and emit suspends until every active collector has taken the value.
     */
    internal val clickSelfTabTrigger: MutableSharedFlow<Unit> by lazy { MutableSharedFlow() }

    private var eventAdapter: EventListAdapter? = null

    private val eventListEventClickActionFactory: EventListEventClickActionFactory by lazy {
        EventListEventClickActionFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new FeatureToggles is read on each call; onClickSelf repeats the same check to decide
        // whether to emit to Compose.
        return if (FeatureToggles().isEdgeEventListEnabled) {
            createEdgeView()
        } else {
            createLegacyView(inflater, container)
        }
    }

    private fun createLegacyView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated with attachToParent set to false because the fragment manager attaches the
        // returned view itself.
        val binding = DataBindingUtil.inflate<FragmentEventsBinding>(
            inflater,
            R.layout.fragment_events,
            container,
            false
        )
        eventsBinding = binding

        // The click handler's EventSeenSetter uses the fragment's scope, while SiteDeviceProvider
        // uses the view lifecycle's scope and ends with the view.
        eventAdapter = EventListAdapter(
            this,
            EventListItemClickHandler(EventSeenSetter(lifecycleScope)),
            SiteDeviceProvider(
                CurrentSiteManager.instance().currentSiteLiveData,
                viewLifecycleOwner.lifecycle.coroutineScope
            )
        ).apply {
            // Unregistered in onDestroyView; it keeps the list pinned to the top when rows at
            // position 0 change.
            registerAdapterDataObserver(adapterObserver)
        }
        binding.eventList.adapter = eventAdapter

        binding.viewModel = eventsViewModel
        binding.infoView.viewModel = eventsViewModel

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarts when it starts again, so
            // the icon animation is only driven while the view is visible; any state other than
            // Playing or Paused leaves the icon as it is.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val indicatorView = binding.installationIcon.installationOngoingIcon
                installationOngoingIndicatorViewModel.animationState.collect { state ->
                    when (state) {
                        InstallationOngoingAnimationViewModelInterface.AnimationState.Playing ->
                            indicatorView.playAnimation()
                        InstallationOngoingAnimationViewModelInterface.AnimationState.Paused ->
                            indicatorView.pauseAnimation()
                        else -> Unit
                    }
                }
            }
        }

        // Runs on every legacy view creation, so arguments that are still present repeat the
        // switch. The switch runs in the fragment's scope rather than the view's, so destroying
        // the view does not cancel it.
        if (arguments != null) {
            val siteId = arguments?.getString(LAUNCH_ARGUMENT_SITE_ID_KEY)
            if (siteId != null) {
                AxisLog.d("Argument passed to fragment.")
                if (siteId.isNotEmpty()) {
                    // Switch site for the site id passed.
                    lifecycleScope.launch {
                        CurrentSiteManager.instance().switchSite(siteId)
                    }
                } else {
                    AxisLog.d("Site id passed to fragment was empty.")
                }
            }
        }

        val view = binding.root

        // Set color scheme for pull to refresh view progress indicator during refresh gesture
        binding.swipeView.setColorSchemeResources(R.color.swipe_refresh_progress_circle)
        return view
    }

    private fun createEdgeView(): View {
        // Nothing from the legacy path is set here, so the binding-based code in other methods
        // becomes a no-op.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The counter survives recomposition, and each reselection raises it (two taps
                    // take it from 0 to 1 to 2), giving EventsScreen a changing value to react to
                    // even though the flow only carries Unit.
                    val scrollToTopTrigger = remember { mutableIntStateOf(0) }
                    // Starts one collector when the composable enters composition and cancels it
                    // when the composable leaves.
                    LaunchedEffect(Unit) {
                        clickSelfTabTrigger.collect {
                            scrollToTopTrigger.intValue++
                        }
                    }

                    EventsScreen(
                        viewModel = edgeEventListViewModel,
                        summaryFilterViewModel = eventFiltersViewModel,
                        clickSelfTabTriggerState = scrollToTopTrigger,
                        installationOngoingViewModel = installationOngoingIndicatorViewModel,
                        onEventClick = { event -> onEventClicked(context, event) },
                        onFilterClick = { filterGroup -> onFilterClicked(filterGroup) },
                        onClearFiltersClick = { eventFiltersViewModel.clearAllFilters() },
                        onInstallDeviceClick = { launchDeviceInstallation() },
                        onCreateSiteClick = { launchSiteInstallation() }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In Compose mode the binding is null, so no layout manager is set.
        eventsBinding?.eventList?.layoutManager = LinearLayoutManager(activity)
        val events = eventsViewModel.events
        // Each emission replaces the adapter's items; in Compose mode the adapter is null and the
        // list is dropped.
        events.observe(viewLifecycleOwner) { list ->
            eventAdapter?.replaceItems(list!!)
        }
        // Uses the view scope without repeatOnLifecycle, so requests are still handled while the
        // view is stopped, until the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            eventsViewModel.launchSiteInstallationEvent.collect {
                siteCreationRequestListener.onChanged(it)
            }
        }
        eventsBinding?.installationIndicatorViewModel = installationOngoingIndicatorViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The when covers both navigation events, and each maps to its own navigation
                // action from the events destination.
                installationOngoingIndicatorViewModel.navigationEvent.collect { navEvent ->
                    findNavController().navigate(
                        when (navEvent) {
                            InstallationOngoingIndicatorViewModel.NavigationEvent.CloudConnectOnboarding -> R.id.action_events_to_cloud_connect
                            InstallationOngoingIndicatorViewModel.NavigationEvent.AcsEdgeConfiguration -> R.id.action_events_to_installingDevices
                        }
                    )
                }
            }
        }

        // Passes the current site's folder, or null when no site is loaded.
        eventsBinding?.menuIconMore?.setOnClickListener {
            EventsOptionSheetDialogFragment.launch(
                activity,
                CurrentSiteManager.instance().currentSiteLiveData.value?.folder
            )
        }

        // Each feedback request from eventListFeedBackRequester is forwarded to
        // feedbackDialogTrigger for as long as the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            eventListFeedBackRequester.requestForFeedbackTrigger.collect {
                feedbackDialogTrigger.onChanged(it)
            }
        }

        // Lets LiveData expressions in the layout observe with the view's lifecycle.
        eventsBinding?.lifecycleOwner = viewLifecycleOwner
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The margin is read from resources resolved for the new configuration; nothing changes
        // when there is no binding or the params are not MarginLayoutParams.
        super.onConfigurationChanged(newConfig)
        // Reset the top margin of the info view to the default for the new configuration.
        (eventsBinding?.infoView?.infoViewContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            resources.getDimensionPixelSize(R.dimen.info_view_margin_top_default)
    }

    override fun onDestroyView() {
        // The observer is removed before the binding is dropped, so no scroll call reaches a dead
        // view.
        eventAdapter?.unregisterAdapterDataObserver(adapterObserver)
        // Detach the adapter from the list when the view is destroyed.
        eventsBinding?.eventList?.adapter = null
        // The fragment can outlive its view, for example on the back stack, so the binding must
        // not keep the old view hierarchy.
        eventsBinding = null
        super.onDestroyView()
    }

    override fun onClickSelf() {
        // Only the legacy view reacts to these calls: the list scrolls to the first row and the
        // MotionLayout returns to its start state.
        eventsBinding?.eventList?.smoothScrollToPosition(0)
        eventsBinding?.motionLayout?.transitionToStart()
        if (FeatureToggles().isEdgeEventListEnabled) {
            // Emits from the fragment's scope on Dispatchers.Default, so the caller is never
            // blocked while the Compose collector receives the value.
            lifecycleScope.launch(Dispatchers.Default) {
                clickSelfTabTrigger.emit(Unit)
            }
        }
        // Logged in both modes.
        AnalyticsScrollToTop.logScrollToTop()
    }

    /**
     * Assigned during construction, before any view is created, so it exists by the time
     * createLegacyView registers it.
     */
    private val adapterObserver =
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Only changes that start at the first row scroll, so new events added at the top
                // stay visible; a change starting at, for example, position 5 leaves the scroll
                // position unchanged.
                if (positionStart == 0) {
                    eventsBinding?.eventList?.layoutManager?.scrollToPosition(0)
                }
                super.onItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    eventsBinding?.eventList?.layoutManager?.scrollToPosition(0)
                }
                super.onItemRangeChanged(positionStart, itemCount)
            }
        }

    /* Callback that triggers site installation. */
    internal val siteCreationRequestListener = Observer<Unit> {
        // The emitted Unit is ignored; nothing happens unless the host activity is an
        // InstallationLauncherActivity.
        launchSiteInstallation()
    }

    /*
     * Shows the five star rating feedback dialog when the eventListFeedBackRequester
     * requests feedback.
     */
    internal val feedbackDialogTrigger = Observer<Unit> {
        AxisLog.d("Show five star dialog")
        // The fragment manager is null when the fragment has no activity; the callback logs the
        // chosen rating under the event_list feature.
        FeedbackDialogSupportFragment.showDialog(
            resources.getString(R.string.feedback_dialog_title),
            resources.getString(R.string.feedback_dialog_event_list_message),
            resources.getString(R.string.feedback_dialog_submit_button_text),
            resources.getString(R.string.feedback_dialog_dismiss_button_text),
            EVENT_LIST_FEEDBACK_DIALOG_FRAGMENT_TAG,
            activity?.supportFragmentManager
        ) { rating ->
            AnalyticsFeedback.logFeatureRating(feature = "event_list", rating = rating)
        }

        // Recorded as shown right after the show request, whatever the user then does with the
        // dialog.
        UserFeedbackPreferences.showedFeedbackDialog(UserFeedbackPreferences.UserFeedbackKey.EVENT_LIST)
    }

    private fun onEventClicked(context: Context, event: EventListItem) {
        AxisLog.d("User clicked the event: $event")
        // Runs in the view lifecycle's scope, so the action is dropped if the view is destroyed
        // before getClickAction returns.
        viewLifecycleOwner.lifecycleScope.launch {
            val task = eventListEventClickActionFactory.getClickAction(
                event = event,
                resourceContext = context
            )
            // Each of the three results is handled: no action logs its reason, playback opens the
            // device at the event time, and a toast shows the message.
            when (task) {
                is EventClickAction.NoAction -> {
                    AxisLog.d("Could not take any event click action, reason ${task.reason}")
                }
                is EventClickAction.PlaybackAction -> {
                    PlaybackActivity.startActivity(context, task.device, task.time)
                }
                is EventClickAction.ToastAction -> {
                    Toast.makeText(activity, task.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun onFilterClicked(filterGroup: FilterGroup) {
        // The when covers every FilterGroup: New toggles the unseen filter at once, while Source
        // and Types open filter sheets.
        when (filterGroup) {
            FilterGroup.New -> eventFiltersViewModel.toggleUnseenFilter()
            FilterGroup.Source -> eventFiltersViewModel.showDevicesFilterSheet()
            FilterGroup.Types -> eventFiltersViewModel.showEventTypeFilterSheet()
        }
    }

    private fun launchDeviceInstallation() {
        (activity as? InstallationLauncherActivity)?.launchDeviceInstallation()
    }

    private fun launchSiteInstallation() {
        (activity as? InstallationLauncherActivity)?.launchSiteInstallation()
    }
}
