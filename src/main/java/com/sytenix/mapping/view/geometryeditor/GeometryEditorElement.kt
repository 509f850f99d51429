package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Envelope
import com.sytenix.internal.jni.CoreGeometryEditorElement

/**
 * Represents a generic element of the geometry editor geometry.
 */
public sealed class GeometryEditorElement(internal val coreGeometryEditorElement: CoreGeometryEditorElement) {

    /**
     * Filled on the first read of extent and never cleared. Later reads keep returning this
     * wrapper even if the element changes.
     */
    private var _extent: Envelope? = null

    /**
     * Indicates whether the element can be deleted from the geometry editor geometry.
     */
    public val canDelete: Boolean
        get() = coreGeometryEditorElement.canDelete

    /**
     * Indicates whether the element can be moved in the geometry editor geometry.
     */
    public val canMove: Boolean
        get() = coreGeometryEditorElement.canMove

    /**
     * The extent of the geometry editor element.
     */
    public val extent: Envelope
        get() = _extent ?: Envelope.Factory.convertToPublic(coreGeometryEditorElement.extent)!!
            .also { _extent = it }

    /**
     * The object type.
     */
    internal val objectType: GeometryEditorElementType
        get() = GeometryEditorElementType.Factory.convertToPublic(coreGeometryEditorElement.objectType)

    // A factory used to statically dispatch to the public classes.
    internal object Factory : GeometryEditorElementFactory()
}
