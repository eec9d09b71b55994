/*
 * Supplies the backend addresses the app talks to, choosing between a production value and a
 * staging value on every read. The public getters and the ServiceEndpoint enum ask
 * getStagingToggle() each time they are used, so a change to the toggle takes effect on the next
 * lookup. The private Prod and Stage objects hold the matching pairs of values. Setting
 * mockedStagingToggle replaces the lazily built StagingToggle for all of these lookups.
 */
package com.dortedex.companion.connectapi

import com.dortedex.companion.StagingToggle
import com.dortedex.connectswaggerapi.okhttp.AxisConnectEnvironment

object EndpointResources {
    // When set, overrides the persisted staging toggle
    var mockedStagingToggle: StagingToggle? = null
    /**
     * This is built on first use only, which happens only when no mock is set at that moment, and
     * it is then kept for the life of the process.
     */
    private val _stagingToggle by lazy {
        StagingToggle()
    }

    /**
     * A non-null mock always wins, so setting mockedStagingToggle back to null falls back to the
     * persisted toggle.
     */
    private fun getStagingToggle() = mockedStagingToggle ?: _stagingToggle

    object Proxy {
        const val PROXY_HOST = "localhost"
        const val SCHEMA = "http"

        /**
         * The custom getter runs on every read and caches nothing, so the address follows the
         * toggle's current state.
         */
        val SERVER_ADDRESS
            get() = when (getStagingToggle().enabled) {
                true -> Stage.PROXY.SERVER_ADDRESS
                else -> Prod.PROXY.SERVER_ADDRESS
            }
    }

    object Vapix {
        const val SCHEMA = "https"
        const val PORT = 443

        /**
         * This is a bare host name with no scheme or port, which are kept apart in SCHEMA and PORT
         * above.
         */
        val ADDRESS
            get() = when (getStagingToggle().enabled) {
                true -> Stage.Vapix.ADDRESS
                else -> Prod.Vapix.ADDRESS
            }
    }

    object General {
        const val CORRELATION_ID_HEADER_KEY = "x-axis-correlation-id"
        const val DEVICE_ID_HEADER_KEY = "X-Device-Id"
        const val USER_AGENT_HEADER_KEY = "User-Agent"
        const val AUTHORIZATION_HEADER_KEY = "Authorization"
        /**
         * This is a format template, so String.format(AUTHORIZATION_HEADER_VALUE, token) with
         * token "abc" gives "Bearer abc".
         */
        const val AUTHORIZATION_HEADER_VALUE = "Bearer %s"
        const val PROXY_AUTH_HEADER_KEY = "x-auth"

        const val CONNECT_DOMAIN = "cloud.vendor.example"
        /**
         * This is built at compile time from CONNECT_DOMAIN and is the same in both environments,
         * unlike the toggled getters below.
         */
        const val CONNECT_API_ENDPOINT = "https://api.$CONNECT_DOMAIN"

        val MY_AXIS_SIGN_IN_ENDPOINT
            get() = when (getStagingToggle().enabled) {
                true -> Stage.General.MY_AXIS_SIGN_IN
                else -> Prod.General.MY_AXIS_SIGN_IN
            }

        val TOKENIZER_REVOKE_ENDPOINT
            get() = when (getStagingToggle().enabled) {
                true -> Stage.General.TOKENIZER_REVOKE_ENDPOINT
                else -> Prod.General.TOKENIZER_REVOKE_ENDPOINT
            }

        val CURITY_REVOKE_ADDRESS
            get() = when (getStagingToggle().enabled) {
                true -> Stage.General.CURITY_REVOKE_ADDRESS
                else -> Prod.General.CURITY_REVOKE_ADDRESS
            }
    }


    object InstallationEndpoint {
        /**
         * A plain val that does not depend on the toggle, unlike ADDRESS below it.
         */
        val PING_HOST = "www.vendor.example"
        val ADDRESS
            get() = when (getStagingToggle().enabled) {
                true -> Stage.Installation.ADDRESS
                else -> Prod.Installation.ADDRESS
            }
    }

    /**
     * Each constant carries both hosts, and the choice between them is made only when asURL or
     * asExternalURL is called.
     */
    public enum class ServiceEndpoint(
        private val prodValue: String,
        private val stageValue: String,
    ) {
        DEVICE(Prod.ServiceEndpoint.DEVICE, Stage.ServiceEndpoint.DEVICE),
        COMMUNICATION(Prod.ServiceEndpoint.COMMUNICATION, Stage.ServiceEndpoint.COMMUNICATION),
        FEED(Prod.ServiceEndpoint.FEED, Stage.ServiceEndpoint.FEED),
        NOTIFIER(Prod.ServiceEndpoint.NOTIFIER, Stage.ServiceEndpoint.NOTIFIER),
        FIRMWARE(Prod.ServiceEndpoint.FIRMWARE, Stage.ServiceEndpoint.FIRMWARE),
        USER(Prod.ServiceEndpoint.USER, Stage.ServiceEndpoint.USER),
        STORAGE(Prod.ServiceEndpoint.STORAGE, Stage.ServiceEndpoint.STORAGE),
        MES(Prod.ServiceEndpoint.MES, Stage.ServiceEndpoint.MES),
        ORCHESTRATOR(Prod.ServiceEndpoint.ORCHESTRATOR, Stage.ServiceEndpoint.ORCHESTRATOR);

        fun asURL(stage: Boolean = getStagingToggle().enabled): String {
            val schema = "https://"
            return schema + if (stage) stageValue else prodValue
        }

        fun asExternalURL(stage: Boolean = getStagingToggle().enabled): String {
            return asURL(stage) + EXTERNAL_PATH
        }

        companion object {
            private const val EXTERNAL_PATH = "/external/"
            private const val SCHEMA = "https://"
        }
    }

