/*
 * Turns a native geometry editor element into the matching public subclass. It switches on the
 * element's reported object type and hands the cast object to that subclass's own wrapping
 * factory, so callers get a typed element back.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorElement
import com.sytenix.internal.jni.CoreGeometryEditorElementType
import com.sytenix.internal.jni.CoreGeometryEditorGeometry
import com.sytenix.internal.jni.CoreGeometryEditorMidVertex
import com.sytenix.internal.jni.CoreGeometryEditorPart
import com.sytenix.internal.jni.CoreGeometryEditorVertex
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class GeometryEditorElementFactory : ArcGISFactory<CoreGeometryEditorElement, GeometryEditorElement>() {
    override fun convertToPublic(coreObject: CoreGeometryEditorElement?): GeometryEditorElement? {
        // A null input makes the subject null, which matches no branch and falls through to else.
        // So null in gives null out, and so does any type not listed here.
        return when (coreObject?.objectType) {
            // The cast assumes the reported object type agrees with the object's runtime class; a
            // mismatch throws ClassCastException. The !! throws if the subclass factory returns
            // null.
            CoreGeometryEditorElementType.GEOMETRYEDITORGEOMETRY -> GeometryEditorGeometry.Factory.convertToPublic(coreObject as CoreGeometryEditorGeometry)!!
            CoreGeometryEditorElementType.GEOMETRYEDITORMIDVERTEX -> GeometryEditorMidVertex.Factory.convertToPublic(coreObject as CoreGeometryEditorMidVertex)!!
            CoreGeometryEditorElementType.GEOMETRYEDITORPART -> GeometryEditorPart.Factory.convertToPublic(coreObject as CoreGeometryEditorPart)!!
            CoreGeometryEditorElementType.GEOMETRYEDITORVERTEX -> GeometryEditorVertex.Factory.convertToPublic(coreObject as CoreGeometryEditorVertex)!!
            else -> null
        }
    }
}
