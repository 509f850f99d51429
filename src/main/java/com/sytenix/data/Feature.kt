package com.sytenix.data

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFeature
import com.sytenix.mapping.GeoElement

/**
 * Base class for a feature in a table.
 */
public sealed class Feature(
  internal val coreFeature : CoreFeature,
  addToCache: Boolean
) : GeoElement {

  private var _attributes: MutableDictionaryImpl<String, Any>? = null
  private var _geometry: Geometry? = null

  /**
   * Registration runs during base-class construction, before any subclass initializers have run.
   * It happens only when addToCache is true.
   */
  init {
    if(addToCache) {
      Factory.cache(coreFeature, this)
    }
  }

  /**
   * Attributes of a feature.
   * A modifiable dictionary of (key, value) pairs for attributes of the feature.
   */
  override val attributes: MutableMap<String, Any>
    get() {
      var attributes = _attributes
      // The wrapper is created once; invalidateAttributes clears its cache instead of replacing
      // it, so a map a caller already holds stays the live instance.
      if (attributes === null) {
        attributes = coreFeature.attributes.convertToPublic()
        _attributes = attributes
      }

      return attributes
    }

  /**
   * Returns the feature table associated with the feature.
   */
  public val featureTable: FeatureTable?
    get() = FeatureTable.Factory.convertToPublic(coreFeature.featureTable)

  /**
   * Geometry of a feature.
   * A [geometry] of the feature or `null` if not applicable.
   */
  override val geometry: Geometry?
    get() {
      var geometry = _geometry
      // A null geometry is not cached, so a feature without geometry reads from the core object on
      // every access.
      if (geometry === null) {
        geometry = Geometry.Factory.convertToPublic(coreFeature.geometry)
        _geometry = geometry
      }

      return geometry
    }

  internal val objectType: FeatureObjectType
    get() = FeatureObjectType.Factory.convertToPublic(coreFeature.objectType)

  /**
   * Clears the locally cached attributes of this feature, so they are read again
   * the next time they are accessed.
   */
  internal fun invalidateAttributes() {
    _attributes?.clearCache()
  }

  /**
   * Clears the locally cached geometry and attributes of this feature, so they are
   * read again the next time they are accessed.
   */
  internal fun invalidateGeometryAndAttributes() {
    // Dropping the geometry makes the next access convert it again from the core feature.
    _geometry = null
    invalidateAttributes()
  }

  /**
   * Determines if the feature is referenced in the table in which it originated.
   */
  internal val isAddedToTable: Boolean
    get() = coreFeature.isAddedToTable

  /**
   * Refreshes the feature and clears its cached geometry and attributes.
   */
  public fun refresh(): Boolean {
    // Refresh the core feature first, then drop the cached values so the next reads reflect the
    // refreshed state.
    val refreshed = coreFeature.refresh()
    invalidateGeometryAndAttributes()
    return refreshed
  }

  /**
   * Sets the geometry associated with the feature.
   */
  public open fun setGeometry(value: Geometry?) {
    // Update the local value and the core feature together so the geometry getter and the core
    // stay in step.
    _geometry = value
    coreFeature.setGeometry(value?.coreGeometry)
  }

  internal object Factory : FeatureFactory()
}
