package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines how the labels of a layer or graphics overlay are made and placed.
 */
public class LabelDefinition internal constructor(
    internal val coreLabelDefinition: CoreLabelDefinition
) {

    /**
     * Module code turns core label definitions into public ones through this object.
     */
    internal object Factory : WrappingFactory<CoreLabelDefinition, LabelDefinition>(::LabelDefinition)
}
