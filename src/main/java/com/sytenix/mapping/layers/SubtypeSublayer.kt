package com.sytenix.mapping.layers

import com.sytenix.data.FeatureSubtype
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSubtypeSublayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.labeling.LabelDefinition
import com.sytenix.mapping.symbology.Renderer

/**
 * Represents the drawing properties of features belonging to a particular subtype.
 * This class is returned by `getSublayerWithSubtypeName` or `getSublayerWithSubtypeCode` on a `SubtypeFeatureLayer`.
 */
public class SubtypeSublayer internal constructor(
  internal val coreSubtypeSublayer: CoreSubtypeSublayer,
  addToCache: Boolean
) : ArcGISSublayer(coreSubtypeSublayer) {

  /**
   * Registers this wrapper so that Factory returns it for the same core sublayer.
   */
  init {
    if (addToCache) {
      Factory.cache(coreSubtypeSublayer, this)
    }
  }

  /**
   * These wrappers are filled lazily on first read and then reused.
   */
  private lateinit var _labelDefinitions: MutableListImpl<LabelDefinition>
  private var _renderer: Renderer? = null
  private lateinit var _subtype: FeatureSubtype

  /**
   * Returns a new SubtypeSublayer that is a clone of this SubtypeSublayer.
   */
  public override fun clone(): SubtypeSublayer {
    return Factory.convertToPublic(coreSubtypeSublayer.clone() as CoreSubtypeSublayer)!!
  }

  /**
   * Gets a collection of label definitions used to label the features in this Subtype Sublayer.
   */
  public val labelDefinitions: List<LabelDefinition>
    get() {
      if (!::_labelDefinitions.isInitialized) {
        _labelDefinitions = coreSubtypeSublayer.labelDefinitions.convertToPublic()
      }
      return _labelDefinitions
    }

  /**
   * Determines if labels will be displayed.
   */
  public override var labelsEnabled: Boolean
    get() = super.labelsEnabled
    set(value) {
      // The setter writes straight to the core sublayer, while the getter reads through
      // ArcGISSublayer.
      coreSubtypeSublayer.labelsEnabled = value
    }

  /**
   * The maximum scale at which this layer will be visible.
   * Null, NaN and negative values are stored as 0.
   */
  public override var maxScale: Double?
    get() = super.maxScale
    set(value) {
      // The null check comes first so isNaN is never called on null. For example, null, NaN or
      // -5.0 all store 0.0, and 2500.0 is stored unchanged.
      coreSubtypeSublayer.maxScale = if (value == null || value.isNaN() || value < 0) 0.0 else value
    }

  /**
   * The minimum scale at which this layer will be visible.
   * Null, NaN and negative values are stored as 0.
   */
  public override var minScale: Double?
    get() = super.minScale
    set(value) {
      // Uses the same clamping as maxScale, so an invalid minimum becomes 0.0.
      coreSubtypeSublayer.minScale = if (value == null || value.isNaN() || value < 0) 0.0 else value
    }

  /**
   * The opacity of objects represented by this subtype sublayer.
   */
  public override var opacity: Float
    get() = super.opacity
    set(value) {
      coreSubtypeSublayer.opacity = value
    }

  /**
   * Gets or sets the renderer used by the layer to draw features.
   */
  public override var renderer: Renderer?
    get() = _renderer ?: Renderer.Factory.convertToPublic(coreSubtypeSublayer.renderer).also { _renderer = it }
    set(value) {
      // Caching the assigned wrapper makes the next read return this exact Renderer; after a null
      // assignment, the next read converts the core renderer again.
      _renderer = value
      coreSubtypeSublayer.renderer = value?.coreRenderer
    }

  /**
   * The subtype represented by this sublayer.
   */
  public val subtype: FeatureSubtype
    get() {
      if (!::_subtype.isInitialized) {
        // `!!` expects the core sublayer to always carry a subtype.
        _subtype = FeatureSubtype.Factory.convertToPublic(coreSubtypeSublayer.subtype)!!
      }
      return _subtype
    }

  internal object Factory : WrapperCachingFactory<CoreSubtypeSublayer, SubtypeSublayer>(
    ::SubtypeSublayer
  )
}
