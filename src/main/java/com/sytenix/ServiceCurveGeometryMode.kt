package com.sytenix

import com.sytenix.internal.jni.CoreServiceCurveGeometryMode

/**
 * The geometry mode to use when creating a representation of a curve from a network of line
 * segments. In the case that the network data attempted to be returned is beyond the supplied
 * max allowable offset, the server will densify the network as necessary.
 */
public sealed class ServiceCurveGeometryMode(internal val coreServiceCurveGeometryMode: CoreServiceCurveGeometryMode) {
    /**
     * In clients that support true curves, the server will attempt to return true curves which will be
     * densified in the case of a server that doesn't support true curves or in the case of a client
     * that doesn't support true curves.
     */
    public object DensifyCurves : ServiceCurveGeometryMode(CoreServiceCurveGeometryMode.DENSIFYCURVES)

    /**
     * This mode allows clients that support true curves to return true curves, otherwise curves are
     * densified.
     */
    public object TrueCurveClient : ServiceCurveGeometryMode(CoreServiceCurveGeometryMode.TRUECURVECLIENT)

    /**
     * The when has no else branch, so every core value must have a case here, even one with no
     * public object.
     */
    internal object Factory {
        fun convertToPublic(coreServiceCurveGeometryMode: CoreServiceCurveGeometryMode): ServiceCurveGeometryMode {
            return when (coreServiceCurveGeometryMode) {
                CoreServiceCurveGeometryMode.DENSIFYCURVES -> DensifyCurves
                // FETCHCURVES has no public counterpart, so converting it always throws
                // IllegalArgumentException. Callers that receive it from the core must expect
                // this.
                CoreServiceCurveGeometryMode.FETCHCURVES -> throw IllegalArgumentException(
                    "Could not convert internal ServiceCurveGeometryMode value to public type."
                )
                CoreServiceCurveGeometryMode.TRUECURVECLIENT -> TrueCurveClient
            }
        }
    }
}
