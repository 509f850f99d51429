package com.sytenix.mapping.view

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSelectionProperties
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The appearance properties for selection highlights of features in a GeoView.
 * Selected features are highlighted with the provided color.
 */
public class SelectionProperties internal constructor(
  internal val coreSelectionProperties: CoreSelectionProperties
) {

  /**
   * Creates a new instance to manage the selection highlight properties of a GeoView.
   */
  public constructor(color: Color = Color.cyan) : this(CoreSelectionProperties(color.coreColor))

  /**
   * The color used to show the highlight.
   */
  public var color: Color
    get() = Color.Factory.convertToPublic(coreSelectionProperties.color)!!
    set(value) { coreSelectionProperties.color = value.coreColor }

  /**
   * This is public because the wrapping constructor is internal. Code outside this module that
   * holds a CoreSelectionProperties can wrap it through this factory.
   */
  internal object Factory :
    WrappingFactory<CoreSelectionProperties, SelectionProperties>(::SelectionProperties)
}
