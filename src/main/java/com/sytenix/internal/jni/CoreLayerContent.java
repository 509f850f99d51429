package com.sytenix.internal.jni;

/**
 * Content of a layer shown in a legend or table of contents: a layer or one of its sublayers.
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
