/*
 * Converts DownloadPreplannedOfflineMapParameters to its CoreElement by reading
 * coreElementForDownloadPreplannedOfflineMapParameters; the argument must be a non-null instance
 * of that type, otherwise the cast throws.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.offlinemaptask.DownloadPreplannedOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.coreElementForDownloadPreplannedOfflineMapParameters

internal object ToElementLambda39 : Function1<Any?, CoreElement> {
  override fun invoke(p1: Any?): CoreElement {
        return (p1 as DownloadPreplannedOfflineMapParameters).coreElementForDownloadPreplannedOfflineMapParameters
      }
}
