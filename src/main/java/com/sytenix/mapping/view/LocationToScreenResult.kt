package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreLocationToScreenResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Describes the location on the screen and its visibility to the camera, relative to the scene view.
 */
public class LocationToScreenResult internal constructor(internal val coreLocationToScreenResult: CoreLocationToScreenResult) {

    /**
     * The location on the screen, relative to the origin of the scene view. This is a computed result with
     * floating point precision.
     */
    public val screenPoint: DoubleXY
        get() = DoubleXY.Factory.convertToPublic(coreLocationToScreenResult.screenPoint)

    /**
     * The visibility of the specified input location at the location returned by the [screenPoint].
     */
    public val visibility: com.sytenix.mapping.view.SceneLocationVisibility
        get() = SceneLocationVisibility.Factory.convertToPublic(coreLocationToScreenResult.visibility)

    /**
     * Module code turns core results into public ones through this object; the constructor is
     * internal, so callers outside the module cannot build a result directly.
     */
    internal object Factory : WrappingFactory<CoreLocationToScreenResult, LocationToScreenResult>({ LocationToScreenResult(it) })
}
