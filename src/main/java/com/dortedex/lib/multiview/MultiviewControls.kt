/*
 * Declares two no-argument calls, activate and inactivate, for implementers.
 */
package com.dortedex.lib.multiview

interface MultiviewControls {

    fun activate()

    fun inactivate()
}
