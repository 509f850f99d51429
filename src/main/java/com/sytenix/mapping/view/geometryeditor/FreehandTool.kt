/*
 * Wraps a native freehand tool so it can be used as a geometry editor tool. It also exposes the
 * tool's interaction configuration and caches the public wrapper of that configuration.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreFreehandTool
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the freehand drawing tool for use in the geometry editor.
 */
public class FreehandTool : GeometryEditorTool {
    internal val coreFreehandTool: CoreFreehandTool

    public constructor() : this(CoreFreehandTool())

    internal constructor(coreFreehandTool: CoreFreehandTool) : super(coreFreehandTool) {
        this.coreFreehandTool = coreFreehandTool
    }

    private var _configuration: InteractionConfiguration? = null

    /**
     * The getter converts the native configuration only on the first read and stores the result.
     * The !! throws if that conversion returns null.
     */
    public var configuration: InteractionConfiguration
        get() = _configuration ?: InteractionConfiguration.Factory.convertToPublic(coreFreehandTool.configuration)!!
            .also { _configuration = it }
        set(value) {
            // Caching the assigned value before pushing it to the native tool means later reads
            // return this same instance instead of a freshly converted wrapper.
            _configuration = value
            coreFreehandTool.setConfiguration(value.coreInteractionConfiguration)
        }

    internal object Factory : WrappingFactory<CoreFreehandTool, FreehandTool>(::FreehandTool)
}
