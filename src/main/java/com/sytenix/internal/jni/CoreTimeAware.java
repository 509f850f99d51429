package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are time aware.
 */
public interface CoreTimeAware {

  CoreTimeExtent getFullTimeExtent();

  boolean getIsTimeFilteringEnabled();

  boolean getSupportsTimeFiltering();

  CoreTimeValue getTimeInterval();

  CoreTimeValue getTimeOffset();

  void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener listener);

  void setIsTimeFilteringEnabled(boolean enabled);

  void setTimeOffset(CoreTimeValue timeOffset);
}
