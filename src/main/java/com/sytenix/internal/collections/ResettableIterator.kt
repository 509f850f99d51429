package com.sytenix.internal.collections

/**
 * An extension of the [Iterator] interface that allows resetting the iterator to its initial state.
 */
interface ResettableIterator<T> : Iterator<T> {
  /**
   * Resets the iterator to its initial state, from which it was created.
   */
  fun reset()
}
