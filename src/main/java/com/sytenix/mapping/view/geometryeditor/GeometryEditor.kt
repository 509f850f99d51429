package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreCanRedoChangedCallbackListener
import com.sytenix.internal.jni.CoreCanUndoChangedCallbackListener
import com.sytenix.internal.jni.CoreGeometryChangedCallbackListener
import com.sytenix.internal.jni.CoreGeometryEditor
import com.sytenix.internal.jni.CoreIsStartedChangedCallbackListener
import com.sytenix.internal.jni.CoreSelectedElementChangedCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Enables the interactive editing of geometry.
 *
 * The geometry editor class provides a way to edit existing geometry or add new geometry with an
 * editing tool such as the [FreehandTool]. The geometry editor allows the user to undo and redo
 * changes. When editing is complete, the edited geometry can be returned with the [stop] method.
 */
public class GeometryEditor internal constructor(internal val coreGeometryEditor: CoreGeometryEditor) {

    public constructor() : this(CoreGeometryEditor())

    /**
     * Filled on the first read of tool and replaced by the setter. It is never cleared, so later
     * reads return this cached wrapper.
     */
    private var _tool: GeometryEditorTool? = null

    /**
     * Each flow is seeded from the core's current value at construction, so collectors see a state
     * before any callback fires.
     */
    private val _canRedo = MutableStateFlow(coreGeometryEditor.canRedo)
    /**
     * Exposed as a read-only Flow, so only the core callbacks can change the value.
     */
    public val canRedo: Flow<Boolean> = _canRedo.asStateFlow()
    /**
     * Each callback writes the new core value into its flow. StateFlow skips emitting when the new
     * value equals the current one.
     */
    private val canRedoChangedCallbackListener = CoreCanRedoChangedCallbackListener {
        _canRedo.value = it
    }

    private val _canUndo = MutableStateFlow(coreGeometryEditor.canUndo)
    public val canUndo: Flow<Boolean> = _canUndo.asStateFlow()
    private val canUndoChangedCallbackListener = CoreCanUndoChangedCallbackListener {
        _canUndo.value = it
    }

    /**
     * Nullable because the editor may hold no geometry, so collectors must handle null.
     */
    private val _geometry: MutableStateFlow<Geometry?> =
        MutableStateFlow(Geometry.Factory.convertToPublic(coreGeometryEditor.geometry))
    public val geometry: Flow<Geometry?> = _geometry.asStateFlow()
    private val geometryChangedCallbackListener = CoreGeometryChangedCallbackListener {
        // Every change produces a freshly converted wrapper for the new core geometry.
        _geometry.value = Geometry.Factory.convertToPublic(it)
    }

    private val _isStarted = MutableStateFlow(coreGeometryEditor.isStarted)
    public val isStarted: Flow<Boolean> = _isStarted.asStateFlow()
    private val isStartedChangedCallbackListener = CoreIsStartedChangedCallbackListener {
        _isStarted.value = it
    }

    /**
     * Null when nothing is selected or the core element type has no public mapping.
     */
    private val _selectedElement: MutableStateFlow<GeometryEditorElement?> =
        MutableStateFlow(GeometryEditorElement.Factory.convertToPublic(coreGeometryEditor.selectedElement))
    public val selectedElement: Flow<GeometryEditorElement?> = _selectedElement.asStateFlow()
    private val selectedElementChangedCallbackListener = CoreSelectedElementChangedCallbackListener {
        _selectedElement.value = GeometryEditorElement.Factory.convertToPublic(it)
    }

    /**
     * This block must stay below the flow and listener properties. Initializers run in textual
     * order, so earlier registration would pass listeners that are not yet initialized.
     */
    init {
        coreGeometryEditor.setCanRedoChangedCallback(canRedoChangedCallbackListener)
        coreGeometryEditor.setCanUndoChangedCallback(canUndoChangedCallbackListener)
        coreGeometryEditor.setGeometryChangedCallback(geometryChangedCallbackListener)
        coreGeometryEditor.setIsStartedChangedCallback(isStartedChangedCallbackListener)
        coreGeometryEditor.setSelectedElementChangedCallback(selectedElementChangedCallbackListener)
    }

    /**
     * Clears the geometry from the geometry editor.
     */
    public fun clearGeometry() {
        coreGeometryEditor.clearGeometry()
    }

    /**
     * Clears the selection in the geometry editor.
     */
    public fun clearSelection() {
        coreGeometryEditor.clearSelection()
    }

