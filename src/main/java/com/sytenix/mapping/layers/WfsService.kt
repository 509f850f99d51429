package com.sytenix.mapping.layers

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreWFSService
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A WFS service contains feature collections called "layers" that have both spatial and non-spatial
 * properties.
 * A WFS service can be accessed by a URL to load the service.
 */
public class WfsService internal constructor(internal val coreWfsService: CoreWFSService) : Loadable by LoadableImplWithCore(coreWfsService) {

    /**
     * The core dictionary is converted on first access and then reused, so repeated reads return
     * the same map instance.
     */
    private lateinit var _customParameters: MutableDictionaryImpl<String, String>
    private var _serviceInfo: WfsServiceInfo? = null

    /**
     * Creates a WFS service.
     *
     * @param url The URL of the WFS service
     */
    public constructor(url: String) : this(CoreWFSService(url))

    /**
     * Dictionary of custom parameters of the service.
     */
    public val customParameters: Map<String, String>
        get() {
            // The dictionary is converted only on the first read. Every later read returns the
            // same instance, typed as a read-only Map.
            if (!::_customParameters.isInitialized) {
                _customParameters = coreWfsService.customParameters.convertToPublic()
            }
            return _customParameters
        }

    /**
     * Provides immutable information about the service.
     */
    public val serviceInfo: WfsServiceInfo?
        get() {
            // A null result is not cached, so a read made before the service has service info
            // tries again next time. Once the info is non-null, that wrapper is kept.
            if (_serviceInfo == null) {
                _serviceInfo = WfsServiceInfo.Factory.convertToPublic(coreWfsService.serviceInfo)
            }
            return _serviceInfo
        }

    /**
     * A URL to the WFS service.
     */
    public val url: String get() = coreWfsService.url
    /**
     * Companion factory to generate [WfsService] from an existing [CoreWFSService].
     */
    internal object Factory : WrappingFactory<CoreWFSService, WfsService>(::WfsService)
}
