/*
 * Shows an "installation ongoing" indicator in a device's additional-info area, but only when dev
 * features are enabled. configure and deConfigure attach and detach an observer on the stored
 * configuration device for this serial number, and every emission calls notifyListener.
 * putViewInto checks the data store in a coroutine and, if an installation is ongoing, inflates
 * the indicator into the given root on the main thread. Each configure call needs a matching
 * deConfigure.
 */
package com.dortedex.companion.navigation.live

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.installation.configuration.ConfigurationDevice
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.lib.multiview.stream.AdditionalInfoHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class DeviceAdditionalInfoHandler(
    private val device: CompanionDevice,
    private val featureToggles: FeatureToggles = FeatureToggles()
): AdditionalInfoHandler(){
    private val configurationDeviceDataStore: ConfigurationDeviceDataStore = ConfigurationDeviceDataStore.getInstance()
    private val inflater: LayoutInflater = LayoutInflater.from(CompanionApplication.context)
    /**
     * Every emission, null included, triggers notifyListener.
     */
    private val configDeviceObserver: Observer<ConfigurationDevice?> = Observer<ConfigurationDevice?> {
        notifyListener()
    }
    /**
     * asLiveData collects the flow only while the LiveData has an active observer, which starts
     * after configure.
     */
    private val configurationDevice: LiveData<ConfigurationDevice?> = configurationDeviceDataStore
        .getDevice(device.serialNumber).asLiveData()

    override fun configure() {
        // observeForever has no lifecycle owner, so the observer stays registered until
        // deConfigure removes it.
        configurationDevice.observeForever(configDeviceObserver)
    }

    override fun deConfigure() {
        configurationDevice.removeObserver(configDeviceObserver)
    }

    override fun putViewInto(additionalInfoRoot: ViewGroup) {
        if(!featureToggles.devFeaturesEnabled)
            return

        // The view is added asynchronously, after this method has already returned.
        GlobalScope.launch {
            val isInstalling = isInstalling(device.serialNumber)
            if (isInstalling){
                withContext(Dispatchers.Main) {
                    // The layout is attached to additionalInfoRoot and inflate returns that root,
                    // so the findViewById calls search the root.
                    val view = inflater
                        .inflate(R.layout.ongoingdeviceinstallationlayout, additionalInfoRoot)
                    setText(view.findViewById(R.id.installation_ongoing_text))
                    animate(view.findViewById(R.id.installation_ongoing_icon))
                }
            }
        }
    }

    suspend fun isInstalling(serialnumber: String):Boolean{
        // first() reads one value and then stops collecting.
        return configurationDeviceDataStore.isInstallationOngoing(serialnumber).first()
    }

    private fun animate(icon: LottieAnimationView){
        // The animation loops indefinitely.
        icon.repeatCount = LottieDrawable.INFINITE
        icon.playAnimation()
    }

    private fun setText(textView: TextView){
        textView.text = CompanionApplication.context
            .getText(R.string.installation_cog_wheel_indicator_installation_ongoing)
    }
}
