/*
 * Picks the public tool class for a core tool by its object type, casts the core object to the
 * matching subclass and delegates to that class's factory.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreFreehandTool
import com.sytenix.internal.jni.CoreGeometryEditorTool
import com.sytenix.internal.jni.CoreGeometryEditorToolType
import com.sytenix.internal.jni.CoreVertexTool
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Wraps a core geometry editor tool in the public tool class matching its type.
 */
internal open class GeometryEditorToolFactory : ArcGISFactory<CoreGeometryEditorTool, GeometryEditorTool>() {
    override fun convertToPublic(coreObject: CoreGeometryEditorTool?): GeometryEditorTool? {
        // A null core object gives a null type, so it and any unlisted type fall to else and
        // return null.
        val tool: GeometryEditorTool? = when (coreObject?.objectType) {
            CoreGeometryEditorToolType.VERTEXTOOL -> VertexTool.Factory.convertToPublic(coreObject as CoreVertexTool)!!
            CoreGeometryEditorToolType.FREEHANDTOOL -> FreehandTool.Factory.convertToPublic(coreObject as CoreFreehandTool)!!
            else -> null
        }

        return tool
    }
}
