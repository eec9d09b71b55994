/*
 * Contract for the cloud-connect activation sheet: three item lists exposed as flows, plus actions
 * to activate chosen ready items and close the sheet.
 */
package com.dortedex.appcomposables.cloudconnectactivation

import kotlinx.coroutines.flow.Flow

interface ActivateCloudConnectModalSheetViewModel {
    val cloudConnectOnboardingReadyItems: Flow<List<OnboardingReadyItem>>
    val cloudConnectFinishedItems: Flow<List<OnboardingFinishedItem>>
    val cloudConnectUnsupportedItems: Flow<List<OnboardingUnsupportedItem>>

    fun activate(candidates: List<OnboardingReadyItem>)
    fun closeSheet()
}
