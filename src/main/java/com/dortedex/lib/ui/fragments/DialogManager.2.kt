package com.dortedex.lib.ui.fragments

import android.content.Context

/**
 * Null resId gives null; with args the string is formatted with them, otherwise returned as is.
 */
fun Context.getString(resId: Int?, args: List<String>?): String? =
    resId?.let { res ->
        args?.let { arguments ->
            getString(res, *arguments.toTypedArray())
        } ?: getString(res)
    }
