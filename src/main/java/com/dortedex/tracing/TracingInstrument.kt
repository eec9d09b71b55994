/*
 * Names the instruments a collector is built for; TracingCollector.getCollector passes the chosen
 * one on to OpenTelemetryTracingBuilder.from.
 */
package com.dortedex.tracing

enum class TracingInstrument(val instrumentName: String) {
    HTTP(instrumentName = "http")
}
