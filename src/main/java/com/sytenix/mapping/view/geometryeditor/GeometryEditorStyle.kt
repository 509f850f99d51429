package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorStyle
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.symbology.Symbol

/**
 * The style used by the GeometryEditor when drawing.
 */
public class GeometryEditorStyle(
    internal val coreGeometryEditorStyle: CoreGeometryEditorStyle = CoreGeometryEditorStyle(),
) {

    /**
     * The symbol applied to the feedback lines used by the tools.
     */
    private var _feedbackLineSymbol: Symbol? = null
    /**
     * The cache holds the last symbol set or read. When the core has no symbol, the null result is
     * cached too, so every read asks the core again until a symbol appears.
     */
    public var feedbackLineSymbol: Symbol?
        get() = _feedbackLineSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.feedbackLineSymbol).also {
            this._feedbackLineSymbol = it
        }
        set(value) {
            // Cache and core are updated together, so a read after a set returns this same
            // instance. Setting null clears both.
            this._feedbackLineSymbol = value
            coreGeometryEditorStyle.feedbackLineSymbol = value?.coreSymbol
        }

    /**
     * The symbol applied to feedback vertices used by the tools.
     */
    private var _feedbackVertexSymbol: Symbol? = null
    /**
     * Cached and kept in step with the core style in the same way as feedbackLineSymbol.
     */
    public var feedbackVertexSymbol: Symbol?
        get() = _feedbackVertexSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.feedbackVertexSymbol).also {
            this._feedbackVertexSymbol = it
        }
        set(value) {
            this._feedbackVertexSymbol = value
            coreGeometryEditorStyle.feedbackVertexSymbol = value?.coreSymbol
        }

    /**
     * The symbol used to fill polygon geometries.
     */
    private var _fillSymbol: Symbol? = null
    /**
     * The polygon fill symbol follows the same cache-and-forward rule as the line symbols.
     */
    public var fillSymbol: Symbol?
        get() = _fillSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.fillSymbol).also {
            this._fillSymbol = it
        }
        set(value) {
            this._fillSymbol = value
            coreGeometryEditorStyle.fillSymbol = value?.coreSymbol
        }

    /**
     * The symbol used for lines of the geometry being edited.
     */
    private var _lineSymbol: Symbol? = null
    public var lineSymbol: Symbol?
        get() = _lineSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.lineSymbol).also {
            this._lineSymbol = it
        }
        set(value) {
            this._lineSymbol = value
            coreGeometryEditorStyle.lineSymbol = value?.coreSymbol
        }

    /**
     * The symbol applied to mid vertices used by the tools.
     */
    private var _midVertexSymbol: Symbol? = null
    public var midVertexSymbol: Symbol?
        get() = _midVertexSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.midVertexSymbol).also {
            this._midVertexSymbol = it
        }
        set(value) {
            this._midVertexSymbol = value
            coreGeometryEditorStyle.midVertexSymbol = value?.coreSymbol
        }

    /**
     * The opacity value used by the tools when drawing.
     */
    public var opacity: Float
        get() = coreGeometryEditorStyle.opacity
        set(value) {
            // Not cached: the value goes straight to the core style, and every read fetches it
            // from there.
            coreGeometryEditorStyle.opacity = value
        }

    /**
     * The symbol applied to selected mid vertices used by the tools.
     */
    private var _selectedMidVertexSymbol: Symbol? = null
    public var selectedMidVertexSymbol: Symbol?
        get() = _selectedMidVertexSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.selectedMidVertexSymbol).also {
            this._selectedMidVertexSymbol = it
        }
        set(value) {
            this._selectedMidVertexSymbol = value
            coreGeometryEditorStyle.selectedMidVertexSymbol = value?.coreSymbol
        }

    /**
     * The symbol to apply to selected vertices used by the tools.
     */
    private var _selectedVertexSymbol: Symbol? = null
    public var selectedVertexSymbol: Symbol?
        get() = _selectedVertexSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.selectedVertexSymbol).also {
            this._selectedVertexSymbol = it
        }
        set(value) {
            this._selectedVertexSymbol = value
            coreGeometryEditorStyle.selectedVertexSymbol = value?.coreSymbol
        }

    /**
     * The symbol applied to vertices used by the tools.
     */
    private var _vertexSymbol: Symbol? = null
    public var vertexSymbol: Symbol?
        get() = _vertexSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.vertexSymbol).also {
            this._vertexSymbol = it
        }
        set(value) {
            this._vertexSymbol = value
            coreGeometryEditorStyle.vertexSymbol = value?.coreSymbol
        }

    /**
     * The symbol to use for displaying text on vertices of the geometry being
     * edited.
     */
    private var _vertexTextSymbol: Symbol? = null
    /**
     * A set value is cached here and forwarded to the core style as its core symbol, like the
     * other symbols.
     */
    public var vertexTextSymbol: Symbol?
        get() = _vertexTextSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.vertexTextSymbol).also {
            this._vertexTextSymbol = it
        }
        set(value) {
            this._vertexTextSymbol = value
            coreGeometryEditorStyle.vertexTextSymbol = value?.coreSymbol
        }

    /**
     * Wraps an existing core style. The constructor's default instead creates a fresh core style
     * for a new GeometryEditorStyle.
     */
    internal object Factory : WrappingFactory<CoreGeometryEditorStyle, GeometryEditorStyle>(::GeometryEditorStyle)
}
