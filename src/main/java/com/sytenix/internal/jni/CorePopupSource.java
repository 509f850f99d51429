package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are popup source.
 */
public interface CorePopupSource {

  boolean getIsPopupEnabled();

  CorePopupDefinition getPopupDefinition();

  void setIsPopupEnabled(boolean isPopupEnabled);

  void setPopupDefinition(CorePopupDefinition popupDefinition);
}
