package com.sytenix.mapping.layers

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreWMSService
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * WmsService represents an OGC WMS service. This class wraps a WMS service that
 * implements the WMS specification v1.3, v1.1.1 or v1.1.0.
 */
public class WmsService internal constructor(
    internal val coreWmsService: CoreWMSService
) : Loadable by LoadableImplWithCore(coreWmsService) {

    /**
     * Creates a WmsService from a URL. The service will not be completely
     * initialized until [load] has completed successfully.
     *
     * @param url url to this OGC WMS service.
     */
    public constructor(url: String): this(
        coreWmsService = CoreWMSService(url)
    )

    /**
     * Created on the first read of customParameters and reused afterwards, so every read returns
     * the same instance.
     */
    private lateinit var _customParameters: MutableDictionaryImpl<String, String>

    /**
     * Holds only a non-null result; a null from the core is never stored.
     */
    private var _serviceInfo: WmsServiceInfo? = null

    /**
     * Specifies a set of key-value pairs of parameters that are appended to all
     * requests sent to this service.
     *
     * @see [load]
     */
    public val customParameters: Map<String, String>
        get() {
            if (!::_customParameters.isInitialized) {
                _customParameters = coreWmsService.customParameters.convertToPublic()
            }
            return _customParameters
        }

    /**
     * Metadata for the WmsService. This is only available after the service has loaded.
     *
     * @see [load]
     */
    public val serviceInfo: WmsServiceInfo?
        get() {
            // A null result is not cached. While the core reports no info, such as before load,
            // each read converts again, and the first non-null value is kept for later reads.
            var info = _serviceInfo
            if (info == null) {
                info = WmsServiceInfo.Factory.convertToPublic(coreWmsService.serviceInfo)
                _serviceInfo = info
            }
            return info
        }

    /**
     * URL to this OGC WMS service.
     *
     * @see [load]
     */
    public val url: String
        get() = coreWmsService.url

    /**
     * Version of WMS used by the WmsService.
     *
     * @see [load]
     */
    public val version: WmsVersion
        get() = WmsVersion.Factory.convertToPublic(coreWmsService.version)

    internal object Factory : WrappingFactory<CoreWMSService, WmsService>(::WmsService)
}
