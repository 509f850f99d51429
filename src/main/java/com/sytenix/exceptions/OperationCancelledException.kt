package com.sytenix.exceptions

/** An exception thrown when an ongoing operation is cancelled.
 * */
public class OperationCancelledException(message: String) : Exception(message)
