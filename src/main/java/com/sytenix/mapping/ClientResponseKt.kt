@file:JvmName("ClientResponseKt")

package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

/**
 * Internal extension property for easy conversion of ClientResponse to CoreElement.
 */
internal val ClientResponse.coreElementForClientResponse: CoreElement
  get() = CoreElement.fromClientResponse(coreClientResponse)
