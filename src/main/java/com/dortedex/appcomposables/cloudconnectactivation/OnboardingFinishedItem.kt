/*
 * Value holder for one finished onboarding entry: id, name, model and firmware version.
 */
package com.dortedex.appcomposables.cloudconnectactivation

data class OnboardingFinishedItem(
    val id: String,
    val name: String,
    val model: String,
    val firmwareVersion: String
)
