/*
 * Concrete DisplayFilter that either creates a new core filter from a name and where clause or
 * wraps an existing one.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilter

internal class DisplayFilterImpl : DisplayFilter {

  /**
   * Always marks the new wrapper for caching.
   */
  constructor(name: String, whereClause: String) : this(
    CoreDisplayFilter(name, whereClause),
    addToCache = true
  )

  constructor(coreDisplayFilter: CoreDisplayFilter, addToCache: Boolean) : super(
    coreDisplayFilter,
    addToCache
  )
}
