package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSimpleMarkerSceneSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A symbol to style a marker point on a 3D SceneView.
 */
public class SimpleMarkerSceneSymbol internal constructor(
    internal val coreSimpleMarkerSceneSymbol: CoreSimpleMarkerSceneSymbol,
    addToCache: Boolean
) : MarkerSceneSymbol(
    coreSimpleMarkerSceneSymbol
) {

    /**
     * A simple marker symbol for a SceneView that has one of the pre-defined symbol styles
     * e.g. cone, cube, or sphere.
     */
    public constructor(
        /**
         * A style for a marker symbol.
         */
        style: SimpleMarkerSceneSymbolStyle = SimpleMarkerSceneSymbolStyle.Sphere,

        /**
         * A color for a marker symbol.
         */
        color: Color = Color.white,

        /**
         * The width of the marker in meters.
         */
        width: Double = 100.0,
        /**
         * The height of the marker in meters.
         */
        height: Double = 100.0,
        /**
         * The depth of the geometry in meters.
         */
        depth: Double = 100.0,
        /**
         * The anchor position of the marker.
         */
        anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
    ) : this(
        CoreSimpleMarkerSceneSymbol(
            style.coreSimpleMarkerSceneSymbolStyle,
            color.coreColor,
            width,
            height,
            depth,
            anchorPosition.coreSceneSymbolAnchorPosition
        ),
        true
    )

    /**
     * The public constructor always passes true, so a symbol built by a caller is registered in
     * the Factory cache under its core object. The core object already exists at this point and is
     * the cache key.
     */
    init {
        if (addToCache) {
            Factory.cache(coreSimpleMarkerSceneSymbol, this)
        }
    }

    /**
     * Creates a deep copy of this simple marker scene symbol.
     */
    public override fun clone(): SimpleMarkerSceneSymbol {
        // The core clone is a new core object, so the result wraps different native state from
        // this symbol. The cast narrows the clone's declared type, and !! throws
        // NullPointerException if the Factory yields no wrapper.
        return Factory.convertToPublic(coreSimpleMarkerSceneSymbol.clone() as CoreSimpleMarkerSceneSymbol)!!
    }

    /**
     * The style of the marker.
     */
    public var style: SimpleMarkerSceneSymbolStyle
        get() = SimpleMarkerSceneSymbolStyle.Factory.convertToPublic(coreSimpleMarkerSceneSymbol.style)
        set(value) = coreSimpleMarkerSceneSymbol.setStyle(value.coreSimpleMarkerSceneSymbolStyle)

    /**
     * The constructor reference resolves to the internal (core, addToCache) constructor, the only
     * one with that shape, which the Factory uses to wrap core objects.
     */
    internal object Factory :
        WrapperCachingFactory<CoreSimpleMarkerSceneSymbol, SimpleMarkerSceneSymbol>(::SimpleMarkerSceneSymbol)

    /**
     * Creates simple marker scene symbols of pre-defined shapes.
     */
    public companion object {

        /**
         * Creates a cone symbol to be used in a SceneView. The parameters provide control over
         * the symbol's color, diameter, height and anchor position.
         *
         * @param color The symbol's color
         * @param diameter The symbol's diameter
         * @param height The symbol's height
         * @param anchorPosition The symbol's anchor position. Defaults to `Bottom`.
         */
        public fun cone(
            color: Color,
            diameter: Double,
            height: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            // Each shape builder creates the core symbol natively and wraps it through Factory
            // rather than the public constructor; !! turns a null result into a
            // NullPointerException. Arguments go to the core call in the order declared here.
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.coneWithColorDiameterHeightAnchorPosition(color.coreColor, diameter, height, anchorPosition.coreSceneSymbolAnchorPosition)
            )!!
        }

        /**
         * Creates a cube symbol to be used in a SceneView. The parameters provide control over
         * the symbol's color, size and anchor position.
         *
         * @param color The symbol's color
         * @param size The symbol's size
         * @param anchorPosition The symbol's anchor position. Defaults to `Bottom`.
         */
        public fun cube(
            color: Color,
            size: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            // The single size is passed as it is; no separate height or depth is given.
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.cubeWithColorSizeAnchorPosition(color.coreColor, size, anchorPosition.coreSceneSymbolAnchorPosition)
            )!!
        }

        /**
         * Creates a cylinder symbol to be used in a SceneView. The parameters provide control over
         * the symbol's color, diameter, height and anchor position.
         *
         * @param color The symbol's color
         * @param diameter The symbol's diameter
         * @param height The symbol's height
         * @param anchorPosition The symbol's anchor position. Defaults to `Bottom`.
         */
        public fun cylinder(
            color: Color,
            diameter: Double,
            height: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            // Diameter comes before height, as in cone; swapping them changes the shape's
            // proportions.
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.cylinderWithColorDiameterHeightAnchorPosition(color.coreColor, diameter, height, anchorPosition.coreSceneSymbolAnchorPosition)
            )!!
        }

        /**
         * Creates a diamond symbol to be used in a SceneView. The parameters provide control over
         * the symbol's color, size, height and anchor position.
         *
         * @param color The symbol's color
         * @param size The symbol's size
         * @param height The symbol's height
         * @param anchorPosition The symbol's anchor position. Defaults to `Bottom`.
         */
        public fun diamond(
            color: Color,
            size: Double,
            height: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            // Diamond takes size then height, unlike cone and cylinder, which take a diameter.
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.diamondWithColorSizeHeightAnchorPosition(color.coreColor, size, height, anchorPosition.coreSceneSymbolAnchorPosition)
            )!!
        }

        /**
         * Creates a sphere symbol to be used in a SceneView. The parameters provide control over
         * the symbol's color, diameter and anchor position.
         *
         * @param color The symbol's color
         * @param diameter The symbol's diameter
         * @param anchorPosition The symbol's anchor position. Defaults to `Bottom`.
         */
        public fun sphere(
            color: Color,
            diameter: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            // Only a diameter is passed; the sphere takes no height.
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.sphereWithColorDiameterAnchorPosition(color.coreColor, diameter, anchorPosition.coreSceneSymbolAnchorPosition)
            )!!
        }

        /**
         * Creates a tetrahedron symbol to be used in a SceneView. The parameters provide control over
         * the symbol's color, size, height and anchor position.
         *
         * @param color The symbol's color
         * @param size The symbol's size
         * @param height The symbol's height
         * @param anchorPosition The symbol's anchor position. Defaults to `Bottom`.
         */
        public fun tetrahedron(
            color: Color,
            size: Double,
            height: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            // Size comes before height, as in diamond.
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.tetrahedronWithColorSizeHeightAnchorPosition(color.coreColor, size, height, anchorPosition.coreSceneSymbolAnchorPosition)
            )!!
        }
    }
}
