/*
 * Wraps a core edit result in a public EditResult chosen by its reported object type: plain edit
 * results take the inherited wrapping path, feature edit results go to FeatureEditResult's
 * factory, and others give null.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreEditResult
import com.sytenix.internal.jni.CoreEditResultType
import com.sytenix.internal.jni.CoreFeatureEditResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A Factory to convert CoreEditResult to EditResult
 */
internal open class EditResultFactory : WrappingFactory<CoreEditResult, EditResult>(
  ::EditResultImpl
) {
  override fun convertToPublic(coreObject: CoreEditResult?): EditResult? {
    if (coreObject != null) {
      when (coreObject.objectType) {
        CoreEditResultType.EDITRESULT -> return super.convertToPublic(coreObject)
        // The core object is cast to CoreFeatureEditResult, and the !! throws if that factory
        // returns null.
        CoreEditResultType.FEATUREEDITRESULT ->
          return FeatureEditResult.Factory.convertToPublic(coreObject as CoreFeatureEditResult)!!
        else -> return null
      }
    }
    return null
  }
}
