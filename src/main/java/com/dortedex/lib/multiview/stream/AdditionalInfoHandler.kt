package com.dortedex.lib.multiview.stream

import android.view.ViewGroup

/**
 * Puts extra views for one item into the stream view's additional info area. The stream view
 * configures it when bound, deconfigures it when recycled, and redraws the area whenever the
 * handler notifies its listener.
 */
abstract class AdditionalInfoHandler {

    interface UpdateListener {
        fun onUpdate()
    }

    private var updateListener: UpdateListener? = null

    open fun configure() {
    }

    open fun deConfigure() {
    }

    /**
     * Adds this item's views to [additionalInfoRoot], which the stream view has just emptied.
     */
    abstract fun putViewInto(additionalInfoRoot: ViewGroup)

    fun setUpdateListener(listener: UpdateListener?) {
        updateListener = listener
    }

    protected fun notifyListener() {
        updateListener?.onUpdate()
    }
}