    object ServiceStatusEndpoint {
        val ADDRESS
            get() = when (getStagingToggle().enabled) {
                true -> Stage.SERVICE_STATUS.ADDRESS
                else -> Prod.SERVICE_STATUS.ADDRESS
            }
    }

    /**
     * Prod is private, so its values are reachable only through the toggled getters and the enum.
     * Some values are literals here, while others are read from the connect library's production
     * environment.
     */
    private object Prod {

        object Installation {
            const val ADDRESS = "https://prod.installation.app.cloud.vendor.example"
        }

        object ServiceEndpoint {
            const val MES = "api.mes.cloud.vendor.example"
            /**
             * This must be a val rather than a const because the value comes from a library
             * property, which is read when this object is first touched.
             */
            val DEVICE = AxisConnectEnvironment.Production.deviceServiceEndpoint
            val COMMUNICATION = AxisConnectEnvironment.Production.communicationServiceEndpoint
            val FEED = AxisConnectEnvironment.Production.feedServiceEndpoint
            val NOTIFIER = AxisConnectEnvironment.Production.notifierServiceEndpoint
            val USER = AxisConnectEnvironment.Production.userServiceEndpoint
            val FIRMWARE = AxisConnectEnvironment.Production.firmwareServiceEndpoint
            const val STORAGE = "prod.storage-configuration.cloud.vendor.example/api/"
            const val ORCHESTRATOR = "prod.installationorchestration.cloud.vendor.example"
        }

        object Vapix {
            const val ADDRESS = "prod.vapix.cloud.vendor.example"
        }

        object PROXY {
            const val SERVER_ADDRESS = "https://api.prod.coms.cloud.vendor.example/external"
        }

        object SERVICE_STATUS {
            const val ADDRESS =
                "https://statusfiles.vendor.example/configfiles/app_status.json"
        }

        object General {
            const val MY_AXIS_SIGN_IN = "https://auth.vendor.example/~"
            const val CURITY_REVOKE_ADDRESS = "https://auth.vendor.example/oauth2/oauth-revoke"
            const val TOKENIZER_REVOKE_ENDPOINT =
                "https://api.prod.tokenizer.cloud.vendor.example/revoke"
        }
    }

    /**
     * Stage mirrors Prod object for object, so a new endpoint needs a matching entry in both
     * before the getters and enum can refer to it.
     */
    private object Stage {
        object Installation {
            const val ADDRESS = "https://stage.installation.app.cloud.vendor.example"
        }

        object ServiceEndpoint {
            const val MES = "api.stage.mes.cloud.vendor.example"
            val DEVICE = AxisConnectEnvironment.Stage.deviceServiceEndpoint
            val COMMUNICATION = AxisConnectEnvironment.Stage.communicationServiceEndpoint
            val FEED = AxisConnectEnvironment.Stage.feedServiceEndpoint
            val NOTIFIER = AxisConnectEnvironment.Stage.notifierServiceEndpoint
            val USER = AxisConnectEnvironment.Stage.userServiceEndpoint
            val FIRMWARE = AxisConnectEnvironment.Stage.firmwareServiceEndpoint
            const val STORAGE = "stage.storage-configuration.cloud.vendor.example/api/"
            const val ORCHESTRATOR = "stage.installationorchestration.cloud.vendor.example"
        }

        object Vapix {
            const val ADDRESS = "stage.vapix.cloud.vendor.example"
        }

        object PROXY {
            const val SERVER_ADDRESS = "https://api.stage.coms.cloud.vendor.example/external"
        }

        object SERVICE_STATUS {
            const val ADDRESS =
                "https://statusfiles.vendor.example/configfiles/app_status_stage.json"
        }

        object General {
            const val MY_AXIS_SIGN_IN = "https://auth-stage.vendor.example/~"
            const val CURITY_REVOKE_ADDRESS = "https://auth-stage.vendor.example/oauth2/oauth-revoke"
            const val TOKENIZER_REVOKE_ENDPOINT =
                "https://api.stage.tokenizer.cloud.vendor.example/revoke"
        }
    }
}
