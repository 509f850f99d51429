package com.sytenix.internal.jni;

/**
 * Receives the convert number callback from native code.
 */
public interface CoreConvertNumberCallbackListener {

  void convertNumber(double number, int numberFormat, boolean firstOption, boolean secondOption, CoreElementReference elementReference);
}
