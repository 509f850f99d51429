package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are floor aware.
 */
public interface CoreFloorAware {

  CoreLayerFloorDefinition getFloorDefinition();

  void setFloorDefinition(CoreLayerFloorDefinition floorDefinition);
}
