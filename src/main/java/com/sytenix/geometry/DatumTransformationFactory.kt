/*
 * Turns a core datum transformation into the public subclass matching its reported object type,
 * casting it to that core subtype and passing it to the subclass's own factory;
 * DatumTransformation.Factory inherits this.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreDatumTransformation
import com.sytenix.internal.jni.CoreDatumTransformationType
import com.sytenix.internal.jni.CoreGeographicTransformation
import com.sytenix.internal.jni.CoreHorizontalVerticalTransformation
import com.sytenix.internal.wrapping.ArcGISFactory

public open class DatumTransformationFactory :
  ArcGISFactory<CoreDatumTransformation, DatumTransformation>() {

  /**
   * Convert a [CoreDatumTransformation] to its [DatumTransformation] subclass.
   */
  override fun convertToPublic(coreObject: CoreDatumTransformation?): DatumTransformation? {
    // Null input gives null without reading a type; any type not matched below also gives null.
    return if (coreObject != null) {
      when (coreObject.objectType) {
        // A null from the subclass factory throws here through the !! assertion.
        CoreDatumTransformationType.GEOGRAPHICTRANSFORMATION ->
          GeographicTransformation.Factory.convertToPublic(coreObject as CoreGeographicTransformation)!!
        CoreDatumTransformationType.HORIZONTALVERTICALTRANSFORMATION ->
          HorizontalVerticalTransformation.Factory.convertToPublic(coreObject as CoreHorizontalVerticalTransformation)!!
        else -> null
      }
    } else null
  }
}
