/*
 * Wraps a core floor level, reading numbers and names straight from the core and wrapping its
 * parent facility and geometry once, then keeping them. With addToCache the new instance registers
 * itself in its caching factory during construction.
 */
package com.sytenix.mapping.floor

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreFloorLevel
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An element that represents a floor level and contains geometries.
 */
public class FloorLevel internal constructor(
    coreFloorLevel: CoreFloorLevel,
    addToCache: Boolean
) {
    internal object Factory : WrapperCachingFactory<CoreFloorLevel, FloorLevel>(::FloorLevel)

    internal val coreFloorLevel: CoreFloorLevel = coreFloorLevel
    init {
        if (addToCache) Factory.cache(coreFloorLevel, this)
    }

    private var _facility: FloorFacility? = null

    private var _geometry: Geometry? = null

    public val facility: FloorFacility?
        get() {
            // The parent goes through FloorFacility's own caching factory; a null parent is not
            // stored and is re-queried.
            if (_facility == null) _facility = FloorFacility.Factory.convertToPublic(coreFloorLevel.facility)
            return _facility
        }

    public val geometry: Geometry?
        get() {
            if (_geometry == null) _geometry = Geometry.Factory.convertToPublic(coreFloorLevel.geometry)
            return _geometry
        }

    public val levelNumber: Int by coreFloorLevel::levelNumber

    public val longName: String by coreFloorLevel::longName

    public val id: String by coreFloorLevel::levelId

    /**
     * Has no local copy: each get and set goes to the core, so changes made in the core show at
     * once.
     */
    public var isVisible: Boolean
        get() = coreFloorLevel.isVisible
        set(value) {
            coreFloorLevel.isVisible = value
        }

    public val shortName: String by coreFloorLevel::shortName

    public val verticalOrder: Int by coreFloorLevel::verticalOrder
}
