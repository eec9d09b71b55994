package com.dortedex.compose

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Represents a string that can be displayed in the UI.
 */
sealed class UiString {
    /**
     * Empty resolves to "" without touching resources.
     */
    object Empty : UiString()

    /**
     * A string loaded from an Android string resource.
     *
     * @param resId The resource ID of the string.
     * @param formatArgs Optional arguments to format the string.
     */
    class Resource(val resId: Int, vararg val formatArgs: UiString) : UiString()

    /**
     * A raw string.
     *
     * @param value The raw string value.
     */
    data class Raw(val value: String) : UiString()

    /**
     * @return The resolved string.
     */
    @Composable
    fun value(): String {
        /**
         * Resources come from the composition's context. Outside composition, use the overload
         * that takes Resources.
         */
        val resources = LocalContext.current.resources
        return value(resources)
    }

    /**
     * @return The resolved string.
     */
    fun value(resources: Resources): String {
        return when (this) {
            is Empty -> ""
            is Raw -> value
            is Resource -> if (formatArgs.isEmpty()) {
                // Without arguments nothing is formatted, so a literal '%' in the resource is
                // returned as is.
                resources.getString(resId)
            } else {
                // Nested arguments resolve with the same resources and reach the formatter as
                // Strings. Placeholders must accept a string, such as %s.
                val formatArgsStrings = formatArgs
                    .map { it.value(resources) }
                    .toTypedArray()
                resources.getString(resId, *formatArgsStrings)
            }
        }
    }
}
