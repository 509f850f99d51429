/*
 * Holds the native display filter definition that concrete subclasses wrap, and reports that
 * native object's type converted into its public type.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilterDefinition

/**
 * Base class for definitions of display filters.
 *
 */
public abstract class DisplayFilterDefinition internal constructor(coreDisplayFilterDefinition: CoreDisplayFilterDefinition) {

    internal val coreDisplayFilterDefinition: CoreDisplayFilterDefinition

    init {
        this.coreDisplayFilterDefinition = coreDisplayFilterDefinition
    }

    /**
     * Converted again on every read; nothing is cached.
     */
    internal val objectType: DisplayFilterDefinitionType
        get() = DisplayFilterDefinitionType.Factory.convertToPublic(coreDisplayFilterDefinition.getObjectType())

    internal object Factory : DisplayFilterDefinitionFactory()
}
