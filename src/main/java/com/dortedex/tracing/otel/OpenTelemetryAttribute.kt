/*
 * Maps the app's tracing attribute definitions onto OpenTelemetry semantic-convention key names
 * and leaves the value unchanged. Custom definitions pass their own key through. All other
 * definitions take the key string from semantic-convention constants, several of which come from
 * the incubating set.
 */
package com.dortedex.tracing.otel

import com.dortedex.tracing.TracingAttribute
import io.opentelemetry.semconv.ExceptionAttributes
import io.opentelemetry.semconv.HttpAttributes
import io.opentelemetry.semconv.ServiceAttributes
import io.opentelemetry.semconv.incubating.AndroidIncubatingAttributes
import io.opentelemetry.semconv.incubating.DeviceIncubatingAttributes
import io.opentelemetry.semconv.incubating.OsIncubatingAttributes

fun TracingAttribute.toOpenTelemetry(): OpenTelemetryAttribute {
    // This is used as an expression without else, so it must cover every Definition subtype; a new
    // subtype needs a branch here before the code compiles.
    val key = when (definition) {
        is TracingAttribute.Definition.HttpMethod -> HttpAttributes.HTTP_REQUEST_METHOD.toString()
        is TracingAttribute.Definition.HttpStatusCode -> HttpAttributes.HTTP_RESPONSE_STATUS_CODE.toString()
        is TracingAttribute.Definition.Custom -> definition.key
        is TracingAttribute.Definition.ExceptionMessage -> ExceptionAttributes.EXCEPTION_MESSAGE.toString()
        is TracingAttribute.Definition.ExceptionStacktrace -> ExceptionAttributes.EXCEPTION_STACKTRACE.toString()
        is TracingAttribute.Definition.DeviceManufacturer -> DeviceIncubatingAttributes.DEVICE_MANUFACTURER.toString()
        is TracingAttribute.Definition.DeviceModel -> DeviceIncubatingAttributes.DEVICE_MODEL_IDENTIFIER.toString()
        is TracingAttribute.Definition.OperatingSystemName -> OsIncubatingAttributes.OS_NAME.toString()
        is TracingAttribute.Definition.OperatingSystemVersion -> OsIncubatingAttributes.OS_VERSION.toString()
        is TracingAttribute.Definition.SoftwareVersion -> ServiceAttributes.SERVICE_VERSION.toString()
        is TracingAttribute.Definition.OperatingSystemType -> OsIncubatingAttributes.OS_TYPE.toString()
        is TracingAttribute.Definition.AndroidState -> AndroidIncubatingAttributes.ANDROID_STATE.toString()
    }
    // The value is carried over as is; OpenTelemetrySpan converts it by type when building
    // attributes.
    return OpenTelemetryAttribute(key, this.value)
}

/**
 * A tracing attribute under its OpenTelemetry key name.
 */
data class OpenTelemetryAttribute(val key: String, val value: TracingAttribute.Value)
