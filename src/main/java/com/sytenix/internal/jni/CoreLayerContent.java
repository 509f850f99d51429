package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are layer content.
 */
public interface CoreLayerContent {

  CoreTask fetchLegendInfos();

  boolean getCanChangeVisibility();

  boolean getIsVisible();

  String getName();

  boolean getShowInLegend();

  CoreArrayObservable getSubLayerContents();

  boolean isVisibleAtScale(double scale);

  void setIsVisible(boolean visible);

  void setShowInLegend(boolean show);

  void setSubLayerContentChangedCallback(CoreSubLayerContentChangedCallbackListener listener);
}
