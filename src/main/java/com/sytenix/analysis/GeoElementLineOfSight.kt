package com.sytenix.analysis

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreGeoElementLineOfSight
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.coreElement

/**
 * A geo-element line of sight determines the visibility between observer and target geo-elements.
 * The visibility analysis result can also be obstructed by different features.
 */

public class GeoElementLineOfSight internal constructor(
    internal val coreGeoElementLineOfSight: CoreGeoElementLineOfSight,
    addToCache: Boolean
) : LineOfSight(coreGeoElementLineOfSight) {
    /**
     * These hold the caller's GeoElement wrappers, so the getters return that same instance
     * instead of converting from the core object.
     */
    private var _observerGeoElement: GeoElement? = null
    private var _targetGeoElement: GeoElement? = null

    init {
        // When addToCache is true, this wrapper is registered in Factory's cache under its core
        // object.
        if (addToCache) {
            Factory.cache(coreGeoElementLineOfSight, this)
        }
    }

    /**
     * Creates a GeoElementLineOfSight.
     *
     * @param observerGeoElement A [GeoElement] as the observer in the line of sight analysis
     * @param targetGeoElement A [GeoElement] as the target in the line of sight analysis
     */
    public constructor(
        observerGeoElement: GeoElement,
        targetGeoElement: GeoElement
    ) : this(
        CoreGeoElementLineOfSight(
            observerGeoElement.coreElement,
            targetGeoElement.coreElement
        ),
        true
    ) {
        // Secondary constructor bodies run after init, so this instance is already cached when the
        // fields are set.
        _observerGeoElement = observerGeoElement
        _targetGeoElement = targetGeoElement
    }

    /**
     * The observer [GeoElement] used in this [GeoElementLineOfSight].
     */
    public val observerGeoElement: GeoElement
        get() = _observerGeoElement
            ?: (coreGeoElementLineOfSight.observerGeoElement.convertToPublic<Any?>()!! as GeoElement)
                .also {
                    // A wrapper made from an existing core object starts with null here. The first
                    // read converts the core element and keeps the result. The !! throws if the
                    // core has no observer.
                    _observerGeoElement = it
                }

    /**
     * The X-axis offset to be applied to the observer point in CRS units.
     */
    public var observerOffsetX: Double
        get() = coreGeoElementLineOfSight.observerOffsetX
        set(value) {
            // The offsets are stored only in the core object. No copy is kept here.
            coreGeoElementLineOfSight.observerOffsetX = value
        }

    /**
     * The Y-axis offset to be applied to the observer point in CRS units.
     */
    public var observerOffsetY: Double
        get() = coreGeoElementLineOfSight.observerOffsetY
        set(value) {
            coreGeoElementLineOfSight.observerOffsetY = value
        }

    /**
     * The Z-axis offset to be applied to the observer point in CRS units.
     */
    public var observerOffsetZ: Double
        get() = coreGeoElementLineOfSight.observerOffsetZ
        set(value) {
            coreGeoElementLineOfSight.observerOffsetZ = value
        }


    /**
     * The target [GeoElement] used in this [GeoElementLineOfSight].
     */
    public val targetGeoElement: GeoElement
        get() = _targetGeoElement
            ?: (coreGeoElementLineOfSight.targetGeoElement.convertToPublic<Any?>()!! as GeoElement)
                .also {
                    // This is filled lazily, the same way as observerGeoElement, and throws if the
                    // core has no target.
                    _targetGeoElement = it
                }

    /**
     * The X-axis offset to be applied to the target point in CRS units.
     */
    public var targetOffsetX: Double
        get() = coreGeoElementLineOfSight.targetOffsetX
        set(value) {
            coreGeoElementLineOfSight.targetOffsetX = value
        }

    /**
     * The Y-axis offset to be applied to the target point in CRS units.
     */
    public var targetOffsetY: Double
        get() = coreGeoElementLineOfSight.targetOffsetY
        set(value) {
            coreGeoElementLineOfSight.targetOffsetY = value
        }

    /**
     * The Z-axis offset to be applied to the target point in CRS units.
     */
    public var targetOffsetZ: Double
        get() = coreGeoElementLineOfSight.targetOffsetZ
        set(value) {
            coreGeoElementLineOfSight.targetOffsetZ = value
        }

    internal object Factory : WrapperCachingFactory<
        CoreGeoElementLineOfSight,
        GeoElementLineOfSight>({
        /**
         * Factory uses this to build a wrapper. addToCache is passed on to init, which decides
         * whether to register the new instance.
         */
        coreGeoElementLineOfSight, addToCache ->
        GeoElementLineOfSight(coreGeoElementLineOfSight, addToCache)
    })
}
