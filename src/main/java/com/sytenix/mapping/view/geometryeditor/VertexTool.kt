/*
 * Wraps a core vertex tool and exposes its interaction configuration through a public wrapper,
 * built from the core's configuration on first read and then cached.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreVertexTool
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides an interactive editing tool for hand-digitizing a geometry from vertices.
 */
public class VertexTool internal constructor(internal val coreVertexTool: CoreVertexTool) : GeometryEditorTool(coreVertexTool) {

    public constructor() : this(CoreVertexTool())

    private var _configuration: InteractionConfiguration? = null

    /**
     * An interaction configuration for this vertex tool.
     */
    public var configuration: InteractionConfiguration
        get() {
            // The !! throws if the factory returns null; later reads reuse the cached wrapper.
            return _configuration ?: InteractionConfiguration.Factory.convertToPublic(coreVertexTool.configuration)!!
                .also { _configuration = it }
        }
        set(value) {
            _configuration = value
            // Updating cache and core together keeps later reads returning this same wrapper.
            coreVertexTool.configuration = value.coreInteractionConfiguration
        }

    internal object Factory :
        WrappingFactory<CoreVertexTool, VertexTool>(::VertexTool)
}
