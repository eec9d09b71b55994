/*
 * Device id; the loader resolves it through the device's folder.
 */
package com.dortedex.companion.valueobject.resourcegroup

class DeviceId(id: String) : AssociatedId(id)
