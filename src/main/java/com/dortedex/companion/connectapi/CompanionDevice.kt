/*
 * Represents one video source of a device as a video provider, built either from explicit values
 * or from a stored device record paired with one of its source records. The live and recorded
 * provider ids default to the device's own id. Device type, tilt orientation, firmware and stored
 * dewarp data feed the classification and capability checks. The class can turn itself into a
 * request target for the VAPIX service layer, and it can copy itself with chosen fields replaced.
 */
package com.dortedex.companion.connectapi

import com.dortedex.companion.connectapi.vapixservice.CompanionVapixDevice
import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixRequestType
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DewarpData
import com.dortedex.companion.database.devices.VideoSourceData
import com.dortedex.companion.devices.DeviceNetworkStatus
import com.dortedex.companion.devices.DeviceTiltOrientation
import com.dortedex.companion.devices.VideoProvider
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.data.Version
import com.dortedex.lib.streaming.data.DewarpInfo

/**
 * The two provider id parameters are plain constructor arguments, not properties. They only seed
 * the mutable provider id properties declared further down, which apply fallbacks when they are
 * null.
 */
class CompanionDevice(
    override val id: String,
    val serialNumber: String,
    val communicationAgentId: String,
    val videoSource: Int,
    val deviceName: String,
    val videoSourceName: String,
    override val model: String,
    val type: String,
    override val address: String,
    override val firmwareVersion: Version,
    val tiltOrientation: DeviceTiltOrientation,
    val networkStatus: DeviceNetworkStatus,
    recordedVideoProviderId: String? = null,
    videoSourceProviderId: String? = null,
    var port: Int = 80,
    var numberOfVideoSources: Int = 1,
    var sortOrder: Int = 0,
    var companionFolder: CompanionFolder? = null,
    var dewarpData: DewarpData? = null,
    var certificateThumbprint: String? = null
) : VideoProvider(id, address, firmwareVersion, model, type) {

    /**
     * Device-wide fields come from deviceData, while videoSource, the source name and sortOrder
     * come from videoSourceData. The same deviceData paired with different source records
     * therefore gives objects that differ by source. The caller supplies numberOfVideoSources
     * rather than having it derived here.
     */
    constructor(
        deviceData: DeviceData,
        videoSourceData: VideoSourceData,
        companionFolder: CompanionFolder,
        numberOfVideoSources: Int
    ) :
        this(
            deviceData.id,
            deviceData.serialNumber,
            deviceData.communicationAgentId,
            videoSourceData.videoSource,
            deviceData.name,
            videoSourceData.name,
            deviceData.model,
            deviceData.type,
            deviceData.address,
            deviceData.firmwareVersion,
            deviceData.tiltOrientation,
            deviceData.networkStatus,
            recordedVideoProviderId = deviceData.recordedVideoProviderId,
            videoSourceProviderId = deviceData.videoSourceProviderId,
            port = deviceData.port,
            numberOfVideoSources = numberOfVideoSources,
            sortOrder = videoSourceData.sortOrder,
            companionFolder = companionFolder,
            dewarpData = deviceData.dewarpData,
            certificateThumbprint = deviceData.certificateThumbprint
    )

    /**
     * Recomputed on every read from the serial number and source index joined by an underscore, so
     * serial "ABC" with source 2 hashes "ABC_2". Being a string hash, two different pairs can
     * still collide.
     */
    val uniqueIdentifier: Int
        get() = "${serialNumber}_$videoSource".hashCode()
    /**
     * Resolved from type on first access only and cached after that, which is consistent because
     * type is a val.
     */
    val deviceGroup by lazy { DeviceGroup.from(type) }
    /**
     * Asks the P2PManager singleton on every read, keyed by the current videoSourceProviderId, and
     * yields 0 when no mapping exists.
     */
    val mappedPort: Int
        get() = P2PManager.getInstance().getMappedPort(videoSourceProviderId) ?: 0

    /**
     * Null either when hasDewarpSupport rejects the device or when no dewarpData is stored. The
     * tilt orientation is handed to the conversion along with the data.
     */
    val dewarpInfo: DewarpInfo?
        get() = if (hasDewarpSupport()) {
            dewarpData?.let { dewarp -> dewarp.toDewarpInfo(tiltOrientation) }
        } else null

    /**
     * Falls back to the device's own id. The recorded id on the next line falls back to this
     * resolved live id rather than to id, so a live id of "R1" with no recorded id gives a
     * recorded id of "R1". That next line depends on this one being initialised first.
     */
    var videoSourceProviderId = videoSourceProviderId ?: id
    var recordedVideoProviderId = recordedVideoProviderId ?: this.videoSourceProviderId
    /**
     * Both providers start with this device's own identity. Clone replaces them with copies of
     * whichever providers it is given.
     */
    var videoSourceProvider = VideoProvider(id, address, firmwareVersion, model, type)
    var recordedVideoProvider = VideoProvider(id, address, firmwareVersion, model, type)

    /**
     * True when live video is served under a provider id other than this device's own id.
     */
    fun hasVideoSourceProvider() = id != videoSourceProviderId
    fun hasRecordedVideoProvider() = id != recordedVideoProviderId

    fun isConnected(): Boolean {
        return networkStatus == DeviceNetworkStatus.CONNECTED
    }

    /**
     * JvmOverloads lets Java callers omit the request type and get DEFAULT. The folder id passed
     * along is null when no folder is set.
     */
    @JvmOverloads
    fun toVapixDevice(vapixRequestType: VapixRequestType = VapixRequestType.DEFAULT): CompanionVapixDevice =
        CompanionVapixDevice(
            vapixRequestType,
            this.id,
            this.address,
            this.serialNumber,
            this.companionFolder?.id)

    fun hasVideoSource() = deviceGroup.hasVideoSource()

    fun isCamera() = (deviceGroup == DeviceGroup.CAMERA)

    fun isDoorStation() = deviceGroup.isDoorStation()

    fun isRecorder() = deviceGroup.isRecorder()

    fun isEncoder() = (deviceGroup == DeviceGroup.ENCODER)

    fun isSpeaker() = deviceGroup.isSpeaker()

    fun isLegacyRecorder() = model == MODEL_LEGACY_RECORDER

    /**
     * The local variable shadows the property. Door stations and everything else get different
     * minimum firmware versions. The comparison uses the live provider's firmware, not this
     * device's, so a source served through another provider is judged by that provider's version.
     */
    fun hasRtspStreamAuthLiveSupport(): Boolean {
        val firmwareVersion = if (isDoorStation()) {
            StreamingResources.RTSP_STREAM_AUTH_DOORSTATION_FIRMWARE_MIN
        } else {
            StreamingResources.RTSP_STREAM_AUTH_CAMERA_FIRMWARE_MIN
        }
        return videoSourceProvider.firmwareVersion.compareTo(firmwareVersion) >= 0
    }

    fun hasFullDuplexSupport() = isDoorStation()

    /**
     * Door stations never qualify. A tilt orientation of NONE or NOTAPPLICABLE also rules it out,
     * and otherwise the stored flag decides, counting a missing dewarpData as false.
     */
    fun hasDewarpSupport(): Boolean {
        if (isDoorStation()) return false

        return if (tiltOrientation == DeviceTiltOrientation.NONE || tiltOrientation == DeviceTiltOrientation.NOTAPPLICABLE) {
            false
        } else {
            dewarpData?.supportsDewarp ?: false
        }
    }

    /**
     * The provider ids and certificateThumbprint are not parameters, so the copy always keeps this
     * object's values for them. The renamed orientation and status parameters map onto
     * tiltOrientation and networkStatus.
     */
    fun clone(
        id: String = this.id,
        serialNumber: String = this.serialNumber,
        communicationAgentId: String = this.communicationAgentId,
        videoSource: Int = this.videoSource,
        deviceName: String = this.deviceName,
        videoSourceName: String = this.videoSourceName,
        model: String = this.model,
        type: String = this.type,
        address: String = this.address,
        firmwareVersion: Version = this.firmwareVersion,
        deviceServiceTiltOrientation: DeviceTiltOrientation = this.tiltOrientation,
        deviceServiceNetworkStatus: DeviceNetworkStatus = this.networkStatus,
        port: Int = this.port,
        numberOfVideoSources: Int = this.numberOfVideoSources,
        companionFolder: CompanionFolder? = this.companionFolder,
        videoSourceProvider: VideoProvider = this.videoSourceProvider,
        recordedVideoProvider: VideoProvider = this.recordedVideoProvider,
        sortOrder: Int = this.sortOrder,
        dewarpData: DewarpData? = this.dewarpData
    ): CompanionDevice {
        // The provider ids are passed positionally and are already non-null, so the constructor's
        // fallbacks have no effect here.
        val newCompanionDevice = CompanionDevice(
            id,
            serialNumber,
            communicationAgentId,
            videoSource,
            deviceName,
            videoSourceName,
            model,
            type,
            address,
            firmwareVersion,
            deviceServiceTiltOrientation,
            deviceServiceNetworkStatus,
            recordedVideoProviderId,
            videoSourceProviderId,
            port,
            numberOfVideoSources,
            sortOrder,
            companionFolder,
            dewarpData,
            certificateThumbprint)

        // Builds a fresh VideoProvider from the given provider's fields, passing prodType as the
        // type, so the copy does not hold the same provider instance.
        newCompanionDevice.videoSourceProvider = VideoProvider(
            videoSourceProvider.id,
            videoSourceProvider.address,
            videoSourceProvider.firmwareVersion,
            videoSourceProvider.model,
            videoSourceProvider.prodType
        )
        newCompanionDevice.recordedVideoProvider = VideoProvider(
            recordedVideoProvider.id,
            recordedVideoProvider.address,
            recordedVideoProvider.firmwareVersion,
            recordedVideoProvider.model,
            recordedVideoProvider.prodType
        )

        return newCompanionDevice
    }

    /**
     * Requires an exact runtime class match, so instances of a subclass never equal a plain
     * instance. communicationAgentId, numberOfVideoSources and certificateThumbprint are left out
     * of the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CompanionDevice

        if (id != other.id) return false
        if (serialNumber != other.serialNumber) return false
        if (videoSource != other.videoSource) return false
        if (deviceName != other.deviceName) return false
        if (videoSourceName != other.videoSourceName) return false
        if (model != other.model) return false
        if (type != other.type) return false
        if (address != other.address) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (port != other.port) return false
        if (sortOrder != other.sortOrder) return false
        if (companionFolder != other.companionFolder) return false
        if (networkStatus != other.networkStatus) return false
        if (videoSourceProviderId != other.videoSourceProviderId) return false
        if (recordedVideoProviderId != other.recordedVideoProviderId) return false
        if (videoSourceProvider != other.videoSourceProvider) return false
        if (recordedVideoProvider != other.recordedVideoProvider) return false
        if (tiltOrientation != other.tiltOrientation) return false
        if (dewarpData != other.dewarpData) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, using the usual multiply-by-31 chain, so
     * objects that are equal produce equal hashes. Null folder and dewarp data contribute 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + serialNumber.hashCode()
        result = 31 * result + videoSource
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + videoSourceName.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + firmwareVersion.hashCode()
        result = 31 * result + port
        result = 31 * result + sortOrder.hashCode()
        result = 31 * result + (companionFolder?.hashCode() ?: 0)
        result = 31 * result + networkStatus.hashCode()
        result = 31 * result + videoSourceProviderId.hashCode()
        result = 31 * result + recordedVideoProviderId.hashCode()
        result = 31 * result + videoSourceProvider.hashCode()
        result = 31 * result + recordedVideoProvider.hashCode()
        result = 31 * result + tiltOrientation.hashCode()
        result = 31 * result + (dewarpData?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * isLegacyRecorder matches this model string exactly, including its case.
         */
        const val MODEL_LEGACY_RECORDER = "AXIS Companion Recorder"
    }
}
