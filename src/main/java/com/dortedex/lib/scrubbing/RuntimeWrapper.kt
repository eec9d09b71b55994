/*
 * Reports JVM heap use and maximum heap as megabytes (Double), used being total minus free memory.
 */
package com.dortedex.lib.scrubbing

internal class RuntimeWrapper(private val runtime: Runtime) {

    companion object {

        private const val TO_MEGABYTE = 1024.0 * 1024.0
    }

    fun usedMemoryInMb() = (runtime.totalMemory() - runtime.freeMemory()) / TO_MEGABYTE

    fun maxHeapInMb() = runtime.maxMemory() / TO_MEGABYTE
}
