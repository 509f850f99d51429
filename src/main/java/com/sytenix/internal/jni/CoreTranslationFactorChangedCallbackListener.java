package com.sytenix.internal.jni;

/**
 * Receives the translation factor changed callback from native code.
 */
public interface CoreTranslationFactorChangedCallbackListener {

  void translationFactorChanged();
}
