/*
 * Maps each core tool type to one public singleton object, so every conversion of the same core
 * value returns the same instance.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorToolType

/**
 * The concrete tool type of GeometryEditorTool.
 */
public sealed class GeometryEditorToolType(
    internal val coreGeometryEditorToolType: CoreGeometryEditorToolType,
) {

    public object VertexTool: GeometryEditorToolType(CoreGeometryEditorToolType.VERTEXTOOL)

    public object FreehandTool: GeometryEditorToolType(CoreGeometryEditorToolType.FREEHANDTOOL)

    public object Factory {
        public fun convertToPublic(coreGeometryEditorToolType: CoreGeometryEditorToolType): GeometryEditorToolType {

            // Only the vertex and freehand values are handled; any other core value throws
            // NoWhenBranchMatchedException instead of returning a default.
            when(coreGeometryEditorToolType) {
                CoreGeometryEditorToolType.VERTEXTOOL -> return VertexTool
                CoreGeometryEditorToolType.FREEHANDTOOL -> return FreehandTool
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
