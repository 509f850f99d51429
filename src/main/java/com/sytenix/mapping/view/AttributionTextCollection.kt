/*
 * Mirrors each attribution string a GeoView emits into a TextView, as a suspending block.
 */
package com.sytenix.mapping.view

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope

private class AttributionTextCollection(
  private val geoView: GeoView,
  private val attributionTextView: TextView
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Suspends until the flow completes or the coroutine is cancelled; the scope argument is
    // unused.
    geoView.attributionText.collect { collectedResult: String ->
      attributionTextView.text = collectedResult
    }
  }
}
