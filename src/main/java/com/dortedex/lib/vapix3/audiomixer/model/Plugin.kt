/*
 * A plugin identified by id, whose settings stay untyped as Gson parsed them.
 */
package com.dortedex.lib.vapix3.audiomixer.model

class Plugin(
        val id: String,
        val settings: Any?
)
