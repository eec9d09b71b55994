/*
 * Gives each adapter item the info read for its id, type and name.
 */
package com.dortedex.lib.multiview

interface ViewItemResource {
    val viewItemInfo: ViewItemInfo
}
