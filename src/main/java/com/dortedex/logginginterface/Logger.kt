/*
 * Declares six message methods, v, d, i, w, e and dev, each overloaded to also take a Throwable,
 * plus a no-argument stackTrace.
 */
package com.dortedex.logginginterface

interface Logger {
    fun v(log: String)
    fun v(log: String, t: Throwable)
    fun d(log: String)
    fun d(log: String, t: Throwable)
    fun i(log: String)
    fun i(log: String, t: Throwable)
    fun w(log: String)
    fun w(log: String, t: Throwable)
    fun e(log: String)
    fun e(log: String, t: Throwable)
    fun dev(log: String)
    fun dev(log: String, t: Throwable)
    fun stackTrace()
}
