/*
 * Wraps a core OGC feature service as a Loadable, forwarding load, retry, cancel and status calls
 * to one delegate built on the core object. Custom parameters and service info are converted from
 * the core on first access and cached in private fields, so later reads return the same wrapper
 * instances.
 */
package com.sytenix.mapping.layers

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreOGCFeatureService
import com.sytenix.internal.wrapping.WrappingFactory
import kotlinx.coroutines.flow.StateFlow

/**
 * An OGC feature service.
 */
public class OgcFeatureService(internal val coreOgcFeatureService: CoreOGCFeatureService) :
    Loadable {

    /**
     * Constructs an OGC feature service for the specified OGC feature service URL.
     */
    public constructor(url: String) : this(
        CoreOGCFeatureService(url)
    )

    /**
     * A single delegate is shared by every Loadable member, so all loading state lives in one
     * place.
     */
    private val loadableDelegate = LoadableImplWithCore(coreOgcFeatureService)

    override fun cancelLoad(): Unit = loadableDelegate.cancelLoad()

    /**
     * Cached so that repeated reads return the same map instance.
     */
    private var _customParameters: MutableDictionaryImpl<String, String>? = null

    /**
     * Supplemental parameters that will be sent directly to the service.
     */
    public val customParameters: MutableMap<String, String>
        get() = _customParameters ?: coreOgcFeatureService.customParameters.convertToPublic<String, String>().also {
                _customParameters = it
            }

    override val loadStatus: StateFlow<LoadStatus>
        get() = loadableDelegate.loadStatus

    /**
     * Stays null until the first read; serviceInfo throws if the core conversion returns null.
     */
    private var _serviceInfo: OgcFeatureServiceInfo? = null

    /**
     * Information about the OGC feature services.
     */
    public val serviceInfo: OgcFeatureServiceInfo
        get() = _serviceInfo ?: OgcFeatureServiceInfo.Factory.convertToPublic(
            coreOgcFeatureService.serviceInfo
        )!!.also {
            _serviceInfo = it
        }

    /**
     * The OGC feature service URL.
     */
    public val url: String
        get() = coreOgcFeatureService.url

    /**
     * Suspends until the delegate's load finishes, then returns its Result.
     */
    override suspend fun load(): Result<Unit> = loadableDelegate.load()

    override suspend fun retryLoad(): Result<Unit> = loadableDelegate.retryLoad()

    internal object Factory :
        WrappingFactory<CoreOGCFeatureService, OgcFeatureService>(::OgcFeatureService)
}
