/*
 * Maps the four core tile-cache storage formats onto public singleton objects, each keeping its
 * core value in coreCacheStorageFormat.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreCacheStorageFormat

/**
 * The storage format of a tile cache.
 */
public sealed class CacheStorageFormat(internal val coreCacheStorageFormat: CoreCacheStorageFormat) {

  public object Unknown : CacheStorageFormat(CoreCacheStorageFormat.UNKNOWN)
  public object Compact : CacheStorageFormat(CoreCacheStorageFormat.COMPACT)
  public object CompactV2 : CacheStorageFormat(CoreCacheStorageFormat.COMPACTV2)
  public object Exploded : CacheStorageFormat(CoreCacheStorageFormat.EXPLODED)

  public object Factory {
    /**
     * The when has no else branch, so a new core format needs its own object and branch here.
     */
    public fun convertToPublic(coreCacheStorageFormat: CoreCacheStorageFormat): CacheStorageFormat =
      when (coreCacheStorageFormat) {
        CoreCacheStorageFormat.UNKNOWN -> Unknown
        CoreCacheStorageFormat.COMPACT -> Compact
        CoreCacheStorageFormat.COMPACTV2 -> CompactV2
        CoreCacheStorageFormat.EXPLODED -> Exploded
      }
  }
}
