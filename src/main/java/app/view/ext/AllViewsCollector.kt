package app.view.ext

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

// Yields the view itself, then every view below it.
suspend fun SequenceScope<View>.collectAllViews(view: View) {
  // The root is yielded before any descendant, so the sequence always has at least one element.
  yield(view)
  if (view is ViewGroup) {
    // Only a ViewGroup has children; a plain View yields just itself.
    yieldAll(view.descendants)
  }
}
