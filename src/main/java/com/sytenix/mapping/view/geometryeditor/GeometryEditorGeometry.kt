package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreGeometryEditorGeometry
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the whole geometry as an element of the geometry editor.
 */
public class GeometryEditorGeometry internal constructor(internal val coreGeometryEditorGeometry: CoreGeometryEditorGeometry) :
    GeometryEditorElement(coreGeometryEditorGeometry) {

    /**
     * Filled on the first read and never cleared. The !! throws if the core geometry converts to
     * null.
     */
    private var _geometry: Geometry? = null

    /**
     * The geometry of this element.
     */
    public val geometry: Geometry
        get() = _geometry ?: Geometry.Factory.convertToPublic(coreGeometryEditorGeometry.geometry)!!
            .also { _geometry = it }

    internal object Factory :
        WrappingFactory<CoreGeometryEditorGeometry, GeometryEditorGeometry>(::GeometryEditorGeometry)
}