    /**
     * Deletes the current selection in the geometry editor.
     */
    public fun deleteSelectedElement() {
        coreGeometryEditor.deleteSelectedElement()
    }

    /**
     * Gets or sets the currently active geometry editor tool.
     */
    public var tool: GeometryEditorTool
        get() = _tool ?: GeometryEditorTool.Factory.convertToPublic(coreGeometryEditor.tool)!!
            .also { _tool = it }
        set(value) {
            // The caller's instance is cached, so the getter returns the same object rather than a
            // new wrapper of the core tool.
            _tool = value
            coreGeometryEditor.setTool(value.coreGeometryEditorTool)
        }

    /**
     * Inserts a vertex at the given [point].
     *
     * @param point The location to add the vertex
     */
    public fun insertVertex(point: Point) {
        coreGeometryEditor.insertVertex(point.corePoint)
    }

    /**
     * Enables or disables the drawing of the geometry.
     */
    public var isVisible: Boolean
        get() = coreGeometryEditor.isVisible
        set(value) {
            coreGeometryEditor.setIsVisible(value)
        }

    /**
     * Moves the currently selected element in the geometry editor by the given [deltaX] and
     * [deltaY].
     *
     * @param deltaX The delta of the X value
     * @param deltaY The delta of the Y value
     */
    public fun moveSelectedElement(deltaX: Double, deltaY: Double) {
        // This moves the element relative to where it is. The Point overload below moves it to an
        // absolute position instead.
        coreGeometryEditor.moveSelectedElementWithDelta(deltaX, deltaY)
    }

    /**
     * Moves the currently selected element in the geometry editor to the given [newPoint].
     *
     * @param newPoint The new position of the selected element.
     */
    public fun moveSelectedElement(newPoint: Point) {
        coreGeometryEditor.moveSelectedElement(newPoint.corePoint)
    }

    /**
     * Redoes one operation on the geometry editor.
     */
    public fun redo() {
        coreGeometryEditor.redo()
    }

    /**
     * Replaces the geometry edited in this geometry editor with the given geometry.
     *
     * @param geometry The new geometry to use.
     */
    public fun replaceGeometry(geometry: Geometry) {
        coreGeometryEditor.replaceGeometry(geometry.coreGeometry)
    }

    /**
     * Selects the geometry.
     */
    public fun selectGeometry() {
        coreGeometryEditor.selectGeometry()
    }

    /**
     * Selects a mid vertex at the given [partIndex] and [midVertexIndex].
     *
     * @param partIndex The index of the part that contains the mid vertex to be selected
     * @param midVertexIndex The index of the mid vertex within a part that should be selected
     */
    public fun selectMidVertex(partIndex: Int, midVertexIndex: Int) {
        coreGeometryEditor.selectMidVertex(partIndex, midVertexIndex)
    }

    /**
     * Selects the part identified by [partIndex].
     *
     * @param partIndex The index of the part to be selected.
     */
    public fun selectPart(partIndex: Int) {
        coreGeometryEditor.selectPart(partIndex)
    }

    /**
     * Selects a vertex within a part of the current geometry.
     *
     * @param partIndex The index of the part that contains the vertex to be selected
     * @param vertexIndex The index of the vertex within a part that should be selected
     */
    public fun selectVertex(partIndex: Int, vertexIndex: Int) {
        coreGeometryEditor.selectVertex(partIndex, vertexIndex)
    }

    /**
     * Starts an edit session using the given [initialGeometry] as a starting point.
     *
     * @param initialGeometry The geometry to use as a starting point of the editing
     */
    public fun start(initialGeometry: Geometry) {
        // This session begins from an existing geometry. The GeometryType overload below begins
        // without one.
        coreGeometryEditor.startWithGeometry(initialGeometry.coreGeometry)
    }

    /**
     * Starts an edit session with the given [geometryType].
     *
     * @param geometryType The type of geometry to start the edit session with
     */
    public fun start(geometryType: GeometryType) {
        coreGeometryEditor.startWithGeometryType(geometryType.coreGeometryType)
    }

    /**
     * Stops the editing process and returns the edit result.
     *
     * @return The geometry resulting from the editing session.
     */
    public fun stop(): Geometry? {
        // Returns null when the core result converts to null.
        return Geometry.Factory.convertToPublic(coreGeometryEditor.stop())
    }

    /**
     * Undoes one operation on the geometry editor.
     */
    public fun undo() {
        coreGeometryEditor.undo()
    }

    /**
     * Builds public editors around existing core editors through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreGeometryEditor, GeometryEditor>(
        ::GeometryEditor
    )
}
