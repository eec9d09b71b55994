/*
 * Lazily builds one instance from the parameter of the first getInstance call, using
 * double-checked locking, so later parameters are ignored.
 */
package com.dortedex.companion

open class OneParamSingletonHolder<T, A>(
    initializer: (A) -> T
) {

    private var initializer: ((A) -> T)? = initializer

    @Volatile
    private var instance: T? = null

    fun getInstance(neededParameter: A): T {
        val existingInstance = instance

        if (existingInstance == null) {
            // Rechecking under the lock stops two threads that both saw null from each creating an
            // instance.
            synchronized(instanceLock) {
                val newInstance = instance
                return if (newInstance == null) {
                    val created = initializer!!(neededParameter)
                    instance = created
                    // Dropping the initializer releases whatever it captured once the instance
                    // exists.
                    initializer = null
                    created
                } else {
                    newInstance
                }
            }
        } else {
            return existingInstance
        }
    }

    fun setInstance(t: T) {
        instance = t
    }

    companion object {
        /**
         * Shared by every holder, so first creations in different holders wait on one lock.
         */
        val instanceLock = Any()
    }
}
