package com.dortedex.lib.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.EventBuilder
import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.Status
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putInt
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.loggedevents.DataAnalyticsHistoryManager
import com.dortedex.lib.analytics.loggedevents.LoggedEvent
import com.dortedex.lib.analytics.loggedevents.database.LoggedEventDatabase
import com.dortedex.lib.log.AxisLog
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Process-wide entry point. Callers reach it through getInstance(), and the analytics-enabled flag
 * lives in the companion, so every instance shares it.
 */
class DataAnalyticsManager {

    companion object {
        private const val MESSAGE_MAXIMUM_CHARACTERS = 100
        private const val EVENT_TYPE = "event_type"
        /**
         * This is shared by all instances. Calling enable() on an instance set through setInstance
         * also changes what the default instance sees.
         */
        private var analyticsEnabled = false

        private val dataAnalyticsManager = lazy {
            DataAnalyticsManager()
        }
        @JvmStatic
        val isAnalyticsEnabled: Boolean
            get() = analyticsEnabled

        private var mockedDataAnalyticsManager: DataAnalyticsManager? = null

        private fun getDataAnalyticsManager(): DataAnalyticsManager = dataAnalyticsManager.value

        @JvmStatic
        fun getInstance(): DataAnalyticsManager = mockedDataAnalyticsManager ?: getDataAnalyticsManager()
        val instance: DataAnalyticsManager
            @JvmName("instance") get() = getInstance()
        @JvmStatic
        fun setInstance(instance: DataAnalyticsManager) {
            mockedDataAnalyticsManager = instance
        }
    }

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var enableDebugLogs = false

    /**
     * Database writes from logToEventDatabase run on this IO-bound scope for the lifetime of the
     * manager.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    private var dataAnalyticsHistoryManager: DataAnalyticsHistoryManager? = null

    /**
     * @param dataCollectionAllowed is adhering to what the user has set if the user is allowed to
     * share data.
     * @param enableDebugLogs will print all analytic events to debug when set to true, events will be printed to the console otherwise.
     */
    @JvmOverloads
    fun initialize(
        context: Context,
        dataCollectionAllowed: Boolean,
        enableDebugLogs: Boolean = false
    ) {
        this.enableDebugLogs = enableDebugLogs
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics?.let {
            FirebaseApp.initializeApp(context)
            enable(dataCollectionAllowed)

        // The history database is only created inside this block. Until initialize() succeeds, the
        // getLoggedEvent and getAllLoggedEvents calls return null, and history writes do nothing.
        val loggedEventDatabase: LoggedEventDatabase = LoggedEventDatabase.getDatabase(context)
        dataAnalyticsHistoryManager = DataAnalyticsHistoryManager(loggedEventDatabase.loggedEventDao())
        } ?: AxisLog.e("Failed to initialize FirebaseAnalyticsClient")
    }

    /**
     * @param dataCollectionAllowed is adhering to what the user has set in the settings if the user is allowed to share data.
     */
    fun enable(dataCollectionAllowed: Boolean) {
        // The flag is stored even before initialize() has run. The Crashlytics gates in
        // logNonFatalError, logCrashLogMessage and forceCrash depend only on this flag.
        analyticsEnabled = dataCollectionAllowed

        firebaseAnalytics?.let {
            it.setAnalyticsCollectionEnabled(dataCollectionAllowed)
            // Crashlytics collection always follows the same consent value as Analytics
            // collection.
            FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = dataCollectionAllowed
        } ?: AxisLog.e("Tried to enable or disable Firebase without initialization")
    }

    /**
     * Sets a user property where the property value will be default to string.
     * @param property is the key for the user property for example "loginMode".
     * @param value is the value for the corresponding key for example "local".
     *
     * Use setUserProperty to log general information about the user of your app.
     * This is useful for example to target your communications to these segments,
     * or see how new or loyal users opted in for your latest feature.
     *
     * Must not be logged together with personal user data.
     */
    fun setUserProperty(property: String, value: String) {
        AxisLog.v("Analytics setting property: $property value: $value")
        firebaseAnalytics?.setUserProperty(property, value)
            ?: AxisLog.e("Tried to set Firebase userProperty without initialization")
    }

    /**
     * This method helps match your most frequently used features and translate them into events
     * that are meaningful to your application.
     * @param category is the feature user interacts with for example MAIN_STREAM.
     * @param event is the action performed by the user for example COMPRESSION.
     * @param parameter is the type of data that should be added for example VALUE.
     * @param value is the value of for example values 0-63 for COMPRESSION.
     * @param eventType is the type of event that should be added for example ONCE.
     * @param status is the type of status that should be added for example SUCCEEDED.
     *
     * By default, when your application logs events, Google Firebase reports data on a provided
     * "event" name. Providing custom_parameters in the event payload, helps enrich reporting,
     * add context to the event, and provide the means to capture application-specific parameters.
     *
     * Within the event, specify custom parameters, free of PII that you wish to receive reporting for.
     *
     * NOTE: String param values longer than 100 characters are trimmed. Param values of type String
     * must not contain personal user data.
     */
    fun logEvent(
        category: Category,
        event: Event,
        parameter: Param,
        value: String,
        eventType: EventType,
        status: Status? = null
    ) {
        val params = Bundle().apply { putString(this, parameter, value) }
        logEvent(category, event, params, eventType, status)
    }

