/*
 * Backs FloorAware with a core object, wrapping its floor definition on first read and keeping it;
 * a set stores the value and passes its core down.
 */
package com.sytenix.mapping.floor

import com.sytenix.internal.jni.CoreFloorAware

internal class FloorAwareImpl(
        internal val coreFloorAware: CoreFloorAware
) : FloorAware {

    private var _floorDefinition: LayerFloorDefinition? = null
    override var floorDefinition: LayerFloorDefinition?
        get() {
            // Null results are not kept, so reads re-query the core.
            if (_floorDefinition == null) {
                _floorDefinition = LayerFloorDefinition.Factory.convertToPublic(coreFloorAware.floorDefinition)
            }
            return _floorDefinition
        }
        set(value) {
            _floorDefinition = value
            coreFloorAware.floorDefinition = value?.coreLayerFloorDefinition
        }
}
