package com.dortedex.lib.vapix3.io

/**
 * What port.cgi does with an output: a sequence of "/" (active), "\" (inactive) and waits in
 * milliseconds, e.g. "/7000\" for a 7 s pulse.
 */
class VapixIOPortActionPulseScheme private constructor(private val scheme: String) {

    override fun toString(): String = scheme

    class Builder {
        private val scheme = StringBuilder()

        fun pulseUp(): Builder = apply { scheme.append('/') }

        fun pulseDown(): Builder = apply { scheme.append('\\') }

        fun delay(millis: Int): Builder = apply { scheme.append(millis) }

        fun build(): VapixIOPortActionPulseScheme = VapixIOPortActionPulseScheme(scheme.toString())
    }
}