    /**
     * @param category is the feature user interacts with for example MAIN_STREAM.
     * @param event is the action performed by the user for example COMPRESSION.
     * @param parameter is the type of data that should be added for example VALUE.
     * @param value is the value of for example values 0-63 for COMPRESSION.
     * @param eventType is the type of event that should be added for example ONCE.
     * @param status is the type of status that should be added for example SUCCEEDED.
     *
     * Overlaod of the logEvent function to support Int parameters in events.
     * @see logEvent
     */
    fun logEvent(
        category: Category,
        event: Event,
        parameter: Param,
        value: Int,
        eventType: EventType,
        status: Status? = null
    ) {
        val params = Bundle().apply { putInt(this, parameter, value) }
        logEvent(category, event, params, eventType, status)
    }

    /**
     * @param category is the feature user interacts with for example MAIN_STREAM.
     * @param event is the action performed by the user for example COMPRESSION.
     * @param value is the value of for example values 0-63 for COMPRESSION.
     * @param eventType is the type of event that should be added for example ONCE.
     * @param status is the type of status that should be added for example SUCCEEDED.
     *
     * Overlaod of the logEvent function to support only Int parameters in events.
     * @see logEvent
     */
    fun logEvent(
        category: Category,
        event: Event,
        value: Int,
        eventType: EventType,
        status: Status? = null
    ) {
        val params = Bundle().apply {
            // This overload always uses the literal key "value", not a Param-derived key.
            putInt("value", value)
        }
        logEvent(category, event, params, eventType, status)
    }

    /**
     * @param category is the feature user interacts with for example MAIN_STREAM.
     * @param event is the action performed by the user for example COMPRESSION.
     * @param eventType is the type of event that should be recorded.
     * @param status is the type of status that should be added for example SUCCEEDED.
     *
     * Overlaod of the logEvent function to support events without extra parameters.
     * @see logEvent
     */
    fun logEvent(
        category: Category,
        event: Event,
        eventType: EventType,
        status: Status? = null
    ) {
        logEvent(category, event, Bundle(), eventType, status)
    }

    /**
     * @param category is the feature user interacts with for example MAIN_STREAM.
     * @param event is the action performed by the user for example COMPRESSION.
     * @param params is the type of parameters for example VALUE is a parameter.
     * @param eventType is the type of event that should be added for example ONCE.
     * @param status is the type of status that should be added for example SUCCEEDED.
     *
     * @see logEvent
     */
    fun logEvent(
        category: Category,
        event: Event,
        params: Bundle?,
        eventType: EventType,
        status: Status? = null
    ) {
        logEventWithCustomEventBuilder(
            category,
            event,
            params,
            eventType,status,
            eventBuilder = { EventBuilder.getEvent(category, event) })
    }

    fun logEventWithCustomEventBuilder(
        category: Category,
        event: Event,
        params: Bundle?,
        eventType: EventType,
        status: Status?,
        eventBuilder: () -> String
    ) {
        // These calls change the caller's Bundle in place. When params is null, no event_type or
        // status is attached, and Firebase gets a null bundle.
        params?.putString(EVENT_TYPE, eventType.getEventType())
        // Status params are added after event_type, so a status param with the same key replaces
        // it. Because they are added before trimParams, status string values are also cut to 100
        // characters.
        params?.addStatus(status)
        // The builder runs after params have already been changed. If it throws
        // IllegalArgumentException, nothing is logged or recorded, but the caller's bundle keeps
        // the added keys. Any other exception reaches the caller.
        val loggedEvent = try {
            eventBuilder()
        } catch (e: IllegalArgumentException) {
            AxisLog.e("Validation failed: ${e.message}")
            return
        }
        trimParams(params)
        logToAxisLog(loggedEvent, params)
        // This write is launched on the IO scope and returns at once. A getLoggedEvent call made
        // right after logging may not yet see this event.
        logToEventDatabase(loggedEvent)

        // The Firebase call does not check analyticsEnabled. Consent is applied only through
        // setAnalyticsCollectionEnabled in enable().
        firebaseAnalytics?.logEvent(loggedEvent, params)
            ?: AxisLog.e("Tried to log Firebase event without initialization")
    }

