/*
 * Converts a subtype sublayer's core object to a CoreElement on every read, with no caching.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

internal val SubtypeSublayer.coreElementForSubtypeSublayer: CoreElement
  get() = CoreElement.fromSubtypeSublayer(coreSubtypeSublayer)
