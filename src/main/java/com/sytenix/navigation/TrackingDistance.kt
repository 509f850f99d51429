/*
 * Read-only wrapper over CoreTrackingDistance that exposes its display text, units and numeric
 * distance, with Factory wrapping core objects.
 */
package com.sytenix.navigation

import com.sytenix.geometry.LinearUnit
import com.sytenix.internal.jni.CoreTrackingDistance
import com.sytenix.internal.wrapping.WrappingFactory

public class TrackingDistance internal constructor(
    internal val coreTrackingDistance: CoreTrackingDistance,
) {

    public val displayText: String
        get() = coreTrackingDistance.displayText

    private var _displayTextUnits: LinearUnit? = null
    /**
     * Converted once on first read and kept in _displayTextUnits, so later reads skip the core.
     * The !! throws if the conversion returns null.
     */
    public val displayTextUnits: LinearUnit
        get() = _displayTextUnits ?: LinearUnit.Factory.convertToPublic(
            coreTrackingDistance.displayTextUnits)!!.also { _displayTextUnits = it }

    public val distance: Double
        get() = coreTrackingDistance.distance

    public object Factory : WrappingFactory<CoreTrackingDistance, TrackingDistance>(
        ::TrackingDistance
    )
}
