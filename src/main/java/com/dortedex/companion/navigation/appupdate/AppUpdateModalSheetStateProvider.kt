/*
 * Decides whether an app-update bottom sheet should show by combining the service's recommended
 * and required versions with the version the user last dismissed. It also turns actions on that
 * sheet into analytics events, a stored dismissal, or an emission on a shared flow. A required
 * version above the running app wins and yields a non-dismissible sheet at the highest priority.
 * Otherwise, a recommended version above the app yields a dismissible sheet at the lowest
 * priority. Dismissing that sheet stores its version, which flows back through the preference flow
 * and hides the sheet until a different version is recommended.
 */
package com.dortedex.companion.navigation.appupdate

import com.dortedex.appcomposables.navigation.ModalSheetStateProviderInterface
import com.dortedex.companion.R
import com.dortedex.companion.user.UserPreferencesDataStore
import com.dortedex.compose.UiImage
import com.dortedex.compose.UiString
import com.dortedex.compose.modalbottomsheet.BottomSheetData
import com.dortedex.compose.modalbottomsheet.bottomSheetData
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.data.Version
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * The default scope uses a SupervisorJob, so one failed launch from requestUpdate or
 * setDismissedUpdateVersion does not cancel the scope for later ones.
 */
class AppUpdateModalSheetStateProvider internal constructor(
    private val service: AppUpdateDialogService,
    private val userPreferencesDataStore: UserPreferencesDataStore = UserPreferencesDataStore.instance,
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher),
) : ModalSheetStateProviderInterface {
    /**
     * With no replay and no buffer, an emission made while nothing collects isUpdateRequested is
     * lost, and emit suspends until any active collectors take it.
     */
    private val _isUpdateRequested = MutableSharedFlow<Unit>()

    val isUpdateRequested: SharedFlow<Unit> = _isUpdateRequested

    private val dismissedVersion =
        userPreferencesDataStore.getPreference(UserPreferencesDataStore.UserPreference.DismissedUpdateVersion)

    // The recommended version, or null when the user already dismissed exactly this version.
    private val recommendedVersion = service.recommendedVersion.combine(
        dismissedVersion,
    ) { newVersion, dismissedVersionString ->
        if (dismissedVersionString == null) {
            return@combine newVersion
        } else {
            // Only exact equality suppresses the sheet: with dismissed "2.3.0" and a new
            // recommendation of 2.4.0, the new version is passed on and the sheet shows again.
            val dismissedVersion = Version.fromStringAllowUnknownVersion(dismissedVersionString)
            return@combine if (dismissedVersion == newVersion) {
                null
            } else {
                newVersion
            }
        }
    }

    override fun getModalSheetState(): Flow<ModalSheetStateProviderInterface.State> = modalSheetState

    private val modalSheetState: Flow<ModalSheetStateProviderInterface.State> =
        recommendedVersion.combine(service.requiredVersion) { latestVersion, requiredVersion ->
            val recommendedVersion = latestVersion ?: Version.ZERO_VERSION
            val requiredVersion = requiredVersion ?: Version.ZERO_VERSION
            val appVersion = service.getAppVersion()
            // Branch order gives the required check precedence. For example, with app 1.0,
            // required 1.2 and recommended 1.5, the required sheet is chosen.
            val newState = when {
                appVersion < requiredVersion -> {
                    // The SHOWN event is logged each time either upstream flow emits while a sheet
                    // is needed, not once per actual display.
                    analyticsManager.logEvent(
                        RequiredAppUpdateEvent.create(
                            appVersion,
                            AppUpdateDialogInteraction.SHOWN,
                        )
                    )
                    ModalSheetStateProviderInterface.State.Visible(
                        priority = ModalSheetStateProviderInterface.State.Visible.Priority.HIGHEST,
                        type = ModalSheetStateProviderInterface.State.Visible.SheetType.BasicSheet(
                            getRequiredUpdateData()
                        )
                    )
                }

                appVersion < recommendedVersion -> {
                    analyticsManager.logEvent(
                        RecommendedAppUpdateEvent.create(
                            appVersion,
                            AppUpdateDialogInteraction.SHOWN,
                        )
                    )
                    ModalSheetStateProviderInterface.State.Visible(
                        priority = ModalSheetStateProviderInterface.State.Visible.Priority.LOWEST,
                        type = ModalSheetStateProviderInterface.State.Visible.SheetType.BasicSheet(
                            getRecommendedUpdateData(recommendedVersion)
                        )
                    )
                }

                else -> ModalSheetStateProviderInterface.State.Hidden
            }
            AxisLog.d("Updating to new app update state: $newState")
            return@combine newState
        }.flowOn(ioDispatcher)

    private fun getRecommendedUpdateData(
        version: Version,
    ): BottomSheetData = bottomSheetData {
        title = UiString.Resource(R.string.app_update_tool_recommended_title)
        message = UiString.Resource(R.string.app_update_tool_recommended_message)
        shouldSkipPartiallyExpanded = true
        // The version captured here is the non-null recommended one; once stored, the combine
        // above maps that same version to null and the state becomes Hidden.
        onDismiss = {
            setDismissedUpdateVersion(version)
        }
        withTwoButtons {
            positiveLabel = UiString.Resource(R.string.app_update_tool_update_button_text)
            dismissLabel = UiString.Resource(R.string.app_update_tool_cancel_button_text)
            // This lambda returns true, while the required sheet's click action returns false.
            positiveAction = {
                requestUpdate(AppUpdate.Recommended)
                true
            }
        }
        withLeadingImagery {
            image = UiImage.Resource(R.drawable.empty_state_rocket)
        }
    }

    private fun getRequiredUpdateData(): BottomSheetData = bottomSheetData {
        title = UiString.Resource(R.string.app_update_tool_required_title)
        message = UiString.Resource(R.string.app_update_tool_required_message)
        // The required sheet also sets no onDismiss, so no dismissed version is ever stored for it
        // and the dismissed-version check does not apply to required updates.
        isDismissible = false
        shouldSkipPartiallyExpanded = true
        withOneButton {
            label = UiString.Resource(R.string.app_update_tool_update_button_text)
            clickAction = {
                requestUpdate(AppUpdate.Required)
                false
            }
        }
        withLeadingImagery {
            image = UiImage.Resource(R.drawable.empty_state_rocket)
        }
    }

    /**
     * Runs asynchronously so the click handler returns at once; the UPDATE event is logged before
     * the emission on isUpdateRequested.
     */
    private fun requestUpdate(typeOfUpdate: AppUpdate) {
        scope.launch {
            val event = when (typeOfUpdate) {
                AppUpdate.Recommended -> RecommendedAppUpdateEvent.create(
                    service.getAppVersion(),
                    AppUpdateDialogInteraction.UPDATE,
                )

                AppUpdate.Required -> RequiredAppUpdateEvent.create(
                    service.getAppVersion(),
                    AppUpdateDialogInteraction.UPDATE,
                )
            }
            analyticsManager.logEvent(event)
            _isUpdateRequested.emit(Unit)
        }
    }

    /**
     * Only the recommended sheet reaches this method, so the DISMISSED event is always a
     * recommended-update event; the preference write happens after logging.
     */
    private fun setDismissedUpdateVersion(version: Version) {
        scope.launch {
            val currentVersion = service.getAppVersion()
            analyticsManager.logEvent(
                RecommendedAppUpdateEvent.create(
                    currentVersion,
                    AppUpdateDialogInteraction.DISMISSED,
                )
            )
            userPreferencesDataStore.setPreference(
                UserPreferencesDataStore.UserPreference.DismissedUpdateVersion,
                version.asString,
            )
        }
    }

    /**
     * Being sealed lets the when in requestUpdate cover both cases without an else branch.
     */
    private sealed interface AppUpdate {
        object Recommended : AppUpdate
        object Required : AppUpdate
    }
}
