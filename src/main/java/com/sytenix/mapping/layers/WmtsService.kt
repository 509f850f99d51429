package com.sytenix.mapping.layers

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreWMTSService
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * WmtsService provides access to a Web Map Tile Service (WMTS) via the methods
 * and properties defined by the [Loadable] interface.
 *
 * Upon load, this class discovers WMTS layers and tile matrix schemes
 * associated with the service.
 *
 * To display a WMTS layer in a map, see [WmtsLayer].
 */
public class WmtsService internal constructor(
    internal val coreWmtsService: CoreWMTSService
) : Loadable by LoadableImplWithCore(coreWmtsService) {

    /**
     * Creates a WmtsService from a URL. The service will not be completely
     * initialized until [load] has completed successfully.
     *
     * @param url this OGC WMTS service's URL.
     */
    public constructor(url: String): this(
        coreWmtsService = CoreWMTSService(url)
    )

    /**
     * Created on the first read of customParameters and reused afterwards, so every read returns
     * the same instance.
     */
    private lateinit var _customParameters: MutableDictionaryImpl<String, String>

    /**
     * Holds only a non-null result; a null from the core is never stored.
     */
    private var _serviceInfo: WmtsServiceInfo? = null

    /**
     * Specifies a set of key-value pairs of parameters that are appended to all
     * requests sent to this service.
     *
     * @see [load]
     */
    public val customParameters: Map<String, String>
        get() {
            if (!::_customParameters.isInitialized) {
                _customParameters = coreWmtsService.customParameters.convertToPublic()
            }
            return _customParameters
        }

    /**
     * Metadata for the WmtsService. This is only available after the service has loaded.
     *
     * @see [load]
     */
    public val serviceInfo: WmtsServiceInfo?
        get() {
            // A null result is not cached. While the core reports no info, such as before load,
            // each read converts again, and the first non-null value is kept for later reads.
            var info = _serviceInfo
            if (info == null) {
                info = WmtsServiceInfo.Factory.convertToPublic(coreWmtsService.serviceInfo)
                _serviceInfo = info
            }
            return info
        }

    /**
     * URL to this OGC WMTS service.
     *
     * @see [load]
     */
    public val url: String
        get() = coreWmtsService.url

    internal object Factory : WrappingFactory<CoreWMTSService, WmtsService>(::WmtsService)
}
