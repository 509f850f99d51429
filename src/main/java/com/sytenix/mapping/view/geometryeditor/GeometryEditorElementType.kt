/*
 * Mirrors the four native element types as singleton objects, each holding its native value. It
 * also maps a native value back to its singleton.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorElementType

/**
 * The object type of a geometry editor element.
 */
internal sealed class GeometryEditorElementType(internal val coreGeometryEditorElementType: CoreGeometryEditorElementType) {
    object GeometryEditorGeometry : GeometryEditorElementType(CoreGeometryEditorElementType.GEOMETRYEDITORGEOMETRY)
    object GeometryEditorPart : GeometryEditorElementType(CoreGeometryEditorElementType.GEOMETRYEDITORPART)
    object GeometryEditorVertex : GeometryEditorElementType(CoreGeometryEditorElementType.GEOMETRYEDITORVERTEX)
    object GeometryEditorMidVertex : GeometryEditorElementType(CoreGeometryEditorElementType.GEOMETRYEDITORMIDVERTEX)

    object Factory {
        /**
         * This when expression has no else branch, so it compiles only while every native enum
         * constant is listed. Adding a native constant breaks the build here until a matching case
         * is added. Each case returns a shared singleton, so results can be compared by identity.
         */
        fun convertToPublic(coreGeometryEditorElementType: CoreGeometryEditorElementType) = when(coreGeometryEditorElementType) {
            CoreGeometryEditorElementType.GEOMETRYEDITORGEOMETRY -> GeometryEditorGeometry
            CoreGeometryEditorElementType.GEOMETRYEDITORMIDVERTEX -> GeometryEditorMidVertex
            CoreGeometryEditorElementType.GEOMETRYEDITORPART -> GeometryEditorPart
            CoreGeometryEditorElementType.GEOMETRYEDITORVERTEX -> GeometryEditorVertex
        }
    }
}
