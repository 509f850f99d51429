/*
 * Wraps a core globe camera controller as a CameraController; the public constructor creates a new
 * core object, and Factory wraps existing core ones.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGlobeCameraController
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The global camera controller determines how a [GlobeCamera] moves.
 */
public class GlobeCameraController internal constructor(internal val coreGlobeCameraController: CoreGlobeCameraController) : CameraController(coreGlobeCameraController) {

    public constructor() : this(CoreGlobeCameraController())

    internal object Factory : WrappingFactory<CoreGlobeCameraController, GlobeCameraController>(::GlobeCameraController)
}