    /**
     * This method will express a non fatal error to Crashlytics.
     */
    fun logNonFatalError(throwable: Throwable) {
        if (analyticsEnabled) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    /**
     * @param message logged to Crashlytics.
     *
     * Use logCrashLogMessage to record a message that will appear in the "logs" tab on the
     * Crashlytics dashboard in Firebase. If the app should crash at some point, the log will be available on
     * the dashboard in the Crashlytics section. Use it to log a value or the state of an object
     * prior to a crash.
     */
    fun logCrashLogMessage(message: String) {
        if (analyticsEnabled) {
            FirebaseCrashlytics.getInstance().log(message)
        }
    }

    /**
     * @param screenName logged as current screen..
     * @param activity current activity..
     *
     * Sets the current screen name, which specifies the current visual context in your app.
     * This helps identify the screen in analytics reporting.
     */
    @Deprecated(
        message = "No need to input an Activity reference",
        replaceWith = ReplaceWith("setCurrentScreen(screenName, activity::class.java.simpleName)")
    )
    fun setCurrentScreen(activity: Activity, screenName: String) {
        setCurrentScreen(screenName, activity::class.java.simpleName)
    }

    /**
     *
     * Sets the current screen name and activity name, which specify the current visual context in
     * your app. This helps identify the screen in analytics reporting.
     *
     * @param activity current activity.
     * @param screenName name of the screen
     * @param screenClassOverride unused, supported for backwards-compatibility. Calling this
     * method with any value will have the same effect as calling the 2-arg version of this method
     */
    @Deprecated(
        message = "screenClassOverride is unused in the new API",
        replaceWith = ReplaceWith("setCurrentScreen(screenName, activity::class.java.simpleName)")
    )
    /**
     * screenClassOverride is ignored, so this behaves exactly like the two-argument overload.
     */
    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {
        setCurrentScreen(screenName, activity::class.java.simpleName)
    }

    /**
     * Starts new screen_view event. will mark the start of a new screen interval and automatically end the previous interval.
     * The screen event starts with a screen name and activity name (screen class).
     *
     * @param screenName name of the screen.
     * @param activityName name of the activity (screen class).
     */
    fun setCurrentScreen(screenName: String?, activityName: String? = null) {
        // Null names are left out of the bundle. With both null, screen_view is logged with an
        // empty bundle.
        val params = Bundle().apply {
            screenName?.let {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            }
            activityName?.let {
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, activityName)
            }
        }

        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params) ?: AxisLog.e("Tried to log Firebase current screen event without initialization")
    }

    /**
     * @param event is the event name.
     * Access the time when a message was last logged.
     * This is a utility method for manual testing purposes.
     */
    fun getLoggedEvent(event: String): LoggedEvent? {
        return dataAnalyticsHistoryManager?.getLoggedEvent(event)
    }

    /**
     * @param category is the feature user interacts with for example MAIN_STREAM.
     * @param event is the action performed by the user for example COMPRESSION.
     * Access the time when a message was last logged.
     * This is a utility method for manual testing purposes.
     */
    fun getLoggedEvent(category: Category, event: Event): LoggedEvent? {
        // The key is built with the same EventBuilder.getEvent used by the default logEvent path.
        // An IllegalArgumentException from it is not caught here.
        return dataAnalyticsHistoryManager?.getLoggedEvent(EventBuilder.getEvent(category, event))
    }

    /**
     * Access the list with last logged times for all messages.
     * This is a utility method for manual testing purposes.
     */
    fun getAllLoggedEvents(): List<LoggedEvent>? {
        return dataAnalyticsHistoryManager?.getAllLoggedEvents()
    }

    /**
     * This is a utility method for manual testing purposes and will only have impact when analytics is enabled.
     */
    fun forceCrash() {
        // When analytics is disabled, this does nothing.
        if (analyticsEnabled) {
            throw TestAnalyticsException()
        }
    }

    /**
     * Only String values are shortened; values of other types pass through unchanged. For example,
     * a 150-character value is replaced by its first 100 characters, and a value of exactly 100 is
     * left as it is.
     */
    private fun trimParams(params: Bundle?) {
        params ?: return
        // mapNotNull builds a new list before any putString runs, so the bundle is never changed
        // while its key set is being iterated.
        params.keySet()
            .mapNotNull { key -> (params.get(key) as? String)?.let { key to it } }
            .toMap()
            .filterValues { it.length > MESSAGE_MAXIMUM_CHARACTERS }
            .forEach {
                AxisLog.w("Param $it is too long. Only the first $MESSAGE_MAXIMUM_CHARACTERS characters will be logged.")
                // Writing to an existing key replaces the long value in the same bundle that is
                // later sent to Firebase.
                params.putString(it.key, it.value.substring(0, MESSAGE_MAXIMUM_CHARACTERS))
            }
    }

    private fun logToAxisLog(event: String, params: Bundle?) {
        // "analytics" or "console" only reflects the flag. The event is still passed to Firebase
        // below either way.
        val message = "Logging event $event to ${if (analyticsEnabled) "analytics" else "console"} with parameters $params"
        if (enableDebugLogs) {
            AxisLog.d(message)
        } else {
            AxisLog.v(message)
        }
    }

    private fun logToEventDatabase(event: String) {
        scope.launch {
            dataAnalyticsHistoryManager?.insertOrUpdate(event)
        }
    }

    private fun Bundle.addStatus(status: Status?): Bundle {
        // A null status, or a status whose getParams() returns null, leaves the bundle unchanged.
        // Otherwise putAll overwrites any keys that already exist.
        status?.getParams()?.let { params -> putAll(params) }
        return this
    }
}
