package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.FeatureTable
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreOfflineMapCapabilities
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.layers.Layer

/**
 * The offline capabilities of each layer and table in a map.
 *
 * Supports querying the offline capabilities of each Layer and Table in the map.
 */
public class OfflineMapCapabilities internal constructor(
    internal val coreOfflineMapCapabilities: CoreOfflineMapCapabilities
) {
  /**
   * Both dictionaries are converted on first read and then reused. Later reads return the same
   * instance instead of converting the core dictionary again.
   */
  private lateinit var _layerCapabilities: MutableDictionaryImpl<Layer, OfflineCapability>
  private lateinit var _tableCapabilities: MutableDictionaryImpl<FeatureTable, OfflineCapability>

  // en: Gets the has errors flag.
  // ja: Gets the has errors flag.
  // zh-hans: Gets the has errors flag.
  // de: Gets the has errors flag.
  // fr: Gets the has errors flag.
  // it: Gets the has errors flag.
  // es: Gets the has errors flag.
  // pt-br: Gets the has errors flag.
  // ru: Gets the has errors flag.
  // ko: Gets the has errors flag.
  public val hasErrors: Boolean
    get() = coreOfflineMapCapabilities.hasErrors

  // en: Gets a dictionary that represents the offline capability of each layer.
  // ja: Gets a dictionary that represents the offline capability of each layer.
  // zh-hans: Gets a dictionary that represents the offline capability of each layer.
  // de: Gets a dictionary that represents the offline capability of each layer.
  // fr: Gets a dictionary that represents the offline capability of each layer.
  // it: Gets a dictionary that represents the offline capability of each layer.
  // es: Gets a dictionary that represents the offline capability of each layer.
  // pt-br: Gets a dictionary that represents the offline capability of each layer.
  // ru: Gets a dictionary that represents the offline capability of each layer.
  // ko: Gets a dictionary that represents the offline capability of each layer.
  public val layerCapabilities: Map<Layer, OfflineCapability>
    get() {
      // The isInitialized check makes the conversion run at most once per instance. Every later
      // read returns that first converted dictionary. Whether later core changes show through
      // depends on the converted dictionary, not on this getter.
      if (!::_layerCapabilities.isInitialized) {
        _layerCapabilities = coreOfflineMapCapabilities.layerCapabilities.convertToPublic()
      }
      return _layerCapabilities
    }

  // en: Gets a dictionary that represents the offline capability of each table.
  // ja: Gets a dictionary that represents the offline capability of each table.
  // zh-hans: Gets a dictionary that represents the offline capability of each table.
  // de: Gets a dictionary that represents the offline capability of each table.
  // fr: Gets a dictionary that represents the offline capability of each table.
  // it: Gets a dictionary that represents the offline capability of each table.
  // es: Gets a dictionary that represents the offline capability of each table.
  // pt-br: Gets a dictionary that represents the offline capability of each table.
  // ru: Gets a dictionary that represents the offline capability of each table.
  // ko: Gets a dictionary that represents the offline capability of each table.
  public val tableCapabilities: Map<FeatureTable, OfflineCapability>
    get() {
      // This uses the same once-only conversion as layerCapabilities, applied to the core table
      // dictionary.
      if (!::_tableCapabilities.isInitialized) {
        _tableCapabilities = coreOfflineMapCapabilities.tableCapabilities.convertToPublic()
      }
      return _tableCapabilities
    }

  /**
   * Factory wraps an existing core object through the internal constructor.
   */
  public object Factory : WrappingFactory<CoreOfflineMapCapabilities, OfflineMapCapabilities>(::OfflineMapCapabilities)
}
