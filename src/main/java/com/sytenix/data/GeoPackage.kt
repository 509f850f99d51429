package com.sytenix.data

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeoPackage
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.raster.GeoPackageRaster
import kotlinx.coroutines.flow.StateFlow

/**
 * A geopackage that can be locally opened and queried.
 */
public class GeoPackage internal constructor(
    internal val coreGeoPackage: CoreGeoPackage,
    addToCache: Boolean
) : Loadable {
    /**
     * Creates a GeoPackage using a local file path.
     */
    public constructor(path: String): this(CoreGeoPackage(path), true)

    /**
     * All load state, cancellation and retries are handled by this delegate, which works on the
     * same core object.
     */
    private val delegate: LoadableImplWithCore = LoadableImplWithCore(coreGeoPackage)

    init {
        // The public path constructor always passes true. Internal callers pass false when they
        // create a wrapper that should not register itself.
        if (addToCache) {
            GeoPackage.Factory.cache(coreGeoPackage, this)
        }
    }

    /**
     * Cancels loading.
     */
    public override fun cancelLoad() {
        delegate.cancelLoad()
    }

    /**
     * Closes the geopackage.
     */
    public fun close() {
        // Only the core object is closed here. The delegate's loadStatus is not changed by this
        // call.
        coreGeoPackage.close()
    }

    /**
     * The list of feature tables in the geopackage.
     */
    public val geoPackageFeatureTables: List<GeoPackageFeatureTable>
        get() = coreGeoPackage.geoPackageFeatureTables.convertToPublic()

    /**
     * The list of rasters in the geopackage.
     */
    public val geoPackageRasters: List<GeoPackageRaster> get() = coreGeoPackage.geoPackageRasters.convertToPublic()

    /**
     * The current load status of this geopackage.
     */
    public override val loadStatus: StateFlow<LoadStatus> get() = delegate.loadStatus

    /**
     * Loads the GeoPackage.
     *
     * This method must be called on a coroutine.
     */
    public override suspend fun load(): Result<Unit> {
        // The result and status updates come entirely from the delegate. This class adds no state
        // of its own.
        return delegate.load()
    }

    /**
     * The local path used to create the GeoPackage.
     */
    public val path: String
        get() = coreGeoPackage.path

    /**
     * Retries a load operation that failed, or re-loads a Loaded asset.
     *
     * This method must be called on a coroutine.
     */
    public override suspend fun retryLoad(): Result<Unit> {
        return delegate.retryLoad()
    }

    /**
     * Cache-aware factory keyed by CoreGeoPackage. The init block registers wrappers here when
     * addToCache is true.
     */
    internal object Factory : WrapperCachingFactory<CoreGeoPackage, GeoPackage>(::GeoPackage)
}
