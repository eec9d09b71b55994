package com.dortedex.lib.ui.fragments

/**
 * A marker annotation for DSL
 */
@DslMarker
annotation class DialogDslMarker
