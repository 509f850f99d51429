package com.sytenix.internal.jni;

/**
 * Receives the convert date time callback from native code.
 */
public interface CoreConvertDateTimeCallbackListener {

  void convertDateTime(CoreDateTime dateTime, CoreDateTimeFormat format, CoreElementReference elementReference);
}
