package com.dortedex.companion.recordingarea

import androidx.lifecycle.ViewModel

/**
 * Helper class for holding the current VMDConfigurationAnalyticsHandler.
 */
class VMDConfigurationAnalyticsHandlerHolder(val analyticsHandler: VMDConfigurationAnalyticsHandler) : ViewModel()
