package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLViewpointType

/**
 * The type of Kml viewpoint.
 */
public abstract class KmlViewpointType private constructor(
    internal val coreKmlViewpointType: CoreKMLViewpointType
) {

    /**
     * The viewpoint is defined by a camera view from a location, heading, pitch, and roll.
     */
    public object Camera : KmlViewpointType(CoreKMLViewpointType.CAMERA)

    /**
     * The viewpoint is defined by a look at location, range, heading, and pitch.
     */
    public object LookAt : KmlViewpointType(CoreKMLViewpointType.LOOKAT)

    internal object Factory {
        fun convertToPublic(coreKmlViewpointType: CoreKMLViewpointType): KmlViewpointType {
            return when (coreKmlViewpointType) {
                CoreKMLViewpointType.CAMERA -> Camera
                CoreKMLViewpointType.LOOKAT -> LookAt
                // UNKNOWN has no public counterpart. The type getter therefore throws
                // IllegalArgumentException for it instead of returning a default.
                CoreKMLViewpointType.UNKNOWN -> throw IllegalArgumentException("Could not convert internal KmlViewpointType value to public type.")
            }
        }
    }
}
