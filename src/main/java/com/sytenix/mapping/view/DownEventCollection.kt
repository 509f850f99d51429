/*
 * Collapses the GeoView's attribution bar on each down event it emits, suspending until collection
 * ends or is cancelled.
 */
package com.sytenix.mapping.view

import kotlinx.coroutines.CoroutineScope

private class DownEventCollection(
  private val geoView: GeoView
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    geoView.onDown.collect { collectedResult: DownEvent ->
      geoView.collapseAttributionBar()
    }
  }
}
