package com.sytenix.data

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.ArcGISFeatureServiceInfo
import com.sytenix.arcgisservices.FeatureServiceSessionType
import com.sytenix.arcgisservices.ServiceVersionInfo
import com.sytenix.arcgisservices.ServiceVersionParameters
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.jni.CoreServiceGeodatabase
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.PortalItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A service geodatabase represents the data in a collection of feature tables in a feature service.
 *
 * Edits performed on this geodatabase apply to local tables within this geodatabase.
 * No edits will be applied back to the service until [applyEdits] is called.
 * Local changes can be reverted by calling [undoLocalEdits].
 *
 * The geodatabase can be created with the public constructor [ServiceGeodatabase] with either
 * a URL or a PortalItem depending on your data source.
 */
public class ServiceGeodatabase internal constructor(
    internal val coreServiceGeodatabase: CoreServiceGeodatabase, addToCache: Boolean
) : Loadable {

    /**
     * Creates a ServiceGeodatabase for the feature service layers and tables identified by the
     * [PortalItem].
     *
     * @param portalItem the portal item
     * @param versionName the service version name. Defaults to an empty string.
     * @param sessionType the update strategy for this service.  The default is transient mode.
     */
    public constructor(
        portalItem: PortalItem,
        versionName: String = "",
        sessionType: FeatureServiceSessionType = FeatureServiceSessionType.Transient,
    ) : this(
        if (versionName.isEmpty()) {
            // An empty versionName selects the core overload without a version, so "" means no
            // version was requested.
            CoreServiceGeodatabase(portalItem.corePortalItem, sessionType.coreFeatureServiceSessionType)
        } else {
            CoreServiceGeodatabase(
                portalItem.corePortalItem,
                versionName,
                sessionType.coreFeatureServiceSessionType
            )
        }, true
    )

    /**
     * Creates a ServiceGeodatabase for the feature service layers and tables identified by the
     * url.
     *
     * @param url the url
     * @param versionName the service version name. Defaults to an empty string.
     * @param sessionType the update strategy for this service.  The default is transient mode.
     */
    public constructor(
        url: String,
        versionName: String = "",
        sessionType: FeatureServiceSessionType = FeatureServiceSessionType.Transient,
    ) : this(
        if (versionName.isEmpty()) {
            // The same empty-string rule applies as for the portal item constructor.
            CoreServiceGeodatabase(url, sessionType.coreFeatureServiceSessionType)
        } else {
            CoreServiceGeodatabase(url, versionName, sessionType.coreFeatureServiceSessionType)
        },
        true
    )

    /**
     * Declared before the init block so it exists before this instance is published to the cache.
     * Initializers and init blocks run in source order.
     */
    private val loadableDelegate = LoadableImplWithCore(coreServiceGeodatabase)

    init {
        // The public constructors pass true, so Factory lookups of the same core object later
        // return this instance instead of creating a second wrapper. Factory-built instances get
        // the flag from the caching factory.
        if (addToCache) {
            Factory.cache(coreServiceGeodatabase, this)
        }
    }

    /**
     * Applies all of the local edits made to the source service back to the server.
     *
     * The Result.onSuccess lambda function receives a list of [FeatureTableEditResult] objects,
     * which contain information on the success of the edits.
     */
    public suspend fun applyEdits(): Result<List<FeatureTableEditResult>> {
        // runCatching also catches coroutine cancellation. It is rethrown so a cancelled caller
        // stops instead of getting a failed Result. The same pattern is used by every suspend call
        // here.
        return runCatching {
            // A null task wrapper throws NullPointerException inside runCatching, so it comes back
            // as a failed Result rather than escaping.
            CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.applyEditsAsync())!!.await { result ->
                result.convertToPublic<List<FeatureTableEditResult>>()
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    public override fun cancelLoad() { loadableDelegate.cancelLoad() }

    /**
     * Closes the geodatabase.
     */
    public suspend fun close(): Result<Unit> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.closeAsync())!!.await()
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Creates a new version. If the creation of a new version is unsuccessful, any exception
     * from it will propagate through the Result.
     *
     * The Result.onSuccess lambda function receives the [ServiceVersionInfo] for the new version.
     *
     * @param newVersion version parameters for the new version.
     */
    public suspend fun createVersion(newVersion: ServiceVersionParameters): Result<ServiceVersionInfo> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreServiceGeodatabase.createVersionAsync(newVersion.coreServiceVersionParameters)
            )!!.await { result ->
                ServiceVersionInfo.Factory.convertToPublic(result.valueAsServiceVersionInfo)!!
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Fetches a list of service version information objects.
     *
     * The Result.onSuccess lambda function retrieves the list of the [ServiceVersionInfo] for
     * the available versions.
     */
    public suspend fun fetchVersions(): Result<List<ServiceVersionInfo>> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.fetchVersionsAsync())!!.await { result ->
                result.convertToPublic<List<ServiceVersionInfo>>()
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * The list of tables in the geodatabase.
     */
    public val connectedTables: Flow<List<ServiceFeatureTable>>
        get() = _connectedTables ?: ObservableListFlow<ServiceFeatureTable>(coreServiceGeodatabase.connectedTables).also {
            _connectedTables = it
        }
    private var _connectedTables : Flow<List<ServiceFeatureTable>>? = null

    /**
     * The default version name.
     */
    public val defaultVersionName: String
        get() = coreServiceGeodatabase.defaultVersionName

    public override val loadStatus: StateFlow<LoadStatus> get() = loadableDelegate.loadStatus

    /**
     * The portal item associated with this geodatabase.
     */
    public val portalItem: PortalItem?
        get() = _portalItem ?: PortalItem.Factory.convertToPublic(coreServiceGeodatabase.portalItem).also {
            _portalItem = it
        }
    private var _portalItem: PortalItem? = null

    /**
     * The service info for the data set referenced by this service geodatabase.
     */
    public val serviceInfo: ArcGISFeatureServiceInfo?
        get() = _serviceInfo
            ?: ArcGISFeatureServiceInfo.Factory.convertToPublic(coreServiceGeodatabase.serviceInfo).also {
                _serviceInfo = it
            }
    private var _serviceInfo: ArcGISFeatureServiceInfo? = null

    /**
     * The current session type.
     */
    public var sessionType: FeatureServiceSessionType
        get() = FeatureServiceSessionType.Factory.convertToPublic(
            coreServiceGeodatabase.sessionType
        )
        set(value) {
            coreServiceGeodatabase.sessionType = value.coreFeatureServiceSessionType
        }

    /**
     * Indicates whether branch versioning is supported by the server.
     */
    public val supportsBranchVersioning: Boolean
        get() = coreServiceGeodatabase.supportsBranchVersioning

    /**
     * Returns the child table that has the specified layer ID.
     */
    public fun getTable(layerId: Long): ServiceFeatureTable? {
        // A new lookup happens on every call; the result reflects the core's tables at that
        // moment.
        return ServiceFeatureTable.Factory.convertToPublic(coreServiceGeodatabase.getTable(layerId))
    }

    /**
     * The URI for the service geodatabase.
     */
    public val url: String?
        get() = coreServiceGeodatabase.url

    /**
     * The currently selected version name.
     */
    public val versionName: String
        get() = coreServiceGeodatabase.versionName

    /**
     * Indicates whether or not there are edits in the local cache.
     */
    public fun hasLocalEdits(): Boolean {
        // Reads the core's state directly, so the answer changes after applyEdits or
        // undoLocalEdits completes.
        return coreServiceGeodatabase.hasLocalEdits()
    }

    /**
     * Load, retry and cancel all go through one delegate, so loadStatus reflects every call.
     */
    public override suspend fun load(): Result<Unit> {
        return loadableDelegate.load()
    }

    public override suspend fun retryLoad(): Result<Unit> {
        return loadableDelegate.retryLoad()
    }

    /**
     * Switches to the named version.
     * If the action fails the result exception will have more information.
     */
    public suspend fun switchVersion(versionName: String): Result<Unit> {
        return runCatching {
            // The name is passed to the core unchanged; versionName reads back from the core after
            // the switch.
            CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.switchVersionAsync(versionName))!!.await()
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Erases the changes stored locally for all tables within this service geodatabase.
     * If the action fails the returned result will have more information about it.
     */
    public suspend fun undoLocalEdits(): Result<Unit> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreServiceGeodatabase.undoLocalEditsAsync())!!.await()
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Maps each core object to a single public wrapper, creating one through the internal
     * constructor when none is cached.
     */
    public object Factory : WrapperCachingFactory<CoreServiceGeodatabase, ServiceGeodatabase>(
        ::ServiceGeodatabase
    )
}
