/*
 * Defines the two fixed trace-export targets. Each one pairs an OTLP HTTP traces endpoint with a
 * deployment ring and the shared operating-system attributes. Owner and service name default from
 * private constants, so each object sets only its url, ring and attribute list.
 */
package com.dortedex.tracing.environments

import com.dortedex.tracing.TracingAttribute

sealed class OpenTelemetryEnvironment(
    val url: String,
    val owner: String = OPENTELEMETRY_OWNER,
    val environment: OpenTelemetryDeploymentRing,
    val serviceName: String = OPENTELEMETRY_SERVICE_NAME,
    val attributes: List<TracingAttribute>
) {
    data object Production : OpenTelemetryEnvironment(
        url = "https://otelcol.prod.telemetry.example/otlp/http/v1/traces",
        environment = OpenTelemetryDeploymentRing.Production,
        attributes = osMetadata
    )

    data object Stage : OpenTelemetryEnvironment(
        url = "https://otelcol.stage.telemetry.example/otlp/http/v1/traces",
        environment = OpenTelemetryDeploymentRing.Staging,
        attributes = osMetadata
    )

    private companion object {
        const val OPENTELEMETRY_OWNER = "example-owner"
        const val OPENTELEMETRY_SERVICE_NAME =  "android-companion"
        /**
         * Both environments receive this same list instance: OS name android and OS type linux.
         */
        val osMetadata = listOf(
            TracingAttribute(
                TracingAttribute.Definition.OperatingSystemName,
                TracingAttribute.Value.from("android")
            ),
            TracingAttribute(
                TracingAttribute.Definition.OperatingSystemType,
                TracingAttribute.Value.from("linux")
            )
        )
    }

    /**
     * Each ring carries the short string used as its environment value; Development has no
     * matching environment object here.
     */
    enum class OpenTelemetryDeploymentRing(val openTelemetryEnvironmentValue: String) {
        Production("prod"),
        Staging("stage"),
        Development("dev")
    }
}
