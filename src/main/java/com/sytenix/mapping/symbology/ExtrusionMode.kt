package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreExtrusionMode

/**
 * Describes how to handle extrusion when it is enabled.
 */
public sealed class ExtrusionMode(internal val coreExtrusionMode: CoreExtrusionMode) {

    /**
     * No extrusion occurs.
     */
    public object None : ExtrusionMode(CoreExtrusionMode.NONE)

    /**
     * Elevation is not extruded.
     */
    public object Minimum : ExtrusionMode(CoreExtrusionMode.MINIMUM)

    /**
     * Elevation is extruded to match the feature's maximum z value.
     */
    public object Maximum : ExtrusionMode(CoreExtrusionMode.MAXIMUM)

    /**
     * Elevation is extruded to match an absolute z value that is determined by data-driving the
     * "EXTRUSION_INFO" attribute.
     */
    public object AbsoluteHeight : ExtrusionMode(CoreExtrusionMode.ABSOLUTEHEIGHT)

    /**
     * Elevation is extruded to match an absolute z value that is determined by data-driving the
     * "EXTRUSION_INFO" attribute and then adding the feature's base z value.
     *
     * The base z value is reported by the feature's layer geometry type.
     */
    public object BaseHeight : ExtrusionMode(CoreExtrusionMode.BASEHEIGHT)

    internal object Factory {
        /**
         * Maps each core value to its singleton. As a `when` expression with no `else`, it must
         * cover every core value, so a new core value needs a branch here before this compiles.
         */
        fun convertToPublic(coreExtrusionMode: CoreExtrusionMode) = when (coreExtrusionMode) {
            CoreExtrusionMode.NONE -> None
            CoreExtrusionMode.MINIMUM -> Minimum
            CoreExtrusionMode.MAXIMUM -> Maximum
            CoreExtrusionMode.ABSOLUTEHEIGHT -> AbsoluteHeight
            CoreExtrusionMode.BASEHEIGHT -> BaseHeight
        }
    }
}
