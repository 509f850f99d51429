package com.sytenix.tasks.offlinemaptask

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreOfflineMapSyncTask
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow

/**
 * This task synchronizes an offline map with its services and checks whether offline map updates
 * are available.
 */
public class OfflineMapSyncTask internal constructor(internal val coreOfflineMapSyncTask: CoreOfflineMapSyncTask) :
    Loadable by LoadableImplWithCore(coreOfflineMapSyncTask) {

    /**
     * Creates an offline map synchronization task using the specified offline map.
     */
    public constructor(map: ArcGISMap) : this(CoreOfflineMapSyncTask(map.coreMap)) {
        // Keeps the caller's own map instance, so the map getter returns it instead of wrapping
        // the core map again.
        _map = map
    }

    private lateinit var _portalItems: Flow<List<PortalItem>>

    /**
     * The portal items of the offline map, as an observable list.
     */
    internal val portalItems: Flow<List<PortalItem>>
        get() {
            // Built on first read only; later reads return the same flow over the core portal item
            // list.
            if (!::_portalItems.isInitialized) {
                _portalItems = ObservableListFlow(coreOfflineMapSyncTask.portalItems)
            }
            return _portalItems
        }

    private var _updateCapabilities: OfflineMapUpdateCapabilities? =
        null

    /**
     * The update capabilities of the offline map. For example, whether feature data is configured for updates
     * or not.
     */
    public val updateCapabilities: OfflineMapUpdateCapabilities?
        get() = _updateCapabilities
            ?: OfflineMapUpdateCapabilities.Factory.convertToPublic(coreOfflineMapSyncTask.updateCapabilities).also {
                // Only a non-null conversion is cached; a null result leaves the field empty, so
                // the core value is read again on the next access.
                _updateCapabilities = it
            }

    private lateinit var _map: ArcGISMap

    /**
     * The target map for the offline map task.
     */
    public val map: ArcGISMap
        get() {
            if (!::_map.isInitialized) {
                // Reached only when the task was built from a core object; throws
                // NullPointerException if the core task reports no map.
                _map = ArcGISMap.Factory.convertToPublic(coreOfflineMapSyncTask.getMap())!!
            }
            return _map
        }

    /**
     * Creates a [OfflineMapSyncJob][com.sytenix.tasks.offlinemaptask.OfflineMapSyncJob] that
     * synchronizes the offline map using the given parameters.
     *
     * @param parameters the sync settings to use
     */
    public fun createOfflineMapSyncJob(parameters: OfflineMapSyncParameters): OfflineMapSyncJob {
        // Each call starts from the core sync call and returns a new job; throws
        // NullPointerException if the core returns none.
        return OfflineMapSyncJob.Factory.convertToPublic(coreOfflineMapSyncTask.syncOfflineMap(parameters.coreOfflineMapSyncParameters))!!
    }

    /**
     * Creates the default offline map synchronization parameters.
     */
    public suspend fun createDefaultOfflineMapSyncParameters(): Result<OfflineMapSyncParameters> {
        // runCatching also catches CancellationException, so without the check below a cancelled
        // caller would get a failed Result and cancellation would not propagate.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreOfflineMapSyncTask.createDefaultOfflineMapSyncParametersAsync())!!.await { coreElement ->
                OfflineMapSyncParameters.Factory.convertToPublic(coreElement.valueAsOfflineMapSyncParameters)!!
            }
        }
        // cancellation is rethrown rather than returned as a failed result
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Checks whether offline map updates are available. Returns an [OfflineMapUpdatesInfo] object
     * describing the available updates.
     */
    public suspend fun checkForUpdates(): Result<OfflineMapUpdatesInfo> {
        // Same as the default-parameters call: the check below stops runCatching from turning
        // coroutine cancellation into an ordinary failure.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreOfflineMapSyncTask.checkForUpdatesAsync())!!.await { coreElement ->
                OfflineMapUpdatesInfo.Factory.convertToPublic(coreElement.valueAsOfflineMapUpdatesInfo)!!
            }
        }
        // cancellation is rethrown rather than returned as a failed result
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Wraps core task objects through the internal constructor.
     */
    internal object Factory :
        WrappingFactory<CoreOfflineMapSyncTask, OfflineMapSyncTask>(::OfflineMapSyncTask)
}
