/*
 * Mirrors the native geometry dimension enum as a sealed class of singletons. Each singleton keeps
 * its native value so it can be passed back to native code, and Factory maps native values to the
 * singletons.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryDimension

/**
 * How many dimensions an [Element] has.
 */
public sealed class GeometryDimension(
    internal val coreGeometryDimension: CoreGeometryDimension
) {

    public object Point : GeometryDimension(CoreGeometryDimension.POINT)
    public object Curve : GeometryDimension(CoreGeometryDimension.CURVE)
    public object Area : GeometryDimension(CoreGeometryDimension.AREA)
    public object Volume : GeometryDimension(CoreGeometryDimension.VOLUME)
    public object Unknown : GeometryDimension(CoreGeometryDimension.UNKNOWN)

    public object Factory {
        public fun convertToPublic(coreGeometryDimension: CoreGeometryDimension): GeometryDimension {
            // There is no else branch, so this when must cover every native value; adding a native
            // value needs a new singleton and a new branch here.
            return when (coreGeometryDimension) {
                CoreGeometryDimension.POINT -> Point
                CoreGeometryDimension.CURVE -> Curve
                CoreGeometryDimension.AREA -> Area
                CoreGeometryDimension.VOLUME -> Volume
                CoreGeometryDimension.UNKNOWN -> Unknown
            }
        }
    }
}
