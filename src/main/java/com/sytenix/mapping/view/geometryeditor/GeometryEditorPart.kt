package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Part
import com.sytenix.internal.jni.CoreGeometryEditorPart
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A part of the geometry being edited, together with its index.
 */
public class GeometryEditorPart(
    internal val coreGeometryEditorPart: CoreGeometryEditorPart,
) : GeometryEditorElement(coreGeometryEditorPart) {

    /**
     * The selected part of a geometry.
     */
    private var _part: Part? = null
    /**
     * The first converted Part is cached and returned on every later read. The !! throws if
     * conversion gives null.
     */
    public val part: Part
        get() = _part ?: Part.Factory.convertToPublic(coreGeometryEditorPart.part)!!.also {
            this._part = it
        }

    /**
     * The index of the part which has been selected.
     */
    public val partIndex: Int
        get() = coreGeometryEditorPart.partIndex.toInt()

    /**
     * Wraps core parts by passing them to the constructor.
     */
    internal object Factory : WrappingFactory<CoreGeometryEditorPart, GeometryEditorPart>(::GeometryEditorPart)
}
