/*
 * Turns the event resource from EventsManager into an event list, a load state, and the title,
 * message, icon and visibility of the events screen's info view, all gated on the current site's
 * folder and user role. Both _events and _state read currentSite.value only when the manager's
 * resource emits, so a site change alone does not recompute them. Each info-view getter builds a
 * fresh MediatorLiveData that re-evaluates when the events, the site or the state emit, and every
 * evaluation reads the latest value of all three. Refreshing refetches events and sets the system
 * banner preference to Show, while the install-site button fires a one-shot flow.
 */
package com.dortedex.companion.navigation.events

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.R
import com.dortedex.companion.events.Event
import com.dortedex.companion.events.EventsManager
import com.dortedex.companion.navigation.InfoViewViewModel
import com.dortedex.companion.systembanner.SystemBannerSettings
import com.dortedex.companion.systembanner.SystemBannerVisibilityPreference
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class EventsViewModel(
    private val eventsManager: EventsManager,
    private val currentSite: LiveData<CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData,
    private val systemBannerSettings: SystemBannerSettings = SystemBannerSettings.instance
) : InfoViewViewModel() {

    /**
     * With replay 0 a new collector never receives an earlier click. The one-slot buffer with
     * DROP_OLDEST means tryEmit never fails or suspends, and a slow collector only sees the latest
     * pending click. A click made while nothing collects is lost.
     */
    private val _launchSiteInstallationEvent =
        MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val launchSiteInstallationEvent: SharedFlow<Unit> = _launchSiteInstallationEvent

    enum class State {
        LOADING, LOADED, FAILED
    }

    /**
     * A role without event-list access or a site without a folder yields an empty list whatever
     * the resource holds, and a null resource or null data is also empty. The cast works because
     * map returns a MediatorLiveData, which the mock methods below rely on to write values
     * directly.
     */
    private val _events = eventsManager.events.map {
        when {
            hasUserAccessToEventList(currentSite.value).not() -> emptyList()
            currentSite.value?.folder == null -> emptyList()
            else -> it?.data ?: emptyList()
        }
    } as MutableLiveData<List<Event>>
    val events: LiveData<List<Event>> = _events

    /**
     * No access or no folder counts as LOADED so the screen never waits on a load it will not
     * show. For example, a null resource or a null status falls through to LOADED.
     */
    private val _state = eventsManager.events.map {
        when {
            hasUserAccessToEventList(currentSite.value).not() -> State.LOADED
            currentSite.value?.folder == null -> State.LOADED
            else -> when (it?.status) {
                ResourceStatus.SUCCESS -> {
                    AxisLog.d("Events were loaded for site ${currentSite.value?.folder?.name}!")
                    State.LOADED
                }

                ResourceStatus.ERROR -> {
                    AxisLog.e("Failed to retrieve events for site ${currentSite.value?.folder?.name}!")
                    State.FAILED
                }

                ResourceStatus.LOADING -> {
                    AxisLog.d("Events are loading for site ${currentSite.value?.folder?.name}...")
                    State.LOADING
                }

                else -> State.LOADED
            }
        }
    } as MutableLiveData<State>

    /**
     * This stays unset until something observes it or _state, because map only runs while it is
     * active.
     */
    private val isLoading: LiveData<Boolean> = _state.map { it == State.LOADING }
    fun getTitle(): String = CompanionApplication.context.resources.getString(R.string.events_title)

    /**
     * The fetch result arrives later through eventsManager.events, which drives both _events and
     * _state.
     */
    fun onRefresh() {
        eventsManager.fetchEvents()
        systemBannerSettings.visibilityPreference.value = SystemBannerVisibilityPreference.Show
    }

    fun isLoading(): LiveData<Boolean> = isLoading

    /**
     * Every call creates a new mediator with its own three sources, so callers should keep and
     * observe the returned instance rather than calling this repeatedly.
     */
    override fun isInfoViewVisible(): MediatorLiveData<Boolean> {
        val result = MediatorLiveData<Boolean>()
        result.apply {
            addSource(_events) { evalVisibility(result) }
            addSource(currentSite) { evalVisibility(result) }
            addSource(_state) { evalVisibility(result) }
        }
        return result
    }

    /**
     * Example: access granted, site present, state LOADING and no events gives false, so the empty
     * view stays hidden while loading. The same case after state turns LOADED gives true. An unset
     * _events counts as no events.
     */
    private fun evalVisibility(mediator: MediatorLiveData<Boolean>) {
        mediator.value = !hasUserAccessToEventList(currentSite.value)
                || userIsMissingSites(currentSite.value)
                || (_state.value != State.LOADING && noEvents())
    }

    override fun getInfoViewTitle(): MediatorLiveData<String> {
        val result = MediatorLiveData<String>()
        result.apply {
            addSource(_events) { evalInfoViewTitle(this) }
            addSource(currentSite) { evalInfoViewTitle(this) }
            addSource(_state) { evalInfoViewTitle(this) }
        }
        return result
    }

    /**
     * Branch order sets precedence: a failed request wins over missing sites, which wins over
     * missing access, so a failed state with no sites shows the failure title. Missing access and
     * no events share one title.
     */
    private fun evalInfoViewTitle(mediator: MediatorLiveData<String>) {
        mediator.value = when {
            requestFailed() ->
                CompanionApplication.context
                    .resources.getString(R.string.navigation_info_view_failed_title)

            userIsMissingSites(currentSite.value) ->
                CompanionApplication.context
                    .resources.getString(R.string.navigation_info_view_title_missing_site)

            hasUserAccessToEventList(currentSite.value).not() ->
                CompanionApplication.context
                    .resources.getString(R.string.navigation_info_view_title_empty_content_events_tab)

            noEvents() ->
                CompanionApplication.context
                    .resources.getString(R.string.navigation_info_view_title_empty_content_events_tab)

            else ->
                CompanionApplication.context
                    .resources.getString(R.string.app_empty)
        }
    }

    override fun getInfoViewMessage(): MediatorLiveData<String> {
        val result = MediatorLiveData<String>()
        result.apply {
            addSource(_events) { evalInfoViewMessage(this) }
            addSource(currentSite) { evalInfoViewMessage(this) }
            addSource(_state) { evalInfoViewMessage(this) }
        }
        return result
    }

    /**
     * Same precedence as the title, with an extra missing-devices branch checked after access and
     * before the empty-list case.
     */
    private fun evalInfoViewMessage(mediator: MediatorLiveData<String>) {
        mediator.value = when {
            requestFailed() ->
                CompanionApplication.context
                    .resources.getString(R.string.navigation_info_view_failed_to_retrieve_events_message)

            userIsMissingSites(currentSite.value) -> getNoSiteMessage()

            hasUserAccessToEventList(currentSite.value).not() ->
                CompanionApplication.context.resources.getString(R.string.events_empty_state_message_insufficient_permission)

            userIsMissingDevices(currentSite.value) -> getNoDevicesMessage(currentSite.value)

            noEvents() ->
                CompanionApplication.context
                    .resources.getString(R.string.navigation_info_view_message_no_events)
            else ->
                CompanionApplication.context
                    .resources.getString(R.string.app_empty)
        }
    }

    override fun getInfoViewIcon(): LiveData<Drawable?> {
        val result = MediatorLiveData<Drawable?>()
        result.apply {
            addSource(_events) { evalInfoViewIcon(this) }
            addSource(currentSite) { evalInfoViewIcon(this) }
            addSource(_state) { evalInfoViewIcon(this) }
        }
        return result
    }

    /**
     * Failure and an empty list share the no-events icon, and when events are present the icon is
     * null.
     */
    private fun evalInfoViewIcon(mediator: MediatorLiveData<Drawable?>) {
        mediator.value = when {
            requestFailed() ->
                ResourcesCompat.getDrawable(
                    CompanionApplication.context.resources,
                    R.drawable.ic_no_events,
                    null
                )

            userIsMissingSites(currentSite.value) ->
                ResourcesCompat.getDrawable(
                    CompanionApplication.context.resources,
                    R.drawable.ic_no_site,
                    null
                )

            hasUserAccessToEventList(currentSite.value).not() ->
                ResourcesCompat.getDrawable(
                    CompanionApplication.context.resources,
                    R.drawable.ic_no_access,
                    null
                )

            noEvents() ->
                ResourcesCompat.getDrawable(
                    CompanionApplication.context.resources,
                    R.drawable.ic_no_events,
                    null
                )

            else -> null
        }
    }

    /**
     * Computed from currentSite.value on each call and not observed, so it updates only when the
     * binding is notified.
     */
    @Bindable
    override fun isStartSiteInstallationButtonVisible(): Boolean = userIsMissingSites(currentSite.value)
    /**
     * Emits into the flow above.
     */
    override fun onInstallSiteButtonClick(view: View) {
        _launchSiteInstallationEvent.tryEmit(Unit)
    }

    /**
     * The inner text becomes the format argument of the no-devices string. It is empty only when
     * site, folder and role are all present and the role disallows device options. Otherwise it is
     * the how-to text with the devices label filled in.
     */
    private fun getNoDevicesMessage(currentSite: CurrentSite?): String {
        val folder = currentSite?.folder
        val role = folder?.userRole

        // Only show instructions unless the user role disallows device options.
        val message =
            if (currentSite != null && folder != null && role != null && !role.allowDevicesOptions()) {
                CompanionApplication.context.resources.getString(R.string.app_empty)
            } else {
                CompanionApplication.context.resources
                    .getString(
                        R.string.navigation_info_view_how_to_add_devices_message,
                        CompanionApplication.context.resources.getString(R.string.navigation_devices)
                    )
            }
        return CompanionApplication.context.resources.getString(R.string.navigation_info_view_message_no_devices, message)
    }

    private fun getNoSiteMessage() =
        CompanionApplication.context.resources.getString(R.string.navigation_info_view_message_no_site)

    /**
     * A null site, folder or role means no access. A user with no sites therefore also fails this
     * check, which is why the evaluators test userIsMissingSites first.
     */
    private fun hasUserAccessToEventList(currentSite: CurrentSite?): Boolean =
        currentSite?.folder?.userRole?.allowEventList() ?: false

    /**
     * Reads the state's current value, which stays null until _state is observed.
     */
    private fun requestFailed(): Boolean = _state.value == State.FAILED

    /**
     * A null list counts as empty, so views show the empty case before the first emission.
     */
    private fun noEvents(): Boolean = _events.value?.isEmpty() ?: true

    // Mock methods
    fun mockEvents(mockedEvents: List<Event>) {
        // The value holds only until eventsManager.events next emits, which overwrites it through
        // the map.
        _events.value = mockedEvents
    }

    fun mockState(mockedState: State) {
        // Changes only the state: _events and the derived isLoading follow from their own sources,
        // and the next manager emission replaces this value.
        _state.value = mockedState
    }
}
