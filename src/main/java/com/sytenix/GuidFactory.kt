/*
 * Builds a public Guid from a core GUID's string form; a null core GUID gives null.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreGUID
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class GuidFactory : ArcGISFactory<CoreGUID, Guid>() {
  override fun convertToPublic(coreObject: CoreGUID?): Guid? {
    val guidString = coreObject?.toString()
    return guidString?.let { Guid(it) }
  }
}
