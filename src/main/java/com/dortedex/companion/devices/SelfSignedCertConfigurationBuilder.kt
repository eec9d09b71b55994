/*
 * Creates the configuration for a device's self-signed certificate. The default entry point
 * supplies a fixed id, country and organization. The general one adds the device serial number and
 * a validity window starting now.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.certificates.SelfSignedCertConfiguration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object SelfSignedCertConfigurationBuilder {
    const val CERTIFICATE_ID = "Default (self-signed)"
    private const val SELF_SIGNED_CERT_COUNTRY = "SE"
    private const val SELF_SIGNED_CERT_ORGANIZATION = "Axis Communications AB"
    private const val CERT_VALIDITY_LENGTH_YEARS = 20

    fun defaultCertFrom(
        device: VapixDevice,
        deviceModel: String
    ): SelfSignedCertConfiguration {
        return from(
            certificateId = CERTIFICATE_ID,
            country = SELF_SIGNED_CERT_COUNTRY,
            organization = SELF_SIGNED_CERT_ORGANIZATION,
            device = device,
            deviceModel = deviceModel
        )
    }

    fun from(
        certificateId: String,
        country: String,
        organization: String,
        device: VapixDevice,
        deviceModel: String
    ): SelfSignedCertConfiguration {
        // One calendar serves both ends of the window, so validFrom must be formatted before the
        // year is added below, because add changes this same instance.
        val calendar = Calendar.getInstance()
        // The root locale keeps the digits and layout the same whatever the phone's language. No
        // zone offset is written, so times are in the default zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
        val validFrom = simpleDateFormat.format(calendar.time)
        val validOn = if (DoorStationModel.from(deviceModel) == DoorStationModel.A8105_E) {
            // Fixed expiration date for this model
            "2037-12-31T23:23:59"
        } else {
            // The end is twenty years after the start, at the same time of day. A start on 29
            // February ends on 28 February, because Calendar.add clamps the day to the end of the
            // month.
            calendar.add(Calendar.YEAR, CERT_VALIDITY_LENGTH_YEARS)
            simpleDateFormat.format(calendar.time)
        }
        val serialNumber = device.serialNumber
        return SelfSignedCertConfiguration(
            id = certificateId,
            country = country,
            organization = organization,
            serialnumber = serialNumber,
            validFrom = validFrom,
            validOn = validOn
        )
    }
}
