/*
 * Turns a stream type into a lowercase label with underscores removed, so a name like FOO_BAR
 * becomes foobar.
 */
package com.dortedex.companion.extensions

import com.dortedex.lib.multiview.stream.ConnectionInfo

import java.util.Locale

val ConnectionInfo.StreamType.analyticsValue: String
    get() = toString().lowercase(Locale.US).replace("_", "")
