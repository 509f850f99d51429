package com.sytenix.data

import com.sytenix.internal.jni.CoreEditResult

/**
 * This class is a concrete implementation of an EditResult.
 */
internal class EditResultImpl(
  coreEditResult: CoreEditResult
) : EditResult(coreEditResult)
