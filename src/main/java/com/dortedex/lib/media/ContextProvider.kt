package com.dortedex.lib.media

import android.annotation.SuppressLint
import android.content.Context

/**
 * The application context for library code that has no context of its own. Set once by the
 * application when it starts.
 */
@SuppressLint("StaticFieldLeak")
object ContextProvider {

    lateinit var context: Context
}
