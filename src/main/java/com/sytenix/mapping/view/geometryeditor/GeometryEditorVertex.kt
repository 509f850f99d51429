package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreGeometryEditorVertex
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A vertex of the geometry being edited, together with the indices of its part
 * and of the vertex within that part.
 */
public class GeometryEditorVertex(
    internal val coreGeometryEditorVertex: CoreGeometryEditorVertex,
) : GeometryEditorElement(coreGeometryEditorVertex) {

    /**
     * The index of the part which contains the vertex.
     */
    public val partIndex: Int
        get() = coreGeometryEditorVertex.partIndex.toInt()

    /**
     * The location of the vertex.
     */
    private var _point: Point? = null
    /**
     * Converted from the core point once and cached, so repeated reads return one instance. The !!
     * throws if conversion yields null.
     */
    public val point: Point
        get() = _point ?: Point.Factory.convertToPublic(coreGeometryEditorVertex.point)!!.also {
            this._point = it
        }

    /**
     * The index of the vertex within its part.
     */
    public val vertexIndex: Int
        get() = coreGeometryEditorVertex.vertexIndex.toInt()

    /**
     * Wraps core vertices by handing them to the constructor.
     */
    internal object Factory : WrappingFactory<CoreGeometryEditorVertex, GeometryEditorVertex>(::GeometryEditorVertex)
}
