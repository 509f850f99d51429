package com.sytenix.mapping.layers

import com.sytenix.internal.androidextensions.determineCultureWithNewIso
import com.sytenix.internal.jni.CoreBingMapsLayer
import com.sytenix.internal.jni.CorePortalCreatedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.portal.Portal
import java.util.Locale
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A bing maps tiled layer styled with road, aerial, or hybrid data. A Bing maps layer is displayed
 * and cached like an [ImageTiledLayer], but instead of being statically sourced from an image tile
 * service, the tiles are dynamically accessed as needed from Bing's web service.
 */
public class BingMapsLayer internal constructor(
    internal val coreBingMapsLayer: CoreBingMapsLayer,
    addToCache: Boolean
) :
    ServiceImageTiledLayer(
        coreBingMapsLayer
    ) {
    /**
     * Creates a Bing maps layer with a key using the provided style.
     *
     * @param bingMapsKey The key to use to access Bing's tile service.
     * @param style The style of the Bing maps to display.
     */
    public constructor(bingMapsKey: String, style: BingMapsLayerStyle) : this(
        coreBingMapsLayer = CoreBingMapsLayer(bingMapsKey, style.coreBingMapsLayerStyle),
        addToCache = true
    )

    /**
     * Creates a Bing maps layer. The [portal] is a portal that is associated
     * with the BingLayer.
     *
     * @param portal The portal associated with the BingLayer.
     * @param style The style of the Bing maps to display.
     */
    public constructor(
        portal: Portal,
        style: BingMapsLayerStyle
    ) : this(
        coreBingMapsLayer = CoreBingMapsLayer(portal.corePortal, style.coreBingMapsLayerStyle),
        addToCache = true
    ) {
        // This body runs after every property initializer, so the null initializer of _portal
        // cannot overwrite the portal stored here.
        _portal = portal
    }

    internal object Factory : WrapperCachingFactory<CoreBingMapsLayer, BingMapsLayer>(
        ::BingMapsLayer
    )

    private var _locale: Locale? = null

    /**
     * The locale associated with the layer ([ISO
     * 3166-1](https://en.wikipedia.org/wiki/ISO_3166-1)).
     */
    public var locale: Locale
        get() {
            // The first read builds a Locale from the core culture string and caches it. Later
            // reads never query the core again.
            return _locale
                ?: Locale(coreBingMapsLayer.getCulture()).also {
                    _locale = it
                }
        }
        set(value) {
            _locale = value
            // _locale keeps the caller's Locale as given, while the core receives the culture
            // string derived from it.
            coreBingMapsLayer.setCulture(value.determineCultureWithNewIso())
        }

    /**
     * With replay 0, portals emitted while nothing collects are dropped. The unbounded extra
     * buffer lets tryEmit succeed from the native callback without suspending.
     */
    private val _keyPortalCreated = MutableSharedFlow<Portal>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    internal val keyPortalCreated: SharedFlow<Portal> = _keyPortalCreated.asSharedFlow()

    private val keyPortalCreatedCallbackListener = CorePortalCreatedCallbackListener {
        // A null portal from the core throws here, inside the callback.
        _keyPortalCreated.tryEmit(Portal.Factory.convertToPublic(it)!!)
    }

    init {
        if (addToCache) {
            // Registers this wrapper so that Factory lookups for the same core layer return this
            // instance. When addToCache is false, this step is skipped.
            Factory.cache(coreBingMapsLayer, this)
        }

        // callback when BingLayer::key() requires an ArcGISPortal object.
        coreBingMapsLayer.setKeyPortalCreatedCallback(keyPortalCreatedCallbackListener)
    }

    /**
     * The Bing maps key used for the service.
     */
    public var key: String
        get() = coreBingMapsLayer.getKey()
        set(value) {
            coreBingMapsLayer.setKey(value)
        }

    /**
     * The style of the Bing maps to display.
     */
    public val style: BingMapsLayerStyle
        get() = BingMapsLayerStyle.Factory.convertToPublic(coreBingMapsLayer.getStyle())

    private var _portal: Portal? = null

    /**
     * The portal associated with the Bing maps layer.
     */
    public val portal: Portal?
        get() {
            // Only a non-null portal stays cached. If the core returns null, the next read asks
            // the core again.
            return _portal ?: Portal.Factory.convertToPublic(coreBingMapsLayer.getPortal()).also {
                _portal = it
            }
        }

    public override fun clone(): BingMapsLayer {
        // The clone has its own core object, so the Factory returns a separate wrapper for it.
        return BingMapsLayer.Factory.convertToPublic(coreBingMapsLayer.clone() as CoreBingMapsLayer)!!
    }
}
