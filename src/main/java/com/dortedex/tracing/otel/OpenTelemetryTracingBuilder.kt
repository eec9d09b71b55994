/*
 * Turns an OpenTelemetry environment, a device user agent and an instrument into a span factory
 * backed by a tracer. from() merges the environment's attributes with four device and software
 * attributes. buildSpanFactory() then calls buildTracer(), which folds fixed ownership tags and
 * those attributes into an SDK resource. That resource feeds a new tracer provider, which passes
 * ended spans to a local exporter and also, in batches, to the OTLP HTTP endpoint at url. Each
 * buildSpanFactory() call builds its own provider and SDK instance.
 */
package com.dortedex.tracing.otel

import com.dortedex.tracing.SpanFactory
import com.dortedex.tracing.TracingAttribute
import com.dortedex.tracing.TracingCollector
import com.dortedex.tracing.TracingInstrument
import com.dortedex.tracing.UserAgent
import com.dortedex.tracing.environments.OpenTelemetryEnvironment
import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.resources.Resource
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor
import io.opentelemetry.semconv.ServiceAttributes

/**
 * All settings are fixed at construction, and the private constructor means instances come only
 * from from().
 */
class OpenTelemetryTracingBuilder private constructor(
    private val url: String,
    private val teamName: String,
    private val serviceName: String,
    private val environment: String,
    private val attributes: List<TracingAttribute>,
    private val instrumentName: String,
) : TracingCollector {
    companion object {
        private const val OWNER_ATTRIBUTE = "owner"
        private const val TEAM_ATTRIBUTE = "team"
        private const val ENV_ATTRIBUTE = "env"
        /**
         * Sent under the team key, while teamName goes under the owner key.
         */
        private const val DEPARTMENT_NAME = "mobile-apps"

        fun from(
            environment: OpenTelemetryEnvironment,
            userAgent: UserAgent,
            instrument: TracingInstrument
        ) = OpenTelemetryTracingBuilder(
            url = environment.url,
            teamName = environment.owner,
            serviceName = environment.serviceName,
            environment = environment.environment.openTelemetryEnvironmentValue,
            attributes = environment.attributes + toOpenTelemetryAttributes(userAgent),
            instrumentName = instrument.instrumentName,
        )

        /**
         * The operating system version is read from hardwareInfo, not from softwareInfo.
         */
        private fun toOpenTelemetryAttributes(userAgent: UserAgent) = listOf(
            TracingAttribute(
                definition = TracingAttribute.Definition.DeviceManufacturer,
                value = TracingAttribute.Value.from(userAgent.hardwareInfo.manufacturer)
            ),
            TracingAttribute(
                definition = TracingAttribute.Definition.DeviceModel,
                value = TracingAttribute.Value.from(userAgent.hardwareInfo.model)
            ),
            TracingAttribute(
                definition = TracingAttribute.Definition.SoftwareVersion,
                value = TracingAttribute.Value.from(userAgent.softwareInfo.softwareVersion)
            ),
            TracingAttribute(
                definition = TracingAttribute.Definition.OperatingSystemVersion,
                value = TracingAttribute.Value.from(userAgent.hardwareInfo.version)
            ),
        )
    }

    private fun buildTracer(): Tracer {
        val attributes = Attributes.builder().apply {
            put(OWNER_ATTRIBUTE, teamName)
            put(TEAM_ATTRIBUTE, DEPARTMENT_NAME)
            put(ServiceAttributes.SERVICE_NAME.key, serviceName)
            put(ENV_ATTRIBUTE, environment)

            // Only the four value kinds listed are written, and any other value kind is skipped
            // without error.
            this@OpenTelemetryTracingBuilder.attributes.map { it.toOpenTelemetry() }.forEach { attribute ->
                when (val value = attribute.value) {
                    is TracingAttribute.Value.StringValue -> put(attribute.key, value.value)
                    is TracingAttribute.Value.BooleanValue -> put(attribute.key, value.value)
                    is TracingAttribute.Value.LongValue -> put(attribute.key, value.value)
                    is TracingAttribute.Value.DoubleValue -> put(attribute.key, value.value)
                    else -> {}
                }
            }
        }.build()

        // Starts from the SDK's default resource and layers these attributes over it, so the
        // service.name set here replaces the default entry.
        val resource = Resource.getDefault().toBuilder().putAll(attributes).build()

        // SimpleSpanProcessor hands each ended span to the local exporter at once, while
        // BatchSpanProcessor queues spans and posts them in batches to url over OTLP HTTP.
        val traceProvider by lazy {
            SdkTracerProvider.builder()
                .addSpanProcessor(
                    SimpleSpanProcessor.create(AxisLogOpenTelemetryLogger())
                )
                .addSpanProcessor(
                    BatchSpanProcessor.builder(
                        OtlpHttpSpanExporter
                            .builder()
                            .setEndpoint(url)
                            .build()
                    ).build()
                )
                .setResource(resource)
                .build()
        }

        // Both lazy values are read on the return line, so they are built during this call rather
        // than deferred past it.
        val openTelemetry: OpenTelemetry by lazy {
            OpenTelemetrySdk.builder()
                .setTracerProvider(traceProvider)
                .build()
        }

        // instrumentName becomes the tracer's instrumentation scope name.
        return openTelemetry.getTracer(instrumentName)
    }

    /**
     * Builds a fresh tracer on every call, and with it a fresh provider and export pipeline.
     */
    override fun buildSpanFactory(): SpanFactory {
        return OpenTelemetrySpanFactory(
            tracer = buildTracer()
        )
    }
}
