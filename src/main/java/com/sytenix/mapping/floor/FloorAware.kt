package com.sytenix.mapping.floor

/**
 * A layer whose content can be filtered by floor, through its [floorDefinition].
 */
public interface FloorAware {
    /** The definition of how the layer's data maps to floors, or null if it is not floor-aware. */
    public var floorDefinition: LayerFloorDefinition?
}
