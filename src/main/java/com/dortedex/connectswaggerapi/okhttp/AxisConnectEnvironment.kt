/*
 * Holds the host names of the seven services for each of two fixed environments, Stage and
 * Production, as data objects implementing one sealed interface. The factory's
 * Configuration.environment picks one of them. The values are bare hosts, and String.asBaseUrl
 * turns one into an https base URL.
 */
package com.dortedex.connectswaggerapi.okhttp

/**
 * Contains all the endpoints that are used for the Axis Connect environment.
 */
sealed interface AxisConnectEnvironment {

    val communicationServiceEndpoint: String
    val deviceServiceEndpoint: String
    val folderServiceEndpoint: String
    val feedServiceEndpoint: String
    val notifierServiceEndpoint: String
    val firmwareServiceEndpoint: String
    val userServiceEndpoint: String

    /** Stage */
    data object Stage : AxisConnectEnvironment {
        override val communicationServiceEndpoint: String get() = "api.stage.coms.platform.example"
        override val deviceServiceEndpoint: String get() = "api.stage.device.platform.example"
        override val folderServiceEndpoint: String get() = "api.stage.folder.platform.example"
        override val feedServiceEndpoint: String get() = "api.stage.feed.platform.example"
        override val notifierServiceEndpoint: String get() = "api.stage.notifier.platform.example"
        override val firmwareServiceEndpoint: String get() = "api.stage.firmware.platform.example"
        override val userServiceEndpoint: String get() = "api.stage.user.platform.example"
    }

    /** Production */
    data object Production : AxisConnectEnvironment {
        /**
         * Production mirrors Stage one for one, so a new endpoint added to the interface needs an
         * override in both objects.
         */
        override val communicationServiceEndpoint: String get() = "api.prod.coms.platform.example"
        override val deviceServiceEndpoint: String get() = "api.prod.device.platform.example"
        override val folderServiceEndpoint: String get() = "api.prod.folder.platform.example"
        override val feedServiceEndpoint: String get() = "api.prod.feed.platform.example"
        override val notifierServiceEndpoint: String get() = "api.prod.notifier.platform.example"
        override val firmwareServiceEndpoint: String get() = "api.prod.firmware.platform.example"
        override val userServiceEndpoint: String get() = "api.prod.user.platform.example"
    }
}
