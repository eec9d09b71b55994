package com.dortedex.lib.multiview

import com.dortedex.lib.multiview.stream.AdditionalInfoHandler

/**
 * The id must be unique, since it serves as both stable id and diff identity. viewItemType holds a
 * ViewItemType ordinal.
 */
interface ViewItemInfo {
    /**
     * Returns the unique identifier of this view item.
     */
    val id: Long

    /**
     * Returns the name of this view item.
     */
    val name: String

    /**
     * Returns the type of this view item.
     */
    val viewItemType: Int

    /**
     * Return the [AdditionalInfoHandler] of this view item, or null if none.
     */
    fun getAdditionalInfoHandler(): AdditionalInfoHandler? = null
}
