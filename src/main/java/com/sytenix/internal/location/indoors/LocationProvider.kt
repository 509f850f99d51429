package com.sytenix.internal.location.indoors

import com.sytenix.location.Location
import com.sytenix.location.SystemLocationDataSource
import kotlinx.coroutines.flow.SharedFlow

/**
 * A class to receive location updates.
 */
internal class LocationProvider {

    /**
     * Created on first use, so building a provider touches no system location source until one of
     * its members is used.
     */
    private val systemLocationDataSource: SystemLocationDataSource by lazy {
        SystemLocationDataSource()
    }
    /**
     * Access changes in location. Using the [start] function will cause the source
     * to dispatch location updates to connected listeners.
     */
    val locationChanged: SharedFlow<Location> by lazy {
        // This is the data source's own flow; collecting it alone does not begin updates, calling
        // start does.
        systemLocationDataSource.locationChanged
    }

    /**
     * Start receiving location updates.
     */
    suspend fun start(): Result<Unit> {
        return systemLocationDataSource.start()
    }

    /**
     * Stop receiving location updates.
     */
    suspend fun stop(): Result<Unit> {
        return systemLocationDataSource.stop()
    }
}
