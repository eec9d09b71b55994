/*
 * Video source id; the loader resolves it via its device, then folder.
 */
package com.dortedex.companion.valueobject.resourcegroup

class VideoSourceId(id: String) : AssociatedId(id)
