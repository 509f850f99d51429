package com.sytenix.internal.jni;

/**
 * Receives the transaction status changed callback from native code.
 */
public interface CoreTransactionStatusChangedCallbackListener {

  void transactionStatusChanged(boolean isOnTransaction);
}
