/*
 * Exposes a View visibility for a device's video source list. It is hidden when configuring a
 * single video source, and otherwise visible only while the DAO reports more than one source.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.utilities.ObservableViewModel

class DeviceVideoSourcesViewModel(
    val deviceId: String,
    val configurationType: ConfigurationType,
    videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
): ObservableViewModel() {

    val visibility: LiveData<Int> = if (configurationType == ConfigurationType.VIDEO_SOURCE) {
        MutableLiveData(View.GONE)
    } else {
        // One source or none gives GONE, while two give VISIBLE. The value stays unset until the
        // query emits.
        videoSourceDataDao.getVideoSourcesForDevice(deviceId).map { sources -> if (sources.size > 1) View.VISIBLE else View.GONE }
    }
}
