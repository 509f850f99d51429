/*
 * Converts a core element holding an image into an Android BitmapDrawable, using the
 * getBitmapDrawable extension on its image value.
 */
package com.sytenix.mapping.view

import android.graphics.drawable.BitmapDrawable
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreElement

private object CoreElementToBitmapDrawable : (CoreElement) -> BitmapDrawable {
  override fun invoke(coreElement: CoreElement): BitmapDrawable =
      coreElement.valueAsImage.getBitmapDrawable()
}
