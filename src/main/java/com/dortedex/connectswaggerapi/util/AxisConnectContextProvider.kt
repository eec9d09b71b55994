package com.dortedex.connectswaggerapi.util

import android.content.Context

/**
 * Holds the application context, which the app sets before it is used.
 */
object AxisConnectContextProvider {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context
}
