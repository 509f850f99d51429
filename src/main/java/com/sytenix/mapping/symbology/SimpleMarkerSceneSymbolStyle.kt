/*
 * Pairs each 3D marker shape with a core constant and converts between the two. Each shape object
 * carries its constant so it can be passed down, as the style setter of SimpleMarkerSceneSymbol
 * does. Factory turns constants read from the core back into objects, as that class's style getter
 * does.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleMarkerSceneSymbolStyle

public sealed class SimpleMarkerSceneSymbolStyle(
    internal val coreSimpleMarkerSceneSymbolStyle: CoreSimpleMarkerSceneSymbolStyle
) {
    /** Cone */
    public object Cone : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.CONE)
    /** Cube */
    public object Cube : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.CUBE)
    /** Cylinder */
    public object Cylinder : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.CYLINDER)
    /** Diamond */
    public object Diamond : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.DIAMOND)
    /** Sphere */
    public object Sphere : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.SPHERE)
    /** Tetrahedron */
    public object Tetrahedron : SimpleMarkerSceneSymbolStyle(CoreSimpleMarkerSceneSymbolStyle.TETRAHEDRON)
    internal object Factory {
        /**
         * Gives back the shared singleton, so CYLINDER always yields the same Cylinder instance,
         * whose stored constant is CYLINDER.
         */
        fun convertToPublic(coreSimpleMarkerSceneSymbolStyle: CoreSimpleMarkerSceneSymbolStyle): SimpleMarkerSceneSymbolStyle {
            // With no else branch, every core shape constant needs its own branch here or the
            // build fails.
            return when (coreSimpleMarkerSceneSymbolStyle) {
                CoreSimpleMarkerSceneSymbolStyle.CONE -> Cone
                CoreSimpleMarkerSceneSymbolStyle.CUBE -> Cube
                CoreSimpleMarkerSceneSymbolStyle.CYLINDER -> Cylinder
                CoreSimpleMarkerSceneSymbolStyle.DIAMOND -> Diamond
                CoreSimpleMarkerSceneSymbolStyle.SPHERE -> Sphere
                CoreSimpleMarkerSceneSymbolStyle.TETRAHEDRON -> Tetrahedron
            }
        }
    }

}
