package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreGeometryEditorMidVertex
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A mid vertex of the geometry being edited, giving the suggested location for a
 * new GeometryEditorVertex together with the index of the part which contains it
 * and the index of the segment that the GeometryEditorVertex will insert into.
 */
public class GeometryEditorMidVertex(
    internal val coreGeometryEditorMidVertex: CoreGeometryEditorMidVertex,
) : GeometryEditorElement(coreGeometryEditorMidVertex) {

    /**
     * The index of the part of the geometry that will have a new vertex inserted in
     * it.
     */
    public val partIndex: Int
        get() = coreGeometryEditorMidVertex.partIndex.toInt()

    /**
     * The location where the new GeometryEditorVertex should be added to the
     * ongoing edit.
     */
    private var _point: Point? = null
    /**
     * Converted once and cached, so later reads return the same Point instance. The !! throws if
     * the core point cannot be converted.
     */
    public val point: Point
        get() = _point ?: Point.Factory.convertToPublic(coreGeometryEditorMidVertex.point)!!.also {
            this._point = it
        }

    /**
     * The index of the segment that the new GeometryEditorVertex will be
     * inserted into.
     */
    public val segmentIndex: Int
        get() = coreGeometryEditorMidVertex.segmentIndex.toInt()

    /**
     * Wraps core mid vertices by passing them to the constructor.
     */
    internal object Factory : WrappingFactory<CoreGeometryEditorMidVertex, GeometryEditorMidVertex>(::GeometryEditorMidVertex)
}
