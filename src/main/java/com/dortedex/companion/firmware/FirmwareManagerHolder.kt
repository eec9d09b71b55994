/*
 * Keeps one FirmwareManager in a ViewModel, tied to that ViewModel's lifetime.
 */
package com.dortedex.companion.firmware

import androidx.lifecycle.ViewModel

class FirmwareManagerHolder(val firmwareManager: FirmwareManager) : ViewModel()
