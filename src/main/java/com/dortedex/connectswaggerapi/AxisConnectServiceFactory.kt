package com.dortedex.connectswaggerapi

import com.dortedex.connectswaggerapi.events.AxisConnectEventRepository
import com.dortedex.connectswaggerapi.events.AxisConnectEventRepositoryImpl

/**
 * Factory for creating services needed to access the Axis Connect APIs.
 */
object AxisConnectServiceFactory {

    /**
     * Get the event service repository.
     *
     * @return The AxisConnectEventRepository object.
     */
    fun getEventServiceRepository(): AxisConnectEventRepository {
        // Each call builds a new repository, so callers that need one shared instance must keep
        // it.
        return AxisConnectEventRepositoryImpl()
    }
}
