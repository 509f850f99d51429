/*
 * Iterator that never yields an element; reset has nothing to rewind, so it does nothing.
 */
package com.sytenix.internal.collections

/**
 * A [ResettableIterator] over no elements.
 */
internal class EmptyResettableIterator<T> : ResettableIterator<T> {
  override fun hasNext(): Boolean = false

  override fun next(): T = throw NoSuchElementException("Iterator.next() called on an empty iterator")

  override fun reset() {}
}
