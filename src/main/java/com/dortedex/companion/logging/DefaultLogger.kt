/*
 * Adapts the Logger interface to AxisLog: each level method, with or without a Throwable, passes
 * its arguments straight to the same-named AxisLog call, while both dev overloads discard their
 * input.
 */
package com.dortedex.companion.logging

import com.dortedex.lib.log.AxisLog
import com.dortedex.logginginterface.Logger

class DefaultLogger : Logger {

    override fun e(log: String) {
        AxisLog.e(log)
    }

    override fun e(log: String, t: Throwable) {
        AxisLog.e(log, t)
    }

    override fun w(log: String) {
        AxisLog.w(log)
    }

    override fun w(log: String, t: Throwable) {
        AxisLog.w(log, t)
    }

    override fun i(log: String) {
        AxisLog.i(log)
    }

    override fun i(log: String, t: Throwable) {
        AxisLog.i(log, t)
    }

    override fun d(log: String) {
        AxisLog.d(log)
    }

    override fun d(log: String, t: Throwable) {
        AxisLog.d(log, t)
    }

    override fun v(log: String) {
        AxisLog.v(log)
    }

    override fun v(log: String, t: Throwable) {
        AxisLog.v(log, t)
    }

    /**
     * Both dev overloads drop the message and any Throwable, so output that must be seen should
     * use d or a higher level.
     */
    override fun dev(log: String) {
        // Developer logs are not emitted.
    }

    override fun dev(log: String, t: Throwable) {
        // Developer logs are not emitted.
    }

    /**
     * Delegates with no arguments, so any trace content comes from AxisLog rather than from the
     * caller.
     */
    override fun stackTrace() {
        AxisLog.logStackTrace()
    }
}
