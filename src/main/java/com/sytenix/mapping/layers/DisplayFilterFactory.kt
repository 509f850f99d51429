/*
 * Converts a core display filter into its public wrapper. Plain filters go through the caching
 * base class, whose lambda builds a DisplayFilterImpl, and scale-range filters go to their own
 * factory.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilter
import com.sytenix.internal.jni.CoreDisplayFilterType
import com.sytenix.internal.jni.CoreScaleRangeDisplayFilter
import com.sytenix.internal.wrapping.WrapperCachingFactory

internal open class DisplayFilterFactory :
  WrapperCachingFactory<CoreDisplayFilter, DisplayFilter>({ coreDisplayFilter, addToCache ->
    DisplayFilterImpl(coreDisplayFilter, addToCache)
  }) {
  override fun convertToPublic(coreObject: CoreDisplayFilter?): DisplayFilter? {
    if (coreObject == null) return null

    // A null core object and any unrecognized type both return null.
    return when (coreObject.objectType) {
      CoreDisplayFilterType.DISPLAYFILTER -> super.convertToPublic(coreObject)
      CoreDisplayFilterType.SCALERANGEDISPLAYFILTER -> {
        checkNotNull(ScaleRangeDisplayFilter.Factory.convertToPublic(coreObject as CoreScaleRangeDisplayFilter))
      }
      else -> {
        // unrecognized or missing object type
        null
      }
    }
  }
}
