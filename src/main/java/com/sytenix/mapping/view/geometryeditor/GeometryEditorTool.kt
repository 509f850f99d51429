/*
 * Wraps a core geometry editor tool, exposing its drawing style and concrete type; the style
 * wrapper is built on first read, cached, and replaced together with the core reference on
 * assignment.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorTool

/**
 * A GeometryEditorTool is used to edit a geometry.
 */
public sealed class GeometryEditorTool(
    internal val coreGeometryEditorTool: CoreGeometryEditorTool,
) {

    /**
     * The GeometryEditorStyle used by the tool when drawing.
     */
    private var _style: GeometryEditorStyle? = null
    public var style: GeometryEditorStyle
        get() = _style ?: GeometryEditorStyle.Factory.convertToPublic(coreGeometryEditorTool.style)!!.also {
            this._style = it
        }
        set(value) {
            this._style = value
            coreGeometryEditorTool.style = value.coreGeometryEditorStyle
        }

    /**
     * Throws for a core type that has no public counterpart.
     */
    internal val objectType: GeometryEditorToolType
        get() = GeometryEditorToolType.Factory.convertToPublic(coreGeometryEditorTool.objectType)

    internal object Factory : GeometryEditorToolFactory()
}
