package com.sytenix.mapping.view

import com.sytenix.geometry.LinearUnit
import com.sytenix.internal.jni.CoreLayerSceneProperties
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A set of layer properties common to all layers for use in 3D scenes.
 */
public class LayerSceneProperties internal constructor(
    internal val coreLayerSceneProperties: CoreLayerSceneProperties
) {

    /**
     * Vertical offset to apply to all graphics in the layer, in meters. Positive values represent
     * a vertical offset above the z value of a graphic's geometry, while negative values represent
     * a vertical offset below a graphic's z value.
     *
     * When no vertical offset is used, every point of every graphic in the layer is rendered at
     * the z value of the graphic's geometry. An altitudeOffset greater than zero will cause a
     * vertical shift, drawing graphics above the z value of the geometry. An altitudeOffset less
     * than zero will cause a vertical shift, drawing graphics below the z value of the geometry.
     * The altitudeOffset property shifts all points above or below a graphic's geometry by a
     * constant distance, defined by the value of this property, regardless of the z value of the
     * geometry.
     */
    public var altitudeOffset: Double
        get() {
            // Kept only in the core object, in meters. Positive values raise graphics and negative
            // values lower them; for example, 10.0 draws every point 10 m above its z value.
            return coreLayerSceneProperties.getAltitudeOffset()
        }
        /**
         * Vertical offset to apply to all graphics in the layer, in meters. Positive values represent
         * a vertical offset above the z value of a graphic's geometry, while negative values represent
         * a vertical offset below a graphic's z value.
         *
         * When no vertical offset is used, every point of every graphic in the layer is rendered at
         * the z value of the graphic's geometry. An altitudeOffset greater than zero will cause a
         * vertical shift, drawing graphics above the z value of the geometry. An altitudeOffset less
         * than zero will cause a vertical shift, drawing graphics below the z value of the geometry.
         * The altitudeOffset property shifts all points above or below a graphic's geometry by a
         * constant distance, defined by the value of this property, regardless of the z value of the
         * geometry.
         */
        set(altitudeOffset) {
            coreLayerSceneProperties.setAltitudeOffset(altitudeOffset)
        }

    /**
     * The SurfacePlacement that is used to determine how features and graphics will be drawn in
     * relation to the scene view base surface.
     *
     * The default is SurfacePlacement.DrapedBillboarded.
     */
    public var surfacePlacement: SurfacePlacement
        get() {
            // Converted on every read and not cached, so a set is always seen by the next read.
            return SurfacePlacement.Factory.convertToPublic(
                coreLayerSceneProperties.getSurfacePlacement()
            )
        }
        set(surfacePlacement) {
            coreLayerSceneProperties.setSurfacePlacement(surfacePlacement.coreSurfacePlacement)
        }

    /**
     * Cache for altitudeUnit. It is filled on the first read or by the setter, so later reads skip
     * the core.
     */
    private var _altitudeUnit: LinearUnit? = null

    /** The altitude unit */
    internal var altitudeUnit: LinearUnit
        get() {
            // The !! throws NullPointerException if the core unit cannot be converted, because the
            // property type is non-null.
            return _altitudeUnit ?: LinearUnit.Factory.convertToPublic(
                coreLayerSceneProperties.getAltitudeUnit()
            )!!.also {
                _altitudeUnit = it
            }
        }
        set(altitudeUnit) {
            // The cache is written before the core setter, so later reads return this same
            // instance without asking the core.
            _altitudeUnit = altitudeUnit
            coreLayerSceneProperties.setAltitudeUnit(
                altitudeUnit.coreLinearUnit
            )
        }

    /**
     * Creates new instance of layer scene properties.
     *
     * @param surfacePlacement optional surface placement defined to determine how features and graphics will be draped in relation to the scene view base surface.
     */
    public constructor(
        surfacePlacement: SurfacePlacement = SurfacePlacement.DrapedBillboarded
    ) : this(
        CoreLayerSceneProperties(surfacePlacement.coreSurfacePlacement)
    )

    /**
     * Wraps existing core properties. The public constructor defaults the surface placement to
     * DrapedBillboarded.
     */
    internal object Factory : WrappingFactory<CoreLayerSceneProperties, LayerSceneProperties>(
        ::LayerSceneProperties
    )
}
