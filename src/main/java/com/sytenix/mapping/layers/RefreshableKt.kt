/*
 * Returns a Refreshable as type T when it is one of four layer classes, and throws for anything
 * else.
 */
@file:JvmName("RefreshableKt")

package com.sytenix.mapping.layers

@Suppress("UNCHECKED_CAST")
public fun <T> Refreshable.toPublicClass() : T {
  return when (this) {
          is ArcGISMapImageLayer,
          is ArcGISTiledLayer,
          is FeatureLayer,
          is WmsLayer -> {
              // T is erased, so a wrong T fails only where the caller uses the result.
              this as T
          }
          else -> {
              throw UnsupportedOperationException("Cannot convert Refreshable to a public class")
          }
      }

}
