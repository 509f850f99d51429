package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreMultilayerPolygonSymbol
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A polygon symbol made up of one or more symbol layers.
 *
 * @param symbolLayers The symbol layers that make up the MultilayerPolygonSymbol.
 */
public class MultilayerPolygonSymbol internal constructor(
  internal val coreMultilayerPolygonSymbol: CoreMultilayerPolygonSymbol,
  addToCache: Boolean
) : MultilayerSymbol(coreMultilayerPolygonSymbol) {
  /**
   * Registers this wrapper with Factory for its core object. The public constructor always passes
   * true.
   */
  init {
    if (addToCache) {
      Factory.cache(coreMultilayerPolygonSymbol, this)
    }
  }

  /**
   * The layers are copied into a core vector of SYMBOLLAYER elements at construction. A null
   * referenceProperties reaches the core as null.
   */
  public constructor(
    symbolLayers: Iterable<SymbolLayer>,
    referenceProperties: SymbolReferenceProperties? = null,
  ) : this(CoreMultilayerPolygonSymbol(symbolLayers.createCoreVector(CoreElementType.SYMBOLLAYER), referenceProperties?.coreSymbolReferenceProperties), true) {
    // Keep the caller's wrapper so later reads return this same instance.
    _referenceProperties = referenceProperties
  }

  /**
   * Returns a copy of the MultilayerPolygonSymbol.
   */
  override fun clone(): MultilayerPolygonSymbol =
    Factory.convertToPublic(coreMultilayerPolygonSymbol.clone() as CoreMultilayerPolygonSymbol)!!

  internal object Factory : WrapperCachingFactory<CoreMultilayerPolygonSymbol,
          MultilayerPolygonSymbol
          >(::MultilayerPolygonSymbol)
}
