package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreArcadeLabelExpression
import com.sytenix.internal.jni.CoreLabelExpression
import com.sytenix.internal.jni.CoreLabelExpressionType
import com.sytenix.internal.jni.CoreSimpleLabelExpression
import com.sytenix.internal.jni.CoreWebmapLabelExpression
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Creates an instance of the specific LabelExpression subclass based on the type of the Core object passed in.
 */
internal open class LabelExpressionFactory :
  ArcGISFactory<CoreLabelExpression, LabelExpression>() {

  /**
   * Converts [coreObject] to an instance of the appropriate class of LabelExpression,
   * and returns it.
   */
  override fun convertToPublic(coreObject: CoreLabelExpression?): LabelExpression? {
    // A null Core object yields null. An objectType with no branch below also yields null rather
    // than failing.
    return coreObject?.let {
      when (coreObject.objectType) {
        // Each cast relies on objectType naming the matching Core subclass, or a
        // ClassCastException is thrown. The !! turns a null from the subclass factory into a
        // NullPointerException.
        CoreLabelExpressionType.ARCADELABELEXPRESSION -> ArcadeLabelExpression.Factory.convertToPublic(coreObject as CoreArcadeLabelExpression)!!
        CoreLabelExpressionType.SIMPLELABELEXPRESSION -> SimpleLabelExpression.Factory.convertToPublic(coreObject as CoreSimpleLabelExpression)!!
        CoreLabelExpressionType.WEBMAPLABELEXPRESSION -> WebmapLabelExpression.Factory.convertToPublic(coreObject as CoreWebmapLabelExpression)!!
        else -> null
      }
    }
  }
}
