package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreInteractionConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides control over the behavior of an interacting GeometryEditorTool.
 */
public class InteractionConfiguration(
    internal val coreInteractionConfiguration: CoreInteractionConfiguration
) {
    /**
     * Starts from a fresh core configuration that this wrapper alone references until it is
     * assigned to a tool.
     */
    public constructor() : this(CoreInteractionConfiguration())

    /**
     * Determines if the user is permitted to delete a selected element.
     */
    public var allowDeletingSelectedElement: Boolean
        get() = coreInteractionConfiguration.allowDeletingSelectedElement
        set(value) {
            // Writes go straight to the core object and no copy is kept here. Anything sharing the
            // same core configuration, such as a tool it was assigned to, sees the change at once.
            coreInteractionConfiguration.allowDeletingSelectedElement = value
        }

    /**
     * Determines if selection of the entire geometry is permitted.
     */
    public var allowGeometrySelection: Boolean
        get() = coreInteractionConfiguration.allowGeometrySelection
        set(value) {
            coreInteractionConfiguration.allowGeometrySelection = value
        }

    /**
     * Determines if selection of mid-segment vertices is permitted.
     */
    public var allowMidVertexSelection: Boolean
        get() = coreInteractionConfiguration.allowMidVertexSelection
        set(value) {
            coreInteractionConfiguration.allowMidVertexSelection = value
        }

    /**
     * Determines if the user is permitted to move a selected element.
     */
    public var allowMovingSelectedElement: Boolean
        get() = coreInteractionConfiguration.allowMovingSelectedElement
        set(value) {
            coreInteractionConfiguration.allowMovingSelectedElement = value
        }

    /**
     * Determines if the user is permitted to create parts during a geometry operation.
     */
    public var allowPartCreation: Boolean
        get() = coreInteractionConfiguration.allowPartCreation
        set(value) {
            coreInteractionConfiguration.allowPartCreation = value
        }

    /**
     * Determines if selection of parts of a geometry is permitted.
     */
    public var allowPartSelection: Boolean
        get() = coreInteractionConfiguration.allowPartSelection
        set(value) {
            coreInteractionConfiguration.allowPartSelection = value
        }

    /**
     * Determines if the user is permitted to create vertices during a geometry operation.
     */
    public var allowVertexCreation: Boolean
        get() = coreInteractionConfiguration.allowVertexCreation
        set(value) {
            coreInteractionConfiguration.allowVertexCreation = value
        }

    /**
     * Determines if selection of vertices is permitted.
     */
    public var allowVertexSelection: Boolean
        get() = coreInteractionConfiguration.allowVertexSelection
        set(value) {
            coreInteractionConfiguration.allowVertexSelection = value
        }

    /**
     * Determines if an element must be selected before it can be moved.
     */
    public var requireSelectionBeforeMove: Boolean
        get() = coreInteractionConfiguration.requireSelectionBeforeMove
        set(value) {
            coreInteractionConfiguration.requireSelectionBeforeMove = value
        }

    /**
     * Sets all options for allowing or forbidding creation of vertices and parts.
     */
    public fun setAllowCreation(value: Boolean) {
        // This changes several core flags at once. The individual properties read from the core,
        // so they reflect the new value right after this call.
        coreInteractionConfiguration.setAllowCreation(value)
    }

    /**
     * Sets all options for allowing or forbidding deletion of vertices, parts or geometries.
     */
    public fun setAllowDeletion(value: Boolean) {
        // Like the other bulk setters, this overrides any earlier per-property choices covered by
        // the group.
        coreInteractionConfiguration.setAllowDeletion(value)
    }

    /**
     * Sets all options for allowing or forbidding selection of vertices, parts or geometries.
     */
    public fun setAllowSelection(value: Boolean) {
        coreInteractionConfiguration.setAllowSelection(value)
    }

    /**
     * Sets all options for allowing or forbidding movement of vertices, parts or geometries.
     */
    public fun setAllowTransformation(value: Boolean) {
        coreInteractionConfiguration.setAllowTransformation(value)
    }

    /**
     * Maps a core configuration to its public wrapper, for use where the core object is given and
     * the wrapper is needed.
     */
    internal object Factory : WrappingFactory<CoreInteractionConfiguration, InteractionConfiguration>(::InteractionConfiguration)
}
