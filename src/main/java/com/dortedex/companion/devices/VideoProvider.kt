/*
 * Describes a recording device by id, address, firmware version, model and product type, and is
 * Serializable. Capability checks depend only on the model, and equality and hashing use all five
 * properties.
 */
package com.dortedex.companion.devices

import com.dortedex.lib.data.Version

import java.io.Serializable

open class VideoProvider(
    open val id: String,
    open val address: String,
    open val firmwareVersion: Version,
    open val model: String,
    open val prodType: String
) : Serializable {
    /**
     * Both checks answer false when RecorderModel.from returns null for the model.
     */
    fun requiresSourceParameter() = RecorderModel.from(model)?.requiresSourceParameter ?: false
    fun hasExternalExportSupport() = RecorderModel.from(model)?.hasExternalExportSupport ?: false

    /**
     * The properties are open, so a subclass's overridden values are the ones compared, and a
     * subclass instance can equal a plain VideoProvider.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoProvider) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (address != other.address) {
            return false
        }
        if (firmwareVersion != other.firmwareVersion) {
            return false
        }
        if (model != other.model) {
            return false
        }
        if (prodType != other.prodType) {
            return false
        }
        return true
    }

    /**
     * Folds the same five hashes in field order with multiplier 31, matching equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + firmwareVersion.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + prodType.hashCode()
        return result
    }

}
