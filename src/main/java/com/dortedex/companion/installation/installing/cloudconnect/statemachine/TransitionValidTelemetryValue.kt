/*
 * Delegates its function call to a lambda returning the entity's telemetryValue().
 */
package com.dortedex.companion.installation.installing.cloudconnect.statemachine

private object TransitionValidTelemetryValue : (StateMachineEntity) -> CharSequence by { it.telemetryValue() }
